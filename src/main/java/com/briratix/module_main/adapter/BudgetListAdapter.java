/*
 * Binds one budget row per BudgetListBean.ListBean item into the main_item_budgetlist layout
 * through BaseQuickAdapter. convert casts each item and hands it to bindBudgetItem, which fills
 * the title, number and time fields and registers the row's layout for child clicks.
 */
package com.briratix.module_main.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_main.R;
import com.lorlavio.lib_common.bean.helpcheck.BudgetListBean;

public class BudgetListAdapter extends BaseQuickAdapter {
    public BudgetListAdapter() {
        super(R.layout.main_item_budgetlist,null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every item must be a BudgetListBean.ListBean; any other type throws ClassCastException
        // here.
        BudgetListBean.ListBean bean = (BudgetListBean.ListBean) o;
        bindBudgetItem(baseViewHolder,bean);
    }


    protected void bindBudgetItem(BaseViewHolder baseViewHolder, BudgetListBean.ListBean bean) {
        // An empty or null value is written as "" rather than skipped, so a reused holder never
        // keeps text from a previous row.
        if (!TextUtils.isEmpty(bean.getSource())){
            baseViewHolder.setText(R.id.tv_title,bean.getSource());
        }else {
            baseViewHolder.setText(R.id.tv_title,"");
        }

        if (!TextUtils.isEmpty(bean.getIntegral())){
            baseViewHolder.setText(R.id.tv_numb,bean.getIntegral());
        }else {
            baseViewHolder.setText(R.id.tv_numb,"");
        }

        if (!TextUtils.isEmpty(bean.getCreate_time())){
            baseViewHolder.setText(R.id.tv_time,bean.getCreate_time());
        }else {
            baseViewHolder.setText(R.id.tv_time,"");
        }
        baseViewHolder.addOnClickListener(R.id.layout);
    }
}
