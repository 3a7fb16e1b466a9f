/*
 * Builds one equal-width TextView tab per title and keeps it in step with a ViewPager in both
 * directions. A tap on a tab reports a select or reselect to the listener and then moves the
 * pager, while the pager's page-change callback restyles the tabs and redraws. The selected field
 * is the state that select writes and dispatchDraw reads to paint a fixed-width bar under that
 * tab. setViewPager must run before updateTab, showMsg, hideMsg or setMsgMargin, because those
 * read the child views and titles it creates.
 */
package com.lorlavio.lib_common.widget.CustomSlidingTabLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * A row of titled tabs bound to a ViewPager: tapping a tab shows its page, and the shown page's
 * tab is highlighted with an indicator line below it.
 */
public class CustomSlidingTablayout extends LinearLayout {
    /**
     * Used for every indicator draw; its colour is the same one select gives the highlighted
     * title.
     */
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private float indicatorWidthDp = 20;
    /**
     * Index of the highlighted tab. It starts at 0 and only select changes it, so dispatchDraw
     * checks it against the child count.
     */
    private int selected;
    private String[] titles;
    private OnTabSelectListener tabSelectListener;

    public CustomSlidingTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(Color.parseColor("#E20000"));
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        viewPager = vp;
        this.titles = titles;
        // Drops the tabs from an earlier call, so calling again replaces the tabs instead of
        // adding more.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Copied to a final local so that each click listener captures its own index.
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabSelectListener != null) {
                        // Read before setCurrentItem below, so the current item is still the old
                        // page: tapping the page already shown reports a reselect, and tapping any
                        // other tab reports a select.
                        if (page == viewPager.getCurrentItem()) {
                            tabSelectListener.onTabReselect(page);
                        } else {
                            tabSelectListener.onTabSelect(page);
                        }
                    }
                    viewPager.setCurrentItem(page);
                }
            });
            // Zero width with weight 1 splits the row evenly; for example, four titles each get a
            // quarter of the width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Highlights the pager's current page at once, because onPageSelected fires only on a
        // later change.
        select(vp.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        tabSelectListener = listener;
    }

    public void setIndicatorWidth(float indicatorWidthDp) {
        this.indicatorWidthDp = indicatorWidthDp;
        invalidate();
    }

    /** Shows the tab's title again, without a count. */
    public void updateTab(int position) {
        ((TextView) getChildAt(position)).setText(titles[position]);
    }

    /** Shows a count of unread items after the tab's title. */
    public void showMsg(int position, int num) {
        ((TextView) getChildAt(position)).setText(titles[position] + " " + num);
    }

    public void hideMsg(int position) {
        updateTab(position);
    }

    /** Moves the tab's title and count by the given offsets (dp). */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels and truncates: at density 3, a left offset of 4.5 dp becomes 13
        // px. Top and right padding are set to 0.
        getChildAt(position).setPadding((int) (leftPadding * density), 0, 0, (int) (bottomPadding * density));
    }

    private void select(int position) {
        selected = position;
        // Restyles every tab, so the previously highlighted one goes back to grey and normal
        // weight.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(Color.parseColor(i == position ? "#E20000" : "#666666"));
            tab.setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // With no tabs yet, or an index past the last tab, there is nothing to underline.
        if (selected >= getChildCount()) {
            return;
        }
        View tab = getChildAt(selected);
        float density = getResources().getDisplayMetrics().density;
        // The bar is centred on the tab. For a tab spanning 100–300 px, a width of 20 dp and
        // density 2, center is 200 and half is 20, so the bar covers 180–220 px.
        float center = (tab.getLeft() + tab.getRight()) / 2f, half = indicatorWidthDp * density / 2f;
        // The bar fills the bottom 2 dp of the layout and is drawn after the children, so it sits
        // over them.
        canvas.drawRect(center - half, getHeight() - 2 * density, center + half, getHeight(), indicatorPaint);
    }
}
