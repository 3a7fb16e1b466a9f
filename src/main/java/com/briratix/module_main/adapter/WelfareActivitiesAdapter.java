/*
 * Adapter for main_item_welfare_activities rows that takes BudgetListBean.ListBean items;
 * bindWelfareItem is empty, so rows show the inflated layout unchanged and register no clicks.
 */
package com.briratix.module_main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_main.R;
import com.lorlavio.lib_common.bean.helpcheck.BudgetListBean;

public class WelfareActivitiesAdapter extends BaseQuickAdapter {
    public WelfareActivitiesAdapter() {
        super(R.layout.main_item_welfare_activities,null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // An item of any other type makes this cast throw ClassCastException.
        BudgetListBean.ListBean bean = (BudgetListBean.ListBean) o;
        bindWelfareItem(baseViewHolder,bean);
    }


    protected void bindWelfareItem(BaseViewHolder baseViewHolder, BudgetListBean.ListBean bean) {

    }
}
