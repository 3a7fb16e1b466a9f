package com.briratix.module_searchboss;

import com.lorlavio.lib_common.dialog.DialogHost;
import com.lorlavio.lib_common.utils.ComUtil;
import com.vallazo.server.Accounts;
import com.vallazo.server.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

/** The boss search screens under test: a logged-in (VIP) user and a fresh state after each test. */
final class Boss {
    private Boss() {}

    /** The user logged in; a VIP on the server and in the app (as the user centre reports it) when asked. */
    static void logIn(ApiServer server, boolean vip) {
        DialogHost.logIn();
        Accounts.user(server, DialogHost.USER).put("is_vip", vip ? 1 : 0);
        ComUtil.setVipGrade(vip ? 1 : 0);
    }

    /** No VIP grade and a fresh EventBus for the next test (screens of this one stay subscribed otherwise). */
    static void reset() {
        ComUtil.setVipGrade(0);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }
}
