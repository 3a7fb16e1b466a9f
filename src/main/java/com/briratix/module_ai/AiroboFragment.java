/*
 * Shows a paged, pull-to-refresh list of AI robot entries and lets paying VIP users open an
 * entry's detail page or turn on a reminder for it. The fragment is the view for an AiPresenter:
 * requestList asks for the current page, and getAiroboListResult, addRoboRemindResult or onError
 * come back to finish the refresh or load-more that loadMode names. The fields page, totalPages,
 * loadMode and clickedPosition are shared between the listeners and these callbacks. EventBus is
 * registered in init and unregistered in onDestroyView, and onResume and several events start a
 * full refresh.
 */
package com.briratix.module_ai;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_ai.adapter.RoboItemRecyclerViewAdapter;
import com.briratix.module_ai.c.AiContract;
import com.briratix.module_ai.c.AiPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.ai.AiExplainBean;
import com.lorlavio.lib_common.bean.ai.AiroboBean;
import com.lorlavio.lib_common.bean.ai.AiroboDetailBean;
import com.lorlavio.lib_common.bean.ai.RoboRemindBean;
import com.lorlavio.lib_common.bean.event.AiMessageBean;
import com.lorlavio.lib_common.bean.event.ExitAccountBean;
import com.lorlavio.lib_common.bean.event.NoticeLoginSuccess;
import com.lorlavio.lib_common.decoration.Bottom_SpacesItemDecoration;
import com.lorlavio.lib_common.dialog.VipRecharageDialogFragment;
import com.lorlavio.lib_common.utils.ComUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AI机器人
 */
@Route(path = "/ai/AiroboFragment")
public class AiroboFragment extends BaseLazyFragment implements AiContract.View2 {
    /**
     * Next page to request, counted from 1. A refresh resets it to 1, load-more advances it, and
     * onError steps it back when a load-more fails.
     */
    private int page = 1;
    /**
     * Page count from the last list result. It stays 0 until a result arrives, so a load-more
     * before that ends with no more data, because page 2 is greater than 0.
     */
    private int totalPages = 0;
    private RecyclerView recyclerView;
    private RoboItemRecyclerViewAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    private final int refreshMode = 1;
    private final int loadMoreMode = 2;
    /**
     * Chooses whether the next result replaces the list or is appended, and which finish call
     * onError makes. It is set just before each request.
     */
    private int loadMode = refreshMode;

    // 点击了哪个
    private int clickedPosition = 0;

    private TextView descTextView;

