/*
 * Shows a paged investment list for one project, fetched through InvestmentPresenter and only for
 * VIP users. init reads the project id and type, sets up the adapter with a footer, binds
 * listeners and then calls updateVipState. For a VIP that call requests the current page;
 * otherwise it shows a mask and requests nothing. Load-more moves page forward while it is below
 * totalPage. The loadingMore flag decides whether a result appends to or replaces the list, and
 * onError steps the page back. The pay button goes through login (request code 1) before opening
 * the membership center.
 */
package com.briratix.module_quate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_main.LoginActivity;
import com.briratix.module_quate.R;
import com.briratix.module_quate.adapter.InvestmentAdapter;
import com.briratix.module_quate.presenter.investment.InvestmentPresenter;
import com.briratix.module_quate.presenter.investment.InvestmentView;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.base.BaseFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.quate.InvestmentBean;
import com.lorlavio.lib_common.bean.quate.TransactionPairBean;
import com.lorlavio.lib_common.utils.ComUtil;

/**
 * Plain fragment that is also its own InvestmentView.View; the pair callback is left empty.
 */
public class InvestmentProjectFragment extends BaseFragment implements InvestmentView.View {


    private RecyclerView recyclerView;
    private EasyRefreshLayout refreshLayout;
    private View noDataView;
    private InvestmentAdapter adapter;
    private View footerView;
    private LinearLayout permissionsMaskLayout;

    /**
     * Both are read from the arguments and sent with every page request.
     */
    private String projectId;
    private String investmentType;

    private TextView payButton;
    private ImageButton freeButton;


    /**
     * 总页数
     */
    private int totalPage = 0;

    /**
     * 当前页数
     */
    private int page = 1;

    /**
     * True only between a load-more request and its result or error; it decides between appending
     * and replacing the list.
     */
    private boolean loadingMore = false;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return newView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.quate_fragment_investment;
    }

    public InvestmentView.Presenter newPresenter() {
        return new InvestmentPresenter(mContext);
    }

    public InvestmentView.View newView() {
        return this;
    }

    public static InvestmentProjectFragment newInstance(String ppid, String type) {
        Bundle bundle = new Bundle();
        InvestmentProjectFragment fragment = new InvestmentProjectFragment();
        bundle.putString("ppid", ppid);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init(View view) {
        projectId = getArguments().getString("ppid");
        investmentType = getArguments().getString("type");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnablePullToRefresh(false);
        recyclerView = view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);
        permissionsMaskLayout = view.findViewById(R.id.ll_permissions_mask);
        payButton = permissionsMaskLayout.findViewById(R.id.tv_get_vip_pay);
        freeButton = permissionsMaskLayout.findViewById(R.id.ib_get_vip_free);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new InvestmentAdapter();
        recyclerView.setAdapter(adapter);
        // Inflated with no parent; its no_more text is set to "到底啦" at the end of the list and
        // cleared on refresh.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.no_moredata, null);
        adapter.addFooterView(footerView);
        bindListeners();
        // Called last, so a VIP's first request starts only after the listeners and footer are in
        // place.
        updateVipState();
    }


    /**
     * For non-VIP users no request is made, so the list stays empty behind the mask;
     * BaseApplication.SHOW_FREE_VIP decides whether the free button shows.
     */
    private void updateVipState() {
        if (ComUtil.isVip()) {
            permissionsMaskLayout.setVisibility(View.GONE);
            requestInvestments();
        } else {
            permissionsMaskLayout.setVisibility(View.VISIBLE);
            if (BaseApplication.SHOW_FREE_VIP) {
                freeButton.setVisibility(View.VISIBLE);
            } else {
                freeButton.setVisibility(View.GONE);
            }
        }
    }

    private void bindListeners() {
        refreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, AppConstants.LIMIT_FIVE);
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {

            @Override
            public void onLoadMore() {
                // With page 2 and totalPage 3 this asks for page 3; at page 3 it marks the footer
                // as the end and stops the spinner without a request.
                if (page < totalPage) {
                    loadingMore = true;
                    page++;
                    requestInvestments();
                } else {
                    TextView noMore = footerView.findViewById(R.id.no_more);
                    noMore.setText("到底啦");
                    refreshLayout.loadMoreComplete();
                    loadingMore = false;
                }
            }

            @Override
            public void onRefreshing() {
                // A refresh restarts at page 1 with loadingMore false, so its result replaces the
                // list.
                loadingMore = false;
                page = 1;
                TextView noMore = footerView.findViewById(R.id.no_more);
                noMore.setText("");
                requestInvestments();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });


        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ComUtil.getLogin()) {
                    // Not logged in: this opens login with request code 1, and onActivityResult
                    // continues to the membership center after a successful login.
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
                } else {
                    ARouter.getInstance()
                            .build("/membership/MemberShipCenterActivity")
                            .withBoolean("enterSpecialPage", true)
                            .navigation();
                }
            }
        });

        freeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/discuz/ShareLinkActivity").navigation();

            }
        });
    }

    /**
     * Sends whatever page is current, so callers update page before calling.
     */
    private void requestInvestments() {
        ((InvestmentView.Presenter) getPresenter()).getInvestment(projectId, investmentType, page);
    }

    @Override
    public void getInvestmentResult(InvestmentBean bean) {
        // Both spinners are stopped, whichever kind of request produced this result.
        refreshLayout.loadMoreComplete();
        refreshLayout.refreshComplete();
        // totalPage is overwritten on every result and limits the next load-more.
        totalPage = bean.getTotalPage();
        // Outside load-more, only a non-null empty list clears the adapter and shows the no-data
        // view.
        if (!loadingMore && bean.getList() != null && bean.getList().size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            noDataView.setVisibility(View.GONE);
            if (loadingMore) {
                if (bean.getList() != null) {
                    adapter.addData(bean.getList());
                }
            } else {
                // A first load or refresh replaces the data with the list as returned, even when
                // it is null.
                adapter.setNewData(bean.getList());
            }
        }
    }

    @Override
    public void getPairResult(TransactionPairBean bean) {

    }


    @Override
    public void onError() {
        // The same two refresh-layout calls as on success, so the layout is reset even when a
        // request fails. A failed load-more steps the page back, so the next one asks for it again.
        refreshLayout.loadMoreComplete();
        refreshLayout.refreshComplete();
        if (loadingMore) {
            page--;
            loadingMore = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a logged-in user continues to the membership center; the VIP
        // mask is not re-checked here.
        if (ComUtil.getLogin()) {
            if (requestCode == 1) {
                ARouter.getInstance()
                        .build("/membership/MemberShipCenterActivity")
                        .withBoolean("enterSpecialPage", true)
                        .navigation();
            }
        }
    }
}
