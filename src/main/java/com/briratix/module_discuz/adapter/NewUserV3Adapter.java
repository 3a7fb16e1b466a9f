/*
 * Lists NewUserBeanListV3.ListBean entries as clickable titles. convert passes each row to
 * bindNewUserV3Item, which writes the name into the discuz_item_newuser_content layout. It also
 * registers that title as a child-click target, so the host screen receives the tapped position.
 */
package com.briratix.module_discuz.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_discuz.R;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanListV3;

public class NewUserV3Adapter extends BaseQuickAdapter<NewUserBeanListV3.ListBean, BaseViewHolder> {

    public NewUserV3Adapter() {
        // The constructor takes only the layout and starts the adapter with no data, so items are
        // supplied later.
        super(R.layout.discuz_item_newuser_content);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewUserBeanListV3.ListBean item) {
        bindNewUserV3Item(holder, item);
    }

    protected void bindNewUserV3Item(BaseViewHolder holder, NewUserBeanListV3.ListBean item) {
        holder.setText(R.id.content_title, item.getName());
        holder.addOnClickListener(R.id.content_title);
    }
}
