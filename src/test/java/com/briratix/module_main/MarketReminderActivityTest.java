/*
 * Tests of the price reminder list for u1001. The test waits for the server's items, turns on one
 * more reminder and checks the server's stored set. It then tries to turn on another and expects
 * the level-cap dialog, with the set and the switch left unchanged.
 */
package com.briratix.module_main;

import static com.briratix.module_main.Hub.row;
import static com.briratix.module_main.Hub.text;
import static com.briratix.module_main.Hub.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.Switch;

import com.vallazo.android.AppTestBase;
import com.vallazo.server.HubApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

/** Price reminders: the coins with the user's reminders; adding one is stored; past the level's cap, 50003. */
public class MarketReminderActivityTest extends AppTestBase {

    /**
     * Adapter positions are one ahead of the coins, because row(rows, 1) is the first coin, BTC.
     * So switchAt(rows, 0) is that first coin.
     */
    private static Switch switchAt(RecyclerView rows, int position) {
        return row(rows, position + 1).findViewById(R.id.switch_layout);
    }

    @Test
    public void addsAReminderUntilTheLevelsCap() throws Exception {
        Hub.logIn("u1001");
        MarketReminderActivity reminders = Hub.start(MarketReminderActivity.class);
        RecyclerView rows = reminders.findViewById(R.id.recyclerview);
        // Six adapter items means five coin rows reachable through switchAt, at positions 0 to 4.
        assertTrue(waitUntil(() -> rows.getAdapter().getItemCount() == 6));
        assertEquals("比特币/BTC", text(row(rows, 1), R.id.title));
        assertTrue(switchAt(rows, 0).isChecked());
        assertFalse(switchAt(rows, 2).isChecked());

        switchAt(rows, 2).performClick();
        assertTrue(waitUntil(() -> "已开启行情提醒".equals(ShadowToast.getTextOfLatestToast())));
        // u1001 had reminders on coins 1 and 2. Adding coin 3 leaves {1, 2, 3} on the server.
        assertEquals(Set.of(1, 2, 3), HubApi.store(server).reminders.get("u1001"));
        assertTrue(switchAt(rows, 2).isChecked());

        // A fourth reminder is over u1001's cap. The refusal comes as a dialog, and neither the
        // stored set nor the switch may change.
        switchAt(rows, 3).performClick();
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("行情提醒的项目已达上限，您可以提升等级增加项目数量", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_des));
        assertFalse(switchAt(rows, 3).isChecked());
        assertEquals(Set.of(1, 2, 3), HubApi.store(server).reminders.get("u1001"));
    }
}
