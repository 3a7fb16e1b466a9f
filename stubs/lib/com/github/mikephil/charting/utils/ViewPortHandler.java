// Stand-in for MPAndroidChart's ViewPortHandler (library not served): the chart's size, content bounds and zoom matrix.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth, mChartHeight;

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
        mContentRect.set(0, 0, width, height);
    }

    public float getChartWidth() { return mChartWidth; }

    public float offsetRight() { return mChartWidth - mContentRect.right; }

    public boolean isInBoundsX(float x) { return x >= mContentRect.left && x <= mContentRect.right; }

    public Matrix getMatrixTouch() { return mMatrixTouch; }

    /** Takes over the zoom/translation matrix and redraws the chart if asked. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        if (invalidate) chart.invalidate();
        return mMatrixTouch;
    }
}
