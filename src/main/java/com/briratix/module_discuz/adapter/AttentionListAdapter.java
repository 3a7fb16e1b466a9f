/*
 * Binds one user row in a follow list: avatar, name, title and a follow button whose text, color
 * and background show whether the current user already follows them. Name and title are passed
 * through ComUtil.string2emoji before display. Taps on the row and on the button are reported
 * through the base adapter's child-click callback.
 */
package com.briratix.module_discuz.adapter;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_discuz.R;
import com.lorlavio.lib_common.bean.discuz.UserDataBean;
import com.lorlavio.lib_common.utils.ComUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 关注列表适配器
 */
public class AttentionListAdapter extends BaseQuickAdapter<UserDataBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, UserDataBean item) {
        bindUser(helper, item);
    }

    /**
     * Passes the user row layout and a null initial list to the base adapter.
     */
    public AttentionListAdapter() {
        super(R.layout.discuz_adapter_attentionlist, null);
    }

    protected void bindUser(BaseViewHolder holder, UserDataBean bean) {
        if (!TextUtils.isEmpty(bean.getHead_img())) {
            Glide.with(mContext).load(bean.getHead_img()).into((CircleImageView) holder.getView(R.id.project_img));
        } else {
            // With no avatar URL, the account placeholder image is loaded, so a recycled row never
            // shows the previous user's avatar.
            Glide.with(mContext).load(R.mipmap.account).into((CircleImageView) holder.getView(R.id.project_img));
        }
        if (!TextUtils.isEmpty(bean.getName())) {
            holder.setText(R.id.user_name, "" + ComUtil.string2emoji(bean.getName()));
        } else {
            holder.setText(R.id.user_name, "");
        }

        if (!TextUtils.isEmpty(bean.getTitle())) { //用户身份
            holder.setText(R.id.user_title, "" + ComUtil.string2emoji(bean.getTitle()));
        } else {
            holder.setText(R.id.user_title, "");
        }

        TextView attention = (TextView) holder.getView(R.id.attention);
        LinearLayout attention_layout = (LinearLayout) holder.getView(R.id.attention_layout);

        // Only is_my_follow equal to 1 means followed, which gives "已关注" on a grey button. Any
        // other value gives "+关注" on a red button.
        if (bean.getIs_my_follow()==1) {
            attention.setText("已关注");
            attention.setTextColor(mContext.getResources().getColor(R.color.textcolor));
            attention_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
        } else {
            attention.setText("+关注");
            attention.setTextColor(mContext.getResources().getColor(R.color.title_color));
            attention_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
        }
        // The row and the follow button are registered separately, so the host can tell "open
        // user" apart from "toggle follow".
        holder.addOnClickListener(R.id.layout)
                .addOnClickListener(R.id.attention_layout);
    }

}
