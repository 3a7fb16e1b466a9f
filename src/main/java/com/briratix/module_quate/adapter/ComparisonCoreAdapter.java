/*
 * Binds CoreMemberBean rows. Each row loads a head image into a circular view, fills name and
 * title when non-empty, shows the project count, and reports taps on the detail view through the
 * child-click callback.
 */
package com.briratix.module_quate.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.CoreMemberBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class ComparisonCoreAdapter extends BaseQuickAdapter {

    public ComparisonCoreAdapter() {
        super(R.layout.quate_item_compariosncore);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCoreMember(helper, (CoreMemberBean) item);
    }

    protected void bindCoreMember(BaseViewHolder helper, CoreMemberBean item) {

        Glide.with(mContext).load(item.getHead_img()).into((CircleImageView) helper.getView(R.id.core_img));
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.core_name, item.getName());
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.core_title, item.getTitle());
        }

        // Concatenating with "" turns the int into a String. Otherwise the int-argument setText
        // overload would treat the count as a string resource id.
        helper.setText(R.id.amount,""+item.getProject_num());
        helper.addOnClickListener(R.id.detail);
    }
}
