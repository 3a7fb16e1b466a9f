// Stand-in for MPAndroidChart's AxisBase (library not served): an axis' range, labels, grid and formatter; mEntries hold the label positions.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    public float[] mEntries = new float[]{};
    public float[] mCenteredEntries = new float[]{};
    public int mEntryCount;
    protected IAxisValueFormatter mAxisValueFormatter;
    protected boolean mDrawGridLines = true, mDrawAxisLine = true, mCenterAxisLabels, mForceLabels;
    protected int mGridColor, mAxisLineColor, mLabelCount = 6;
    protected float mAxisMinimum, mAxisMaximum, mGranularity = 1f;
    protected boolean mCustomAxisMin, mCustomAxisMax;

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }

    public void setGridColor(int color) { mGridColor = color; }

    public void setAxisLineColor(int color) { mAxisLineColor = color; }

    public void setAxisMinimum(float min) { mCustomAxisMin = true; mAxisMinimum = min; }

    public void setAxisMaximum(float max) { mCustomAxisMax = true; mAxisMaximum = max; }

    public void setGranularity(float granularity) { mGranularity = granularity; }

    public void setCenterAxisLabels(boolean enabled) { mCenterAxisLabels = enabled; }

    /**
     * mEntryCount is never computed here, whereas the library fills it when the axis is laid out.
     * So this stays false unless a caller sets mEntryCount.
     */
    public boolean isCenterAxisLabelsEnabled() { return mCenterAxisLabels && mEntryCount > 0; }

    public void setLabelCount(int count) { mLabelCount = Math.max(2, Math.min(25, count)); mForceLabels = false; }

    public void setLabelCount(int count, boolean force) { setLabelCount(count); mForceLabels = force; }

    public void setValueFormatter(IAxisValueFormatter f) { mAxisValueFormatter = f; }

    public IAxisValueFormatter getValueFormatter() { return mAxisValueFormatter; }
}
