/*
 * Tests the launch flow through the Device helper, which launches the app and waits on its current
 * activity. A first run with no user row goes from splash to guide to initial settings and leaves
 * one user row. The settings screen stores the colour and currency choices in preferences and
 * sends them with an access token. With a user row present, launch requests settings, background,
 * start-up and advertisement data and shows the advert. A failed advert moves straight on, and a
 * failed settings call leaves the splash open.
 */
package com.vallazo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.PreferenceTool;
import com.vallazo.device.Device;
import com.vallazo.server.Recorded;
import com.vallazo.server.StartApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** First launch and guide, initial settings, later launch with advertisement. */
public class StartTest extends AppTestBase {

    private Device launchTo(Class<?> screen) {
        Device device = Device.launch();
        device.waitUntil(d -> screen.isInstance(d.current()), 15);
        // device.screen() is passed as the assertion message, so a failed wait reports what was on
        // screen instead of a bare failure.
        assertTrue(device.screen(), screen.isInstance(device.current()));
        return device;
    }

    @Test
    public void firstLaunchShowsGuideAndStoresTheFirstRunRow() {
        Device device = Device.launch();
        MainActivity splash = (MainActivity) device.current();
        device.waitUntil(d -> d.current() instanceof WelcomeActivity, 15);
        splash.findViewById(R.id.splash_bn).performClick(); // skip, tapped after the countdown has ended
        device.idle();
        assertEquals("the guide opens once", 1, device.activities().size());
        WelcomeActivity guide = (WelcomeActivity) device.current();
        LinearLayout dots = guide.findViewById(R.id.ll);
        ViewPager pager = guide.findViewById(R.id.viewpager);

        // After swiping to page 1, the enabled dot follows the page and the logo button stays
        // GONE; the tests tap that button only after reaching page 3.
        device.swipe("viewpager", 1);
        assertTrue(dots.getChildAt(1).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());
        assertEquals(View.GONE, guide.findViewById(R.id.app_logo_btn).getVisibility());

        // Clicking dot 3 moves the pager straight to page 3 and moves the enabled state from dot 1
        // to dot 3.
        dots.getChildAt(3).performClick();
        device.idle();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(dots.getChildAt(3).isEnabled());
        assertFalse(dots.getChildAt(1).isEnabled());

        device.tap("app_logo_btn").waitUntil(d -> d.current() instanceof StartInitSettingActivity, 5);
        assertTrue(device.current() instanceof StartInitSettingActivity);
        // The first run writes one user row. The later-launch tests insert such a row themselves
        // to start without the guide.
        assertEquals(1, SQLiteUtils.getInstance().getAllUsers().size());
    }

    @Test
    public void initialSettingsStoreColourAndCurrencyAndSendThem() {
        Device device = launchTo(WelcomeActivity.class);
        device.swipe("viewpager", 3).tap("app_logo_btn").waitUntil(d -> d.current() instanceof StartInitSettingActivity, 5);
        StartInitSettingActivity settings = (StartInitSettingActivity) device.current();

        // Choosing lvzhanghongdie and usd stores 0 under both keys. Reading with a default of 1
        // shows that a key never written would fail the check.
        device.tap("lvzhanghongdie").tap("usd");
        assertEquals(View.VISIBLE, settings.findViewById(R.id.lvzhanghongdie_select).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.usd_select).getVisibility());
        device.tap("start_home").waitUntil(d -> settings.isFinishing(), 10);

        assertEquals(0, PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, 1));
        assertEquals(0, PreferenceTool.getInt(AppConstants.CURRENCY_KEY, 1));
        Recorded sent = server.lastRequest(StartApi.UPDATE_SETTINGS);
        assertNotNull(sent);
        assertEquals("0", sent.param("ups_and_downs"));
        assertEquals("0", sent.param("currency"));
        assertNotNull(sent.param("access_token"));
        assertTrue("goes on to the main route", settings.isFinishing());
    }

    @Test
    public void laterLaunchLoadsSettingsAndShowsTheAdvertisementWithItsSkipButton() {
        SQLiteUtils.getInstance().insertUser(new CoinInfoBean());
        Device device = Device.launch();
        MainActivity splash = (MainActivity) device.current();
        // CAMERA is denied right after launch, so the splash has a permission it must ask for.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // The wait ends on either the advert layout showing or the splash closing, so a run that
        // moves on without the advert does not sit out the full 15 s.
        device.waitUntil(d -> splash.findViewById(R.id.splash_rl).getVisibility() == View.VISIBLE || splash.isFinishing(), 15);
        assertNotNull("a permission not yet granted is asked for", shadowOf(splash).getLastRequestedPermission());

        assertNotNull(server.lastRequest(StartApi.GET_SETTINGS));
        assertNotNull(server.lastRequest(StartApi.POST_BACKGROUND));
        assertNotNull(server.lastRequest(StartApi.START_UP));
        assertNotNull(server.lastRequest(StartApi.ADVERTISEMENT));
        // The background response's ai_is_open flag is read from shared preferences; a default of
        // false means the flag must have been written as true.
        assertTrue("post background's ai_is_open is stored", ComUtil.getSp().getBoolean(AppConstants.AI_IS_OPEN_KEY, false));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_rl).getVisibility());
        // While the advert shows, the skip button's label ends with ")".
        assertTrue(((TextView) splash.findViewById(R.id.splash_bn)).getText().toString().endsWith(")"));

        device.tap("splash_bn");
        assertTrue("skipping goes on to the main route", splash.isFinishing());
    }

    @Test
    public void failedAdvertisementGoesStraightOnAndAFailedSettingsCallStaysOnTheSplash() {
        SQLiteUtils.getInstance().insertUser(new CoinInfoBean());
        // The advert call fails with 500, and the splash closes with splash_rl left INVISIBLE.
        server.failNext(StartApi.ADVERTISEMENT, 500, "down");
        Device device = Device.launch();
        MainActivity splash = (MainActivity) device.current();
        device.waitUntil(d -> splash.isFinishing(), 15);
        assertTrue(splash.isFinishing());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.splash_rl).getVisibility());

        // On the second launch the settings call fails. After a five-second wait the splash is
        // still open and no further advert request has been sent.
        server.failNext(StartApi.GET_SETTINGS, 0, "no settings");
        int adverts = server.requests(StartApi.ADVERTISEMENT).size();
        Device again = Device.launch();
        MainActivity second = (MainActivity) again.current();
        again.waitFor(5);
        assertFalse("the code makes no callback for a settings status other than 1", second.isFinishing());
        assertEquals(adverts, server.requests(StartApi.ADVERTISEMENT).size());
    }
}
