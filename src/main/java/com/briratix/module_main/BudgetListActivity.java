/*
 * Shows a paged list of income and expense records. init reads the "type" extra, sets up a
 * vertical RecyclerView with BudgetListAdapter and asks UserBalancePresenter for page 1, with 10
 * items per page. SmartRefreshLayout drives paging: pull-to-refresh resets to page 1, and
 * load-more advances currentPage only while it is below totalPages. getBudgetListResult and
 * getBudgetListFaile both stop the spinners; on success, isLoadingMore decides whether the page is
 * appended or replaces the list. Tapping an item child routes to BillDetailsActivity with that
 * item's id.
 */
package com.briratix.module_main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_main.adapter.BudgetListAdapter;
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

@Route(path = "/main/BudgetListActivity")
public class BudgetListActivity extends BaseActivity<UserBalanceView.View, UserBalanceView.Presenter> implements UserBalanceView.View {
    private BudgetListAdapter adapter;
    private RecyclerView recyclerView;

    public LinearLayoutManager linearLayoutManager;

    private int offset = 0;
    /**
     * Set from each response's getTotalPage. It starts at 0, so a load-more before the first reply
     * ends with no more data.
     */
    private int totalPages = 0;//总页
    private int currentPage = 1;//当前是在哪一页
    /**
     * Tells getBudgetListResult whether the page that arrives is appended (true) or replaces the
     * list (false).
     */
    private boolean isLoadingMore = false;

    private SmartRefreshLayout refreshLayout;

    private View noDataView;

    private int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_budgetlist);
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
        hideHelpCheckTopRule();
        setHelpCheckTopTitle("收支明细");
        // Passed unchanged to budgetList on every request.
        type = getIntent().getIntExtra("type", 0);
        refreshLayout = findViewById(R.id.refreshLayout);

        recyclerView = findViewById(R.id.recyclerview);
        noDataView = findViewById(R.id.no_data);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new BudgetListAdapter();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(adapter);

        loadBudgetList();

        setupListeners();
    }

    //请求数据
    private void loadBudgetList() {
        System.out.println("type====="+type);
        // Always asks for 10 items of currentPage; callers set currentPage and isLoadingMore
        // before calling this.
        getPresenter().budgetList(type, currentPage, 10);
    }

    private void setupListeners() {
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnLike() {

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
        });


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPages 3 and currentPage 2, load-more requests page 3. At page
                // 3 it reports no more data instead of sending a request.
                if (currentPage < totalPages) {
                    currentPage++;
                    isLoadingMore = true;
                    loadBudgetList();
                } else {
                    BudgetListActivity.this.refreshLayout.finishLoadMoreWithNoMoreData();
                    isLoadingMore = false;
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets paging so that the reply replaces the adapter's data instead of being
                // appended.
                isLoadingMore = false;
                currentPage = 1;
                loadBudgetList();

            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                System.out.println("id========" + ((BudgetListBean.ListBean) BudgetListActivity.this.adapter.getData().get(position)).getId());
                // The item is looked up by adapter position, and its id is passed under "bill_id",
                // the key BillDetailsActivity reads.
                ARouter.getInstance().build("/main/BillDetailsActivity").withInt("bill_id", ((BudgetListBean.ListBean) BudgetListActivity.this.adapter.getData().get(position)).getId()).navigation();
            }
        });


    }

    @Override
    public void getUserBalanceResult(UserBalanceBean bean) {

    }

    @Override
    public void getBudgetListResult(BudgetListBean bean) {
        // Both finish calls run on every reply, whichever gesture started the request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        totalPages = bean.getTotalPage();

        // Outside load-more, an empty non-null list clears everything and shows the no-data view.
        // A null list skips this check.
        if (!isLoadingMore && bean.getList() != null && bean.getList().size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            return;
        }

        noDataView.setVisibility(View.GONE);
        if (isLoadingMore) {
            // On load-more the new page is appended after the rows already shown.
            adapter.addData(bean.getList());
        } else {
            // A refresh or the first load replaces all rows with this page.
            adapter.setNewData(bean.getList());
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
        // Only the spinners stop; the list, currentPage and isLoadingMore keep their current
        // values.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }


    /**
     * Present because onCreate registers this activity with EventBus; every event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEventBean) {

    }

}
