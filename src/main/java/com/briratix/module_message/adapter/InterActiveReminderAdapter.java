/*
 * Binds interaction reminder rows: title, time and a badge icon chosen by the item's type, with
 * the row layout registered for child clicks.
 */
package com.briratix.module_message.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_message.R;
import com.lorlavio.lib_common.bean.message.InterActiveBean;

/**
 * 互动提醒
 */

public class InterActiveReminderAdapter extends BaseQuickAdapter<InterActiveBean.ListBean, BaseViewHolder> {


    public InterActiveReminderAdapter() {
        super(R.layout.message_item_interactive, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, InterActiveBean.ListBean item) {
        convertReminder(helper, item);
    }

    protected void convertReminder(BaseViewHolder helper, InterActiveBean.ListBean item) {
        // Empty values are set to "" so a recycled row does not keep the previous item's text.
        if (!TextUtils.isEmpty(item.getName_title())) {
            helper.setText(R.id.title, item.getName_title());
        } else {
            helper.setText(R.id.title, "");
        }
        if (!TextUtils.isEmpty(item.getCtime())) {
            helper.setText(R.id.tv_time, item.getCtime());
        } else {
            helper.setText(R.id.tv_time, "");
        }
        // In this adapter library, setGone(id, true) makes the view visible. Only types 5 and 1
        // show a badge, each with its own image; every other type hides it.
        if (item.getType() == 5) {
            helper.setImageResource(R.id.iv_mark, R.mipmap.discuz_wendajia);
            helper.setGone(R.id.iv_mark, true);
        } else if (item.getType() == 1) {
            helper.setImageResource(R.id.iv_mark, R.mipmap.help_check_cha_logo);
            helper.setGone(R.id.iv_mark, true);
        } else {
            helper.setGone(R.id.iv_mark, false);
        }
        // Lets the host's item-child click listener receive taps on the row layout.
        helper.addOnClickListener(R.id.layout);

    }

}
