/*
 * A popup window whose content and behaviour Builder collects into PopupController.Params and
 * applies in build(). The controller owns the content view and changes the host Activity's window
 * alpha. Width and height report the content's measured size, and build() asks ComUtil to measure
 * the content before returning. Dismissing the popup sets the activity window back to full
 * opacity, undoing setDimAlpha.
 */
package com.lorlavio.lib_common.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlavio.lib_common.utils.ComUtil;

public class CommonPopupWindow extends PopupWindow {

    final PopupController controller;

    @Override
    public int getWidth() {
        // Returns the content's measured width, which stays 0 until the content view has been
        // measured.
        return controller.contentView.getMeasuredWidth();
    }

    @Override
    public int getHeight() {
        return controller.contentView.getMeasuredHeight();
    }

    private CommonPopupWindow(Context context) {
        controller = new PopupController(context, this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        controller.setWindowAlpha(1.0f);
    }

    public static class Builder {
        private final PopupController.Params params;
        private OnViewInflatedListener listener;

        public  String text = "";

        public Builder(Context context) {
            params = new PopupController.Params(context);
        }

        /**
         * setContentLayout and setContentView reset each other, so whichever is called last
         * decides the content.
         */
        public Builder setContentLayout(int layoutResId) {
            params.customView = null;
            params.layoutResId = layoutResId;
            return this;
        }

        public Builder setContentView(View view) {
            params.customView = view;
            params.layoutResId = 0;
            return this;
        }

        /**
         * Changes the text only when setContentView was called earlier; the custom view is cast to
         * TextView, and a null or empty value leaves the text unchanged.
         */
        public Builder setText(String value) {
            if (!TextUtils.isEmpty(value)) {
                if (params.customView != null) {
                    TextView textView = (TextView) params.customView;
                    textView.setText(("").concat("").concat(value));
                }
            }

            return this;
        }

        public Builder setListener(OnViewInflatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A zero in either dimension makes both wrap the content, so setSize(300, 0) gives a
         * wrap-content popup.
         */
        public Builder setSize(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }

        /**
         * The alpha is applied to the host Activity window during build(), not when the popup is
         * shown, so the context must be an Activity.
         */
        public Builder setDimAlpha(float alpha) {
            params.useAlpha = true;
            params.alpha = alpha;
            return this;
        }

        public Builder setTouchable(boolean touchable) {//Outside
            params.outsideTouchable = touchable;
            return this;
        }

        public Builder setAnimationStyle(int animStyle) {
            params.useAnimation = true;
            params.animStyle = animStyle;
            return this;
        }

        /**
         * The listener runs only for layout-based content, right after inflation and before
         * measuring; with setContentView it is never called.
         */
        public CommonPopupWindow build() {
            CommonPopupWindow window = new CommonPopupWindow(params.context);
            params.apply(window.controller);
            if (listener != null && params.layoutResId != 0) {
                listener.onViewInflated(window.controller.contentView, params.layoutResId);
            }
            ComUtil.measureWidthAndHeight(window.controller.contentView);
            return window;
        }
    }

    public interface OnViewInflatedListener {
        void onViewInflated(View view, int layoutResId);
    }
}
