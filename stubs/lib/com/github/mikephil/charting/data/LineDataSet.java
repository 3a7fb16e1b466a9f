// Stand-in for MPAndroidChart's LineDataSet (library not served): a line's entries, width, circles and dashed highlight line.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float mLineWidth = 2.5f;
    private boolean mDrawCircles = true;
    private float[] mHighlightDash;

    public LineDataSet(List<Entry> yVals, String label) { super(yVals, label); }

    public void setLineWidth(float width) { mLineWidth = Math.max(0.2f, Math.min(10f, width)); }

    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        mHighlightDash = new float[]{lineLength, spaceLength, phase};
    }
}
