/*
 * Shows a line chart of total market value for a chosen time period, together with the current
 * value in dollars and in yuan. A choice in the radio group restyles the five period buttons,
 * stores the chosen TimeRange value in period and calls autoRefresh. The refresh handler then asks
 * the presenter for data for that period. getGlobalMarketValueResult draws the chart on the first
 * non-empty result, updates it on later ones, and sets both totals. chartHelper is shared between
 * calls so that the same chart is reused.
 */
package com.briratix.module_quate.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.briratix.module_quate.R;
import com.briratix.module_quate.presenter.marketValue.GlobalMarketValuePresenter;
import com.briratix.module_quate.presenter.marketValue.MarketValueView;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.quate.MarketRatioTotalBean;
import com.lorlavio.lib_common.bean.quate.MarketValueBean;
import com.lorlavio.lib_common.bean.quate.MarketValueList;
import com.lorlavio.lib_common.chart.ValueItem;
import com.lorlavio.lib_common.chart.linechart.LineChartHelper;
import com.lorlavio.lib_common.chart.linechart.LineChartItem;
import com.lorlavio.lib_common.period.TimeRange;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.view.MyBoldTextView;
import com.lorlavio.lib_common.view.MyLineChart;
import com.lorlavio.lib_common.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 币圈市值信息
 */
public class GlobalMarketFragment extends BaseLazyFragment implements MarketValueView.View {

    private EasyRefreshLayout refreshLayout;
    private MyLineChart lineChart;
    private TextView dateText;
    /**
     * Stays null until the first non-empty result, and drawChart uses that to choose between
     * creating the chart and updating it.
     */
    private LineChartHelper chartHelper;

    private TextView rmbMarketValueText;
    private MyBoldTextView marketValueText;


    private RadioGroup radioGroup;
    private RadioButton sevenDayButton, monthButton, threeMonthButton, yearButton, allButton;
    /**
     * Sent unchanged until a radio button is picked. The later values come from TimeRange.
     */
    private int period = 1;

