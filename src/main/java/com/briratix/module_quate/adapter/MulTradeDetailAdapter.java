/*
 * Shows one AddressInBean per row: convert casts the item, and fillTradeDetail writes its amount
 * and address. It then registers the copy view so that taps on it reach the owner's item-child
 * click listener.
 */
package com.briratix.module_quate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.AddressInBean;

/**
 * 多笔交易列表
 */
public class MulTradeDetailAdapter extends BaseQuickAdapter {

    public MulTradeDetailAdapter() {
        super(R.layout.quate_item_multradelist,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        fillTradeDetail(helper, (AddressInBean) item);
    }

    protected void fillTradeDetail(BaseViewHolder holder, AddressInBean bean) {
        holder.setText(R.id.receive,bean.getAmount());
        holder.setText(R.id.address,bean.getAddress());
        holder.addOnClickListener(R.id.copy);
    }




}
