package com.lorlavio.lib_common.view;

import android.content.Context;
import android.util.AttributeSet;

/** The folding post text (SpannableFoldTextView) under the name the forwarded-post rows use. */
public class SpannableNewTextView extends SpannableFoldTextView {

    public SpannableNewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
