package com.lorlavio.lib_common.base;

import android.app.Application;

import com.lorlavio.lib_common.utils.PreferenceTool;

/**
 * Start-up work that BaseApplication runs on its background thread.
 */
public class BaseAppDeletage {
    private final Application application;

    public BaseAppDeletage(Application application) {
        this.application = application;
    }

    public void onCreate() {
        // Nothing else opens the shared preferences file behind PreferenceTool.
        PreferenceTool.init(application);
    }
}
