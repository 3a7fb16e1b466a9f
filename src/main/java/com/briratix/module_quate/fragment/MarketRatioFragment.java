/*
 * Shows the market value ratio of coins as a bar chart plus a list, loaded once when the fragment
 * first becomes visible. onFragmentFirst calls loadRatio, and the GlobalMarketValuePresenter
 * answers in getGlobalMarketValueRatioResult, which feeds both showHistogram and the adapter.
 * Tapping a row opens its detail screen. A long press offers a one-item follow menu, but only when
 * the coin is not in the local SQLite store yet. Following goes to the server when logged in and
 * to SQLite otherwise, and both paths post FOLLOW_CHANGED.
 */
package com.briratix.module_quate.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_quate.R;
import com.briratix.module_quate.activity.ProjectDetailActivity;
import com.briratix.module_quate.adapter.MarketRatioAdapter;
import com.briratix.module_quate.presenter.marketValue.GlobalMarketValuePresenter;
import com.briratix.module_quate.presenter.marketValue.MarketValueView;
import com.github.mikephil.charting.charts.BarChart;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.quate.HistogramBean;
import com.lorlavio.lib_common.bean.quate.LeaderBean;
import com.lorlavio.lib_common.bean.quate.MarketRatioTotalBean;
import com.lorlavio.lib_common.bean.quate.MarketValueList;
import com.lorlavio.lib_common.chart.LabeledValue;
import com.lorlavio.lib_common.chart.barchart.BarChartBuilder;
import com.lorlavio.lib_common.chart.barchart.ChartEntry;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinBean2;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.PopupWindowList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own presenter view, so the presenter's callbacks arrive on this instance.
 */
public class MarketRatioFragment extends BaseLazyFragment implements MarketValueView.View {

