package com.lorlavio.lib_common.utils;

import android.content.pm.ApplicationInfo;

import com.lorlavio.lib_common.base.BaseApplication;

/**
 * Facts about the running app.
 */
public class ConstantUtils {

    /** Whether the installed app is a debuggable build. */
    public static boolean isAppDebug() {
        return (BaseApplication.getMyApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
