// Stand-in for MPAndroidChart's Transformer (library not served): maps chart values to pixels with the view port's matrix.
package com.github.mikephil.charting.utils;

public class Transformer {
    protected ViewPortHandler mViewPortHandler;

    public Transformer(ViewPortHandler viewPortHandler) { mViewPortHandler = viewPortHandler; }

    public void pointValuesToPixel(float[] pts) { mViewPortHandler.getMatrixTouch().mapPoints(pts); }
}
