/*
 * Shows a paged list of risk records for the subject given by a uuid, next to a three-plan
 * membership panel that is paid through WeChat. When the fragment is first shown, autoRefresh runs
 * the refresh listener, which resets to page 1 and calls requestData. requestData asks the
 * presenter for one risk page and for the plan list, and the presenter answers through the
 * BossRiskView.View callbacks below. The refresh listener, getOtherRiskResult and onError all
 * share the paging state in currentPage, totalPage and loadingMore. For payment, the pay button
 * sends the selected plan to wxPay, and getUserWxPaySuccess stores the order number and opens
 * WeChat; a later EventBus message asks the presenter to confirm that order, and confirmation
 * reloads the data and broadcasts PaySuccessVipMessage.
 */
package com.briratix.module_searchboss.fragment;

import android.app.Activity;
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
import com.briratix.module_searchboss.adapter.BossOtherRiskAdapter;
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
import com.lorlavio.lib_common.bean.membership.MemberShipVipBean;
import com.lorlavio.lib_common.bean.membership.PaySuccessVipMessage;
import com.lorlavio.lib_common.bean.membership.UserWxPayBean;
import com.lorlavio.lib_common.bean.membership.WxPayCallbackBean;
import com.lorlavio.lib_common.bean.search.AddRiskBean;
import com.lorlavio.lib_common.decoration.Bottom_SpacesItemDecoration;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * createPresenter returns a BossRiskPresenter and createView returns this fragment, so the
 * presenter's results arrive in the callback methods of this class.
 */
public class BossAroundRiskFragment extends BaseLazyFragment implements BossRiskView.View {
    public LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    private View noDataView;
    private LinearLayout restrictedLayout;

    private BossOtherRiskAdapter riskAdapter;


    /**
     * Starts at 0, so a load-more before any result arrives hits currentPage (1) >= totalPage (0)
     * and finishes with no more data instead of sending a request.
     */
    private int totalPage = 0;
    /**
     * One-based page index; getOtherRiskResult overwrites it with the page number the server
     * reports.
     */
    private int currentPage = 1;
    /**
     * Chooses between appending and replacing in getOtherRiskResult, and tells onError whether to
     * roll back a page that was bumped.
     */
    private boolean loadingMore = false;
    private String uuid;
    /**
     * riskType is filled from the "type" argument and is the value sent to getOtherRisk; riskKind
     * below is filled from the "risktype" argument.
     */
    private int riskType = 0;
    private int riskKind = 2;

    /**
     * Bundle keys must match those read in init; the first parameter is stored under "risktype"
     * and the third under "type", so callers must keep that order.
     */
    public static BossAroundRiskFragment newInstance(int riskKind, String uuid, int type,boolean isProj_in) {
        Bundle bundle = new Bundle();
        BossAroundRiskFragment bossOtherRiskFragment = new BossAroundRiskFragment();
        bundle.putString("uuid", uuid);
        bundle.putInt("risktype", riskKind);
        bundle.putInt("type", type);
        bundle.putBoolean("isProj_in",isProj_in);
        bossOtherRiskFragment.setArguments(bundle);
        return bossOtherRiskFragment;
    }

    private boolean projectIn;

    //==============会员tab相关=====
    //vip
    private RelativeLayout vip1Layout, vip2Layout, vip3Layout;
    private TextView vipName1View, vipName2View, vipName3View;
    private TextView vipPrice1View, vipPrice2View, vipPrice3View;
    private TextView discount1View, discount2View, discount3View;
    private TextView levelUpView;
    private TextView lookVipEquityView ;
    private TextView memberAgreementView ;
    private TextView startPayView;
    private ImageButton getFreeVipButton;

