/*
 * Renders one associated person per row as a circular photo loaded through Glide, a display name
 * and a role. HotSearchAdapter builds one of these per hot-search card, fills it with that card's
 * other_list_arr, and reacts to taps on itemOnclick by opening the person's detail screen.
 */
package com.briratix.module_searchboss.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_searchboss.R;
import com.lorlavio.lib_common.bean.HotSearchBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class AssociatedListAdapter extends BaseQuickAdapter<HotSearchBean.ListBean.OtherListArrBean, BaseViewHolder> {

    public AssociatedListAdapter() {
        super(R.layout.associated_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, HotSearchBean.ListBean.OtherListArrBean otherListArrBean) {
        bindAssociated(holder,otherListArrBean);
    }

    protected void bindAssociated(BaseViewHolder holder, HotSearchBean.ListBean.OtherListArrBean otherListArrBean) {
        CircleImageView photo = holder.getView(R.id.item_photo);
        Glide.with(mContext).load(otherListArrBean.getPic_url()).into(photo);
        // Falls back to the English name only when the Chinese name is null or empty, e.g. name_cn
        // "" and name_en "Bob" shows Bob.
        holder.setText(R.id.item_name, TextUtils.isEmpty(otherListArrBean.getName_cn()) ? otherListArrBean.getName_en() : otherListArrBean.getName_cn());
        holder.setText(R.id.item_the_founder_of, otherListArrBean.getRole());
        // Taps are routed to the adapter's OnItemChildClickListener with this row's position
        // instead of being handled here.
        holder.addOnClickListener(R.id.itemOnclick);
    }
}
