/*
 * Redraws X-axis labels with its own edge handling. drawLabels collects the axis entry positions
 * (the centered ones when centering is on), converts them to pixels in one batch, and draws each
 * label whose x lies inside the view's horizontal bounds. The label text always comes from
 * mEntries, even when centered positions set where the label is drawn. When avoid-first-last
 * clipping is on, the first label is moved right by half its width, and the last label is moved
 * left only when it is too wide for the right margin and would run past the chart.
 */
package com.lorlavio.lib_common.chart.linechart;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineValueRenderer extends XAxisRenderer {

    public LineValueRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {

        super(viewPortHandler, xAxis, trans);
    }

    @Override
    protected void drawLabels(Canvas c, float y_offset, MPPointF anchor) {
        float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();

        boolean centeringEnabled = mXAxis.isCenterAxisLabelsEnabled();

        // The array holds interleaved x,y pairs as the transformer expects; only the x slots are
        // filled, because only horizontal placement matters.
        float[] positions = new float[mXAxis.mEntryCount * 2];

        for (int j = 0; j < positions.length; j += 2) {

            if (centeringEnabled) {
                positions[j] = mXAxis.mCenteredEntries[j / 2];

            } else {
                positions[j] = mXAxis.mEntries[j / 2];
            }
        }

        // Converts the value positions to pixels in place.
        mTrans.pointValuesToPixel(positions);


        for (int i = 0; i < positions.length; i += 2) {

            float x = positions[i];

            if (mViewPortHandler.isInBoundsX(x)) {

                String label = mXAxis.getValueFormatter().getFormattedValue(mXAxis.mEntries[i / 2], mXAxis);

                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    // The count > 1 check keeps a lone label from being treated as the last one.
                    if (i / 2 == mXAxis.mEntryCount - 1 && mXAxis.mEntryCount > 1) {

                        // 获取绘制文本的宽度大小
                        float width = Utils.calcTextWidth(mAxisLabelPaint, label);

                        // Example: a 60 px label with a 20 px right offset is wider than 40, so if
                        // x + 60 passes the chart width, the label moves 30 px left.
                        if (width > mViewPortHandler.offsetRight() * 2
                                && x + width > mViewPortHandler.getChartWidth()) {
                            // 将值向相反方向移动
                            x -= width / 2;
                        }
                    } else if (i == 0) { // avoid clipping of the first

                        // The first label is centered on its x, so moving it by half its width
                        // makes its left edge start at the entry.
                        float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                        // 将值向相同方向移动
                        x += width / 2;
                    } else if (i == (mXAxis.mEntryCount - 1) * 2) {

                        // 获取绘制文本的宽度大小
                        x -= Utils.calcTextWidth(mAxisLabelPaint, label) / 2f;
                    }
                }
                drawLabel(c,label, x, y_offset, anchor, labelRotationAngleDegrees);
            }
        }
    }
}
