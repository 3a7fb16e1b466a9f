package com.lorlavio.lib_common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A small clickable icon drawn as text (back arrows and the like in the title bars).
 */
public class IconView extends AppCompatTextView {

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
