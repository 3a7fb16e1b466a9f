// Stand-in for EasyRefreshLayout (com.ajguan.library, not served): a layout around a RecyclerView that asks its
// EasyEvent for more rows when the list has scrolled to within advanceCount rows of its end.
package com.ajguan.library;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class EasyRefreshLayout extends FrameLayout {
    private EasyEvent easyEvent;
    private LoadModel loadMoreModel = LoadModel.COMMON_MODEL;
    private int advanceCount;
    private boolean enablePullToRefresh = true;
    private boolean isLoading;
    private boolean isRefreshing;
    private View refreshHeaderView;
    private RecyclerView recyclerView;

    public interface OnRefreshListener {
        void onRefreshing();
    }

    public interface LoadMoreEvent {
        void onLoadMore();
    }

    public interface EasyEvent extends OnRefreshListener, LoadMoreEvent {
    }

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The header is shown only while a refresh runs. */
    public void setRefreshHeadView(View headerView) {
        if (refreshHeaderView != null) {
            removeView(refreshHeaderView);
        }
        refreshHeaderView = headerView;
        headerView.setVisibility(View.GONE);
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addEasyEvent(EasyEvent event) {
        this.easyEvent = event;
    }

    /**
     * Stored but never read. This stub handles no touch, so a refresh starts only through
     * autoRefresh, unlike the library's pull gesture.
     */
    public void setEnablePullToRefresh(boolean enable) {
        enablePullToRefresh = enable;
    }

    public void setLoadMoreModel(LoadModel loadMoreModel) {
        this.loadMoreModel = loadMoreModel;
    }

    public void setLoadMoreModel(LoadModel loadMoreModel, int advanceCount) {
        this.loadMoreModel = loadMoreModel;
        this.advanceCount = advanceCount;
    }

    /** Shows the header and starts a refresh, as a pull would. */
    public void autoRefresh() {
        isRefreshing = true;
        if (refreshHeaderView != null) {
            refreshHeaderView.setVisibility(View.VISIBLE);
        }
        if (easyEvent != null) {
            easyEvent.onRefreshing();
        }
    }

    public void refreshComplete() {
        isRefreshing = false;
        if (refreshHeaderView != null) {
            refreshHeaderView.setVisibility(View.GONE);
        }
    }

    /**
     * Only clears the loading flag. No load-more footer is shown or hidden here, unlike the
     * library.
     */
    public void loadMoreComplete() {
        isLoading = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (int i = 0; recyclerView == null && i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                recyclerView = (RecyclerView) getChildAt(i);
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy) {
                        maybeLoadMore();
                    }
                });
            }
        }
    }

    private void maybeLoadMore() {
        if (loadMoreModel == LoadModel.NONE || isLoading || isRefreshing || easyEvent == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int ahead = loadMoreModel == LoadModel.ADVANCE_MODEL ? advanceCount : 0;
        if (layoutManager.getChildCount() > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1 - ahead) {
            isLoading = true;
            easyEvent.onLoadMore();
        }
    }
}
