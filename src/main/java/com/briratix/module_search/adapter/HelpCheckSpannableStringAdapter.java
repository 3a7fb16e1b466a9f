/*
 * Renders the replies nested in one comment row of HelpCheckDetailCommentAdapter. Each reply
 * becomes a foldable text view prefixed with the replier's name and capped at 20 lines. The
 * content view is registered as a child click, and the outer adapter's listener turns that tap
 * into the outer row's position.
 */
package com.briratix.module_search.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.bean.helpcheck.AnswerCommentBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.view.SpannableFoldTextView;

import java.util.List;

/**
 * 搜索Adapter
 */

public class HelpCheckSpannableStringAdapter extends BaseQuickAdapter< AnswerCommentBean.ListBean,BaseViewHolder>{


    /**
     * The list is passed straight to BaseQuickAdapter; HelpCheckDetailCommentAdapter may replace
     * it later with setNewData.
     */
    public HelpCheckSpannableStringAdapter(List<AnswerCommentBean.ListBean> list) {
        super(R.layout.adapter_spannable,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerCommentBean.ListBean item) {


        bindItem(helper, item);
    }



    protected void bindItem(final BaseViewHolder helper, final AnswerCommentBean.ListBean item) {

        SpannableFoldTextView view = helper.getView(R.id.content);
        view.setShowMaxLine(20);
        // A null name appears as "null : " through string concatenation.
        String headText = item.getName() + " : ";
        view.setHeadText(headText);
        helper.addOnClickListener(R.id.content);
        // An empty reply hides its view entirely, so it takes no space in the nested list.
        if (!TextUtils.isEmpty(item.getContent())) {
            view.setVisibility(View.VISIBLE);
            view.setText(ComUtil.string2emoji(item.getContent()));
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
