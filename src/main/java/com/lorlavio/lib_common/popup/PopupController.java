/*
 * Applies popup settings to a PopupWindow: its content, taken from an inflated layout or a given
 * view, its size, its outside-touch behaviour, its animation and the host Activity's window alpha.
 * Params holds the Builder's values until apply pushes them in a fixed order: content first, then
 * size and touch, then the optional alpha and animation.
 */
package com.lorlavio.lib_common.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow--controller
 */
class PopupController {
    private Context context;
    private PopupWindow popupWindow;
    /**
     * Package-visible so CommonPopupWindow can read it for measuring and for the inflation
     * callback; only applyContent assigns it.
     */
    View contentView;
    private int layoutRes;
    private View customView;
    private Window window;

    PopupController(Context context, PopupWindow popupWindow) {
        this.context = context;
        this.popupWindow = popupWindow;
    }

    public void setLayout(int res) {
        this.customView = null;
        layoutRes = res;
        applyContent();
    }

    public void setCustomView(View view) {
        customView = view;
        layoutRes = 0;
        applyContent();
    }

    private void applyContent() {
        // A layout resource takes precedence here; inflating with a null parent means the layout
        // root's own layout params are ignored.
        if (layoutRes != 0) {
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        } else if (customView != null) {
            contentView = customView;
        }
        popupWindow.setContentView(contentView);
    }

    private void applySize(int width, int height) {
        // A zero in either dimension means wrap content for both, so a size of (0, 400) still
        // wraps.
        if (width == 0 || height == 0) {
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
        }
    }

    void setWindowAlpha(float alpha) {
        // The context must be an Activity, or this cast throws ClassCastException; an alpha of 1.0
        // is fully opaque, and lower values make the whole activity window translucent.
        window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    private void setAnimStyle(int animStyleRes) {
        popupWindow.setAnimationStyle(animStyleRes);
    }

    private void applyTouchable(boolean touchable) {
        // This must be called for the popup window to respond to outside touch
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(touchable);
        // Focus follows the same flag, so a popup that ignores outside touches also takes no
        // focus.
        popupWindow.setFocusable(touchable);
    }

    /**
     * 参数
     */
    static class Params {
        public Context context;
        public int layoutResId;
        //View对象
        public View customView;
        public int width;
        public int height;
        //背景色的透明度变化
        public boolean useAlpha;
        public float alpha;
        //是否能够点击popupwindow外部进行消除
        public boolean outsideTouchable = true;
        //是否使用动画
        public boolean useAnimation;
        public int animStyle;

        public Params(Context context) {
            this.context = context;
        }

        /**
         * customView wins when both are set; with neither, apply throws IllegalArgumentException
         * before any size or touch setting is changed.
         */
        public void apply(PopupController controller) {
            if (customView != null) {
                controller.setCustomView(customView);
            } else {
                if (layoutResId != 0) {
                    controller.setLayout(layoutResId);
                } else {
                    throw new IllegalArgumentException("PopupView's contentView is null");
                }
            }

            controller.applySize(width, height);
            controller.applyTouchable(outsideTouchable);
            // Alpha and animation are applied only when their setters were called, while the touch
            // setting is always applied.
            if (useAlpha) {
                controller.setWindowAlpha(alpha);
            }
            if (useAnimation) {
                controller.setAnimStyle(animStyle);
            }
        }
    }
}
