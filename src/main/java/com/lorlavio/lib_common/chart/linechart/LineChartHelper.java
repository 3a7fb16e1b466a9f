/*
 * Wraps a MyLineChart. The constructor picks the Y-axis label formatter and styles the chart,
 * legend, X axis and left Y axis once; after that, setMultiLineData or setLineData fill the chart
 * with data. Each data method rebuilds xLabels from the items' labels and installs an X-axis
 * formatter that maps an entry's integer x position back into that list, so x values are list
 * indices rather than real values. setMarkerView passes the xLabels list held at that moment to
 * the marker, so call it after a data method. updateLineData then replaces the points of the first
 * data set and refreshes the marker in place.
 */
package com.lorlavio.lib_common.chart.linechart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.chart.ChartLabelFormatter;
import com.lorlavio.lib_common.chart.XYMarkerView;
import com.lorlavio.lib_common.view.MyLineChart;

import java.util.ArrayList;
import java.util.List;

public class LineChartHelper {

    private MyLineChart chart;
    private XAxis xAxis;
    private YAxis leftAxis;
    private XYMarkerView markerView;
    private IAxisValueFormatter axisFormatter;
    /**
     * Axis labels indexed by entry x position. Each data method assigns a new list, and the
     * formatters read this field when they run, so they always see the latest list.
     */
    List<String> xLabels;
    private ChartLabelFormatter valueFormatter;
    /**
     * The set built by setLineData, or the first set of the current data as fetched by
     * updateLineData.
     */
    LineDataSet lineDataSet;

    public LineChartHelper(MyLineChart lineChart, String charttype) {

        this.chart = lineChart;

        // TextUtils.isEmpty also covers null, so a missing chart type falls back to the
        // "linechart" formatter.
        if (TextUtils.isEmpty(charttype)) {

            valueFormatter = new ChartLabelFormatter("linechart");
        } else {
            valueFormatter = new ChartLabelFormatter(charttype);
        }
        // 配置图表
        configureChart();
        configureXAxis();
        // Must run after valueFormatter is assigned above, because the left axis takes that
        // formatter.
        configureLeftAxis();
    }

