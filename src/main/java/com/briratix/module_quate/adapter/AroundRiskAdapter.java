/*
 * Holds RiskBean rows in the searchboss_item_aroundrisk layout. Because the adapter is raw,
 * convert casts every item to RiskBean, and an item of any other type throws ClassCastException
 * when it is bound.
 */
package com.briratix.module_quate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.search.RiskBean;

public class AroundRiskAdapter extends BaseQuickAdapter {
    private AroundRiskItemAdapter itemAdapter;

    public AroundRiskAdapter() {
        super(R.layout.searchboss_item_aroundrisk, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRisk(helper, (RiskBean) item);
    }

    protected void bindRisk(BaseViewHolder helper, RiskBean item) {
    }
}
