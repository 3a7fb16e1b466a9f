package com.briratix.module_ai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorlavio.lib_common.dialog.DialogHost;
import com.lorlavio.lib_common.utils.ComUtil;
import com.vallazo.server.Accounts;
import com.vallazo.server.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The AI screens under test: a logged-in (paid VIP) user, waiting with time passing, texts and rows. */
final class Robots {
    private Robots() {}

    /** Runs the main looper (its clock moving) while io threads work, until cond holds (or the time is up). */
    static boolean waitUntil(BooleanSupplier cond) throws InterruptedException {
        return waitUntil(cond, 10);
    }

    static boolean waitUntil(BooleanSupplier cond, double seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + (long) (seconds * 3000);
        do {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            if (cond.getAsBoolean()) return true;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return cond.getAsBoolean();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The user logged in; a paid VIP on the server and in the app (as the user centre reports it) when asked. */
    static void logIn(ApiServer server, boolean paidVip) {
        DialogHost.logIn();
        Accounts.user(server, DialogHost.USER).put("is_vip", paidVip ? 1 : 0);
        ComUtil.setVipGrade(paidVip ? 1 : 0);
    }

    /** No VIP grade and a fresh EventBus for the next test (screens of this one stay subscribed otherwise). */
    static void reset() {
        ComUtil.setVipGrade(0);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }
}
