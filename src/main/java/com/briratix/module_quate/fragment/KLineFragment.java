/*
 * Shows a coin's exchange listing under a K-line chart, as one paged, pull-to-refresh list. init
 * reads the coin arguments, builds two header views (the chart host and an exchange/pair spinner)
 * and wires the list, refresh and spinner listeners. Each load asks the presenter for page
 * currentPage of the current quote currency, and the presenter answers through getExchangeResult
 * or onError, which end the refresh spinner and keep the page counters in step. The first visible
 * showing registers for EventBus and triggers an auto refresh, and onDestroy undoes the
 * registration.
 */
package com.briratix.module_quate.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_quate.R;
import com.briratix.module_quate.adapter.ExchangeAdapter;
import com.briratix.module_quate.presenter.exchange.ExchangePresenter;
import com.briratix.module_quate.presenter.exchange.ExchangeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.quate.ExchangeTotalBean;
import com.lorlavio.lib_common.fragment.KChartFragment;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.view.EndlessRecyclerOnScrollListener;
import com.lorlavio.lib_common.view.MyRefreshHeader;
import com.lorlavio.lib_common.view.MySpinner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KLineFragment  extends BaseLazyFragment implements ExchangeView.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FrameLayout klineContainer;
    private View shadeView;
    private RelativeLayout titleLayout;
    private RelativeLayout rootLayout;
    private LinearLayout tabLayout;
    private AppBarLayout appBarLayout;
    private AppBarLayout.LayoutParams appBarParams;

    public LinearLayoutManager layoutManager;
    public EndlessRecyclerOnScrollListener scrollListener;
    public MyRefreshHeader refreshHeader;

    private View exchangeHeaderView, klineHeaderView;

    private ExchangeAdapter exchangeAdapter;

    private String symbol;
    private String coinUuid;
    private int totalPage = 0;
    private int currentPage = 1;
    private boolean loadingMore = false;
    private MySpinner pairSpinner;
    private MySpinner exchangeSpinner;
    private View noDataView;
    private TextView hintView;
    private String quoteType;
    private int tabIndex;
    private String defaultTabName = "交易所";

    @Override
    public BasePresenter createPresenter() {
        return createExchangePresenter();
    }

    @Override
    public BaseViewImp createView() {
        return asExchangeView();
    }

    /**
     * Stores both values under the keys that init reads back, so a fragment built without this
     * factory has no arguments and fails in init.
     */
    public static KLineFragment newInstance(String coinUuid, String symbol) {
        Bundle bundle = new Bundle();
        KLineFragment fragment = new KLineFragment();
        bundle.putString("coin_uuid", coinUuid);
        bundle.putString("symbol", symbol);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.quate_fragment_kline;
    }

    /**
     * The presenter is built with the fragment's context, and asExchangeView hands it this
     * fragment, so its results come back through getExchangeResult and onError.
     */
    public ExchangeView.Presenter createExchangePresenter() {
        return new ExchangePresenter(getContext());
    }

    public ExchangeView.View asExchangeView() {
        return this;
    }

    @Override
    public void init(View view) {
        // Arguments must come from newInstance, because getArguments() is dereferenced without a
        // null check.
        coinUuid = getArguments().getString("coin_uuid");
        symbol = getArguments().getString("symbol");
        quoteType = "3";

        // Both headers are inflated without a parent, so their layout params are applied only once
        // the adapter attaches them.
        exchangeHeaderView = getLayoutInflater().inflate(R.layout.item_fragment_kline_jiaoyi, null);
        exchangeSpinner = exchangeHeaderView.findViewById(R.id.exchange_spinner);
        titleLayout = exchangeHeaderView.findViewById(R.id.rl_title);

        klineHeaderView = getLayoutInflater().inflate(R.layout.item_fragment_kline_kline, null);
        klineContainer = klineHeaderView.findViewById(R.id.kchart_container);
        shadeView = klineHeaderView.findViewById(R.id.shade);
        // The chart always pairs the symbol with "USDT", whatever quote currency the spinner later
        // selects.
        if (klineContainer != null) {
            FragmentManager fragmentManager = getFragmentManager();
            KChartFragment fragment = KChartFragment.newInstance(symbol, "USDT");
            fragmentManager.beginTransaction().add(klineContainer.getId(), fragment).commit();
        }

        refreshLayout = view.findViewById(R.id.smartRefresh);
        noDataView = view.findViewById(R.id.no_data);
        recyclerView = view.findViewById(R.id.recyclerview);

        // This first request uses the defaults currentPage 1 and quoteCurrency "usdt", and its
        // result arrives through getExchangeResult.
        loadExchange();

        exchangeAdapter = new ExchangeAdapter();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(exchangeAdapter);
        // Header order matters: the chart header sits above the exchange header, and both come
        // before the data rows.
        exchangeAdapter.addHeaderView(klineHeaderView);
        exchangeAdapter.addHeaderView(exchangeHeaderView);
        initListeners();

        // Show the exchange title once the header has had time to lay out
        RxUtils.timer(1500L, new RxUtils.RxAction() {
            @Override
            public void action(long number) {
                if (titleLayout != null && titleLayout.getVisibility() == View.GONE) {
                    titleLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initListeners() {
        // Paging state is kept in currentPage, totalPage and loadingMore, which getExchangeResult
        // and onError read to decide whether to append or replace and whether to roll back.
        refreshLayout.finishRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Paging stops at totalPage, which is set from the last response. For example,
                // with totalPage 3 and currentPage 3 the footer shows no more data and no request
                // is sent.
                if (currentPage < totalPage) {
                    currentPage += 1;
                    loadingMore = true;
                    loadExchange();
                } else {
                    KLineFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                    loadingMore = false;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1 and switches to replace mode, so the next
                // result replaces the list instead of appending.
                loadingMore = false;
                currentPage = 1;
                loadExchange();
            }
        });

        exchangeSpinner.setOnItemSelectedListener(new MySpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Selection is ignored until getExchangeResult has filled pairNames, because an
                // empty list would make get(position) throw.
                if (pairNames.size() == 0) {
                    return;
                }
                // Strips the "symbol/" prefix, so for symbol "BTC" the entry "BTC/USDT" gives
                // quoteCurrency "USDT". autoRefresh then reloads from page 1 for that currency.
                quoteCurrency = pairNames.get(position).replace(symbol + "/", "");
                refreshLayout.autoRefresh();
            }
        });

        exchangeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used directly as an index into the adapter's data, and the row's
                // uuid opens the detail screen with showType 7.
                ARouter.getInstance().build("/quate/BaseDetailNewActivity").withString("uuid", exchangeAdapter.getData().get(position).getUuid()).withInt("showType", 7)
                        .navigation();
            }
        });
    }

    private void loadExchange() {
        ((ExchangeView.Presenter) getPresenter()).getExchange(coinUuid, currentPage, quoteCurrency);
    }


    /**
     * pairNames holds display strings of the form "symbol/PAIR", built once from the first
     * non-empty pair list.
     */
    List<String> pairNames = new ArrayList<>();
    private String quoteCurrency = "usdt";
    private int selectedIndex = 0;
    private boolean pairsLoaded = false;

    @Override
    public void getExchangeResult(ExchangeTotalBean baseBeanExchange) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // totalPage is refreshed on every response, so a later response can widen or narrow the
        // paging limit.
        totalPage = baseBeanExchange.getTotalPage();
        if (baseBeanExchange.getPairList() != null && baseBeanExchange.getPairList().size() != 0) {
            exchangeHeaderView.setVisibility(View.VISIBLE);
            // The spinner is filled only the first time, so pair lists in later responses are
            // ignored. Its default shows the first pair, while quoteCurrency keeps its lowercase
            // default until the user picks an entry.
            if (!pairsLoaded) {
                pairNames.clear();
                for (String pair : baseBeanExchange.getPairList()) {
                    // Each pair is uppercased and prefixed, so "usdt" with symbol "BTC" becomes
                    // "BTC/USDT".
                    pairNames.add(symbol + "/" + pair.toUpperCase());
                }
                exchangeSpinner.setDefault_value(pairNames.get(0));
                exchangeSpinner.setData(pairNames);
                pairsLoaded = true;
            }
        } else {
            exchangeHeaderView.setVisibility(View.GONE);

        }

        // 如果当前页没有一条数据
        if (!loadingMore && baseBeanExchange.getList() != null && baseBeanExchange.getList().size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            exchangeAdapter.getData().clear();
            exchangeAdapter.notifyDataSetChanged();
        } else {
            noDataView.setVisibility(View.GONE);
            // loadingMore chooses append for later pages and replace after a refresh or the first
            // load.
            if (loadingMore) {
                exchangeAdapter.addData(baseBeanExchange.getList());
            } else {
                exchangeAdapter.setNewData(baseBeanExchange.getList());
            }
        }
    }

    private boolean refreshOnShow = true;


    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        // Registration happens here rather than in init, so onDestroy checks isRegistered before
        // unregistering a fragment that was never shown.
        EventBus.getDefault().register(this);

        // This refresh runs onRefresh, which resets to page 1 and loads again after the request
        // already sent from init.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseBean) {
        // Only this message code reveals the chart container. The shade view covers it briefly and
        // is hidden 100 ms later on the container's own message queue.
        if (baseBean.getmMsg() == 1118528) {
            if (klineContainer != null) {
                shadeView.setVisibility(View.VISIBLE);
                klineContainer.setVisibility(View.VISIBLE);
                klineContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shadeView.setVisibility(View.INVISIBLE);
                    }
                }, 100L);
            }
        }
    }

    @Override
    public void onError() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (loadingMore) {
            currentPage -= 1;
            loadingMore = false;
        }
    }

    private void setAppBarScrollable(boolean enable) {
        View appBarChild = appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarChild.getLayoutParams();
        if (enable) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            appBarChild.setLayoutParams(params);
        } else {
            params.setScrollFlags(0);
        }

    }

}
