/*
 * Tests of the main shell. Some launch the app from its start screen through Device and wait for
 * MainActivity, others build MainActivity directly with Robolectric. The fields device and built
 * hold whatever was launched, so closeShell can finish or destroy it after each test and reset the
 * static VIP grade. asked tells whether a router path was requested, either from the route-missing
 * log line or from the started activity. label finds shown text under a tab view. A private
 * waitUntil polls for up to 30 s, idling the main looper between checks.
 */
package com.briratix.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blog.www.guideview.Guide;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.websocket.WebSocketManager;
import com.next.easynavigation.view.EasyNavigationBar;
import com.vallazo.android.AppTestBase;
import com.vallazo.device.Device;
import com.vallazo.server.AccountApi;
import com.vallazo.server.Accounts;
import com.vallazo.server.HubApi;
import com.vallazo.server.Recorded;
import com.vallazo.server.ShellApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Main shell: reached from the start, its bottom bar and start calls; the free-VIP ad; AI tab, push, badge and websocket. */
public class MainActivityTest extends AppTestBase {
    /**
     * Set only by launchToShell, and null in tests that build the shell directly.
     */
    private Device device;
    /**
     * Holds a directly built shell until closeShell destroys it. A test that destroys it itself
     * sets this back to null.
     */
    private ActivityController<MainActivity> built;

    /** The shell stays subscribed to EventBus until destroyed: close it so that later tests do not reach it. */
    @After
    public void closeShell() {
        // Finishing every activity and then idling lets their destruction run before the next
        // test.
        if (device != null) {
            for (Activity a : device.activities()) a.finish();
            device.idle();
        }
        if (built != null) built.destroy();
        // The AI tab test changes the VIP grade, and this puts it back to 0 so no later test
        // starts as a member.
        ComUtil.setVipGrade(0);
    }

    @Test
    public void startLeadsToTheShellWhoseTabsSwitchAndWhoseStartCallsReachTheServer() {
        MainActivity shell = launchToShell("u1001");
        device.expect("首页").expect("行情").expect("AI看盘").expect("消息"); // the seed's post background turns AI mode on
        EasyNavigationBar bar = shell.findViewById(R.id.pager_bottom_tab);
        TextView home = label(bar.getTabList().get(0), "首页"), market = label(bar.getTabList().get(1), "行情");
        int selected = shell.getResources().getColor(R.color.title_color);
        assertEquals(selected, home.getCurrentTextColor());
        // Counts the guides already shown, so that only those shown after switching to the quotes
        // tab are compared below.
        int guides = Guide.shown().size();
        bar.getTabList().get(1).performClick();
        device.idle();
        assertEquals(selected, market.getCurrentTextColor());
        assertNotEquals(selected, home.getCurrentTextColor());
        device.waitUntil(d -> Guide.shown().contains("展示行业老板关系图谱、风险信息，让老板不再神秘"), 5);
        assertEquals("the quotes guide's end shows the fourth tab's", "[注册登录，解锁更多功能, 你想到的项目、老板、账户，这都可以搜索, 展示行业老板关系图谱、风险信息，让老板不再神秘]",
                Guide.shown().subList(guides, Guide.shown().size()).toString());

        device.waitUntil(d -> server.lastRequest(HubApi.USER_CENTER) != null, 10);
        // The client reports 3.1.24 while the server offers 3.2.0, which is why the update text is
        // expected at the end.
        assertEquals("3.1.24", server.lastRequest(HubApi.VERSION).param("version"));
        assertNotNull(server.lastRequest(AccountApi.DEVICE_INFO));
        Recorded center = server.lastRequest(HubApi.USER_CENTER);
        // Accounts.current works out the user from the recorded parameters and request of the
        // USER_CENTER call.
        assertEquals("u1001", Accounts.current(center.params(), center.request()));
        device.waitForText("3.2.0：行情提醒支持更多项目", 5); // the newer version on offer
    }

    @Test
    public void withoutAnUpdateTheFreeVipAdShowsOnceForANonVipAndBuyingNeedsLogin() {
        // With the server's version set to the client's own, there is no update to offer. The
        // re-armed flag lets the free-VIP ad show, and the shell clears the flag once it has
        // asked.
        BaseApplication.IS_FIRST_SEARCH = true;
        HubApi.store(server).appVersion.put("version", "3.1.24");
        MainActivity shell = launchToShell(null);
        device.waitUntil(d -> shell.findViewById(R.id.rl_ad).getVisibility() == View.VISIBLE, 10);
        assertEquals(View.VISIBLE, shell.findViewById(R.id.rl_ad).getVisibility());
        assertNull("the offer is asked without a type", server.lastRequest(ShellApi.FREE_VIP).param("type"));
        assertFalse(BaseApplication.IS_FIRST_SEARCH);

        // Tapping buy hides the ad and, with nobody logged in, asks for the login route.
        device.tap("ib_ad_search_buy_vip");
        assertEquals(View.GONE, shell.findViewById(R.id.rl_ad).getVisibility());
        assertTrue(asked("/main/LoginActivity"));

        // The second shell asks again after the offer is closed on the server, so there are two
        // untyped FREE_VIP requests in all, but it shows no ad. device.waitFor(4) gives that
        // request time to finish.
        ShellApi.store(server).freeVipOpen = false;
        BaseApplication.IS_FIRST_SEARCH = true;
        built = Robolectric.buildActivity(MainActivity.class).setup();
        device.waitFor(4);
        assertEquals(2, server.requests(ShellApi.FREE_VIP).stream().filter(r -> r.param("type") == null).count());
        assertEquals("a closed offer shows no ad", View.GONE, built.get().findViewById(R.id.rl_ad).getVisibility());
    }

