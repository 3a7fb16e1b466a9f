/*
 * Renders robot warning messages. Each row gets the shared icon URL, the message text and its
 * time, and the text turns grey when isOlderThanOneDay finds the time at least 24 hours in the
 * past. setIconUrl has to be called before rows bind for their icon to load.
 */
package com.briratix.module_ai.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_ai.R;
import com.lorlavio.lib_common.bean.ai.AiroboDetailBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WarningAdapter extends BaseQuickAdapter{
    private String iconUrl = null;

    public WarningAdapter(){
        super(R.layout.ai_warning_item);
    }
    public void setIconUrl(String url){
        this.iconUrl = url;
    }
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindWarning(helper, (AiroboDetailBean.MessageBean.MessageListBean)item);

    }
    protected void bindWarning(BaseViewHolder helper, AiroboDetailBean.MessageBean.MessageListBean msgItem) {
        // With no icon URL, the view keeps whatever image it already had, including one left over
        // from a recycled row.
        if(!TextUtils.isEmpty(iconUrl)){
            CircleImageView icon = (CircleImageView) helper.getView(R.id.robo_warning_icon);
            Glide.with(this.mContext).load(iconUrl).into(icon);
        }
        helper.setText(R.id.robo_warning_content,msgItem.getContent());
        helper.setText(R.id.robo_warning_time,msgItem.getDate_time());
        if(!TextUtils.isEmpty(msgItem.getDate_time())){
            try {
                if(isOlderThanOneDay(msgItem.getDate_time())){
                    helper.setTextColor(R.id.robo_warning_content,Color.parseColor("#999999"));
                }else{
                    helper.setTextColor(R.id.robo_warning_content,Color.parseColor("#333333"));
                }
            } catch (Exception e) {
                helper.setTextColor(R.id.robo_warning_content,Color.parseColor("#333333"));
            }
        }else{
            helper.setTextColor(R.id.robo_warning_content,Color.parseColor("#333333"));
        }

    }

    /**
     * Parses with the pattern yyyy-M-d HH:mm:ss in the default time zone. A time 25 hours ago
     * gives a diff of 90,000,000 ms, which is 25.0 hours, so the result is true. Exactly 24 hours
     * is also true, and times in the future return false.
     */
    public boolean isOlderThanOneDay(String dateStr) throws Exception{
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
        Date dateRef = simpleDate.parse(dateStr);
        Date now = Calendar.getInstance().getTime();
        long diff = now.getTime() - dateRef.getTime();
        if(diff < 0){
            return false;
        }
        double diffHour = diff*1.0 / (60 * 60 * 1000);
        return diffHour >= 24f ? true : false;
    }
}
