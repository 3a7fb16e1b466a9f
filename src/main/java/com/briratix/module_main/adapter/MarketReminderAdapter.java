/*
 * Lists QuotationBean.DataBean items, each with a name and a monitoring switch. Each holder is
 * recorded in holderMap as it is bound, so setSelectedPosition can later read the map to enable
 * one row's switch and disable the rest.
 */
package com.briratix.module_main.adapter;

import android.text.TextUtils;
import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_main.R;
import com.lorlavio.lib_common.bean.helpcheck.QuotationBean;

import java.util.HashMap;
import java.util.Map;

public class MarketReminderAdapter extends BaseQuickAdapter {
    /**
     * Keyed by the holder's adapter position minus one. Each holder appears under at most one key,
     * because its old entry is removed before it is stored again.
     */
    private Map<Integer, BaseViewHolder> holderMap = new HashMap<>();

    public MarketReminderAdapter() {
        super(R.layout.main_item_market_reminder,null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        QuotationBean.DataBean bean = (QuotationBean.DataBean) o;
        bindMarketReminderItem(baseViewHolder,bean);
    }


    protected void bindMarketReminderItem(BaseViewHolder baseViewHolder, QuotationBean.DataBean bean) {
        if (!TextUtils.isEmpty(bean.getName_symbol())){
            baseViewHolder.setText(R.id.title,bean.getName_symbol());
        }

        Switch switchView = (Switch) baseViewHolder.getView(R.id.switch_layout);
        // Only monitor == 1 checks the switch; any other value, including 0, unchecks it.
        if (bean.getMonitor() == 1){
            switchView.setChecked(true);
        }else {
            switchView.setChecked(false);
        }
        holderMap.values().remove(baseViewHolder);
        // Example: a holder bound at adapter position 3 is stored under key 2, so
        // setSelectedPosition(2) is the call that targets it.
        holderMap.put(baseViewHolder.getAdapterPosition() - 1,baseViewHolder);
        baseViewHolder.addOnClickListener(R.id.switch_layout);
    }

    // Enables only the switch at the given position and disables all others
    public void setSelectedPosition(int p){
        for (Map.Entry<Integer,BaseViewHolder> entry : holderMap.entrySet()){
            BaseViewHolder holder = entry.getValue();
            if (entry.getKey() == p){
                Switch switchView = (Switch) holder.getView(R.id.switch_layout);
                switchView.setEnabled(true);
            }else {
                Switch switchView = (Switch) holder.getView(R.id.switch_layout);

                switchView.setEnabled(false);
            }
        }
    }
}
