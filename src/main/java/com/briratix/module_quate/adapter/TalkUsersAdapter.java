/*
 * Renders a user row with an avatar, a name, post and follower counts, and a follow button whose
 * text, colour and background depend on is_follow. The follow layout is registered as a child
 * click target, so the hosting screen reacts to follow taps through the adapter's item-child click
 * listener.
 */
package com.briratix.module_quate.adapter;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.TalkUsersBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class TalkUsersAdapter extends BaseQuickAdapter<TalkUsersBean.UserListBean, BaseViewHolder> {

    public TalkUsersAdapter() {
        super(R.layout.quate_item_talkusers, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TalkUsersBean.UserListBean item) {
        bindUserItem(helper, item);
    }

    /**
     * Avatar and name are cleared when empty, so a recycled row never shows the previous user's.
     * The counters and follow button are rewritten on every bind.
     */
    protected void bindUserItem(BaseViewHolder helper, TalkUsersBean.UserListBean item) {

        if(!TextUtils.isEmpty(item.getHead_img())){
            Glide.with(mContext).load(item.getHead_img()).into((CircleImageView) helper.getView(R.id.project_img));
        }else {
            // Loading a null model makes Glide cancel any earlier request for this view and clear
            // it, instead of leaving the previous avatar.
            Glide.with(mContext).load((String) null).into((CircleImageView) helper.getView(R.id.project_img));
        }

        if(!TextUtils.isEmpty(item.getName())){
            helper.setText(R.id.user_name,item.getName());
        }else {
            helper.setText(R.id.user_name,"");
        }

        // Counts are concatenated as they are, so a post_num of 12 gives "发布·12" and a follow_num
        // of 0 gives "粉丝·0".
        helper.setText(R.id.post_numb,"发布·"+item.getPost_num());
        helper.setText(R.id.fans_numb,"粉丝·"+item.getFollow_num());

        TextView attention = helper.getView(R.id.attention);
        LinearLayout attentionLayoutUser = helper.getView(R.id.attention_layout_user);
        // Follow button style depends on whether the user is already followed
        if(item.getIs_follow()==1){
            attention.setText("已关注");
            attention.setTextColor(mContext.getResources().getColor(R.color.textcolor));
            attentionLayoutUser.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
        }else {
            attention.setText("+关注");
            attention.setTextColor(mContext.getResources().getColor(R.color.title_color));
            attentionLayoutUser.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));

        }



        // Taps on the follow layout reach the adapter's item-child click listener together with
        // the row position.
        helper.addOnClickListener(R.id.attention_layout_user);
    }
}
