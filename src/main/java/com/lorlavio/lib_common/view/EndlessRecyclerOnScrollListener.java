package com.lorlavio.lib_common.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/** Calls onLoadMore once the list is scrolled down to its last row; again only after more rows have come. */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private int previousTotal;
    private boolean loading;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore();

    /** Forgets the rows counted so far (after a refresh); loading tells whether a load is still running. */
    public void reset(boolean loading) {
        previousTotal = 0;
        this.loading = loading;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        if (!loading && dy > 0 && layoutManager.findLastVisibleItemPosition() >= total - 1) {
            loading = true;
            onLoadMore();
        }
    }
}
