/*
 * Lists CommentBean items as SpannableFoldTextView rows headed by the commenter's name, with taps
 * on the text reported through the adapter's child-click listener.
 */
package com.lorlavio.lib_common.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.bean.discuz.CommentBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.view.SpannableFoldTextView;

import java.util.List;

/**
 * 展开/收起适配器
 */

public class SpannableStringAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    public SpannableStringAdapter(List<CommentBean> data) {
        super(R.layout.adapter_spannable,data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        SpannableFoldTextView view = helper.getView(R.id.content);
        // Passes 20 as the line limit for the fold view.
        view.setShowMaxLine(20);
        // getUser_data must be non-null, since its name is read unconditionally.
        view.setHeadText(item.getUser_data().getName() + " : ");
        helper.addOnClickListener(R.id.content);
        // Content goes through ComUtil.string2emoji before display; empty content hides the row's
        // text view.
        if (!TextUtils.isEmpty(item.getContent())){
            view.setVisibility(View.VISIBLE);
            view.setText(ComUtil.string2emoji(item.getContent()));
        }else {
            view.setVisibility(View.GONE);
        }
    }
}
