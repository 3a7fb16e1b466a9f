// Stand-in for MPAndroidChart's PieDataSet (library not served): the slices, their spacing and selection shift.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    private float mSliceSpace, mShift = 18f;

    public PieDataSet(List<PieEntry> yVals, String label) { super(yVals, label); }

    public void setSliceSpace(float spaceDp) { mSliceSpace = Math.max(0f, Math.min(20f, spaceDp)); }

    public void setSelectionShift(float shift) { mShift = shift; }
}
