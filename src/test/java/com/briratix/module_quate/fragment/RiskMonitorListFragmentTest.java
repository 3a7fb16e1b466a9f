/*
 * Hosts the risk monitor fragment through QuoteHome.host and keeps both its view and its host
 * activity. The host activity is used to find the "buy_vip" dialog. Server-side monitors are
 * [user, coin] pairs in SearchBossApi's store. A user with monitors sees each coin with its latest
 * risk; otherwise recommended coins appear under a "一键监控" button. A VIP's click sends MONITOR_MANY
 * for all the recommended coins. A non-VIP sees the buy_vip dialog, and so does an app-side VIP
 * whom the server rejects, with no monitor added.
 */
package com.briratix.module_quate.fragment;

import static com.briratix.module_quate.QuoteHome.texts;
import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briratix.module_quate.QuoteHome;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.dialog.DialogHost;
import com.lorlavio.lib_common.dialog.VipRecharageDialogFragment;
import com.lorlavio.lib_common.utils.ComUtil;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.QuoteHomeApi;
import com.vallazo.server.SearchBossApi;

import org.junit.After;
import org.junit.Test;

import java.util.List;

/** Qu the risk monitor tab: the monitored coins with their latest risk; else the recommended ones, all monitored at once by a VIP. */
public class RiskMonitorListFragmentTest extends AppTestBase {
    /**
     * The activity returned by QuoteHome.host, kept so that tests can look up the dialog in its
     * fragment manager.
     */
    private AppCompatActivity host;
    private View root;

    /**
     * Every test logs in before calling this, so the fragment's first load already runs as that
     * user.
     */
    private RecyclerView open() throws InterruptedException {
        RiskMonitorListFragment tab = RiskMonitorListFragment.newInstance(10);
        host = QuoteHome.host(tab);
        root = tab.getView();
        return root.findViewById(R.id.recyclerview);
    }

    @After
    public void reset() {
        QuoteHome.reset();
    }

    @Test
    public void monitoredCoinsShowTheirLatestRisk() throws Exception {
        QuoteHome.logIn(server, false);
        // One monitor pair for the logged-in user is added before the fragment loads, so the list
        // shows that single coin.
        SearchBossApi.store(server).monitors.add(List.of(DialogHost.USER, 1));
        RecyclerView list = open();
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 1));
        String row = texts(row(list, 0));
        // The joined row text is the assertion message, so a failure shows what the row held.
        assertTrue(row, row.contains("BTC") && row.contains("大额转出：项目方地址一周内转出超过流通量5%。") && row.contains("2024-05-18"));
    }

    @Test
    public void withoutMonitorsAVipMonitorsTheRecommendedCoinsAtOnce() throws Exception {
        QuoteHome.logIn(server, true);
        RecyclerView list = open();
        assertTrue(waitUntil(() -> texts(list).contains("一键监控") && texts(list).contains("XRP")));
        root.findViewById(R.id.tv_attention_login).performClick();
        assertTrue(waitUntil(() -> server.lastRequest(QuoteHomeApi.MONITOR_MANY) != null));
        // The ids are sent comma-separated, in the order of the recommended list.
        assertEquals("1,2,5,10,6", server.lastRequest(QuoteHomeApi.MONITOR_MANY).param("ids"));
        // Five monitors are added to the one that the store already holds, which makes six.
        assertTrue(waitUntil(() -> SearchBossApi.store(server).monitors.size() == 6));
        for (int coin : new int[] {1, 2, 5, 10, 6}) assertTrue(SearchBossApi.store(server).monitors.contains(List.of(DialogHost.USER, coin)));
    }

    @Test
    public void monitoringAllNeedsAVip() throws Exception {
        QuoteHome.logIn(server, false);
        RecyclerView list = open();
        assertTrue(waitUntil(() -> texts(list).contains("一键监控")));
        root.findViewById(R.id.tv_attention_login).performClick();
        // Without VIP, the click opens the buy_vip dialog and sends no request at all.
        assertTrue(waitUntil(() -> host.getSupportFragmentManager().findFragmentByTag("buy_vip") instanceof VipRecharageDialogFragment));
        assertNull(server.lastRequest(QuoteHomeApi.MONITOR_MANY));

        ((VipRecharageDialogFragment) host.getSupportFragmentManager().findFragmentByTag("buy_vip")).dismiss();
        // The test waits for the dismissal to complete, so that the next check sees a dialog shown
        // by the second click and not the old one.
        assertTrue(waitUntil(() -> host.getSupportFragmentManager().findFragmentByTag("buy_vip") == null));
        ComUtil.setVipGrade(1); // a VIP in the app whose membership the server no longer has: 60001
        root.findViewById(R.id.tv_attention_login).performClick();
        // This time the request is sent, because the app believes the user is a VIP; the server's
        // refusal brings the dialog back.
        assertTrue(waitUntil(() -> server.lastRequest(QuoteHomeApi.MONITOR_MANY) != null
                && host.getSupportFragmentManager().findFragmentByTag("buy_vip") instanceof VipRecharageDialogFragment));
        // The refused request adds nothing, so the store still holds only its one monitor.
        assertEquals(1, SearchBossApi.store(server).monitors.size());
    }
}
