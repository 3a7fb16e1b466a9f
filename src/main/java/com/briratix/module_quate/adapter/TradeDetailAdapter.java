/*
 * Renders trade detail rows, each with a title and a content line whose colour comes from the
 * item. When an item's type is non-zero, a nested RecyclerView is shown with a fresh
 * MulTradeDetailAdapter fed from the item's address_in list. Tapping a copy button in that nested
 * list puts the address on the system clipboard and shows a toast. Type 0 hides the nested list.
 */
package com.briratix.module_quate.adapter;

import android.content.ClipData;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.bean.quate.AddressInBean;
import com.lorlavio.lib_common.bean.quate.TradeDetailBean;
import com.lorlavio.lib_common.utils.ToastUtil;

public class TradeDetailAdapter extends BaseQuickAdapter<TradeDetailBean, BaseViewHolder> {
    public TradeDetailAdapter() {
        super(R.layout.quate_item_tradedetai, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeDetailBean item) {
        bindTradeDetail(helper, item);
    }

    protected void bindTradeDetail(BaseViewHolder helper, final TradeDetailBean item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.content, item.getContext());
        ((TextView) helper.getView(R.id.content)).setTextColor(mContext.getResources().getColor(item.getTextcolor()));
        if (item.getType() != 0) {
            RecyclerView recyclerView = helper.getView(R.id.recycler);
            recyclerView.setVisibility(View.VISIBLE);
            // A new nested adapter and layout manager are created on every bind, so a recycled row
            // does not keep the previous item's addresses.
            final MulTradeDetailAdapter multAdapter = new MulTradeDetailAdapter();
            recyclerView.setAdapter(multAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            multAdapter.setNewData(item.getAddress_in());
            multAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Copy the tapped address to the clipboard
                    if (view.getId() == R.id.copy) {
                        // position indexes the nested adapter's data, which is the AddressInBean
                        // list set above; multAdapter is final so the anonymous listener can
                        // capture it.
                        String address = ((AddressInBean) multAdapter.getData().get(position)).getAddress();
                        // A null or empty address is skipped, so nothing is copied and no toast
                        // appears.
                        if (!TextUtils.isEmpty(address)) {
                            ClipData mClipData = ClipData.newPlainText("text", address);
                            BaseApplication.getMyApplicationContext().getMyClipboard().setPrimaryClip(mClipData);
                            ToastUtil.initToast(mContext.getString(R.string.copied));
                        }
                    }
                }
            });
        } else {
            // GONE also removes the nested list's space from the row layout.
            helper.getView(R.id.recycler).setVisibility(View.GONE);
        }
    }
}
