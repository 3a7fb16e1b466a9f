/*
 * Plays a Lottie "like" animation in a dialog hung from the top of the screen and dismisses itself
 * when the animation reaches its last frame. Views are looked up in onCreate, after the layout is
 * set.
 */
package com.lorlavio.lib_common.view.dialog;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;

import com.airbnb.lottie.LottieAnimationView;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.utils.ComUtil;

public class LikeDialog extends AlertDialog {
    private Context context;

    public LikeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Returns the same instance so creation and show can be chained.
     */
    public LikeDialog build() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.like_dialog);
        initView();

    }

    private void initView() {
        Window win = getWindow();
        int height = ComUtil.getScreenHeight(context);
        // The window hangs from the top, offset by a quarter of the screen height. For example,
        // 2000 gives y = 500.
        win.getAttributes().y = height / 4;
        win.setGravity(Gravity.TOP);
        LottieAnimationView likeLotte = findViewById(R.id.like_lotte);
        likeLotte.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // A fraction of 1 marks the final frame; cancelling first stops further updates
                // before the dialog closes.
                if (animation.getAnimatedFraction() == 1) {
                    animation.cancel();
                    dismiss();
                }
            }
        });
    }
}
