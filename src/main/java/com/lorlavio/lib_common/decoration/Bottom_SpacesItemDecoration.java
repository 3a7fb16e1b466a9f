/*
 * A RecyclerView decoration that adds a fixed bottom offset to each item and sets no other side of
 * outRect.
 */
package com.lorlavio.lib_common.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given pixels below every item.
 */
public class Bottom_SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public Bottom_SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Applied to every item including the last, so a gap of space pixels also trails the final
        // row.
        outRect.bottom = space;
    }
}
