/*
 * Shows one trading pair per row: a circular cover image, the pair name, a USD price, an
 * approximate RMB price and a percentage-change badge coloured by sign. Each field is written only
 * when it is non-empty, and an empty value leaves that view as it was.
 */
package com.briratix.module_quate.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.TransactionPairBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class TransactionPairAdapter extends BaseQuickAdapter<TransactionPairBean.ListBean, BaseViewHolder> {

    public TransactionPairAdapter() {
        super(R.layout.quate_item_exchange, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransactionPairBean.ListBean item) {
        bindPairItem(helper, item);
    }

    protected void bindPairItem(BaseViewHolder helper, TransactionPairBean.ListBean item) {
        // With no cover_pic no Glide load is issued, so the image view keeps whatever it already
        // showed.
        if(!TextUtils.isEmpty(item.getCover_pic())){
            Glide.with(mContext).load(item.getCover_pic()).into((CircleImageView) helper.getView(R.id.exchange_img));
        }

        if(!TextUtils.isEmpty(item.getPair_name())){
            helper.setText(R.id.exchange_name,item.getPair_name());
        }

        if(!TextUtils.isEmpty(item.getNow_us_price())){
            helper.setText(R.id.exchange_peice,item.getNow_us_price());
        }
        if(!TextUtils.isEmpty(item.getNow_rmb_price())){
            // Example: a now_rmb_price of "6.85" shows as "≈¥6.85", with the prefix added here.
            helper.setText(R.id.exchange_peice_help,"≈¥"+item.getNow_rmb_price());
        }

        // Negative change gets a red background, otherwise a "+" prefix and green
        if(!TextUtils.isEmpty(item.getIncrease_range())){
            // The sign test is a substring check, so "-2.1%" keeps its text on the red background
            // while "2.1%" becomes "+2.1%" on green.
            if(item.getIncrease_range().contains("-")){
                helper.setText(R.id.quate_change,item.getIncrease_range());
                ((TextView) helper.getView(R.id.quate_change)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
            }else{
                helper.setText(R.id.quate_change,"+"+item.getIncrease_range());
                ((TextView) helper.getView(R.id.quate_change)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
            }
        }


    }
}
