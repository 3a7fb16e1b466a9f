/*
 * Adapter for the user's monitor rows, one String per row, starting empty. Each bind only
 * registers the row's layout as a child click target, which MyMonitorActivity turns into opening
 * the detail screen.
 */
package com.briratix.module_monitor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_monitor.R;

public class MyMonitorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public MyMonitorAdapter() {
        super(R.layout.monitor_item_mymonitor,null);
    }

    protected void convert(BaseViewHolder helper, String item) {
        convertMyMonitor(helper, item);
    }

    protected void convertMyMonitor(BaseViewHolder helper, String item) {
        helper.addOnClickListener(R.id.layout);

    }

}
