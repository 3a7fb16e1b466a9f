package com.lorlavio.lib_common.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Colours of the status bar.
 */
public class StatusBarUtils {

    public static void setColorNoTranslucent(Activity activity, int color) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
