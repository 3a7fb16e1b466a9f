/*
 * Runs a membership purchase screen with two tabbed plan pages (VIP and SVIP), the member's header
 * info, a price that a coupon can reduce, a payment-method toggle and an agreement check that
 * gates paying. Most data arrives as EventBus events, which update the shared fields vipId,
 * amount, basePrice, cardNumb, couponId, vipGrade and payEnabled. The pay button asks the
 * presenter for a WeChat pay order, and a successful reply is turned into a PayReq and handed to
 * the WeChat API. A later BaseEventBean with a particular message code makes the presenter query
 * the stored order number. That query's success posts a pay-success event for whichever tab is
 * active.
 */
package com.briratix.module_membership.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.briratix.module_membership.R;
import com.briratix.module_membership.fragment.MemberShipSVipFragment;
import com.briratix.module_membership.fragment.MemberShipVipFragment;
import com.briratix.module_membership.mvp.MembershipContract;
import com.briratix.module_membership.mvp.MembershipPresenter;
import com.icechao.klinelib.utils.LogUtil;
import com.lorlavio.lib_common.WebActivity;
import com.lorlavio.lib_common.adapter.BaseFragmentPagerAdapter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.event.ClickCardTicketValue;
import com.lorlavio.lib_common.bean.membership.MemberHeadInfo;
import com.lorlavio.lib_common.bean.membership.MemberPrivilegeBean;
import com.lorlavio.lib_common.bean.membership.MemberShipSVipBean;
import com.lorlavio.lib_common.bean.membership.MemberShipVipBean;
import com.lorlavio.lib_common.bean.membership.MemberVipGrade;
import com.lorlavio.lib_common.bean.membership.NoticeSVipAmountValue;
import com.lorlavio.lib_common.bean.membership.NoticeVipAmountValue;
import com.lorlavio.lib_common.bean.membership.PayOrderListBean;
import com.lorlavio.lib_common.bean.membership.PaySuccessMessage;
import com.lorlavio.lib_common.bean.membership.PaySuccessSVipMessage;
import com.lorlavio.lib_common.bean.membership.PaySuccessVipMessage;
import com.lorlavio.lib_common.bean.membership.SvipChangedNotices;
import com.lorlavio.lib_common.bean.membership.UserWxPayBean;
import com.lorlavio.lib_common.bean.membership.WxPayCallbackBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.AutoHeightViewPager;
import com.lorlavio.lib_common.widget.CustomSlidingTabLayout.CustomSlidingTablayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own MVP view: createView returns this, and the presenter calls back into the
 * get...Success and get...Faile methods below.
 */
