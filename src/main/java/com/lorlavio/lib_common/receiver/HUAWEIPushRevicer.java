/*
 * Huawei push receiver that forwards the token from onToken to ComUtil.setThird_token, the same
 * call the Xiaomi receiver uses for its registration id. The message and event callbacks only log.
 */
package com.lorlavio.lib_common.receiver;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.lorlavio.lib_common.utils.ComUtil;

/**
 * 华为推送
 * 接收厂商返回的token
 */
public class HUAWEIPushRevicer extends PushReceiver {
    @Override
    public void onToken(Context context, String token) {
        Log.e("HuaWeiReceiver", "接收到");
        ComUtil.setThird_token(token);
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String bundle) {
        Log.e("HuaWeiReceiver", String.valueOf(bundle));
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        // The base PushReceiver handling runs before the log line.
        super.onEvent(context, event, extras);
        Log.e("HuaWeiReceiver", "点击通知栏");
    }
}
