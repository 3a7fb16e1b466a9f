/*
 * Sends error, debug and info messages to android.util.Log under one fixed tag, so they can all be
 * filtered together.
 */
package com.lorlavio.lib_common.utils;

import android.util.Log;

/**
 * Logs under one tag.
 */
public class LogUtils {
    private static final String TAG = "vallazo";

    private LogUtils() {
    }

    /**
     * String.valueOf turns a null msg into the text "null", so Log never receives a null message.
     */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
