package com.briratix.module_message;

import static com.vallazo.android.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.bean.BaseEventBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The message tab in a plain activity (the main shell hosts it), the screens it starts, the router, the shell's badge. */
public final class MessageHost {
    private MessageHost() {}

    static AppCompatActivity host() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment f = (Fragment) ARouter.getInstance().build("/message/MessageFragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return host;
    }

    /** The list of categories, in the push list's header (shown once the push list is laid out). */
    static RecyclerView categories(Activity host) throws InterruptedException {
        assertTrue(waitUntil(() -> host.findViewById(R.id.recyclerview) != null));
        return host.findViewById(R.id.recyclerview);
    }

    /** Builds the activity that {@code from} started last. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    /** Asserts that the app asked the router for path; where the route is in this build, that it was started with extra key = value. */
    static void assertRouted(String path, String key, Object value) {
        Class<?> target = ARouter.getInstance().routeOf(path);
        if (target == null) {
            assertTrue("router asked for " + path, routerAsked(path) > 0);
            return;
        }
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(target.getName(), started.getComponent().getClassName());
        assertEquals(value, started.getExtras().get(key));
    }

    /** How often the router was asked for a path that has no route in this build. */
    static int routerAsked(String path) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ARouter")) if (item.msg.equals("no route for " + path)) n++;
        return n;
    }

    /** A fresh EventBus for the next test (the tab stays subscribed otherwise). */
    static void reset() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** The main shell's tab badge: the count of the last badge event. */
    public static final class Badge {
        volatile int count = -1;

        Badge() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void on(BaseEventBean event) {
            if (event.getmMsg() == AppConstants.CODE_UPDATE_BADGE) count = event.getIs_follow();
        }
    }
}
