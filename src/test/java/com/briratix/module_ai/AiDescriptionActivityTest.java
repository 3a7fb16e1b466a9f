/*
 * Robolectric tests of the AI description screen against the test server. A user without a paid
 * VIP waits for the no-VIP banner with its monthly price; the buy button then starts the
 * membership centre and finishes the screen. A paid VIP sees the VIP banner, and its button
 * finishes the screen.
 */
package com.briratix.module_ai;

import static com.vallazo.android.Views.text;
import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.briratix.module_ai.activity.AiDescriptionActivity;
import com.briratix.module_membership.activity.MemberShipCenterActivity;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.AiApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The AI explanation page: the VIP price and a buy button that opens the membership centre; a paid VIP is sent to the robots. */
public class AiDescriptionActivityTest extends AppTestBase {

    @After
    public void reset() {
        // Clears the VIP grade and the EventBus left by this test so that the next test starts
        // fresh.
        Robots.reset();
    }

    @Test
    public void showsThePriceAndBuyOpensTheMembershipCentre() throws Exception {
        Robots.logIn(server, false);
        AiDescriptionActivity a = Robolectric.buildActivity(AiDescriptionActivity.class).setup().get();
        // The no-VIP banner is polled for, not checked at once as the paid banner is below.
        assertTrue(waitUntil(() -> a.findViewById(R.id.rl_ai_no_vip_banner).getVisibility() == View.VISIBLE));
        assertEquals("￥30", text(a, R.id.ai_vip_price));
        assertEquals("/月", text(a, R.id.ai_vip_time));

        a.findViewById(R.id.ai_vip_buy).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MemberShipCenterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPaidVipSeesTheWayToTheRobots() throws Exception {
        Robots.logIn(server, true);
        AiDescriptionActivity a = Robolectric.buildActivity(AiDescriptionActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_ai_vip_banner).getVisibility());
        // For a paid VIP the screen is expected to make no EXPLAIN request at all.
        assertEquals(0, server.requests(AiApi.EXPLAIN).size());
        a.findViewById(R.id.ai_go_list).performClick();
        assertTrue(a.isFinishing());
    }
}
