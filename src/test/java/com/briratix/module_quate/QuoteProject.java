package com.briratix.module_quate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briratix.module_quate.activity.ProjectDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The project screens under test: opening them, waiting with time passing, texts and rows. */
public final class QuoteProject {
    private QuoteProject() {}

    public static ProjectDetailActivity openProject(String coinUuid, String symbol) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class)
                .putExtra("coin_uuid", coinUuid).putExtra("symbol", symbol);
        return Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
    }

    /** Shows a tab of the project page by clicking its title. */
    public static void tab(Activity a, String title) {
        for (View v : views(a.findViewById(R.id.mi_indicator))) {
            if (v instanceof TextView && title.contentEquals(((TextView) v).getText())) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The project page's tab of that class. */
    public static <T extends Fragment> T page(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Runs the main looper (its clock moving) while io threads work, until cond holds (or the time, 10 s unless given, is up). */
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

    /** The shown texts under a view, depth first. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View v : views(root)) if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        return out;
    }

    /** The shown views under a view, depth first. */
    public static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        if (!root.isShown()) return out;
        out.add(root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    /** The first list under a view. */
    public static RecyclerView list(View root) {
        for (View v : views(root)) if (v instanceof RecyclerView) return (RecyclerView) v;
        throw new AssertionError("no list");
    }

    /** The row at a position of a list, laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
