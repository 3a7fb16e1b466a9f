/*
 * Binds each SVip plan in the adapter's data into one row and records, per adapter position, the
 * holder and plan id bound there. convert casts the item and passes it to bindVipItem, which fills
 * title, badge, discount, list price and current price, and picks the selected or normal
 * background from the plan's is_selected flag. Moving the highlight therefore means changing
 * is_selected on the data and rebinding. Taps on the row root reach the listener set through
 * setOnItemChildClickListener.
 */
package com.briratix.module_membership.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_membership.R;
import com.lorlavio.lib_common.bean.membership.MemberShipSVipBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemberShipSVipAdapter extends BaseQuickAdapter {
    /**
     * Keyed by adapter position at bind time; entries are only added or overwritten, never
     * removed.
     */
    private Map<Integer, BaseViewHolder> holders = new HashMap<>();
    private Map<Integer, String> ids = new HashMap<>();
    private List<MemberShipSVipBean.VipListBean> vipList;
    private Context context;

    public MemberShipSVipAdapter() {
        super(R.layout.item_membership_pager_content_item_svip, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindVipItem(helper, (MemberShipSVipBean.VipListBean) item);
    }

    protected void bindVipItem(BaseViewHolder helper, MemberShipSVipBean.VipListBean vipListBean) {
        System.out.println("======\u8d70\u4e86\u5417");
        if (!TextUtils.isEmpty(vipListBean.getTitle())) {
            helper.setText(R.id.tv_member_vip_centent, vipListBean.getTitle());
        } else {
            helper.setText(R.id.tv_member_vip_centent, "");
        }
        // Only the exact string "1" picks the first badge; any other type, null included, picks
        // the second.
        if (TextUtils.equals("1", vipListBean.getType())) {
            ((ImageView) helper.getView(R.id.iv_member_vip_bg)).setImageResource(R.mipmap.member_vip_sign);
        } else {
            ((ImageView) helper.getView(R.id.iv_member_vip_bg)).setImageResource(R.mipmap.member_svip_sign);
        }
        helper.setText(R.id.tv_member_vip_discount_content, vipListBean.getDiscount() + "\u6298\u4f18\u60e0");
        helper.setText(R.id.tv_member_vip_discount_value, "\u00a5" + vipListBean.getPrice());
        // The current price is turned into a double and cast to int, which drops the fraction:
        // 199.9 shows as 199 after the prefix.
        helper.setText(R.id.tv_member_vip_value, "\u00a5" + (int) new Double(vipListBean.getNow_price()).doubleValue());
        RelativeLayout rlpending = (RelativeLayout) helper.getView(R.id.rl_root_view);
        if (vipListBean.getIs_selected() == 1) {
            rlpending.setBackgroundResource(R.mipmap.membership_vip_bg_selected);
        } else {
            rlpending.setBackgroundResource(R.mipmap.membership_vip_bg_selected_normal);
        }
        holders.put(helper.getAdapterPosition(), helper);
        ids.put(helper.getAdapterPosition(), String.valueOf(vipListBean.getId()));
        // Taps on this view are reported to the child-click listener together with the row
        // position.
        helper.addOnClickListener(R.id.rl_root_view);
    }

    // Only walks the bound holders; the selection itself is redrawn through notifyDataSetChanged.
    public void refreshSelection(int position) {
        Set<Map.Entry<Integer, BaseViewHolder>> entries = holders.entrySet();
        for (Map.Entry<Integer, BaseViewHolder> entry : entries) {
            BaseViewHolder key = entry.getValue();
        }
    }

    /**
     * Returns the field itself, so callers see later binds.
     */
    public Map<Integer, String> getIds() {
        return ids;
    }
}
