package com.briratix.module_quate.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_quate.R;
import com.briratix.module_quate.activity.TradeDetailETHActivity;
import com.briratix.module_quate.adapter.TradeListAdapter;
import com.briratix.module_quate.presenter.addressPresenter.AddressPresenter;
import com.briratix.module_quate.presenter.addressPresenter.AddressView;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.quate.AddressDetailBean;
import com.lorlavio.lib_common.bean.quate.AddressListBean;
import com.lorlavio.lib_common.bean.quate.HashDetailBean;
import com.lorlavio.lib_common.view.MyRefreshHeader;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the trades of one address, optionally filtered by a selected address. Pages are requested
 * through AddressPresenter and shown in TradeListAdapter. The chain type and cate come in through the
 * constructor instead of an arguments bundle, which is why the ValidFragment lint check is
 * suppressed.
 */
@SuppressLint("ValidFragment")
public class TradeFragment extends BaseLazyFragment implements AddressView.View {

    private RecyclerView recyclerView;
    public TradeListAdapter adapter;
    public LinearLayoutManager layoutManager;
    private EasyRefreshLayout refreshLayout;
    public MyRefreshHeader refreshHeader;
    private int offset = 0;
    /**
     * Page numbers start at 1. A refresh resets the page to 1, and each load-more increments it
     * before the request goes out.
     */
    private int page = 1;
    /**
     * Decides whether an arriving result is appended or replaces the list. It is set by whichever
     * of load-more or refresh ran last.
     */
    private boolean loadingMore = false;
    private String selectedAddress = "";
    private String chainType = "";
    private View noDataView;
    private int cate;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return newView();
    }

    public TradeFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public TradeFragment(String chainType, int cate) {
        this.chainType = chainType;
        this.cate = cate;
    }

    /**
     * The adapter reads this value once, in init. A call made after init changes only the address
     * sent with later requests, not the adapter.
     */
    public void setSelectedAddress(String selectedAddress) {
        this.selectedAddress = selectedAddress;
    }

    @Override
    public int getLayoutId() {
        return R.layout.quate_fragment_tradelist;
    }

    public AddressView.Presenter newPresenter() {
        return new AddressPresenter(getContext());
    }

    public AddressView.View newView() {
        return this;
    }

    @Override
    public void init(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);
        adapter = new TradeListAdapter();
        // The adapter gets the same address string that the requests filter by.
        adapter.setAddress(selectedAddress);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refreshHeader = new MyRefreshHeader(getContext());
        refreshLayout.setRefreshHeadView(refreshHeader);
        setupListeners();
    }

    private void setupListeners() {
        refreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // The page is advanced first so the presenter receives the next page number. The
                // loadingMore flag makes that result append to the list.
                page++;
                loadingMore = true;
                requestAddressList();
            }

            @Override
            public void onRefreshing() {
                // A refresh starts again from page 1, and its result replaces the list.
                loadingMore = false;
                page = 1;
                requestAddressList();
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), TradeDetailETHActivity.class);
                // A row with a non-empty trade hash opens the detail page as ETH. Otherwise its
                // tx_hash is sent with type BTC. A null tradehash counts as empty.
                if (!TextUtils.isEmpty(TradeFragment.this.adapter.getData().get(position).getTradehash())) {
                    intent.putExtra("txhash", TradeFragment.this.adapter.getData().get(position).getTradehash());
                    intent.putExtra("type", "ETH");
                } else {
                    intent.putExtra("txhash", TradeFragment.this.adapter.getData().get(position).getTx_hash());
                    intent.putExtra("type", "BTC");
                }
                startActivity(intent);
            }
        });

        adapter.setAddressClickListener(new TradeListAdapter.AddressClickListener() {
            @Override
            public void onAddressClick(String address) {
                // Posts the tapped address as an EVENT_ADDRESS_CHANGED event. It then becomes the
                // selected address for both the adapter and every later request.
                EventBus.getDefault().post(new BaseEventBean(AppConstants.EVENT_ADDRESS_CHANGED, address));
                selectedAddress = address;
                TradeFragment.this.adapter.setAddress(TradeFragment.this.selectedAddress);
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * The page must already have been set by refresh or load-more before this runs.
     */
    private void requestAddressList() {
        ((AddressView.Presenter) getPresenter()).getAddressList(chainType, selectedAddress, cate, page);
    }

    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        refreshLayout.autoRefresh();
    }

    @Override
    public void getAddressDetailResult(AddressDetailBean bean) {

    }

    @Override
    public void getAddressListResult(AddressListBean bean) {
        refreshLayout.loadMoreComplete();
        refreshLayout.refreshComplete();
        // An empty first page clears the rows and shows the no-data view; an empty later page adds
        // nothing. A null list skips this branch; on load-more it adds nothing.
        if (bean.getList().getHashDetail() != null && bean.getList().getHashDetail().size() == 0 && !loadingMore) {
            noDataView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            noDataView.setVisibility(View.GONE);
            // On load-more the rows are appended; otherwise they replace the list.
            if (loadingMore) {
                if (bean.getList().getHashDetail() != null) {
                    adapter.addData(bean.getList().getHashDetail());
                }
            } else {
                adapter.setNewData(bean.getList().getHashDetail());
            }

        }
    }

    @Override
    public void getHashDetail(HashDetailBean bean) {

    }

    @Override
    public void onError() {

    }
}
