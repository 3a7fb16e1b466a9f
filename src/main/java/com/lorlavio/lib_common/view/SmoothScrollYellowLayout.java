/*
 * Replaces its children with one single-line text view per title, stacked vertically.
 */
package com.lorlavio.lib_common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** The latest post titles of a talk board, one line each. */
public class SmoothScrollYellowLayout extends LinearLayout {

    public SmoothScrollYellowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<String> titles) {
        removeAllViews();
        // A null list leaves the layout empty, since the old rows are already removed.
        if (titles == null) return;
        for (String title : titles) {
            TextView line = new TextView(getContext());
            line.setSingleLine(true);
            line.setText(title);
            addView(line);
        }
    }
}
