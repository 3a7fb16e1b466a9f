/*
 * Shows on-chain trading data for one coin, chosen by uuid: a multi-line chart of the selected
 * indicators, a horizontal strip for picking those indicators, and a paged table below. Two
 * presenter requests feed the screen. getChainTrade draws the chart and fills the strip through
 * getChainTradeResult, and getChainTradeList fills the table page by page through
 * getChainTradeListResult. State shared across the listeners is timeRange, selectedIds and the
 * paging fields currentPage, totalPage and loadingMore. A range change reloads both data sets from
 * page one, an indicator toggle reloads only the chart, reaching the bottom of the scroll view
 * loads the next table page, and onError steps back a page that failed.
 */
package com.briratix.module_quate.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_quate.R;
import com.briratix.module_quate.adapter.ChaintradingAdapter;
import com.briratix.module_quate.adapter.HChaintradingAdapter;
import com.briratix.module_quate.presenter.ProjectPresenter;
import com.briratix.module_quate.presenter.ProjectView;
import com.briratix.module_quate.view.HRecyclerView;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.quate.ChainTradeBean;
import com.lorlavio.lib_common.bean.quate.ChainTradeItemBean;
import com.lorlavio.lib_common.bean.quate.ChainTradeLineBean;
import com.lorlavio.lib_common.bean.quate.ChainTradeListBean;
import com.lorlavio.lib_common.bean.quate.DisclosureBean;
import com.lorlavio.lib_common.bean.quate.ProjectDetailBean;
import com.lorlavio.lib_common.bean.quate.RichTotalBean;
import com.lorlavio.lib_common.bean.quate.TradeLineBean;
import com.lorlavio.lib_common.chart.ValueItem;
import com.lorlavio.lib_common.chart.linechart.LineChartHelper;
import com.lorlavio.lib_common.chart.linechart.LineChartItem;
import com.lorlavio.lib_common.period.TimeRange;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.MyLineChart;
import com.lorlavio.lib_common.view.MyRefreshHeader;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ProjectView.View so the presenter built in createPresenter can deliver its results
 * through the callbacks below; the coin arrives only through the arguments set by newInstance.
 */
@SuppressLint("ValidFragment")
public class ChaintradingFragment extends BaseLazyFragment implements ProjectView.View {

    private String TAG = "ChaintradingFragment";

    private NestedScrollView scrollView;
    private MyLineChart lineChart;
    private RadioGroup radioGroup;
    private RadioButton sevenDayButton;
    private RadioButton monthButton;
    private RadioButton threeMonthButton;
    private RadioButton yearButton;
    private RadioButton allButton;
    private LineChartHelper chartManager;
    private RecyclerView recyclerView;
    private ChaintradingAdapter adapter;
    /**
     * Read from the "coin_uuid" argument in init and sent with both the chart request and the
     * table request.
     */
    private String coinUuid;
    private HChaintradingAdapter hAdapter;
    private HRecyclerView hRecyclerView;
    /**
     * Range code sent with both requests; it stays 1 until a radio button replaces it with a
     * TimeRange value.
     */
    private int timeRange = 1;
    private TextView timeText;
    private TextView dateText;
    /**
     * Table rows gathered across pages and passed to hAdapter on each list result.
     */
    private List<ChainTradeItemBean> itemList = new ArrayList<>();
    /**
     * Reused buffer for the comma-joined indicator ids; requestChainTrade empties it before each
     * build.
     */
    private StringBuffer joinedIds = new StringBuffer();

    /**
     * Ids of the indicators drawn on the chart. The item click handler keeps between one and four
     * entries, and init adds the first one.
     */
    private List<String> selectedIds = new ArrayList<>();
    private EasyRefreshLayout refreshLayout;
    /**
     * Page count from the last table result; scrolling to the bottom asks for another page only
     * while currentPage is below it.
     */
    private int totalPage = 0;
    private int currentPage = 1;
    /**
     * True while a next-page request is pending. It blocks repeated bottom-scroll requests, makes
     * the result append rather than replace, and tells onError to undo the page increment.
     */
    private boolean loadingMore = false;
    /**
     * Set once the indicator strip has been filled, so later chart results leave the strip and the
     * user's check marks alone.
     */
    private boolean centerDataLoaded = false;
    private LinearLayout contentLayout;
    private View noDataView;

