// Stand-in for MPAndroidChart's BarDataSet (library not served): the bars of one series and their highlight colour.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int mHighLightColor;

    public BarDataSet(List<BarEntry> yVals, String label) { super(yVals, label); }

    public void setHighLightColor(int color) { mHighLightColor = color; }
}
