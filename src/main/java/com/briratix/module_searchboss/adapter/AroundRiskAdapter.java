/*
 * Feeds RiskBean rows into the searchboss_item_aroundrisk layout. The library calls convert once
 * per visible row, and convert hands the holder and bean to the protected bindRisk hook, whose
 * body here writes no views.
 */
package com.briratix.module_searchboss.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_searchboss.R;
import com.lorlavio.lib_common.bean.search.RiskBean;

public class AroundRiskAdapter extends BaseQuickAdapter<RiskBean, BaseViewHolder> {

    private AroundRiskItemAdapter itemAdapter;

    public AroundRiskAdapter() {
        super(R.layout.searchboss_item_aroundrisk, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RiskBean riskBean) {
        bindRisk(baseViewHolder,riskBean);
    }

    /**
     * Override point for filling a row; as written the row shows only what the layout itself
     * defines.
     */
    protected void bindRisk(BaseViewHolder baseViewHolder, RiskBean riskBean) {
    }
}
