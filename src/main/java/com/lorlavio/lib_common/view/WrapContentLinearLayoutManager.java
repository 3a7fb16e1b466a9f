/*
 * Lays out list items like a plain LinearLayoutManager with the given orientation and reverse
 * order, changing nothing else.
 */
package com.lorlavio.lib_common.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** The lists' layout manager (a LinearLayoutManager). */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
