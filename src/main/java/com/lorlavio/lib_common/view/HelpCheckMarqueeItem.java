package com.lorlavio.lib_common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/** One line of notices at a time; with auto scroll on it flips to the next every 3 s. */
public class HelpCheckMarqueeItem extends ViewFlipper {

    public HelpCheckMarqueeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setAutoTextData(List<String> texts, boolean autoScroll) {
        stopFlipping();
        removeAllViews();
        for (String text : texts) {
            TextView line = new TextView(getContext());
            line.setText(text);
            line.setSingleLine(true);
            line.setGravity(Gravity.CENTER_VERTICAL);
            addView(line);
        }
        if (autoScroll && texts.size() > 1) {
            startFlipping();
        }
    }
}
