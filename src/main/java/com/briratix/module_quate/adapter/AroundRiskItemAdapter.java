/*
 * Holds RiskBean rows in the searchboss_item_aroundriskitem layout. The raw adapter type means
 * convert casts each item to RiskBean, so a row of another type throws ClassCastException on
 * binding.
 */
package com.briratix.module_quate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.search.RiskBean;

public class AroundRiskItemAdapter extends BaseQuickAdapter {

    public AroundRiskItemAdapter() {
        super(R.layout.searchboss_item_aroundriskitem, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRiskItem(helper, (RiskBean) item);
    }

    protected void bindRiskItem(BaseViewHolder helper, RiskBean item) {
    }

}
