/*
 * Shows a question card's text as a plain AppCompat text view built from layout attributes, adding
 * no behaviour of its own.
 */
package com.lorlavio.lib_common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** The text of a question card. */
public class MixtureTextView extends AppCompatTextView {

    public MixtureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
