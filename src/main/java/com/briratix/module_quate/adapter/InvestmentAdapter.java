/*
 * Binds each investment ListBean to a row with a name, a round image and a nested grid of its info
 * entries. On every bind, a new InvestmentItemAdapter receives bean.getInvestment_info() and a
 * two-span GridLayoutManager is attached. In that grid, entries whose title equals the literal
 * string below take the full width and all others take half.
 */
package com.briratix.module_quate.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.InvestmentBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class InvestmentAdapter extends BaseQuickAdapter<InvestmentBean.ListBean, BaseViewHolder> {
    /**
     * These three fields are overwritten on each bind, so they hold only the last bound row's
     * objects.
     */
    private RecyclerView recyclerView;
    private InvestmentItemAdapter itemAdapter;
    private GridLayoutManager layoutManager;

    public InvestmentAdapter() {
        super(R.layout.quate_investment, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, InvestmentBean.ListBean bean) {
        fillInvestment(helper, bean);

    }

    protected void fillInvestment(BaseViewHolder helper, InvestmentBean.ListBean bean) {
        if (!TextUtils.isEmpty(bean.getName())) {
            helper.setText(R.id.name, bean.getName());
        }
        Glide.with(mContext).load(bean.getCover_pic()).into((CircleImageView) helper.getView(R.id.img));
        recyclerView = (RecyclerView) helper.getView(R.id.investment_recyclerview);
        itemAdapter = new InvestmentItemAdapter();
        // The span lookup captures this final local rather than the field, so it keeps reading
        // this row's adapter after later binds replace the field.
        final InvestmentItemAdapter rowAdapter = itemAdapter;
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setNewData(bean.getInvestment_info());
        layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: a title matching the literal gets span 2 and sits alone on its line,
                // while two other consecutive entries get 1 + 1 and share a line.
                return "投资机构".equals(rowAdapter.getData().get(position).getTitle()) ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        helper.addOnClickListener(R.id.layout);

    }
}
