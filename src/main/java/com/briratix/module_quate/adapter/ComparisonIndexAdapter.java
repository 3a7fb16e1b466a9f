/*
 * Binds ChainTradeBean rows as a name with a read-only check box showing the item's check flag.
 * The only way to interact with a row is the child click on its layout.
 */
package com.briratix.module_quate.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.ChainTradeBean;

public class ComparisonIndexAdapter extends BaseQuickAdapter<ChainTradeBean, BaseViewHolder> {

    public ComparisonIndexAdapter() {
        super(R.layout.quate_item_index);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChainTradeBean item) {
        bindIndex(helper, item);
    }

    protected void bindIndex(BaseViewHolder helper, ChainTradeBean item) {
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.title, item.getName());
        }

        CheckBox checkBox = (CheckBox) helper.getView(R.id.check);
        checkBox.setChecked(item.isCheck());
        // Disabling the check box stops direct toggling, so its state changes only when the item's
        // flag changes and the row is bound again.
        checkBox.setEnabled(false);
        helper.addOnClickListener(R.id.layout);
    }
}
