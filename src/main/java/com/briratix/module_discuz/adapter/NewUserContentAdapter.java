/*
 * Lists NewUserBean entries as single-line titles in the discuz_item_newuser_content layout.
 * convert hands each row to bindContentItem, which sets only the name and registers no child-click
 * target.
 */
package com.briratix.module_discuz.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_discuz.R;
import com.lorlavio.lib_common.bean.discuz.NewUserBean;

public class NewUserContentAdapter extends BaseQuickAdapter<NewUserBean, BaseViewHolder> {

    public NewUserContentAdapter() {
        super(R.layout.discuz_item_newuser_content, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewUserBean item) {
        bindContentItem(holder, item);
    }

    /**
     * 绑定content对应的数据
     *
     * @param helper BaseViewHolder
     * @param item   item数据
     */
    protected void bindContentItem(BaseViewHolder helper, NewUserBean item) {
        helper.setText(R.id.content_title, item.getName());
    }
}
