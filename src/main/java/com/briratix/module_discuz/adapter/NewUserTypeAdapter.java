/*
 * Renders a mixed list of NewUserTypeBean wrappers whose getType() selects one of four layouts: a
 * plain content title, a 'more' button row, a section title, or a card with a logo, a description
 * and up to three tags. The payload lives in getObj() and its class depends on the type, so
 * bindTypeItem casts it separately in each case. getDefItemViewType and bindTypeItem both read the
 * same type value, which keeps the inflated layout and the binding in step.
 */
package com.briratix.module_discuz.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_discuz.R;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanListV3;
import com.lorlavio.lib_common.bean.discuz.NewUserTypeBean;

public class NewUserTypeAdapter extends BaseMultiItemQuickAdapter<NewUserTypeBean, BaseViewHolder> {

    public static final int TYPE_CONTENT = 0;//内容
    public static final int TYPE_MORE = 1;
    public static final int TYPE_TITLE = 2;//标题
    public static final int TYPE_OTHER = 3;

    /**
     * One shared option set shows transpond_icon while the image loads, when the load fails, and
     * when the logo URL is null.
     */
    private RequestOptions requestOptions = new RequestOptions()
     .placeholder(R.mipmap.transpond_icon)
                .error(R.mipmap.transpond_icon).fallback(R.mipmap.transpond_icon);

    /**
     * Returns the bean's type directly, so any value outside 0 to 3 has no registered layout.
     */
    @Override
    protected int getDefItemViewType(int position) {
            NewUserTypeBean newTopicBean = (NewUserTypeBean) this.getItem(position);
             return newTopicBean.getType();
    }

    public NewUserTypeAdapter() {
        super(null);
        addItemType(TYPE_CONTENT, R.layout.discuz_item_newuser_content);
        addItemType(TYPE_MORE, R.layout.discuz_item_new_type_1);
        addItemType(TYPE_TITLE, R.layout.discuz_item_new_type_2);
        addItemType(TYPE_OTHER, R.layout.discuz_item_new_type_3);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewUserTypeBean item) {
        bindTypeItem(holder, item);
    }

    /**
     * 绑定对应的数据
     */
    protected void bindTypeItem(BaseViewHolder helper, NewUserTypeBean item) {
        switch (item.getType()) {
            case TYPE_CONTENT:
                // Content rows carry a NewUserBeanListV3.ListBean; a payload of any other class
                // throws ClassCastException here.
                NewUserBeanListV3.ListBean item1= (NewUserBeanListV3.ListBean) item.getObj();
               helper.setText(R.id.content_title, item1.getName());
                helper.addOnClickListener(R.id.content_title);
                break;
            case TYPE_MORE:
                helper.addOnClickListener(R.id.btn_more);
                break;
            case TYPE_TITLE:
                // Title rows display the payload's toString(), so a String payload is shown as it
                // is.
                String title = item.getObj().toString();
                helper.setText(R.id.tv_title, title);
                break;
            case TYPE_OTHER:
              // Card rows carry a NewUserBeanListV3.OtherListBean holding the name, exchange
              // description, tags and logo.
              NewUserBeanListV3.OtherListBean item2 = (NewUserBeanListV3.OtherListBean) item.getObj();
                helper.setText(R.id.tv_name,item2.getName());
                helper.setText(R.id.tv_content,item2.getExchange_describe());

                helper.setText(R.id.tv_name,item2.getName());

                // Each tag view is shown only when its text is non-empty, then given the text.
                helper.setGone(R.id.tv_tag1, !TextUtils.isEmpty(item2.getTags1())).setText(R.id.tv_tag1, item2.getTags1());
                helper.setGone(R.id.tv_tag2, !TextUtils.isEmpty(item2.getTags2())).setText(R.id.tv_tag2, item2.getTags2());
                helper.setGone(R.id.tv_tag3, !TextUtils.isEmpty(item2.getTags3())).setText(R.id.tv_tag3, item2.getTags3());

                // The logo load goes through requestOptions, so a null or failing URL shows
                // transpond_icon.
                Glide.with(mContext).load(item2.getLogo()).apply(requestOptions).into((ImageView) helper.itemView.findViewById(R.id.image));
                // On card rows only the button is a child-click target, whereas 'more' rows use
                // btn_more and content rows use their title.
                helper.addOnClickListener(R.id.btn_content);
                break;
        }
    }
}
