/*
 * Huawei push receiver that lets the base class handle each event and then logs it, with a second
 * log only for NOTIFICATION_CLICK_BTN events.
 */
package com.lorlavio.lib_common.receiver;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;

public class HWNotifyReceiver extends PushReceiver {
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
        Log.e("HuaWeiReceiver", "收到华为推送消息");
        if (event.equals(Event.NOTIFICATION_CLICK_BTN)) {
            Log.e("HuaWeiReceiver", "点击通知栏");
        }
    }
}
