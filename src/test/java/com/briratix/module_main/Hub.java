package com.briratix.module_main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorlavio.lib_common.dialog.DialogHost;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The account hub's screens under test: a logged-in user, a started screen, waiting, rows and texts. */
final class Hub {
    private Hub() {}

    static void logIn(String user) {
        CoinInfoBean row = new CoinInfoBean();
        row.setCoinUuid(user);
        row.setChecked(true);
        SQLiteUtils.getInstance().insertUser(row);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Runs the main looper while io threads work, until cond holds (10 s at most); false if it never did. */
    static boolean waitUntil(BooleanSupplier cond) throws InterruptedException {
        return DialogHost.waitUntil(cond, 10);
    }

    /** The next activity the app asked to start (by intent or route), or null. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static View row(RecyclerView list, int adapterPosition) {
        list.scrollToPosition(adapterPosition);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(adapterPosition).itemView;
    }
}
