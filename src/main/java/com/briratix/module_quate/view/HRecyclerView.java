/*
 * Builds a table with a header row above a vertical RecyclerView. The header's first cell stays
 * fixed and its other cells scroll sideways. setHeaderListData must run before setAdapter, because
 * setAdapter builds the layout at once from the titles and widths that call creates. Horizontal
 * drags are taken from the list and clamped to the content width. They are applied with scrollTo
 * to the header container and to each view the adapter returns from getScrollLayouts. On release
 * the offset becomes the base for the next drag and is passed to the adapter.
 */
package com.briratix.module_quate.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briratix.module_quate.adapter.HRecyclerViewAdapter;
import com.lorlavio.lib_common.utils.ComUtil;

import java.util.ArrayList;
import java.util.List;

public class HRecyclerView extends RelativeLayout {
    private RecyclerView recyclerView;
    private Context context;

    private float downX = 0;
    private float downY = 0;
    /**
     * Offset applied during the current drag.
     */
    private int scrollOffset = 0; // 记录表头移动偏移量
    /**
     * Offset committed at ACTION_UP; the next drag starts from it.
     */
    private int lastScrollOffset = 0; // 记录表头移动偏移量
    private List<String> headerData = new ArrayList<>(); // 表头信息
    private LinearLayout headerContainer;
    /**
     * Held as Object but used as an HRecyclerViewAdapter. buildList wires it only when it is one,
     * while onTouchEvent casts it without a check on ACTION_UP.
     */
    private Object adapter;

    private String[] headerTitles; // 第一列的表头
    private int[] headerTitleWidths; // 第一列的宽度
    /**
     * Pixel widths, one per entry in headerData, filled by setHeaderListData.
     */
    private int[] cellWidths = null; // 数据列宽度集合
    /**
     * Row views scrolled in step with the header, taken from the adapter in buildList.
     */
    private ArrayList<View> linkedViews = new ArrayList<>();
    /**
     * Cached sum of cellWidths; zero means it has not been computed yet.
     */
    private int contentWidth = 0;

    /**
     * 默认100
     */
    private int cellWidth = 100;
    /**
     * 第一列默认100
     */
    private int firstColumnWidth = 100;

    /**
     * 表头高度
     */
    private int firstRowHeight = 40;

    /**
     * 横向滑动距离
     */
    private int touchSlop = 5;

