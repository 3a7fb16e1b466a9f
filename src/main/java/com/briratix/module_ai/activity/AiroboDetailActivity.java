/*
 * Shows the detail screen for one AI robot, taking its category model, coin symbol, term and
 * category id from the launching intent. init binds the views, sets up three lists and their
 * listeners, and makes the first request through loadData, which hands the page, category id, coin
 * symbol and term to the presenter. The presenter answers in getRoboDetailResult, which fills the
 * header, the price change, the history block, the coin and term lists and the paged warning list.
 * The listeners change pageNumber, totalPage, loadType, coinSymbol and term before calling
 * loadData, and the result callback reads loadType to decide whether warnings replace or extend
 * the list. The subscribe button calls addRoboRemind, and its result sets the subscribe state in
 * the top bar.
 */
package com.briratix.module_ai.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_ai.R;
import com.briratix.module_ai.adapter.CoinsymbolAdapter;
import com.briratix.module_ai.adapter.TermAdapter;
import com.briratix.module_ai.adapter.WarningAdapter;
import com.briratix.module_ai.c.AiContract;
import com.briratix.module_ai.c.AiPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.ai.AiExplainBean;
import com.lorlavio.lib_common.bean.ai.AiroboBean;
import com.lorlavio.lib_common.bean.ai.AiroboDetailBean;
import com.lorlavio.lib_common.bean.ai.RoboRemindBean;
import com.lorlavio.lib_common.decoration.Bottom_SpacesItemDecoration;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.PreferenceTool;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * ai机器人详情界面
 */
