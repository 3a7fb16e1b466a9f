/*
 * Configures an MPAndroidChart BarChart in one pass. The nested Builder collects the chart,
 * context, data and display options, and build() fills in default colors and runs the private
 * constructor. Its setupChart styles the legend, chart and axes, draws single or grouped bars,
 * formats the left axis as percentages and attaches a marker. The created object is not returned,
 * so all effects land on the chart passed in; chart and context are required, and whichever data
 * list is set decides which bars are drawn.
 */
package com.lorlavio.lib_common.chart.barchart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.chart.ChartLabelFormatter;
import com.lorlavio.lib_common.chart.XYMarkerView;

import java.util.ArrayList;
import java.util.List;

public class BarChartBuilder {
    // 必需参数（final）
    private final BarChart chart;
    private final Context context;
    /**
     * Plain bar data, one bar per entry; null skips the single-bar path.
     */
    private final List<ChartEntry> singleData;
    /**
     * Grouped data, one inner list per series with entries aligned by index; null skips the
     * grouped path.
     */
    private final List<List<ChartEntry>> groupedData;
    /**
     * Data set names for grouped bars, read by series index, so it needs one element per inner
     * list of groupedData.
     */
    private final List<String> seriesNames;

    // 可选参数（final）
    private final int backgroundColor;
    private final boolean rightAxisEnabled;
    private final boolean highlightEnabled;
    private final boolean scaleEnabled;
    private final boolean doubleTapZoomEnabled;
    private final boolean descriptionEnabled;
    private final boolean pinchZoomEnabled;
    private final boolean legendEnabled;
    private final boolean leftAxisEnabled;
    private final float legendTextSize;
    /**
     * Bar width in x units, used only by the single-bar path; grouped bars derive their width from
     * groupSpace and the series count.
     */
    private final float barWidth;
    private final float groupSpace;
    private final float valueTextSize;
    /**
     * Number of bars or groups to fit on screen at first; 0 skips the initial zoom.
     */
    private final int visibleCount;
    private final int animDuration;
    /**
     * Per-series colors for grouped bars, indexed like seriesNames.
     */
    private final List<Integer> colors;
    private final boolean showLabels;
    private final int singleColor;

    private XYMarkerView markerView;
    private ChartLabelFormatter valueFormatter;
    private XAxis xAxis;
    private YAxis leftAxis;
    /**
     * Category labels from the last bar build, shared with the marker; stays null if neither data
     * list is set.
     */
    List<String> labels;

    private BarChartBuilder(Builder builder) {
        this.chart = builder.chart;
        this.context = builder.context;
        this.singleData = builder.singleData;
        this.groupedData = builder.groupedData;
        this.seriesNames = builder.seriesNames;
        this.backgroundColor = builder.backgroundColor;
        this.rightAxisEnabled = builder.rightAxisEnabled;
        this.highlightEnabled = builder.highlightEnabled;
        this.scaleEnabled = builder.scaleEnabled;
        this.doubleTapZoomEnabled = builder.doubleTapZoomEnabled;
        this.descriptionEnabled = builder.descriptionEnabled;
        this.pinchZoomEnabled = builder.pinchZoomEnabled;
        this.legendEnabled = builder.legendEnabled;
        this.leftAxisEnabled = builder.leftAxisEnabled;
        this.legendTextSize = builder.legendTextSize;
        this.barWidth = builder.barWidth;
        this.groupSpace = builder.groupSpace;
        this.valueTextSize = builder.valueTextSize;
        this.visibleCount = builder.visibleCount;
        this.animDuration = builder.animDuration;
        this.colors = builder.colors;
        this.showLabels = builder.showLabels;
        this.singleColor = builder.singleColor;

        // All chart work happens in the constructor, so creating an instance is how
        // Builder.build() applies the settings.
        setupChart();
    }

