/*
 * Binds one recommended-author row: avatar, name, description, post and follower counts, and a
 * follow button whose text, color and background depend on whether the author is already followed.
 * Only the follow button is registered for child clicks, so the host screen handles follow
 * toggling through the base adapter's callback.
 */
package com.briratix.module_discuz.adapter;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_discuz.R;
import com.lorlavio.lib_common.bean.discuz.BigShotRecListBean;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 大V推荐适配器
 */
public class BigShowRecAdapter extends BaseQuickAdapter<BigShotRecListBean.ListBean,BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, BigShotRecListBean.ListBean item) {
        bindBigShot(helper,item);
    }

    /**
     * Passes the recommended-author row layout and a null initial list to the base adapter.
     */
    public BigShowRecAdapter(){
        super(R.layout.discuz_item_bigshotrec,null);
    }

    protected void bindBigShot(BaseViewHolder holder, BigShotRecListBean.ListBean bean){
        // Avatar, name and description are written when non-empty and cleared otherwise.
        if (!TextUtils.isEmpty(bean.getHead_img())) //用户头像
            Glide.with(mContext).load(bean.getHead_img()).into((CircleImageView) holder.getView(R.id.project_img));
        else
            Glide.with(mContext).load((String) null).into((CircleImageView) holder.getView(R.id.project_img));

        if (!TextUtils.isEmpty(bean.getName()))//用户名
            holder.setText(R.id.user_name, bean.getName());
        else
            holder.setText(R.id.user_name, "");

        if (!TextUtils.isEmpty(bean.getDes()))//用户描述
            holder.setText(R.id.post_des, bean.getDes());
        else
            holder.setText(R.id.post_des, "");

        // Each count has a label appended directly with no space. For example, 12 posts show
        // "12发布" and 30 followers show "30粉丝".
        holder.setText(R.id.post_numb,bean.getPost_count()+"发布");
        holder.setText(R.id.fans_numb,bean.getFollow_count()+"粉丝");

        TextView attention = (TextView) holder.getView(R.id.attention);
        LinearLayout attention_layout = (LinearLayout) holder.getView(R.id.attention_layout_user);
        // Only is_follow equal to 1 shows the grey "已关注" state. Any other value shows the red
        // "+关注" state.
        if (bean.getIs_follow()==1) {
            attention.setText("已关注");
            attention.setTextColor(mContext.getResources().getColor(R.color.textcolor));
            attention_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
        } else {
            attention.setText("+关注");
            attention.setTextColor(mContext.getResources().getColor(R.color.title_color));
            attention_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
        }
        // The follow button is the only child view registered here, so taps elsewhere in the row
        // are not reported as child clicks.
        holder.addOnClickListener(R.id.attention_layout_user);
    }
}
