/*
 * Runs the account-cancel flow end to end under Robolectric. It logs a user in, taps the exit item
 * on the settings screen and confirms the dialog. It then checks five results: the logout event on
 * the EventBus, the cleared local account row, the screen opened next, the server's record of the
 * cancel, and the toast. Heard collects the event, so it is registered before the first click and
 * unregistered after the last assertion.
 */
package com.briratix.module_main;

import static com.briratix.module_main.Hub.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.dialog.DialogHost;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.AccountApi;
import com.vallazo.server.Accounts;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Cancel the account: the server closes it, the device logs out and reopens the account hub. */
public class SettingItemActivityTest extends AppTestBase {

    /**
     * Subscriber that keeps only an event whose message matches EVENT_LOGOUT; any other
     * BaseEventBean passes through without changing it.
     */
    public static class Heard {
        /**
         * Stays null until the logout event arrives; the test polls this field.
         */
        BaseEventBean<?> logout;

        /**
         * With no thread mode given, EventBus delivers on the thread that posts the event.
         */
        @Subscribe
        public void on(BaseEventBean<?> e) { if (e.getmMsg() == AppConstants.EVENT_LOGOUT) logout = e; }
    }

    @Test
    public void cancellingTheAccountClosesItAndLogsOut() throws Exception {
        Hub.logIn("u1001");
        Heard heard = new Heard();
        // Registered before the screen starts, so an event posted while the cancel runs is not
        // missed.
        EventBus.getDefault().register(heard);
        SettingItemActivity settings = Hub.start(SettingItemActivity.class);
        settings.findViewById(R.id.exit).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The cancel completes asynchronously, so the field is polled; waitUntil's result says
        // whether the condition held in time.
        assertTrue(waitUntil(() -> heard.logout != null));
        // The event carries the cancelled user's id as its data.
        assertEquals("u1001", heard.logout.getData());
        // The locally stored account row must be unchecked and its coin uuid emptied.
        assertFalse(LoginActivityTest.row().isChecked());
        assertEquals("", LoginActivityTest.row().getCoinUuid());
        Intent hub = Hub.started();
        // Accepts either way of opening the hub: a recorded Intent whose class name ends in
        // ".SettingActivity", or, with no recorded Intent, a route request for
        // "/main/SettingActivity".
        assertTrue(hub != null ? hub.getComponent().getClassName().endsWith(".SettingActivity") : DialogHost.askedForRoute("/main/SettingActivity"));
        // The server marks a cancelled account by adding a "cancelled" key to the user's record.
        assertTrue(waitUntil(() -> Accounts.user(server, "u1001").containsKey("cancelled")));
        assertEquals("u1001", server.lastRequest(AccountApi.CANCEL).param("user_id"));
        assertTrue(waitUntil(() -> "账户已注销".equals(ShadowToast.getTextOfLatestToast())));
        // Unregistering keeps this subscriber from receiving events in later tests; it runs only
        // if every assertion above passed.
        EventBus.getDefault().unregister(heard);
    }
}
