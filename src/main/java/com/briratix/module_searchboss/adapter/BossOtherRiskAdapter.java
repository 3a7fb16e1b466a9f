/*
 * Shows one card per related party, each with its icon, name, a risk-count label and a nested
 * vertical list of that party's risks drawn by OtherRiskItemAdapter. The outer adapter owns the
 * card, and the nested adapter owns the individual risk rows.
 */
package com.briratix.module_searchboss.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_searchboss.R;
import com.lorlavio.lib_common.bean.BossOtherRisk;

import de.hdodenhof.circleimageview.CircleImageView;

public class BossOtherRiskAdapter extends BaseQuickAdapter<BossOtherRisk.ListBean, BaseViewHolder> {

    public BossOtherRiskAdapter() {
        super(R.layout.searchboss_other_risk_item_layout, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BossOtherRisk.ListBean item) {
        bindBossOtherRisk(helper,item);
    }

    protected void bindBossOtherRisk(BaseViewHolder helper, BossOtherRisk.ListBean item) {
        // Both branches set visibility because a recycled holder keeps the previous card's state;
        // the divider shows only when this party has at least one risk.
        if (item.getRisk().size() == 0) {
            helper.getView(R.id.line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }
        CircleImageView headImg = helper.getView(R.id.head_img);
        Glide.with(mContext).load(item.getIcon()).into(headImg);
        helper.setText(R.id.name, item.getName());
        // The label embeds the list size, e.g. three risks gives 全部风险(3).
        helper.setText(R.id.risk_count, "全部风险(" + item.getRisk().size() + ")");
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A fresh layout manager and nested adapter are created on every bind, so a recycled
        // card's inner list is rebuilt for the current party instead of showing the previous one's
        // risks.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        OtherRiskItemAdapter adapter = new OtherRiskItemAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(item.getRisk());
    }
}
