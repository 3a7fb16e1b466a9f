/*
 * Binds one investment info entry as a title, suffixed with a full-width colon, and its content
 * text. An empty or null value is cleared to an empty string, so a recycled row never shows a
 * previous entry's text.
 */
package com.briratix.module_quate.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.InvestmentBean;

public class InvestmentItemAdapter extends BaseQuickAdapter<InvestmentBean.ListBean.InvestmentInfoBean, BaseViewHolder> {
    public InvestmentItemAdapter() {
        super(R.layout.quate_investmentitem, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, InvestmentBean.ListBean.InvestmentInfoBean bean) {
        fillInfo(helper, bean);

    }

    protected void fillInfo(BaseViewHolder helper, InvestmentBean.ListBean.InvestmentInfoBean bean) {

        if (!TextUtils.isEmpty(bean.getTitle())) {
            helper.setText(R.id.title, bean.getTitle() + "：");
        } else {
            helper.setText(R.id.title, "");
        }
        if (!TextUtils.isEmpty(bean.getContent())) {
            helper.setText(R.id.content, bean.getContent());
        } else {
            helper.setText(R.id.content, "");
        }

    }

}
