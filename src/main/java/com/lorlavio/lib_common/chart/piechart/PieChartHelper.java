/*
 * Configures a PieChart through a builder. PieChartBuilder holds defaults and chained setters.
 * build() fills in colors from the R.array.chart_colors resource when none were given, then
 * constructs the helper, whose constructor copies every setting and at once applies them and binds
 * the data. The helper is neither returned nor stored; its only effect is the configured chart.
 * Call all setters before build(). The chart and items must be set, and the context too when no
 * colors are supplied.
 */
package com.lorlavio.lib_common.chart.piechart;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.lorlavio.lib_common.R;

import java.util.ArrayList;
import java.util.List;

public class PieChartHelper {

    private Context context;
    private PieChart chart;
    private List<PieChartItem> items;
    private boolean usePercentValues;
    private boolean drawEntryLabels;
    private float rotationAngle;
    private boolean holeEnabled;
    private boolean rotationEnabled;
    private float holeRadius;
    private boolean drawCenterText;
    private boolean legendEnabled;
    private float transparentCircleRadius;
    private int animationDuration;
    private int backgroundColor;
    private int labelTextSize;
    private boolean animateEnabled;
    private boolean touchEnabled;
    private float selectionShift;
    private float sliceSpace;
    private List<Integer> colors;

    private String centerText;


        /**
         * Private, so it can only be reached through the builder. configureChart is the last step,
         * after every field has been copied.
         */
        private PieChartHelper(PieChartBuilder builder) {
        this.context = builder.context;
        this.items = builder.items;
        this.usePercentValues = builder.usePercentValues;
        this.drawEntryLabels = builder.drawEntryLabels;
        this.rotationAngle = builder.rotationAngle;
        this.holeEnabled = builder.holeEnabled;
        this.rotationEnabled = builder.rotationEnabled;
        this.holeRadius = builder.holeRadius;
        this.drawCenterText = builder.drawCenterText;
        this.legendEnabled = builder.legendEnabled;
        this.transparentCircleRadius = builder.transparentCircleRadius;
        this.animationDuration = builder.animationDuration;
        this.backgroundColor = builder.backgroundColor;
        this.labelTextSize = builder.labelTextSize;
        this.animateEnabled = builder.animateEnabled;
        this.touchEnabled = builder.touchEnabled;
        this.sliceSpace = builder.sliceSpace;
        this.colors = builder.colors;
        this.chart = builder.chart;
        this.centerText=builder.centerText;
        this.selectionShift = builder.selectionShift;
        configureChart();
    }

    private void configureChart() {
        chart.setUsePercentValues(usePercentValues);
        chart.getDescription().setEnabled(false);
        chart.setRotationAngle(rotationAngle);
        chart.setRotationEnabled(rotationEnabled);
        // Taps never highlight a slice, so selectionShift matters only for highlights set from
        // code.
        chart.setHighlightPerTapEnabled(false);
        chart.setHoleRadius(holeRadius);
        chart.setDrawEntryLabels(drawEntryLabels);
        chart.setDrawHoleEnabled(holeEnabled);
        chart.setTouchEnabled(touchEnabled);
        chart.setBackgroundColor(backgroundColor);
        chart.setEntryLabelTextSize(labelTextSize);
        chart.setDrawCenterText(false);
        chart.setTransparentCircleRadius(transparentCircleRadius);
        chart.getLegend().setEnabled(legendEnabled);
        // The data is bound before animateY so that the animation plays on the new slices.
        setPieData();
        if (animateEnabled) {
            chart.animateY(animationDuration);
        }
    }

    private void setPieData() {
        ArrayList<PieEntry> entries = new ArrayList<>();
        // items must not be null. Each item becomes one slice, in list order.
        for (PieChartItem item : items) {
            entries.add(new PieEntry(item.getValue(), item.getLabel()));
        }
        // centerText becomes the data set's label; it is not passed to the chart's center.
        PieDataSet dataSet = new PieDataSet(entries,centerText);
        dataSet.setDrawValues(false);
        dataSet.setSelectionShift(selectionShift);
        dataSet.setSliceSpace(sliceSpace);
        // If there are fewer colors than slices, the data set reuses them from the start of the
        // list.
        dataSet.setColors(colors);
        PieData pieData = new PieData(dataSet);
        chart.setData(pieData);
        chart.invalidate();
    }




