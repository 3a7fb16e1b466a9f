// Stand-in for MPAndroidChart's BarData (library not served): the bar series, their width, and grouping them side by side.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float mBarWidth = 0.85f;

    public BarData() { super(); }

    public BarData(List<IBarDataSet> dataSets) { super(dataSets); }

    public void setBarWidth(float width) { mBarWidth = width; }

    /** Width of one group: every series' bar and bar space, plus the group space. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return mDataSets.size() * (mBarWidth + barSpace) + groupSpace;
    }

    /** Puts the i-th bars of all series next to each other from fromX on, one group per getGroupWidth. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int max = 0;
        for (IBarDataSet set : mDataSets) max = Math.max(max, set.getEntryCount());
        float interval = getGroupWidth(groupSpace, barSpace);
        for (int i = 0; i < max; i++) {
            float x = fromX + i * interval + groupSpace / 2f;
            for (IBarDataSet set : mDataSets) {
                x += barSpace / 2f + mBarWidth / 2f;
                if (i < set.getEntryCount()) set.getEntryForIndex(i).setX(x);
                x += mBarWidth / 2f + barSpace / 2f;
            }
        }
        notifyDataChanged();
    }
}
