package com.lorlavio.lib_common.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/** A grid that gives its RecyclerView the height of all its rows (wrap_content inside scrolling parents). */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
