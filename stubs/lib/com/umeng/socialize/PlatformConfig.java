// Stand-in for library Umeng Share (com.umeng.socialize): keeps the platform keys in memory.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys are only stored here; Umeng's class also lets callers read them back.
 */
public class PlatformConfig {
    private static final Map<String, String[]> configs = new HashMap<String, String[]>();

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        configs.put("WEIXIN", new String[]{appId, appSecret});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        configs.put("SINA", new String[]{appKey, appSecret, redirectUrl});
    }

    public static void setQQZone(String appId, String appKey) {
        configs.put("QQ", new String[]{appId, appKey});
    }
}
