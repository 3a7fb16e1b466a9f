/*
 * Uses the same row layout as TradeDetailAdapter, but writes the title and content only when they
 * are non-empty. A non-zero type hides the title and fills the nested list with
 * MulBTCTradeDetailAdapter over four empty strings instead of item data. Type 0 shows the title
 * and hides the nested list.
 */
package com.briratix.module_quate.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.TradeDetailBean;

import java.util.ArrayList;
import java.util.List;

public class TradeDetailBTCAdapter extends BaseQuickAdapter<TradeDetailBean, BaseViewHolder> {
    public TradeDetailBTCAdapter() {
        super(R.layout.quate_item_tradedetai, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeDetailBean item) {
        bindBtcTradeDetail(helper, item);
    }

    protected void bindBtcTradeDetail(BaseViewHolder helper, TradeDetailBean item) {
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.title, item.getTitle());
        }
        if (!TextUtils.isEmpty(item.getContext())) {
            helper.setText(R.id.content, item.getContext());
        }
        ((TextView) helper.getView(R.id.content)).setTextColor(mContext.getResources().getColor(item.getTextcolor()));

        if (item.getType() != 0) {
            // Title visibility is set in both branches, so a recycled row switches correctly
            // between the two shapes.
            helper.getView(R.id.title).setVisibility(View.GONE);
            helper.getView(R.id.title).setVisibility(View.GONE);
            RecyclerView recyclerView = helper.getView(R.id.recycler);
            recyclerView.setVisibility(View.VISIBLE);
            MulBTCTradeDetailAdapter multAdapter = new MulBTCTradeDetailAdapter();
            recyclerView.setAdapter(multAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // Four empty placeholder rows
            List<String> list = new ArrayList<>();
            // Four empty strings give the nested list exactly four rows, whatever the item holds.
            for (int i = 0; i < 4; i++) {
                list.add("");
            }
            multAdapter.setNewData(list);
        } else {
            helper.getView(R.id.title).setVisibility(View.VISIBLE);
            helper.getView(R.id.title).setVisibility(View.VISIBLE);
            helper.getView(R.id.recycler).setVisibility(View.GONE);
        }
    }
}
