/*
 * Fills hash-power rows from CoinBean: convert casts each item, and fillPower sets the icon and
 * symbol. It sets a value formatted by ComUtil.getHashHard from symbol and value, and the rate
 * colored by sign. It then registers the layout for child clicks.
 */
package com.briratix.module_quate.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.CoinBean;
import com.lorlavio.lib_common.utils.ComUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 算力比例
 */
public class PowerAdapter extends BaseQuickAdapter {

    public PowerAdapter() {
        super(R.layout.quate_item_power,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        fillPower(helper, (CoinBean) item);
    }

    protected void fillPower(BaseViewHolder holder, CoinBean bean) {

        if (!TextUtils.isEmpty(bean.getIcon())){
            Glide.with(mContext).load(bean.getIcon()).into((CircleImageView) holder.getView(R.id.img));
        }

        if (!TextUtils.isEmpty(bean.getSymbol())){
            holder.setText(R.id.name,bean.getSymbol());
        }

        if (!TextUtils.isEmpty(bean.getValue())){
            // Formatting receives the symbol as well as the raw value.
            holder.setText(R.id.market_value, ComUtil.getHashHard(bean.getSymbol(),bean.getValue()));
        }

        if (!TextUtils.isEmpty(bean.getRate())){
            // Both branches show the rate unchanged, with no sign or percent added; only the color
            // differs, e.g. -1.2 in title_color and 1.2 in green.
            if (bean.getRate().contains("-")){
                holder.setText(R.id.increase_range,bean.getRate());
                ((TextView)holder.getView(R.id.increase_range)).setTextColor(mContext.getResources().getColor(R.color.title_color));
            }else {
                holder.setText(R.id.increase_range,bean.getRate());
                ((TextView)holder.getView(R.id.increase_range)).setTextColor(mContext.getResources().getColor(R.color.green));
            }
        }

        // Taps on the layout view reach the owner's item-child click listener.
        holder.addOnClickListener(R.id.layout);
    }




}
