/*
 * Welfare activities screen that pages a budget list from UserBalancePresenter into a RecyclerView
 * inside a SmartRefreshLayout. init sets up the views and requests page 1 through logType, and
 * refresh and load-more change page and loadingMore before calling logType again.
 * getBudgetListResult then stores totalPage and, depending on loadingMore, appends the new page or
 * replaces the list, and both result callbacks stop the refresh and load-more animations. The
 * other View callbacks required by the shared interface do nothing here.
 */
package com.briratix.module_main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_main.adapter.WelfareActivitiesAdapter;
import com.briratix.module_main.presenter.UserBalancePresenter;
import com.briratix.module_main.presenter.UserBalanceView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.CurrencyMsgBean;
import com.lorlavio.lib_common.bean.helpcheck.BillDetailsBean;
import com.lorlavio.lib_common.bean.helpcheck.BudgetListBean;
import com.lorlavio.lib_common.bean.helpcheck.IsAuthorizeBean;
import com.lorlavio.lib_common.bean.helpcheck.UserBalanceBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/WelfareActivitiesActivity")
public class WelfareActivitiesActivity extends BaseActivity<UserBalanceView.View, UserBalanceView.Presenter> implements UserBalanceView.View {
    private RecyclerView recyclerView;
    private WelfareActivitiesAdapter adapter;

    public LinearLayoutManager linearLayoutManager;

    private int pageOffset = 0;

    /**
     * Total page count from the most recent response; 0 until the first response, so a load-more
     * before it arrives reports no more data.
     */
    private int totalPage = 0;

    /**
     * 1-based page number sent with each request; reset to 1 by a refresh.
     */
    private int page = 1;

    /**
     * Set just before each request and read when the response arrives: true appends the page,
     * false replaces the list.
     */
    private boolean loadingMore = false;

    private View noDataView;

    private SmartRefreshLayout refreshLayout;

    private int activityType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_walfare_activities);
        // Registration is allowed because onEventMainThread is a @Subscribe method, even though it
        // is empty.
        EventBus.getDefault().register(this);

    }

    @Override
    public UserBalanceView.Presenter createPresenter() {
        return new UserBalancePresenter(this);
    }

    @Override
    public UserBalanceView.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        showHelpCheckTop();
        // The rule link in the top bar is hidden, unlike on the balance screen.
        hideHelpCheckTopRule();
        setHelpCheckTopTitle("福利活动");

        // Defaults to 0 when the extra is missing. It is sent as the budget list's type.
        activityType = getIntent().getIntExtra("type", 0);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        noDataView = findViewById(R.id.no_data);

        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new WelfareActivitiesAdapter();

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        logType();

        initListeners();
    }

    /**
     * Besides printing the type, this is the single place a page request is sent: the current page
     * with a page size of 10.
     */
    private void logType() {
        System.out.println("type=====" + activityType);
        getPresenter().budgetList(activityType, page, 10);
    }

    private void initListeners() {
        setiOnclik(new IOnclik() {

            @Override
            public void OnLike() {
            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnShare() {
            }

            @Override
            public void onComment() {
            }

            @Override
            public void Onreply() {

            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void OnClickRight() {

            }
        });


        // Load-more and refresh share logType and differ only in the page number and loadingMore
        // they set first.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Example: with totalPage 3, pages 2 and 3 are requested in turn; once page is 3
                // the footer switches to the no-more-data state.
                if (page < totalPage) {
                    page++;
                    loadingMore = true;
                    logType();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    loadingMore = false;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Resets paging so the response replaces the list instead of appending to it.
                loadingMore = false;
                page = 1;
                logType();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    @Override
    public void getUserBalanceResult(UserBalanceBean bean) {
    }

    @Override
    public void getBudgetListResult(BudgetListBean bean) {
        // Both are finished whichever gesture started the request, because this callback cannot
        // tell which one did.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Taken from every response, so a refresh also updates the page limit that load-more
        // checks.
        totalPage = bean.getTotalPage();
        // A non-null empty list clears everything shown on a first page or refresh; an empty later
        // page keeps the items already shown. A null list is not treated as empty and goes to the
        // else branch.
        if (!loadingMore && bean.getList() != null && bean.getList().size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            noDataView.setVisibility(View.GONE);
            if (loadingMore) {
                // Appends the new page after the items already shown.
                adapter.addData(bean.getList());
            } else {
                // Replaces the whole list with the first page, which also drops items loaded
                // earlier.
                adapter.setNewData(bean.getList());
            }
        }
    }

    @Override
    public void getBillDetailsResult(BillDetailsBean bean) {

    }

    @Override
    public void getIsAuthorizeResult(IsAuthorizeBean bean) {

    }

    @Override
    public void getBindAuthorizeResult(CurrencyMsgBean bean) {

    }

    @Override
    public void getUserUnbindPayResult(CurrencyMsgBean bean) {

    }

    @Override
    public void getAlipayWithdrawResult(CurrencyMsgBean bean) {

    }

    @Override
    public void getBudgetListFaile() {
        // On failure only the animations stop; the list and the page counters stay as they were.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEventBean) {

    }
}
