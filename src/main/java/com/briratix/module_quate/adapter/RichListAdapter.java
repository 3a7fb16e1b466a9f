/*
 * Binds one row per rich-list entry: the rank after "#", the address in blue, the formatted amount
 * and the rate followed by a percent sign. It also registers the address as a clickable child. The
 * constructor passes null data, so the rows are supplied later.
 */
package com.briratix.module_quate.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.RichListbean;
import com.lorlavio.lib_common.utils.ComUtil;

public class RichListAdapter extends BaseQuickAdapter {
    private String richType;
    public RichListAdapter(String richType) {
        super(R.layout.quate_item_richlist, null);
        this.richType = richType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a RichListbean, or this cast throws ClassCastException.
        RichListbean data = (RichListbean) item;
        convertRichListItem(helper, data);
    }

    /**
     * 币钱包
     *
     * @param item
     */
    protected void convertRichListItem(BaseViewHolder helper, RichListbean item) {
        helper.setText(R.id.rank, "#" + item.getRank());
        // An empty address or amount leaves the recycled view's previous text in place.
        if (!TextUtils.isEmpty(item.getAddress())) {
            helper.setText(R.id.address, item.getAddress());
        }


            ((TextView) helper.getView(R.id.address)).setTextColor(mContext.getResources().getColor(R.color.blue_text));

        if (!TextUtils.isEmpty(item.getAmount())) {
            helper.setText(R.id.amount, ComUtil.fmtMicrometertwo(item.getAmount()));
        }

        // A missing rate shows "0.0" without a percent sign.
        if (!TextUtils.isEmpty(item.getRate())) {
            helper.setText(R.id.rate_value, ComUtil.fmtMicrometer(item.getRate()) + "%");
        } else {
            helper.setText(R.id.rate_value, "0.0");
        }
        helper.addOnClickListener(R.id.address);
    }
}
