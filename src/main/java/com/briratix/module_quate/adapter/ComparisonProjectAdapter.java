/*
 * Binds ProjectChooseBean slots for a comparison picker. An item with a coin uuid is shown as a
 * chosen project (name, cover image, optional delete icon). An item without one is shown as an
 * empty "add" slot. Taps arrive through the child-click callback: the delete icon for a chosen
 * project, the whole layout for an empty slot.
 */
package com.briratix.module_quate.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.ProjectChooseBean;

public class ComparisonProjectAdapter extends BaseQuickAdapter {

    public ComparisonProjectAdapter() {
        super(R.layout.quate_item_projectchose, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindProject(helper, (ProjectChooseBean) item);
    }

    protected void bindProject(BaseViewHolder helper, ProjectChooseBean item) {

        // Every visibility is set explicitly in both branches. Recycled views therefore never keep
        // the image, name or add view from a slot of the other kind.
        if (!TextUtils.isEmpty(item.getCoin_uuid())) {
            helper.getView(R.id.project_img).setVisibility(View.VISIBLE);
            helper.getView(R.id.project_name).setVisibility(View.VISIBLE);
            helper.getView(R.id.add_project).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getName_en())) {
                helper.setText(R.id.project_name, item.getName_en());
            }
            Glide.with(mContext).load(item.getCover_pic()).into((ImageView) helper.getView(R.id.project_img));

            // The delete icon is hidden when canDelete is false, but its click listener is still
            // registered in both cases.
            if (item.isCanDelete()) {
                helper.getView(R.id.delete_img).setVisibility(View.VISIBLE);

            } else {
                helper.getView(R.id.delete_img).setVisibility(View.GONE);
            }
            helper.addOnClickListener(R.id.delete_img);
        } else {
            helper.getView(R.id.delete_img).setVisibility(View.GONE);

            helper.getView(R.id.project_img).setVisibility(View.GONE);
            helper.getView(R.id.project_name).setVisibility(View.GONE);
            helper.getView(R.id.add_project).setVisibility(View.VISIBLE);

            // Only empty slots register the layout click. Tapping a chosen project outside its
            // delete icon reports no child click.
            helper.addOnClickListener(R.id.layout);
        }
    }
}
