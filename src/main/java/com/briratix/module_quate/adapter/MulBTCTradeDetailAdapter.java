/*
 * Binds rows of quate_item_mulbtctradelist to plain String items: convert casts each item to
 * String and passes it to fillBtcTradeDetail with the row's holder.
 */
package com.briratix.module_quate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;

public class MulBTCTradeDetailAdapter extends BaseQuickAdapter {

    public MulBTCTradeDetailAdapter() {
        super(R.layout.quate_item_mulbtctradelist,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        fillBtcTradeDetail(helper, (String) item);
    }

    protected void fillBtcTradeDetail(BaseViewHolder holder, String bean) {

    }




}
