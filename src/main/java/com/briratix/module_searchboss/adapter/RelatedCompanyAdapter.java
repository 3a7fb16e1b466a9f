/*
 * Binds one company linked to a person into the searchboss_item_company layout, reusing
 * project-style view ids. The name goes into project_name, the management state into fund, the
 * approval date into createtime, the legal person into exchange and the capital into marketvalue.
 * The role is shown as Ta是 plus the role in red, and taps on layout reach the owner's child-click
 * listener.
 */
package com.briratix.module_searchboss.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_searchboss.R;
import com.lorlavio.lib_common.bean.RelatedCompanyBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class RelatedCompanyAdapter extends BaseQuickAdapter<RelatedCompanyBean.ListBean, BaseViewHolder> {
    public RelatedCompanyAdapter() {
        super(R.layout.searchboss_item_company, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelatedCompanyBean.ListBean item) {
        bindRelatedCompany(helper, item);
    }

    protected void bindRelatedCompany(BaseViewHolder helper, RelatedCompanyBean.ListBean item) {
        CircleImageView projectImg = helper.getView(R.id.project_img);
        Glide.with(mContext).load(item.getLog_pic()).into(projectImg);
        // Each field is written only when non-empty, and there is no else branch, so an empty
        // value leaves the view's current text in place on a recycled row.
        if (!TextUtils.isEmpty(item.getName_cn())) {
            helper.setText(R.id.project_name, item.getName_cn());
        }
        if (!TextUtils.isEmpty(item.getManage_state())) {
            helper.setText(R.id.fund, item.getManage_state());
        }
        if (!TextUtils.isEmpty(item.getApprove_date())) {
            helper.setText(R.id.createtime, item.getApprove_date());
        }
        if (!TextUtils.isEmpty(item.getLegal_person())) {
            helper.setText(R.id.exchange, item.getLegal_person());
        }
        if (!TextUtils.isEmpty(item.getCreate_capital()))
            helper.setText(R.id.marketvalue, item.getCreate_capital());
        //担任角色
        if (!TextUtils.isEmpty(item.getRole()))
            helper.setText(R.id.role, Html.fromHtml("Ta是<font color='#D32F2F'>" + item.getRole() + "</font>"));
        //点击事件
        helper.addOnClickListener(R.id.layout);
    }
}
