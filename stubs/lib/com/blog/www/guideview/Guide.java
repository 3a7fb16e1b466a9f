// Stand-in for library GuideView (com.blog.www.guideview): a guide that draws no mask and dismisses itself;
// the texts of the guides shown are kept for the device stand-in's screen.
package com.blog.www.guideview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Guide {
    private static final List<String> SHOWN = new ArrayList<String>();
    private final View targetView;
    private final Component[] components;
    private GuideBuilder.OnVisibilityChangedListener listener;
    private boolean shouldCheckLocInWindow = true;
    private boolean shown;
    private boolean dismissed;

    Guide(View targetView, Component[] components, GuideBuilder.OnVisibilityChangedListener listener) {
        this.targetView = targetView;
        this.components = components;
        this.listener = listener;
    }

    public void setShouldCheckLocInWindow(boolean set) {
        this.shouldCheckLocInWindow = set;
    }

    /**
     * Adds nothing to the screen: reports onShown at once, then (posted to the main thread, as
     * if the user had tapped the mask away) dismisses, which reports onDismiss. So a flow that
     * waits for a guide to be dismissed goes on as after a real tap.
     */
    public void show(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        for (Component c : components) {
            View v = c.getView(LayoutInflater.from(activity));
            if (v instanceof TextView) {
                SHOWN.add(((TextView) v).getText().toString());
            }
        }
        if (listener != null) {
            listener.onShown();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    /** The texts of every guide shown so far, in order. */
    public static List<String> shown() {
        return SHOWN;
    }

    void dismiss() {
        if (!shown || dismissed) {
            return;
        }
        dismissed = true;
        GuideBuilder.OnVisibilityChangedListener l = listener;
        listener = null;
        if (l != null) {
            l.onDismiss();
        }
    }
}
