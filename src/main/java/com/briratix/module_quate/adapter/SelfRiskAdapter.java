/*
 * Inflates searchboss_item_selfrisk once for each String item. Binding goes through
 * bindSelfRiskItem, which writes no views, so each row shows the layout exactly as inflated.
 */
package com.briratix.module_quate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;

public class SelfRiskAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SelfRiskAdapter() {
        super(R.layout.searchboss_item_selfrisk, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindSelfRiskItem(helper,item);
    }

    protected void bindSelfRiskItem(BaseViewHolder helper,String item) {

    }
}
