/*
 * Keeps weak references to created activities and, while Cockroach reports safe mode, lays a
 * banner drawable 50dp high across each activity's decor view. init must run first: it registers
 * the lifecycle callbacks that add and remove list entries, and it computes the banner height from
 * screen density. showOnAllActivities then adds banners to activities that already existed when
 * safe mode began.
 */
package com.lorlavio.lib_common.safemode;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorlavio.lib_common.R;
import com.squareup.leakcanary.internal.ActivityLifecycleCallbacksAdapter;
import com.wanjian.cockroach.Cockroach;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 安全模式显示帮助类
 */
public class SafeModeHelper {
    /**
     * Weak references let destroyed activities still in the list be garbage collected;
     * showOnAllActivities skips entries whose activity is gone.
     */
    private static List<WeakReference<Activity>> activityRefs = new ArrayList<>();
    /**
     * Banner height in pixels; it is zero until init runs.
     */
    private static int overlayHeight;

    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);

                activityRefs.add(new WeakReference<Activity>(activity));

                // Activities created while safe mode is already on get the banner right away.
                if (Cockroach.isSafeMode()) {
                    addOverlay(activity);
                }
            }


            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);

                for (WeakReference<Activity> ref : activityRefs) {
                    if (ref.get() == activity) {
                        activityRefs.remove(ref);
                        // Stopping right after the removal keeps the for-each loop from going on
                        // over a changed list, which would throw ConcurrentModificationException.
                        break;
                    }
                }
            }
        });
        DisplayMetrics dis = app.getResources().getDisplayMetrics();
        // Converts 50dp to pixels; for example, density 3.0 gives 150 pixels.
        overlayHeight = (int) (dis.density * 50);
    }


    /**
     * 显示在所有Activity上
     */
    public static void showOnAllActivities() {
        for (WeakReference<Activity> ref : activityRefs) {
            Activity activity = ref.get();
            // Finishing activities are skipped, since they are about to go away.
            if (activity != null && !activity.isFinishing()) {
                addOverlay(activity);
            }
        }
    }

    public static void addOverlay(Activity activity) {
        // Any Throwable, such as a failed cast of the decor view or a failed addView, is only
        // printed, so adding the banner never throws to the caller.
        try {
            View view = new View(activity);
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, overlayHeight));
            view.setBackgroundResource(R.drawable.safe_mode_drawable);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
