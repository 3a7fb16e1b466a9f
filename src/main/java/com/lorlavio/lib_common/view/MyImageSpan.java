package com.lorlavio.lib_common.view;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An image in a line of text, aligned as asked (ImageSpan.ALIGN_BOTTOM, ALIGN_BASELINE or ALIGN_CENTER). */
public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
