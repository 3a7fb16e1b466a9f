/*
 * Binds one project a person has joined: icon, symbol, raised funds, creation date, exchange,
 * market value and the person's role. Each text view gets a value or an explicit blank, so a
 * recycled row never carries the previous project's text. Market value is prefixed with
 * ComUtil.getUnit() and formatted by ComUtil.getBigNumber. The role renders as Ta是 followed by the
 * role in red. Tapping the layout view goes to the owner's child-click listener.
 */
package com.briratix.module_searchboss.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_searchboss.R;
import com.lorlavio.lib_common.bean.search.JoinProjectBean;
import com.lorlavio.lib_common.utils.ComUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class JoinProjectAdapter extends BaseQuickAdapter<JoinProjectBean.ListBean, BaseViewHolder> {
    public JoinProjectAdapter() {
        super(R.layout.searchboss_item_joinproject, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinProjectBean.ListBean item) {
        bindJoinProject(helper, item);
    }

    /**
     * Each field is set only when its value is non-empty. Otherwise the view's text is
     * cleared.
     */
    protected void bindJoinProject(BaseViewHolder helper, JoinProjectBean.ListBean item) {
        //项目图标
        CircleImageView projectImg = helper.getView(R.id.project_img);
        Glide.with(mContext).load(item.getIcon()).into(projectImg);
        //项目名称
        if (!TextUtils.isEmpty(item.getSymbol())) {
            helper.setText(R.id.project_name, item.getSymbol());
        } else {
            helper.setText(R.id.project_name, "");
        }
        //融资金额
        if (!TextUtils.isEmpty(item.getRaise_money())) {
            helper.setText(R.id.fund, item.getRaise_money());
        } else {
            helper.setText(R.id.fund, "");
        }
        //成立时间
        if (!TextUtils.isEmpty(item.getCreate_time())) {
            // Values longer than ten characters keep only characters 0 to 9, e.g. a 19-character
            // timestamp is cut to its first ten. Shorter values are shown unchanged.
            if (item.getCreate_time().length() > 10) {
                //裁剪到至少天
                helper.setText(R.id.createtime, item.getCreate_time().substring(0, 10));
            } else {
                helper.setText(R.id.createtime, item.getCreate_time());
            }
        } else {
            helper.setText(R.id.createtime, "");
        }
        //交易所
        if (!TextUtils.isEmpty(item.getExchange_num())) {
            helper.setText(R.id.exchange, item.getExchange_num());
        } else {
            helper.setText(R.id.exchange, "");
        }
        //总市值
        if (!TextUtils.isEmpty(item.getMarket_value()))
            helper.setText(R.id.marketvalue, ComUtil.getUnit() + ComUtil.getBigNumber(item.getMarket_value()));
        else
            helper.setText(R.id.marketvalue, "");
        //担任角色
        if (!TextUtils.isEmpty(item.getRole()))
            helper.setText(R.id.role, Html.fromHtml("Ta是<font color='#D32F2F'>" + item.getRole() + "</font>"));
        else
            helper.setText(R.id.role, "");
        //点击事件
        helper.addOnClickListener(R.id.layout);
    }
}
