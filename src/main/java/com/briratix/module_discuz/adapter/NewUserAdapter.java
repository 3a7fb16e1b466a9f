/*
 * Shows a sectioned list of NewUserContexBean rows, choosing a header layout or a content layout
 * from each bean's getType(). getDefItemViewType returns that type so the multi-item base adapter
 * inflates the matching layout registered in the constructor. bindNewUserItem then fills that
 * layout, switching on the same value.
 */
package com.briratix.module_discuz.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_discuz.R;
import com.lorlavio.lib_common.bean.discuz.NewUserContexBean;

public class NewUserAdapter extends BaseMultiItemQuickAdapter<NewUserContexBean, BaseViewHolder> {

    public static final int TYPE_TITLE = 1;//标题
    public static final int TYPE_CONTENT = 2;//内容

    public NewUserAdapter() {
        super(null);
        addItemType(TYPE_TITLE, R.layout.discuz_item_newuser_title);
        addItemType(TYPE_CONTENT, R.layout.discuz_item_newuser_content);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewUserContexBean item) {
        bindNewUserItem(holder, item);
    }

    /**
     * The view type is the bean's own type value, so it must be TYPE_TITLE or TYPE_CONTENT to
     * match a registered layout.
     */
    @Override
    protected int getDefItemViewType(int position) {
            NewUserContexBean newTopicBean = (NewUserContexBean) this.getItem(position);
             return newTopicBean.getType();
    }

    /**
     * 绑定对应的数据
     *
     * @param helper BaseViewHolder
     * @param item   item数据
     */
    protected void bindNewUserItem(BaseViewHolder helper, NewUserContexBean item) {
        // Header rows expose a 'more' button and content rows make their title clickable, and both
        // report through the child-click listener. Any other type binds nothing.
        switch (item.getType()) {
            case TYPE_TITLE:
                helper.setText(R.id.title, item.getName());
                helper.addOnClickListener(R.id.more);
                break;
            case TYPE_CONTENT:
                helper.setText(R.id.content_title, item.getName());
                helper.addOnClickListener(R.id.content_title);
                break;
        }
    }
}