    private MarketRatioAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PopupWindowList popupWindowList;
    private BarChart barChart;
    private TextView dateText;
    /**
     * Nothing in this class changes it, so every ratio request asks for page 1.
     */
    private int page=1;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return newView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.quate_fragment_marketratio;
    }

    public MarketValueView.Presenter newPresenter() {
        return new GlobalMarketValuePresenter(getContext());
    }

    public MarketValueView.View newView() {
        return this;
    }

    @Override
    public void init(View view) {
        barChart = view.findViewById(R.id.barchart);
        recyclerView = view.findViewById(R.id.recyclerview);
        dateText = view.findViewById(R.id.date);
        layoutManager = new LinearLayoutManager(getContext());
        // Nested scrolling is turned off, so the list is not a nested-scrolling child of its
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter = new MarketRatioAdapter();
        recyclerView.setAdapter(adapter);
        initListeners();
    }

    private void initListeners() {
        // The date label is set once, when the view is built, and not on each load.
        dateText.setText(ComUtil.getFormatTime());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(),ProjectDetailActivity.class);
                Bundle bundle = new Bundle();
                // Rows are cast to LeaderBean, so the adapter data has to hold that type or the
                // cast throws.
                bundle.putSerializable("coin",(LeaderBean)MarketRatioFragment.this.adapter.getData().get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The check uses only the local SQLite store, whatever the login state. A coin
                // already in it gets a toast instead of the menu.
                List<CoinBean2> query = SQLiteUtils.getInstance().getCoinsByName(((LeaderBean) MarketRatioFragment.this.adapter.getData().get(position)).getCoin_uuid());
                if (query == null || query.size() == 0) {
                    showFollowMenu(view,position);
                }else {
                    ToastUtil.initToast("该项目已添加关注");
                }
                return true;
            }
        });
    }

    private void loadRatio() {
        ((MarketValueView.Presenter) getPresenter()).getGlobalMarketValueRatio(page);
    }

    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        // The single ratio request for this screen; it is sent after the superclass hook runs.
        loadRatio();
    }

    @Override
    public void getGlobalMarketValueResult(MarketValueList marketValueListBean) {

    }

    @Override
    public void getGlobalMarketValueRatioResult(MarketRatioTotalBean marketRatioBean) {
        // The histogram and the list come from the same response, and the list replaces any
        // earlier rows.
        showHistogram(marketRatioBean.getHistogram_data());
        adapter.setNewData(marketRatioBean.getList());
    }

    @Override
    public void getFollowResult(AttentionCoinBean attentionCoinBean) {
        // Any isfollow value other than 1 is reported with the failure toast.
        if (attentionCoinBean.getIsfollow() == 1){
            ToastUtil.initToast("添加关注成功");
        }else {
            ToastUtil.initToast("添加关注失败");
        }
    }

    @Override
    public void onError() {
        // An error does not send the request again.
    }

    /**
     * Each histogram entry becomes a LabeledValue of its rate, labeled with its symbol. Colors
     * come from the chart_colors array, and Color.parseColor throws IllegalArgumentException on an
     * entry it cannot parse. The chart shows 10 bars at a time, each 0.6 wide, with a 1000 ms
     * animation. The left axis, legend, scaling and highlighting are all turned off.
     */
    private void showHistogram(List<HistogramBean> list){
        ArrayList<ChartEntry> data = new ArrayList<>();
        for (HistogramBean bean : list){
            data.add(new LabeledValue(bean.getRate(),bean.getSymbol()));
        }
        String[] array = getResources().getStringArray(R.array.chart_colors);
        List<Integer> colors = new ArrayList<>();
        for (String color : array) {
            colors.add(Color.parseColor(color));
        }
        new BarChartBuilder.Builder()
                .context(getContext())
                .chart(barChart)
                .singleData(data)
                .setVisibleCount(10)
                .setLeftAxisEnabled(false)
                .setLegendEnabled(false)
                .setScaleEnabled(false)
                .setHighlightEnabled(false)
                .setBarWidth(0.6f)
                .setAnimDuration(1000)
                .build();
    }

    /**
     * The popup list is created once, on first use, and re-anchored on each call. Its item
     * listener is replaced on every call and reads the row by the position captured here.
     */
    private void showFollowMenu(View anchorView, int position){
        List<String> menuData = new ArrayList<>();
        menuData.add("添加关注");
        if (popupWindowList == null){
            popupWindowList = new PopupWindowList(anchorView.getContext());
        }
        popupWindowList.setAnchorView(anchorView);
        popupWindowList.setItemData(menuData);
        popupWindowList.setModal(true);
        popupWindowList.show();
        popupWindowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                LeaderBean leader = (LeaderBean) MarketRatioFragment.this.adapter.getData().get(position);
                CoinBean2 coinBean = new CoinBean2();
                coinBean.setCoinUuid(leader.getCoin_uuid());
                coinBean.setName(leader.getName());
                coinBean.setSymbol(leader.getSymbol());
                coinBean.setNameEn(leader.getName_en());
                coinBean.setCoverPic(leader.getCover_pic());
                // Stores market_value here, where LeaderFragment stores the USD market value.
                coinBean.setMarketValue(leader.getMarket_value());
                coinBean.setNowUsPrice(leader.getNow_us_price());
                coinBean.setNowRmbPrice(leader.getNow_rmb_price());
                coinBean.setIncreaseRange(leader.getIncrease_range());
                // Logged-in follows go to the server with 1, and the toast waits for
                // getFollowResult. Logged-out follows show the success toast and insert into
                // SQLite straight away.
                if (ComUtil.getLogin()) {
                    ((MarketValueView.Presenter) getPresenter()).addCoinFollow(leader.getCoin_uuid(),1);
                }else {
                    ToastUtil.initToast("添加关注成功");
                    SQLiteUtils.getInstance().insertCoin(coinBean);
                }
                // Posted in both branches before any server answer. The popup is then hidden, so
                // it closes after a single pick.
                EventBus.getDefault().post(new BaseEventBean(AppConstants.FOLLOW_CHANGED));
                popupWindowList.hide();
            }
        });
    }

}
