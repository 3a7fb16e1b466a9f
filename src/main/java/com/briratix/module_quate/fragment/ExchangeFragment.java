/*
 * Shows a paged list of exchange entries for one coin, filtered by a trading pair picked in a
 * spinner. A refresh, a load-more or a spinner pick updates the shared paging state (pageIndex,
 * loadingMore, selectedPair) and then calls loadExchange, which asks the presenter for one page.
 * The presenter answers through getExchangeResult or onError, and these read the same state to
 * decide whether rows replace or extend the list. The spinner's pair options are filled once, from
 * the first response that carries a pair list.
 */
package com.briratix.module_quate.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_quate.R;
import com.briratix.module_quate.adapter.ExchangeAdapter;
import com.briratix.module_quate.presenter.exchange.ExchangePresenter;
import com.briratix.module_quate.presenter.exchange.ExchangeView;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.quate.ExchangeTotalBean;
import com.lorlavio.lib_common.view.MyRefreshHeader;
import com.lorlavio.lib_common.view.MySpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易所
 */
public class ExchangeFragment extends BaseLazyFragment
        implements ExchangeView.View {
    private View noDataView;
    private MySpinner spinner;
    private RecyclerView recyclerView;
    private EasyRefreshLayout refreshLayout;

    private ExchangeAdapter adapter;
    public LinearLayoutManager layoutManager;
    public MyRefreshHeader refreshHeader;

    /**
     * init reads these back from getArguments(), so the fragment needs the "coin_uuid" and
     * "symbol" arguments that newInstance sets.
     */
    private String coinUuid;
    private String symbol;
    /**
     * totalPage comes from the latest response, pageIndex is the 1-based page last requested, and
     * loadingMore marks the pending request as an append rather than a replacement.
     */
    private int totalPage = 0;
    private int pageIndex = 1;
    private boolean loadingMore = false;

    /**
     * Holds display labels such as "BTC/USDT", while selectedPair holds only the pair part that is
     * sent to the presenter; pairsLoaded stops later responses from refilling the spinner.
     */
    List<String> pairList = new ArrayList<>();
    private String selectedPair = "usdt";
    private boolean pairsLoaded = false;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return asView();
    }

    public static ExchangeFragment newInstance(String coinUuid, String symbol) {
        Bundle args = new Bundle();
        ExchangeFragment fragment = new ExchangeFragment();
        args.putString("coin_uuid", coinUuid);
        args.putString("symbol", symbol);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.quate_fragment_exchange;
    }

    public ExchangeView.Presenter newPresenter() {
        return new ExchangePresenter(getContext());
    }

    public ExchangeView.View asView() {
        return this;
    }

    @Override
    public void init(View view) {
        coinUuid = getArguments().getString("coin_uuid");
        symbol = getArguments().getString("symbol");

        spinner = view.findViewById(R.id.exchange_spinner);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);

        adapter = new ExchangeAdapter();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        refreshHeader = new MyRefreshHeader(getContext());
        refreshLayout.setRefreshHeadView(refreshHeader);

        spinner = view.findViewById(R.id.exchange_spinner);
        initListeners();
    }

    private void initListeners() {
        refreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, AppConstants.LIMIT_FIVE);
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Example: with totalPage 3 and pageIndex 3, no request is sent and only the
                // load-more indicator is closed.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    loadingMore = true;
                    loadExchange();
                } else {
                    refreshLayout.loadMoreComplete();
                    loadingMore = false;
                }
            }

            @Override
            public void onRefreshing() {
                // A refresh always restarts at page 1 in replace mode, whatever page was reached
                // before.
                loadingMore = false;
                pageIndex = 1;
                loadExchange();
            }
        });
        // With pull-to-refresh off, refreshes come only from autoRefresh calls, in onFragmentFirst
        // and after a spinner pick.
        refreshLayout.setEnablePullToRefresh(false);
        spinner.setOnItemSelectedListener(new MySpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (pairList.size() != 0) {
                    // Removing the "symbol/" prefix turns the label back into a pair, e.g. symbol
                    // "BTC" and label "BTC/USDT" give "USDT"; autoRefresh then reloads page 1 for
                    // that pair.
                    selectedPair = pairList.get(position).replace(symbol + "/", "");
                    refreshLayout.autoRefresh();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses ExchangeFragment.this.adapter because the callback's own adapter parameter
                // shadows the field.
                ARouter.getInstance().build("/quate/BaseDetailActivity")
                        .withString("uuid",ExchangeFragment.this.adapter.getData().get(position).getUuid())
                        .withInt("showType",7)
                        .navigation();
            }
        });
    }

    private void loadExchange() {
        ((ExchangeView.Presenter) getPresenter()).getExchange(coinUuid, pageIndex, selectedPair);
    }

    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        // The first visible display triggers the initial load through onRefreshing, which starts
        // at page 1.
        refreshLayout.autoRefresh();
    }


    @Override
    public void getExchangeResult(ExchangeTotalBean result) {
        // Both indicators are closed because the same callback answers refreshes and load-mores.
        refreshLayout.loadMoreComplete();
        refreshLayout.refreshComplete();

        totalPage = result.getTotalPage();

        // The first pair is set as the spinner's default before the data, and the pair list is
        // built only once.
        if (result.getPairList() != null && result.getPairList().size() != 0 && !pairsLoaded) {
            pairList.clear();
            for (String pair : result.getPairList()) {
                pairList.add(symbol + "/" + pair.toUpperCase());
            }
            spinner.setDefault_value(pairList.get(0));
            spinner.setData(pairList);
            pairsLoaded = true;
        }
        // Outside load-more, an empty (non-null) list clears the rows already shown and shows the
        // placeholder instead.
        if (!loadingMore && result.getList() != null && result.getList().size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            noDataView.setVisibility(View.GONE);
            // Load-more appends the page to the current rows, while a refresh replaces them.
            if (loadingMore) {
                adapter.addData(result.getList());
            } else {
                adapter.setNewData(result.getList());
            }
        }
    }

    @Override
    public void onError() {
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete();
        if (loadingMore) {
            // Rolls back the increment from onLoadMore so the next load-more asks for the same
            // page again, e.g. a failed page 3 leaves pageIndex at 2.
            pageIndex--;
            loadingMore = false;
        }
    }
}
