/*
 * RecyclerView adapter for monitor entries. Each row gets a Glide-loaded avatar, a title made of
 * name and count, a toggle whose label and style follow the monitor flag, and an address line. It
 * starts with no data. It registers the toggle layout as a child click target, so the hosting
 * screen decides what a tap does.
 */
package com.briratix.module_monitor.adapter;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_monitor.R;
import com.lorlavio.lib_common.bean.monitor.MonitorBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class MonitorAdapter extends BaseQuickAdapter<MonitorBean.ListBean, BaseViewHolder> {


    public MonitorAdapter() {
        // Passing null data makes the base adapter start with an empty list that is filled later.
        super(R.layout.monitor_item_special,null);
    }

    protected void convert(BaseViewHolder helper, MonitorBean.ListBean item) {
        convertMonitor(helper, item);
    }

    protected void convertMonitor(BaseViewHolder helper, MonitorBean.ListBean item) {

        Glide.with(mContext).
                load(item.getPic()).
                into((CircleImageView)helper.getView(R.id.account_img));
        // The title reads name plus count. Name "A" with count 3 gives "A（共3个）". It is written
        // only for a non-empty name; otherwise the title is cleared.
        if(!TextUtils.isEmpty(item.getName())){
            helper.setText(R.id.account_title,item.getName()+"（共"+item.getCount()+"个）");
        } else {
            helper.setText(R.id.account_title,"");
        }

        LinearLayout layout = (LinearLayout)helper.getView(R.id
                .monitor_layout);
        TextView textView=(TextView) helper.getView(R.id.attention);
        // Only a monitor value of exactly 1 counts as monitored, with the gray style. Any other
        // value shows the add label on the red background.
        if(item.getMonitor()==1){
            textView.setText("已监控");
            textView.setTextColor(mContext.getResources().getColor(R.color.textcolor));
            layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
        } else {
            textView.setText("+监控");
            textView.setTextColor(mContext.getResources().getColor(R.color.title_color));
            layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));

        }
        // Row views are recycled, so the address is cleared when empty or the previous row's text
        // would remain.
        if(!TextUtils.isEmpty(item.getAddress())){
            helper.setText(R.id.account,item.getAddress());
        } else {
            helper.setText(R.id.account,"");
        }
        // The toggle tap goes to the host's item-child click listener, not to any handler inside
        // this adapter.
        helper.addOnClickListener(R.id.monitor_layout);

    }

}
