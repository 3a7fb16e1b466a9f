/*
 * View holder that caches child views by id in a SparseArray and offers chainable setters for
 * text, visibility and image resource. It forwards taps and long presses on the whole row to an
 * optional ItemEventListener, together with the holder's adapter position.
 */
package com.briratix.module_quate.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class HRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {


    private ItemEventListener listener;
    private SparseArray<View> views;

    public HRecyclerViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        this.views = new SparseArray<>();
    }

    /**
     * The first lookup for an id searches the row and caches the result. A missing id caches null,
     * which reads as a miss, so that id is searched again on every call. The cast is unchecked, so
     * a wrong target type fails with ClassCastException at the caller.
     */
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public HRecyclerViewHolder setText2(int id, CharSequence s) {
        TextView tv = findView(id);
        tv.setText(s);
        return this;
    }

    public HRecyclerViewHolder setVisibility2(int id, int visibility) {
        View v = findView(id);
        v.setVisibility(visibility);
        return this;
    }

    public HRecyclerViewHolder setImageRes(int id, int res) {
        ImageView imageView = findView(id);
        imageView.setImageResource(res);
        return this;
    }

    public void setListener(ItemEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is being
            // removed or its position is pending, and the listener receives that value as is.
            listener.onItemClick(getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            listener.onItemLongClick(getAdapterPosition());
        }
        // Returning false leaves the long press unconsumed, so a normal click is also delivered
        // when the press ends.
        return false;
    }

    public interface ItemEventListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }
}
