/*
 * Shows a paged 24-hour list of top-rising or top-falling coins with pull-to-refresh and
 * load-more, lets the user follow or unfollow a coin by long-press, and patches visible prices
 * from broadcast events. requestRiseList asks the presenter for the list, and the answer comes
 * back through getRankListResult. That method uses the shared page fields and the loadingMore flag
 * to decide between replacing and appending rows. For a logged-in user each list request also
 * fetches the followed coins into attentionCoins, which the long-press check reads. Follow changes
 * go to the server through the presenter when logged in and to the local database otherwise. Both
 * paths broadcast a follow-changed event.
 */
package com.briratix.module_quate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuoteChangeFragment extends BaseLazyFragment implements LeaderView.View {
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    public MyRefreshHeader refreshHeader;
    public LinearLayoutManager layoutManager;
    private LeaderAdapter leaderAdapter;
    /**
     * Followed coins from the server for a logged-in user, set by getAttentionListResult; it stays
     * null until the first answer arrives, and while it is null a logged-in long-press shows no
     * popup.
     */
    private List<LeaderBean> attentionCoins;
    private View noDataView;
    private PopupWindowList popupWindowList;
    private int sortType = 1;//1->涨  2->跌
    /**
     * This is the window that price updates scan, from firstVisiblePosition through
     * lastVisiblePosition inclusive. Until the first scroll-state change it covers rows 0 to 8.
     */
    private int firstVisiblePosition = 0, lastVisiblePosition = 8;
    /**
     * Page count from the last rank result; load-more fetches the next page only while currentPage
     * is below it, so with the initial 0 a load-more before any result just ends with the
     * no-more-data footer.
     */
    private int totalPages = 0;//总页数
    private int currentPage = 1;//当前页
    /**
     * Set by the load-more listener before its request and cleared by refresh; getRankListResult
     * reads it to append a page instead of replacing the list.
     */
    private boolean loadingMore = false;//是否加载更多

    private String[] tabTitles = new String[2];

    @Override
    public BasePresenter createPresenter() {
        return createLeaderPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return getLeaderView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.quate_fragment_quatechange;
    }

    public LeaderView.Presenter createLeaderPresenter() {
        return new LeaderPresenter(getContext());
    }

    public LeaderView.View getLeaderView() {
        return this;
    }

    @Override
    public void init(View view) {
        // Registered here and unregistered in onDestroyView, so price-update and refresh events
        // are received for the life of the view.
        EventBus.getDefault().register(this);
        // Tab order matters: the tab listener maps position 0 to sortType 1 and every other
        // position to sortType 2.
        tabTitles[0] = "24h涨幅榜TOP10";
        tabTitles[1] = "24h跌幅榜TOP10";
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        noDataView = (View) view.findViewById(R.id.no_data);
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no data; rows arrive through setNewData or addData in getRankListResult.
        leaderAdapter = new LeaderAdapter(null);
        recyclerView.setAdapter(leaderAdapter);

        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        refreshHeader = new MyRefreshHeader(getContext());
        onClick();
    }

    private void onClick() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and clears loadingMore, so its result replaces the
                // rows rather than appending them.
                loadingMore = false;
                currentPage = 1;
                requestRiseList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPages 3 and currentPage 2, this moves to page 3 and the
                // result is appended; at page 3 it shows the no-more-data footer instead.
                if (currentPage < totalPages) {
                    currentPage++;
                    loadingMore = true;
                    requestRiseList();
                } else {
                    QuoteChangeFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                    loadingMore = false;
                }
            }

        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    sortType = 1;
                } else {
                    sortType = 2;
                }
                // autoRefresh shows the indicator and runs the refresh listener, which resets to
                // page 1; the list is then requested for the new sortType.
                refreshLayout.autoRefresh();
                requestRiseList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        leaderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), ProjectDetailActivity.class);
                Bundle bundle = new Bundle();
                // The tapped row's bean is passed whole under the "coin" key, so it must stay
                // Serializable for the detail screen to receive it.
                bundle.putSerializable("coin", leaderAdapter.getData().get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        leaderAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                TextView symbol = (TextView) view.findViewById(R.id.symbol);
                // The popup choice depends on follow state: logged-in users are matched by coin
                // uuid against the cached server list, guests against the local database.
                if (ComUtil.getLogin()) {
                    String uuid = leaderAdapter.getData().get(position).getCoin_uuid();
                    // Without a cached list no popup appears, yet the long-press is still consumed
                    // by returning true.
                    if (attentionCoins != null) {
                        boolean isRemove = false;
                        for (LeaderBean leader : attentionCoins) {
                            if (leader.getCoin_uuid().equals(uuid)) {
                                isRemove = true;
                                break;
                            }
                        }
                        if (isRemove) {
                            showFollowPopup(symbol, position, false);
                        } else {
                            showFollowPopup(symbol, position, true);
                        }
                    }
                } else {
                    List<CoinBean2> localCoins = SQLiteUtils.getInstance().getCoinsByName(leaderAdapter.getData().get(position).getCoin_uuid());
                    // A null or empty local result means the coin is not stored yet, so the add
                    // option is offered.
                    if (localCoins == null || localCoins.size() == 0) {
                        showFollowPopup(symbol, position, true);
                    } else {
                        showFollowPopup(symbol, position, false);
                    }
                }
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    // Updated on each scroll-state change rather than in onScrolled, so price
                    // events scan the rows visible at the latest state change.
                    lastVisiblePosition = linearManager.findLastVisibleItemPosition();
                    firstVisiblePosition = linearManager.findFirstVisibleItemPosition();
                }
            }

        });

    }


    /**
     * When addFollow is true the popup offers to add a follow; when false it offers to cancel one.
     */
    private void showFollowPopup(View view, int position, boolean addFollow) {
        // Inflates a single TextView as the popup content; tapping it applies the follow change
        // chosen by addFollow.
        TextView textView = (TextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.attention_coin_layout, null);
        PopupWindow popupWindow = new CommonPopupWindow.Builder(getContext())
                .setContentView(textView).setText(addFollow ? "添加关注" : "取消关注").setSize(-2,
                        -2).setAnimationStyle(com.lorlavio.lib_common.R.style.AnimDown)
                .setTouchable(true).build();

        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Places the popup above and right of the symbol. Example: a symbol at window x 100, y 500
        // with height 30 puts the popup corner at 120, 430.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                location[0] + 20, location[1] - view.getHeight() - 40);
        popupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is read at tap time through the captured position, so the bean used is
                // whatever the adapter holds at that index when the popup is tapped.
                final LeaderBean bean =
                        leaderAdapter.getData().get(position);
                // The local entity copies the list fields; only the guest branch below writes it
                // to or deletes it from the database.
                CoinBean2 localCoin = new CoinBean2();
                localCoin.setCoinUuid(bean.getCoin_uuid());
                localCoin.setName(bean.getName());
                localCoin.setSymbol(bean.getSymbol());
                localCoin.setNameEn(bean.getName_en());
                localCoin.setCoverPic(bean.getCover_pic());
                localCoin.setMarketValue(bean.getUsd_market_value());
                localCoin.setNowUsPrice(bean.getNow_us_price());
                localCoin.setNowRmbPrice(bean.getNow_rmb_price());
                localCoin.setIncreaseRange(bean.getIncrease_range());
                if (ComUtil.getLogin()) {
                    //1: 添加关注  2: 取消关注
                    if (addFollow) {
                        ((LeaderView.Presenter) getPresenter()).addCoinFollow(bean.getCoin_uuid(), 1);
                    } else {
                        ((LeaderView.Presenter) getPresenter()).addCoinFollow(bean.getCoin_uuid(), 2);
                    }
                } else {
                    if (addFollow) {
                        //添加
                        SQLiteUtils.getInstance().insertCoin(localCoin);
                        ToastUtil.initToast("添加成功");
                    } else {
                        SQLiteUtils.getInstance().deleteCoinByName(localCoin);
                        ToastUtil.initToast("取消成功");
                    }

                }
                // Posted on both paths; on the logged-in path the server answer arrives later
                // through getFollowResult.
                EventBus.getDefault().post(new BaseEventBean(AppConstants.FOLLOW_CHANGED));
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Each list request also refreshes the followed list for logged-in users, so the long-press
     * check sees current data.
     */
    private void requestRiseList() {
        ((LeaderView.Presenter) getPresenter()).getRiseList(sortType);
        requestAttentionList();
    }

    @Override
    public void onFragmentFirst() {
        // autoRefresh runs the refresh listener, which loads page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void getRankListResult(RankBean rankBean) {
        // Both indicators are ended whichever gesture started the request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Stored for the page check in the load-more listener.
        totalPages = rankBean.getTotalPage();
        // Outside load-more, a non-null empty list clears the rows and shows the empty view.
        if (!loadingMore && rankBean.getList() != null && rankBean.getList().size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            leaderAdapter.getData().clear();
            leaderAdapter.notifyDataSetChanged();
        } else {
            noDataView.setVisibility(View.GONE);
            if (loadingMore) {
                leaderAdapter.addData(rankBean.getList());
            } else {
                leaderAdapter.setNewData(rankBean.getList());
            }
        }
    }

    @Override
    public void getFollowResult(AttentionCoinBean attentionCoinBean) {
        // Refetches the followed list so attentionCoins reflects the change before the next
        // long-press; an isfollow value other than 1 or 0 shows no toast.
        requestAttentionList();
        if (attentionCoinBean.getIsfollow() == 1) {
            ToastUtil.initToast("添加成功");
        } else if (attentionCoinBean.getIsfollow() == 0) {
            ToastUtil.initToast("取消成功");
        }

    }

    private void showBuyVipDialog() {
        VipRecharageDialogFragment buyVipDialog = new VipRecharageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "仅VIP可以查看数据");
        bundle.putBoolean("show_free_vip", BaseApplication.SHOW_FREE_VIP);
        buyVipDialog.setArguments(bundle);
        buyVipDialog.show(getFragmentManager(), "buy_vip");
    }

    @Override
    public void getFollowResultFull() {
        // The presenter signals this case instead of a follow result, and this screen answers with
        // the VIP purchase dialog.
        showBuyVipDialog();
    }


    @Override
    public void onError() {
        // Only the indicators are ended; currentPage and loadingMore keep the values set before
        // the failed request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void getAttentionListResult(QuateAttentionBean quateAttentionBean) {
        if (quateAttentionBean != null) {
            // A null response keeps the previously cached list.
            attentionCoins = quateAttentionBean.getCoin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEventBean) {
        if (baseEventBean.getmMsg() == AppConstants.EVENT_PRICE_UPDATE) {
            // Rows are patched only while the base class reports the fragment visible, and only
            // inside the first-to-last visible window.
            if (isCurrentVisibleState()) {
                LeaderBean leader = (LeaderBean) baseEventBean.getData();
                String uuid = leader.getCoin_uuid();
                // Example: a window of 0 to 8 with 5 rows loaded checks rows 0 to 4; the bounds
                // test also skips -1, which the layout manager returns as a position when nothing
                // is visible.
                for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                    if (leaderAdapter != null && leaderAdapter.getData() != null &&
                            leaderAdapter.getData().size() != 0 && i >= 0 && i < leaderAdapter.getData().size()) {
                        if (leaderAdapter.getData().get(i).getCoin_uuid().equals(uuid)) {
                            LeaderBean coin = leaderAdapter.getData().get(i);
                            coin.setIncrease_range(leader.getIncrease_range());
                            coin.setNow_us_price(leader.getNow_us_price());
                            coin.setNow_rmb_price(leader.getNow_rmb_price());
                            // Sends a "price" payload with the change notification for the adapter
                            // to use when rebinding the row.
                            leaderAdapter.notifyItemChanged(i, "price");
                        }
                    }
                }
            }
        } else if (baseEventBean.getmMsg() == AppConstants.EVENT_REFRESH) {
            // A refresh event runs the same path as pull-to-refresh.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any running indicator so none keeps spinning while the fragment is paused
        // mid-request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown, matching the registration in init.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void requestAttentionList() {
        // Guests keep follows locally, so the server list is fetched only when logged in.
        if (ComUtil.getLogin()) {
            ((LeaderView.Presenter) getPresenter()).getAttentionList();
        }
    }

}
