/*
 * Binds person search results: convertPeople fills the avatar, name, identity, project and company
 * counts with their name lists, and a risk block shown only when person_risk is non-empty. The two
 * format helpers build HTML count strings and return them as Spanned text, so the number appears
 * coloured inside the label.
 */
package com.briratix.module_search.adapter;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_search.R;
import com.lorlavio.lib_common.bean.search.NewSearchPeople;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchPeopleAdapter extends BaseQuickAdapter<NewSearchPeople.ListBean, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder holder, NewSearchPeople.ListBean item) {
        convertPeople(holder, item);
    }

    public SearchPeopleAdapter() {
        super(R.layout.search_item_searchpeople, null);
    }


    protected void convertPeople(BaseViewHolder holder, NewSearchPeople.ListBean item) {
        if (!TextUtils.isEmpty(item.getPic_url())) {
            Glide.with(mContext)
                    .load(item.getPic_url())
                    .into((CircleImageView) holder.getView(R.id.head_img));
        } else {
            Glide.with(mContext)
                    .load(item.getPic_url())
                    .into((CircleImageView) holder.getView(R.id.head_img));
        }
        // Empty names and type names are written as empty text so no value from a recycled row
        // remains.
        if (!TextUtils.isEmpty(item.getName_cn())) {
            holder.setText(R.id.name, item.getName_cn());
        } else {
            holder.setText(R.id.name, "");
        }

        if (!TextUtils.isEmpty(item.getType_name())) {
            holder.setText(R.id.id_identity, item.getType_name());
        } else {
            holder.setText(R.id.id_identity, "");
        }
        holder.setText(R.id.desc, "Ta参与的项目和公司，分别如下：");
        // Four areas report taps to the base adapter's child-click listener, which tells them
        // apart by view id.
        holder.addOnClickListener(R.id.peoplelayout)
                .addOnClickListener(R.id.risk_layout)
                .addOnClickListener(R.id.relationship_layout)
                .addOnClickListener(R.id.attention_layout);

        // 使用格式化方法处理项目和公司数量的显示
        Spanned projectCountText = formatProjectCount(item.getProject_count());
        // Example: a project_count of 3 renders as "项目(共 3 个)" with the 3 coloured by the font
        // tag.
        holder.setText(R.id.project_category, projectCountText);

        Spanned companyCountText = formatCompanyCount(item.getCompany_count());
        holder.setText(R.id.company_category, companyCountText);
        holder.setText(R.id.projects, item.getProject_name_list());
        holder.setText(R.id.companys, item.getCompany_name_list());
        // BaseViewHolder.setGone(id, false) hides a view and true shows it, so an empty
        // person_risk hides tip, text and divider together, and level is only written when a risk
        // exists.
        if (TextUtils.isEmpty(item.getPerson_risk())) {
            holder.setGone(R.id.risk_tip, false);
            holder.setGone(R.id.risk_text, false);
            holder.setGone(R.id.line, false);
        } else {
            holder.setGone(R.id.risk_tip, true);
            holder.setGone(R.id.risk_text, true);
            holder.setGone(R.id.line, true);
            holder.setText(R.id.risk_text, item.getPerson_risk());
            holder.setText(R.id.risk_tip, item.getLevel());
        }

    }

    // 格式化方法，处理项目数量的显示
    private Spanned formatProjectCount(int projectCount) {
        // Html.fromHtml turns the font tag into a colour span; the count is an int, so it cannot
        // add markup of its own.
        String htmlText = "项目(共 <font color='#D32F2F'>" + projectCount + "</font> 个)";
        return Html.fromHtml(htmlText);
    }

    // 格式化方法，处理公司数量的显示
    private Spanned formatCompanyCount(int companyCount) {
        // Same pattern as formatProjectCount, using the company label.
        String htmlText = "公司(共 <font color='#D32F2F'>" + companyCount + "</font> 个)";
        return Html.fromHtml(htmlText);
    }
}
