/*
 * Sets the status bar on an activity's window in one of two ways: an opaque colour with the
 * translucent flag cleared, or a black bar of chosen alpha over content laid out beneath it. Both
 * add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, without which the window does not draw the colour given
 * to setStatusBarColor.
 */
package com.lorlavio.lib_common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/**
 * Colours of the status bar.
 */
public class StatusBarUtils {

    public static void setColorNoTranslucent(Activity activity, int color) {
        // FLAG_TRANSLUCENT_STATUS is cleared first because the colour set below is not used while
        // it is on.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /** Content drawn under a see-through status bar (black at statusBarAlpha); needOffsetView, if any, moves down below the bar. */
    public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha, View needOffsetView) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content extend under the status bar while
        // the system insets stay fixed.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (needOffsetView != null) {
            // The bar height comes from the platform dimen status_bar_height; if that is not
            // found, id is 0 and no offset is added.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            // Adds to the existing top padding, so calling this twice on the same view pushes it
            // down twice.
            needOffsetView.setPadding(needOffsetView.getPaddingLeft(), needOffsetView.getPaddingTop() + height, needOffsetView.getPaddingRight(), needOffsetView.getPaddingBottom());
        }
    }
}
