/*
 * Shows ContractBean items as title and text rows in main_item_contract, with the row's layout
 * registered for child clicks.
 */
package com.briratix.module_main.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_main.R;
import com.lorlavio.lib_common.bean.main.ContractBean;

public class ContactAdapter extends BaseQuickAdapter {
    public ContactAdapter() {
        super(R.layout.main_item_contract,null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Items must be ContractBean instances or this cast throws.
        ContractBean bean = (ContractBean) o;
        bindContactItem(baseViewHolder,bean);
    }


    protected void bindContactItem(BaseViewHolder baseViewHolder, ContractBean bean) {
        // An empty title or context leaves that TextView untouched, so a reused holder keeps
        // whatever it showed before.
        if (!TextUtils.isEmpty(bean.getTitle())){
            baseViewHolder.setText(R.id.title,bean.getTitle());
        }

        if (!TextUtils.isEmpty(bean.getContext())){
            baseViewHolder.setText(R.id.contact,bean.getContext());
        }
        baseViewHolder.addOnClickListener(R.id.layout);
    }
}