    /**
     * Holds the latest list from the presenter, which is read only inside the result callback.
     */
    private List<MarketValueBean> marketValues;


    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return asView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.quate_fragment_market;
    }

    public MarketValueView.Presenter newPresenter() {
        return new GlobalMarketValuePresenter(getContext());
    }

    public MarketValueView.View asView() {
        return this;
    }

    @Override
    public void init(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeadView(new MyRefreshHeader(getContext()));

        lineChart = view.findViewById(R.id.single_line_chart);
        marketValueText = view.findViewById(R.id.market_value);
        rmbMarketValueText = view.findViewById(R.id.rmb_market_value);
        radioGroup = view.findViewById(R.id.radio_group);
        sevenDayButton = view.findViewById(R.id.seven);
        monthButton = view.findViewById(R.id.month);
        threeMonthButton = view.findViewById(R.id.threemonth);
        yearButton = view.findViewById(R.id.year);
        allButton = view.findViewById(R.id.all);
        dateText = view.findViewById(R.id.date);
        // Set once at init and not changed by later refreshes.
        dateText.setText(ComUtil.getFormatTime());

        initListeners();
    }

    private void initListeners() {
        refreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        // This screen has no paging. Load-more fetches nothing and only calls loadMoreComplete().
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                refreshLayout.loadMoreComplete();
            }

            @Override
            public void onRefreshing() {
                loadMarketValue();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // In each branch the picked button gets its pressed drawable and title_color, and
                // the other four get normal drawables and text_color. The first and last buttons
                // use drawables of their own, in both states, which differ from those of the
                // middle three.
                if (checkedId == sevenDayButton.getId()) {
                    sevenDayButton.setBackground(getResources().getDrawable(R.drawable.press_rect_5_tl_bl_red_redlight));
                    monthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    threeMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    yearButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    allButton.setBackground(getResources().getDrawable(R.drawable.rect_5_r_b_t_nomal));

                    sevenDayButton.setTextColor(getResources().getColor(R.color.title_color));
                    monthButton.setTextColor(getResources().getColor(R.color.text_color));
                    threeMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    yearButton.setTextColor(getResources().getColor(R.color.text_color));
                    allButton.setTextColor(getResources().getColor(R.color.text_color));
                    period = TimeRange.sevenday.getValue();
                } else if (checkedId == monthButton.getId()) {
                    monthButton.setBackground(getResources().getDrawable(R.drawable.press_rect_5_t_b_nomal));
                    sevenDayButton.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_bl_red_redlight));
                    threeMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    yearButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    allButton.setBackground(getResources().getDrawable(R.drawable.rect_5_r_b_t_nomal));

                    monthButton.setTextColor(getResources().getColor(R.color.title_color));
                    sevenDayButton.setTextColor(getResources().getColor(R.color.text_color));
                    threeMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    yearButton.setTextColor(getResources().getColor(R.color.text_color));
                    allButton.setTextColor(getResources().getColor(R.color.text_color));
                    period = TimeRange.month.getValue();
                } else if (checkedId == threeMonthButton.getId()) {
                    threeMonthButton.setBackground(getResources().getDrawable(R.drawable.press_rect_5_t_b_nomal));
                    monthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    sevenDayButton.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_bl_red_redlight));
                    yearButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    allButton.setBackground(getResources().getDrawable(R.drawable.rect_5_r_b_t_nomal));
                    threeMonthButton.setTextColor(getResources().getColor(R.color.title_color));
                    monthButton.setTextColor(getResources().getColor(R.color.text_color));
                    sevenDayButton.setTextColor(getResources().getColor(R.color.text_color));
                    yearButton.setTextColor(getResources().getColor(R.color.text_color));
                    allButton.setTextColor(getResources().getColor(R.color.text_color));
                    period = TimeRange.threemonth.getValue();
                } else if (checkedId == yearButton.getId()) {
                    yearButton.setBackground(getResources().getDrawable(R.drawable.press_rect_5_t_b_nomal));
                    threeMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    monthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    sevenDayButton.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_bl_red_redlight));
                    allButton.setBackground(getResources().getDrawable(R.drawable.rect_5_r_b_t_nomal));
                    yearButton.setTextColor(getResources().getColor(R.color.title_color));
                    monthButton.setTextColor(getResources().getColor(R.color.text_color));
                    threeMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    sevenDayButton.setTextColor(getResources().getColor(R.color.text_color));
                    allButton.setTextColor(getResources().getColor(R.color.text_color));
                    period = TimeRange.oneyear.getValue();
                } else if (checkedId == allButton.getId()) {
                    sevenDayButton.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_bl_red_redlight));
                    monthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    threeMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    yearButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    allButton.setBackground(getResources().getDrawable(R.drawable.press_rect_5_r_b_t_nomal));
                    allButton.setTextColor(getResources().getColor(R.color.title_color));
                    monthButton.setTextColor(getResources().getColor(R.color.text_color));
                    threeMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    yearButton.setTextColor(getResources().getColor(R.color.text_color));
                    sevenDayButton.setTextColor(getResources().getColor(R.color.text_color));
                    period = TimeRange.all.getValue();
                }
                // Runs after any checked change, including an id that matches no branch, and
                // reloads with whatever period is current.
                refreshLayout.autoRefresh();
            }
        });
    }

    private void loadMarketValue() {
        ((MarketValueView.Presenter) getPresenter()).getGlobalMarketValue(period);
    }

    @Override
    public void onFragmentFirst() {
        // The first load uses period's initial value unless a button has already been picked.
        refreshLayout.autoRefresh();
    }


    /**
     * Builds the market value line chart, or updates it if it already exists.
     *
     * @param list
     */
    private void drawChart(List<MarketValueBean> list) {
        // Wraps the single series in a list, since the marker view and updateLineData take the
        // series in that form.
        List lineList = new ArrayList<>();
        ArrayList<LineChartItem> chartItems = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Entries with an empty or non-numeric value are skipped, so the chart can have fewer
            // points than the list. For example, the values "12.5", "" and "abc" give a single
            // point, 12.5.
            if (!TextUtils.isEmpty(list.get(i).getValue()) && ComUtil.isNumeric(list.get(i).getValue())) {
                chartItems.add(new ValueItem(Double.parseDouble(list.get(i).getValue()), list.get(i).getCreate_time()));
            }
        }
        lineList.add(chartItems);
        // Only the first configured color is used, and only when the chart is created; updates
        // keep the existing line styling.
        String[] colors = getResources().getStringArray(R.array.chart_colors);
        if (chartHelper == null) {
            chartHelper = new LineChartHelper(lineChart, "marketValue");
            chartHelper.setLineData(chartItems, Color.parseColor(colors[0]));
            chartHelper.setMarkerView(getContext(), lineList, null, null);
        } else {
            chartHelper.updateLineData(chartItems, lineList);
        }
    }

    @Override
    public void getGlobalMarketValueResult(MarketValueList marketValueList) {
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete();
        marketValues = marketValueList.getList();
        // An empty or null list leaves the previous chart as it was, but the totals below are
        // still updated.
        if (marketValues != null && marketValues.size() > 0) {
            drawChart(marketValues);
        }
        // ComUtil.getBigNumber formats the raw value strings; the dollar figure gets a "$" prefix
        // and the yuan figure a "≈¥" prefix.
        marketValueText.setText(("$" + ComUtil.getBigNumber(marketValueList.getValue())));
        rmbMarketValueText.setText(("≈¥" + ComUtil.getBigNumber(marketValueList.getRmb_value())));
    }

    /**
     * Left empty because this screen requests neither ratio nor follow data.
     */
    @Override
    public void getGlobalMarketValueRatioResult(MarketRatioTotalBean result) {

    }

    @Override
    public void getFollowResult(AttentionCoinBean attentionCoinBean) {

    }

    @Override
    public void onError() {
        // Only the indicators are stopped; the chart and totals keep their last values.
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete();
    }
}
