/*
 * Binds one ChoumaTotalBean per row as a pie chart with its own legend list. bindRich builds
 * legend rows from the item's piedata. It then stores the item in mPieItem, and initPieChart reads
 * that field to build one slice per entry through PieChartHelper. The chart's built-in legend is
 * turned off because the legend RecyclerView replaces it.
 */
package com.briratix.module_quate.adapter;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.github.mikephil.charting.charts.PieChart;
import com.lorlavio.lib_common.bean.quate.ChouMaBean;
import com.lorlavio.lib_common.bean.quate.ChoumaTotalBean;
import com.lorlavio.lib_common.bean.quate.PieChartLegendBean;
import com.lorlavio.lib_common.chart.ValueEntry;
import com.lorlavio.lib_common.chart.piechart.PieChartHelper;
import com.lorlavio.lib_common.chart.piechart.PieChartItem;

import java.util.ArrayList;
import java.util.List;

public class ComparisonRichAdapter extends BaseQuickAdapter {

    /**
     * Set on each bind just before initPieChart reads it. It holds the item of whichever row was
     * bound most recently.
     */
    private ChoumaTotalBean mPieItem;

    public ComparisonRichAdapter() {
        super(R.layout.quate_item_comparisonrich, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRich(helper, (ChoumaTotalBean) item);
    }

    protected void bindRich(BaseViewHolder helper, ChoumaTotalBean item) {
        // A new legend adapter and layout manager are created on every bind, even when the view is
        // recycled, and each replaces the one attached before. piedata must be non-null, or the
        // loop below throws.
        PieChartLegendAdapter legendAdapter = new PieChartLegendAdapter();
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.legend_recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(legendAdapter);

        List<PieChartLegendBean> totalLists = new ArrayList<>();

        for (int j=0;j<item.getPiedata().size();j++){
            PieChartLegendBean pieChartLegendBean=new PieChartLegendBean();
            pieChartLegendBean.setName(((ChouMaBean) item.getPiedata().get(j)).getName());
            // The legend shows the raw value string, for example "12.5%", while the chart parses
            // the same string into a number.
            pieChartLegendBean.setRate(((ChouMaBean) item.getPiedata().get(j)).getValue());
            totalLists.add(pieChartLegendBean);
        }
        legendAdapter.setNewData(totalLists);
        PieChart mPieChart = (PieChart) helper.getView(R.id.mPieChart);

        // This assignment must come before initPieChart, which reads its data only from this
        // field.
        mPieItem = item;
        initPieChart(mPieChart);
    }

    // The chart is drawn from the piedata entries of the item last bound in bindRich.
    private void initPieChart(PieChart mPieChart) {
        ArrayList<PieChartItem> items = new ArrayList<>();
        // Each piedata entry becomes one slice, in the same order as the legend rows. Its value
        // is a share such as "12.5%"; the "%" is dropped before parsing.
        for (int j = 0; j < mPieItem.getPiedata().size(); j++) {
            ChouMaBean bean = (ChouMaBean) mPieItem.getPiedata().get(j);
            // Only "%" is stripped. A value that is empty or contains any other non-numeric text
            // makes parseDouble throw NumberFormatException.
            items.add(new ValueEntry(Double.parseDouble(bean.getValue().replace("%", "")), bean.getName()));
        }
        // Draws on a black background with 12-point labels, a 40 hole radius, no center text, a
        // 90-degree start rotation and a two-second animation.
        new PieChartHelper.PieChartBuilder()
                .setContext(mContext)
                .setChart(mPieChart)
                .setItems(items)
                .setBackgroundColor(Color.BLACK)
                .setLabelTextSize(12)
                .setDrawCenterText(false)
                .setAnimationDuration(2000)
                .setRotationAngle(90.0F)
                .setTransparentCircleRadius(10.0F)
                .setSliceSpace(10.0F)
                .setSelectionShift(1.0F)
                .setHoleRadius(40.0F)
                .setLegendEnabled(false)
                .build();
    }

}
