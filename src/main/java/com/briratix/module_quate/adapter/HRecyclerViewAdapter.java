/*
 * Base adapter for rows whose inner LinearLayout id_move_layout scrolls sideways in step across
 * the list. Each new holder is inflated from layoutRes, scrolled to the stored scrollX and added
 * to scrollLayouts, so outside code can scroll every created row together. Binding looks up the
 * item at the position and passes it to the subclass's bindItem. setScrollX only affects holders
 * created after the call, so existing rows must be scrolled through getScrollLayouts.
 */
package com.briratix.module_quate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.briratix.module_quate.R;

import java.util.ArrayList;
import java.util.List;

public abstract class HRecyclerViewAdapter<T> extends RecyclerView.Adapter {
    private List<T> data;
    private LayoutInflater inflater;
    private int layoutRes;
    private int scrollX;
    /**
     * Grows by one for each created holder; nothing in this class removes entries.
     */
    private ArrayList<View> scrollLayouts = new ArrayList<>();


    public HRecyclerViewAdapter(Context context, int layoutRes) {
        inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPosition((HRecyclerViewHolder) holder, position);
    }

    public HRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutRes, parent, false);
        HRecyclerViewHolder holder = new HRecyclerViewHolder(view);
        // new rows start at the current horizontal scroll offset and are tracked for later syncing
        LinearLayout scrollLayout = holder.findView(R.id.id_move_layout);
        scrollLayout.scrollTo(scrollX, 0);
        scrollLayouts.add(scrollLayout);
        return holder;
    }


    public void bindPosition(HRecyclerViewHolder holder, int position) {
        T item = data.get(position);
        bindItem(holder, item);
    }

    public abstract void bindItem(HRecyclerViewHolder holder, T item);

    @Override
    public int getItemCount() {
        // A null list counts as empty, so bindPosition is not called before setData supplies data.
        return data == null ? 0 : data.size();
    }

    public ArrayList<View> getScrollLayouts() {
        return scrollLayouts;
    }

    public void setScrollX(int scrollX) {
        this.scrollX = scrollX;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
