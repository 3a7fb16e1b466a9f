/*
 * Binds account search results into list rows: convert hands each ListBean to convertAccount,
 * which loads the avatar with Glide into a CircleImageView and fills the name and account text
 * views.
 */
package com.briratix.module_search.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_search.R;
import com.lorlavio.lib_common.bean.search.SearchAccountBean;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 查询账户
 */

public class SearchAccountAdapter extends BaseQuickAdapter<SearchAccountBean.ListBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder holder, SearchAccountBean.ListBean item) {
        convertAccount(holder, item);
    }

    public SearchAccountAdapter() {
        // Starts with no data; items are supplied later through the base adapter, and each row
        // inflates the account item layout.
        super(R.layout.search_item_searchaccount, null);
    }


    /**
     * Binds one account row: the avatar comes from getPic, then the name and address, each cleared
     * when null or empty.
     */
    protected void convertAccount(BaseViewHolder holder, SearchAccountBean.ListBean item) {
        Glide.with(mContext)
                .load(item.getPic())
                .into((CircleImageView) holder.getView(R.id.head_img));
        if (!TextUtils.isEmpty(item.getName())) {
            holder.setText(R.id.name, item.getName());
        } else {
            holder.setText(R.id.name, "");
        }
        if (!TextUtils.isEmpty(item.getAddress())) {
            holder.setText(R.id.account, item.getAddress());
        } else {
            holder.setText(R.id.account, "");
        }
        // Registers the whole row so taps reach the base adapter's child-click listener, which
        // receives the row position.
        holder.addOnClickListener(R.id.layout);
    }

}
