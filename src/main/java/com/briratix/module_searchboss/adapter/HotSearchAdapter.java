/*
 * Builds each hot-search result card: a photo, a keyword-highlighted name, role, project and
 * company counts with their highlighted name lists, and a horizontal strip of associated people.
 * bindHotSearch fills the card's own fields and hands the associated list to bindAssociatedList.
 * That method wires a nested AssociatedListAdapter whose taps open BossDetailActivity with the
 * tapped person's uuid. The viewList field is shared across all binds and records which nested
 * RecyclerViews already carry the spacing decoration.
 */
package com.briratix.module_searchboss.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_searchboss.R;
import com.briratix.module_searchboss.activity.BossDetailActivity;
import com.lorlavio.lib_common.bean.HotSearchBean;
import com.lorlavio.lib_common.decoration.Right_SpacesItemDecoration;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.LogUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HotSearchAdapter extends BaseQuickAdapter<HotSearchBean.ListBean, BaseViewHolder> {

    /**
     * Every associated-person RecyclerView that has already received its spacing decoration;
     * entries are only ever added, never removed.
     */
    private List<View> viewList = new ArrayList<>();

    public HotSearchAdapter() {
        super(R.layout.hot_search_item, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HotSearchBean.ListBean hot) {
        bindHotSearch(baseViewHolder,hot);
    }

    protected void bindHotSearch(BaseViewHolder baseViewHolder, HotSearchBean.ListBean hot) {
        CircleImageView photo = baseViewHolder.getView(R.id.hot_photo);
        Glide.with(mContext).load(hot.getPic_url()).into(photo);
        // Only the Chinese name is used here, with no English fallback; the keyword is wrapped in
        // a red font tag before HTML parsing.
        baseViewHolder.setText(R.id.hot_name, highlightName(hot.getName_cn(), hot.getKeywords()));

        baseViewHolder.setText(R.id.role, hot.getRole());

        baseViewHolder.setText(R.id.project_count, formatProjectCount(hot.getProject_count()));
        // A zero count replaces the list with a placeholder message; any other count shows the
        // project names with the keyword highlighted. The company branch below follows the same
        // rule.
        if (hot.getProject_count() == 0)
            baseViewHolder.setText(R.id.project_list, "暂无关联项目");
        else
            baseViewHolder.setText(R.id.project_list, highlightText(hot.getProject_name(), hot.getKeywords()));

        baseViewHolder.setText(R.id.company_count, formatCompanyCount(hot.getCompany_count()));
        if (hot.getCompany_count() == 0)
            baseViewHolder.setText(R.id.company_list, "暂无关联公司");
        else
            baseViewHolder.setText(R.id.company_list, highlightText(hot.getCompany_name(), hot.getKeywords()));
        bindAssociatedList(baseViewHolder, hot.getOther_list_arr());
        // Taps on the card's onClick view reach whatever child-click listener the owner set on
        // this adapter.
        baseViewHolder.addOnClickListener(R.id.onClick);
    }

    private void bindAssociatedList(BaseViewHolder baseViewHolder, List<HotSearchBean.ListBean.OtherListArrBean> associatedList) {
        // Null and empty lists both hide the strip, its divider and its label; the else branch is
        // needed because a recycled card may have been hidden before.
        if (associatedList != null && associatedList.size() > 0) {
            baseViewHolder.getView(R.id.associated_person_list).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.line).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.associated_person).setVisibility(View.VISIBLE);
        }else{
            baseViewHolder.getView(R.id.associated_person_list).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.line).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.associated_person).setVisibility(View.GONE);
        }
        // A new layout manager and adapter are built on each bind, so the strip shows only this
        // card's people.
        RecyclerView recyclerView = baseViewHolder.getView(R.id.associated_person_list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        final AssociatedListAdapter associatedAdapter = new AssociatedListAdapter();
        // Add the spacing decoration only once per recycled RecyclerView
        if (!viewList.contains(recyclerView)) {
            viewList.add(recyclerView);
            recyclerView.addItemDecoration(new Right_SpacesItemDecoration(ComUtil.dip2px(6.0F)));
        }
        recyclerView.setAdapter(associatedAdapter);
        associatedAdapter.setNewData(associatedList);
        associatedAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.itemOnclick) {
                    //跳转进入boss详情
                    Intent intent = new Intent(mContext, BossDetailActivity.class);
                    // position indexes the nested adapter's own data, so it picks a person from
                    // this card, not a row of the outer list.
                    intent.putExtra("user_uuid", associatedAdapter.getData().get(position).getUuid());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * The count sits inside a red font tag, e.g. 3 renders as 项目(共 3 个) with the 3 in #D32F2F.
     */
    private Spanned formatProjectCount(int count) {
        return Html.fromHtml("项目(共 <font color='#D32F2F'>" + count + "</font> 个)");
    }

    private Spanned formatCompanyCount(int count) {
        return Html.fromHtml("公司(共 <font color='#D32F2F'>" + count + "</font> 个)");
    }

    /**
     * String.replace wraps every case-sensitive occurrence, e.g. name "Alpha Beta" with keyword
     * "Beta" becomes Alpha <font color='#D32F2F'>Beta</font>. The name is parsed as HTML in both
     * branches, so any markup in it is interpreted. The logged string is the substituted HTML.
     */
    private Spanned highlightText(String name, String keyword) {
        Spanned text;
        if (TextUtils.isEmpty(keyword))
            text = Html.fromHtml(name);
        else {
            name = name.replace(keyword, "<font color='#D32F2F'>" + keyword + "</font>");
            LogUtils.d(name);
            text = Html.fromHtml(name);
        }
        return text;
    }

    /**
     * Same substitution and HTML parsing as highlightText, without the log call.
     */
    private Spanned highlightName(String name, String keyword) {
        Spanned text;
        if (TextUtils.isEmpty(keyword))
            text = Html.fromHtml(name);
        else {
            name = name.replace(keyword, "<font color='#D32F2F'>" + keyword + "</font>");
            text = Html.fromHtml(name);
        }
        return text;
    }
}
