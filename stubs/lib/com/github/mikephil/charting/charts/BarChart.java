// Stand-in for MPAndroidChart's BarChart (library not served): a chart holding BarData.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /**
     * Only stored: this stub draws no bars, so the setting has no visible effect.
     */
    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }

    public BarData getBarData() { return mData; }
}
