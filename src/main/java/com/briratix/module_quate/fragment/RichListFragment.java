/*
 * Shows a coin's largest holder addresses as a paged list, plus a pie chart and legend of how
 * holdings split across holder-rank bands, with pull-to-refresh and load-more on an
 * EasyRefreshLayout. Arguments from newInstance supply the coin uuid used in requests and a chain
 * type that is reduced to BTC or ETH for the adapter and the address screen. requestRichList sends
 * currentPage to the presenter. getRichListResult then uses loadingMore to append or replace rows
 * and redraws the chart from each non-empty response. onError steps back a failed load-more page
 * so the next attempt repeats it.
 */
package com.briratix.module_quate.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_quate.R;
import com.briratix.module_quate.activity.AddressDetailActivity;
import com.briratix.module_quate.adapter.PieChartLegendAdapter;
import com.briratix.module_quate.adapter.RichListAdapter;
import com.briratix.module_quate.presenter.ProjectPresenter;
import com.briratix.module_quate.presenter.ProjectView;
import com.github.mikephil.charting.charts.PieChart;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.quate.ChainTradeLineBean;
import com.lorlavio.lib_common.bean.quate.ChainTradeListBean;
import com.lorlavio.lib_common.bean.quate.ChouMaBean;
import com.lorlavio.lib_common.bean.quate.DisclosureBean;
import com.lorlavio.lib_common.bean.quate.PieChartLegendBean;
import com.lorlavio.lib_common.bean.quate.ProjectDetailBean;
import com.lorlavio.lib_common.bean.quate.RichListbean;
import com.lorlavio.lib_common.bean.quate.RichTotalBean;
import com.lorlavio.lib_common.chart.piechart.PieChartHelper;
import com.lorlavio.lib_common.chart.piechart.PieChartItem;
import com.lorlavio.lib_common.chart.ValueEntry;
import com.lorlavio.lib_common.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class RichListFragment extends BaseLazyFragment implements ProjectView.View {
    private RecyclerView legendRecyclerView, richListRecyclerView;
    private PieChart pieChart;
    private PieChartLegendAdapter legendAdapter;
    private RichListAdapter richListAdapter;
    private EasyRefreshLayout refreshLayout;
    private LinearLayout richHeadLayout;
    private String coinUuid;
    private ConstraintLayout pieLayout;
    private View noDataView;
    /**
     * Page count from the last result; while currentPage is below it, load-more fetches the next
     * page.
     */
    private int totalPages = 0;//总页数
    private int currentPage = 1;//当前页
    private boolean loadingMore = false;//是否加载更多
    /**
     * Scratch holder that updatePieChart reuses for each legend row it builds.
     */
    PieChartLegendBean legendBean;
    List<PieChartLegendBean> legendList = new ArrayList<>();
    private String type = "BTC";

    @Override
    public BasePresenter createPresenter() {
        return createProjectPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return getProjectView();
    }

    /**
     * Both values travel in the arguments bundle that init reads; coinName is stored under the
     * "type" key.
     */
    public static RichListFragment newInstance(String coinUuid, String coinName) {
        Bundle args = new Bundle();
        RichListFragment fragment = new RichListFragment();
        args.putString("coin_uuid", coinUuid);
        args.putString("type", coinName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.quate_fragment_richlist;
    }

    public ProjectView.Presenter createProjectPresenter() {
        return new ProjectPresenter(mContext);
    }

    public ProjectView.View getProjectView() {
        return this;
    }

    @Override
    public void init(View view) {

        coinUuid = getArguments().getString("coin_uuid");
        type = getArguments().getString("type");
        // Any name other than BTC in any letter case becomes ETH, including a missing argument,
        // since equalsIgnoreCase on null returns false; a BTC match keeps its own case, so "btc"
        // stays "btc".
        if ("BTC".equalsIgnoreCase(type)) {
            type = type;
        } else {
            type = "ETH";
        }
        refreshLayout = (EasyRefreshLayout) view.findViewById(R.id.refreshLayout);
        legendRecyclerView = (RecyclerView) view.findViewById(R.id.legend_pie);
        pieChart = (PieChart) view.findViewById(R.id.mPieChart);
        noDataView = (View) view.findViewById(R.id.no_data);
        richHeadLayout = (LinearLayout) view.findViewById(R.id.rich_head_layout);
        pieLayout = (ConstraintLayout) view.findViewById(R.id.pie_layout);
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(getContext(),
                2, GridLayoutManager.VERTICAL, false);
        legendRecyclerView.setLayoutManager(fullyGridLayoutManager);
        legendAdapter = new PieChartLegendAdapter();
        legendRecyclerView.setAdapter(legendAdapter);

        // The adapter is built with the normalized type, so type must be settled before this line.
        richListAdapter = new RichListAdapter(type);
        richListRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_rich);
        richListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        richListRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL));
        richListRecyclerView.setAdapter(richListAdapter);
        setListeners();
    }

    private void setListeners() {
        // Load-more is set to fire ahead of the list end, using the shared advance count.
        refreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, AppConstants.LOAD_MORE_ADVANCE_COUNT);
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Example: with totalPages 4, a load-more at page 2 moves to page 3 and sets
                // loadingMore so the result is appended; at page 4 it only completes the footer.
                if (currentPage < totalPages) {
                    loadingMore = true;
                    currentPage++;
                    requestRichList();
                } else {
                    refreshLayout.loadMoreComplete();
                    loadingMore = false;
                }
            }

            @Override
            public void onRefreshing() {
                // Refresh resets to page 1 and clears loadingMore so the result replaces the list.
                loadingMore = false;
                currentPage = 1;
                requestRichList();
            }
        });

        richListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), AddressDetailActivity.class);
                // The address screen receives the tapped row's address and the normalized type.
                intent.putExtra("addr", ((RichListbean) richListAdapter.getData().get(position)).getAddress());
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        // The first load is requested directly, without the refresh animation, for currentPage,
        // which is 1 until paging moves it.
        requestRichList();
    }

    private void requestRichList() {
        ((ProjectView.Presenter) getPresenter()).getRichList(currentPage, coinUuid);
    }

    /**
     * The other callbacks of the shared project view have empty bodies; this screen acts on
     * rich-list results and errors.
     */
    @Override
    public void getProjectInfoResult(ProjectDetailBean projectDetailBean) {

    }

    @Override
    public void getFollowResult(AttentionCoinBean attentionCoinBean) {

    }

    @Override
    public void getFollowResultFull() {

    }

    @Override
    public void getChainTradeResult(ChainTradeLineBean chainTradeLineBean) {

    }

    @Override
    public void getChainTradeListResult(ChainTradeListBean chainTradeListBean) {

    }

    @Override
    public void getRichListResult(RichTotalBean richTotalBean) {
        // Both completions are signalled whichever gesture started the request.
        refreshLayout.loadMoreComplete();
        refreshLayout.refreshComplete();
        // Stored for the page check in the load-more listener.
        totalPages = richTotalBean.getTotalPage();
        // A null or empty list hides the chart and the header and shows the empty view, except on
        // load-more, where it keeps what is shown. A non-empty list shows both.
        if (richTotalBean.getList() != null && richTotalBean.getList().size() != 0) {
            // The chart and legend are rebuilt from the chouma data of every non-empty page,
            // appended pages included.
            pieLayout.setVisibility(View.VISIBLE);
            //更新饼状图
            updatePieChart(richTotalBean.getChouma());

            //更新富豪榜列表头
            richHeadLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            if (loadingMore) {
                richListAdapter.addData(richTotalBean.getList());
            } else {
                richListAdapter.setNewData(richTotalBean.getList());
            }
        } else if (!loadingMore) {
            // On an empty first page or refresh, the old rows are cleared in place and the adapter
            // is notified.
            richHeadLayout.setVisibility(View.GONE);
            pieLayout.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            richListAdapter.getData().clear();
            richListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each entry's value is a percent string: the chart gets it with "%" removed, while the legend
     * keeps the raw text. Example: "42.5%" becomes slice value 42.5 and legend rate "42.5%".
     */
    private void updatePieChart(List<ChouMaBean> data) {
        ArrayList<PieChartItem> list = new ArrayList<>();
        // Cleared first so the legend shows only the current response, since this runs on every
        // non-empty page.
        legendList.clear();
        for (int i = 0; i < data.size(); i++) {
            list.add(new ValueEntry(Float.parseFloat(data.get(i).getValue().replace("%", "")),
                    data.get(i).getName()));
            legendBean = new PieChartLegendBean();
            // Positions 0 to 3 map in order to the four holder bands and the colors pie1 to pie4,
            // so the server's entry order decides each label.
            if (i == 0) {
                legendBean.setRate(data.get(i).getValue());
                legendBean.setLegendicon(R.color.pie1);
                legendBean.setName("TOP1-10");
            } else if (i == 1) {
                legendBean.setRate(data.get(i).getValue());
                legendBean.setLegendicon(R.color.pie2);
                legendBean.setName("TOP11-50");
            } else if (i == 2) {
                legendBean.setRate(data.get(i).getValue());
                legendBean.setLegendicon(R.color.pie3);
                legendBean.setName("TOP51-100");
            } else if (i == 3) {
                legendBean.setRate(data.get(i).getValue());
                legendBean.setLegendicon(R.color.pie4);
                legendBean.setName("其他");
            }

            legendList.add(legendBean);
        }
        legendAdapter.setNewData(legendList);
        PieChartHelper.PieChartBuilder pieChartBuilder = new PieChartHelper.PieChartBuilder()
                .setContext(getContext())
                .setChart(pieChart)
                .setItems(list)

                .setBackgroundColor(Color.BLACK)
                .setDrawCenterText(false)
                .setLabelTextSize(12)
                .setDrawCenterText(false)
                .setAnimationDuration(2000)
                .setRotationAngle(90.0F)
                .setTransparentCircleRadius(10.0F)
                .setSliceSpace(10.0F)
                .setSelectionShift(1.0F)
                .setHoleRadius(40.0F)
                .setLegendEnabled(false);
        // Applies the settings to the chart; the chart's own legend is turned off because the grid
        // legend above is used instead.
        pieChartBuilder.build();
    }

    @Override
    public void getprojectDisclosureResult(DisclosureBean disclosureBean) {

    }

    @Override
    public void onError() {
        refreshLayout.loadMoreComplete();
        refreshLayout.refreshComplete();
        // Example: a failed load-more at page 3 steps currentPage back to 2, so the next load-more
        // asks for page 3 again; a failed refresh leaves page 1 as it is.
        if (loadingMore) {
            currentPage--;
            loadingMore = false;
        }
    }


}
