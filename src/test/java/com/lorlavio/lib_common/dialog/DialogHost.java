package com.lorlavio.lib_common.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Hosts the dialogs in a plain activity (module screens host them later), logs a user in, waits for io. */
public final class DialogHost {
    public static final String USER = "u1001";

    private DialogHost() {}

    public static AppCompatActivity activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Logged in as the app stores it: the first user row, checked, carrying the user id. */
    public static void logIn() {
        CoinInfoBean user = new CoinInfoBean();
        user.setCoinUuid(USER);
        user.setChecked(true);
        SQLiteUtils.getInstance().insertUser(user);
    }

    /** Runs the main looper and lets io threads work in real time until cond holds (or the time is up). */
    public static boolean waitUntil(BooleanSupplier cond, double seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + (long) (seconds * 3000);
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return true;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return cond.getAsBoolean();
    }

    /** Whether the ARouter stand-in was asked for a path: its screen was started, or it has no route in this build. */
    public static boolean askedForRoute(String path) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ARouter")) if (item.msg.equals("no route for " + path)) return true;
        Class<?> target = ARouter.getInstance().routeOf(path);
        if (STARTED_IN != RuntimeEnvironment.getApplication()) {
            STARTED_IN = RuntimeEnvironment.getApplication();
            STARTED.clear();
        }
        for (Intent i; (i = shadowOf(STARTED_IN).getNextStartedActivity()) != null; ) STARTED.add(i.getComponent().getClassName());
        return target != null && STARTED.contains(target.getName());
    }

    private static final List<String> STARTED = new ArrayList<>();
    private static Application STARTED_IN;
}