@Route(path = "/ai/AiroboDetailActivity")
public class AiroboDetailActivity extends BaseActivity<AiContract.View2, AiContract.Presenter>
implements AiContract.View2{

    /**
     * Shown as the top bar title; null if the intent has no such extra.
     */
    private String categoryModel;
    private String coinSymbol;
    /**
     * Selected period, sent with every request; set to an empty string when the chosen coin has no
     * terms.
     */
    private String term;
    /**
     * Starts from the intent extra (0 if absent) and is overwritten by each detail result, so
     * subscribing uses the server's id once data has arrived.
     */
    private int categoryId;

    private CircleImageView iconView; //ai icon
    private TextView nameText; //ai名称
    private TextView infoText; //ai描述
    private TextView categoryText; //币种类别
    private TextView priceRmbText; //当前币价格 人民币
    private TextView priceUsdText; //当前币价格 美元
    private TextView increaseText; //涨跌幅
    private TextView successRateText; //胜率
    private TextView warningNumberText; //预警个数
    private SmartRefreshLayout refreshLayout;
    private RecyclerView warningRecycler; //ai预警 recyclerview
    private RecyclerView coinSymbolRecycler; //ai币种类型 recyclerview
    private RecyclerView termRecycler; //ai周期 recyclerview
    private View historyLine;
    private TextView historyTitle;
    private TextView historyRange;
    private TextView historyRate;
    private TextView historyRateDesc;
    private TextView historyYearlyRate;
    private TextView historyYearlyRateDesc;
    private TextView historyDisclaimer;
    private WarningAdapter warningAdapter; //ai预警 适配器
    private CoinsymbolAdapter coinSymbolAdapter; //币种类型 适配器
    private TermAdapter termAdapter; //周期 适配器

    /**
     * Term that is selected and highlighted by default after switching to a coin that has terms.
     */
    private String currentWeekTerm = "当周"; //代表当周
    /**
     * Reset to 1 on pull to refresh and on any coin or term change.
     */
    private int pageNumber = 1; //当前页数
    /**
     * Taken from the last response that had warnings; stays 0 until then and is reset to 0 on coin
     * or term change.
     */
    private int totalPage = 0; //总页数
    private final int refreshType = 1; //刷新
    private final int loadMoreType = 2; //加载更多
    /**
     * Read in getRoboDetailResult: refreshType replaces the warning list, loadMoreType appends to
     * it.
     */
    private int loadType = refreshType; //当前加载类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryModel = getIntent().getStringExtra("categoryModel");
        coinSymbol = getIntent().getStringExtra("coinSymbol");
        term = getIntent().getStringExtra("term");
        // getIntExtra falls back to 0 when the extra is missing.
        categoryId = getIntent().getIntExtra("categoryId",0);
        setContentView(R.layout.activity_airobo_detail);
        hideSearch();
        showTop();
        setTopName(categoryModel);
        hideTopshare();
    }

    @Override
    public AiContract.Presenter createPresenter() {
        return new AiPresenter(this);
    }

    @Override
    public AiContract.View2 createView() {
        return this;
    }

    @Override
    public void init() {
        // Binds views, configures the coin, term and warning lists, then registers listeners
        // before the first load, which runs with page 1 and refreshType.
        iconView = findViewById(R.id.robo_detail_icon);
        nameText = findViewById(R.id.robo_detail_name);
        infoText = findViewById(R.id.robo_detail_info);
        categoryText = findViewById(R.id.robo_detail_category);
        priceRmbText = findViewById(R.id.robo_detail_price_rmb);
        priceUsdText = findViewById(R.id.robo_detail_price_usd);
        increaseText = findViewById(R.id.robo_detail_increase);
        successRateText = findViewById(R.id.robo_detail_success_rate);
        warningNumberText = findViewById(R.id.robo_detail_warning_number);
        coinSymbolRecycler = findViewById(R.id.airobo_detail_coinsymbol_recyclerView);
        // Coin and term lists scroll horizontally as rows of choices.
        LinearLayoutManager coinLayoutManager = new LinearLayoutManager(this);
        coinLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        coinSymbolRecycler.setLayoutManager(coinLayoutManager);
        coinSymbolAdapter = new CoinsymbolAdapter();
        coinSymbolRecycler.setAdapter(coinSymbolAdapter);
        termRecycler = findViewById(R.id.airobo_detail_term_recyclerView);
        LinearLayoutManager termLayoutManager = new LinearLayoutManager(this);
        termLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        termRecycler.setLayoutManager(termLayoutManager);
        termAdapter = new TermAdapter();
        // Highlights the term passed in the intent before any data has loaded.
        termAdapter.setSelectedTerm(term);
        termRecycler.setAdapter(termAdapter);
        refreshLayout = findViewById(R.id.robo_detail_smartRefresh);
        warningRecycler = findViewById(R.id.robo_detail_warning_recyclerView);
        warningRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 1dp gap, converted to pixels, below each warning row.
        warningRecycler.addItemDecoration(new Bottom_SpacesItemDecoration(ComUtil.dip2px(1)));
        warningAdapter = new WarningAdapter();
        warningRecycler.setAdapter(warningAdapter);
        historyLine = findViewById(R.id.robo_detail_history_line);
        historyTitle = findViewById(R.id.robo_detail_history_title);
        historyRange = findViewById(R.id.robo_detail_history_range);
        historyRate = findViewById(R.id.robo_detail_history_rate);
        historyRateDesc = findViewById(R.id.robo_detail_history_rate_desc);
        historyYearlyRate = findViewById(R.id.robo_detail_history_yearly_rate);
        historyYearlyRateDesc = findViewById(R.id.robo_detail_history_yearly_rate_desc);
        historyDisclaimer = findViewById(R.id.robo_detail_history_disclaimer);
        setListeners();
        loadData();
    }

    //设置监听
    private void setListeners(){
        //刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always goes back to page 1 so the result replaces the list.
                pageNumber = 1;
                loadType = refreshType;
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the check. With totalPage 3 and page 3 shown, it
                // becomes 4, which is greater than 3, so no request is made and the footer shows
                // no more data. Until a response sets totalPage, it is 0, so load more makes no
                // request.
                pageNumber++;
                if (pageNumber > totalPage){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    loadType = loadMoreType;
                    loadData();
                }
            }
        });
        //点击币种
        coinSymbolAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on the coinsymbol_onclick child view switch the coin.
                if (view.getId() == R.id.coinsymbol_onclick){
                    coinSymbol = ((AiroboDetailBean.SymbolListBean) coinSymbolAdapter.getData().get(position)).getCoinSymbol();
                    // Switching coin resets paging so the next result replaces the warning list.
                    pageNumber = 1;
                    totalPage = 0;
                    loadType = refreshType;
                    // A coin with terms starts on currentWeekTerm and highlights it; otherwise the
                    // request is sent with an empty term.
                    if (((AiroboDetailBean.SymbolListBean) coinSymbolAdapter.getData().get(position)).getTerms() != null && ((AiroboDetailBean.SymbolListBean) coinSymbolAdapter.getData().get(position)).getTerms().size() > 0){
                        term = currentWeekTerm;
                        termAdapter.setSelectedTerm(term);
                    }else {
                        term = "";
                    }
                    loadData();
                }
            }
        });
        //点击周期
        termAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.term_name){
                    // Term list items are plain strings.
                    term = (String) termAdapter.getData().get(position);
                    termAdapter.setSelectedTerm(term);
                    pageNumber = 1;
                    totalPage = 0;
                    loadType = refreshType;
                    loadData();
                }
            }
        });
        //顶部监听
        setiOnclik(new IOnclik() {
            // Back closes the screen; the other top bar callbacks do nothing here.
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void OnShare() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void Onreply() {

            }

            @Override
            public void OnClickRight() {

            }
        });
    }

    //点击订阅
    @Override
    protected void onTopSubscribeOnClick() {
        super.onTopSubscribeOnClick();
        // Sends the current categoryId; the new follow state comes back in addRoboRemindResult.
        getPresenter().addRoboRemind(categoryId);
    }

    //显示或隐藏历史信息
    private void setHistoryVisible(boolean visible){
        // historyDisclaimer is not toggled here, so it keeps whatever visibility the layout gives
        // it.
        int visibility = visible ? View.VISIBLE : View.GONE;
        historyLine.setVisibility(visibility);
        historyTitle.setVisibility(visibility);
        historyRange.setVisibility(visibility);
        historyRate.setVisibility(visibility);
        historyRateDesc.setVisibility(visibility);
        historyYearlyRate.setVisibility(visibility);
        historyYearlyRateDesc.setVisibility(visibility);
    }

    //加载ai详情数据
    private void loadData(){
        // The answer arrives in getRoboDetailResult.
        getPresenter().loadRoboDetail(pageNumber,categoryId,coinSymbol,term);
    }

    //所有ai列表
    @Override
    public void getAiroboListResult(AiroboBean airoboBean) {

    }

    //ai添加推送模型结果
    @Override
    public void addRoboRemindResult(RoboRemindBean roboRemindBean) {
        // The top bar shows the subscribed state only when is_follow equals 1.
        showTopSubscribe(roboRemindBean.getIs_follow() == 1);
    }

    //获取ai详情
    @Override
    public void getRoboDetailResult(AiroboDetailBean airoboDetailBean) {
        // An empty icon URL skips loading and leaves the current image in place.
        if (!TextUtils.isEmpty(airoboDetailBean.getIcon())){
            Glide.with(this).load(airoboDetailBean.getIcon()).into(iconView);
        }
        // Keeps categoryId in step with the server for later loads and subscribe clicks.
        categoryId = airoboDetailBean.getCategoryId();
        showTopSubscribe(airoboDetailBean.getIs_follow() == 1);
        nameText.setText(airoboDetailBean.getCategoryModel());
        infoText.setText(airoboDetailBean.getIntroduce());
        categoryText.setText(airoboDetailBean.getClassX());
        // Prices are shown as returned, with a currency sign in front.
        priceUsdText.setText("$" + airoboDetailBean.getNow_us_price());
        priceRmbText.setText("￥" + airoboDetailBean.getNow_rmb_price());
        if (!TextUtils.isEmpty(airoboDetailBean.getIncrease_range())) {
            increaseText.setVisibility(View.VISIBLE);
            // The string is parsed to pick the sign and color, but the text shown is the original
            // string. For example "2.5" becomes "+2.5%", "-1.2" becomes "-1.2%" since the minus is
            // already present, and "0" is shown as "0" with no percent sign.
            float increase = Float.parseFloat(airoboDetailBean.getIncrease_range());
            //涨跌颜色设置：1为红涨绿跌，否则绿涨红跌
            if (PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, AppConstants.GROW_COLOR_RED) == AppConstants.GROW_COLOR_RED) {
                if (increase > 0) {
                    increaseText.setText("+" + airoboDetailBean.getIncrease_range() + "%");
                    increaseText.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                } else {
                    if (increase < 0) {
                        increaseText.setText(airoboDetailBean.getIncrease_range() + "%");
                        increaseText.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                    } else if (increase == 0) {
                        increaseText.setText(airoboDetailBean.getIncrease_range());
                        increaseText.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                    }
                }
            }else {
                // Opposite scheme: positive is green, negative is red, and zero uses the green
                // background.
                if (increase > 0) {
                    increaseText.setText("+" + airoboDetailBean.getIncrease_range() + "%");
                    increaseText.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                } else {
                    if (increase < 0) {
                        increaseText.setText(airoboDetailBean.getIncrease_range() + "%");
                        increaseText.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                    } else if (increase == 0) {
                        increaseText.setText(airoboDetailBean.getIncrease_range());
                        increaseText.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                    }
                }
            }
        }else {
            increaseText.setVisibility(View.GONE);
        }
        successRateText.setText(airoboDetailBean.getSuccessRate());
        // The history block shows only when both accumulative yield and yearly percentage are
        // non-empty; history_time is shown as is, even if empty.
        if (!TextUtils.isEmpty(airoboDetailBean.getAccumulative_yield()) &&
                !TextUtils.isEmpty(airoboDetailBean.getYear_percentage())){
            setHistoryVisible(true);
            historyRate.setText(airoboDetailBean.getAccumulative_yield());
            historyRange.setText(airoboDetailBean.getHistory_time());
            historyYearlyRate.setText(airoboDetailBean.getYear_percentage());
        }else {
            setHistoryVisible(false);
        }
        historyDisclaimer.setText(airoboDetailBean.getAbstractX());
        // Stays true unless a selected coin with terms is found, and then hides the term list
        // below.
        boolean isHide = true;
        if (airoboDetailBean.getSymbolList() != null && airoboDetailBean.getSymbolList().size() > 0){
            coinSymbolRecycler.setVisibility(View.VISIBLE);
            coinSymbolAdapter.setNewData(airoboDetailBean.getSymbolList());
            // The first coin with is_selected equal to 1 fills the term list; the loop stops there
            // even if that coin has no terms, so the term list is hidden. If no coin is selected,
            // it is hidden as well.
            for (int i = 0; i < airoboDetailBean.getSymbolList().size(); i++){
                if (airoboDetailBean.getSymbolList().get(i).getIs_selected() == 1){
                    if (airoboDetailBean.getSymbolList().get(i).getTerms() != null &&
                            airoboDetailBean.getSymbolList().get(i).getTerms().size() > 0){
                        termRecycler.setVisibility(View.VISIBLE);
                        termAdapter.setNewData(airoboDetailBean.getSymbolList().get(i).getTerms());
                        isHide = false;
                    }
                    break;
                }
            }
        }else {
            coinSymbolRecycler.setVisibility(View.GONE);
            // With no coin list, both the coin and term adapters are cleared.
            termAdapter.setNewData(null);
            coinSymbolAdapter.setNewData(null);
        }
        if (isHide){
            termRecycler.setVisibility(View.GONE);
        }
        if (airoboDetailBean.getMessage() != null && airoboDetailBean.getMessage().getMessage_list() != null
            && airoboDetailBean.getMessage().getMessage_list().size() > 0){
            // totalPage is updated only from responses that carry warnings, and the total count is
            // shown in full-width parentheses.
            totalPage = airoboDetailBean.getMessage().getTotalPage();
            warningNumberText.setText("（" + airoboDetailBean.getMessage().getTotal() + "）");
            // The robot icon is passed to the warning adapter along with the rows.
            warningAdapter.setIconUrl(airoboDetailBean.getIcon());
            // A refresh finishes the refresh animation and replaces the rows; load more finishes
            // loading and appends the new page.
            switch (loadType){
                case refreshType:
                    refreshLayout.finishRefresh();
                    warningAdapter.setNewData(airoboDetailBean.getMessage().getMessage_list());
                    break;
                case loadMoreType:
                    refreshLayout.finishLoadMore();
                    warningAdapter.addData(airoboDetailBean.getMessage().getMessage_list());
                    break;
            }
        }else if (loadType == loadMoreType){
            refreshLayout.finishLoadMoreWithNoMoreData();
        }else {
            // An empty refresh result clears the warning count and the list.
            refreshLayout.finishRefresh();
            warningNumberText.setText("");
            warningAdapter.setNewData(null);
        }
    }

    //获取ai解析数据
    @Override
    public void getAiExplainResult(AiExplainBean aiExplainBean) {

    }

    //异常
    @Override
    public void onError() {

    }

}
