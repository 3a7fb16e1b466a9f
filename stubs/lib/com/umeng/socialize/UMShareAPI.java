// Stand-in for library Umeng Share (com.umeng.socialize): no platform client app is on this host, so sign-in hands back
// at once the identity this host's user has on the platform asked (uid, openid, name, iconurl, access_token ...).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private UMShareConfig config = new UMShareConfig();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    /** Reports the profile of this host's user on the platform: uid "weixin-user-1" for WEIXIN, "sina-user-1" for SINA. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String uid = platform.name().toLowerCase(Locale.US) + "-user-1";
        Map<String, String> data = new HashMap<String, String>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("unionid", uid);
        data.put("access_token", "token-" + uid);
        data.put("refresh_token", "refresh-" + uid);
        data.put("expires_in", "7200");
        data.put("name", platform == SHARE_MEDIA.SINA ? "微博用户" : "微信用户");
        data.put("gender", "男");
        data.put("iconurl", "/static/" + uid + ".png");
        listener.onComplete(platform, 2, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
