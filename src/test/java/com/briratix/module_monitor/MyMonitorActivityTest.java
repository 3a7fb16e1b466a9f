/*
 * Opens "my monitors" from the monitor fragment's button as a logged-in user, checks its title and
 * rows, then opens a detail screen from a row. followStart builds each started activity in turn.
 */
package com.briratix.module_monitor;

import static com.briratix.module_monitor.MonitorHost.*;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.briratix.module_monitor.activity.MonitorDetailActivity;
import com.briratix.module_monitor.activity.MyMonitorActivity;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.MonitorApi;

import org.junit.Test;

/** My monitors, opened from the special addresses screen, and a monitor's detail screen. */
public class MyMonitorActivityTest extends AppTestBase {

    @Test
    public void listsMyMonitorsAndOpensADetail() throws Exception {
        logIn();
        // XRP-01 is placed first in USER's server-side list before the fragment loads, so it
        // counts among the rows.
        MonitorApi.monitors(server, USER).add(0, "XRP-01");
        AppCompatActivity host = host("/monitor/MonitorFragment");
        host.findViewById(R.id.my_monitor_layout).performClick();
        Activity mine = followStart(host);
        assertTrue(mine instanceof MyMonitorActivity);
        assertTrue(shows(mine, "我的监控"));
        RecyclerView list = mine.findViewById(R.id.account_recycle);
        assertTrue(waitUntil(() -> rows(list) == 3)); // the seeded two and the one added

        // Clicking a row's layout starts the detail screen, which is then checked by its title.
        row(list, 1).findViewById(R.id.layout).performClick();
        Activity detail = followStart(mine);
        assertTrue(detail instanceof MonitorDetailActivity);
        assertTrue(shows(detail, "监控详情"));
    }
}
