/*
 * Binds pushed post rows: title, time, a round icon, and a title colour that shows whether ComUtil
 * has recorded the post's uuid as read.
 */
package com.briratix.module_message.adapter;

import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_message.R;
import com.lorlavio.lib_common.bean.PushListBean;
import com.lorlavio.lib_common.utils.ComUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * PushListAdapter
 */
public class PushListAdapter extends BaseQuickAdapter<PushListBean.ListBean, BaseViewHolder> {
    public PushListAdapter() {
        super(R.layout.message_push_list_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PushListBean.ListBean item) {
        convertPush(helper, item);
    }

    protected void convertPush(BaseViewHolder helper, PushListBean.ListBean item) {
        // Registers the row id so MessageFragment's child-click listener can open the post.
        helper.addOnClickListener(R.id.item);

        helper.setText(R.id.info, item.getTitle());
        helper.setText(R.id.time, item.getCreate_time());

        CircleImageView icon = helper.getView(R.id.left_icon);
        // The same icon is shown while loading, when the load fails, and when the head image is
        // null.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.push_list_item_icon)
                .error(R.mipmap.push_list_item_icon)
                .fallback(R.mipmap.push_list_item_icon);
        Glide.with(mContext).load(item.getHead_img()).apply(options).into(icon);
        // Read posts get a grey title and unread ones a dark title. MessageFragment records the
        // read state on tap and rebinds later, which switches the colour.
        if (ComUtil.getPushReadingState(item.getPost_uuid())) {
            helper.setTextColor(R.id.info, Color.parseColor("#ff9e9e9e"));
        } else {
            helper.setTextColor(R.id.info, Color.parseColor("#ff212121"));
        }
    }
}
