package com.vallazo.android;

import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.vallazo.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Each test gets a fresh server state and a fresh app; the app's static singletons that hold the
 * previous test's database are cleared, and the test waits until the app has opened its database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        clearSingletons();
        server = ApiServer.shared();
        server.reset();
        long deadline = System.currentTimeMillis() + 30_000;
        while (BaseApplication.getMyApplicationContext().getDaoSession() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
    }

    @After
    public void clearSingletons() throws Exception {
        Field instance = SQLiteUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // screens that never unregister would otherwise still hear the next test's events
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
