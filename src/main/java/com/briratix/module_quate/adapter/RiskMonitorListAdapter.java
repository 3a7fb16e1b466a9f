/*
 * Binds risk-monitor entries to list rows that BaseQuickAdapter inflates from
 * item_fragment_risk_monitor_list, calling convert once per item. convert hands each item to
 * bindRiskItem. That method loads the cover image into a circular image view with Glide, then
 * fills the symbol, text, level and change-time views.
 */
package com.briratix.module_quate.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.RiskMonitorListBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class RiskMonitorListAdapter extends BaseQuickAdapter<RiskMonitorListBean.ListBean, BaseViewHolder> {
    public RiskMonitorListAdapter() {
        // The layout id is the row template, and null means no items are supplied at construction.
        super(R.layout.item_fragment_risk_monitor_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RiskMonitorListBean.ListBean item) {
        bindRiskItem(helper, item);
    }

    protected void bindRiskItem(BaseViewHolder helper, RiskMonitorListBean.ListBean item) {
        // Fall back to a bundled icon when the item has no cover picture
        if(!TextUtils.isEmpty(item.getCover_pic())){
            Glide.with(this.mContext).load(item.getCover_pic()).into((CircleImageView)helper.getView(R.id.risk_list_img));
        }else{
            Glide.with(this.mContext).load(R.mipmap.transpond_icon).into((CircleImageView)helper.getView(R.id.risk_list_img));
        }
        // Each text field is written only when it is non-empty, so a null or empty value leaves
        // that view's current text in place.
        if(!TextUtils.isEmpty(item.getSymbol())){
            helper.setText(R.id.risk_list_name,item.getSymbol());
        }

        if(!TextUtils.isEmpty(item.getText())){
            System.out.println("item====="+item.getText());
            helper.setText(R.id.risk_list_content,item.getText());
        }
        if(!TextUtils.isEmpty(item.getLevel())){
            helper.setText(R.id.risk_list_level,item.getLevel());
        }
        if(!TextUtils.isEmpty(item.getChange_time())){
            helper.setText(R.id.risk_list_time,item.getChange_time());
        }
    }


}
