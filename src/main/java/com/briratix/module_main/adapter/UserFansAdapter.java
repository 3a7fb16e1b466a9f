/*
 * Adapter for main_item_userfans rows; convert casts each item to UserFansBean, but
 * bindUserFansItem writes nothing, so every row shows the layout as inflated.
 */
package com.briratix.module_main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_main.R;
import com.lorlavio.lib_common.bean.main.UserFansBean;

public class UserFansAdapter extends BaseQuickAdapter {
    public UserFansAdapter() {
        super(R.layout.main_item_userfans,null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        UserFansBean bean = (UserFansBean) o;
        bindUserFansItem(baseViewHolder,bean);
    }


    /**
     * Protected, so a subclass can override it to fill the row.
     */
    protected void bindUserFansItem(BaseViewHolder baseViewHolder, final UserFansBean bean) {

    }
}
