/*
 * Binds one ChainTradeItemBean per row of the horizontally synced HRecyclerViewAdapter: the date,
 * then up to four entries from the bean's list, each with a value and a rate. The entry's index
 * picks its column pair: 0 is newaccount, 1 is activityacount, 2 is tradeamount and 3 is
 * tradequantity. Entries past index 3 are ignored, and missing entries leave their columns
 * untouched. Data arrives through setItems.
 */
package com.briratix.module_quate.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.ChainTradeItemBean;
import com.lorlavio.lib_common.utils.ComUtil;

import java.util.List;

public class HChaintradingAdapter extends HRecyclerViewAdapter<ChainTradeItemBean>  {
    /**
     * Kept so the rate colours can be resolved from resources during binding.
     */
    private Context context;
    public HChaintradingAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
        this.context=context;
    }
    @Override
    public void bindItem(final HRecyclerViewHolder holder, final ChainTradeItemBean bean) {
        if (!TextUtils.isEmpty(bean.getDate())) {
            holder.setText2(R.id.date, bean.getDate());
        }
        // The loop index, not any field of the entry, decides which column an entry fills, so the
        // list order must match the column order.
        for(int i=0;i<bean.getList().size();i++){
            if(i==0){
                if (!TextUtils.isEmpty(bean.getList().get(i).getValue())) {
                    holder.setText2(R.id.newaccount, ComUtil.fmtMicrometer(bean.getList().get(i).getValue()));

                }
                if (!TextUtils.isEmpty(bean.getList().get(i).getRate())) {
                    // Any "-" in the rate text gives it title_color, and everything else gives it
                    // green. An empty rate keeps the colour the view had before.
                    if(bean.getList().get(i).getRate().contains("-")) {
                        ((TextView)holder.findView(R.id.newaccount_quate)).setTextColor(context.getResources().getColor(R.color.title_color));
                    } else {
                        ((TextView)holder.findView(R.id.newaccount_quate)).setTextColor(context.getResources().getColor(R.color.green));
                    }
                }

                // Unlike the value, the rate is written even when empty or null, which clears the
                // text but leaves its previous colour.
                holder.setText2(R.id.newaccount_quate,bean.getList().get(i).getRate());
            }else if(i==1){
                if (!TextUtils.isEmpty(bean.getList().get(i).getValue())) {
                    holder.setText2(R.id.activityacount, ComUtil.fmtMicrometer(bean.getList().get(i).getValue()));

                }
                if (!TextUtils.isEmpty(bean.getList().get(i).getRate())) {
                    if(bean.getList().get(i).getRate().contains("-")) {
                        ((TextView)holder.findView(R.id.activityacount_quate)).setTextColor(context.getResources().getColor(R.color.title_color));
                    } else {
                        ((TextView)holder.findView(R.id.activityacount_quate)).setTextColor(context.getResources().getColor(R.color.green));
                    }
                }

                holder.setText2(R.id.activityacount_quate,bean.getList().get(i).getRate());
            }
            // These are separate ifs rather than an else-if chain, but i has one value per pass,
            // so only one branch runs.
            if(i==2){
                if (!TextUtils.isEmpty(bean.getList().get(i).getValue())) {
                    // The trade amount alone is formatted with getBigNumber; indexes 0, 1 and 3
                    // use fmtMicrometer.
                    holder.setText2(R.id.tradeamount,ComUtil.getBigNumber( bean.getList().get(i).getValue()));
                }
                if (!TextUtils.isEmpty(bean.getList().get(i).getRate())) {
                    if(bean.getList().get(i).getRate().contains("-")) {
                        ((TextView)holder.findView(R.id.tradeamount_quate)).setTextColor(context.getResources().getColor(R.color.title_color));
                    } else {
                        ((TextView)holder.findView(R.id.tradeamount_quate)).setTextColor(context.getResources().getColor(R.color.green));
                    }

                }

                holder.setText2(R.id.tradeamount_quate,bean.getList().get(i).getRate());

            }
            if(i==3){
                if (!TextUtils.isEmpty(bean.getList().get(i).getValue())) {
                    holder.setText2(R.id.tradequantity,ComUtil.fmtMicrometer(bean.getList().get(i).getValue()));
                }
                if (!TextUtils.isEmpty(bean.getList().get(i).getRate())) {
                    if(bean.getList().get(i).getRate().contains("-")) {
                        ((TextView)holder.findView(R.id.tradequantity_quate)).setTextColor(context.getResources().getColor(R.color.title_color));
                    } else {
                        ((TextView)holder.findView(R.id.tradequantity_quate)).setTextColor(context.getResources().getColor(R.color.green));
                    }
                }
                holder.setText2(R.id.tradequantity_quate,bean.getList().get(i).getRate());
            }


        }

    }
    //item数据
    public void setItems(List<ChainTradeItemBean> list) {

        // Only replaces the stored list. Nothing here notifies the RecyclerView, so the caller
        // must do that before the rows refresh.
        super.setData(list);
    }

}
