/*
 * Shows the user's order list with pull-to-refresh and paging, and lets an order that carries
 * payment info be paid through the WeChat SDK. init builds the RecyclerView and calls loadOrders,
 * which asks the presenter for one page of ten orders. The presenter answers through
 * getPayOrderListSuccess or getPayOrderListFaile, which stop the refresh indicators and either
 * replace or append rows. page, totalPage and loadingMore are shared between the refresh listener
 * and these callbacks, so loadingMore must be set before loadOrders runs. An EventBus event with
 * one specific tag starts a new refresh from the top.
 */
package com.briratix.module_membership.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_membership.R;
import com.briratix.module_membership.mvp.MembershipContract;
import com.briratix.module_membership.mvp.MembershipPresenter;
import com.briratix.module_membership.adapter.PayOrderListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.WebActivity;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.membership.MemberShipSVipBean;
import com.lorlavio.lib_common.bean.membership.MemberShipVipBean;
import com.lorlavio.lib_common.bean.membership.PayOrderListBean;
import com.lorlavio.lib_common.bean.membership.UserWxPayBean;
import com.lorlavio.lib_common.bean.membership.WxPayCallbackBean;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/membership/PayOrderListActivity")
public class PayOrderListActivity extends BaseActivity<MembershipContract.MembershipView, MembershipContract.Presenter> implements MembershipContract.MembershipView {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PayOrderListAdapter adapter;
    private RelativeLayout noDataLayout;
    private int unusedCount;
    /**
     * totalPage comes from the last successful response; page is 1-based and is the page most
     * recently requested.
     */
    private int totalPage = 0, page = 1;
    private boolean initialized = false;
    private boolean loading = false;
    private int loadCount = 0;
    /**
     * True while a load-more request is in flight; the result callbacks use it to choose between
     * appending and replacing rows, and to roll back page on failure.
     */
    private boolean loadingMore = false;
    private int clickedPosition = 0;
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_payorder);
        // Registration is what lets onEventMainThread receive BaseEventBean events posted
        // elsewhere.
        EventBus.getDefault().register(this);
        hideSearch();
        showHelpCheckTop();
        setHelpCheckTopRuleColor(R.color.color_FF333333);
        setHelpCheckRuleTitle("开发票");
        setHelpCheckTopTitle("我的订单");
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    @Override
    public MembershipContract.Presenter createPresenter() {
        return new MembershipPresenter(this);
    }

    @Override
    public MembershipContract.MembershipView createView() {
        return this;
    }

    @Override
    public void init() {
        noDataLayout = (RelativeLayout) findViewById(R.id.rl_no_data);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new PayOrderListAdapter();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        // The first page is requested before the listeners are attached, using page 1 from the
        // field's initial value.
        loadOrders();
        setListeners();
    }

    private void setListeners() {
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void OnClickRight() {
                Intent intent = new Intent(PayOrderListActivity.this, WebActivity.class);
                intent.putExtra("url", "https://api.invoice-service.example/index.php/api/apph5/invoice");
                intent.putExtra("title", "申请发票");
                startActivity(intent);
            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void Onreply() {

            }

            @Override
            public void onUnLike() {

            }
        });
        help_check_top_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1 and clears loadingMore, so the success
                // callback replaces the list instead of appending to it.
                loadingMore = false;
                page = 1;
                loadOrders();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With totalPage 3, page 2 requests page 3; once page is 3 no request is made and
                // the indicator is stopped at once, since no success callback would stop it.
                if (page < totalPage) {
                    page++;
                    loadingMore = true;
                    loadOrders();
                } else {
                    PayOrderListActivity.this.refreshLayout.finishLoadMore();
                    loadingMore = false;
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                clickedPosition = position;
                System.out.println("position=======" + position);
                if (view.getId() == R.id.tv_order_pay) {
                    // Rows without pay_info ignore the pay button; only rows that carry it build a
                    // payment request.
                    if (((PayOrderListBean.ListBean) adapter.getData().get(position)).getPay_info() != null) {
                        if (!wxApi.isWXAppInstalled()) {
                            ToastUtil.initToast("您尚未安装微信客户端");
                            return;
                        } else {
                            // Every field of the PayReq is copied from the row's pay_info as
                            // returned by the server; the result of the payment is not handled
                            // here.
                            PayReq req = new PayReq();
                            req.appId = ((PayOrderListBean.ListBean) adapter.getData().get(position)).getPay_info().getAppid();
                            req.partnerId = ((PayOrderListBean.ListBean) adapter.getData().get(position)).getPay_info().getPartnerid();
                            req.prepayId = ((PayOrderListBean.ListBean) adapter.getData().get(position)).getPay_info().getPrepayid();
                            req.packageValue = ((PayOrderListBean.ListBean) adapter.getData().get(position)).getPay_info().getPackageX();
                            req.nonceStr = ((PayOrderListBean.ListBean) adapter.getData().get(position)).getPay_info().getNoncestr();
                            req.timeStamp = ((PayOrderListBean.ListBean) adapter.getData().get(position)).getPay_info().getTimestamp();
                            req.sign = ((PayOrderListBean.ListBean) adapter.getData().get(position)).getPay_info().getSign();
                            wxApi.sendReq(req);
                        }
                    }
                }
            }
        });
    }

    private void loadOrders() {
        // The no-data view is hidden while loading, so it only reappears when a response really
        // has an empty list.
        noDataLayout.setVisibility(View.GONE);
        loading = true;
        // Page size is fixed at 10; the server's totalPage is what bounds paging in onLoadMore.
        getPresenter().requestPayOrderList(page, 10, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping both indicators here keeps them from spinning when the page is left with a
        // request still pending.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getMemberShipVipDateResult(MemberShipVipBean memberShipVipbean) {

    }

    @Override
    public void getMemberShipVipDateFaile() {

    }

    @Override
    public void getMemberShipSVipDateResult(MemberShipSVipBean memberShipSVipBean) {

    }

    @Override
    public void getMemberShipSVipDateFaile() {

    }

    @Override
    public void getUserWxPaySuccess(UserWxPayBean userWxPayBean) {

    }

    @Override
    public void getUserWxPayFaile() {

    }

    @Override
    public void getwxPayCallbackSuccess(WxPayCallbackBean wxPayCallbackBean) {

    }

    @Override
    public void getwxPayCallbackFaile() {

    }

    @Override
    public void getPayOrderListSuccess(PayOrderListBean bean) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // totalPage is updated on every success, so a refresh can change how far load-more may go.
        totalPage = bean.getTotalPage();
        // Outside load-more, only a non-null empty list shows the no-data view and clears the rows.
        // A null list falls through to the else branch.
        if (!loadingMore && bean.getList() != null && bean.getList().size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            noDataLayout.setVisibility(View.GONE);
            // During load-more the new page is appended, and a null list adds nothing; otherwise
            // the rows are replaced wholesale with the first page.
            if (loadingMore) {
                if (bean.getList() != null) {
                    adapter.addData(bean.getList());
                }
            } else {
                adapter.setNewData(bean.getList());
            }
        }
    }

    @Override
    public void getPayOrderListFaile() {
        // Load-more had already incremented page, so it is stepped back; for example a failed
        // request for page 3 leaves page at 2 so the next load-more retries page 3.
        if (loadingMore) {
            page--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEvent) {
        int Tag = baseEvent.getmMsg();
        switch (Tag) {
            // Refreshes the list and scrolls it back to the top
            case 1245186:
                if (PayOrderListActivity.this != null) {
                    if (adapter != null && refreshLayout != null) {
                        // autoRefresh goes through onRefresh, so it resets page to 1 and reloads
                        // before the list is scrolled back to the top.
                        refreshLayout.autoRefresh();
                        recyclerView.scrollToPosition(0);
                    }
                }
                break;
        }
    }

}