    private void setupChart() {
        // Left axis labels use the pie style, so a value such as 50.0 shows as "50%".
        valueFormatter = new ChartLabelFormatter("piechart");//给letfAxis使用

        //设置Legend的显示参数，比如显示方向，位置等
        Legend l = chart.getLegend();

        // modify the legend ...
        l.setForm(Legend.LegendForm.LINE);//图标显示为线
        l.setTextSize(legendTextSize);//区别项字体大小

        //设置图例底部对齐
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        //设置背景颜色
        chart.setBackgroundColor(backgroundColor);

        //设置右侧Y轴坐标显示
        chart.getAxisRight().setEnabled(rightAxisEnabled);
        chart.setScaleEnabled(scaleEnabled);//设置x轴和y轴上的两个手指缩放
        chart.setDoubleTapToZoomEnabled(doubleTapZoomEnabled);
        chart.setDrawValueAboveBar(false);//柱状图的值不绘制在柱子上方
        chart.getDescription().setEnabled(descriptionEnabled);//设置描述文字
        chart.setPinchZoom(pinchZoomEnabled);//设置捏合缩放
        chart.setHighlightPerTapEnabled(highlightEnabled);
        chart.setHighlightPerDragEnabled(highlightEnabled);

        xAxis = chart.getXAxis();  //返回图表的xAxis对象。
        leftAxis = chart.getAxisLeft();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴显示在底部
        xAxis.setGranularity(1f);//设置间距
        xAxis.setDrawGridLines(false);//禁用的获取场所竖线

        // The leftAxisEnabled flag only toggles horizontal grid lines; the axis's own enabled
        // state is not changed here.
        leftAxis.setDrawGridLines(leftAxisEnabled);
        leftAxis.setTextColor(context.getResources().getColor(R.color.text_color));
        leftAxis.setGridColor(context.getResources().getColor(R.color.line));
        // The left axis is fixed to 0–100 with 5 forced labels, giving ticks at 0, 25, 50, 75 and
        // 100; bars are not rescaled to fit values above 100.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setLabelCount(5, true);//设置y轴显示标签的数量 默认6个

        // If both lists are set, both paths run, and the grouped one, running second, replaces the
        // chart data, the labels and the axis label count.
        if (singleData != null) {
            buildSingleBars(singleData);
        }
        if (groupedData != null) {
            buildGroupedBars(groupedData);
        }

        // This is attached after the bar builds, and the marker comes last because it reads the
        // labels those builds produce.
        leftAxis.setValueFormatter(valueFormatter);

        attachMarker(context);
    }

