/*
 * Binds each order into one row with labelled title, payment state, order number, purchase time
 * and service duration. It shows or hides a pay button by payment type, and taps on that button
 * reach the child-click listener with the row position.
 */
package com.briratix.module_membership.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_membership.R;
import com.lorlavio.lib_common.bean.membership.PayOrderListBean;

public class PayOrderListAdapter extends BaseQuickAdapter {

    public PayOrderListAdapter() {
        super(R.layout.item_pay_order_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindOrderItem(helper, (PayOrderListBean.ListBean) item);
    }

    protected void bindOrderItem(BaseViewHolder helper, PayOrderListBean.ListBean listBean) {

        // Title, payment state and duration are set only when non-empty, so an empty value keeps
        // whatever text the view already holds; order number and time are always rewritten,
        // falling back to the bare label.
        if (!TextUtils.isEmpty(listBean.getTitle())) {
            helper.setText(R.id.tv_title, listBean.getTitle());
        }
        if (!TextUtils.isEmpty(listBean.getPay_type_title())) {
            helper.setText(R.id.tv_pay_state, listBean.getPay_type_title());
        }
        if (!TextUtils.isEmpty(listBean.getNumbers())) {
            helper.setText(R.id.tv_order_numb, "\u8ba2\u5355\u7f16\u53f7\uff1a" + listBean.getNumbers());
        } else {
            helper.setText(R.id.tv_order_numb, "\u8ba2\u5355\u7f16\u53f7\uff1a");

        }
        if (!TextUtils.isEmpty(listBean.getCtime())) {
            helper.setText(R.id.tv_order_ctime, "\u8d2d\u4e70\u65f6\u95f4\uff1a" + listBean.getCtime());
        } else {
            helper.setText(R.id.tv_order_ctime, "\u8d2d\u4e70\u65f6\u95f4\uff1a");

        }
        if (!TextUtils.isEmpty(listBean.getNum())) {
            helper.setText(R.id.tv_fuwu_time, "\u670d\u52a1\u65f6\u957f\uff1a" + listBean.getNum() + "\u4e2a\u6708");

        }

        TextView pendingPay = (TextView) helper.getView(R.id.tv_order_pay);
        // Type 3 uses INVISIBLE rather than GONE, so the button keeps its space and the row does
        // not shift; every other type shows it.
        if (listBean.getPay_type() == 3) {
            pendingPay.setVisibility(View.INVISIBLE);
        } else {
            pendingPay.setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.tv_order_pay);
    }
}
