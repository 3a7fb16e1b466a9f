/*
 * Fills each market-share row from a LeaderBean: list binding reaches convert, which casts the
 * item and hands it to fillMarketRatio. That method sets the icon, the symbol/name label, the
 * market value, the rate and the signed, colored change. It then registers the row layout for
 * child clicks. Each field except the rate is written only when non-empty, so an empty field
 * leaves that view as it was.
 */
package com.briratix.module_quate.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.LeaderBean;
import com.lorlavio.lib_common.utils.ComUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 市值占比
 */

public class MarketRatioAdapter extends BaseQuickAdapter {
    public MarketRatioAdapter() {
        super(R.layout.quate_item_marketratio,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        fillMarketRatio(helper, (LeaderBean) item);
    }

    protected void fillMarketRatio(BaseViewHolder holder, LeaderBean bean) {

        if (!TextUtils.isEmpty(bean.getCover_pic())){
            Glide.with(mContext).load(bean.getCover_pic()).into((CircleImageView) holder.getView(R.id.img));
        }

        if (!TextUtils.isEmpty(bean.getSymbol())){
            if (!TextUtils.isEmpty(bean.getName())){
                // Joins symbol and name with a slash, e.g. BTC and Bitcoin give BTC/Bitcoin; with
                // no name only the symbol is shown.
                holder.setText(R.id.name,bean.getSymbol()+"/"+bean.getName());
            }else {
                holder.setText(R.id.name,bean.getSymbol());
            }
        }

        if (!TextUtils.isEmpty(bean.getUsd_market_value())){
            holder.setText(R.id.market_value,"市值"+ ComUtil.getUnit()+ComUtil.getBigNumber(bean.getUsd_market_value()));

        }

        holder.setText(R.id.rate,bean.getRate()+"%");

        if (!TextUtils.isEmpty(bean.getIncrease_range())){
            // A minus sign anywhere marks a fall: -2.5 shows as -2.5% in title_color, while 2.5
            // gets a plus sign and shows as +2.5% in green.
            if (bean.getIncrease_range().contains("-")){
                holder.setText(R.id.increase_range,bean.getIncrease_range()+"%");
                ((TextView)holder.getView(R.id.increase_range)).setTextColor(mContext.getResources().getColor(R.color.title_color));
            }else {
                holder.setText(R.id.increase_range,"+"+bean.getIncrease_range()+"%");
                ((TextView)holder.getView(R.id.increase_range)).setTextColor(mContext.getResources().getColor(R.color.green));
            }

        }

        // Taps on the layout view reach the owner's item-child click listener.
        holder.addOnClickListener(R.id.layout);
    }




}
