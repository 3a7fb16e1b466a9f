package com.briratix.module_quate.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.RichListbean;
import com.lorlavio.lib_common.utils.ComUtil;

/**
 * Single-layout list of RichListbean rows. It starts with no data (null is passed to the base
 * class), and items must be RichListbean or the cast in convert fails.
 */
public class RichListAdapter extends BaseQuickAdapter {
    private String richType;
    public RichListAdapter(String richType) {
        super(R.layout.quate_item_richlist, null);
        this.richType = richType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        RichListbean data = (RichListbean) item;
        convertRichListItem(helper, data);
    }

    /**
     * 币钱包
     *
     * @param item
     */
    protected void convertRichListItem(BaseViewHolder helper, RichListbean item) {
        // The rank is written only when the rate is non-empty.
        if (!TextUtils.isEmpty(item.getRate())) {
            helper.a(R.id.rank, "#" + item.getRank());
        }
        if (!TextUtils.isEmpty(item.getAddress())) {
            helper.a(R.id.address, item.getAddress());
        }


            ((TextView) helper.e(R.id.address)).setTextColor(mContext.getResources().getColor(R.color.blue_text));

        if (!TextUtils.isEmpty(item.getAmount())) {
            helper.a(R.id.amount, ComUtil.fmtMicrometertwo(item.getAmount()));
        }

        // An empty rate shows "0.0" without a percent sign. A non-empty one gets the rate
        // formatting plus "%".
        if (!TextUtils.isEmpty(item.getRate())) {
            helper.a(R.id.rate_value, ComUtil.fmtMicrometer(item.getRate()) + "%");
        } else {
            helper.a(R.id.rate_value, "0.0");
        }
        helper.b(R.id.address);
    }
}
