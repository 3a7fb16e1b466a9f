/*
 * Binds MarkerViewBean items into rows made of a color swatch, a title and a value.
 */
package com.lorlavio.lib_common.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.bean.MarkerViewBean;

/**
 * mark视图适配器
 */

public class MarkViewAdapter extends BaseQuickAdapter<MarkerViewBean, BaseViewHolder> {
    public MarkViewAdapter() {
        super(R.layout.item_markerview, null);
    }
    @Override
    protected void convert(BaseViewHolder helper, MarkerViewBean item) {
        ImageView imageView = helper.getView(R.id.markerview_img);
        // The bean's color becomes the swatch background.
        imageView.setBackgroundColor(item.getColor());
        // A title gets a colon appended, e.g. Sales becomes Sales:; empty fields are set to empty
        // strings so a recycled row never keeps old text.
        if (!TextUtils.isEmpty(item.getTitle())){
            helper.setText(R.id.markerview_title,item.getTitle()+":");
        }else {
            helper.setText(R.id.markerview_title,"");
        }
        if (!TextUtils.isEmpty(item.getValue())){
            helper.setText(R.id.markerview_value,item.getValue());
        }else {
            helper.setText(R.id.markerview_value,"");
        }
    }
}
