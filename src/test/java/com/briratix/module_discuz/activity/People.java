package com.briratix.module_discuz.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;
import com.vallazo.server.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The people screens under test: log in, open a screen, find texts and rows, set up the server. */
final class People {
    static final String ME = "u1001";

    private People() {}

    /** Logged in as the app stores it (the first user row, checked, carrying the user id); a fresh EventBus. */
    static void logIn() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        CoinInfoBean user = new CoinInfoBean();
        user.setCoinUuid(ME);
        user.setChecked(true);
        SQLiteUtils.getInstance().insertUser(user);
    }

    static <T extends Activity> T open(Class<T> cls, Intent extras) {
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras)).setup().get();
    }

    /** The shown TextView under root whose text is this one, else null. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).equals(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** The list row that shows this text (null when none). */
    static View row(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v;
    }

    /** Taps the view with this id in the row that shows text. */
    static void tap(Activity a, String text, int id) {
        row(a, text).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A form post to the server as a user (its user_id), as another device of that user would send it. */
    static String post(ApiServer server, String path, String user, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder("user_id=" + user);
        for (int i = 0; i < keysAndValues.length; i += 2) form.append('&').append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The intent that started the route's screen last; an empty one when the route is not in this build; null when not asked. */
    static Intent started(Activity from, String path) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) next = shadowOf(from).getNextStartedActivity();
        Class<?> target = ARouter.getInstance().routeOf(path);
        if (target == null) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ARouter")) if (item.msg.equals("no route for " + path)) return new Intent();
            return null;
        }
        return next != null && next.getComponent().getClassName().equals(target.getName()) ? next : null;
    }
}
