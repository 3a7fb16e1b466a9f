// Stand-in for library GuideView (com.blog.www.guideview): a guide that draws no mask and dismisses itself.
package com.blog.www.guideview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Guide {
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
