// Stand-in for library Umeng Common SDK (com.umeng.commonsdk): plain, keeps the settings in memory.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static boolean logEnabled;
    private static boolean encryptEnabled;
    private static volatile boolean initialized;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setEncryptEnabled(boolean enabled) {
        encryptEnabled = enabled;
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        // Only flags init and logs here; the library starts its services with the appkey and
        // channel.
        initialized = true;
        if (logEnabled) {
            Log.d("UMConfigure", "init appkey=" + appkey + " channel=" + channel + " deviceType=" + deviceType
                    + " encrypt=" + encryptEnabled);
        }
    }
}
