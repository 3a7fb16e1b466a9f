/*
 * Tests the special-address list of the monitor fragment, hosted by its route. show() opens the
 * fragment and waits for the first page. One test, logged in as USER, toggles the monitor on a row
 * and checks the server's monitor list each way. The other test runs without a login, scrolls to
 * the next page, and checks that a monitor tap only asks the user to log in.
 */
package com.briratix.module_monitor;

import static com.briratix.module_monitor.MonitorHost.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vallazo.android.AppTestBase;
import com.vallazo.server.MonitorApi;

import org.junit.Test;

/** Special addresses a page at a time; adding and removing a monitor. */
public class MonitorFragmentTest extends AppTestBase {
    /**
     * Set by show(); each test calls show() before using it.
     */
    private RecyclerView list;

    private void show() throws InterruptedException {
        AppCompatActivity host = host("/monitor/MonitorFragment");
        list = host.findViewById(R.id.all_account_recycle);
        assertTrue(waitUntil(() -> rows(list) > 0));
    }

    @Test
    public void addsAndRemovesAMonitor() throws Exception {
        logIn();
        show();
        // Row 0 is already monitored for USER on the server.
        assertEquals("BTC 交易所冷钱包（共3个）", text(row(list, 0), R.id.account_title));
        assertEquals("已监控", text(row(list, 0), R.id.attention));
        View usdt = row(list, 2);
        assertEquals("+监控", text(usdt, R.id.attention));

        // The tap puts USDT-01 first in USER's monitor list on the server; a second tap removes
        // it.
        usdt.findViewById(R.id.monitor_layout).performClick();
        assertTrue(waitUntil(() -> text(row(list, 2), R.id.attention).equals("已监控")));
        assertEquals("USDT-01", MonitorApi.monitors(server, USER).get(0));

        row(list, 2).findViewById(R.id.monitor_layout).performClick();
        assertTrue(waitUntil(() -> text(row(list, 2), R.id.attention).equals("+监控")));
        assertFalse(MonitorApi.monitors(server, USER).contains("USDT-01"));
    }

    @Test
    public void loadsTheNextPageOnScrollingAndNeedsALoginToMonitor() throws Exception {
        show();
        // Without a login, exactly one page of PAGE_SIZE rows arrives.
        assertEquals(MonitorApi.PAGE_SIZE, rows(list));
        assertEquals("+监控", text(row(list, 0), R.id.attention)); // nobody logged in: nothing monitored
        // Reaching the last row loads the next page, making 12 rows.
        list.scrollToPosition(rows(list) - 1);
        assertTrue(waitUntil(() -> rows(list) == 12));
        assertEquals("LINK 团队（共1个）", text(row(list, 11), R.id.account_title));

        // A tap without a login shows a toast and leaves the label unchanged.
        row(list, 0).findViewById(R.id.monitor_layout).performClick();
        assertTrue(waitUntil(() -> "请先登录".equals(lastToast())));
        assertEquals("+监控", text(row(list, 0), R.id.attention));
    }
}
