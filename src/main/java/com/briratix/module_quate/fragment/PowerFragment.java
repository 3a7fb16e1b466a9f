/*
 * Shows hash-power history in two line charts with a coin list under each: one chart carries every
 * non-ETH symbol in the response as its own line, and the other carries ETH alone. A request
 * starts when a layout is pulled, when a time-range radio button changes (through autoRefresh) or
 * on the first lazy display. It goes to the presenter with the shared timeRange, and the presenter
 * answers through getPoweResult, which ends both refresh animations and redraws the chart or
 * charts that selectedCoin picks. The BTC and ETH sides each have their own radio group, layout
 * and adapter, but they share timeRange and selectedCoin, so a range picked on one side is also
 * what the other side's next pull sends. Long-pressing a coin row opens a follow menu that either
 * calls the presenter or writes to the local database, and then posts an event.
 */
package com.briratix.module_quate.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_quate.R;
import com.briratix.module_quate.activity.ProjectDetailActivity;
import com.briratix.module_quate.adapter.PowerAdapter;
import com.briratix.module_quate.presenter.power.PowerPresenter;
import com.briratix.module_quate.presenter.power.PowerView;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.quate.CoinBean;
import com.lorlavio.lib_common.bean.quate.LeaderBean;
import com.lorlavio.lib_common.bean.quate.PowerBean;
import com.lorlavio.lib_common.bean.quate.ValueBean;
import com.lorlavio.lib_common.chart.ValueItem;
import com.lorlavio.lib_common.chart.linechart.LineChartHelper;
import com.lorlavio.lib_common.chart.linechart.LineChartItem;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinBean2;
import com.lorlavio.lib_common.period.TimeRange;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.MyLineChart;
import com.lorlavio.lib_common.view.MyRefreshHeader;
import com.lorlavio.lib_common.view.PopupWindowList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：算力
 */
public class PowerFragment extends BaseLazyFragment implements PowerView.View {


    /**
     * singleLineChart draws one line per non-ETH symbol through chartHelper, and
     * ethSingleLineChart draws the single ETH series through ethChartHelper.
     */
    private MyLineChart singleLineChart, ethSingleLineChart;
    /**
     * Each group holds five range buttons. Its listener restyles its own buttons, writes timeRange
     * and pulls its own refresh layout.
     */
    private RadioGroup radioGroup, ethRadioGroup;
    private RadioButton sevenDayButton, monthButton, threeMonthButton, yearButton, allButton,
            ethSevenDayButton, ethMonthButton, ethThreeMonthButton, ethYearButton, ethAllButton;
    /**
     * Both date labels are set once in init from ComUtil.getFormatTime() and are not touched again
     * in this class.
     */
    private TextView dateText, ethDateText;

    /**
     * Both helpers are created on the first draw of their chart and reused after that. The BTC
     * helper gets its full multi-line data and marker on every draw, while the ETH helper gets
     * them only on its first draw.
     */
    private LineChartHelper chartHelper;
    private LineChartHelper ethChartHelper;

    /**
     * The range value sent with every request, starting at 1. Whichever radio group changed last
     * overwrites it, so both charts are always requested with the same range.
     */
    private int timeRange = 1;
    /**
     * Starts as "all" so the first response draws both charts. The radio listeners set it to "BTC"
     * or "ETH", and pulling a layout after that sets it to that layout's coin, so the pulled
     * layout's chart is redrawn.
     */
    private String selectedCoin = "all";

