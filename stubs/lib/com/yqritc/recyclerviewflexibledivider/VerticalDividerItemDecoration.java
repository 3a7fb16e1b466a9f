// Stand-in for recyclerview-flexibledivider's VerticalDividerItemDecoration (com.yqritc, not served): a vertical
// line of the given colour and width between items, inset by the given top and bottom margins.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size, marginTop, marginBottom;

    private VerticalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
        marginTop = builder.marginTop;
        marginBottom = builder.marginBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, parent.getChildAdapterPosition(view) < state.getItemCount() - 1 ? size : 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getRight(), child.getTop() + marginTop, child.getRight() + size, child.getBottom() - marginBottom, paint);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Colour starts at 0, so without colorResId the line is transparent; the library instead
         * draws the theme's list divider drawable.
         */
        private int color, size = 2, marginTop, marginBottom;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder colorResId(int colorId) {
            color = context.getResources().getColor(colorId);
            return this;
        }

        public Builder sizeResId(int sizeId) {
            size = context.getResources().getDimensionPixelSize(sizeId);
            return this;
        }

        public Builder marginResId(int topMarginId, int bottomMarginId) {
            marginTop = context.getResources().getDimensionPixelSize(topMarginId);
            marginBottom = context.getResources().getDimensionPixelSize(bottomMarginId);
            return this;
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
