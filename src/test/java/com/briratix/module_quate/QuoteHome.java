package com.briratix.module_quate;

import static com.vallazo.android.Views.waitUntil;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.lorlavio.lib_common.dialog.DialogHost;
import com.lorlavio.lib_common.utils.ComUtil;
import com.vallazo.server.Accounts;
import com.vallazo.server.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** The quote screens under test: hosted in a plain activity and read as texts. */
public final class QuoteHome {
    private QuoteHome() {}

    public static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** Lets io threads and the main looper run for about {@code ms} (a response on its way is taken in). */
    public static void pause(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) waitUntil(() -> System.currentTimeMillis() >= end);
    }

    /** Every text of the view and its children, depth first, one a line. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** Taps the shown text in a window above the activity (a popup), as a finger would. */
    public static void tapPopup(String text) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View found = find(root, text);
            if (found != null) {
                found.performClick();
                return;
            }
        }
        throw new AssertionError("no popup shows " + text);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The user u1001 logged in; a VIP on the server and in the app when asked. */
    public static void logIn(ApiServer server, boolean vip) {
        DialogHost.logIn();
        Accounts.user(server, DialogHost.USER).put("is_vip", vip ? 1 : 0);
        ComUtil.setVipGrade(vip ? 1 : 0);
    }

    /** No VIP grade and a fresh EventBus for the next test (screens of this one stay subscribed otherwise). */
    public static void reset() {
        ComUtil.setVipGrade(0);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }
}
