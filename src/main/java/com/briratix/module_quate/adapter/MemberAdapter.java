/*
 * Binds DisclosureBean.CoinPersonBean items to team-member rows: convert casts each item, and
 * fillMember sets the photo, name, role and a linked-project count, then registers the layout for
 * child clicks.
 */
package com.briratix.module_quate.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.DisclosureBean;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 团队信息
 */

public class MemberAdapter extends BaseQuickAdapter {

    public MemberAdapter() {
        super(R.layout.quate_item_member,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        fillMember(helper, (DisclosureBean.CoinPersonBean) item);
    }

    protected void fillMember(BaseViewHolder holder, DisclosureBean.CoinPersonBean bean) {

        Glide.with(mContext).load(bean.getPic_url()).into((CircleImageView) holder.getView(R.id.person_head));

        // Prefers the Chinese name, falls back to the English one, and leaves the name view
        // unchanged when both are empty.
        if (!TextUtils.isEmpty(bean.getName_cn())){
            holder.setText(R.id.name,bean.getName_cn());
        }else if (!TextUtils.isEmpty(bean.getName_en())){
            holder.setText(R.id.name,bean.getName_en());
        }

        if (!TextUtils.isEmpty(bean.getRole())){
            holder.setText(R.id.role,bean.getRole());
        }


        // Wraps the count in fixed text, so a project_num of 3 shows as 关联3项目.
        holder.setText(R.id.desc,"关联"+bean.getProject_num()+"项目");

        holder.addOnClickListener(R.id.layout);
    }




}
