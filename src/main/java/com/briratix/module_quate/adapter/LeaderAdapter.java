/*
 * Binds each LeaderBean to a quate_leader row: cover image, symbol and name, market value, a
 * primary and a secondary price, a title taken from getKey, and a change badge with a percent
 * sign. A full bind goes through convert to fillLeader. A bind with payloads goes through
 * bindPayloads, which for a "price" payload rewrites only the two prices and the badge. The
 * primary currency comes from ComUtil.isRMBUnit and the badge colours from the stored up/down
 * colour preference, both read anew on every bind.
 */
package com.briratix.module_quate.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.bean.quate.LeaderBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.PreferenceTool;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 领涨
 */
public class LeaderAdapter extends BaseQuickAdapter<LeaderBean, BaseViewHolder> {

    /**
     * The list becomes the library's mData, which bindPayloads indexes directly by position.
     */
    public LeaderAdapter(List<LeaderBean> data) {
        super(R.layout.quate_leader, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaderBean bean) {
        fillLeader(helper, bean);

    }

    /**
     * Overriding the payload variant routes every bind through bindPayloads, including binds
     * RecyclerView issues with no payload.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int positions, @NonNull List<Object> payloads) {
        bindPayloads(holder, positions, payloads);
    }

    public void bindPayloads(@NonNull BaseViewHolder holder, int positions, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind, and the library's two-argument onBindViewHolder
        // leads to convert.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, positions);
        } else {
            // partial refresh: only the price fields are rebound
            LeaderBean bean = mData.get(positions);
            for (Object payload : payloads) {
                // Payloads are matched by their string form, so "price" or any object whose
                // toString gives it triggers the refresh. Other payloads are skipped and leave the
                // row as it is, and a repeated "price" just repeats the work.
                switch (String.valueOf(payload)) {
                    case "price":
                        // The emptiness test checks whichever price will be primary: the RMB price
                        // with the help unit when isRMBUnit is true, otherwise the US price with
                        // the main unit.
                        if (!TextUtils.isEmpty(ComUtil.isRMBUnit() ? bean.getNow_rmb_price() : bean.getNow_us_price())) {
                            if (ComUtil.isRMBUnit()) {
                                holder.setText(R.id.title3_context, ComUtil.getHelpUnit() + bean.getNow_rmb_price());
                            } else {
                                holder.setText(R.id.title3_context, ComUtil.getUnit() + bean.getNow_us_price());
                            }
                        }
                        // The secondary line uses the opposite pairing, and it is skipped when
                        // that other price is empty.
                        if (!TextUtils.isEmpty(ComUtil.isRMBUnit() ? bean.getNow_us_price() : bean.getNow_rmb_price())) {
                            if (ComUtil.isRMBUnit()) {
                                holder.setText(R.id.price_btc, ComUtil.getUnit() + bean.getNow_us_price());
                            } else {
                                holder.setText(R.id.price_btc, ComUtil.getHelpUnit() + bean.getNow_rmb_price());
                            }
                        }
                        if (!TextUtils.isEmpty(bean.getIncrease_range())) {
                            // Unlike the exchange list, the whole increase text is parsed with no
                            // character cut off, and "%" is appended only for display. Text that
                            // is not a number throws NumberFormatException.
                            float increaseRange = Float.parseFloat(bean.getIncrease_range());
                            // The preference defaults to GROW_COLOR_RED. In that mode "1.5" shows
                            // "+1.5%" on red, "-0.8" shows "-0.8%" on green and "0" shows "0%" on
                            // red. Any other stored mode swaps red and green in all three cases.
                            if (PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, AppConstants.GROW_COLOR_RED) == AppConstants.GROW_COLOR_RED) {
                                if (increaseRange > 0) {
                                    holder.setText(R.id.increase, "+" + bean.getIncrease_range() + "%");
                                    ((TextView) holder.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                                } else if (increaseRange < 0) {
                                    holder.setText(R.id.increase, bean.getIncrease_range() + "%");
                                    ((TextView) holder.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                                } else if (increaseRange == 0) {
                                    holder.setText(R.id.increase, bean.getIncrease_range() + "%");
                                    ((TextView) holder.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                                }
                            } else {
                                if (increaseRange > 0) {
                                    holder.setText(R.id.increase, "+" + bean.getIncrease_range() + "%");
                                    ((TextView) holder.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                                } else if (increaseRange < 0) {
                                    holder.setText(R.id.increase, bean.getIncrease_range() + "%");
                                    ((TextView) holder.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                                } else if (increaseRange == 0) {
                                    holder.setText(R.id.increase, bean.getIncrease_range() + "%");
                                    ((TextView) holder.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                                }
                            }

                        } else {
                            // With no increase value the badge shows "0.0", with no percent sign,
                            // on green, whatever the preference.
                            holder.setText(R.id.increase, "0.0");
                            ((TextView) holder.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                        }
                        break;
                }
            }
        }
    }

    /**
     * Full bind. Most fields with an empty value are skipped and keep the view's current text, but
     * symbol and market_title are written in every case.
     */
    protected void fillLeader(BaseViewHolder helper, LeaderBean bean) {
        if (!TextUtils.isEmpty(bean.getCover_pic())) {
            Glide.with(mContext).load(bean.getCover_pic()).into((CircleImageView) helper.getView(R.id.ranking_img));
        }
        if (!TextUtils.isEmpty(bean.getSymbol())) {
            if (!TextUtils.isEmpty(bean.getName())) {
                // Example: symbol "ABC" with name "Alpha" gives "ABC/Alpha"; with no name only
                // "ABC" shows, and with no symbol the text is cleared even if a name exists.
                helper.setText(R.id.symbol, bean.getSymbol() + "/" + bean.getName());
            } else {
                helper.setText(R.id.symbol, bean.getSymbol());
            }
        } else {
            helper.setText(R.id.symbol, "");
        }
        if (!TextUtils.isEmpty(bean.getUsd_market_value())) {
            // ComUtil.getBigNumUnit formats the raw USD market value for display.
            helper.setText(R.id.market_value, ComUtil.getBigNumUnit(bean.getUsd_market_value()));
        }
        if (!TextUtils.isEmpty(ComUtil.isRMBUnit() ? bean.getNow_rmb_price() : bean.getNow_us_price())) {
            if (ComUtil.isRMBUnit()) {
                helper.setText(R.id.title3_context, ComUtil.getHelpUnit() + bean.getNow_rmb_price());
            } else {
                helper.setText(R.id.title3_context, ComUtil.getUnit() + bean.getNow_us_price());
            }
        }
        if (!TextUtils.isEmpty(ComUtil.isRMBUnit() ? bean.getNow_us_price() : bean.getNow_rmb_price())) {
            if (ComUtil.isRMBUnit()) {
                helper.setText(R.id.price_btc, ComUtil.getUnit() + bean.getNow_us_price());
            } else {
                helper.setText(R.id.price_btc, ComUtil.getHelpUnit() + bean.getNow_rmb_price());
            }
        }

        // Written without an emptiness check, so a null key clears the text.
        helper.setText(R.id.market_title, bean.getKey());
        // Same badge rules as the price payload path above; the two copies must be changed
        // together to stay in step.
        if (!TextUtils.isEmpty(bean.getIncrease_range())) {
            float increaseRange = Float.parseFloat(bean.getIncrease_range());
            if (PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, AppConstants.GROW_COLOR_RED) == AppConstants.GROW_COLOR_RED) {
                if (increaseRange > 0) {
                    helper.setText(R.id.increase, "+" + bean.getIncrease_range() + "%");
                    ((TextView) helper.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                } else if (increaseRange < 0) {
                    helper.setText(R.id.increase, bean.getIncrease_range() + "%");
                    ((TextView) helper.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                } else if (increaseRange == 0) {
                    helper.setText(R.id.increase, bean.getIncrease_range() + "%");
                    ((TextView) helper.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                }
            } else {
                if (increaseRange > 0) {
                    helper.setText(R.id.increase, "+" + bean.getIncrease_range() + "%");
                    ((TextView) helper.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                } else if (increaseRange < 0) {
                    helper.setText(R.id.increase, bean.getIncrease_range() + "%");
                    ((TextView) helper.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                } else if (increaseRange == 0) {
                    helper.setText(R.id.increase, bean.getIncrease_range() + "%");
                    ((TextView) helper.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                }
            }

        } else {
            helper.setText(R.id.increase, "0.0");
            ((TextView) helper.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
        }

        // Taps on rank_layout are reported through the library's item-child-click listener.
        helper.addOnClickListener(R.id.rank_layout);

    }
}
