package com.lorlavio.lib_common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view drawn in bold (titles, names and figures).
 */
public class MyBoldTextView extends AppCompatTextView {

    public MyBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFakeBoldText(true);
    }
}
