/*
 * Hosts AiroboFragment in a bare AppCompatActivity and waits for its three robots to load before
 * each test. For a user without a paid VIP, tapping a robot shows the buy-VIP dialog, which
 * fetches the VIP list, and no activity starts. A paid VIP subscribes to the second robot, which
 * the server records as follow 2, and tapping the first robot starts the detail screen with
 * category, coin and term extras.
 */
package com.briratix.module_ai;

import static com.vallazo.android.Views.row;
import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.briratix.module_ai.activity.AiroboDetailActivity;
import com.lorlavio.lib_common.dialog.DialogHost;
import com.lorlavio.lib_common.dialog.VipRecharageDialogFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.AiApi;
import com.vallazo.server.DialogsApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The AI tab: the robots; viewing or subscribing asks a user without a paid VIP to buy one. */
public class AiroboFragmentTest extends AppTestBase {

    /**
     * Kept in a field so that a test can look up fragments on the activity the list lives in.
     */
    private AppCompatActivity host;

    private RecyclerView open() throws InterruptedException {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AiroboFragment tab = new AiroboFragment();
        // commitNow attaches the fragment synchronously, so getView returns its view on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.getView().findViewById(R.id.airobo_recyclerView);
        SmartRefreshLayout refresh = tab.getView().findViewById(R.id.smartRefresh);
        // The test also waits for the refresh layout to go idle, not only for three rows, so that
        // no refresh is still running when it taps.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 3 && refresh.getState() == RefreshState.None));
        return list;
    }

    @After
    public void reset() {
        Robots.reset();
    }

    @Test
    public void withoutAPaidVipViewingAsksToBuyOne() throws Exception {
        Robots.logIn(server, false);
        RecyclerView list = open();
        assertEquals("趋势追踪AI", text(row(list, 0), R.id.robo_name));
        assertEquals("68%", text(row(list, 0), R.id.robo_success_rate));

        row(list, 0).findViewById(R.id.robo_onclick).performClick();
        assertTrue(waitUntil(() -> host.getSupportFragmentManager().findFragmentByTag("buy_vip") instanceof VipRecharageDialogFragment));
        assertTrue(waitUntil(() -> server.lastRequest(DialogsApi.VIP_LIST) != null));
        // Null means the tap started no activity; the dialog alone handles it.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aPaidVipSubscribesAndOpensARobot() throws Exception {
        Robots.logIn(server, true);
        RecyclerView list = open();
        row(list, 1).findViewById(R.id.robo_iv_subscrib).performClick();
        assertTrue(waitUntil(() -> "开启成功".equals(ShadowToast.getTextOfLatestToast())));
        // Subscribing from row 1 makes the server record robot id 2 as followed by the user.
        assertTrue(AiApi.store(server).follows.get(DialogHost.USER).contains(2));

        row(list, 0).findViewById(R.id.robo_onclick).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AiroboDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extras come from row 0: category 1, BTC and 当周, the same values
        // AiroboDetailActivityTest passes in its own intent.
        assertEquals(1, detail.getIntExtra("categoryId", 0));
        assertEquals("BTC", detail.getStringExtra("coinSymbol"));
        assertEquals("当周", detail.getStringExtra("term"));
    }
}