@Route(path = "/membership/MemberShipCenterActivity")
public class MemberShipCenterActivity extends BaseActivity<MembershipContract.MembershipView, MembershipContract.Presenter>
        implements MembershipContract.MembershipView {
    private CircleImageView headPhoto;
    private TextView nameText;
    private TextView vipNullText;
    private TextView valueText;
    private ImageView couponIn;
    private TextView payText;
    private TextView privilegeMoreText;
    private TextView invoiceText;
    private TextView collectText;
    private TextView bottomCenterText;
    private TextView deductionValueText;
    private TextView vipTimeText;
    private TextView vipDescriptionText;
    private ViewFlipper vipMarquee;
    private RelativeLayout useCouponLayout;
    private AutoHeightViewPager viewPager;
    private CustomSlidingTablayout tabLayout;
    private ImageView centerPhoto;
    private ImageView bottomSelect;
    private RelativeLayout exchangeCodeLayout;
    private LinearLayout topInfosLayout;
    private RelativeLayout alipayLayout;
    private RelativeLayout wxpayLayout;
    private ImageView vipLevelBg;
    private RelativeLayout aliSelectFalse;
    private RelativeLayout aliSelectTrue;
    private RelativeLayout wxSelectTrue;
    private RelativeLayout wxSelectFalse;

    /**
     * Holds the two tab titles, filled in setupViewPager and shared by the pager adapter and the
     * tab layout.
     */
    private String[] titles = new String[2];
    /**
     * Changed only by the two payment-row click listeners below.
     */
    private int selectedPayType = 1;//	1微信	0支付宝
    /**
     * Starts checked, and both the check icon and its label flip it; while it is false the pay
     * button only shows a toast.
     */
    private boolean agreementChecked = true;
    /**
     * The plan id sent with the pay request. It is set from MemberHeadInfo and replaced by a
     * non-zero selected id from MemberPrivilegeBean.
     */
    private int vipId;
    /**
     * The coupon id and deduction start from the intent extras "card_id" and "card_numb" and are
     * replaced by ClickCardTicketValue; a cardNumb of 0 means no deduction anywhere in this class.
     */
    private int couponId;
    private int cardNumb;
    /**
     * The price actually sent to the presenter: basePrice minus cardNumb. The screen shows it cast
     * to int.
     */
    private double amount;
    /**
     * Undiscounted price, kept so that a newly chosen coupon is subtracted from the base and not
     * from an already reduced amount.
     */
    private double basePrice;
    private int tabIndex;
    /**
     * Image URLs for each tab's privilege picture, reloaded into centerPhoto when the tab changes.
     */
    private String svipPrivilegeImage = "";
    private String vipPrivilegeImage = "";
    private List<BaseLazyFragment> fragments = new ArrayList<>();
    /**
     * Time of the last accepted or rejected pay tap, used by the two-second throttle.
     */
    private long lastPayTime;
    private IWXAPI wxApi;
    /**
     * Set after a VIP payment is confirmed, so that the next switch to the SVIP tab posts
     * PaySuccessSVipMessage.
     */
    private boolean vipPaySuccess = false;
    /**
     * False when the member's current grade gives nothing to buy on this tab; the pay button then
     * ignores taps without a toast.
     */
    private boolean payEnabled = true;
    /**
     * True while the SVIP tab is selected. It picks the analytics event, the privilege page and
     * which pay-success message is posted.
     */
    private boolean isSvip = false;
    /**
     * Grade as a string ("0", "1", "2" in the checks below), passed along to the privilege web
     * pages.
     */
    private String vipGrade = "0";
    /**
     * Order number from the last pay order that had a non-empty one, used later to confirm the
     * payment.
     */
    private String orderNumbers = "";

    /**
     * Filled by ARouter.inject in onCreate, so it can only be read after that call.
     */
    @Autowired(name = "enterSpecialPage")
    boolean enterSpecialPage;//true 时直接打开VIP会员特权页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_center);
        // Registers before any view setup, so head, price and grade events posted while the screen
        // loads can be received.
        EventBus.getDefault().register(this);
        // Must run before the enterSpecialPage check below, which reads the injected value.
        ARouter.getInstance().inject(this);

        hideSearch();

        showHelpCheckTop();
        hideHelpCheckTopRule();
        setHelpCheckTopTitle("会员中心");

        // This WeChat API instance is used later to check that WeChat is installed and to send the
        // pay request.
        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");


        // Opens the privileges page on top of this screen. vipGrade is still its initial "0" here,
        // because no MemberHeadInfo has been handled yet.
        if (enterSpecialPage) {
            ARouter.getInstance().build("/lib_common/WebActivity")
                    .withString("url", "https://api.membership.example/index.php/api/apph5/tq")
                    .withString("title", "VIP会员特权")
                    .withString("vip_grade", vipGrade)
                    .navigation();
        }

    }

    @Override
    public MembershipContract.MembershipView createView() {
        return this;
    }

    @Override
    public MembershipContract.Presenter createPresenter() {
        // The presenter holds this activity as its view and reports results through the callback
        // methods below.
        return new MembershipPresenter(this);
    }

    @Override
    public void init() {
        // Both extras default to 0, meaning no coupon was passed in.
        cardNumb = getIntent().getIntExtra("card_numb", 0);
        couponId = getIntent().getIntExtra("card_id", 0);
        headPhoto = findViewById(R.id.ci_head_photo);
        nameText = findViewById(R.id.tv_name);
        vipNullText = findViewById(R.id.tv_vip_null);
        valueText = findViewById(R.id.tv_value);
        payText = findViewById(R.id.tv_pay);
        vipTimeText = findViewById(R.id.tv_vip_time);
        privilegeMoreText = findViewById(R.id.tv_privilege_more);
        invoiceText = findViewById(R.id.tv_fapiao);
        collectText = findViewById(R.id.tv_askerall_shoucang);
        bottomCenterText = findViewById(R.id.tv_bottom_center);
        deductionValueText = findViewById(R.id.tv_deduction_value);
        couponIn = findViewById(R.id.iv_coupon_in);
        vipDescriptionText = findViewById(R.id.tv_center_vip_discription);
        exchangeCodeLayout = findViewById(R.id.rl_use_exchange_code);
        bottomSelect = findViewById(R.id.iv_bottom_select);
        centerPhoto = findViewById(R.id.iv_center_photo);
        vipLevelBg = findViewById(R.id.iv_viplevel_bg);
        aliSelectFalse = findViewById(R.id.ali_select_false);
        aliSelectTrue = findViewById(R.id.ali_select_true);
        wxSelectTrue = findViewById(R.id.wx_select_true);
        wxSelectFalse = findViewById(R.id.wx_select_false);
        alipayLayout = findViewById(R.id.rl_alipay);
        wxpayLayout = findViewById(R.id.rl_wxpay);
        useCouponLayout = findViewById(R.id.rl_use_coupon);
        topInfosLayout = findViewById(R.id.ll_top_infos);
        vipMarquee = findViewById(R.id.vf_marquee_vip);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewPager);


        // The pager is built and its first page chosen before the listeners are bound. The initial
        // setCurrentItem therefore runs before the page-change listener exists and does not
        // trigger the tab-switch handling.
        setupViewPager();
        bindListeners();

    }

    /**
     * Builds the two plan pages: index 0 is the VIP fragment and index 1 is the SVIP fragment.
     * onPageSelected relies on this order.
     */
    private void setupViewPager() {
        titles[0] = "VIP会员套餐";
        titles[1] = "SVIP会员套餐";

        fragments.add(MemberShipVipFragment.newInstance(1));
        fragments.add(MemberShipSVipFragment.newInstance(2));

        // Returns the same fragment instances from the list for each position instead of creating
        // new ones.
        BaseFragmentPagerAdapter mVPAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            protected Fragment getItemFragment(int position) {
                return fragments.get(position);
            }

            @Override
            protected String[] getMTitles() {
                return titles;
            }

            @Override
            protected List<String> getAutoMTitles() {
                return null;
            }
        };
        viewPager.setScanScroll(false);
        viewPager.setAdapter(mVPAdapter);
        // A limit of 3 is more than the two pages, so both fragments stay alive whichever tab is
        // shown.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewPager, titles);
        int tabIndex;
        // The extra "is_svip_or_vip" opens the screen on the SVIP tab; without it the VIP tab is
        // shown.
        if (getIntent().getBooleanExtra("is_svip_or_vip", false)) {
            tabIndex = 1;
        } else {
            tabIndex = 0;
        }
        viewPager.setCurrentItem(tabIndex);
        tabLayout.setIndicatorWidth(30);
    }

    private void bindListeners() {
        // Only the back callback does anything; the other toolbar callbacks are left empty.
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void Onreply() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void OnClickRight() {

            }

        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // VIP tab: restores the VIP picture, posts NoticeVipAmountValue to its subscribers
                // and resets the description text.
                if (position == 0) {
                    isSvip = false;
                    Glide.with(MemberShipCenterActivity.this).load(vipPrivilegeImage).into(centerPhoto);
                    EventBus.getDefault().post(new NoticeVipAmountValue());
                    vipDescriptionText.setText("(适合普通用户)");
                } else {
                    isSvip = true;
                    // Right after a VIP payment is confirmed, the first switch to SVIP posts
                    // PaySuccessSVipMessage instead of reloading the picture and amount notice.
                    // The flag is then cleared, so later switches take the normal branch.
                    if (vipPaySuccess) {
                        EventBus.getDefault().post(new PaySuccessSVipMessage());
                        vipPaySuccess = false;
                    } else {
                        Glide.with(MemberShipCenterActivity.this).load(svipPrivilegeImage).into(centerPhoto);
                        EventBus.getDefault().post(new NoticeSVipAmountValue());
                    }
                    vipDescriptionText.setText("(适合媒体用户)");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Each payment row hides its own "unselected" view and the other row's "selected" view,
        // then shows the opposite pair, so exactly one row looks selected.
        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxSelectTrue.setVisibility(View.GONE);
                aliSelectFalse.setVisibility(View.GONE);
                wxSelectFalse.setVisibility(View.VISIBLE);
                aliSelectTrue.setVisibility(View.VISIBLE);
                selectedPayType = 0;
            }
        });
        wxpayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aliSelectTrue.setVisibility(View.GONE);
                wxSelectFalse.setVisibility(View.GONE);
                aliSelectFalse.setVisibility(View.VISIBLE);
                wxSelectTrue.setVisibility(View.VISIBLE);
                selectedPayType = 1;
            }
        });

        // The icon and the label below share this toggle logic, so tapping either one flips the
        // same flag.
        bottomSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementChecked = !agreementChecked;
                if (agreementChecked) {
                    bottomSelect.setImageResource(R.mipmap.help_check_select_true);
                } else {
                    bottomSelect.setImageResource(R.mipmap.help_check_select_false);
                }
            }
        });
        bottomCenterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementChecked = !agreementChecked;
                if (agreementChecked) {
                    bottomSelect.setImageResource(R.mipmap.help_check_select_true);
                } else {
                    bottomSelect.setImageResource(R.mipmap.help_check_select_false);
                }
            }
        });
        // Opens the coupon picker with request code 500. The chosen coupon arrives as a
        // ClickCardTicketValue event, and onActivityResult then redraws the price.
        useCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/main/CardTicketActivity")
                        .withInt("type", 2)
                        .withBoolean("is_member_in", true)
                        .navigation(MemberShipCenterActivity.this, 500);
            }
        });
        payText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: agreement, then payEnabled, then the throttle.
                if (agreementChecked) {
                    if (payEnabled) {
                        // throttle repeated taps within two seconds
                        if (System.currentTimeMillis() - lastPayTime >= 2000) {
                            System.out.println("vip_id====" + vipId);
                            System.out.println("coupon_id====" + couponId);
                            System.out.println("amount====" + amount);
                            // Sends whatever vipId, couponId and amount the latest events left
                            // behind, so the request reflects the most recently selected plan and
                            // coupon.
                            getPresenter().requestUserWxPay(vipId, couponId, amount);
                            // Logs an analytics event named after the current tab.
                            if (isSvip) {
                                MobclickAgent.onEvent(MemberShipCenterActivity.this, "svippay");
                            } else {
                                MobclickAgent.onEvent(MemberShipCenterActivity.this, "vippay");
                            }

                        } else {
                            ToastUtil.initToast("请稍等~");
                        }
                        lastPayTime = System.currentTimeMillis();
                    }
                } else {
                    ToastUtil.initToast("请勾选协议!");
                }

            }
        });
        // The privilege page depends on the current tab. Both variants pass the grade and the tab
        // flag to the web page.
        privilegeMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSvip) {
                    ARouter.getInstance().build("/lib_common/WebActivity")
                            .withString("url", "https://api.membership.example/index.php/api/apph5/svip_tq")
                            .withString("title", "SVIP会员特权")
                            .withString("vip_grade", vipGrade)
                            .withBoolean("is_svip_or_vip", isSvip)
                            .navigation();
                } else {
                    ARouter.getInstance().build("/lib_common/WebActivity")
                            .withString("url", "https://api.membership.example/index.php/api/apph5/tq")
                            .withString("title", "VIP会员特权")
                            .withString("vip_grade", vipGrade)
                            .withBoolean("is_svip_or_vip", isSvip)
                            .navigation();
                }
            }
        });
        exchangeCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/membership/ExchangeCodeActivity")
                        .navigation();
            }
        });
        // The invoice and agreement links open WebActivity with a plain Intent instead of ARouter.
        invoiceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent0 = new Intent(MemberShipCenterActivity.this, WebActivity.class);
                intent0.putExtra("url", "https://api.membership.example/index.php/api/apph5/invoice");
                intent0.putExtra("title", "申请发票");
                startActivity(intent0);
            }
        });
        collectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent0 = new Intent(MemberShipCenterActivity.this, WebActivity.class);
                intent0.putExtra("url", "https://api.membership.example/index.php//api/apph5/vipXy");
                intent0.putExtra("title", "示例App会员服务协议");
                startActivity(intent0);
            }
        });
    }

    @Override
    public void getMemberShipVipDateResult(MemberShipVipBean bean) {

    }

    @Override
    public void getMemberShipVipDateFaile() {

    }

    @Override
    public void getMemberShipSVipDateResult(MemberShipSVipBean bean) {

    }

    @Override
    public void getMemberShipSVipDateFaile() {

    }

    @Override
    public void getUserWxPaySuccess(UserWxPayBean bean) {
        // Saves the order number before launching the payment, so the later confirmation event has
        // a number to query. An empty number leaves the previous one in place.
        if (bean != null) {
            if (bean.getOrder_info() != null) {
                if (!TextUtils.isEmpty(bean.getOrder_info().getNumbers())) {
                    orderNumbers = bean.getOrder_info().getNumbers();
                }
            }

            if (bean.getPay_info() != null) {
                // Without WeChat installed only a toast is shown, but the order number above has
                // already been stored.
                if (wxApi.isWXAppInstalled()) {
                    // Copies all seven signed fields from the server's pay info unchanged. sendReq
                    // only hands the request to WeChat; the outcome returns through the
                    // BaseEventBean handler below.
                    PayReq req = new PayReq();
                    req.appId = bean.getPay_info().getAppid();
                    req.partnerId = bean.getPay_info().getPartnerid();
                    req.prepayId = bean.getPay_info().getPrepayid();
                    req.packageValue = bean.getPay_info().getPackageX();
                    req.nonceStr = bean.getPay_info().getNoncestr();
                    req.timeStamp = bean.getPay_info().getTimestamp();
                    req.sign = bean.getPay_info().getSign();
                    wxApi.sendReq(req);
                } else {
                    ToastUtil.initToast("您尚未安装微信客户端");
                }
            }
        }
    }

    @Override
    public void getUserWxPayFaile() {

    }

    @Override
    public void getwxPayCallbackSuccess(WxPayCallbackBean bean) {
        // Notifies the page for the tab that was active when the payment was confirmed. For VIP it
        // also sets vipPaySuccess, so the SVIP page is notified on the next switch to its tab.
        if (isSvip) {
            vipPaySuccess = false;
            EventBus.getDefault().post(new PaySuccessSVipMessage());
        } else {
            vipPaySuccess = true;
            EventBus.getDefault().post(new PaySuccessVipMessage());
        }
    }

    @Override
    public void getwxPayCallbackFaile() {

    }

    @Override
    public void getPayOrderListSuccess(PayOrderListBean bean) {

    }

    @Override
    public void getPayOrderListFaile() {

    }

    /**
     * Delivered on the main thread. Only message code 1245185 is handled; it asks the presenter to
     * confirm the stored order, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean messageSwitch) {
        switch (messageSwitch.getmMsg()) {
            case 1245185:
                if (this != null) {
                    getPresenter().requestWxPayCallback(orderNumbers);
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(MemberHeadInfo info) {
        if (!TextUtils.isEmpty(info.getUser_head_img())) {
            Glide.with(MemberShipCenterActivity.this).load(info.getUser_head_img()).into(headPhoto);
        } else {
            // Falls back to the bundled account icon when there is no head image URL.
            Glide.with(MemberShipCenterActivity.this).load(R.mipmap.main_home_page_account).into(headPhoto);
        }
        if (!TextUtils.isEmpty(info.getUser_name())) {
            nameText.setText(info.getUser_name());
        }
        vipGrade = info.getVip_grade();
        // Grade "0" is always payable; its button label depends on ComUtil.isTryVip.
        if (TextUtils.equals("0", info.getVip_grade())) {
            vipLevelBg.setVisibility(View.GONE);
            vipTimeText.setVisibility(View.GONE);
            vipNullText.setVisibility(View.VISIBLE);
            payEnabled = true;
            if (ComUtil.isTryVip()) {
                payText.setText(R.string.upgrade_vip);
            } else {
                payText.setText("确认支付");
            }
            payText.setBackgroundResource(R.drawable.rect_5_tl_tr_bl_br_red_red);
        } else {
            // Grade "1" gets a renewal label. Any other non-"0" grade disables paying and grays
            // the button.
            if (TextUtils.equals("1", info.getVip_grade())) {
                payEnabled = true;
                payText.setText("立即续费");
                payText.setBackgroundResource(R.drawable.rect_5_tl_tr_bl_br_red_red);
            } else {
                payEnabled = false;
                payText.setText("确认支付");
                payText.setBackgroundResource(R.drawable.rect_5_tl_tr_bl_br_gray_gray);
            }
            vipNullText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(info.getUser_vip_logo())) {
                Glide.with(MemberShipCenterActivity.this).load(info.getUser_vip_logo()).into(vipLevelBg);

                LogUtil.e("vip_log等于" + info.getUser_vip_logo());

                vipLevelBg.setVisibility(View.VISIBLE);
            } else {
                LogUtil.e("vip_log等于" + info.getUser_vip_logo());

                vipLevelBg.setVisibility(View.GONE);
            }
            // An empty end time clears the text, but the view is still shown.
            if (!TextUtils.isEmpty(info.getVip_end_time())) {
                vipTimeText.setText("(有效期至：" + info.getVip_end_time() + ")");
            } else {
                vipTimeText.setText("");
            }
            vipTimeText.setVisibility(View.VISIBLE);

        }
        // Stored even when empty, so a later switch back to the VIP tab loads that same value.
        vipPrivilegeImage = info.getVip_privilege_image();
        if (!TextUtils.isEmpty(info.getVip_privilege_image())) {
            Glide.with(MemberShipCenterActivity.this).load(info.getVip_privilege_image()).into(centerPhoto);
            centerPhoto.setVisibility(View.VISIBLE);
        } else {
            centerPhoto.setVisibility(View.GONE);
        }
        // Clears the old notices first, so repeated head-info events do not stack duplicate
        // marquee items.
        vipMarquee.removeAllViews();
        String[] str_notice_list = info.getStr_notice_list();
        // A null or empty notice list hides the whole top info strip instead of flipping an empty
        // marquee.
        if (str_notice_list != null && str_notice_list.length > 0) {
            for (int i = 0; i < str_notice_list.length; i++) {
                String noticeVip = str_notice_list[i];
                View view = getLayoutInflater().inflate(R.layout.item_quate_new_vip_marquee, null);
                TextView tvMarquee = view.findViewById(R.id.tv_marquee);
                tvMarquee.setText(noticeVip);
                vipMarquee.addView(view);
            }
            topInfosLayout.setVisibility(View.VISIBLE);
            vipMarquee.startFlipping();
        } else {
            topInfosLayout.setVisibility(View.GONE);
        }

        vipId = info.getId();
        basePrice = new Double(info.getNow_price());
        // For example, a price of 198 with cardNumb 20 gives amount 178, shown as "¥ 178". A price
        // of 178.9 with no coupon would still show 178, while 178.9 is what gets sent.
        if (cardNumb != 0) {
            deductionValueText.setText("抵扣" + cardNumb + "元");
            amount = new Double(info.getNow_price()) - cardNumb;
        } else {
            amount = new Double(info.getNow_price());
        }
        valueText.setText("¥ " + (int) amount);

    }

    @Subscribe
    public void onEvent(MemberPrivilegeBean bean) {
        if (!TextUtils.isEmpty(bean.getSVip_privilege_image())) {
            svipPrivilegeImage = bean.getSVip_privilege_image();
        }
        if (bean.getPrice() != 0) {
            // Both the base and the discounted amount are refreshed. For example, price 298 with
            // cardNumb 30 stores basePrice 298 and shows "¥ 268".
            basePrice = bean.getPrice();
            if (cardNumb != 0) {
                amount = bean.getPrice() - cardNumb;
                valueText.setText("¥ " + (int) amount);
            } else {
                amount = bean.getPrice();
                valueText.setText("¥ " + (int) amount);
            }
        }
        if (bean.getSelected_id() != 0) {
            vipId = bean.getSelected_id();
        }
    }

    @Subscribe
    public void onEvent(ClickCardTicketValue value) {
        couponId = value.getId();
        cardNumb = value.getNumb();

    }

    @Subscribe
    public void onEvent(PaySuccessMessage value) {

    }

    @Subscribe
    public void onEvent(MemberVipGrade grade) {
        vipGrade = grade.getVip_grade();
        if (grade.getVip_or_svip() == 1) {
            if (TextUtils.equals("0", grade.getVip_grade())) {
                payEnabled = true;
                payText.setText("确认支付");
                payText.setBackgroundResource(R.drawable.rect_5_tl_tr_bl_br_red_red);
            } else if (TextUtils.equals("1", grade.getVip_grade())) {
                payEnabled = true;
                payText.setText("立即续费");
                payText.setBackgroundResource(R.drawable.rect_5_tl_tr_bl_br_red_red);
            } else if (TextUtils.equals("2", grade.getVip_grade())) {
                payEnabled = false;
                payText.setText("确认支付");
                payText.setBackgroundResource(R.drawable.rect_5_tl_tr_bl_br_gray_gray);
            }
        } else if (grade.getVip_or_svip() == 2) {
            if (TextUtils.equals("0", grade.getVip_grade())) {
                payEnabled = true;
                payText.setText("确认支付");
                payText.setBackgroundResource(R.drawable.rect_5_tl_tr_bl_br_red_red);
            } else if (TextUtils.equals("1", grade.getVip_grade())) {
                payEnabled = false;
                payText.setText("确认支付");
                payText.setBackgroundResource(R.drawable.rect_5_tl_tr_bl_br_gray_gray);
            } else if (TextUtils.equals("2", grade.getVip_grade())) {
                payEnabled = true;
                payText.setText("立即续费");
                payText.setBackgroundResource(R.drawable.rect_5_tl_tr_bl_br_red_red);
            }
        }
    }

    @Subscribe
    public void onEvent(SvipChangedNotices notices) {
        Glide.with(this).load(svipPrivilegeImage).into(centerPhoto);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 500 matches the coupon picker launched above, and result code 1 means a
        // coupon was chosen. The price is recomputed from basePrice so that coupons never stack:
        // base 198 with cardNumb 30 shows "¥ 168", even if an earlier coupon had already been
        // applied.
        if (requestCode == 500) {
            if (resultCode == 1) {
                deductionValueText.setText("抵扣" + cardNumb + "元");
                amount = basePrice - cardNumb;
                valueText.setText("¥ " + (int) amount);
            }
        }
    }

}
