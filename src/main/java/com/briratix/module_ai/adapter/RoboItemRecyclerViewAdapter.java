/*
 * Fills each robot card in a list from an AiroboBean.ListBean: the icon through Glide, an optional
 * yearly rate, the text fields, and a subscription badge plus a new-message marker driven by
 * is_follow and message_num. Clicks on the card area and on the subscribe icon are registered as
 * child clicks, so the host tells them apart by view id.
 */
package com.briratix.module_ai.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_ai.R;
import com.lorlavio.lib_common.bean.ai.AiroboBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class RoboItemRecyclerViewAdapter extends BaseQuickAdapter{

    public RoboItemRecyclerViewAdapter() {
        // Passing null as the data starts the adapter with no items, so rows only appear once data
        // is supplied later.
        super(R.layout.airobo_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRobo(helper, (AiroboBean.ListBean)item);
    }

    protected void bindRobo(BaseViewHolder helper, AiroboBean.ListBean roboItem) {
        CircleImageView icon = (CircleImageView) helper.getView(R.id.robo_icon);
        // When the icon URL is null or empty, any earlier load into the view is replaced and its image cleared.
        if (!TextUtils.isEmpty(roboItem.getIcon())) {
            Glide.with(this.mContext).load(roboItem.getIcon()).into(icon);
        } else {
            Glide.with(this.mContext).load((String) null).into(icon);
        }
        // setGone(id, true) shows a view and false hides it with GONE, so the label and the rate
        // always appear or vanish together. The rate text is only set when it is non-empty.
        if(!TextUtils.isEmpty(roboItem.getYear_percentage())){
            helper.setGone(R.id.robo_yearly_rate_desc, true);
            helper.setGone(R.id.robo_yearly_rate, true);
            helper.setText(R.id.robo_yearly_rate, roboItem.getYear_percentage());
        }else{
            helper.setGone(R.id.robo_yearly_rate_desc, false);
            helper.setGone(R.id.robo_yearly_rate, false);
        }
        helper.setText(R.id.robo_info, roboItem.getIntroduce());
        helper.setText(R.id.robo_name, roboItem.getCategoryModel());
        helper.setText(R.id.robo_category, roboItem.getClassX());
        helper.setText(R.id.robo_success_rate, roboItem.getSuccessRate());

        // The new-message marker shows only when the robot is followed (is_follow == 1) and
        // message_num is above zero. For example, a followed robot with 0 messages hides it, and
        // an unfollowed robot always hides it.
        if (roboItem.getIs_follow() == 1) {
            if(roboItem.getMessage_num()>0){
                helper.setGone(R.id.robo_new_msg, true);
            }else{
                helper.setGone(R.id.robo_new_msg, false);
            }
            helper.setImageResource(R.id.robo_iv_subscrib, R.mipmap.robo_subscribed);
        } else {
            helper.setGone(R.id.robo_new_msg, false);
            helper.setImageResource(R.id.robo_iv_subscrib, R.mipmap.robo_not_subscribed);
        }
        helper.addOnClickListener(R.id.robo_onclick);
        helper.addOnClickListener(R.id.robo_iv_subscrib);
    }


}
