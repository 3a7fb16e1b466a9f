/*
 * Static helpers that size and label a MsgView badge by changing its layout params. The cast
 * requires the badge's parent to give it RelativeLayout.LayoutParams. show turns a count into a
 * dot or a numbered badge, setSize forces a square size, and both ignore a null view.
 */
package com.flyco.tablayout.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.flyco.tablayout.widget.MsgView;

public class UnreadMsgUtils {
    public static void show(MsgView msgView, int num) {
        if (msgView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView
                    .getLayoutParams();
            DisplayMetrics dm = msgView.getResources().getDisplayMetrics();
            msgView.setVisibility(View.VISIBLE);
            // A count of zero or below gives an unlabeled 5 dp dot with no stroke.
            if (num <= 0) {//圆点,设置默认宽高
                msgView.setStrokeWidth(0);
                msgView.setText("");
                lp.width = (int) (5 * dm.density);//圆点宽高
                lp.height = (int) (5 * dm.density);
                msgView.setLayoutParams(lp);
            } else {
                // Numbered badges are 18 dp tall, which is 36 px at density 2.
                lp.height = (int) (18 * dm.density);
                if (num > 0 && num < 10) {//个位数,设置圆形背景
                    lp.width = (int) (18 * dm.density);
                    msgView.setText(num + "");
                } else if (num > 9 && num < 100) {//十位数,设置圆角背景
                    // Two-digit counts widen with the text and get 6 dp of side padding.
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                    msgView.setText(num + "");
                } else {//大于99,显示固定文本
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                    msgView.setText("99+");
                }
                msgView.setLayoutParams(lp);
            }
        }
    }

    public static void setSize(MsgView tipView, int size) {
        if (tipView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tipView
                    .getLayoutParams();
            // size is used as pixels for both sides, without density scaling.
            lp.width = size;
            lp.height = size;
            tipView.setLayoutParams(lp);
        }
    }

}