    /**
     * The base fragment builds its presenter and view from these two methods; the casts in
     * requestChainTrade and requestChainTradeList rely on this returning a ProjectView.Presenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return asProjectView();
    }

    /**
     * Stores the uuid under "coin_uuid", the key init reads back; a fragment made without these
     * arguments gets null from getArguments() in init.
     */
    public static ChaintradingFragment newInstance(String coinUuid) {

        Bundle args = new Bundle();
        ChaintradingFragment fragment = new ChaintradingFragment();
        args.putString("coin_uuid", coinUuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.quate_fragment_chaintrading;
    }

    public ProjectView.Presenter newPresenter() {
        return new ProjectPresenter(getContext());
    }

    public ProjectView.View asProjectView() {
        return this;
    }

    /**
     * Binds the views, makes the indicator strip scroll horizontally with dividers between items,
     * seeds selectedIds with "add_account_num" so the first chart request has one indicator, then
     * attaches the listeners. No data is requested here; that waits for onFragmentFirst.
     */
    @Override
    public void init(View view) {

        coinUuid = getArguments().getString("coin_uuid");
        noDataView = view.findViewById(R.id.no_data);
        contentLayout = view.findViewById(R.id.layout);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeadView(new MyRefreshHeader(getContext()));
        scrollView = view.findViewById(R.id.layout_scrollview);
        lineChart = view.findViewById(R.id.single_line_chart);
        lineChart.setNoDataText("数据正在挖掘中，敬请期待！");
        hRecyclerView = view.findViewById(R.id.id_hrecyclerview);
        radioGroup = view.findViewById(R.id.radio_group);
        sevenDayButton = view.findViewById(R.id.seven);
        monthButton = view.findViewById(R.id.month);
        threeMonthButton = view.findViewById(R.id.threemonth);
        yearButton = view.findViewById(R.id.year);
        allButton = view.findViewById(R.id.all);
        timeText = view.findViewById(R.id.date);
        dateText = view.findViewById(R.id.date);
        adapter = new ChaintradingAdapter();
        recyclerView = view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                .colorResId(R.color.line_color)
                .sizeResId(R.dimen.mm1)
                .marginResId(R.dimen.mm20, R.dimen.mm20)
                .build());
        recyclerView.setAdapter(adapter);
        selectedIds.add("add_account_num");
        initListeners();
    }

