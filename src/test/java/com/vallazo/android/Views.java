package com.vallazo.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the screen tests share: waiting with the main looper's clock moving while io threads work, texts and rows. */
public final class Views {
    private Views() {}

    /** Runs the main looper (its clock moving) while io threads work, until cond holds (or 30 s are up). */
    public static boolean waitUntil(BooleanSupplier cond) throws InterruptedException {
        return waitUntil(cond, 10);
    }

    public static boolean waitUntil(BooleanSupplier cond, double seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + (long) (seconds * 3000);
        do {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            if (cond.getAsBoolean()) return true;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return cond.getAsBoolean();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The row view at an adapter position, the list laid out tall enough to hold it. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
