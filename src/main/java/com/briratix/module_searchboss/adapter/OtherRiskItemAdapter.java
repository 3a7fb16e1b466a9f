/*
 * Draws one risk of a related party inside BossOtherRiskAdapter's nested list, reusing the
 * self-risk row layout.
 */
package com.briratix.module_searchboss.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_searchboss.R;
import com.lorlavio.lib_common.bean.BossOtherRisk;

public class OtherRiskItemAdapter extends BaseQuickAdapter<BossOtherRisk.ListBean.RiskBean, BaseViewHolder> {

    public OtherRiskItemAdapter() {
        super(R.layout.searchboss_item_boss_selfrisk, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BossOtherRisk.ListBean.RiskBean riskBean) {
        bindOtherRisk(baseViewHolder,riskBean);
    }

    protected void bindOtherRisk(BaseViewHolder helper, BossOtherRisk.ListBean.RiskBean risk) {
        // The level badge's visibility is not touched here, so an empty level is written as-is
        // rather than hidden the way BossSelfRiskAdapter hides it.
        helper.setText(R.id.level, risk.getLevel());
        helper.setText(R.id.time, risk.getChange_time());
        helper.setText(R.id.gains, risk.getAbstractX());
        helper.setText(R.id.risk_tip, risk.getText());
    }
}
