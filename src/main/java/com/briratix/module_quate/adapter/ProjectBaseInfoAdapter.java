/*
 * Fills title-and-content rows of the project base info list from BaseInfoMoreBean: convert casts
 * each item, and fillBaseInfo writes both texts.
 */
package com.briratix.module_quate.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.BaseInfoMoreBean;

/**
 * 项目信息-基本信息-更多
 */

public class ProjectBaseInfoAdapter extends BaseQuickAdapter {

    public ProjectBaseInfoAdapter() {
        super(R.layout.quate_item_baseinfo,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        fillBaseInfo(helper, (BaseInfoMoreBean) item);
    }

    protected void fillBaseInfo(BaseViewHolder holder, BaseInfoMoreBean bean) {


        // An empty title or content is written as an empty string, so a recycled row does not keep
        // the text of the item it showed before.
        if (!TextUtils.isEmpty(bean.getTitle())){
            holder.setText(R.id.title,bean.getTitle());
        }else {
            holder.setText(R.id.title,"");
        }

        if (!TextUtils.isEmpty(bean.getContent())){
            holder.setText(R.id.content,bean.getContent());
        }else {
            holder.setText(R.id.content,"");
        }

    }




}
