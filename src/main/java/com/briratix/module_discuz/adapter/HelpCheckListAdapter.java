/*
 * Binds help-request rows: a title sentence with a leading logo and the request title highlighted,
 * plus the reward, answer count and days-left values. Rows expose a child click on their layout.
 */
package com.briratix.module_discuz.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_discuz.R;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailList;
import com.lorlavio.lib_common.view.MyImageSpan;

public class HelpCheckListAdapter  extends BaseQuickAdapter<HelpCheckDetailList.ListBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, HelpCheckDetailList.ListBean item) {
        bindHelpCheckItem(helper,item);
    }

    public HelpCheckListAdapter() {
        super(R.layout.discuz_fragment_item_helpcheck_list, null);
    }

    protected void bindHelpCheckItem(BaseViewHolder holder,HelpCheckDetailList.ListBean item){

        TextView tv_title = holder.getView(R.id.tv_title);

        // The first character is a placeholder that the image span below replaces; the title is
        // inserted inside a font tag, so Html.fromHtml colours it.
        SpannableString spannableString = new SpannableString(Html.fromHtml("来 " + "求助查询"+"<font color='#E20000'>"+item.getTitle()+"</font>"+ "的相关信息"));
        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.help_check_cha_logo);
        // An ImageSpan draws its drawable within its bounds, so they are set to the drawable's
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        MyImageSpan imageSpan = new MyImageSpan(drawable,2);
        // The span covers only index 0, so exactly the placeholder character is shown as the logo.
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tv_title.setText(spannableString);
        // Numbers are converted with String.valueOf so they reach setText as text and are not
        // taken as string resource ids.
        holder.setText(R.id.tv_detail_numb_value,String.valueOf(item.getReward_quota()));
        holder.setText(R.id.tv_detail_offer_numb,String.valueOf(item.getAnswer_count()));
        holder.setText(R.id.tv_detail_surplus_numb,String.valueOf(item.getEnd_day()));
        holder.addOnClickListener(R.id.layout);

    }

}
