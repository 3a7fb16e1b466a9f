// Stand-in for MPAndroidChart's XAxisRenderer (library not served): draws the x axis labels at their transformed positions.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {
    protected XAxis mXAxis;
    protected Transformer mTrans;
    protected ViewPortHandler mViewPortHandler;
    protected Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
    }

    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) positions[i] = mXAxis.mEntries[i / 2];
        mTrans.pointValuesToPixel(positions);
        for (int i = 0; i < positions.length; i += 2) {
            if (mViewPortHandler.isInBoundsX(positions[i])) {
                String label = mXAxis.getValueFormatter().getFormattedValue(mXAxis.mEntries[i / 2], mXAxis);
                drawLabel(c, label, positions[i], pos, anchor, mXAxis.getLabelRotationAngle());
            }
        }
    }

    /**
     * The anchor and angle are ignored here: the text is drawn unrotated with its baseline at y,
     * whereas the library anchors and rotates each label.
     */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        c.drawText(formattedLabel, x, y, mAxisLabelPaint);
    }
}
