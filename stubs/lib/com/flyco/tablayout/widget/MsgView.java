// Stand-in for library FlycoTabLayout's MsgView (not served): the unread badge, a TextView with a stroke width.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MsgView extends TextView {
    private int strokeWidth;

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }
}
