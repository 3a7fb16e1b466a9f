/*
 * Lists the user's cards and tickets from the presenter in a pull-to-refresh list, ten per page,
 * filtered by the "type" intent extra. loadData requests the current page. getCardTicketListResult
 * then either replaces the rows, appends them when a load-more set isLoadingMore, or shows the
 * empty view. onError stops both spinners and shows the empty view. page, totalPage and
 * isLoadingMore are shared by the refresh listener and the result callback, so load-more must set
 * the flag before calling loadData. An item's use button either redeems a ticket or hands a card
 * back through EventBus or opens the membership center.
 */
package com.briratix.module_main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_main.adapter.CardTicketAdapter;
import com.briratix.module_main.presenter.VipAndCardPresenter;
import com.briratix.module_main.presenter.VipAndCardView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.event.ClickCardTicketValue;
import com.lorlavio.lib_common.bean.membership.UseCouponBean;
import com.lorlavio.lib_common.bean.membership.VipAndCardBean;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.WrapContentLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter route for this screen; init reads the "type" and "is_member_in" extras from the
 * launching Intent.
 */
@Route(path = "/main/CardTicketActivity")

/*我的卡券（开通的会员、拥有的票券）*/
public class CardTicketActivity extends BaseActivity<VipAndCardView.View, VipAndCardView.Presenter> implements VipAndCardView.View {
    private RecyclerView recyclerView;

    private SmartRefreshLayout ticketRefreshLayout;
    private View emptyView;

    private CardTicketAdapter adapter;

    /**
     * Total page count from the last response; onLoadMore requests another page only while page is
     * below it.
     */
    private int totalPage = 0;
    /**
     * One-based page index sent to the presenter; refresh resets it to 1 and load-more increments
     * it before requesting.
     */
    private int page = 1;


    /**
     * True while a load-more request is pending, so the result is appended instead of replacing
     * the list; refresh clears it.
     */
    private boolean isLoadingMore = false;
    private int placeholderCount = 0;
    /**
     * Filter from the "type" extra, default 1, passed unchanged as the third argument of every
     * list request.
     */
    private int cardType = 1;
    /**
     * When true a card's open button returns the card to the caller and closes this screen;
     * otherwise it opens the membership center.
     */
    private boolean isMemberIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_cardticket);
        // Registration lets onEventMainThread receive BaseEventBean posts on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public VipAndCardView.Presenter createPresenter() {
        return new VipAndCardPresenter(this);
    }

    @Override
    public VipAndCardView.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        showHelpCheckTop();
        hideHelpCheckTopRule();
        setHelpCheckTopTitle("我的卡券");

        // The extras are read before the first loadData, because that request sends cardType.
        cardType = getIntent().getIntExtra("type", 1);
        isMemberIn = getIntent().getBooleanExtra("is_member_in", false);

        emptyView = findViewById(R.id.rl_no_data);
        ticketRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        adapter = new CardTicketAdapter();
        adapter.setHasStableIds(true);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        loadData();

        setupListeners();
    }

    private void setupListeners() {

        setiOnclik(new IOnclik() {
            @Override
            public void onUnLike() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void Onreply() {

            }

        });

        ticketRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and page 2, page becomes 3 and is fetched; a further
                // pull at page 3 ends load-more with the no-more-data footer.
                if (page < totalPage) {
                    page++;
                    isLoadingMore = true;
                    loadData();
                } else {
                    ticketRefreshLayout.finishLoadMoreWithNoMoreData();
                    isLoadingMore = false;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing the flag before loadData makes the result replace the rows instead of
                // appending.
                isLoadingMore = false;
                page = 1;
                loadData();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the use button reacts; item type 2 is redeemed through useCoupon by its id,
                // type 1 is a card to open.
                if (view.getId() == R.id.tv_login_use) {
                    if (((VipAndCardBean.ListBean) CardTicketActivity.this.adapter.getData().get(position)).getType() == 2) {//使用
                        getPresenter().useCoupon(((VipAndCardBean.ListBean) CardTicketActivity.this.adapter.getData().get(position)).getId());
                    } else if (((VipAndCardBean.ListBean) CardTicketActivity.this.adapter.getData().get(position)).getType() == 1) {//去开通
                        // The card id and count are posted, result code 1 is reported and the
                        // screen closes; otherwise the same two values open the membership center
                        // as "card_id" and "card_numb".
                        if (isMemberIn) {
                            EventBus.getDefault().post(new ClickCardTicketValue(((VipAndCardBean.ListBean) CardTicketActivity.this.adapter.getData().get(position)).getId(), ((VipAndCardBean.ListBean) CardTicketActivity.this.adapter.getData().get(position)).getNum()));
                            setResult(1);
                            finish();
                        } else {
                            ARouter.getInstance().build("/membership/MemberShipCenterActivity").withInt("card_numb", ((VipAndCardBean.ListBean) CardTicketActivity.this.adapter.getData().get(position)).getNum()).withInt("card_id", ((VipAndCardBean.ListBean) CardTicketActivity.this.adapter.getData().get(position)).getId()).navigation();
                        }

                    }

                }

            }
        });
    }

    /**
     * Hides the empty view before each request so an earlier empty or error state does not linger
     * while loading; page size is fixed at 10.
     */
    private void loadData() {
        emptyView.setVisibility(View.GONE);
        getPresenter().getCardTicketList(
                page,
                10,
                cardType
        );
    }

    @Override
    public void getCardTicketListResult(VipAndCardBean bean) {
        // Both indicators are stopped because this one callback serves the initial load, refresh
        // and load-more.
        ticketRefreshLayout.finishLoadMore();
        ticketRefreshLayout.finishRefresh();
        totalPage = bean.getTotalPage();

        // Outside load-more, only a non-null empty list shows the empty view and clears the rows.
        // A null list takes the else branch.
        if (!isLoadingMore && bean.getList() != null && bean.getList().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.GONE);

            // A load-more page is appended to the existing rows; a first page or refresh replaces
            // them.
            if (isLoadingMore) {
                adapter.addData(bean.getList());
            } else {
                adapter.setNewData(bean.getList());
            }
        }


    }

    @Override
    public void getUseCouponResult(UseCouponBean bean) {
        // The response message is shown as a toast; the list is not reloaded after redeeming.
        ToastUtil.initToast(bean.getMessage());
    }

    /**
     * Subscriber for the EventBus registration in onCreate; events arrive but are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEventBean) {
    }

    @Override
    public void onError() {

        // Stops both spinners and shows the empty view, even when rows from earlier pages are
        // still listed.
        ticketRefreshLayout.finishLoadMore();
        ticketRefreshLayout.finishRefresh();
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running spinner when the screen leaves the foreground.
        ticketRefreshLayout.finishRefresh();
        ticketRefreshLayout.finishLoadMore();
    }
}
