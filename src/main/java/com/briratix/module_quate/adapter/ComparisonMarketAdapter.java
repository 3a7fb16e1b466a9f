/*
 * Binds MarketValueBean rows: market value, its RMB counterpart, rate and rank. Each field is set
 * only when non-empty, so a missing field keeps the recycled view's old text.
 */
package com.briratix.module_quate.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.MarketValueBean;
import com.lorlavio.lib_common.utils.ComUtil;

public class ComparisonMarketAdapter extends BaseQuickAdapter {

    public ComparisonMarketAdapter() {
        super(R.layout.quate_item_marketcomparison, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMarketValue(helper, (MarketValueBean) item);
    }

    protected void bindMarketValue(BaseViewHolder helper, MarketValueBean item) {

        if (!TextUtils.isEmpty(item.getValue())) {
            helper.setText(R.id.value, ComUtil.getBigNumUnit(item.getValue()));
        }
        if (!TextUtils.isEmpty(item.getRmb_value())) {
            // Both values go through the same ComUtil.getBigNumUnit formatter. For the RMB value,
            // every "$" in the formatted text is then replaced with "¥".
            helper.setText(R.id.value_rmb, ComUtil.getBigNumUnit(item.getRmb_value()).replace("$", "¥"));
        }

        if (!TextUtils.isEmpty(item.getRate())) {
            helper.setText(R.id.rate, item.getRate());
        }
        if (!TextUtils.isEmpty(item.getRank())) {
            // A rank of "3" is shown as "排名#3".
            helper.setText(R.id.rank, "排名#" + item.getRank());
        }
    }
}
