// Stand-in for MagicIndicator's SimplePagerTitleView (not served): a centred title drawn in the selected or the normal colour.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    protected int mSelectedColor;
    protected int mNormalColor;

    /**
     * Adds no side padding and no end ellipsis, unlike the library view's constructor.
     */
    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    @Override
    public void onSelected(int index, int totalCount) { setTextColor(mSelectedColor); }

    @Override
    public void onDeselected(int index, int totalCount) { setTextColor(mNormalColor); }

    public void setSelectedColor(int selectedColor) { mSelectedColor = selectedColor; }

    public void setNormalColor(int normalColor) { mNormalColor = normalColor; }
}
