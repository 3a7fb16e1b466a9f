package com.briratix.module_ai;

import com.lorlavio.lib_common.dialog.DialogHost;
import com.lorlavio.lib_common.utils.ComUtil;
import com.vallazo.server.Accounts;
import com.vallazo.server.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

/** The AI screens under test: a logged-in (paid VIP) user and a fresh state after each test. */
final class Robots {
    private Robots() {}

    /** The user logged in; a paid VIP on the server and in the app (as the user centre reports it) when asked. */
    static void logIn(ApiServer server, boolean paidVip) {
        DialogHost.logIn();
        Accounts.user(server, DialogHost.USER).put("is_vip", paidVip ? 1 : 0);
        ComUtil.setVipGrade(paidVip ? 1 : 0);
    }

    /** No VIP grade and a fresh EventBus for the next test (screens of this one stay subscribed otherwise). */
    static void reset() {
        ComUtil.setVipGrade(0);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }
}
