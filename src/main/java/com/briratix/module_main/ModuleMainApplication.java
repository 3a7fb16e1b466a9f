/*
 * Runs the base application setup, then starts ARouter for the @Route screens, with its log and
 * debug mode enabled only in debug builds.
 */
package com.briratix.module_main;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.utils.ConstantUtils;

public class ModuleMainApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        initARouter();
    }

    private void initARouter() {
        // router diagnostics only in debug builds
        if (ConstantUtils.isAppDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        // Called after openLog and openDebug, so those settings are in place when ARouter starts.
        ARouter.init(this);
    }
}