    private MemberShipVipBean vipInfo;
    /**
     * Index 0 to 2 into the plan list, set by the three plan tabs; it stays 0 if the user pays
     * without picking a tab.
     */
    private int selectedVipIndex = 0;
    /**
     * Empty until getUserWxPaySuccess stores a server order number; that number is what the event
     * handler sends for confirmation.
     */
    private String orderNumber = "";
    private IWXAPI wxApi;
    /**
     * Stays "0" until a plan list arrives, and is passed to the privilege web page.
     */
    private String vipGrade = "0";

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return getRiskView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created on attach so it already exists when getUserWxPaySuccess checks that WeChat is
        // installed and sends the pay request.
        wxApi = WXAPIFactory.createWXAPI(activity,
                "YOUR_WECHAT_APP_ID");
    }

    @Override
    public int getLayoutId() {
        return R.layout.searchboss_fragment_boss_around;
    }

    public BossRiskView.Presenter buildPresenter() {
        return new BossRiskPresenter(mContext);
    }

    public BossRiskView.View getRiskView() {
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEventBean) {
        // Acts only on one message code, and only while this fragment is visible and its activity
        // is alive, so an instance that is not visible does not send its own confirmation. It
        // confirms whatever orderNumber the last pay request stored.
        if (baseEventBean.getmMsg() == 1245185 && getActivity() != null && !getActivity().isDestroyed() && isVisible()) {
            ((BossRiskView.Presenter) getPresenter()).wxPayCallback(orderNumber);
        }
    }

    @Override
    public void init(View view) {


        // Paired with the unregister in onDestroyView; EventBus rejects a second registration of
        // the same subscriber.
        EventBus.getDefault().register(this);
        // The arguments must exist, so the fragment has to be built through newInstance; otherwise
        // getArguments() returns null here.
        riskKind = getArguments().getInt("risktype");
        riskType = getArguments().getInt("type");
        uuid = getArguments().getString("uuid");
        projectIn = getArguments().getBoolean("isProj_in",false);


        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);
        restrictedLayout = view.findViewById(R.id.ll_restricted);

        riskAdapter = new BossOtherRiskAdapter();

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new Bottom_SpacesItemDecoration(ComUtil.dip2px(8.0F)));
        recyclerView.setAdapter(riskAdapter);



        /**初始化各种view*/

        levelUpView = view.findViewById(R.id.tv_level_up);
        vip1Layout = view.findViewById(R.id.rl_vip1);
        vip2Layout = view.findViewById(R.id.rl_vip2);
        vip3Layout = view.findViewById(R.id.rl_vip3);

        discount1View = view.findViewById(R.id.tv_vip_discount1);
        discount2View = view.findViewById(R.id.tv_vip_discount2);
        discount3View = view.findViewById(R.id.tv_vip_discount3);

        vipName1View = view.findViewById(R.id.tv_vip_name1);
        vipName2View = view.findViewById(R.id.tv_vip_name2);
        vipName3View = view.findViewById(R.id.tv_vip_name3);

        vipPrice1View = view.findViewById(R.id.tv_vip_price1);
        vipPrice2View = view.findViewById(R.id.tv_vip_price2);
        vipPrice3View = view.findViewById(R.id.tv_vip_price3);

        lookVipEquityView = view.findViewById(R.id.look_vip_all_equity);
        memberAgreementView = view.findViewById(R.id.tv_member_service_agreement);

        startPayView = view.findViewById(R.id.tv_start_pay);
        getFreeVipButton = view.findViewById(R.id.ib_get_vip_free);


        // The free-VIP button is only made visible when the global flag is set; otherwise it keeps
        // the visibility set in the layout.
        if (BaseApplication.SHOW_FREE_VIP){
            getFreeVipButton.setVisibility(View.VISIBLE);
        }
        setupListeners();
    }

    private void setupListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The flag is set before the end check. For example, with currentPage 3 and
                // totalPage 3 no request is sent and the footer shows no more data.
                loadingMore = true;
                if (currentPage >= totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // The page is bumped before the request; if the request fails, onError
                    // decrements it again.
                    currentPage++;
                    requestData();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing the flag makes the next result replace the list instead of appending to
                // it.
                loadingMore = false;
                // 下拉刷新从第一页重新加载
                currentPage = 1;
                requestData();
            }
        });

        //vip tab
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

        lookVipEquityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logged-in users reach the privilege page, which receives the current
                // vipGrade; everyone else is sent to login.
                if (ComUtil.getLogin()){
                    ARouter.getInstance().build("/lib_common/WebActivity").
                            withString("url", "https://api.app.example/index.php/api/apph5/tq").
                            withString("title", "VIP会员特权").
                            withString("vip_grade", vipGrade).navigation();
                }else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }

            }
        });

        memberAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/lib_common/WebActivity").
                        withString("url", "https://api.app.example/index.php//api/apph5/vipXy").
                        withString("title", "示例会员服务协议").navigation();
            }
        });

        startPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same at-least-three-plans condition that getMemberShipVipDateResult uses to fill
                // the tabs, so selectedVipIndex 0 to 2 is always a valid index here. Tapping
                // before the plans load does nothing.
                if (vipInfo != null && vipInfo.getVip_list() != null && vipInfo.getVip_list().size() > 2){
                    MemberShipVipBean.VipListBean vipBean = vipInfo.getVip_list().get(selectedVipIndex);
                    String goodsId = vipBean.getId();
                    double goodsPrice = vipBean.getNow_price();
                    ((BossRiskView.Presenter) getPresenter()).wxPay(goodsId, 0, goodsPrice);
                }
            }
        });

        getFreeVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/discuz/ShareLinkActivity").navigation();
            }
        });

        levelUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ComUtil.getLogin()){
                    ARouter.getInstance().build("/main/AccountLevelActivity").navigation();
                }else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }
            }
        });


    }

    /**
     * Sends two independent requests, so every refresh and every load-more also reloads the plan
     * list. The empty view is hidden until the new page decides whether to show it.
     */
    private void requestData() {
        noDataView.setVisibility(View.GONE);
        ((BossRiskView.Presenter) getPresenter()).getOtherRisk(currentPage, riskType, uuid);
        ((BossRiskView.Presenter) getPresenter()).vipList(1);
    }


    @Override
    public void onFragmentFirst() {
        // autoRefresh triggers onRefresh, so the first load takes the same path as a manual
        // pull-to-refresh.
        refreshLayout.autoRefresh();
    }

    @Override
    public void getRiskListResult(BossSelfRiskBean result) {

    }

    @Override
    public void getOtherRiskResult(BossOtherRisk result) {
        // Both finish calls are made because a response may answer either a refresh or a
        // load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // The server sends the page number as a string; a non-numeric value makes parseInt throw.
        currentPage = Integer.parseInt(result.getCurrentPage());
        totalPage = result.getTotalPage();
        // Outside load-more, an empty but non-null list clears the adapter and shows the empty
        // view. A null list falls through to the else branch.
        if (!loadingMore && result.getList() != null && result.getList().size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            riskAdapter.getData().clear();
            riskAdapter.notifyDataSetChanged();
        } else {
            noDataView.setVisibility(View.GONE);
            // On load-more the page is appended, skipping a null list. For example, page 2 with 10
            // items on top of 10 existing items gives 20 rows. Otherwise the list is replaced
            // wholesale.
            if (loadingMore) {
                if (result.getList() != null)
                    riskAdapter.addData(result.getList());
            } else
                riskAdapter.setNewData(result.getList());
        }


        // Runs after the list branch so that a look count of 0 wins: the restricted layout shows
        // and the empty view is hidden even if the list was empty. INVISIBLE keeps the layout's
        // space.
        if (result.getRisk_look_num() == 0) {
            restrictedLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            restrictedLayout.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public void getaddRiskResult(AddRiskBean result) {

    }

    @Override
    public void onError(String msg) {
        // Undoes the bump from onLoadMore so the next load-more asks for the same page again. For
        // example, going from page 2 to 3 fails and currentPage returns to 2. A failed refresh
        // leaves the page at 1.
        if (loadingMore) {
            currentPage--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void getMemberShipVipDateResult(MemberShipVipBean result) {
        // Stored even when null, so the pay button's null check blocks payment until a valid list
        // arrives.
        vipInfo = result;
        if (result != null){

            vipGrade = result.getVip_grade();

            List<MemberShipVipBean.VipListBean> vip_list = result.getVip_list();

            // With fewer than three plans the tab texts stay as they were. The int cast drops the
            // fraction, so a price of 99.9 shows as "99".
            if (vip_list != null && vip_list.size() > 2){
                MemberShipVipBean.VipListBean vipBean1 = vip_list.get(0);
                vipName1View.setText(vipBean1.getTitle());
                vipPrice1View.setText((int) vipBean1.getNow_price()+"");
                discount1View.setText(vipBean1.getDiscount()+"");

                MemberShipVipBean.VipListBean vipBean2 = vip_list.get(1);
                vipName2View.setText(vipBean2.getTitle());
                vipPrice2View.setText((int) vipBean2.getNow_price()+"");
                discount2View.setText(vipBean2.getDiscount()+"");

                MemberShipVipBean.VipListBean vipBean3= vip_list.get(2);
                vipName3View.setText(vipBean3.getTitle());
                vipPrice3View.setText((int) vipBean3.getNow_price()+"");
                discount3View.setText(vipBean3.getDiscount()+"");


            }

        }
    }

    @Override
    public void getUserWxPaySuccess(UserWxPayBean result) {

        if (result != null){
            // The order number is only replaced by a non-empty value, so a response without one
            // keeps the previous number.
            if (result.getOrder_info() != null && !TextUtils.isEmpty(result.getOrder_info().getNumbers())){
                orderNumber = result.getOrder_info().getNumbers();
            }
            if (result.getPay_info() != null){

                // Without WeChat only a toast appears and no request is sent, although the order
                // number was already stored above.
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtil.initToast("您尚未安装微信客户端");
                }else {
                    // Every PayReq field, including the signature, is copied as-is from the
                    // server's pay_info, because WeChat checks them as a set.
                    PayReq request = new PayReq();
                    request.appId = result.getPay_info().getAppid();
                    request.partnerId = result.getPay_info().getPartnerid();
                    request.prepayId = result.getPay_info().getPrepayid();
                    request.packageValue = result.getPay_info().getPackageX();
                    request.nonceStr = result.getPay_info().getNoncestr();
                    request.timeStamp = result.getPay_info().getTimestamp();
                    request.sign = result.getPay_info().getSign();

                    wxApi.sendReq(request);
                }

            }
        }

    }

    @Override
    public void getUserWxPayFaile() {

    }

    @Override
    public void getwxPayCallbackSuccess(WxPayCallbackBean result) {

        // This reloads the first page and the plan list so the restricted state and prices
        // reflect the new membership.
        loadingMore = false;
        currentPage = 1;
        requestData();

        //通知会员支付成功
      EventBus.getDefault().post(new PaySuccessVipMessage());


    }

    @Override
    public void getwxPayCallbackFaile() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register in init, so events stop reaching a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }
}
