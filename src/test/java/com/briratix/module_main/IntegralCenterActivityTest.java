/*
 * Robolectric tests of the points centre against the test server held by AppTestBase. Each
 * logged-in test logs a user in through Hub, starts the activity and waits until the INTEGRATION
 * request has been made and the step strip has seven children. It then taps sign-in and checks the
 * screen, the SignInDialog fragment and the credits stored on the server. The logged-out test
 * checks that no INTEGRATION request is sent and that the rules link leads to a page loaded from
 * the server's base URL.
 */
package com.briratix.module_main;

import static com.briratix.module_main.Hub.text;
import static com.briratix.module_main.Hub.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.lorlavio.lib_common.dialog.SignInDialog;
import com.vallazo.android.AppTestBase;
import com.vallazo.server.Accounts;
import com.vallazo.server.HubApi;

import org.junit.Test;

/** Points centre: sign in for points and days, the streak rule, the logged-out strip, the rules page. */
public class IntegralCenterActivityTest extends AppTestBase {

    /**
     * Both conditions are needed before the asserts: the request shows the server was asked, and
     * the seven children show the strip was built. If either is missing after Hub.waitUntil gives
     * up, the assertion fails here rather than in the test.
     */
    private IntegralCenterActivity open(String user) throws InterruptedException {
        Hub.logIn(user);
        IntegralCenterActivity centre = Hub.start(IntegralCenterActivity.class);
        assertTrue(waitUntil(() -> server.lastRequest(HubApi.INTEGRATION) != null && ((LinearLayout) centre.findViewById(R.id.ll_step)).getChildCount() == 7));
        return centre;
    }

    /**
     * Looks through the current fragments instead of using a tag, and returns null while no dialog
     * has been added, so waitUntil can poll it.
     */
    private static SignInDialog signInDialog(IntegralCenterActivity centre) {
        for (Fragment f : centre.getSupportFragmentManager().getFragments()) if (f instanceof SignInDialog) return (SignInDialog) f;
        return null;
    }

    @Test
    public void signingInAddsPointsAndADayOnTheServerAndOnScreen() throws Exception {
        // u1001 starts with 120 credits and no streak. One sign-in adds 2, so both screen and
        // server must show 120 + 2 = 122.
        IntegralCenterActivity centre = open("u1001");
        assertEquals("120", text(centre, R.id.tv_integral));
        assertEquals("连续签到0天", text(centre, R.id.sign_in_day));

        centre.findViewById(R.id.sign_in).performClick();
        assertTrue(waitUntil(() -> signInDialog(centre) != null && text(centre, R.id.tv_integral).equals("122")));
        View dialog = signInDialog(centre).getView();
        assertEquals("+2积分", text(dialog, R.id.tv_sign_credits));
        assertEquals("已连续签到1天", text(dialog, R.id.tv_sign_days));
        assertEquals(122, Accounts.user(server, "u1001").get("credits"));
        assertEquals("连续签到1天", text(centre, R.id.sign_in_day));
        assertEquals("已签到", text(centre, R.id.sign_in));
        assertFalse(centre.findViewById(R.id.sign_in).isEnabled());
    }

    @Test
    public void aStreakFromYesterdayGoesOnWithThatDaysReward() throws Exception {
        // u-boss-1 comes with a three-day streak, so this sign-in is day 4. The reward for that
        // day is +5, and the stored credits end at 805, which is 800 before the sign-in.
        IntegralCenterActivity centre = open("u-boss-1");
        assertEquals("连续签到3天", text(centre, R.id.sign_in_day));
        centre.findViewById(R.id.sign_in).performClick();
        assertTrue(waitUntil(() -> signInDialog(centre) != null));
        assertEquals("+5积分", text(signInDialog(centre).getView(), R.id.tv_sign_credits));
        assertEquals("已连续签到4天", text(signInDialog(centre).getView(), R.id.tv_sign_days));
        assertEquals(805, Accounts.user(server, "u-boss-1").get("credits"));
    }

    @Test
    public void loggedOutShowsTheDefaultStripAndTheRulesPageComesFromTheServer() throws Exception {
        // Without Hub.logIn the strip already has its seven default steps with no wait, and no
        // INTEGRATION request is sent at all.
        IntegralCenterActivity centre = Hub.start(IntegralCenterActivity.class);
        assertEquals(7, ((LinearLayout) centre.findViewById(R.id.ll_step)).getChildCount());
        assertEquals("去完成", text(centre, R.id.first_register));
        assertNull(server.lastRequest(HubApi.INTEGRATION));

        centre.findViewById(R.id.tv_rule).performClick();
        // The click only records an intent. Hub.started() returns that intent and the rules screen
        // is started from it by hand.
        IntegralRuleActivity rules = Hub.start(IntegralRuleActivity.class, Hub.started());
        assertEquals(server.baseUrl() + "api/Apph5/integralRules", shadowOf((WebView) rules.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
