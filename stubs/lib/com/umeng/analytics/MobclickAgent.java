// Stand-in for library Umeng Analytics (com.umeng.analytics): plain, records nothing off the device.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Each call here only writes a debug log line, unlike Umeng's agent, which records and uploads
 * usage statistics.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + (context == null ? null : context.getClass().getName()));
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + (context == null ? null : context.getClass().getName()));
    }

    public static void onPageStart(String viewName) {
        Log.d(TAG, "onPageStart " + viewName);
    }

    public static void onPageEnd(String viewName) {
        Log.d(TAG, "onPageEnd " + viewName);
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.d(TAG, "onEvent " + eventId + " " + map);
    }
}