    public AiroboFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_airobo_list;
    }

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return buildView();
    }

    public AiContract.Presenter buildPresenter() {
        return new AiPresenter(getContext());
    }

    /**
     * 构建View层对象
     *
     * @return view
     */
    public AiContract.View2 buildView() {
        // The fragment is its own view, so the presenter's callbacks arrive in the overrides
        // below.
        return AiroboFragment.this;
    }

    @Override
    public void init(View view) {
        // Pairs with the unregister in onDestroyView. If init runs again without that call,
        // EventBus throws because the subscriber is already registered.
        EventBus.getDefault().register(this);
        descTextView = (TextView) view.findViewById(R.id.airobo_desc);
        recyclerView = (RecyclerView) view.findViewById(R.id.airobo_recyclerView);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Puts 12 dp, converted to pixels, below each item.
        recyclerView.addItemDecoration(new Bottom_SpacesItemDecoration(ComUtil.dip2px(12.0F)));
        adapter = new RoboItemRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);

        bindListeners();
        // First load of page 1. loadMode is still refreshMode, so the result replaces the adapter
        // data.
        requestList();
    }

    private void bindListeners() {
        // 下拉刷新上拉加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the check. With totalPages 3 and page 3, page becomes 4,
                // which exceeds 3, so the footer shows no more data and no request is sent.
                page++;
                if (page > totalPages) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    loadMode = loadMoreMode;
                    requestList();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting totalPages to 0 blocks load-more until the new first page reports its
                // count.
                page = 1;
                totalPages = 0;
                loadMode = refreshMode;
                requestList();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read before the VIP checks, so both buttons act on the category of
                // the tapped row.
                AiroboBean.ListBean item = (AiroboBean.ListBean) AiroboFragment.this.adapter.getData().get(position);
                if (view.getId() == R.id.robo_onclick) {// 查看
                    if (!ComUtil.isPayVip()) {
                        showBuyVipDialog("仅付费VIP可以查看");
                    } else {
                        // A null or empty coinSymbol or term is sent as an empty string, so the
                        // detail page always receives both extras.
                        ARouter.getInstance().build("/ai/AiroboDetailActivity")
                                .withInt("categoryId", item.getCategoryId())
                                .withString("categoryModel", item.getCategoryModel())
                                .withString("coinSymbol", TextUtils.isEmpty(item.getCoinSymbol()) ? "" : item.getCoinSymbol())
                                .withString("term", TextUtils.isEmpty(item.getTerm()) ? "" : item.getTerm())
                                .navigation();
                    }
                } else if (view.getId() == R.id.robo_iv_subscrib) {// 通知我
                    if (!ComUtil.isPayVip()) {
                        showBuyVipDialog("仅付费VIP可以开启");
                    } else {
                        // Remember the row so that addRoboRemindResult can tell which categoryId
                        // the response belongs to.
                        clickedPosition = position;
                        ((AiContract.Presenter) getPresenter()).addRoboRemind(item.getCategoryId());
                    }
                }
            }
        });

        descTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去解锁
                if (!ComUtil.getLogin()) {
                    // Opens login for a result with request code 1 from the host activity. The
                    // membership center opens directly only for users who are already logged in.
                    ARouter.getInstance().build("/main/LoginActivity").navigation(getActivity(), 1);
                } else {
                    ARouter.getInstance().build("/membership/MemberShipCenterActivity").navigation();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1 through onRefresh, which drops any pages appended
        // before.
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEventBean) {
        // Only this message code starts a refresh; other BaseEventBean posts are ignored.
        if (baseEventBean.getmMsg() == 1118720) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * With no thread mode given, EventBus delivers on the posting thread, unlike the MAIN
     * subscriber above. Both account exit and login success reload the list.
     */
    @Subscribe()
    public void onEvent(ExitAccountBean event) {
        refreshLayout.autoRefresh();
    }

    @Subscribe()
    public void onEvent(NoticeLoginSuccess bean) {
        refreshLayout.autoRefresh();
    }

    /**
     * Shows the membership dialog with the given title, hides the free VIP option and asks it to
     * lead to the membership page.
     */
    private void showBuyVipDialog(String title) {
        VipRecharageDialogFragment buyVipDialog = new VipRecharageDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBoolean("show_free_vip", false);
        args.putBoolean("enter_membership", true);
        buyVipDialog.setArguments(args);
        buyVipDialog.show(getFragmentManager(), "buy_vip");
    }

    private void requestList() {
        ((AiContract.Presenter) getPresenter()).loadRoboList(page);
    }

    @Override
    public void getAiroboListResult(AiroboBean bean) {
        // Stored on every result, so the next load-more compares against the latest count.
        totalPages = bean.getTotalPage();
        switch (loadMode) {
            case refreshMode:
                refreshLayout.finishRefresh();
                adapter.setNewData(bean.getList());
                break;
            case loadMoreMode:
                refreshLayout.finishLoadMore();
                adapter.addData(bean.getList());
                break;
        }

        // Posts whether the message count is positive. For example, all_message_num 0 sends false
        // and 3 sends true, for other screens to show or clear an indicator.
        boolean hasMessage = bean.getAll_message_num() > 0;
        EventBus.getDefault().post(new AiMessageBean(hasMessage));
    }

    @Override
    public void getRoboDetailResult(AiroboDetailBean bean) {
    }

    @Override
    public void getAiExplainResult(AiExplainBean bean) {}

    @Override
    public void addRoboRemindResult(RoboRemindBean bean) {
        // Takes the category of the row stored when the button was tapped, because the response
        // itself is only matched to the list through that position.
        int categoryId = ((AiroboBean.ListBean) adapter.getData().get(clickedPosition)).getCategoryId();
        // 列表中同一个categoryId的全部更新这个状态
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (categoryId == ((AiroboBean.ListBean) adapter.getData().get(i)).getCategoryId()) {
                ((AiroboBean.ListBean) adapter.getData().get(i)).setIs_follow(bean.getIs_follow());
                // The payload lets an adapter that checks payloads rebind only part of the row.
                adapter.notifyItemChanged(i, "robo_subscrib_change");
            }
        }
    }

    @Override
    public void onError() {
        // Stops whichever indicator the failed request started.
        switch (loadMode) {
            case refreshMode:
                refreshLayout.finishRefresh();
                break;
            case loadMoreMode:
                refreshLayout.finishLoadMore();
                // Undoes the increment from onLoadMore, so the next pull retries the same page.
                page--;
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
