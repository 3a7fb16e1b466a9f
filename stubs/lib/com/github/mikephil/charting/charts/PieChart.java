// Stand-in for MPAndroidChart's PieChart (library not served): a chart holding PieData and its hole/rotation settings.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues, mRotateEnabled = true, mDrawEntryLabels = true, mDrawCenterText = true, mDrawHole = true;
    private float mRotationAngle = 270f, mHoleRadiusPercent = 50f, mTransparentCircleRadiusPercent = 55f, mEntryLabelTextSize = 13f;

    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /**
     * These setters only store values: this stub draws no slices, hole, labels or centre text and
     * has no touch rotation, unlike the library.
     */
    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }

    public void setRotationAngle(float angle) { mRotationAngle = angle; }

    public void setRotationEnabled(boolean enabled) { mRotateEnabled = enabled; }

    public void setHoleRadius(float percent) { mHoleRadiusPercent = percent; }

    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadiusPercent = percent; }

    public void setDrawEntryLabels(boolean enabled) { mDrawEntryLabels = enabled; }

    public void setDrawCenterText(boolean enabled) { mDrawCenterText = enabled; }

    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }

    public void setEntryLabelTextSize(float size) { mEntryLabelTextSize = size; }
}
