/*
 * Feeds RiskBean rows into the searchboss_item_aroundriskitem layout. Each convert call forwards
 * the holder and bean to the protected bindRiskItem hook, whose body here sets no views.
 */
package com.briratix.module_searchboss.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_searchboss.R;
import com.lorlavio.lib_common.bean.search.RiskBean;

public class AroundRiskItemAdapter  extends BaseQuickAdapter<RiskBean, BaseViewHolder> {



    public  AroundRiskItemAdapter() {
        super(R.layout.searchboss_item_aroundriskitem, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RiskBean riskBean) {
        bindRiskItem(baseViewHolder, riskBean);
    }

    /**
     * Override point for filling an item; as written nothing in the row changes per bean.
     */
    protected void bindRiskItem(BaseViewHolder helper, RiskBean riskBean) {
    }
}