    @Test
    public void aiTabNotifyTipsPushedPostBadgeAndWebsocketFollowTheUser() throws Exception {
        logIn("u1001");
        // Both preferences are written before the shell is built, so it reads AI mode as on and
        // the description as already seen.
        ComUtil.getSp().edit().putBoolean(AppConstants.AI_IS_OPEN_KEY, true).putBoolean(AppConstants.AI_ROBO_DESC_SHOWED_KEY, true).apply();
        // The post_uuid extra makes the shell open the post detail route as it starts.
        built = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("post_uuid", "post-7")).setup();
        MainActivity shell = built.get();
        assertTrue(asked("/discuz/PostDetailActivity"));
        EasyNavigationBar bar = shell.findViewById(R.id.pager_bottom_tab);

        ComUtil.setVipGrade(1); // a paid member who has read the AI description goes straight to the AI tab
        bar.getTabList().get(3).performClick();
        assertFalse(asked("/ai/AiDescriptionActivity"));
        // A non-member with the same preferences is sent to the AI description route instead.
        ComUtil.setVipGrade(0);
        bar.getTabList().get(3).performClick();
        assertTrue("others are shown what AI mode is", asked("/ai/AiDescriptionActivity"));

        // Notifications are turned off through the shadow. The first visit to quotes then adds the
        // open_notify_tips fragment and stores the flag saying it was shown.
        shadowOf(shell.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        bar.getTabList().get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("with notifications off the first visit asks to turn them on", shell.getSupportFragmentManager().findFragmentByTag("open_notify_tips"));
        assertTrue(ComUtil.getSp().getBoolean(AppConstants.OPEN_NOTIFY_TIPS_SHOWED_KEY, false));

        BaseEventBean badge = new BaseEventBean(AppConstants.CODE_UPDATE_BADGE);
        // The count travels in the event's is_follow field and appears as the text "5" under tab
        // 4.
        badge.setIs_follow(5);
        EventBus.getDefault().post(badge);
        assertNotNull("the messages tab counts 5", label(bar.getTabList().get(4), "5"));

        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS); // the websocket opens 5 s after start
        // The server's live set of user ids with an open websocket.
        Set<String> online = ShellApi.store(server).online;
        // The register-result event is posted again on every poll, not only once, until the server
        // lists u1001 as online.
        assertTrue(waitUntil(() -> {
            EventBus.getDefault().post(new BaseEventBean(AppConstants.CODE_REGISTER_RESULT));
            return online.contains("u1001");
        }));
        // An account change for the same uuid must take u1001 off the server's online set.
        BaseEventBean<String> change = new BaseEventBean<>(AppConstants.CODE_ACCOUNT_CHANGE);
        change.setData("u1001");
        EventBus.getDefault().post(change);
        assertTrue(waitUntil(() -> !online.contains("u1001")));

        // The socket is read by reflection before destroy, because built is cleared afterwards.
        WebSocketManager socket = ReflectionHelpers.getField(shell, "mWebSocketManager");
        built.destroy();
        // Set to null so closeShell does not destroy the shell a second time.
        built = null;
        assertTrue("leaving the shell closes its websocket", waitUntil(() -> !socket.isWsConnected()));
    }

    private MainActivity launchToShell(String user) {
        // A null user stores one unchecked row, which gives a logged-out device that has been
        // through the first run.
        if (user != null) logIn(user); else SQLiteUtils.getInstance().insertUser(new CoinInfoBean());
        device = Device.launch();
        device.waitUntil(d -> d.current() instanceof MainActivity, 20);
        // device.screen() is the failure message, so a timeout reports what was actually on
        // screen.
        assertTrue(device.screen(), device.current() instanceof MainActivity);
        return (MainActivity) device.current();
    }

    private static void logIn(String user) {
        CoinInfoBean row = new CoinInfoBean();
        row.setCoinUuid(user);
        row.setChecked(true);
        SQLiteUtils.getInstance().insertUser(row);
    }

    /** Whether the app asked for the route: its screen was started, or (while its module is not in the build) the router had none. */
    private boolean asked(String path) {
        // routeOf is null when the route's module is missing from the build. In that case the
        // router's "no route for" log line counts as the request.
        Class<?> target = ARouter.getInstance().routeOf(path);
        if (target == null) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ARouter")) if (item.msg.equals("no route for " + path)) return true;
            return false;
        }
        // With a launched device, only the current activity counts.
        if (device != null) return target.isInstance(device.current());
        // Otherwise Robolectric's queue of started intents is drained. Each intent read is used
        // up, so a second call for the same path does not see an intent an earlier call already
        // read.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) return true;
        }
        return false;
    }

    /** The shown text under v, or null. */
    private static TextView label(View v, String text) {
        // Hidden views and everything under them are skipped, so a hidden badge counts as absent.
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = label(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The deadline is 30 000 ms. The condition is checked before each idle, and a timeout returns
     * false instead of throwing.
     */
    private static boolean waitUntil(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return true;
    }
}
