/*
 * Shows a paged, sortable ranking list of coins inside a lazily loaded fragment, and lets the user
 * open a coin or follow and unfollow it. Every load goes through loadRankList, which asks the
 * LeaderView presenter for one page using the current sortOrder, sortField and source. The
 * presenter answers through getRankListResult or onError, and both stop the refresh animations and
 * clear the loading flag. Header taps, pull-to-refresh and several EventBus events all end in
 * refreshLayout.autoRefresh, whose listener resets page to 1 before reloading. Follow state comes
 * from the server attention list when logged in and from the local SQLite store otherwise, and
 * every change posts FOLLOW_CHANGED.
 */
package com.briratix.module_quate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_quate.R;
import com.briratix.module_quate.activity.ProjectDetailActivity;
import com.briratix.module_quate.adapter.LeaderAdapter;
import com.briratix.module_quate.presenter.leader.LeaderPresenter;
import com.briratix.module_quate.presenter.leader.LeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.event.FreshRankListBean;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.quate.LeaderBean;
import com.lorlavio.lib_common.bean.quate.QuateAttentionBean;
import com.lorlavio.lib_common.bean.quate.RankBean;
import com.lorlavio.lib_common.dialog.VipRecharageDialogFragment;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinBean2;
import com.lorlavio.lib_common.popup.CommonPopupWindow;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.MyRefreshHeader;
import com.lorlavio.lib_common.view.PopupWindowList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own presenter view: createView returns this fragment, so presenter callbacks arrive
 * on the LeaderView.View methods of this instance.
 */
