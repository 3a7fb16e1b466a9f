/*
 * Fills one list row per ExchangeBean: a round cover image, the exchange name, a USD price, a
 * second price prefixed with "≈¥", and a change badge. The badge's sign and background colour
 * depend on the parsed change value and on a stored up/down colour preference. The quick-adapter
 * library calls convert for each row, and convert hands straight to fillExchange. Rows are
 * inflated from quate_item_exchange, and the adapter starts with no data.
 */
package com.briratix.module_quate.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.bean.quate.ExchangeBean;
import com.lorlavio.lib_common.utils.PreferenceTool;

import de.hdodenhof.circleimageview.CircleImageView;

public class ExchangeAdapter extends BaseQuickAdapter<ExchangeBean, BaseViewHolder> {
    public ExchangeAdapter() {
        super(R.layout.quate_item_exchange, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, ExchangeBean bean) {
        fillExchange(helper, bean);

    }


    /**
     * A text field is written only when its value is non-empty, so an empty value leaves whatever
     * the view already shows; only the change badge has an explicit fallback.
     */
    protected void fillExchange(BaseViewHolder helper, ExchangeBean bean) {

        if (!TextUtils.isEmpty(bean.getCover_pic())) {
            Glide.with(mContext).load(bean.getCover_pic()).into((CircleImageView) helper.getView(R.id.exchange_img));
        }


        if (!TextUtils.isEmpty(bean.getExchange_name())) {
            helper.setText(R.id.exchange_name, bean.getExchange_name());
        }

        if (!TextUtils.isEmpty(bean.getPrice_usd())) {
            helper.setText(R.id.exchange_peice, bean.getPrice_usd());
        }
        if (!TextUtils.isEmpty(bean.getPrice_cny())) {
            helper.setText(R.id.exchange_peice_help, "≈¥" + bean.getPrice_cny());
        }
        // The change text minus its last character must parse as a float, or Float.parseFloat
        // throws NumberFormatException out of the bind. The badge still shows the full text, last
        // character included.
        if (!TextUtils.isEmpty(bean.getPrice_change())) {
            // the change text ends with a unit character that is cut off before parsing
            float priceChange = Float.parseFloat(bean.getPrice_change().substring(0, bean.getPrice_change().length() - 1));
            // The preference defaults to GROW_COLOR_RED when unset. In that mode a rise gets the
            // red background and a fall the green one; any other stored value swaps the two. Zero
            // takes the rise colour in both modes.
            if (PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, AppConstants.GROW_COLOR_RED) == AppConstants.GROW_COLOR_RED) {
                // Only a positive value gets an added "+", because a negative one already carries
                // its "-". Example: "2.5" plus its trailing character parses to 2.5, so the badge
                // shows "+" and the full text on red.
                if (priceChange > 0) {
                    helper.setText(R.id.quate_change, "+" + bean.getPrice_change());
                    ((TextView) helper.getView(R.id.quate_change)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                } else if (priceChange < 0) {
                    helper.setText(R.id.quate_change, bean.getPrice_change());
                    ((TextView) helper.getView(R.id.quate_change)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                } else if (priceChange == 0) {
                    helper.setText(R.id.quate_change, bean.getPrice_change());
                    ((TextView) helper.getView(R.id.quate_change)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                }
            } else {
                if (priceChange > 0) {
                    helper.setText(R.id.quate_change, "+" + bean.getPrice_change());
                    ((TextView) helper.getView(R.id.quate_change)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                } else if (priceChange < 0) {
                    helper.setText(R.id.quate_change, bean.getPrice_change());
                    ((TextView) helper.getView(R.id.quate_change)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                } else if (priceChange == 0) {
                    helper.setText(R.id.quate_change, bean.getPrice_change());
                    ((TextView) helper.getView(R.id.quate_change)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                }
            }

        } else {
            // With no change value the badge shows "0.0" on green, whatever the colour preference.
            helper.setText(R.id.quate_change, "0.0");
            ((TextView) helper.getView(R.id.quate_change)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
        }

        // Registers rank_layout so the library reports taps on it through its item-child-click
        // listener.
        helper.addOnClickListener(R.id.rank_layout);

    }


}
