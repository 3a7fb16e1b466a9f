// Stand-in for klinelib's LogUtil (com.icechao.klinelib, not served): logs a message.
package com.icechao.klinelib.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String msg) { Log.e("klinelib", String.valueOf(msg)); }
}
