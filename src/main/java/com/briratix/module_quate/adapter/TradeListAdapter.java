/*
 * Lists transactions for one address, each row showing a hash, amount and time plus nested send
 * and receive address lists. bindTradeItem picks one of two data shapes by whether tx_hash is
 * empty. The first is a single from/to pair with tradehash, amount, tradetime and direction. The
 * second is tx_hash with change_value, tx_time and the full address_from and address_to lists.
 * Call setAddress before rows bind and setAddressClickListener before any nested address is
 * tapped, since binds read the address and taps call the listener.
 */
package com.briratix.module_quate.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.lorlavio.lib_common.bean.quate.AddressListBean;

import java.util.ArrayList;
import java.util.List;

public class TradeListAdapter extends BaseQuickAdapter<AddressListBean.ListBean.HashDetailBean, BaseViewHolder> {
    /**
     * Invoked with the address string of whichever nested send or receive row was tapped.
     */
    private AddressClickListener listener;
    /**
     * These fields hold only the nested adapters from the latest bind, and each bind replaces
     * them. The click callbacks read data from their adapter argument, not from these fields.
     */
    private AddressAdapter sendAdapter;
    private AddressAdapter receiveAdapter;
    /**
     * Passed to every nested AddressAdapter at bind time, so changing it affects only rows bound
     * afterwards.
     */
    private String address;

    public interface AddressClickListener {
        void onAddressClick(String address);
    }

    public void setAddressClickListener(AddressClickListener listener) {
        this.listener = listener;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public TradeListAdapter() {
        super(R.layout.quate_item_trade, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressListBean.ListBean.HashDetailBean item) {
        bindTradeItem(helper, item);
    }

    protected void bindTradeItem(BaseViewHolder helper, AddressListBean.ListBean.HashDetailBean item) {
        // Items without tx_hash carry a single from/to address pair
        if (TextUtils.isEmpty(item.getTx_hash())) {
            // This shape reads tradehash, amount, tradetime, direction, from and to instead of the
            // tx_* fields.
            if (!TextUtils.isEmpty(item.getTradehash())) {
                helper.setText(R.id.hash, item.getTradehash());
            }
            if (!TextUtils.isEmpty(item.getAmount())) {
                helper.setText(R.id.amount, item.getAmount());
            }
            if (!TextUtils.isEmpty(item.getTradetime())) {
                helper.setText(R.id.time, item.getTradetime());
            }
            if (!TextUtils.isEmpty(item.getDirection())) {
                helper.setText(R.id.flag, item.getDirection());
            }
            sendAdapter = new AddressAdapter(this.address);
            receiveAdapter = new AddressAdapter(this.address);
            RecyclerView send = helper.getView(R.id.send);
            RecyclerView receive = helper.getView(R.id.receive);
            send.setLayoutManager(new LinearLayoutManager(mContext));
            receive.setLayoutManager(new LinearLayoutManager(mContext));
            send.setAdapter(sendAdapter);
            receive.setAdapter(receiveAdapter);
            // Each side gets a one-element list: from goes to the send list and to goes to the
            // receive list.
            List<String> sendList = new ArrayList<>();
            List<String> receiveList = new ArrayList<>();
            sendList.add(item.getFrom());
            receiveList.add(item.getTo());
            sendAdapter.setNewData(sendList);
            receiveAdapter.setNewData(receiveList);
            sendAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // position is relative to the tapped nested adapter, so this reads the address
                    // shown in that row, e.g. the single from address at position 0.
                    listener.onAddressClick(((AddressAdapter) adapter).getData().get(position));
                }
            });
            receiveAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    listener.onAddressClick(((AddressAdapter) adapter).getData().get(position));
                }
            });
        } else {
            // tx_hash is known to be non-empty here, since it is what chose this branch.
            helper.setText(R.id.hash, item.getTx_hash());
            if (!TextUtils.isEmpty(item.getChange_value())) {
                // Signs are stripped so only the magnitude shows, e.g. "-0.5" becomes "0.5" and
                // "+12" becomes "12". The direction view is not written in this shape.
                helper.setText(R.id.amount, item.getChange_value().replace("-", "").replace("+", ""));
            }
            if (!TextUtils.isEmpty(item.getTx_time())) {
                helper.setText(R.id.time, item.getTx_time());
            }


            sendAdapter = new AddressAdapter(this.address);
            receiveAdapter = new AddressAdapter(this.address);
            RecyclerView send = helper.getView(R.id.send);
            RecyclerView receive = helper.getView(R.id.receive);
            send.setLayoutManager(new LinearLayoutManager(mContext));
            receive.setLayoutManager(new LinearLayoutManager(mContext));
            send.setAdapter(sendAdapter);
            receive.setAdapter(receiveAdapter);
            List<String> sendList = new ArrayList<>();
            List<String> receiveList = new ArrayList<>();

            // One nested row is added per entry, in list order; e.g. two address_from entries and
            // one address_to entry give two send rows and one receive row.
            for (AddressListBean.ListBean.HashDetailBean.AddressFromBean bean : item.getAddress_from()) {
                sendList.add(bean.getAddress());
            }
            for (AddressListBean.ListBean.HashDetailBean.AddressToBean bean : item.getAddress_to()) {
                receiveList.add(bean.getAddress());
            }
            sendAdapter.setNewData(sendList);
            receiveAdapter.setNewData(receiveList);
            sendAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    listener.onAddressClick(((AddressAdapter) adapter).getData().get(position));
                }
            });
            receiveAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    listener.onAddressClick(((AddressAdapter) adapter).getData().get(position));
                }
            });
        }
        // Registers the whole row layout as a child click target, so row taps reach this adapter's
        // item-child click listener separately from nested address taps.
        helper.addOnClickListener(R.id.layout);
    }
}
