/*
 * Binds CoinPersonBean items to quate_item_member_new rows through convert and fillMemberNew.
 * These set the photo, name, role and two counts, and register the layout for child clicks.
 */
package com.briratix.module_quate.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.DisclosureBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberNewAdapter extends BaseQuickAdapter {

    public MemberNewAdapter() {
        super(R.layout.quate_item_member_new,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        fillMemberNew(helper, (DisclosureBean.CoinPersonBean) item);
    }

    protected void fillMemberNew(BaseViewHolder holder, DisclosureBean.CoinPersonBean bean) {

        Glide.with(mContext).load(bean.getPic_url()).into((CircleImageView) holder.getView(R.id.person_head));

        if (!TextUtils.isEmpty(bean.getName_cn())){
            holder.setText(R.id.name,bean.getName_cn());
        }else if (!TextUtils.isEmpty(bean.getName_en())){
            holder.setText(R.id.name,bean.getName_en());
        }

        if (!TextUtils.isEmpty(bean.getRole())){
            // The role goes into the name_value view; an empty role leaves that view unchanged.
            holder.setText(R.id.name_value,bean.getRole());
        }

        // Appending an empty string makes each count a String, so setText shows the number itself
        // instead of reading an int as a string resource id.
        holder.setText(R.id.desc_numb,bean.getProject_num()+"");
        holder.setText(R.id.company_numb,bean.getCompany_num()+"");

        holder.addOnClickListener(R.id.layout);
    }




}
