/*
 * Shows each OtherUserBean as a circular image loaded with Glide from pic_url, falling back to a
 * local mipmap when the URL is empty. Taps on the row's layout view are delivered to the host as
 * child clicks.
 */
package com.briratix.module_search.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_search.R;
import com.lorlavio.lib_common.bean.search.OtherUserBean;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 搜索Adapter
 */

public class ImageAdapter extends BaseQuickAdapter<OtherUserBean,BaseViewHolder> {

    public ImageAdapter() {
        super(R.layout.search_item_searchimage, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherUserBean item) {

        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder helper, final OtherUserBean item) {
        // Lets the host's item-child click listener receive taps on the whole row layout.
        helper.addOnClickListener(R.id.layout);


        // The fallback image is also loaded for an empty URL, so a reused row never keeps the
        // previous row's picture.
        if (!TextUtils.isEmpty(item.getPic_url())){
            Glide.with(mContext).load(item.getPic_url()).into((CircleImageView) helper.getView(R.id.image));
        }else{
            Glide.with(mContext).load(R.mipmap.icon_right).into((CircleImageView) helper.getView(R.id.image));
        }

    }


}
