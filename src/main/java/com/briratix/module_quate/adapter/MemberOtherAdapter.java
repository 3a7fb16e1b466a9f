/*
 * Binds CoinPersonBean items to quate_item_member_other rows through convert and fillMemberOther.
 * These write the photo, name, role, project count and company count, then register the layout for
 * child clicks. The binding matches MemberNewAdapter apart from the layout and the console output.
 */
package com.briratix.module_quate.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.DisclosureBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberOtherAdapter extends BaseQuickAdapter {

    public MemberOtherAdapter() {
        super(R.layout.quate_item_member_other,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        fillMemberOther(helper, (DisclosureBean.CoinPersonBean) item);
    }

    protected void fillMemberOther(BaseViewHolder holder, DisclosureBean.CoinPersonBean bean) {

        // Writes the picture URL and both names to standard output every time a row is bound.
        System.out.println("图片======"+bean.getPic_url());
        System.out.println("item.getName_cn()======"+bean.getName_cn());
        System.out.println("item.getName_en()======"+bean.getName_en());

        Glide.with(mContext).load(bean.getPic_url()).into((CircleImageView) holder.getView(R.id.person_head));

        // Uses the Chinese name first and the English name as fallback; with both empty the view
        // keeps its previous text.
        if (!TextUtils.isEmpty(bean.getName_cn())){
            holder.setText(R.id.name,bean.getName_cn());
        }else if (!TextUtils.isEmpty(bean.getName_en())){
            holder.setText(R.id.name,bean.getName_en());
        }

        if (!TextUtils.isEmpty(bean.getRole())){
            holder.setText(R.id.name_value,bean.getRole());
        }

        holder.setText(R.id.desc_numb,bean.getProject_num()+"");
        holder.setText(R.id.company_numb,bean.getCompany_num()+"");

        holder.addOnClickListener(R.id.layout);
    }




}
