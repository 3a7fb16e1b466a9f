/*
 * Fills pie chart legend rows from PieChartLegendBean: convert casts each item, and
 * fillPieChartLegend writes the label, picks a swatch color from the label and writes the rate
 * text as given.
 */
package com.briratix.module_quate.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.PieChartLegendBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class PieChartLegendAdapter extends BaseQuickAdapter {
    public PieChartLegendAdapter() {
        super(R.layout.quate_item_legend,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        fillPieChartLegend(helper, (PieChartLegendBean) item);
    }

    protected void fillPieChartLegend(BaseViewHolder holder, PieChartLegendBean bean) {

        if (!TextUtils.isEmpty(bean.getName())){
            holder.setText(R.id.legend_name,bean.getName());
            // Labels are matched ignoring case against the three ranking bands, so top11-50 gets
            // pie2; any other non-empty label falls to pie4. An empty label sets neither text nor
            // swatch.
            if (bean.getName().equalsIgnoreCase("TOP1-10")){
                (( CircleImageView )holder.getView(R.id.legend_img)).setImageDrawable(mContext.getResources().getDrawable(R.color.pie1));
            }else if (bean.getName().equalsIgnoreCase("TOP11-50")){
                (( CircleImageView )holder.getView(R.id.legend_img)).setImageDrawable(mContext.getResources().getDrawable(R.color.pie2));
            }else if (bean.getName().equalsIgnoreCase("TOP51-100")){
                (( CircleImageView )holder.getView(R.id.legend_img)).setImageDrawable(mContext.getResources().getDrawable(R.color.pie3));
            }else{
                (( CircleImageView )holder.getView(R.id.legend_img)).setImageDrawable(mContext.getResources().getDrawable(R.color.pie4));
            }

        }

        // The rate is shown exactly as stored, with no percent sign added.
        if (!TextUtils.isEmpty(bean.getRate())){
            holder.setText(R.id.legend_value,bean.getRate());
        }
    }




}
