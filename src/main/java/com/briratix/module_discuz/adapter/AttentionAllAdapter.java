/*
 * Binds one row in the list of followed projects: cover image, symbol and name, market-value rank,
 * market value, two price labels, and a change badge colored by a stored preference. The choice
 * between the two currencies comes from ComUtil.isRMBUnit(), which decides which price goes in the
 * primary label and which in the secondary one. removeItem deletes a row from the adapter's
 * backing list and notifies the list so it redraws.
 */
package com.briratix.module_discuz.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_discuz.R;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.bean.discuz.AttentionProjectListBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.PreferenceTool;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 关注内容（全部）适配器
 */
public class AttentionAllAdapter extends BaseQuickAdapter<AttentionProjectListBean.ListBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, AttentionProjectListBean.ListBean item) {
        bindItem(helper, item);
    }

    /**
     * Passes the row layout and a null initial list. Data is supplied later through the base
     * adapter.
     */
    public AttentionAllAdapter() {
        super(R.layout.discuz_item_attention_list, null);
    }


    protected void bindItem(BaseViewHolder holder, AttentionProjectListBean.ListBean bean) {
        if (!TextUtils.isEmpty(bean.getCover_pic()))
            Glide.with(mContext).load(bean.getCover_pic()).into((CircleImageView) holder.getView(R.id.ranking_img1));

        if (!TextUtils.isEmpty(bean.getSymbol())) {
            // Joins symbol and name with "/", so symbol BTC and name Bitcoin show "BTC/Bitcoin".
            // When the symbol is empty, the English name is used after the slash instead.
            holder.setText(R.id.symbol1, bean.getSymbol() + "/" + bean.getName());
        } else {
            holder.setText(R.id.symbol1, bean.getSymbol() + "/" + bean.getName_en());
        }

        // The rank is prefixed with "#", so a rank of 3 shows "#3".
        holder.setText(R.id.market_title1, ("#" + bean.getMarketValueRanking()));

        if (!TextUtils.isEmpty(bean.getUsd_market_value()))
            holder.setText(R.id.market_value1, ComUtil.getBigNumUnit(bean.getMarket_value()));

        if (!TextUtils.isEmpty(bean.getNow_us_price())) {
            // In RMB mode the primary label shows the RMB price after ComUtil.getHelpUnit() and
            // the secondary label shows the US price after ComUtil.getUnit(). In the other mode
            // the two are swapped. Each label is written only when its guarding price string is
            // non-empty.
            if (ComUtil.isRMBUnit()) {
                holder.setText(R.id.title3_context1, ComUtil.getHelpUnit() + bean.getNow_rmb_price());
            } else {
                holder.setText(R.id.title3_context1, ComUtil.getUnit() + bean.getNow_us_price());
            }
        }

        if (!TextUtils.isEmpty(bean.getNow_rmb_price())) {
            if (ComUtil.isRMBUnit()) {
                holder.setText(R.id.price_btc1, ComUtil.getUnit() + bean.getNow_us_price());
            } else {
                holder.setText(R.id.price_btc1, ComUtil.getHelpUnit() + bean.getNow_rmb_price());
            }
        }

        if (!TextUtils.isEmpty(bean.getIncrease_range())) {
            // increase_range must parse as a float, because Float.parseFloat is called on it
            // directly.
            float trend = Float.parseFloat(bean.getIncrease_range());
            // When ZHANGDIE_KEY is 1, which is the default, a rise uses the red badge and a fall
            // uses the green one. Any other value swaps the two colors. For example, "2.5" shows
            // "+2.5" on red under the default setting.
            if (PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, 1) == 1) {
                if (trend > 0) {
                    holder.setText(R.id.increase1, "+" + bean.getIncrease_range());
                    ((TextView) holder.getView(R.id.increase1)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                } else if (trend < 0) {
                    holder.setText(R.id.increase1, bean.getIncrease_range());
                    ((TextView) holder.getView(R.id.increase1)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                } else if (trend == 0) {
                    // Zero is treated like a rise for the badge color: red under the default
                    // setting and green under the other.
                    holder.setText(R.id.increase1, bean.getIncrease_range());
                    ((TextView) holder.getView(R.id.increase1)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                }
            } else {
                if (trend > 0) {
                    holder.setText(R.id.increase1, "+" + bean.getIncrease_range());
                    ((TextView) holder.getView(R.id.increase1)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                } else if (trend < 0) {
                    holder.setText(R.id.increase1, bean.getIncrease_range());
                    ((TextView) holder.getView(R.id.increase1)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                } else if (trend == 0) {
                    holder.setText(R.id.increase1, bean.getIncrease_range());
                    ((TextView) holder.getView(R.id.increase1)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                }
            }

        } else {
            // A missing change value shows "0.0" on the green badge whatever the color preference
            // is.
            holder.setText(R.id.increase1, "0.0");
            ((TextView) holder.getView(R.id.increase1)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
        }

        holder.addOnClickListener(R.id.attention_rank_layout);
    }

    /**
     * 删除项目，并刷新
     */
    public void removeItem(int position) {
        // Removes the entry at position from the backing list returned by getData and notifies the
        // adapter of the change. The position must be a valid index in that list.
        notifyDataSetChanged();
        getData().remove(position);
        /** 刷新列表 **/
        notifyItemRemoved(position);
    }
}