    /**
     * On first display, autoRefresh starts pull-to-refresh, whose onRefreshing handler requests
     * the chart, and the first table page is requested directly.
     */
    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        refreshLayout.autoRefresh();
        requestChainTradeList();
    }

    @SuppressLint({"NewApi", "SetTextI18n"})
    private void initListeners() {
        // The layout's own load-more finishes at once; table paging is driven by the scroll
        // listener below instead.
        refreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                refreshLayout.loadMoreComplete();
            }

            @Override
            public void onRefreshing() {
                // Pull-to-refresh reloads only the chart request, not the table.
                requestChainTrade();
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int
                    oldScrollY) {
                // The bottom is reached when the scroll offset equals content height minus
                // viewport height. For example, 2000 px of content in an 800 px view reaches the
                // bottom at scrollY 1200. The match must be exact, so a scroll event has to land
                // on that value.
                if (scrollY == ((v.getChildAt(0).getMeasuredHeight()) - (
                        v.getMeasuredHeight())))  //达到底部
                {
                    // A page request is already pending, so further bottom hits are ignored until
                    // its result or onError clears the flag.
                    if (loadingMore) {
                        return;
                    }
                    // With totalPage 3 and currentPage 2, the page becomes 3 and is requested;
                    // once on page 3, only the toast shows.
                    if (currentPage < totalPage) {
                        loadingMore = true;
                        currentPage = currentPage + 1;
                        requestChainTradeList();
                    } else {
                        ToastUtil.initToast("到底啦");
                        loadingMore = false;
                    }
                }
            }
        });

        // Each branch gives the checked button the pressed background and title color, resets the
        // other four to their normal look, and stores the matching TimeRange value. The first and
        // last buttons have their own end-shaped drawables, so each of them keeps its own pair.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.seven) {
                    sevenDayButton.setBackground(getResources().getDrawable(R.drawable
                            .press_rect_5_tl_bl_red_redlight));
                    monthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    threeMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    yearButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    allButton.setBackground(getResources().getDrawable(R.drawable.rect_5_r_b_t_nomal));
                    sevenDayButton.setTextColor(getResources().getColor(R.color.title_color));
                    monthButton.setTextColor(getResources().getColor(R.color.text_color));
                    threeMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    yearButton.setTextColor(getResources().getColor(R.color.text_color));
                    allButton.setTextColor(getResources().getColor(R.color.text_color));
                    timeRange = TimeRange.sevenday.getValue();
                } else if (checkedId == R.id.month) {
                    monthButton.setBackground(getResources().getDrawable(R.drawable
                            .press_rect_5_t_b_nomal));
                    sevenDayButton.setBackground(getResources().getDrawable(R.drawable
                            .rect_5_tl_bl_red_redlight));
                    threeMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    yearButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    allButton.setBackground(getResources().getDrawable(R.drawable.rect_5_r_b_t_nomal));
                    monthButton.setTextColor(getResources().getColor(R.color.title_color));
                    sevenDayButton.setTextColor(getResources().getColor(R.color.text_color));
                    threeMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    yearButton.setTextColor(getResources().getColor(R.color.text_color));
                    allButton.setTextColor(getResources().getColor(R.color.text_color));
                    timeRange = TimeRange.month.getValue();
                } else if (checkedId == R.id.threemonth) {
                    threeMonthButton.setBackground(getResources().getDrawable(R.drawable
                            .press_rect_5_t_b_nomal));
                    monthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    sevenDayButton.setBackground(getResources().getDrawable(R.drawable
                            .rect_5_tl_bl_red_redlight));
                    yearButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    allButton.setBackground(getResources().getDrawable(R.drawable.rect_5_r_b_t_nomal));

                    threeMonthButton.setTextColor(getResources().getColor(R.color.title_color));
                    monthButton.setTextColor(getResources().getColor(R.color.text_color));
                    sevenDayButton.setTextColor(getResources().getColor(R.color.text_color));
                    yearButton.setTextColor(getResources().getColor(R.color.text_color));
                    allButton.setTextColor(getResources().getColor(R.color.text_color));
                    timeRange = TimeRange.threemonth.getValue();
                } else if (checkedId == R.id.year) {
                    yearButton.setBackground(getResources().getDrawable(R.drawable
                            .press_rect_5_t_b_nomal));
                    threeMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    monthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    sevenDayButton.setBackground(getResources().getDrawable(R.drawable
                            .rect_5_tl_bl_red_redlight));
                    allButton.setBackground(getResources().getDrawable(R.drawable.rect_5_r_b_t_nomal));
                    yearButton.setTextColor(getResources().getColor(R.color.title_color));
                    monthButton.setTextColor(getResources().getColor(R.color.text_color));
                    threeMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    sevenDayButton.setTextColor(getResources().getColor(R.color.text_color));
                    allButton.setTextColor(getResources().getColor(R.color.text_color));
                    timeRange = TimeRange.oneyear.getValue();
                } else if (checkedId == R.id.all) {
                    sevenDayButton.setBackground(getResources().getDrawable(R.drawable
                            .rect_5_tl_bl_red_redlight));
                    monthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    threeMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    yearButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    allButton.setBackground(getResources().getDrawable(R.drawable.press_rect_5_r_b_t_nomal));

                    allButton.setTextColor(getResources().getColor(R.color.title_color));
                    monthButton.setTextColor(getResources().getColor(R.color.text_color));
                    threeMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    yearButton.setTextColor(getResources().getColor(R.color.text_color));
                    sevenDayButton.setTextColor(getResources().getColor(R.color.text_color));
                    timeRange = TimeRange.all.getValue();
                }
                // After any range change both data sets reload: autoRefresh leads to the chart
                // request, and the table restarts below.
                refreshLayout.autoRefresh();
                // The table list is reloaded for the new range from its first page.
                currentPage = 1;
                // Clearing the flag makes the next list result replace itemList instead of
                // appending to a page of the old range.
                loadingMore = false;
                requestChainTradeList();
            }
        });

        // Toggles an indicator while keeping one to four selected. Unchecking the last one returns
        // early with a toast and sends no request. A fifth pick is refused with a toast, but the
        // item is still redrawn and the chart is requested again with the unchanged selection.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ChaintradingFragment.this.adapter.getData().get(position).isCheck() ==
                        true) { //点击后要变成不选中状态
                    if (selectedIds.size() == 1) {
                        ToastUtil.initToast("最少一个指标");
                        return;
                    } else {
                        // selectedIds holds Strings, so this is remove(Object), which drops the
                        // first entry equal to the item's id.
                        selectedIds.remove(ChaintradingFragment.this.adapter.getData().get(position).getId());
                        ChaintradingFragment.this.adapter.getData().get(position).setCheck(false);
                    }
                } else { //如果已经有了4项选择，就不能再选了，变成不选中的
                    if (selectedIds.size() >= 4) {
                        ToastUtil.initToast("最多4个指标对比");
                        ChaintradingFragment.this.adapter.getData().get(position).setCheck(false);
                    } else {
                        ChaintradingFragment.this.adapter.getData().get(position).setCheck(true);
                        selectedIds.add(ChaintradingFragment.this.adapter.getData().get(position).getId());
                    }
                }
                // Redraws the toggled item and fetches the chart for the new selection.
                ChaintradingFragment.this.adapter.notifyItemChanged(position);
                requestChainTrade();
            }
        });
    }

    /**
     * Puts a comma after each selected id, so ["a","b"] becomes "a,b," with a trailing comma. It
     * then requests the chart for the coin and the current range.
     */
    private void requestChainTrade() {

        joinedIds.delete(0, joinedIds.length());
        for (String id : selectedIds) {
            joinedIds.append(id + ",");
        }
        ((ProjectView.Presenter) getPresenter()).getChainTrade(coinUuid, timeRange, joinedIds.toString());
    }

    /**
     * Requests one table page; currentPage must already hold the page wanted.
     */
    private void requestChainTradeList() {
        ((ProjectView.Presenter) getPresenter()).getChainTradeList(coinUuid, timeRange, currentPage);
    }

    /**
     * Builds one series per TradeLineBean. Each series takes its legend name from its first data
     * point, so every line needs at least one point. Points whose value is empty or not numeric
     * are dropped, so values "1.5", "", "2" plot two points. Colors come from the chart_colors
     * string array in order.
     */
    private void renderLineCharts(List<TradeLineBean> linelist) {

        List<String> lineNames = new ArrayList<>();
        for (TradeLineBean data : linelist) {
            lineNames.add(data.getLinedata().get(0).getName());
        }

        List<List<LineChartItem>> lineValues = new ArrayList<>();
        for (int i = 0; i < linelist.size(); i++) {
            List<LineChartItem> valueItemList = new ArrayList<>();
            for (int j = 0; j < linelist.get(i).getLinedata().size(); j++) {
                if (!TextUtils.isEmpty(linelist.get(i).getLinedata().get(j).getValue()) && ComUtil.isNumeric
                        (linelist.get(i).getLinedata().get(j).getValue())) {
                    valueItemList.add(new ValueItem(Double.parseDouble(linelist.get(i).getLinedata().get(j)
                            .getValue()), linelist.get(i).getLinedata().get(j).getCreate_time()));
                }
            }

            lineValues.add(valueItemList);
        }

        String[] colorsstr = getResources().getStringArray(R.array.chart_colors);
        List<Integer> colors = new ArrayList<>();
        for (String str : colorsstr) {
            colors.add(Color.parseColor(str));
        }
        // The helper is created once and reused, so later results redraw the same chart.
        if (chartManager == null) {
            chartManager = new LineChartHelper(lineChart, "");
        }


        chartManager.setMultiLineData(lineValues, lineNames, colors);
        chartManager.setMarkerView(getContext(), lineValues, lineNames, colors);
    }

    /**
     * Stops both refresh indicators. If a next-page request failed, the page number steps back,
     * for example from 3 to 2, so the next bottom scroll asks for page 3 again.
     */
    @Override
    public void onError() {
        refreshLayout.loadMoreComplete();
        refreshLayout.refreshComplete();
        if (loadingMore) {
            currentPage = currentPage - 1;
            loadingMore = false;
        }
    }

    /**
     * Does nothing here; this screen reacts only to the chain-trade results of the shared view
     * interface.
     */
    @Override
    public void getProjectInfoResult(ProjectDetailBean detailBean) {

    }

    @Override
    public void getFollowResult(AttentionCoinBean data) {
    }

    @Override
    public void getFollowResultFull() {
    }

    /**
     * Ends both refresh indicators. With no chart lines it shows the no-data view. Otherwise it
     * draws the lines and, on the first result only, fills the indicator strip from
     * data.getCenter().
     */
    @Override
    public void getChainTradeResult(ChainTradeLineBean data) {
        refreshLayout.loadMoreComplete();
        refreshLayout.refreshComplete();
        if (data.getTop() == null || data.getTop().size() == 0) {
            contentLayout.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            renderLineCharts(data.getTop());
            setCenterData(data.getCenter());
        }
    }

    /**
     * Takes effect once per fragment: it marks only the first indicator checked and hands the list
     * to the adapter. Later calls do nothing, so check marks set by taps survive refreshes and
     * range changes.
     */
    private void setCenterData(List<ChainTradeBean> data) {
        if (!centerDataLoaded) {
            for (int i = 0; i < data.size(); i++) {
                if (i == 0) {
                    data.get(i).setCheck(true);
                }
            }
            adapter.setNewData(data);
            centerDataLoaded = true;
        }
    }

    /**
     * Merges the page into itemList, then takes the column headers from the names in the first
     * row's inner list, so every row is expected to follow that column order. With no rows the
     * table is left as it was.
     */
    @Override
    public void getChainTradeListResult(ChainTradeListBean data) {

        // A later page is appended to itemList; a first page replaces it.
        if (!loadingMore) {
            itemList.clear();
        }
        itemList.addAll(data.getList());
        totalPage = data.getTotalPage();
        // Cleared after merging so the next bottom scroll may load again.
        loadingMore = false;
        timeText.setText(data.getTime());

        if (itemList == null || itemList.size() == 0) {

        } else {
            List<ChainTradeBean> tempItemList = itemList.get(0).getList();
            List<String> headers = new ArrayList<>();
            for (ChainTradeBean item : tempItemList) {
                headers.add(item.getName());
            }


            // Headers are set only when the adapter is first made; later pages and ranges keep
            // those headers and only swap the rows.
            if (hAdapter == null) {
                hRecyclerView.setHeaderListData(headers);
                hAdapter = new HChaintradingAdapter(getContext(), R.layout.quate_item_layout);
                hAdapter.setItems(itemList);
                hRecyclerView.setAdapter(hAdapter);
            } else {
                hAdapter.setItems(itemList);
                hAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Does nothing here, like the other callbacks this screen doesn't use.
     */
    @Override
    public void getRichListResult(RichTotalBean data) {

    }

    @Override
    public void getprojectDisclosureResult(DisclosureBean bean) {

    }
}
