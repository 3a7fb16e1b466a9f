/*
 * Reports whether a share platform's client app is installed. Two checks look up a fixed package
 * name in the package manager, and isWeixinAvilible passes the question to ComUtil.
 */
package com.lorlavio.lib_common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the client app of a share platform is installed. */
public class AppIsInstallUtils {

    public static boolean isWeixinAvilible(Context context) {
        return ComUtil.isWeixinAvilible(context);
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeboClientAvailable(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // reaching the next line means it is present; flags 0 asks for no extra details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
