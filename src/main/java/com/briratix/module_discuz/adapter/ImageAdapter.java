/*
 * Binds a list of image URLs with Glide into single-image rows whose image view raises the base
 * adapter's child-click callback.
 */
package com.briratix.module_discuz.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_discuz.R;

public class ImageAdapter extends BaseQuickAdapter<String , BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        bindImage(helper,item);
    }

    public ImageAdapter() {
        super(R.layout.discuz_img, null);
    }

    protected void bindImage(BaseViewHolder holder, String item){
        ImageView imgContent = holder.getView(R.id.img_content);
        // Glide only loads non-empty URLs; for an empty one the image view is left as it is.
        if (!TextUtils.isEmpty(item)) {
            Glide.with(mContext).load(item).into(imgContent);
        }

        // Taps on the image reach the host through the child-click callback.
        holder.addOnClickListener(R.id.img_content);
    }

}
