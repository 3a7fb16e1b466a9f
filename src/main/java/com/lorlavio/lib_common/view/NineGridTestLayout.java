/*
 * Lays out image views in square cells three to a row and loads each URL into its cell with Glide.
 * setUrlList rebuilds the children, so isShowAll must be set before it. onMeasure sizes the cells
 * from the width and spacing, and onLayout places child i at column i % 3, row i / 3. A tap
 * reports the index among the shown pictures together with the full URL list.
 */
package com.lorlavio.lib_common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post in a grid of three columns, nine at most unless all are to be shown; a tap reports
 * the picture's index and the whole list.
 */
public class NineGridTestLayout extends ViewGroup {
    private static final int COLUMNS = 3;
    private static final int MAX_SHOWN = 9;
    /**
     * The grid's own copy of the URLs, passed as is to the click listener; it holds every URL even
     * when only nine are shown, and the next setUrlList clears and refills it.
     */
    private final List<String> urlList = new ArrayList<>();
    private boolean isShowAll;
    private boolean initWidth;
    private float spacing;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, List<String> imagesList);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    /** Whether the grid takes the screen's width rather than the width its parent gives it. */
    public void setInitWidth(boolean initWidth) {
        this.initWidth = initWidth;
    }

    /** Space between the pictures, in dp. */
    public void setSpacing(float spacing) {
        // Stored in pixels: 4 dp at density 3 becomes 12 px.
        this.spacing = spacing * getResources().getDisplayMetrics().density;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setUrlList(List<String> urls) {
        urlList.clear();
        urlList.addAll(urls);
        removeAllViews();
        // Without isShowAll, 12 URLs give 9 children; with it, all 12.
        int count = isShowAll ? urlList.size() : Math.min(urlList.size(), MAX_SHOWN);
        for (int i = 0; i < count; i++) {
            // Captured per cell so each listener reports its own index.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, urlList);
                    }
                }
            });
            addView(imageView);
            Glide.with(getContext()).load(urlList.get(i)).into(imageView);
        }
    }

    private int cellSize(int width) {
        // Three columns have two gaps: width 300 with spacing 10 gives (300 - 20) / 3 = 93 px per
        // cell, with the fraction dropped.
        return (int) ((width - spacing * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With initWidth the screen width is used whatever the parent allows; padding is still
        // subtracted before the cells are sized.
        int width = initWidth ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width - getPaddingLeft() - getPaddingRight());
        // Rounds up: 4 children give (4 + 2) / 3 = 2 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // Two rows of 93 px with 10 px spacing give 196 px plus vertical padding; with no children
        // the height is 0, padding included.
        int height = rows == 0 ? 0 : (int) (rows * cell + (rows - 1) * spacing) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recomputes the cell from the bounds actually assigned rather than from the measured
        // width.
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            // With 93 px cells and 10 px spacing, child 4 sits at column 1, row 1, so its left and
            // top are both 103 px past the padding.
            int left = getPaddingLeft() + (int) ((i % COLUMNS) * (cell + spacing));
            int top = getPaddingTop() + (int) ((i / COLUMNS) * (cell + spacing));
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
