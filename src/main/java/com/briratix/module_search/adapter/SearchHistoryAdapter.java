/*
 * Shows recent search strings as a clickable list using the history item layout, with data
 * supplied later through the base adapter.
 */
package com.briratix.module_search.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_search.R;

/**
 * 综合搜索历史
 */

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        convertHistory(holder, item);
    }

    public SearchHistoryAdapter() {
        super(R.layout.search_item_history, null);
    }


    protected void convertHistory(BaseViewHolder holder, String item) {
        // Null or empty strings leave the name view as it was.
        if (!TextUtils.isEmpty(item)) {
            holder.setText(R.id.name, item);
        }
        // The whole row reports taps to the base adapter's child-click listener.
        holder.addOnClickListener(R.id.layout);
    }

}
