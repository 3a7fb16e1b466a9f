/*
 * Paged, pull-to-refresh list of the user's monitors. init attaches a MyMonitorAdapter and the
 * refresh/load-more listeners, then calls autoRefresh, which starts the first request. A refresh
 * resets page to 1 and replaces the list. Load-more advances page while it is below pageCount and
 * appends. The loadingMore flag, set when a request is issued, tells the result callback whether
 * to append or replace. The total page count in each result bounds later load-more calls. Tapping
 * an item child opens MonitorDetailActivity.
 */
package com.briratix.module_monitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_monitor.R;
import com.briratix.module_monitor.adapter.MyMonitorAdapter;
import com.briratix.module_monitor.presenter.MonitorPresenter;
import com.briratix.module_monitor.presenter.MonitorView;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.monitor.AddMonitorBean;
import com.lorlavio.lib_common.bean.monitor.MonitorBean;

public class MyMonitorActivity extends BaseActivity<MonitorView.View, MonitorView.Presenter> implements MonitorView.View {

    private EasyRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private MyMonitorAdapter adapter;

    /**
     * Total pages reported by the latest result. Starting at 0 means load-more fetches nothing
     * until a first result arrives, because page 1 is not below 0.
     */
    private int pageCount = 0;
    /**
     * 1-based page number sent with each request; refresh puts it back to 1.
     */
    private int page = 1;
    /**
     * True only while a load-more request is outstanding. The result callback reads it to choose
     * between appending and replacing.
     */
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_mymonitor);
    }

    @Override
    public MonitorView.Presenter createPresenter() {
        return new MonitorPresenter(this);
    }

    @Override
    public MonitorView.View createView() {
        return this;
    }

    public void init() {
        hideSearch();
        showToolbar();
        setTitle("我的监控");
        refreshLayout = (EasyRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.account_recycle);
        adapter = new MyMonitorAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setupListeners();
        // The listeners are attached before autoRefresh so that the refresh it starts reaches
        // onRefreshing.
        refreshLayout.autoRefresh();
    }

    private void setupListeners() {
        // Load-more is triggered before the very bottom is reached, with 5 passed as the library's
        // advance setting.
        refreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, 5);
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // With pageCount 3 and page 1, two load-mores fetch pages 2 and 3. A third finds 3
                // < 3 false and only closes the footer.
                if (page < pageCount) {
                    page++;
                    loadingMore = true;
                    requestList();
                } else {
                    // No request is made on this branch, so the footer is closed at once or it
                    // would keep spinning.
                    refreshLayout.loadMoreComplete();
                    loadingMore = false;
                }
            }

            @Override
            public void onRefreshing() {
                // Clearing the flag before requesting makes the result replace the list rather
                // than append to it.
                loadingMore = false;
                page = 1;
                requestList();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the destination class is set. No extras for the tapped position are added
                // to the intent.
                Intent intent = new Intent(MyMonitorActivity.this, MonitorDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    private void requestList() {
        // Asks the presenter for the current page value; the answer arrives later through a
        // MonitorView.View callback.
        getPresenter().myMonitorList(page);
    }

    @Override
    public void myMonitorList(String json) {

    }

    @Override
    public void myMonitorDetail(String data) {

    }

    @Override
    public void getMonitorListResult(MonitorBean bean) {

    }

    /**
     * Both indicators are stopped whichever request this answers. The total page count is stored
     * for the next onLoadMore check, and loadingMore picks append or replace.
     */
    @Override
    public void addMonitorResult(AddMonitorBean bean) {
        // the presenter's myMonitorList answers here: a page of the user's monitors
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete();
        // Refreshed on every response, so a refresh can raise or lower the bound that load-more
        // checks.
        pageCount = bean.getTotalPage();
        // After a load-more to page 2, the list grows by page 2's items. After a refresh, it holds
        // only the returned page.
        if (loadingMore) {
            adapter.addData(bean.getList());
        } else {
            adapter.setNewData(bean.getList());
        }
    }

    @Override
    public void onError() {

    }
}