    //构建分组柱状图
    private void buildGroupedBars(List<List<ChartEntry>> groupedData) {
        // Labels collect each distinct title across all series in first-seen order, while each bar
        // uses its index within its series as x, so series are expected to list categories in the
        // same order.
        int groupCount = groupedData.size();   //数据条数
        labels = new ArrayList<>();
        BarData data = new BarData();
        for (int i = 0; i < groupCount; i++) {
            List<ChartEntry> singleGroupData = groupedData.get(i);
            ArrayList<BarEntry> barEntries = new ArrayList<>();
            for (int j = 0; j < singleGroupData.size(); j++) {
                if (!labels.contains(singleGroupData.get(j).getTitle())) {
                    labels.add(singleGroupData.get(j).getTitle());
                }
                barEntries.add(new BarEntry(j, singleGroupData.get(j).getValue()));
            }
            // Series i takes its name and color at index i; fewer names or colors than series
            // throws IndexOutOfBoundsException.
            BarDataSet dataSet = new BarDataSet(barEntries, seriesNames.get(i));
            dataSet.setColor(colors.get(i));
            dataSet.setHighLightColor(colors.get(i));
            dataSet.setValueTextSize(valueTextSize);
            data.addDataSet(dataSet);
        }

        chart.getLegend().setEnabled(legendEnabled);

        // Labels are centered because groupBars below spreads each group over a whole group width.
        xAxis.setCenterAxisLabels(true);

        xAxis.setLabelCount(labels.size());

        if (showLabels) {
            xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));//设置X轴的标签
        }

        chart.setData(data);

        // 指定从最小X间隔集条形宽度
        float groupSpace = this.groupSpace;
        // Example with groupSpace 0.3 and 2 series: each slot is 0.7 / 2 = 0.35, so barSpace is
        // 0.035 and barWidth 0.315; a group is then 0.3 + 2 × 0.35 = 1.0 x units wide, and the
        // axis maximum equals the label count.
        float barSpace = ((1 - groupSpace) / groupCount) / 10f;
        float barWidth = ((1 - groupSpace) / groupCount / 10f) * 9f;
        // Bar width must be set before getGroupWidth, which sums bar width, bar space and group
        // space.
        data.setBarWidth(barWidth);
        chart.getXAxis().setAxisMinimum(0f);
        chart.getXAxis().setAxisMaximum(chart.getBarData().getGroupWidth(groupSpace, barSpace) * labels.size());

        // groupBars moves each bar's x from its index to its slot inside group k, starting at k
        // times the group width, which is why the axis range above is measured in group widths.
        data.groupBars(0f, groupSpace, barSpace);   //从0开始把分组应用到 xAxis X值，之后才会显示标签名
        // With visibleCount set, x is pre-zoomed by labels / visibleCount, e.g. 12 labels and 4
        // visible gives a 3× scale; with no more labels than that, an identity matrix is applied,
        // so there is no zoom.
        if (visibleCount != 0) {
            Matrix mScale = new Matrix();
            if (labels.size() > visibleCount) {
                mScale.postScale((float) labels.size() / (float) visibleCount, 1f);
            }
            chart.getViewPortHandler().refresh(mScale, chart, false);
        }
        //绘图动画，大部分动画效果在图表显示出来前必须呼叫这个方法
        chart.animateXY(animDuration, animDuration);
    }

    /**
     * Builds one data set with a bar per entry at x = index, all in singleColor and without value
     * text; labels keep duplicate titles in entry order.
     */
    private void buildSingleBars(final List<ChartEntry> singleData) {
        labels = new ArrayList<>();
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < singleData.size(); i++) {
            labels.add(singleData.get(i).getTitle());
            BarEntry barEntry = new BarEntry(i, singleData.get(i).getValue());
            barEntries.add(barEntry);
        }

        chart.getLegend().setEnabled(legendEnabled);
        xAxis.setLabelCount(labels.size());
        if (showLabels) {
            xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));//设置X轴的标签
        }
        BarDataSet dataSet = new BarDataSet(barEntries, "");
        dataSet.setColors(new int[]{singleColor});
        dataSet.setHighLightColor(singleColor);
        dataSet.setValueTextSize(valueTextSize);
        dataSet.setDrawValues(false);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        BarData data = new BarData(dataSets);
        chart.setData(data);
        // The width is applied after setData, on the same BarData object the chart now holds.
        data.setBarWidth(barWidth);

        if (visibleCount != 0) {
            Matrix mScale = new Matrix();
            if (labels.size() > visibleCount) {
                mScale.postScale((float) labels.size() / (float) visibleCount, 1f);
            }
            chart.getViewPortHandler().refresh(mScale, chart, false);
        }
        chart.animateY(animDuration);
        chart.animateX(animDuration);
    }

    public void attachMarker(Context context) {
        List<String> finalNames = new ArrayList<>();
        // The marker is created with the "piechart" type, so it shows only the label and the
        // entry's y with a percent sign and never reads line data.
        markerView = new XYMarkerView(context, "piechart");
        markerView.setChartView(chart); // For bounds control
        chart.setMarker(markerView); // Set the marker to the chart
        // The marker holds this exact list; when neither data list was set it is null and the
        // marker shows no rows.
        markerView.setAxisLabels(labels);
    }

    // 建造者类
    public static class Builder {
        // 必需参数
        private BarChart chart;
        private Context context;
        private List<ChartEntry> singleData;
        private List<List<ChartEntry>> groupedData;
        private List<String> seriesNames;

        // 可选参数 - 设置默认值
        private int backgroundColor = Color.WHITE;
        private boolean rightAxisEnabled = false;
        private boolean highlightEnabled = true;
        private boolean scaleEnabled = false;
        private boolean doubleTapZoomEnabled = false;
        private boolean descriptionEnabled = false;
        private boolean pinchZoomEnabled = true;
        private boolean legendEnabled = true;
        private boolean leftAxisEnabled = false;
        private float legendTextSize = 12f;
        private float barWidth = 0.3f;
        /**
         * Fraction of each x unit left empty between groups; it must stay below 1 for grouped bar
         * widths to be positive.
         */
        private float groupSpace = 0.3f;
        private float valueTextSize = 10f;
        /**
         * Defaults to 0, which leaves the viewport unzoomed.
         */
        private int visibleCount;
        private int animDuration = 500;
        private List<Integer> colors;
        private boolean showLabels = true;
        /**
         * Defaults to 0, which as an ARGB color is fully transparent.
         */
        private int singleColor;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder chart(BarChart chart) {
            this.chart = chart;
            return this;
        }

        public Builder singleData(List<ChartEntry> singleData) {
            this.singleData = singleData;
            return this;
        }

        public Builder groupedData(List<List<ChartEntry>> groupedData) {
            this.groupedData = groupedData;
            return this;
        }

        public Builder seriesNames(List<String> seriesNames) {
            this.seriesNames = seriesNames;
            return this;
        }

        // 设设置背景颜色
        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        // 设置右手Y轴坐标显示
        public Builder setRightAxisEnabled(boolean rightAxisEnabled) {
            this.rightAxisEnabled = rightAxisEnabled;
            return this;
        }

        // 设置高亮显示效果
        public Builder setHighlightEnabled(boolean highlightEnabled) {
            this.highlightEnabled = highlightEnabled;
            return this;
        }

        // 设置图表两个手指缩放
        public Builder setScaleEnabled(boolean scaleEnabled) {
            this.scaleEnabled = scaleEnabled;
            return this;
        }

        //设置双击是否能放大缩小图表
        public Builder setDoubleTapZoomEnabled(boolean doubleTapZoomEnabled) {
            this.doubleTapZoomEnabled = doubleTapZoomEnabled;
            return this;
        }

        // 设置描述文字
        public Builder setDescriptionEnabled(boolean descriptionEnabled) {
            this.descriptionEnabled = descriptionEnabled;
            return this;
        }

        //设置是否能捏合放大缩小图表
        public Builder setPinchZoomEnabled(boolean pinchZoomEnabled) {
            this.pinchZoomEnabled = pinchZoomEnabled;
            return this;
        }

        //图表区别项
        public Builder setLegendEnabled(boolean legendEnabled) {
            this.legendEnabled = legendEnabled;
            return this;
        }

        //显示左侧标签
        public Builder setLeftAxisEnabled(boolean leftAxisEnabled) {
            this.leftAxisEnabled = leftAxisEnabled;
            return this;
        }

        //图例字体大小
        public Builder setLegendTextSize(float legendTextSize) {
            this.legendTextSize = legendTextSize;
            return this;
        }

        //设置柱状图宽度
        public Builder setBarWidth(float barWidth) {
            this.barWidth = barWidth;
            return this;
        }

        //设置柱状图间隔宽度
        public Builder setGroupSpace(float groupSpace) {
            this.groupSpace = groupSpace;
            return this;
        }

        //柱状图上显示的字体大小
        public Builder setValueTextSize(float valueTextSize) {
            this.valueTextSize = valueTextSize;
            return this;
        }

        //设置柱状图显示个数
        public Builder setVisibleCount(int visibleCount) {
            this.visibleCount = visibleCount;
            return this;
        }

        //绘图动画(持续xxx毫秒)
        public Builder setAnimDuration(int animDuration) {
            this.animDuration = animDuration;
            return this;
        }

        public Builder setColors(List<Integer> colors) {
            this.colors = colors;
            return this;
        }

        //显示X轴标签
        public Builder setShowLabels(boolean showLabels) {
            this.showLabels = showLabels;
            return this;
        }

        public Builder setSingleColor(int singleColor) {
            this.singleColor = singleColor;
            return this;
        }

        /**
         * Loads default colors from R.array.chart_colors when none were given, parsing each string
         * with Color.parseColor, which throws IllegalArgumentException on a malformed entry; the
         * new instance is discarded because its construction already applied everything to the
         * chart.
         */
        public void build() {
            if (this.colors == null) {
                final String[] chartColor = context.getResources().getStringArray(R.array.chart_colors);
                List<Integer> lineColors = new ArrayList<Integer>();
                for (String color : chartColor) {
                    lineColors.add(Color.parseColor(color));
                }
                this.colors = lineColors;
            }
            new BarChartBuilder(this);
        }
    }
}