public class LeaderFragment extends BaseLazyFragment
        implements View.OnClickListener, LeaderView.View {

    public MyRefreshHeader refreshHeader;
    private RecyclerView recyclerView;
    private View noDataView;
    private SmartRefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;
    private LeaderAdapter adapter;
    /**
     * Page count from the last server answer. It stays 0 until the first result, so a load-more
     * before then finishes with no more data, because page 1 is not below 0.
     */
    private int totalPage = 0;
    /**
     * 1-based page to request. Refresh sets it back to 1, load-more raises it, and onError lowers
     * it again when a load-more fails.
     */
    private int page=1;
    /**
     * True while the pending request is a load-more, so its result is appended instead of
     * replacing the rows.
     */
    private boolean loadingMore = false;
    private List<LeaderBean> dataList = new ArrayList<>();
    /**
     * For each header, state 0 pairs with sortOrder 1 and the zhengxu icon, 1 pairs with sortOrder
     * 2 and the daoxu icon, and 2 marks an inactive column drawn with wuxu. Market value starts at
     * 0 because sortField starts as market_value.
     */
    private int marketValueSort=0; //市值的排序
    private int nowRmbPriceSort=2; //价格的排序
    private int increaseRangeSort=2; //涨跌幅的排序
    private int sortOrder=1;//1正序 2逆序
    private String sortField = "market_value";
    /**
     * Visible row range, recorded only when the scroll state changes. The price-update handler
     * patches rows in this range, and the start values 0 to 8 cover the first screen before any
     * scroll.
     */
    private int firstVisiblePosition =0;
    private int lastVisiblePosition=8;
    /**
     * Starts true, so item taps and long presses are ignored until the first rank result or error
     * arrives.
     */
    private boolean loading = true;
    private TextView title2Text,title3Text,title4Text;
    private ImageView title2Image,title3Image,title4Image;
    /**
     * Coins followed on the server, filled only when logged in. While it is null, a logged-in long
     * press shows no popup.
     */
    private List<LeaderBean> attentionCoins;
    private View placeholderView;
    /**
     * Sent with every rank request. It is read from the arguments that newInstance stores.
     */
    private int source;
    private PopupWindowList popupWindowList;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return newView();
    }

    /**
     * Stores source in the arguments so init can read it back. init calls getArguments().getInt,
     * so the fragment has to be created here rather than with the bare constructor.
     */
    public static LeaderFragment newInstance(int source) {
        Bundle bundle = new Bundle();
        LeaderFragment fragment = new LeaderFragment();
        bundle.putInt("source",source);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.quate_fragment_leader;
    }

    public LeaderView.Presenter newPresenter() {
        return new LeaderPresenter(getContext());
    }

    public LeaderView.View newView() {
        return this;
    }

    @Override
    public void init(View view) {
        source = getArguments().getInt("source");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);
        title2Image = view.findViewById(R.id.title2_img);
        title3Image = view.findViewById(R.id.title3_img);
        title4Image = view.findViewById(R.id.title4_img);
        title2Text = view.findViewById(R.id.today_add_title2);
        title3Text = view.findViewById(R.id.today_add_title3);
        title4Text = view.findViewById(R.id.today_add_title4);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LeaderAdapter(dataList);
        recyclerView.setAdapter(adapter);
        refreshHeader = new MyRefreshHeader(getContext());
        onClick();
        // Requests page 1 at once. onFragmentFirst later calls autoRefresh, whose listener
        // requests page 1 again.
        loadRankList();
    }

    private void onClick() {
		title2Text.setOnClickListener(this);
		title3Text.setOnClickListener(this);
		title4Text.setOnClickListener(this);
		title2Image.setOnClickListener(this);
		title3Image.setOnClickListener(this);
		title4Image.setOnClickListener(this);
        // Every pull-to-refresh and every autoRefresh call resets paging, so the result replaces
        // the whole list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadingMore = false;
                page=1;
                loadRankList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: with totalPage 3, page 2 requests page 3. At page 3 the footer switches
                // to no-more-data and no request is sent.
                if (page < totalPage) {
                    loadingMore = true;
                    page++;
                    loadRankList();
                } else {
                	refreshLayout.finishLoadMoreWithNoMoreData();
                    loadingMore = false;
                }
            }

        });

        // A tap on a child view opens the detail screen with the tapped row's LeaderBean as the
        // serializable extra "coin". Taps are ignored while a load is pending.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!loading){
                    Intent intent = new Intent(getContext(),ProjectDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("coin",LeaderFragment.this.adapter.getData().get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The symbol view inside the row is the anchor for the popup.
                TextView coinName = view.findViewById(R.id.symbol);
                if (!loading){
                    // Logged-in users are checked against the server attention list, others
                    // against the local SQLite store keyed by coin uuid. The last argument is true
                    // when the coin is not followed yet, so the popup offers to add it.
                    if (ComUtil.getLogin()){
                        String coinUuid = LeaderFragment.this.adapter.getData().get(position).getCoin_uuid();
                        if (attentionCoins!=null){
                            boolean isAttention = false;
                            // Linear scan by coin uuid that stops at the first match.
                            for (int a=0;a<attentionCoins.size();a++){
                                if (attentionCoins.get(a).getCoin_uuid().equals(coinUuid)){
                                    isAttention = true;
                                    break;
                                }
                            }
                            showFollowPopup(coinName,position, !isAttention);
                        }
                    }else {
                        List<CoinBean2> query = SQLiteUtils.getInstance().getCoinsByName(LeaderFragment.this.adapter.getData().get(position).getCoin_uuid());
                        if (query == null || query.size() == 0) {
                            showFollowPopup(coinName, position, true);
                        } else {
                            showFollowPopup(coinName, position, false);
                        }
                    }
                }
                // Returns true and so consumes the long press, even when no popup was shown.
                return true;
            }
        });

        // Only a change in scroll state records the visible range; onScrolled adds nothing to the
        // default.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager){
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) layoutManager;
                    lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                    firstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition();
                }
            }
        });
    }

    /**
     * When addFollow is true the popup shows "添加关注" and adds the coin; when false it shows
     * "取消关注" and removes it.
     */
    private void showFollowPopup(View anchorView, int position, boolean addFollow){
        TextView contentView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.attention_coin_layout, null);
        PopupWindow popupWindow = new CommonPopupWindow.Builder(getContext())
                .setContentView(contentView)
                .setText(addFollow ? "添加关注":"取消关注")
                .setSize(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(com.lorlavio.lib_common.R.style.AnimDown)
                .setTouchable(true)
                .build();
        // Places the popup in window coordinates, above the anchor and slightly to its right.
        // Example: an anchor at (100, 500) with height 60 gives x 120 and y 400.
        int[] local = new int[2];
        anchorView.getLocationInWindow(local);
        popupWindow.showAtLocation(anchorView,0,local[0]+20,local[1]-anchorView.getHeight()-40);
        // The whole content view acts as the button. The row is read again at click time, using
        // the position captured when the popup opened.
        popupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeaderBean leader = LeaderFragment.this.adapter.getData().get(position);
                // The CoinBean2 copy is used only by the logged-out branch, to insert or delete
                // the local record. It stores the USD market value.
                CoinBean2 coinBean = new CoinBean2();
                coinBean.setCoinUuid(leader.getCoin_uuid());
                coinBean.setName(leader.getName());
                coinBean.setSymbol(leader.getSymbol());
                coinBean.setNameEn(leader.getName_en());
                coinBean.setCoverPic(leader.getCover_pic());
                coinBean.setMarketValue(leader.getUsd_market_value());
                coinBean.setNowUsPrice(leader.getNow_us_price());
                coinBean.setNowRmbPrice(leader.getNow_rmb_price());
                coinBean.setIncreaseRange(leader.getIncrease_range());
                // Logged-in changes go to the server with 1 to follow and 2 to unfollow. The toast
                // and the attention-list reload come later, in getFollowResult.
                if (ComUtil.getLogin()) {
                    if (addFollow) {
                        ((LeaderView.Presenter) getPresenter()).addCoinFollow(leader.getCoin_uuid(),1);
                    } else {
                        ((LeaderView.Presenter) getPresenter()).addCoinFollow(leader.getCoin_uuid(),2);
                    }
                }else {
                    if (addFollow) {
                        SQLiteUtils.getInstance().insertCoin(coinBean);
                        ToastUtil.initToast("添加成功");
                    }else {
                        SQLiteUtils.getInstance().deleteCoinByName(coinBean);
                        ToastUtil.initToast("取消成功");
                    }
                }
                // Posted in both branches right away, before any server answer, so subscribers to
                // FOLLOW_CHANGED can react.
                EventBus.getDefault().post(new BaseEventBean(AppConstants.FOLLOW_CHANGED));
                popupWindow.dismiss();
            }
        });
    }

    private void loadRankList() {
        // Item clicks stay blocked until getRankListResult or onError clears this flag.
        loading = true;
        // Hides the empty view for the duration of the request; getRankListResult decides whether
        // to show it again.
        noDataView.setVisibility(View.GONE);
        ((LeaderView.Presenter) getPresenter()).getRankList(page,sortOrder,sortField, source);
        // The attention list is reloaded with every rank load, so follow checks on long press use
        // current data.
        loadAttentionList();
    }

    /**
     * Runs when the fragment first becomes visible. autoRefresh starts the refresh animation, and
     * its listener loads page 1. This registration pairs with the guarded unregister in
     * onDestroyView.
     */
    @Override
    public void onFragmentFirst() {
        refreshLayout.autoRefresh();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
    	if (v.getId() == R.id.today_add_title2 || v.getId() == R.id.title2_img){
    		if (marketValueSort == 0){
    			sortOrder = 2;
    			title2Image.setBackground(getContext().getResources().getDrawable(R.mipmap.daoxu));
    			marketValueSort = 1;
			}else if (marketValueSort == 1){
    			sortOrder = 1;
    			title2Image.setBackground(getContext().getResources().getDrawable(R.mipmap.zhengxu));
    			marketValueSort = 0;
			}else if (marketValueSort == 2){
    			title2Image.setBackground(getContext().getResources().getDrawable(R.mipmap.zhengxu));
    			marketValueSort = 0;
    			sortOrder = 1;
			}
    		nowRmbPriceSort = 2;
    		increaseRangeSort = 2;
			title3Image.setBackground(getContext().getResources().getDrawable(R.mipmap.wuxu));
			title4Image.setBackground(getContext().getResources().getDrawable(R.mipmap.wuxu));
			sortField = "market_value";
		}else if (v.getId() == R.id.today_add_title3 || v.getId() == R.id.title3_img){
    		if (nowRmbPriceSort == 0){
    			sortOrder = 2;
    			title3Image.setBackground(getContext().getResources().getDrawable(R.mipmap.daoxu));
    			nowRmbPriceSort = 1;
			}else if (nowRmbPriceSort == 1){
    			sortOrder = 1;
    			title3Image.setBackground(getContext().getResources().getDrawable(R.mipmap.zhengxu));
    			nowRmbPriceSort = 0;
			}else if (nowRmbPriceSort == 2){
    			title3Image.setBackground(getContext().getResources().getDrawable(R.mipmap.zhengxu));
    			nowRmbPriceSort = 0;
    			sortOrder = 1;
			}
			marketValueSort = 2;
			increaseRangeSort = 2;
			title2Image.setBackground(getContext().getResources().getDrawable(R.mipmap.wuxu));
			title4Image.setBackground(getContext().getResources().getDrawable(R.mipmap.wuxu));
			sortField = "now_rmb_price";
		}
		else if (v.getId() == R.id.today_add_title4 || v.getId() == R.id.title4_img){
    		if (increaseRangeSort == 0){
    			sortOrder = 2;
    			title4Image.setBackground(getContext().getResources().getDrawable(R.mipmap.daoxu));
    			increaseRangeSort = 1;
			}else if (increaseRangeSort == 1){
    			sortOrder = 1;
    			title4Image.setBackground(getContext().getResources().getDrawable(R.mipmap.zhengxu));
    			increaseRangeSort = 0;
			}else if (increaseRangeSort == 2){
    			title4Image.setBackground(getContext().getResources().getDrawable(R.mipmap.zhengxu));
    			increaseRangeSort = 0;
    			sortOrder = 1;
			}
    		marketValueSort = 2;
    		nowRmbPriceSort = 2;
			title2Image.setBackground(getContext().getResources().getDrawable(R.mipmap.wuxu));
			title3Image.setBackground(getContext().getResources().getDrawable(R.mipmap.wuxu));
			sortField = "increase_range";
		}
		refreshLayout.autoRefresh();
    }

    @Override
    public void getRankListResult(RankBean rankBean) {
        // Both animations are stopped because the request may have come from either gesture.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Stored on every result, so load-more compares against the latest page count.
        totalPage = rankBean.getTotalPage();
        loading = false;
        // Only an empty page that is not a load-more shows the empty view and clears the rows. An
        // empty page during load-more goes to the else branch, appends nothing and keeps the
        // earlier rows.
        if (!loadingMore && (rankBean.getList()!=null && rankBean.getList().size()==0)){
            noDataView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }else{
            noDataView.setVisibility(View.GONE);
            if (loadingMore){
                adapter.addData(rankBean.getList());
            }else {
                adapter.setNewData(rankBean.getList());
            }
        }
    }

    @Override
    public void getFollowResult(AttentionCoinBean attentionCoinBean) {
        loadAttentionList();
        if (attentionCoinBean.getIsfollow() == 1){
            ToastUtil.initToast("添加成功");
        }else if (attentionCoinBean.getIsfollow() == 0){
            ToastUtil.initToast("取消成功");
        }
    }

    /**
     * Called from getFollowResultFull. It passes the dialog title and the app-wide free-VIP flag
     * as arguments.
     */
    private void showBuyVipDialog(){
        VipRecharageDialogFragment buyVipDialog = new VipRecharageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title","仅VIP可以查看数据");
        bundle.putBoolean("show_free_vip", BaseApplication.SHOW_FREE_VIP);
        buyVipDialog.setArguments(bundle);
        buyVipDialog.show(getFragmentManager(),"buy_vip");
    }

    @Override
    public void getFollowResultFull() {
        showBuyVipDialog();
    }

    @Override
    public void onError() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        loading = false;
        if (loadingMore) {
            page--;
            loadingMore = false;
        }
    }

    @Override
    public void getAttentionListResult(QuateAttentionBean quateAttentionBean) {
        // A null answer keeps the previous list.
        if (quateAttentionBean!=null){
            attentionCoins = quateAttentionBean.getCoin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean event) {
        // Price pushes update rows in place only while this fragment is visible. Rows outside the
        // recorded visible range keep their old prices until the next reload, and the size bound
        // in the loop stops indexing past a shorter list.
        if (event.getmMsg() == AppConstants.PRICE_UPDATE) {
            if (isCurrentVisibleState()){
                LeaderBean leaderBean = (LeaderBean) event.getData();
                String coinUuid = leaderBean.getCoin_uuid();
                for (int a = firstVisiblePosition; a <= lastVisiblePosition && a < adapter.getData().size(); a++){
                    if (adapter != null && adapter.getData() != null && adapter.getData().size() != 0 && adapter.getData().get(a).getCoin_uuid().equals(coinUuid)) {
                        LeaderBean pendingLeaderBean = adapter.getData().get(a);
                        pendingLeaderBean.setIncrease_range(leaderBean.getIncrease_range());
                        pendingLeaderBean.setNow_us_price(leaderBean.getNow_us_price());
                        pendingLeaderBean.setNow_rmb_price(leaderBean.getNow_rmb_price());
                        // The "price" payload lets the adapter rebind only the price part of the
                        // row.
                        adapter.notifyItemChanged(a,"price");
                    }
                }
            }
        }else if(event.getmMsg() == AppConstants.REFRESH_LIST){
            refreshLayout.autoRefresh();
        }else if(event.getmMsg() == AppConstants.STOP_REFRESH){
            // STOP_REFRESH ends the animations without a result. If the list is empty at that
            // point, the empty view is shown.
            if (isCurrentVisibleState()){
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (adapter.getData() == null || adapter.getData().size()==0)
                    noDataView.setVisibility(View.VISIBLE);
            }
        }else if (event.getmMsg() == 1118505){
            refreshLayout.autoRefresh();
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * With no thread mode given, this handler runs on the thread that posts the event.
     */
    @Subscribe
    public void onEvent(FreshRankListBean freshRankListBean) {
		refreshLayout.autoRefresh();
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Guarded because registration happens only once the fragment first becomes visible, so a
        // view destroyed before that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Stops any running animation when the screen is left in the middle of a load.
        super.onPause();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    private void loadAttentionList() {
        // Logged-out users get no server attention list, so attentionCoins keeps whatever value it
        // had, possibly null.
        if (ComUtil.getLogin()){
            ((LeaderView.Presenter) getPresenter()).getAttentionList();
        }
    }
}