    /**
     * Only this constructor stores context; the other two chain into it.
     */
    public HRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public HRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public HRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void buildLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        linearLayout.addView(buildHeader());
        linearLayout.addView(buildList());

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        addView(linearLayout, lp);
    }

    // 创建表头
    private View buildHeader() {
        // 总容器
        LinearLayout tempHeaderContainer = new LinearLayout(getContext());
        tempHeaderContainer.setGravity(Gravity.CENTER);

        // 创建第一列的行表头
        LinearLayout firstColumnContainer = new LinearLayout(getContext());
        // headerTitleWidths[0] is already in pixels and is passed on unchanged. If
        // setHeaderListData has not run, these arrays are null and this throws a
        // NullPointerException.
        addHeaderCell(headerTitles[0], headerTitleWidths[0], firstColumnContainer);
        firstColumnContainer.setGravity(Gravity.CENTER);

        // The container is sized from firstColumnWidth and firstRowHeight in dp, separately from
        // the cell inside it, which addHeaderCell makes 50 dp tall.
        ViewGroup.LayoutParams firstColumnLayoutParams = new ViewGroup.LayoutParams(
                ComUtil.dip2px(firstColumnWidth), ComUtil.dip2px(firstRowHeight));

        tempHeaderContainer.addView(firstColumnContainer, 0, firstColumnLayoutParams);

        // 创建其他列的表头
        headerContainer = new LinearLayout(getContext());
        // cellWidths is indexed in step with headerData, so both must come from the same
        // setHeaderListData call.
        for (int i = 0; i < headerData.size(); i++) {
            String title = headerData.get(i);
            addHeaderCell(title, cellWidths[i], headerContainer);
        }
        tempHeaderContainer.addView(headerContainer);

        return tempHeaderContainer;
    }


    // 创建列表
    private View buildList() {
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        recyclerView = new RecyclerView(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Nested scrolling is turned off so the list does not share its vertical scroll with a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        if (adapter != null && adapter instanceof HRecyclerViewAdapter) {
            recyclerView.setAdapter((HRecyclerViewAdapter) adapter);
            linkedViews = ((HRecyclerViewAdapter) adapter).getScrollLayouts();
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.addView(recyclerView, lp);
        return relativeLayout;
    }


    public void setAdapter(Object adapter) {

        this.adapter = adapter;
        buildLayout();
    }

    // 构建表头的子列
    private TextView addHeaderCell(String title, int width, LinearLayout container) {
        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);

        // width is used as pixels; the height is a fixed 50 dp regardless of firstRowHeight.
        container.addView(tv, width, ComUtil.dip2px(50));
        return tv;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean res = false;

        // ViewGroup calls this method on every ACTION_DOWN, so the downX saved here is the origin
        // onTouchEvent measures drags from.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downRawX = (int) ev.getRawX();
                downRawY = (int) ev.getRawY();
                res = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // 横向滑动超过阈值才拦截
                int moveX = (int) Math.abs(ev.getX() - downX);
                // The gesture is taken over once horizontal travel exceeds touchSlop (5 px);
                // vertical scrolls and taps stay with the RecyclerView. For example, a down at
                // x=100 and a move to x=108 give 8 > 5, so this view takes over.
                res = moveX > touchSlop;
                break;
            default:
                res = super.onInterceptTouchEvent(ev);
        }

        return res;
    }


    // 获得内容区域总宽度
    private int getContentWidth() {
        // The sum is computed only while the cache is zero, so later changes to cellWidths are not
        // picked up. For example, three 200 px columns give 600.
        if (contentWidth == 0) {
            for (int i = 0; i < cellWidths.length; i++) {
                contentWidth += cellWidths[i];
            }
        }
        return contentWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int moveX;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) ev.getRawX();
                downRawY = (int) ev.getRawY();
                // Claiming DOWN keeps MOVE and UP coming here when no child consumed the touch.
                return true;
            case MotionEvent.ACTION_MOVE:

                //竖直方向移动的距离
                int currentRawY = (int) ev.getRawY();
                Log.e("MotionEvent ", "竖直方向移动" + Math.abs(currentRawY - downRawY));
                // While vertical travel stays under 1250 px, ancestors are told not to intercept,
                // so the horizontal scroll keeps the gesture. Past that distance they may take it
                // back.
                if (Math.abs(currentRawY - downRawY) < 1250) {
                    getParent().requestDisallowInterceptTouchEvent(true);

                    moveX = (int) Math.abs(ev.getX() - downX);

                    // The table moves only after a second, larger threshold of 30 px.
                    if (moveX > 30) {
                        // Dragging left raises the offset. For example, last offset 100, down at
                        // x=300 and now at x=200 give 300 - 200 + 100 = 200.
                        scrollOffset = (int) (downX - ev.getX() + lastScrollOffset);

                        // The offset is clamped to the range from 0 to the content width minus the
                        // visible header width. With 1000 px of content and a 600 px header, 500
                        // becomes 400.
                        if (scrollOffset < 0) {
                            scrollOffset = 0;
                        } else if (headerContainer.getWidth() + scrollOffset > getContentWidth()) {
                            scrollOffset = getContentWidth() - headerContainer.getWidth();
                        }

                        headerContainer.scrollTo(scrollOffset, 0);

                        // 列表各行跟随表头同步滚动
                        if (linkedViews != null) {
                            for (int i = 0; i < linkedViews.size(); i++) {
                                linkedViews.get(i).scrollTo(scrollOffset, 0);
                            }
                        }
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The committed offset is also given to the adapter via setScrollX; the cast needs
                // the adapter to be an HRecyclerViewAdapter.
                lastScrollOffset = scrollOffset;
                ((HRecyclerViewAdapter) adapter).setScrollX(lastScrollOffset);
                break;
            default:
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Defines the scrollable columns, one title per entry, each cellWidth (100 dp) wide in pixels.
     * The first column gets a single 日期 header of firstColumnWidth. Call this before setAdapter.
     */
    public void setHeaderListData(List<String> data) {
        headerData = data;
        cellWidths = new int[data.size()];
        for (int i = 0; i < data.size(); i++) {
            cellWidths[i] = ComUtil.dip2px(cellWidth);
        }
        headerTitleWidths = new int[]{ComUtil.dip2px(firstColumnWidth)};
        headerTitles = new String[]{"日期"};

    }


    /**
     * Raw screen coordinates of the last DOWN, used for the vertical travel check in onTouchEvent.
     */
    private int downRawX;
    private int downRawY;
}