    private RecyclerView recyclerView;
    private RecyclerView ethRecyclerView;
    /**
     * Each adapter holds the CoinBean projects behind its chart, one entry per matching response
     * item, and is replaced whole with setNewData after each draw.
     */
    private PowerAdapter adapter, ethAdapter;
    /**
     * Created on the first long press and reused after that, with a new anchor, item list and
     * click listener each time it is shown.
     */
    private PopupWindowList popupWindow;
    /**
     * Pulling either layout sends the same request. getPoweResult completes both layouts,
     * whichever one started it.
     */
    private EasyRefreshLayout refreshLayout;
    private EasyRefreshLayout ethRefreshLayout;
    /**
     * Holds the BTC point count of the current response, counted before any series is padded,
     * so the order of BCH, LTC and BTC in the data does not matter.
     */
    private int btcDataSize;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return buildView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.quate_fragment_power;
    }

    /**
     * getPresenter() is cast to PowerView.Presenter in requestPower and in the follow menu, so
     * what this returns must implement that interface.
     */
    public PowerView.Presenter buildPresenter() {
        return new PowerPresenter(getContext());
    }

    /**
     * The fragment is its own view, so the presenter delivers getPoweResult and getFollowResult
     * straight to it.
     */
    public PowerView.View buildView() {
        return this;
    }

    @Override
    public void init(View rootView) {

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Each layout gets its own MyRefreshHeader instance, because a header view can have only
        // one parent.
        refreshLayout.setRefreshHeadView(new MyRefreshHeader(getContext()));

        ethRefreshLayout = rootView.findViewById(R.id.ETH_refreshLayout);
        ethRefreshLayout.setRefreshHeadView(new MyRefreshHeader(getContext()));

        singleLineChart = rootView.findViewById(R.id.single_line_chart);
        ethSingleLineChart = rootView.findViewById(R.id.eth_single_line_chart);
        radioGroup = rootView.findViewById(R.id.radio_group);
        ethRadioGroup = rootView.findViewById(R.id.eth_radio_group);

        sevenDayButton = rootView.findViewById(R.id.seven);
        ethSevenDayButton = rootView.findViewById(R.id.eth_seven);
        monthButton = rootView.findViewById(R.id.month);
        ethMonthButton = rootView.findViewById(R.id.eth_month);
        threeMonthButton = rootView.findViewById(R.id.threemonth);
        ethThreeMonthButton = rootView.findViewById(R.id.eth_threemonth);
        yearButton = rootView.findViewById(R.id.year);
        ethYearButton = rootView.findViewById(R.id.eth_year);
        allButton = rootView.findViewById(R.id.all);
        ethAllButton = rootView.findViewById(R.id.eth_all);

        dateText = rootView.findViewById(R.id.date);
        ethDateText = rootView.findViewById(R.id.eht_date);
        dateText.setText(ComUtil.getFormatTime());
        ethDateText.setText(ComUtil.getFormatTime());
        recyclerView = rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // With nested scrolling off, the list does not run its own nested scroll and moves with
        // its scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter = new PowerAdapter();
        recyclerView.setAdapter(adapter);

        // The ETH list uses the same adapter type as the BTC list but gets no divider decoration.
        ethAdapter = new PowerAdapter();
        ethRecyclerView = rootView.findViewById(R.id.eth_recyclerview);
        ethRecyclerView.setNestedScrollingEnabled(false);
        ethRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ethRecyclerView.setAdapter(ethAdapter);

        initListeners();

    }

    private void initListeners() {

        // 算力refreshLayout设置
        refreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        // Load more has no paging because one request returns the whole series. The callback only
        // calls loadMoreComplete() on the layout.
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                refreshLayout.loadMoreComplete();
            }

            // Both layouts' refresh callbacks send the same request. Which chart gets redrawn
            // depends on selectedCoin, which the pulled layout sets once the first load has set it.
            @Override
            public void onRefreshing() {
                System.out.println("=========onRefreshing");
                // While the first load is still marked "all" the value is kept, so that response
                // draws both charts. Otherwise a pull here narrows the redraw to BTC.
                if (!"all".equalsIgnoreCase(selectedCoin)) {
                    selectedCoin = "BTC";
                }
                requestPower();
            }
        });

        // ETH refreshLayout设置
        ethRefreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        ethRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                ethRefreshLayout.loadMoreComplete();
            }

            @Override
            public void onRefreshing() {
                // The ETH mirror of the BTC pull: once the first load is done, a pull here redraws
                // only the ETH chart.
                if (!"all".equalsIgnoreCase(selectedCoin)) {
                    selectedCoin = "ETH";
                }
                requestPower();
            }
        });

        // 物品项点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a row's child view opens ProjectDetailActivity with a LeaderBean under
                // the key "coin". Only its coin uuid is filled in from the tapped row.
                Intent intent = new Intent(getContext(), ProjectDetailActivity.class);
                Bundle bundle = new Bundle();
                // The callback parameter named adapter hides the field, so the row is read through
                // PowerFragment.this.adapter.
                CoinBean coinBean = (CoinBean) PowerFragment.this.adapter.getData().get(position);
                LeaderBean item = new LeaderBean();
                item.setCoin_uuid(coinBean.getCoin_uuid());
                bundle.putSerializable("coin", item);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        ethAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), ProjectDetailActivity.class);
                Bundle bundle = new Bundle();
                // The ETH row is read from the ethAdapter field, which no parameter hides here.
                CoinBean coinBean = (CoinBean) ethAdapter.getData().get(position);
                LeaderBean item = new LeaderBean();
                item.setCoin_uuid(coinBean.getCoin_uuid());
                bundle.putSerializable("coin", item);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // 长点击事件
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Looks up the local follow table by the row's coin uuid. A non-empty result shows
                // an already-followed toast, and a null or empty one opens the follow menu for
                // this row and adapter.
                List<CoinBean2> coins = SQLiteUtils.getInstance().getCoinsByName(((CoinBean) PowerFragment.this.adapter.getData().get(position)).getCoin_uuid());
                if (coins != null && coins.size() != 0) {
                    ToastUtil.initToast("该项目已添加关注");
                } else {
                    showFollowMenu(view, position, PowerFragment.this.adapter);
                }
                // Returning true consumes the long press, so no ordinary click is handled after
                // it.
                return true;
            }
        });

        ethAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The same already-followed check as the BTC list, read from the ETH adapter and
                // passing it on to the menu.
                List<CoinBean2> coins = SQLiteUtils.getInstance().getCoinsByName(((CoinBean) ethAdapter.getData().get(position)).getCoin_uuid());
                if (coins != null && coins.size() != 0) {
                    ToastUtil.initToast("该项目已添加关注");
                } else {
                    showFollowMenu(view, position, ethAdapter);
                }
                return true;
            }
        });


        // 七天等时间选中事件
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch gives the checked button its pressed drawable and title color,
                // resets the other four to their normal drawable and text color, and stores the
                // matching TimeRange value. The first and last buttons use their own drawable
                // pair, unlike the three middle buttons.
                if (checkedId == R.id.seven) {
                    sevenDayButton.setBackground(getResources().getDrawable(R.drawable.press_rect_5_tl_bl_red_redlight));
                    monthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    threeMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    yearButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    allButton.setBackground(getResources().getDrawable(R.drawable.rect_5_r_b_t_nomal));

                    sevenDayButton.setTextColor(getResources().getColor(R.color.title_color));
                    monthButton.setTextColor(getResources().getColor(R.color.text_color));
                    threeMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    yearButton.setTextColor(getResources().getColor(R.color.text_color));
                    allButton.setTextColor(getResources().getColor(R.color.text_color));
                    timeRange = TimeRange.sevenday.getValue();

                } else if (checkedId == R.id.month) {
                    monthButton.setBackground(getResources().getDrawable(R.drawable.press_rect_5_t_b_nomal));
                    sevenDayButton.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_bl_red_redlight));
                    threeMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    yearButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    allButton.setBackground(getResources().getDrawable(R.drawable.rect_5_r_b_t_nomal));

                    monthButton.setTextColor(getResources().getColor(R.color.title_color));
                    sevenDayButton.setTextColor(getResources().getColor(R.color.text_color));
                    threeMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    yearButton.setTextColor(getResources().getColor(R.color.text_color));
                    allButton.setTextColor(getResources().getColor(R.color.text_color));
                    timeRange = TimeRange.month.getValue();


                } else if (checkedId == R.id.threemonth) {
                    threeMonthButton.setBackground(getResources().getDrawable(R.drawable.press_rect_5_t_b_nomal));
                    monthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    sevenDayButton.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_bl_red_redlight));
                    yearButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    allButton.setBackground(getResources().getDrawable(R.drawable.rect_5_r_b_t_nomal));

                    threeMonthButton.setTextColor(getResources().getColor(R.color.title_color));
                    monthButton.setTextColor(getResources().getColor(R.color.text_color));
                    sevenDayButton.setTextColor(getResources().getColor(R.color.text_color));
                    yearButton.setTextColor(getResources().getColor(R.color.text_color));
                    allButton.setTextColor(getResources().getColor(R.color.text_color));
                    timeRange = TimeRange.threemonth.getValue();


                } else if (checkedId == R.id.year) {
                    yearButton.setBackground(getResources().getDrawable(R.drawable.press_rect_5_t_b_nomal));
                    threeMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    monthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    sevenDayButton.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_bl_red_redlight));
                    allButton.setBackground(getResources().getDrawable(R.drawable.rect_5_r_b_t_nomal));

                    yearButton.setTextColor(getResources().getColor(R.color.title_color));
                    monthButton.setTextColor(getResources().getColor(R.color.text_color));
                    threeMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    sevenDayButton.setTextColor(getResources().getColor(R.color.text_color));
                    allButton.setTextColor(getResources().getColor(R.color.text_color));
                    timeRange = TimeRange.oneyear.getValue();


                } else if (checkedId == R.id.all) {
                    sevenDayButton.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_bl_red_redlight));
                    monthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    threeMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    yearButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    allButton.setBackground(getResources().getDrawable(R.drawable.press_rect_5_r_b_t_nomal));

                    allButton.setTextColor(getResources().getColor(R.color.title_color));
                    monthButton.setTextColor(getResources().getColor(R.color.text_color));
                    threeMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    yearButton.setTextColor(getResources().getColor(R.color.text_color));
                    sevenDayButton.setTextColor(getResources().getColor(R.color.text_color));
                    timeRange = TimeRange.all.getValue();


                }
                // Set after every branch, including an id that matches none of them, in which case
                // timeRange stays as it was. autoRefresh then runs this layout's onRefreshing,
                // which keeps "BTC" because it is no longer "all", and sends the request.
                selectedCoin = "BTC";
                refreshLayout.autoRefresh();
            }
        });


        // 七天等时间选中事件
        ethRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The ETH mirror of the BTC group. It writes the same timeRange field, so the BTC
                // side's next pull uses this range too.
                if (checkedId == R.id.eth_seven) {
                    ethSevenDayButton.setBackground(getResources().getDrawable(R.drawable.press_rect_5_tl_bl_red_redlight));
                    ethMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    ethThreeMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    ethYearButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    ethAllButton.setBackground(getResources().getDrawable(R.drawable.rect_5_r_b_t_nomal));

                    ethSevenDayButton.setTextColor(getResources().getColor(R.color.title_color));
                    ethMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    ethThreeMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    ethYearButton.setTextColor(getResources().getColor(R.color.text_color));
                    ethAllButton.setTextColor(getResources().getColor(R.color.text_color));
                    timeRange = TimeRange.sevenday.getValue();

                } else if (checkedId == R.id.eth_month) {
                    ethMonthButton.setBackground(getResources().getDrawable(R.drawable.press_rect_5_t_b_nomal));
                    ethSevenDayButton.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_bl_red_redlight));
                    ethThreeMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    ethYearButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    ethAllButton.setBackground(getResources().getDrawable(R.drawable.rect_5_r_b_t_nomal));

                    ethMonthButton.setTextColor(getResources().getColor(R.color.title_color));
                    ethSevenDayButton.setTextColor(getResources().getColor(R.color.text_color));
                    ethThreeMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    ethYearButton.setTextColor(getResources().getColor(R.color.text_color));
                    ethAllButton.setTextColor(getResources().getColor(R.color.text_color));
                    timeRange = TimeRange.month.getValue();


                } else if (checkedId == R.id.eth_threemonth) {
                    ethThreeMonthButton.setBackground(getResources().getDrawable(R.drawable.press_rect_5_t_b_nomal));
                    ethMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    ethSevenDayButton.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_bl_red_redlight));
                    ethYearButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    ethAllButton.setBackground(getResources().getDrawable(R.drawable.rect_5_r_b_t_nomal));

                    ethThreeMonthButton.setTextColor(getResources().getColor(R.color.title_color));
                    ethMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    ethSevenDayButton.setTextColor(getResources().getColor(R.color.text_color));
                    ethYearButton.setTextColor(getResources().getColor(R.color.text_color));
                    ethAllButton.setTextColor(getResources().getColor(R.color.text_color));
                    timeRange = TimeRange.threemonth.getValue();


                } else if (checkedId == R.id.eth_year) {
                    ethYearButton.setBackground(getResources().getDrawable(R.drawable.press_rect_5_t_b_nomal));
                    ethThreeMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    ethMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    ethSevenDayButton.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_bl_red_redlight));
                    ethAllButton.setBackground(getResources().getDrawable(R.drawable.rect_5_r_b_t_nomal));

                    ethYearButton.setTextColor(getResources().getColor(R.color.title_color));
                    ethMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    ethThreeMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    ethSevenDayButton.setTextColor(getResources().getColor(R.color.text_color));
                    ethAllButton.setTextColor(getResources().getColor(R.color.text_color));
                    timeRange = TimeRange.oneyear.getValue();


                } else if (checkedId == R.id.eth_all) {
                    ethSevenDayButton.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_bl_red_redlight));
                    ethMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    ethThreeMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    ethYearButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    ethAllButton.setBackground(getResources().getDrawable(R.drawable.press_rect_5_r_b_t_nomal));

                    ethAllButton.setTextColor(getResources().getColor(R.color.title_color));
                    ethMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    ethThreeMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    ethYearButton.setTextColor(getResources().getColor(R.color.text_color));
                    ethSevenDayButton.setTextColor(getResources().getColor(R.color.text_color));
                    timeRange = TimeRange.all.getValue();


                }
                // Narrows the next response to the ETH chart before autoRefresh starts the request
                // through the ETH layout's onRefreshing.
                selectedCoin = "ETH";
                ethRefreshLayout.autoRefresh();
            }
        });

    }

    @Override
    public void onFragmentFirst() {
        // Only the BTC layout is pulled on first display. Because selectedCoin is still "all" at
        // that point, the response fills both charts and both lists.
        refreshLayout.autoRefresh();
    }

    /**
     * One presenter call for each refresh. The data comes back through getPoweResult, not as a
     * return value.
     */
    private void requestPower() {
        System.out.println("cate=========" + timeRange);
        ((PowerView.Presenter) getPresenter()).getPower(timeRange);
    }

    /**
     * Collects into a single series the points of every item whose project symbol is ETH, ignoring
     * case, and the matching projects into the list. Items with an empty symbol are skipped, and
     * getProject() is dereferenced for every item.
     */
    private void showEthChart(List<PowerBean> data) {

        List<String> labels = new ArrayList<>();
        labels.add("ETH");

        List<List<LineChartItem>> dataSets = new ArrayList<>();
        ArrayList<LineChartItem> yVal = new ArrayList<>();
        List<CoinBean> list = new ArrayList<>();

        for (PowerBean item : data) {
            System.out.println("进来了啊1111111");
            if (!TextUtils.isEmpty(item.getProject().getSymbol())) {
                System.out.println("进来了啊22222222");
                if ("ETH".equalsIgnoreCase(item.getProject().getSymbol())) {
                    System.out.println("进来了啊3333333333");
                    list.add(item.getProject());
                    List<ValueBean> points = item.getList();
                    System.out.println("===========" + points.size());
                    for (int i = 0; i < points.size(); i++) {
                        System.out.println("getValue=====" + points.get(i).getValue());
                        System.out.println("getTime=====" + points.get(i).getTime());
                        // Each value is parsed as a double and divided by 10^6, so "2500000" plots
                        // as 2.5. A non-numeric value makes parseDouble throw
                        // NumberFormatException.
                        yVal.add(new ValueItem(Double.parseDouble(points.get(i).getValue()) / Math.pow(10, 6), points.get(i).getTime()));
                    }
                }
            }
        }

        System.out.println("进来了啊444444444444");
        // dataSets always holds exactly this one list, so the size check below always passes. The
        // real guard is the empty-series return: with no ETH points, the chart and ethAdapter keep
        // the previous response's content.
        dataSets.add(yVal);
        System.out.println("data.size()=======" + dataSets.size());
        if (dataSets.size() > 0) {
            for (List<LineChartItem> item : dataSets) {
                if (item.size() <= 0) {
                    System.out.println("return1");
                    return;
                }
                for (LineChartItem chartItem : item) {
                    if (chartItem == null) {
                        System.out.println("return2");
                        return;
                    }
                }
            }

            // 折线颜色
            String colors[] = getResources().getStringArray(R.array.chart_colors);
            List<Integer> colorResList = new ArrayList<>();
            for (String color : colors)
                colorResList.add(Color.parseColor(color));

            // The first draw creates the helper, sets the line in the first color and attaches the
            // marker. Later draws go only through updateLineData with the new series and do not
            // call setMarkerView again.
            if (ethChartHelper == null) {
                ethChartHelper = new LineChartHelper(ethSingleLineChart, "power");
                ethChartHelper.setLineData(yVal, Color.parseColor(colors[0]));
                ethChartHelper.setMarkerView(getContext(), dataSets, labels, colorResList);
            } else {
                ethChartHelper.updateLineData(yVal, dataSets);
            }
            // animateX(500) replays the x-axis animation over 500 ms, and invalidate asks the
            // chart view to redraw with the new data.
            ethSingleLineChart.animateX(500);
            ethSingleLineChart.invalidate();

            // Reached only when the series is non-empty, so the ETH list and the ETH chart always
            // come from the same response.
            ethAdapter.setNewData(list);
        }
    }

    /**
     * A null or empty response leaves the BTC chart and list unchanged. Otherwise every non-empty,
     * non-ETH symbol becomes a label in response order, and each label becomes one series at the
     * same index in dataSets.
     */
    private void showBtcChart(List<PowerBean> data) {

        if (data != null && data.size() > 0) {

            List<String> labels = new ArrayList<>();
            List<CoinBean> list = new ArrayList<>();
            for (PowerBean item : data) {
                if (!TextUtils.isEmpty(item.getProject().getSymbol()) && !"ETH".equalsIgnoreCase(item.getProject().getSymbol())) {
                    labels.add(item.getProject().getSymbol());
                }
            }

            // Only when timeRange is 0: totals the point counts of all BTC items first, so BCH or
            // LTC series can be padded to that length even if they come before BTC in the data.
            if (timeRange == 0) {
                btcDataSize = 0;
                for (PowerBean item : data) {
                    if ("BTC".equalsIgnoreCase(item.getProject().getSymbol()))
                        btcDataSize += item.getList().size();
                }
            }

            List<List<LineChartItem>> dataSets = new ArrayList<>();
            // One pass over the whole response for each label. Points from all items sharing that
            // symbol pile up in points, and paddingPoints starts empty for each label.
            for (int i = 0; i < labels.size(); i++) {
                List<LineChartItem> yVal = new ArrayList<>();
                List<ValueBean> points = new ArrayList<>();
                List<ValueBean> paddingPoints = new ArrayList<>();
                for (PowerBean item : data) {
                    // Series are matched by symbol, ignoring case. All items with a symbol are
                    // merged into that symbol's series points.
                    if (labels.get(i).equalsIgnoreCase(item.getProject().getSymbol())) {
                        points.addAll(item.getList());
                        if (timeRange == 0) {
                            // A BTC item replaces the pre-counted total with the point count
                            // gathered so far for this label.
                            if ("BTC".equalsIgnoreCase(item.getProject().getSymbol()))
                                btcDataSize = points.size();
                            // 补零，使BCH、LTC与BTC的点数对齐
                            if ("BCH".equalsIgnoreCase(item.getProject().getSymbol()) || "LTC".equalsIgnoreCase(item.getProject().getSymbol())) {
                                // Pads with btcDataSize minus this series' point count, each pad
                                // being value "0" and time "1", placed before the real points. For
                                // example, 30 BTC points and 25 LTC points give 5 zero points and
                                // then the 25 real ones, 30 in all. If the series is as long or
                                // longer, the loop adds nothing.
                                paddingPoints.clear();
                                for (int j = 0; j < btcDataSize - points.size(); j++) {
                                    ValueBean bean = new ValueBean();
                                    bean.setValue("0");
                                    bean.setTime("1");
                                    paddingPoints.add(bean);
                                }
                            }
                            // Runs for every matched item when timeRange is 0, but paddingPoints
                            // is filled only on BCH or LTC items, so a BTC series gets no padding.
                            for (int j = 0; j < paddingPoints.size(); j++) {
                                yVal.add(new ValueItem(Double.parseDouble(paddingPoints.get(j).getValue()) / Math.pow(10, 18), paddingPoints.get(j).getTime()));
                            }
                        }
                        for (int j = 0; j < points.size(); j++) {
                            // Values are divided by 10^18, so "3000000000000000000" plots as 3.0.
                            // A non-numeric value makes parseDouble throw NumberFormatException.
                            yVal.add(new ValueItem(Double.parseDouble(points.get(j).getValue()) / Math.pow(10, 18), points.get(j).getTime()));
                        }

                        // One project entry per matching item, so the list follows label order and
                        // then response order within each label.
                        list.add(item.getProject());
                    }
                }
                // Added even when empty, which keeps dataSets index-aligned with labels and
                // colorResList for setMultiLineData and setMarkerView.
                dataSets.add(yVal);
            }


            // 折线颜色
            String colors[] = getResources().getStringArray(R.array.chart_colors);
            List<Integer> colorResList = new ArrayList<>();
            for (String color : colors)
                colorResList.add(Color.parseColor(color));

            // The helper is created once, but the multi-line data and marker are set again on
            // every draw, so labels and colors always follow the latest response.
            if (chartHelper == null) {
                chartHelper = new LineChartHelper(singleLineChart, "power");
            }

            chartHelper.setMultiLineData(dataSets, labels, colorResList);
            chartHelper.setMarkerView(getContext(), dataSets, labels, colorResList);
            singleLineChart.animateX(500);
            // Replaces the BTC list wholesale with the projects gathered above.
            adapter.setNewData(list);
        }
    }

    @Override
    public void getPoweResult(List<PowerBean> data) {
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete();
        ethRefreshLayout.refreshComplete();
        ethRefreshLayout.loadMoreComplete();

        if ("all".equalsIgnoreCase(selectedCoin)) {
            //ETH和BTC同时存在
            showBtcChart(data);
            showEthChart(data);
        } else if ("BTC".equalsIgnoreCase(selectedCoin)) {
            //只有BTC
            System.out.println("BTC============");
            showBtcChart(data);
        } else if ("ETH".equalsIgnoreCase(selectedCoin)) {
            //只有ETH
            System.out.println("ETH============");
            showEthChart(data);
        }
    }

    /**
     * Nothing is done with the follow response. The follow menu shows its success toast without
     * waiting for this callback.
     */
    @Override
    public void getFollowResult(AttentionCoinBean data) {
    }

    /**
     * Shows a one-item menu anchored at the long-pressed row. The click listener captures position
     * and powerAdapter, so choosing the item follows the row pressed when this menu opened, even
     * though the popup is shared by both lists.
     */
    private void showFollowMenu(View view, int position, PowerAdapter powerAdapter) {

        // 长点击弹出项实体
        List<String> singleList = new ArrayList<>();
        singleList.add("添加关注");


        if (popupWindow == null) {
            popupWindow = new PopupWindowList(view.getContext());
        }
        // The shared popup is re-anchored on every call, so it appears beside the row that was
        // just long-pressed.
        popupWindow.setAnchorView(view);

        popupWindow.setItemData(singleList);
        popupWindow.setModal(true);
        popupWindow.show();

        // 添加关注按钮
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                // The menu holds only one item, so pos is not used, and the coin always comes from
                // the captured row position.
                CoinBean coin = (CoinBean) powerAdapter.getData().get(position);

                // The local record carries the coin's uuid, symbol and icon from the row.
                CoinBean2 localCoin = new CoinBean2();
                localCoin.setCoinUuid(coin.getCoin_uuid());
                localCoin.setName("");
                localCoin.setSymbol(coin.getSymbol());
                localCoin.setCoverPic(coin.getIcon());
                localCoin.setNowUsPrice("0");
                localCoin.setIncreaseRange("0");
                localCoin.setMarketValue("0");
                // A logged-in user's follow goes to the server through the presenter. Otherwise
                // the coin is saved locally. Only the local path uses localCoin, and its price, change
                // and market value are filled with "0" placeholders.
                if (ComUtil.getLogin()) {
                    ((PowerView.Presenter) getPresenter()).addCoinFollow(coin.getCoin_uuid(), 1);
                } else {
                    SQLiteUtils.getInstance().insertCoin(localCoin);
                }
                // The follow event and the success toast come after either path, whether the
                // follow went to the server or to the local database.
                EventBus.getDefault().post(new BaseEventBean(AppConstants.EVENT_COIN_FOLLOWED));
                ToastUtil.initToast("添加关注成功");
                // Hidden rather than discarded, so the next long press reuses the same popup
                // instance.
                popupWindow.hide();
            }
        });
    }
}
