/*
 * Binds card and ticket rows from VipAndCardBean.ListBean items into item_activity_cardticket.
 * bindCardTicketItem first uses type and is_use to pick the background and which of two usage
 * labels is shown. It then fills the amount, title, description and end time, and routes clicks on
 * tv_login_use to the adapter's child-click listener.
 */
package com.briratix.module_main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_main.R;
import com.lorlavio.lib_common.bean.membership.VipAndCardBean;

public class CardTicketAdapter extends BaseQuickAdapter {
    public CardTicketAdapter() {
        super(R.layout.item_activity_cardticket,null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        VipAndCardBean.ListBean bean = (VipAndCardBean.ListBean) o;
        bindCardTicketItem(baseViewHolder,bean);
    }


    protected void bindCardTicketItem(BaseViewHolder baseViewHolder, VipAndCardBean.ListBean bean) {

        LinearLayout rootLayout = (LinearLayout) baseViewHolder.getView(R.id.root_layout);
        TextView tvLogin = (TextView) baseViewHolder.getView(R.id.tv_login_use);
        TextView controlLoginUse = (TextView) baseViewHolder.getView(R.id.tv_login_use_control);
        // Type 1 gets the yellow ticket and a 元 suffix, and every other type value gets the red
        // ticket and a 天 suffix. In both branches is_use == 1 shows tv_login_use and hides the
        // control label, while any other is_use shows the control label on a gray background.
        if (bean.getType() == 1) {

            if (bean.getIs_use() == 1) {
                controlLoginUse.setVisibility(View.GONE);
                tvLogin.setVisibility(View.VISIBLE);
                rootLayout.setBackgroundResource(R.mipmap.card_ticket_yellow);
            } else {
                tvLogin.setVisibility(View.GONE);
                controlLoginUse.setVisibility(View.VISIBLE);
                rootLayout.setBackgroundResource(R.mipmap.card_ticket_gray);

            }

            // Example: num 30 renders "30元" here and "30天" in the other branch.
            baseViewHolder.setText(R.id.tv_use_time,String.valueOf(bean.getNum()+"元"));
        } else {



            if (bean.getIs_use() == 1) {
                controlLoginUse.setVisibility(View.GONE);
                tvLogin.setVisibility(View.VISIBLE);
                rootLayout.setBackgroundResource(R.mipmap.card_ticket_red);
            } else {
                tvLogin.setVisibility(View.GONE);
                controlLoginUse.setVisibility(View.VISIBLE);
                rootLayout.setBackgroundResource(R.mipmap.card_ticket_gray);
            }

            baseViewHolder.setText(R.id.tv_use_time,String.valueOf(bean.getNum()+"天"));
        }

        if (!TextUtils.isEmpty(bean.getTitle())){
            baseViewHolder.setText(R.id.tv_title,bean.getTitle());
        }else {
            baseViewHolder.setText(R.id.tv_title,"");
        }

        if (!TextUtils.isEmpty(bean.getDes())){
            baseViewHolder.setText(R.id.tv_content,bean.getDes());
        }else {
            baseViewHolder.setText(R.id.tv_content,"");
        }

        if (!TextUtils.isEmpty(bean.getEnd_time())){
            baseViewHolder.setText(R.id.tv_time,bean.getEnd_time());
        }else {
            baseViewHolder.setText(R.id.tv_time,"");
        }
        // Only tv_login_use is registered, and it is GONE whenever is_use is not 1, so this click
        // can only fire for rows with is_use == 1.
        baseViewHolder.addOnClickListener(R.id.tv_login_use);
    }
}
