/*
 * Sets up the quote module's application: after the base setup it initialises ARouter, and turns
 * on ARouter logging and debug mode only in debug builds.
 */
package com.briratix.module_quate;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.utils.ConstantUtils;

public class ModuleQuateApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        initRouter();
    }

    /**
     * ARouter
     */
    private void initRouter() {
        if (ConstantUtils.isAppDebug()) {

            ARouter.openLog();

            ARouter.openDebug();
        }
        ARouter.init(this);
    }

}
