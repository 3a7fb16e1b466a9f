/*
 * Binds followed-project rows in a RecyclerView list. Each AttentionProjectListBean.ListBean fills
 * the discuz_item_attention_list layout with a logo, symbol and name, market-value rank and value,
 * a price in the selected currency with its counterpart, and a colored change badge.
 * BaseQuickAdapter calls convert for each visible row, and convert hands off to bindAttentionItem.
 * The row container is registered as a child-click target, so the hosting screen handles taps
 * through the adapter's child-click listener. Rows are removed through removeItem, which changes
 * getData() in place.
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

public class ItemRecycleviewAdapter extends BaseQuickAdapter<AttentionProjectListBean.ListBean, BaseViewHolder> {

    public ItemRecycleviewAdapter() {
        // Passing null data lets the base adapter start with an empty list, and rows arrive later
        // through its data-setting methods.
        super(R.layout.discuz_item_attention_list, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, AttentionProjectListBean.ListBean item) {
        bindAttentionItem(holder, item);

    }

    /**
     * 绑定关注item
     *
     * @param item
     */
    protected void bindAttentionItem(BaseViewHolder helper, AttentionProjectListBean.ListBean item) {
        // The cover is loaded only when a URL is present; with no URL the CircleImageView is not
        // touched.
        if (!TextUtils.isEmpty(item.getCover_pic())) {
            Glide.with(mContext).load(item.getCover_pic()).into((CircleImageView) helper.getView(R.id.ranking_img1));
        }
        // The label is always the symbol, a slash, then a name: the localized name when the symbol
        // is non-empty, otherwise the English name.
        if (!TextUtils.isEmpty(item.getSymbol())) {
            helper.setText(R.id.symbol1, item.getSymbol() + "/" + item.getName());
        } else {
            helper.setText(R.id.symbol1, item.getSymbol() + "/" + item.getName_en());
        }
        // The rank is prefixed with '#', so a ranking of 3 shows '#3'.
        helper.setText(R.id.market_title1, "#" + item.getMarketValueRanking());
        if (!TextUtils.isEmpty(item.getMarket_value())) {
//市值
            helper.setText(R.id.market_value1, ComUtil.getBigNumUnit(item.getMarket_value()));
        }
//价格
        if (!TextUtils.isEmpty(item.getNow_us_price())) {
            // The two price fields swap roles with the currency setting. When ComUtil.isRMBUnit()
            // holds, the main field shows the RMB price and the secondary field the US price;
            // otherwise it is the reverse.
            if (ComUtil.isRMBUnit()){
                helper.setText(R.id.title3_context1, ComUtil.getHelpUnit() + item.getNow_rmb_price());
            }else{
                helper.setText(R.id.title3_context1, ComUtil.getUnit() + item.getNow_us_price());
            }

        }
//换算价格
        if (!TextUtils.isEmpty(item.getNow_rmb_price())) {
            if (ComUtil.isRMBUnit()){
                helper.setText(R.id.price_btc1, ComUtil.getUnit() + item.getNow_us_price());
            }else{
                helper.setText(R.id.price_btc1, ComUtil.getHelpUnit() + item.getNow_rmb_price());
            }

        }

//涨幅
        if (!TextUtils.isEmpty(item.getIncrease_range())) {
            // The change string is parsed only for its sign, and the original string is what gets
            // displayed, so its formatting is kept. A non-numeric value makes parseFloat throw
            // NumberFormatException.
            float currentRange = Float.parseFloat(item.getIncrease_range());
            // ZHANGDIE_KEY picks the color convention and defaults to 1. In mode 1 rises are red
            // and falls green; in any other mode rises are green and falls red. Zero takes the
            // rise color but gets no '+'. Example: '2.5' in mode 1 shows '+2.5' on red, and '-1.2'
            // shows '-1.2' on green.
            if (PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, 1) == 1) {
                if (currentRange > 0) {
                    helper.setText(R.id.increase1, ("+" + item.getIncrease_range()));
                    ((TextView) helper.getView(R.id.increase1)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                } else if (currentRange < 0) {
                    helper.setText(R.id.increase1, item.getIncrease_range());
                    ((TextView) helper.getView(R.id.increase1)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                } else if (currentRange == 0) {
                    helper.setText(R.id.increase1, item.getIncrease_range());
                    ((TextView) helper.getView(R.id.increase1)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                }
            } else {
                if (currentRange > 0) {
                    helper.setText(R.id.increase1, ("+" + item.getIncrease_range()));
                    ((TextView) helper.getView(R.id.increase1)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                } else if (currentRange < 0) {
                    helper.setText(R.id.increase1, item.getIncrease_range());
                    ((TextView) helper.getView(R.id.increase1)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                } else if (currentRange == 0) {
                    helper.setText(R.id.increase1, item.getIncrease_range());
                    ((TextView) helper.getView(R.id.increase1)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                }

            }
        } else {
            // A missing change value shows '0.0' on the green background in both modes.
            helper.setText(R.id.increase1, "0.0");
            ((TextView) helper.getView(R.id.increase1)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
        }
        // Registering the row layout as a child view lets taps reach the adapter's
        // OnItemChildClickListener along with the row position.
        helper.addOnClickListener(R.id.attention_rank_layout);
    }

    /**
     * Drops the row at position from the backing list and animates its removal. The position must
     * be within the bounds of getData(), or List.remove throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        notifyDataSetChanged();
        getData().remove(position);
        notifyItemRemoved(position);
    }
}
