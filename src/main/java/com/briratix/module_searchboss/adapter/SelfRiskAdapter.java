/*
 * Shows each string in a list as one row by writing it into the content view of
 * searchboss_item_selfrisk; convert hands off to bindItem.
 */
package com.briratix.module_searchboss.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_searchboss.R;

public class SelfRiskAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SelfRiskAdapter() {
        // Starts without data; the owning screen supplies rows later.
        super(R.layout.searchboss_item_selfrisk,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, String riskText){
        holder.setText(R.id.content,riskText);
    }
}
