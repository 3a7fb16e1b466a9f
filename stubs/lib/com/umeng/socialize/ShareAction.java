// Stand-in for library Umeng Share (com.umeng.socialize): no platform client app is installed on this host,
// so share() reports onStart and then onError, as the SDK does when the client is missing.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMImage image;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Log.d("ShareAction", "share to " + platform + (image == null ? "" : " with an image") + (web == null ? "" : " with the page " + web.toUrl()));
        if (listener != null) {
            listener.onStart(platform);
            listener.onError(platform, new Throwable("2008 no client app installed for " + platform));
        }
    }
}
