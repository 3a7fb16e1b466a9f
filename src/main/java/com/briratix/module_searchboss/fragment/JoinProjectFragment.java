/*
 * Lists the projects linked to one user uuid, page by page, behind a VIP mask. init binds the
 * listeners and then checks VIP status once. A VIP gets the mask hidden and page 1 requested;
 * anyone else sees the mask with buttons leading to login, the member center or the free-VIP share
 * page. Only load-more is enabled. Answers arrive through JoinProjectView.View, fill the adapter
 * and report the item count to tab 0 of the host BossDetailActivity.
 */
package com.briratix.module_searchboss.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_searchboss.R;
import com.briratix.module_searchboss.activity.BossDetailActivity;
import com.briratix.module_searchboss.adapter.JoinProjectAdapter;
import com.briratix.module_searchboss.presenter.joinProject.JoinProjectPresenter;
import com.briratix.module_searchboss.presenter.joinProject.JoinProjectView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.base.BaseFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.search.JoinProjectBean;
import com.lorlavio.lib_common.utils.ComUtil;

public class JoinProjectFragment extends BaseFragment implements JoinProjectView.View {
    public LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private View noDataView;
    private JoinProjectAdapter adapter;
    private String userUuid;
    private LinearLayout maskLayout;
    private TextView getVipPayText;
    private ImageButton freeVipButton;

    /**
     * page starts at 1 and grows only on load-more, totalPage comes from each answer, and loadMore
     * switches the result handler from replace to append.
     */
    private int totalPage = 0;
    private int page = 1;
    private boolean loadMore = false;

    /**
     * The base class hooks go through newPresenter and getViewInstance, so the presenter is a
     * JoinProjectPresenter and this fragment is its view.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return getViewInstance();
    }

    /**
     * Stores the uuid that init reads back under user_uuid; without it, init gets null.
     */
    public static JoinProjectFragment newInstance(String userUuid) {
        Bundle args = new Bundle();
        JoinProjectFragment fragment = new JoinProjectFragment();
        args.putString("user_uuid", userUuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.searchboss_fragment_joinproject;
    }

    public JoinProjectView.Presenter newPresenter() {
        return new JoinProjectPresenter(mContext);
    }

    public JoinProjectView.View getViewInstance() {
        return this;
    }

    /**
     * The adapter is attached and the listeners are bound before updateVipMask, because a VIP's
     * first request can answer into them.
     */
    @Override
    public void init(View view) {
        userUuid = getArguments().getString("user_uuid");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);
        adapter = new JoinProjectAdapter();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        maskLayout = view.findViewById(R.id.ll_permissions_mask);
        getVipPayText = maskLayout.findViewById(R.id.tv_get_vip_pay);
        freeVipButton = maskLayout.findViewById(R.id.ib_get_vip_free);
        bindClickListeners();
        updateVipMask();
    }

    /**
     * VIP status is checked only here. A non-VIP sends no request and sees the mask, with the
     * free-VIP button following the global flag.
     */
    private void updateVipMask() {
        if (ComUtil.isVip()) {
            maskLayout.setVisibility(View.GONE);
            loadJoinProject();
        } else {
            maskLayout.setVisibility(View.VISIBLE);
            if (BaseApplication.SHOW_FREE_VIP) {
                freeVipButton.setVisibility(View.VISIBLE);
            } else {
                freeVipButton.setVisibility(View.GONE);
            }
        }
    }

    private void bindClickListeners() {
        // Pull-to-refresh is disabled, so page 1 is requested only by updateVipMask.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page while page is below totalPage and otherwise ends with no
                // more data; for example, page 2 of 2 stops here.
                if (page < totalPage) {
                    page++;
                    loadMore = true;
                    loadJoinProject();
                } else {
                    JoinProjectFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the row's layout child open project detail, passing that row's
                // uuid, icon and symbol.
                if (view.getId() == R.id.layout) {
                    ARouter.getInstance().build("/quate/ProjectDetailActivity")
                            .withString("coin_uuid", JoinProjectFragment.this.adapter.getData().get(position).getUuid())
                            .withString("img", JoinProjectFragment.this.adapter.getData().get(position).getIcon())
                            .withString("symbol", JoinProjectFragment.this.adapter.getData().get(position).getSymbol())
                            .navigation();
                }
            }
        });
        getVipPayText.setOnClickListener(new View.OnClickListener() { //开通会员按钮
            @Override
            public void onClick(View view) {
                if (!ComUtil.getLogin()) {  //判断是否已经登陆
                    // Opens login through the host activity with request code 1.
                    ARouter.getInstance().build("/main/LoginActivity").navigation(getActivity(), 1);
                } else {
                    //跳转到会员中心页面
                    ARouter.getInstance().build("/membership/MemberShipCenterActivity").withBoolean("enterSpecialPage", true).navigation();
                }
            }
        });

        freeVipButton.setOnClickListener(new View.OnClickListener() { //免费获取vip
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/discuz/ShareLinkActivity").navigation();
            }
        });
    }

    private void loadJoinProject() {
        noDataView.setVisibility(View.GONE);
        ((JoinProjectView.Presenter) getPresenter()).getJoinProject(page, userUuid);
    }

    @Override
    public void getJoinProjectResult(JoinProjectBean bean) {
        // Only finishLoadMore is needed because refresh is disabled.
        refreshLayout.finishLoadMore();
        totalPage = bean.getTotalPage();
        // Outside load more, an empty but non-null list clears the adapter.
        if (!loadMore && bean.getList() != null && bean.getList().size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            noDataView.setVisibility(View.GONE);
            // Appends on load-more and replaces otherwise; a null list here is handed straight to
            // the adapter.
            if (loadMore) {
                adapter.addData(bean.getList());
            } else {
                adapter.setNewData(bean.getList());
            }
        }
        ((BossDetailActivity) getActivity()).setTab(0, adapter.getData().size());
    }

    @Override
    public void onError(String msg) {
        refreshLayout.finishLoadMore();
        // A failed load-more steps page back and keeps the list; any other failure shows the
        // no-data view.
        if (loadMore) {
            page--;
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }
}