 /**
  * The defaults give a donut with a hole of 50, a slice gap of 2, a white background, no selection
  * shift and a 500 ms Y animation.
  */
 public static  class PieChartBuilder {
        private Context context;
        private List<PieChartItem> items;
        private boolean usePercentValues = false;
        private boolean drawEntryLabels = false;
        private float rotationAngle = 0f;
        private boolean holeEnabled = true;
        private boolean rotationEnabled = true;
        private float holeRadius = 50f;
        private boolean drawCenterText = false;
        private boolean legendEnabled = true;
        private float transparentCircleRadius = 10f;
        private int animationDuration = 500;
        private int backgroundColor = Color.WHITE;
        private int labelTextSize = 12;
        private boolean animateEnabled = true;
        private boolean touchEnabled = true;
        private float selectionShift = 0f;
        private float sliceSpace = 2f;
        /**
         * Left null unless set; build() then loads the palette from resources.
         */
        private List<Integer> colors;

        private PieChart chart;
     private String centerText;

     public PieChartBuilder() {
        }

        public PieChartBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

     public PieChartBuilder setItems(List<PieChartItem> items) {
            this.items = items;
            return this;
        }

     public PieChartBuilder setUsePercentValues(boolean usePercentValues) {
            this.usePercentValues = usePercentValues;
            return this;
        }

  public PieChartBuilder setDrawEntryLabels(boolean drawEntryLabels) {
            this.drawEntryLabels = drawEntryLabels;
            return this;
        }

  public PieChartBuilder setRotationAngle(float rotationAngle) {
            this.rotationAngle = rotationAngle;
            return this;
        }

  public PieChartBuilder setHoleEnabled(boolean holeEnabled) {
            this.holeEnabled = holeEnabled;
            return this;
        }

  public PieChartBuilder setRotationEnabled(boolean rotationEnabled) {
            this.rotationEnabled = rotationEnabled;
            return this;
        }

  public PieChartBuilder setHoleRadius(float holeRadius) {
            this.holeRadius = holeRadius;
            return this;
        }

   public PieChartBuilder setDrawCenterText(boolean drawCenterText) {
            this.drawCenterText = drawCenterText;
            return this;
        }

   public PieChartBuilder setLegendEnabled(boolean legendEnabled) {
            this.legendEnabled = legendEnabled;
            return this;
        }

  public PieChartBuilder setTransparentCircleRadius(float transparentCircleRadius) {
            this.transparentCircleRadius = transparentCircleRadius;
            return this;
        }

   public PieChartBuilder setAnimationDuration(int animationDuration) {
            this.animationDuration = animationDuration;
            return this;
        }

   public PieChartBuilder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

   public PieChartBuilder setLabelTextSize(int labelTextSize) {
            this.labelTextSize = labelTextSize;
            return this;
        }

 public PieChartBuilder setAnimateEnabled(boolean animateEnabled) {
            this.animateEnabled = animateEnabled;
            return this;
        }

 public PieChartBuilder setTouchEnabled(boolean touchEnabled) {
            this.touchEnabled = touchEnabled;
            return this;
        }

public PieChartBuilder setSelectionShift(float selectionShift) {
            this.selectionShift = selectionShift;
            return this;
        }

   public PieChartBuilder setSliceSpace(float sliceSpace) {
            this.sliceSpace = sliceSpace;
            return this;
        }

     public PieChartBuilder setColors(List<Integer> colors) {
            this.colors = colors;
            return this;
        }

public PieChartBuilder setChart(PieChart chart) {
            this.chart = chart;
            return this;
        }

     public PieChartBuilder setCenterText(String centertext){

         this.centerText=centertext;
         return this;
     }

 /**
  * Returns nothing. Calling it again applies the current settings to the chart once more.
  */
 public void  build(){

            // context is only read on this path, so it may stay unset when colors are given.
            if (colors == null) {
                String[] colorStrings = context.getResources().getStringArray(R.array.chart_colors);
                List<Integer> colorList = new ArrayList<>();
                for (String colorString : colorStrings) {
                    // Color.parseColor throws IllegalArgumentException for any string it cannot
                    // parse.
                    colorList.add(Color.parseColor(colorString));
                }
                colors = colorList;
            }

            new PieChartHelper(this);

        }


    }
}
