/*
 * Shows a paged, pull-to-refresh list of monitored symbols and lets the user add a symbol to
 * monitoring from a row. Refreshing resets page to 1, loading more bumps page while pages remain,
 * and both go through the presenter's getMonitorList. The result comes back in
 * getMonitorListResult, which uses isLoadingMore to append or replace rows and stores the total
 * page count for the next load-more check. Tapping a row child calls addMonitor, and the reply
 * updates that row in place.
 */
package com.briratix.module_monitor;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_monitor.activity.MyMonitorActivity;
import com.briratix.module_monitor.adapter.MonitorAdapter;
import com.briratix.module_monitor.presenter.MonitorPresenter;
import com.briratix.module_monitor.presenter.MonitorView;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.bean.monitor.AddMonitorBean;
import com.lorlavio.lib_common.bean.monitor.MonitorBean;
import com.lorlavio.lib_common.view.MyRefreshHeader;

@Route(path = "/monitor/MonitorFragment")
public class MonitorFragment extends BaseLazyFragment<MonitorView.Presenter> implements MonitorView.View {

    private RecyclerView recyclerView;
    private EasyRefreshLayout refreshLayout;
    private MonitorAdapter adapter;
    private RelativeLayout myMonitorLayout;
    /**
     * Total pages from the last result; while it is still 0, before any result arrives, load-more
     * never advances the page.
     */
    private int totalPages = 0;
    /**
     * One-based number of the last requested page.
     */
    private int page = 1;
    /**
     * Set when a request is for the next page, and read when the result arrives to choose between
     * appending and replacing rows.
     */
    private boolean isLoadingMore = false;
    private int selectedPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.monitor_fragment_quate;
    }

    @Override
    public MonitorView.Presenter createPresenter() {
        return new MonitorPresenter(getContext());
    }

    @Override
    public MonitorView.View createView() {
        return this;
    }

    @Override
    public void init(View view) {

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeadView(new MyRefreshHeader(getContext()));
        myMonitorLayout = view.findViewById(R.id.my_monitor_layout);
        recyclerView = view.findViewById(R.id.all_account_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        adapter = new MonitorAdapter();
        recyclerView.setAdapter(adapter);

        initListeners();

    }

    private void initListeners() {
        refreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, 5);
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Example: with totalPages 3 after the first load, load-more requests pages 2 and
                // 3; after that page equals 3, so the indicator is simply closed.
                if (page < totalPages) {
                    page++;
                    isLoadingMore = true;
                    loadMonitorList();
                } else {
                    refreshLayout.loadMoreComplete();
                    isLoadingMore = false;
                }
            }

            @Override
            public void onRefreshing() {
                // Clearing the flag first makes the incoming page-1 result replace the list, even
                // if a load-more was in progress.
                isLoadingMore = false;
                page = 1;
                loadMonitorList();
            }
        });

        myMonitorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MyMonitorActivity.class);
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // remembered so addMonitorResult updates the clicked row
                selectedPosition = position;
                getPresenter().addMonitor(adapter.getData().get(position).getSymbol());
            }
        });
    }

    private void loadMonitorList() {
        getPresenter().getMonitorList(page);

    }

    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        // Runs on the first lazy show of the fragment; the refresh fires onRefreshing, which loads
        // page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void myMonitorList(String s) {

    }

    @Override
    public void myMonitorDetail(String s) {

    }

    @Override
    public void getMonitorListResult(MonitorBean monitorBean) {
        // Both indicators are closed on every result, since the same callback serves refresh and
        // load-more.
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete();

        // Updated before the rows so the next onLoadMore compares page against the latest count.
        totalPages = monitorBean.getTotalPage();
        // A non-null empty list clears the rows on refresh; any other list is appended when
        // paging, or replaces the rows on refresh.
        if (!isLoadingMore && monitorBean.getList() != null && monitorBean.getList().size() == 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            if (isLoadingMore) {
                adapter.addData(monitorBean.getList());
            } else {
                adapter.setNewData(monitorBean.getList());

            }
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void addMonitorResult(AddMonitorBean addMonitorBean) {
        // Only the monitor flag of the remembered row is replaced, and only that row is redrawn
        // instead of the whole list.
        adapter.getData().get(selectedPosition).setMonitor(addMonitorBean.getMonitor());
        adapter.notifyItemChanged(selectedPosition);
    }
}
