// Stand-in for library Tencent X5 web engine (com.tencent.smtt.sdk): no X5 core here, the system WebView is used.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    private QbSdk() {
    }

    /**
     * Downloads and loads nothing: reports the core step done, then that the X5 view is not in use
     * (isX5 false), so web pages fall back to the system WebView.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }
}
