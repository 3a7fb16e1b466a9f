/*
 * Logs in, waits for the wallet to load both balances from the server, then taps each row in turn.
 * For each row it checks the started Intent's type and numb extras.
 */
package com.briratix.module_main;

import static com.briratix.module_main.Hub.text;
import static com.briratix.module_main.Hub.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vallazo.android.AppTestBase;

import org.junit.Test;

/** Wallet: points and cash from the server; each row opens its screen with its own balance. */
public class UserBalanceActivityTest extends AppTestBase {

    @Test
    public void showsBothBalancesAndEachRowOpensItsScreen() throws Exception {
        Hub.logIn("u1001");
        UserBalanceActivity wallet = Hub.start(UserBalanceActivity.class);
        // The balances come from an async request, so the cash value is polled before the points
        // value is read directly.
        assertTrue(waitUntil(() -> text(wallet, R.id.tv_numb_xianjin).equals("35.5")));
        assertEquals("120", text(wallet, R.id.tv_numb));

        wallet.findViewById(R.id.rl_item_xianjin).performClick();
        Intent cash = Hub.started();
        assertEquals(UserBalanceIntegralActivity.class.getName(), cash.getComponent().getClassName());
        // Cash opens with type 2 and points with type 1.
        assertEquals(2, cash.getIntExtra("type", 0));
        // The cash balance shown as 35.5 is passed on as the int 35, so its fraction is dropped.
        assertEquals(35, cash.getIntExtra("numb", 0));

        wallet.findViewById(R.id.rl_item_jifen).performClick();
        Intent points = Hub.started();
        assertEquals(1, points.getIntExtra("type", 0));
        assertEquals(120, points.getIntExtra("numb", 0));
    }
}
