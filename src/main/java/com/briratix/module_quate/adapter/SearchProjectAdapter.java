/*
 * Shows one project search result per row: a circular cover image loaded by Glide and a display
 * name built from the English and local names. The row layout is registered as a click target, and
 * the owner handles its taps through the adapter's item-child click callback.
 */
package com.briratix.module_quate.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.ProjectChooseBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchProjectAdapter extends BaseQuickAdapter<ProjectChooseBean, BaseViewHolder> {
    public SearchProjectAdapter() {
        super(R.layout.quate_item_projectsearch, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectChooseBean item) {
        bindProjectItem(helper, item);
    }

    protected void bindProjectItem(BaseViewHolder helper, ProjectChooseBean item) {
        Glide.with(this.mContext).load(item.getCover_pic()).into((CircleImageView) helper.getView(R.id.project_head));


        // Show "English name/name" when both are present
        if (!TextUtils.isEmpty(item.getName_en())) {
            if (!TextUtils.isEmpty(item.getName())) {
                // Example: name_en "Alpha" and name "A1" show "Alpha/A1". With no English name the
                // name view is not written at all, even when name is present.
                helper.setText(R.id.project_name, item.getName_en() + "/" + item.getName());
            } else {
                helper.setText(R.id.project_name, item.getName_en());
            }
        }


        // Taps on the row layout reach the listener set with setOnItemChildClickListener on this
        // adapter, along with the row position.
        helper.addOnClickListener(R.id.layout);


    }
}
