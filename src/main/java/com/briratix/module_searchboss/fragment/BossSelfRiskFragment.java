/*
 * Shows a paged, pull-to-refresh list of risk entries together with a three-tier VIP purchase
 * panel that pays through the WeChat SDK. A refresh or a load-more calls loadRiskList, which asks
 * the presenter for one page of risks and for the VIP list. The presenter answers through the
 * BossRiskView.View callbacks, which fill the adapter, switch the restricted and no-data views and
 * fill the tier cards. The monitor buttons belong to the host activity and are looked up in
 * onAttach, which runs before init binds their listeners. A payment runs wxPay, then
 * getUserWxPaySuccess stores the order number and sends the request, and a later EventBus message
 * confirms that stored number through wxPayCallback, whose success reloads the list.
 */
package com.briratix.module_searchboss.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_searchboss.R;
import com.briratix.module_searchboss.activity.BossRiskWarningActivity;
import com.briratix.module_searchboss.adapter.BossSelfRiskAdapter;
import com.briratix.module_searchboss.presenter.riskpresenter.BossRiskPresenter;
import com.briratix.module_searchboss.presenter.riskpresenter.BossRiskView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.BossOtherRisk;
import com.lorlavio.lib_common.bean.BossSelfRiskBean;
import com.lorlavio.lib_common.bean.event.FreshRiskMonitorBean;
import com.lorlavio.lib_common.bean.membership.MemberShipVipBean;
import com.lorlavio.lib_common.bean.membership.PaySuccessVipMessage;
import com.lorlavio.lib_common.bean.membership.UserWxPayBean;
import com.lorlavio.lib_common.bean.membership.WxPayCallbackBean;
import com.lorlavio.lib_common.bean.search.AddRiskBean;
import com.lorlavio.lib_common.dialog.VipRecharageDialogFragment;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BossSelfRiskFragment extends BaseLazyFragment implements BossRiskView.View {
    /**
     * Views of the three tier cards, filled by getMemberShipVipDateResult; the suffixes 1 to 3
     * match vip_list positions 0 to 2, followed by the privileges, agreement and pay links.
     */
    private TextView vip1Price, vip2Price, vip3Price, vip1Discount, vip2Discount, vip3Discount, vip1Name, vip2Name, vip3Name
            , lookAllEquityText, serviceAgreementText, startPayText;
    private ImageButton freeVipButton;
    /**
     * Last VIP answer. The pay button reads the tier at selectedVipIndex from it, and it stays
     * null until the first answer, so taps before then do nothing.
     */
    private MemberShipVipBean vipBean;
    /**
     * Created in onAttach only when the host is BossRiskWarningActivity; used to check whether the
     * client is installed and to send the pay request.
     */
    private IWXAPI wxApi;
    public LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout restrictedLayout;
    private View noDataView;
    private BossSelfRiskAdapter adapter;
    /**
     * coinId is what both monitor buttons send to addRisk; riskNum and followNum are stored from
     * each list answer.
     */
    private int coinId, riskNum, followNum;
    /**
     * Argument flag: list answers switch the host's monitor buttons only when it is true.
     */
    private boolean isProjIn;
    private String uuid;
    /**
     * Set from is_monitor on each list answer (1 gives true) and flipped by each addRisk answer;
     * it decides which of the two monitor buttons is shown.
     */
    private boolean isMonitor;
    private LinearLayout monitorLayout;
    private LinearLayout monitorDoneLayout;
    private TextView monitorText, monitorDoneText, levelUpText;
    private RelativeLayout vip1Layout, vip2Layout, vip3Layout;
    /**
     * Paging state. page is the 1-based page last requested, totalPage comes from each answer, and
     * loadMore tells the result and error handlers to append and stop the load-more spinner rather
     * than replace and stop the refresh spinner.
     */
    private int totalPage = 0;
    private int page = 1;
    private boolean loadMore = false;
    /**
     * Passed with page and uuid to getRiskList.
     */
    private int type = 0;
    private int riskType = 1;
    /**
     * Index 0 to 2 into vip_list, set by the tier cards and read by the pay button.
     */
    private int selectedVipIndex = 0; //当前选择的vip索引
    /**
     * Number of the last order the server returned, kept so that the pay-result event can ask the
     * presenter to confirm that order; empty until a pay answer carries one.
     */
    private String orderNumber = "";
    /**
     * Grade from the VIP answer, passed on to the privileges page; it is "0" until the first
     * answer.
     */
    private String vipGrade = String.valueOf(0);

    /**
     * The base class hooks go through newPresenter and getViewInstance, so the presenter is a
     * BossRiskPresenter and this fragment is its view.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return getViewInstance();
    }

    /**
     * Finds the monitor buttons and their labels in the host activity rather than in this
     * fragment's layout, and creates the API object; with any other host these fields stay null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BossRiskWarningActivity) {
            BossRiskWarningActivity bossRiskWarningActivity = ((BossRiskWarningActivity) activity);
            monitorLayout = bossRiskWarningActivity.findViewById(R.id.riskmonitor_layout);
            monitorText = bossRiskWarningActivity.findViewById(R.id.riskmonitor);

            monitorDoneLayout = bossRiskWarningActivity.findViewById(R.id.riskmonitor_layout_done);
            monitorDoneText = bossRiskWarningActivity.findViewById(R.id.riskmonitor_done);
            wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        }
    }

    /**
     * Packs the arguments that init reads back under the same keys. If a key differs, init gets
     * the Bundle defaults instead: 0, false or null.
     */
    public static BossSelfRiskFragment newInstance(int riskType, String uuid, int type, boolean isProj, int coinId) {
        Bundle args = new Bundle();
        BossSelfRiskFragment fragment = new BossSelfRiskFragment();
        args.putString("uuid", uuid);
        args.putInt("risktype", riskType);
        args.putInt("type", type);
        args.putInt("coin_id", coinId);
        args.putBoolean("isProj_in", isProj);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.searchboss_fragment_boss_selfrisk;
    }

    public BossRiskView.Presenter newPresenter() {
        return new BossRiskPresenter(mContext);
    }

    public BossRiskView.View getViewInstance() {
        return this;
    }

    /**
     * Runs on the main thread for each posted BaseEventBean. Only the one message code is handled,
     * and only while the activity is alive and this fragment is visible; it confirms the stored
     * orderNumber with the server. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean b) {
        switch (b.getmMsg()) {
            case 1245185:
                if (getActivity() != null && !getActivity().isDestroyed() && isVisible()) {
                    ((BossRiskView.Presenter) getPresenter()).wxPayCallback(orderNumber);
                }
                break;
        }
    }

    /**
     * Registers with EventBus first, which onDestroyView undoes, then reads the arguments and
     * finds the views. The adapter is attached before the listeners are bound, and the free-VIP
     * button is shown only when the global flag is set.
     */
    @Override
    public void init(View view) {
        EventBus.getDefault().register(this);
        riskType = getArguments().getInt("risktype");
        type = getArguments().getInt("type");
        uuid = getArguments().getString("uuid");
        coinId = getArguments().getInt("coin_id");
        isProjIn = getArguments().getBoolean("isProj_in");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        restrictedLayout = view.findViewById(R.id.ll_restricted);
        noDataView = view.findViewById(R.id.no_data_normal);
        levelUpText = view.findViewById(R.id.tv_level_up);

        vip1Layout = view.findViewById(R.id.rl_vip1);
        vip2Layout = view.findViewById(R.id.rl_vip2);
        vip3Layout = view.findViewById(R.id.rl_vip3);
        vip1Discount = view.findViewById(R.id.tv_vip_discount1);
        vip2Discount = view.findViewById(R.id.tv_vip_discount2);
        vip3Discount = view.findViewById(R.id.tv_vip_discount3);
        vip1Name = view.findViewById(R.id.tv_vip_name1);
        vip2Name = view.findViewById(R.id.tv_vip_name2);
        vip3Name = view.findViewById(R.id.tv_vip_name3);
        vip1Price = view.findViewById(R.id.tv_vip_price1);
        vip2Price = view.findViewById(R.id.tv_vip_price2);
        vip3Price = view.findViewById(R.id.tv_vip_price3);
        lookAllEquityText = view.findViewById(R.id.look_vip_all_equity);
        serviceAgreementText = view.findViewById(R.id.tv_member_service_agreement);
        startPayText = view.findViewById(R.id.tv_start_pay);
        freeVipButton = view.findViewById(R.id.ib_get_vip_free);
        if (BaseApplication.SHOW_FREE_VIP) {
            freeVipButton.setVisibility(View.VISIBLE);
        }
        adapter = new BossSelfRiskAdapter();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        bindClickListeners();
    }

    /**
     * Opens the recharge dialog with a title and the free-VIP flag; a logged-in non-VIP reaches it
     * by tapping the monitor button.
     */
    private void showBuyVipDialog() {
        VipRecharageDialogFragment buyVipDialog = new VipRecharageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "仅VIP可以监控更多项目");
        bundle.putBoolean("show_free_vip", BaseApplication.SHOW_FREE_VIP);
        buyVipDialog.setArguments(bundle);
        buyVipDialog.show(getActivity().getSupportFragmentManager(), "buy_vip");
    }

    private void bindClickListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // loadMore is set before the check so that a later answer appends. At the last page no
            // request is sent and loading ends with no more data. For example, page 1 with
            // totalPage still 0 before any answer also stops here.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore = true;
                if (page >= totalPage)
                    refreshLayout.finishLoadMoreWithNoMoreData();
                else {
                    page++;
                    loadRiskList();
                }
            }

            // Goes back to page 1 in replace mode; onError reads loadMore to decide which spinner
            // to stop.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMore = false;
                page = 1;
                loadRiskList();
            }
        });
        // Not-monitored button: a logged-in VIP calls addRisk for coinId and posts
        // FreshRiskMonitorBean right away, before addRisk answers; a non-VIP gets the buy dialog,
        // and a logged-out user goes to login.
        monitorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ComUtil.getLogin()) {
                    //需是vip
                    if (ComUtil.isVip()) {
                        ((BossRiskView.Presenter) getPresenter()).addRisk(coinId);
                        EventBus.getDefault().post(new FreshRiskMonitorBean());
                    } else {
                        showBuyVipDialog();
                    }
                } else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }
            }
        });

        // Monitored button: the same addRisk call with no VIP check, so the VIP check applies only
        // to starting a monitor. The shown button changes in getaddRiskResult.
        monitorDoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ComUtil.getLogin()) {
                    ((BossRiskView.Presenter) getPresenter()).addRisk(coinId);
                    EventBus.getDefault().post(new FreshRiskMonitorBean());
                } else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }
            }
        });

        //会员升级
        levelUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/AccountLevelActivity").navigation();
                } else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }
            }
        });

        // Each tier card sets its own background to selected and the other two to unselected, then
        // stores its index, which the pay button uses to pick from vip_list.
        vip1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vip1Layout.setBackgroundResource(R.mipmap.vip_chongzhi_select_bg);
                vip2Layout.setBackgroundResource(R.mipmap.vip_chongzhi_unselect);
                vip3Layout.setBackgroundResource(R.mipmap.vip_chongzhi_unselect);
                selectedVipIndex = 0;
            }
        });

        vip2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vip2Layout.setBackgroundResource(R.mipmap.vip_chongzhi_select_bg);
                vip1Layout.setBackgroundResource(R.mipmap.vip_chongzhi_unselect);
                vip3Layout.setBackgroundResource(R.mipmap.vip_chongzhi_unselect);
                selectedVipIndex = 1;
            }
        });

        vip3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vip3Layout.setBackgroundResource(R.mipmap.vip_chongzhi_select_bg);
                vip1Layout.setBackgroundResource(R.mipmap.vip_chongzhi_unselect);
                vip2Layout.setBackgroundResource(R.mipmap.vip_chongzhi_unselect);
                selectedVipIndex = 2;
            }
        });
        // The privileges page requires login and receives the stored vipGrade.
        lookAllEquityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ComUtil.getLogin()) {
                    ARouter.getInstance().build("/lib_common/WebActivity").withString("url", "https://api.app.example/index.php/api/apph5/tq")
                            .withString("title", "VIP会员特权")
                            .withString("vip_grade", vipGrade)
                            .navigation();
                } else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }
            }
        });

        serviceAgreementText.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/lib_common/WebActivity").withString("url", "https://api.app.example/index.php//api/apph5/vipXy")
                                .withString("title", "示例会员服务协议").navigation();
                    }
                }

        );
        startPayText.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Requires at least three tiers, matching the three cards, so
                        // get(selectedVipIndex) stays in range. With fewer tiers, or before the
                        // VIP answer, the tap does nothing. The presenter's answer comes back in
                        // getUserWxPaySuccess.
                        if (vipBean == null || vipBean.getVip_list() == null || vipBean.getVip_list().size() <= 2)
                            return;
                        MemberShipVipBean.VipListBean vipBeanItem = vipBean.getVip_list().get(selectedVipIndex);
                        String id = vipBeanItem.getId();
                        double nowPrice = vipBeanItem.getNow_price();
                        ((BossRiskView.Presenter) getPresenter()).wxPay(id, 0, nowPrice);
                    }
                }

        );
        freeVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/discuz/ShareLinkActivity").navigation();
            }
        });
    }

    /**
     * Hides the no-data view before each request and asks for the VIP list with every page, so the
     * tier cards are refreshed on each refresh and each load-more.
     */
    private void loadRiskList() {
        noDataView.setVisibility(View.GONE);
        ((BossRiskView.Presenter) getPresenter()).getRiskList(page, type, uuid);
        ((BossRiskView.Presenter) getPresenter()).vipList(1);
    }

    /**
     * The first lazy show calls autoRefresh, which runs onRefresh and so the first page load.
     */
    @Override
    public void onFragmentFirst() {
        refreshLayout.autoRefresh();
    }

    /**
     * Stops both spinners because either one may be running, then stores the paging and monitor
     * state before filling the list.
     */
    @Override
    public void getRiskListResult(BossSelfRiskBean bean) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        totalPage = bean.getTotalPage();
        if (bean.getIs_monitor() == 1) {
            isMonitor = true;
        } else {
            isMonitor = false;
        }
        riskNum = bean.getRisk_num();
        followNum = bean.getFollow_num();
        System.out.println("上面is_monitor====" + isMonitor);
        // The host buttons are switched only for the project entry point. Each state shows exactly
        // one of the two buttons and its label.
        if (isProjIn) {
            if (isMonitor) {
                monitorLayout.setVisibility(View.GONE);
                monitorText.setVisibility(View.GONE);
                monitorDoneLayout.setVisibility(View.VISIBLE);
                monitorDoneText.setVisibility(View.VISIBLE);
            } else {
                monitorDoneLayout.setVisibility(View.GONE);
                monitorDoneText.setVisibility(View.GONE);
                monitorLayout.setVisibility(View.VISIBLE);
                monitorText.setVisibility(View.VISIBLE);
            }
        }
        // A risk_look_num of 0 shows the restricted layout and leaves the list as it is; any other
        // value hides it and fills the list.
        if (bean.getRisk_look_num() == 0) {
            restrictedLayout.setVisibility(View.VISIBLE);
        } else {
            restrictedLayout.setVisibility(View.GONE);
            // Outside load more, an empty but non-null list clears the adapter. A null list goes
            // to the else branch.
            if (!loadMore && bean.getList() != null && bean.getList().size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            } else {
                noDataView.setVisibility(View.GONE);
                // Appends on load-more and replaces otherwise; a null list here is handed straight
                // to the adapter.
                if (loadMore) {
                    adapter.addData(bean.getList());
                } else {
                    adapter.setNewData(bean.getList());
                }
            }
        }
    }

    @Override
    public void getOtherRiskResult(BossOtherRisk bean) {

    }

    /**
     * Flips isMonitor without reading the answer, so the shown button follows the number of
     * addRisk answers. For example, a monitored item shows the not-monitored button after one
     * answer.
     */
    @Override
    public void getaddRiskResult(AddRiskBean bean) {
        isMonitor = !isMonitor;
        System.out.println("下面is_monitor====" + isMonitor);

        if (isMonitor) {
            monitorLayout.setVisibility(View.GONE);
            monitorText.setVisibility(View.GONE);
            monitorDoneLayout.setVisibility(View.VISIBLE);
            monitorDoneText.setVisibility(View.VISIBLE);
        } else {
            monitorDoneLayout.setVisibility(View.GONE);
            monitorDoneText.setVisibility(View.GONE);
            monitorLayout.setVisibility(View.VISIBLE);
            monitorText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String msg) {
        // Only one of the two calls made on success happens here, chosen by loadMore. The no-data
        // view stays hidden after an error, and a failed load-more steps page back.
        if (loadMore) {
            page--;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Stores the answer even when it is null, which makes later pay taps do nothing. The cards are
     * filled only when there are at least three tiers, and each price is cut to an int, so 199.9
     * shows as 199.
     */
    @Override
    public void getMemberShipVipDateResult(MemberShipVipBean bean) {
        vipBean = bean;
        if (bean == null)
            return;
        vipGrade = bean.getVip_grade();
        List<MemberShipVipBean.VipListBean> data = bean.getVip_list();
        if (data == null || data.size() <= 2) {
            return;
        }
        MemberShipVipBean.VipListBean vip1 = data.get(0);
        vip1Name.setText(vip1.getTitle());
        vip1Price.setText((int) vip1.getNow_price() + "");
        vip1Discount.setText(vip1.getDiscount() + "");

        MemberShipVipBean.VipListBean vip2 = data.get(1);
        vip2Name.setText(vip2.getTitle());
        vip2Price.setText((int) vip2.getNow_price() + "");
        vip2Discount.setText(vip2.getDiscount() + "");

        MemberShipVipBean.VipListBean vip3 = data.get(2);
        vip3Name.setText(vip3.getTitle());
        vip3Price.setText((int) vip3.getNow_price() + "");
        vip3Discount.setText(vip3.getDiscount() + "");
    }

    @Override
    public void getUserWxPaySuccess(UserWxPayBean bean) {
        if (bean == null) return;
        // Keeps the order number only when it is present and non-empty; an answer without one
        // leaves the previous number for the confirm call.
        if (bean.getOrder_info() != null && !TextUtils.isEmpty(bean.getOrder_info().getNumbers())) { //订单号
            orderNumber = bean.getOrder_info().getNumbers();
        }
        if (bean.getPay_info() == null)
            return;
        // When wxApi.isWXAppInstalled() is false, the user sees the not-installed toast and no request is sent.
        // orderNumber has already been updated by then.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.initToast("您尚未安装微信客户端");
            return;
        }
        // Copies every pay_info field into the SDK request one by one and sends it; the payment
        // outcome comes back as the EventBus message handled above.
        PayReq req = new PayReq();
        req.appId = bean.getPay_info().getAppid();
        req.partnerId = bean.getPay_info().getPartnerid();
        req.prepayId = bean.getPay_info().getPrepayid();
        req.packageValue = bean.getPay_info().getPackageX();
        req.nonceStr = bean.getPay_info().getNoncestr();
        req.timeStamp = bean.getPay_info().getTimestamp();
        req.sign = bean.getPay_info().getSign();
        wxApi.sendReq(req);


    }

    @Override
    public void getUserWxPayFaile() {

    }

    /**
     * Goes back to page 1 in replace mode and reloads both the list and the VIP tiers, then posts
     * PaySuccessVipMessage for other subscribers.
     */
    @Override
    public void getwxPayCallbackSuccess(WxPayCallbackBean bean) {
        loadMore = false;
        page = 1;
        loadRiskList(); //支付成功之后刷新支付信息
        EventBus.getDefault().post(new PaySuccessVipMessage());
    }

    @Override
    public void getwxPayCallbackFaile() {

    }

    /**
     * Shows a dialog with the given text, which closes on the cancel area or on a touch outside
     * it.
     */
    private void showHelpDialog(String desString) {
        Dialog bottomDialog = new Dialog(mContext, R.style.dialog);
        bottomDialog.setContentView(R.layout.dialog_help_check_info_pop);
        TextView tv_dialog_des = (TextView) bottomDialog.findViewById(R.id.tv_dialog_des);
        RelativeLayout rl_cancel = (RelativeLayout) bottomDialog.findViewById(R.id.rl_cancel);
        tv_dialog_des.setText(desString);
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
    }

    /**
     * Paired with the register in init, so events stop reaching this fragment once its view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
