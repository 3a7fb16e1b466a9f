/*
 * Shows search-history strings in a BaseQuickAdapter list, one truncated line per entry, with taps
 * on each row's layout reported through the adapter's child-click listener.
 */
package com.lorlavio.lib_common.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlavio.lib_common.R;

/**
 * 历史搜索适配器
 */

public class HistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HistoryAdapter() {
        super(R.layout.searchboss_item_history, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // An empty entry leaves the text view's current text unchanged.
        if (!TextUtils.isEmpty(item)) {
            helper.setText(R.id.search_history, item);
        }
        TextView tv = helper.getView(R.id.search_history);
        tv.setSingleLine(false);
        tv.setMaxLines(1);
        tv.setMaxEms(10);
        // Caps the text at one line of about 10 ems, cutting longer entries with a trailing
        // ellipsis.
        tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        helper.addOnClickListener(R.id.layout);
    }
}
