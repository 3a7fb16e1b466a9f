// Stand-in for MagicIndicator's LinePagerIndicator (not served): keeps its line settings and the selected page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * Draws nothing, unlike the library's line indicator: mode, width, radius and colours are only
 * stored.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private int mMode;
    private float mLineWidth, mRoundRadius;
    private List<Integer> mColors;
    private int mSelected;

    public LinePagerIndicator(Context context) { super(context); }

    public void setMode(int mode) { mMode = mode; }

    public void setLineWidth(float lineWidth) { mLineWidth = lineWidth; }

    public void setRoundRadius(float roundRadius) { mRoundRadius = roundRadius; }

    public void setColors(Integer... colors) { mColors = Arrays.asList(colors); }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        invalidate();
    }
}
