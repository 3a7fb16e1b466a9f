package com.lorlavio.lib_common;

import android.content.Context;

import com.lorlavio.lib_common.utils.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/** Share callback: tells the user in a toast how a share ended. */
public class ShareResultListener implements UMShareListener {
    private final Context context;

    public ShareResultListener(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtil.initToast(context.getString(R.string.discuz_share_success));
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtil.initToast(context.getString(R.string.discuz_share_failed));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtil.initToast(context.getString(R.string.discuz_share_cancelled));
    }
}
