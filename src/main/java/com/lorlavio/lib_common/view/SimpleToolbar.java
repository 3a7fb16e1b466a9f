/*
 * Builds a horizontal bar in code: a fixed back text on the left and a TabLayout filling the rest.
 * Callers attach a click listener to the back text and tab-selection listeners to the tabs.
 */
package com.lorlavio.lib_common.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar with a back title on the left and tabs in the middle.
 */
public class SimpleToolbar extends LinearLayout {
    private final TextView leftTitle;
    private final TabLayout middleTabs;

    public SimpleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftTitle = new TextView(context);
        leftTitle.setText("返回");
        // Padding is in pixels, applied only left and right of the back text.
        leftTitle.setPadding(24, 0, 24, 0);
        addView(leftTitle);
        middleTabs = new TabLayout(context);
        // Width 0 with weight 1 lets the tabs take all the space left after the back text.
        addView(middleTabs, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setLeftTitleClickListener(View.OnClickListener listener) {
        leftTitle.setOnClickListener(listener);
    }

    public void setMiddleOnCheckedChangeListener(TabLayout.OnTabSelectedListener listener) {
        // Adds rather than replaces, so each call registers one more listener.
        middleTabs.addOnTabSelectedListener(listener);
    }
}
