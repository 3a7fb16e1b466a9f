package com.briratix.module_search;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlavio.lib_common.dialog.DialogHost;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The help-check screens under test: a logged-in user, started screens, the next screen asked for, texts and taps. */
final class HelpCheck {
    private HelpCheck() {}

    static void logIn(String user) {
        CoinInfoBean row = new CoinInfoBean();
        row.setCoinUuid(user);
        row.setChecked(true);
        SQLiteUtils.getInstance().insertUser(row);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Runs the main looper while io threads work, until cond holds (10 s at most). */
    static boolean waitUntil(BooleanSupplier cond) throws InterruptedException {
        // lets the looper's clock run too, so the refresh layout's animations end
        return DialogHost.waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return cond.getAsBoolean();
        }, 10);
    }

    /** Waits for the next screen the app starts, and starts it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> screen) throws Exception {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("no screen started", started[0]);
        if (!screen.getName().equals(started[0].getComponent().getClassName())) throw new AssertionError("started " + started[0].getComponent().getClassName());
        return start(screen, started[0]);
    }

    /** Whether the app asked for that screen (drops the screens asked for before it). */
    static boolean asked(Class<?> screen) throws InterruptedException {
        return waitUntil(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (screen.getName().equals(i.getComponent().getClassName())) return true;
            }
            return false;
        });
    }

    /** Every shown text of the view tree, one a line. */
    static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    static String screen(Activity a) {
        String s = texts(a.getWindow().getDecorView());
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) s += texts(d.getWindow().getDecorView());
        return s;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the shown view with that text (in the activity or its showing dialog), or its nearest clickable parent. */
    static void tap(Activity a, String text) {
        View v = null;
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; v == null && i >= 0; i--) if (shown.get(i).isShowing()) v = find(shown.get(i).getWindow().getDecorView(), text);
        if (v == null) v = find(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no shown \"" + text + "\" in\n" + screen(a));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = offPage((ViewGroup) v, i) ? null : find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (!offPage((ViewGroup) v, i)) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** A pager's pages beside the shown one are laid out off to the side. */
    private static boolean offPage(ViewGroup g, int i) {
        View c = g.getChildAt(i);
        int left = c.getLeft() - g.getScrollX();
        return g.getWidth() > 0 && c.getWidth() > 0 && (left + c.getWidth() <= 0 || left >= g.getWidth());
    }
}
