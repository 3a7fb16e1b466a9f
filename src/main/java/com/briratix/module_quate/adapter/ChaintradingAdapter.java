/*
 * Binds ChainTradeBean rows that show name, value and rate, plus a check box mirroring the item's
 * check flag. Taps are reported through the adapter's child-click callback on the whole row
 * layout, not through the check box.
 */
package com.briratix.module_quate.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.ChainTradeBean;

public class ChaintradingAdapter extends BaseQuickAdapter<ChainTradeBean, BaseViewHolder> {

    private int layoutType = 1;

    public ChaintradingAdapter() {
        super(R.layout.quate_item_chaintrade, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChainTradeBean item) {
        bindChainTrade(helper, item);
    }

    /**
     * Shared by all rows and overwritten on every bind, so it only ever refers to the check box of
     * the row bound last.
     */
    private CheckBox checkBox;

    protected void bindChainTrade(BaseViewHolder helper, ChainTradeBean item) {


        // Empty name, value or rate leaves the recycled view's previous text in place instead of
        // clearing it.
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.title, item.getName());
        }
        if (!TextUtils.isEmpty(item.getValue())) {
            helper.setText(R.id.value, item.getValue());
        }
        if (!TextUtils.isEmpty(item.getRate())) {
            helper.setText(R.id.quate, item.getRate());
        }
        // The check box is driven only from item.isCheck(), and any checked-change listener is
        // cleared after the state is set. Selection changes are expected to arrive through the
        // layout click registered below.
        checkBox = (CheckBox) helper.getView(R.id.check);
        checkBox.setChecked(item.isCheck());
        checkBox.setOnCheckedChangeListener(null);

        helper.addOnClickListener(R.id.layout);

    }
}
