/*
 * Lists NewUserBeanV3All.ListBean entries as clickable titles. convert passes each row to
 * bindNewUserV3AllItem, which writes the name into the discuz_item_newuser_content layout. It also
 * registers that title as a child-click target, so taps are reported with their position.
 */
package com.briratix.module_discuz.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_discuz.R;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanV3All;

public class NewUserV3AllAdapter extends BaseQuickAdapter<NewUserBeanV3All.ListBean, BaseViewHolder> {

    public NewUserV3AllAdapter() {
        // The constructor takes only the layout and starts the adapter with no data, so items are
        // supplied later.
        super(R.layout.discuz_item_newuser_content);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewUserBeanV3All.ListBean item) {
        bindNewUserV3AllItem(holder, item);
    }

    protected void bindNewUserV3AllItem(BaseViewHolder holder, NewUserBeanV3All.ListBean item) {
        holder.setText(R.id.content_title, item.getName());
        holder.addOnClickListener(R.id.content_title);
    }
}
