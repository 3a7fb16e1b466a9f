package com.lorlavio.lib_common.chart.linechart;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * X-axis renderer that shifts edge labels sideways by half their text width so they are not
 * clipped at the chart's edges.
 */
public class LineValueRenderer extends XAxisRenderer {

    public LineValueRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {

        super(viewPortHandler, xAxis, trans);
    }

    @Override
    protected void drawLabels(Canvas c, float y_offset, MPPointF anchor) {
        float textOffset = mXAxis.M();

        boolean isXOffset = mXAxis.c();

        // Two floats per label. Only the even slots are filled; the odd slots stay 0 for the
        // transform.
        float[] positions = new float[mXAxis.d * 2];

        for (int j = 0; j < positions.length; j += 2) {

            if (isXOffset) {
                positions[j] = mXAxis.c[j / 2];

            } else {
                positions[j] = mXAxis.b[j / 2];
            }
        }

        // Converts the value positions into pixel positions in place.
        mTrans.a(positions);


        for (int i = 0; i < positions.length; i += 2) {

            float x = positions[i];

            if (mViewPortHandler.e(x)) {

                // The label text comes from the untransformed value, while x is the transformed
                // pixel position.
                String label = mXAxis.q().getFormattedValue(mXAxis.b[i / 2], mXAxis);

                if (mXAxis.N()) {
                    if (i == mXAxis.d - 1 && mXAxis.d > 1) {

                        // 获取绘制文本的宽度大小
                        float width = Utils.a(d,label);

                        if (width > mViewPortHandler.c() * 2
                                && x + width > mViewPortHandler.o()) {
                            // 将值向相反方向移动
                            x -= width / 2;
                        }
                    } else if (i == 0) { // avoid clipping of the first

                        // The first label moves right by half its width. For example, a 40 px
                        // label moves 20 px.
                        float width = Utils.a(d, label);
                        // 将值向相同方向移动
                        x += width / 2;
                    } else if (i == (mXAxis.d - 1) * 2) {

                        // 获取绘制文本的宽度大小
                        x -= Utils.a(d,label) / 2f;
                    }
                }
                // Draws at the possibly shifted x; labels failing the check above are skipped
                // entirely.
                drawLabel(c,label, x, y_offset, anchor, textOffset);
            }
        }
    }
}
