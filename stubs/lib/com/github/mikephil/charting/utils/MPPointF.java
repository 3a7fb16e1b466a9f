// Stand-in for MPAndroidChart's MPPointF (library not served): a point with float coordinates.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x, y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
