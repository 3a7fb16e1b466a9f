/*
 * Binds one self-risk entry per row: an optional level badge, the change time, the abstract and
 * the tip text.
 */
package com.briratix.module_searchboss.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_searchboss.R;
import com.lorlavio.lib_common.bean.BossSelfRiskBean;

public class BossSelfRiskAdapter extends BaseQuickAdapter<BossSelfRiskBean.ListBean, BaseViewHolder> {

    public BossSelfRiskAdapter() {
        super(R.layout.searchboss_item_boss_selfrisk, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BossSelfRiskBean.ListBean listBean) {
        bindBossSelfRisk(baseViewHolder,listBean);
    }

    protected void bindBossSelfRisk(BaseViewHolder helper,BossSelfRiskBean.ListBean risk) {

        // An empty level makes the badge INVISIBLE rather than GONE, so its space is kept and the
        // other views stay where the layout puts them. The else branch restores visibility on a
        // recycled holder.
        if(TextUtils.isEmpty(risk.getLevel())){
            helper.getView(R.id.level).setVisibility(View.INVISIBLE);
        }else{
            helper.getView(R.id.level).setVisibility(View.VISIBLE);
            helper.setText(R.id.level,risk.getLevel());
        }
        helper.setText(R.id.time,risk.getChange_time());

        helper.setText(R.id.gains,risk.getAbstractX());

        helper.setText(R.id.risk_tip,risk.getText());
    }
}