    /**
     * 配置图表
     */
    private void configureChart() {

        // 设置图表图标说明
        final Legend legend = chart.getLegend();
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setTextSize(8);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(true);
        legend.setXEntrySpace(10f);
        legend.setYEntrySpace(30f);

        // 设置图表背景颜色
        chart.setBackgroundColor(Color.WHITE);
        // 关闭右侧Y轴
        chart.getAxisRight().setEnabled(false);
        // 不允许放大缩小
        chart.setScaleEnabled(false);
        // 不允许双击放大
        chart.setDoubleTapToZoomEnabled(false);
        // 图表描述
        chart.getDescription().setEnabled(false);
        // 不设置背景网格
        chart.setDrawGridBackground(false);
        // 图表触屏
        chart.setTouchEnabled(true);
        // 没有数据时显示
        chart.setNoDataText("数据获取中...");

        chart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

                // Any gesture that ends as something other than a single tap, such as a drag,
                // clears the highlight so the marker disappears. A single tap keeps the
                // highlighted point and its marker.
                if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP) {
                    chart.highlightValues(null);
                }
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me, MotionEvent lastScrollEvent, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });

        chart.animateX(1500);
    }

    /**
     * 配置左边Y轴
     */
    private void configureLeftAxis() {

        leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        // The Y range is fixed to start at zero, so values below zero lie outside the drawn range.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextSize(8);
        leftAxis.setAxisLineColor(BaseApplication.getMyApplicationContext().getResources().getColor(R.color.text_color));
        leftAxis.setGridColor(BaseApplication.getMyApplicationContext().getResources().getColor(R.color.line));
        // With force set, the five labels are spread evenly from 0 to the axis maximum, so they
        // can fall on non-round values; valueFormatter turns them into text.
        leftAxis.setLabelCount(5, true);  // 固定显示5个标签
        leftAxis.setTextColor(BaseApplication.getMyApplicationContext().getResources().getColor(R.color.text_color));
        leftAxis.setValueFormatter(valueFormatter);
    }

    /**
     * 配置图表X轴
     */

    private void configureXAxis() {

        xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(8);
        xAxis.setDrawAxisLine(true);
        xAxis.setCenterAxisLabels(false);
        xAxis.setTextColor(BaseApplication.getMyApplicationContext().getResources().getColor(R.color.text_color));
        xAxis.setAvoidFirstLastClipping(true);
        // Matches the first entry, whose x index is 0.
        xAxis.setAxisMinimum(0f);

    }

    //设置多条线折线图(使用这个方法)
    public void setMultiLineData(List<List<LineChartItem>> lineSetList, List<String> nameList, List<Integer> colorList) {
        xLabels = new ArrayList<>();

        LineData data = new LineData();

        for (int k = 0; k < lineSetList.size(); k++) {
            List<LineChartItem> lineSet = lineSetList.get(k);
            if (lineSet == null || lineSet.size() == 0) {
                continue;
            }
            ArrayList<Entry> yValues = new ArrayList<>();
            for (int i = 0; i < lineSet.size(); i++) {
                if (!xLabels.contains(lineSet.get(i).getLabel())) {
                    xLabels.add(lineSet.get(i).getLabel());
                }
                yValues.add(new Entry(i, lineSet.get(i).getValue()));
            }
            LineDataSet dataSet = new LineDataSet(yValues, nameList.get(k));
            dataSet.setDrawCircles(false);
            dataSet.setDrawValues(false);
            dataSet.setLineWidth(0.8f);
            dataSet.enableDashedHighlightLine(5f, 5f, 0f);
            dataSet.setColor(colorList.get(k));

            data.addDataSet(dataSet);
        }

        // 设置X轴标签数，最多4个
        if (xLabels.size() < 4) {
            // With force on, the count is min(size, 4), evenly spaced from the axis minimum to the
            // maximum. For 10 points (x 0..9), the labels land at 0, 3, 6 and 9.
            xAxis.setLabelCount(xLabels.size(), true);

        } else {
            xAxis.setLabelCount(4, true);

        }
        axisFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // The axis position is truncated to an index, so 2.7 shows label 2. Positions past
                // the last label show an empty string.
                if (xLabels == null || (int) value >= xLabels.size()) {

                    return "";
                }
                return xLabels.get((int) value);
            }
        };

        xAxis.setValueFormatter(axisFormatter);

        chart.setData(data);
        chart.invalidate();
    }
    //设置单条折线
    public void setLineData(List<LineChartItem> lineSet, int color ) {

        // Single-line variant. Every point keeps its own label at its own index, even when labels
        // repeat; the legend is hidden and the set is unnamed.
        xLabels = new ArrayList<>();

        //Y 轴
        ArrayList<Entry> yValues = new ArrayList<>();
        for (int i = 0; i < lineSet.size(); i++) {
            // Labels are not deduplicated here, so label i always belongs to point i.
            xLabels.add(lineSet.get(i).getLabel());
            yValues.add(new Entry(i, lineSet.get(i).getValue()));
        }

        // 设置X轴标签数，最多4个
        if (xLabels.size() < 4) {
            xAxis.setLabelCount(xLabels.size(), true);
        } else {
            xAxis.setLabelCount(4, true);
        }

        axisFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (xLabels == null || xLabels.size() == 0 || (int) value >= xLabels.size()) {
                    return "";
                }
                return xLabels.get((int) value);
            }
        };

        xAxis.setValueFormatter(axisFormatter);

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();

        chart.getLegend().setEnabled(false);

        // Kept in the field so that updateLineData can work on the same set later.
        lineDataSet = new LineDataSet(yValues, "");
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setLineWidth(0.8f);
        lineDataSet.enableDashedHighlightLine(5f, 5f, 0f);
        lineDataSet.setColor(color);

        lineDataSets.add(lineDataSet);
        //LineData数据源设置
        LineData lineData = new LineData(lineDataSets);
        // Replaces whatever data the chart held before, including a multi-line data set.
        chart.setData(lineData);
        chart.invalidate();
    }

    /**
     * The marker receives every series, its names and its colors, so it can show each line's value
     * at the touched index.
     */
    public void setMarkerView(Context context, List<List<LineChartItem>> lineSetList, List<String> nameList, List<Integer> colorList) {

        markerView = new XYMarkerView(context, "");

        markerView.setChartView(chart); // For bounds control
        chart.setMarker(markerView); // Set the marker to the chart

        // 设置横坐标值
        markerView.setAxisLabels(xLabels);
        //点击具体折线显示曲线点
        markerView.setLineSetData(lineSetList);
        markerView.setNames(nameList);
        markerView.setMap_color(colorList);


    }
    //更新数据，刷新曲线
    public void updateLineData(List<LineChartItem> lineSet, List<List<LineChartItem>> lineSetList) {

        xLabels = new ArrayList<>();

        ArrayList<Entry> yValues = new ArrayList<>();
        for (int i = 0; i < lineSet.size(); i++) {
            xLabels.add(lineSet.get(i).getLabel());
            yValues.add(new Entry(i, lineSet.get(i).getValue()));
        }

        if (xLabels.size() < 4) {
            xAxis.setLabelCount(xLabels.size(), true);
        } else {
            xAxis.setLabelCount(4, true);
        }

        axisFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // No null check is needed, because xLabels was just assigned a fresh list above.
                if ((int) value >= xLabels.size()) {
                    return "";
                }
                return xLabels.get((int) value);
            }
        };

        xAxis.setValueFormatter(axisFormatter);

        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {

            // The cast holds for sets created by this class, because both data methods build
            // LineDataSet instances.
            lineDataSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
            lineDataSet.setValues(yValues);
            // 通知数据已经改变
            lineDataSet.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        }
        // Null unless setMarkerView ran earlier, in which case the marker is given the new labels
        // and series.
        if (markerView != null) {
            markerView.setAxisLabels(xLabels);
            markerView.setLineSetData(lineSetList);
        }
        chart.invalidate();

    }


}
