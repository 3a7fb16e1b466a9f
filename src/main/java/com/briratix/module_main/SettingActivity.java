/*
 * Account and settings screen. It shows the cached local user from the SQLite store at once, then
 * asks SettingPresenter for the default settings and the user-center data. The presenter's
 * callbacks (getUserCenterResult, getDefSettingSuccess, onPostSuccess, onPostError, onError) fill
 * the views and update shared state: the ComUtil VIP values, BaseApplication.SHOW_FREE_VIP, the
 * stored user row and the PreferenceTool colour and currency keys. Click handlers open other
 * screens through ARouter routes, or start LoginActivity for a result so that onActivityResult can
 * refetch the user center. EventBus is registered in onCreate and unregistered in onDestroy; in
 * between, logout, unit-change, profile-change and payment events refresh the same views.
 */
package com.briratix.module_main;

import com.bumptech.glide.Glide;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.RequestOptions;
import com.briratix.module_main.presenter.LoginView;
import com.briratix.module_main.presenter.SettingPresenter;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.DefSettingBean;
import com.lorlavio.lib_common.bean.SelectItemBean;
import com.lorlavio.lib_common.bean.event.ExitAccountBean;
import com.lorlavio.lib_common.bean.event.FreshAttentionNewBean;
import com.lorlavio.lib_common.bean.event.NoticeInfoChangeNew;
import com.lorlavio.lib_common.bean.event.NoticeInfoChangeOut;
import com.lorlavio.lib_common.bean.event.NoticeSettingBadgeView;
import com.lorlavio.lib_common.bean.login.CodeBean;
import com.lorlavio.lib_common.bean.login.MyUserCenterBean;
import com.lorlavio.lib_common.bean.login.RegisterBean;
import com.lorlavio.lib_common.bean.login.ThirdLoginBean;
import com.lorlavio.lib_common.bean.main.ContractBean;
import com.lorlavio.lib_common.bean.main.HomeShowFreeVipBean;
import com.lorlavio.lib_common.bean.main.VserionBean;
import com.lorlavio.lib_common.bean.membership.PaySuccessSVipMessage;
import com.lorlavio.lib_common.bean.membership.PaySuccessVipMessage;
import com.lorlavio.lib_common.dialog.SelectDialog;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.PreferenceTool;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.HelpCheckMarqueeItem;
import com.lorlavio.lib_common.view.MyBoldTextView;
import com.lorlavio.lib_common.view.dialog.UnitChooseDialog;
import com.lorlavio.lib_common.view.dialog.VersionUpdataDialog;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The ARouter path lets other modules open this screen by route string, without a compile-time
 * reference to the class.
 */
@Route(path = "/main/SettingActivity")
public class SettingActivity extends BaseActivity<LoginView.View, LoginView.Presenter<? extends LoginView.View>> implements LoginView.SettingView {

    /**
     * Request code for login, profile and share launches. onActivityResult matches on it to
     * refetch the user center, so every launch made with it ends in a refresh.
     */
    public static int RESULT_CODE = 1001;
    /**
     * When a result comes back with this request code and the user is logged in, onActivityResult
     * opens the share-link screen with RESULT_CODE as the next request code.
     */
    private final int shareRequestCode = 1002;
    /**
     * Set only by getUserCenterResult when the response name is non-empty, and sent as the
     * "username" extra to SettingItemActivity; it stays null until such a response arrives.
     */
    public String username;
    /**
     * Holds the response title and goes out as the "desc" extra; it stays null until a response
     * with a non-empty name arrives.
     */
    public String desc;
    private CircleImageView headImg;
    private TextView intr, collectionNum, releaseNum,
            levelText,
            dynamicNum, unitResourceText, unitText, attentionNum, fanNum, titleText, cashText, integralText;
    private MyBoldTextView userName;
    private TextView exitBtn;
    private TextView quoteUnitText;
    private TextView walletMoreText, helpCheckMoreText;
    private LinearLayout vipMemberLayout, contractLayout, versionLayout, myCouponLayout,
            authManagerLayout, marketReminderLayout, dynamicLayout, fansLayout,
            attentionLayout, collectionLayout, introLayout;
    private LinearLayout cashLayout, integralLayout;
    private LinearLayout priceColorLayout, priceUnitLayout;
    private ImageView levelBg, openVipImage;
    private ConstraintLayout loginRegisterLayout, clProjectImg;
    private RelativeLayout myWalletLayout, helpCheckPostLayout, helpCheckFormLayout;
    private LinearLayout welfareLayout;
    private LinearLayout myOrderItem, walletLayout;
    private LinearLayout myIntegralLayout, inviteLayout, integralTipLayout;
    private TextView integralTipText;
    /**
     * Read from the "is_pay_state" intent extra. When true, both the toolbar back action and the
     * hardware back key return to MainActivity instead of just closing.
     */
    private boolean isPayState;
    /**
     * Set from each user-center response. It selects the level label shown in levelText, and only
     * grades 1 to 5 have a label.
     */
    private int experienceGrade;
    /**
     * creditsUrl starts as "" and is replaced only by a non-empty credits_url. It is passed as
     * "rule_url" to the points center, so the points center gets "" until the server sends a URL.
     */
    private String experienceUrl, creditsUrl = "";
    private LinearLayout settingUnitLayout;
    private TextView createTime;
    private ImageView vipState;
    /**
     * Taken from the last user-center response and serialized into the contact screen's bundle; it
     * is null before the first response.
     */
    public List<ContractBean> contractBeanList;
    /**
     * Label of the current price-colour scheme. The colour dialog checks the item whose title
     * equals it; while it is "", before any settings callback, no item is checked.
     */
    private String colorScheme = "";
    /**
     * One list reused for the marquee. Every refill clears it first, so titles from older
     * responses do not pile up.
     */
    private List<String> noticeList = new ArrayList<>();
    private HelpCheckMarqueeItem noticeMarquee;
    /**
     * Label of the current currency. The currency dialog marks the item whose title equals it, the
     * same way colorScheme does.
     */
    private String currencyUnit = "";

    /**
     * Registering with EventBus here pairs with the unregister in onDestroy. EventBus rejects a
     * second register of the same subscriber, so this must happen exactly once per instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_personal);
        EventBus.getDefault().register(this);

    }

    /**
     * Every cast of getPresenter() to SettingPresenter in this class depends on this returning a
     * SettingPresenter.
     */
    @Override
    public LoginView.SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    /**
     * The activity acts as its own view, so presenter results arrive in the callback methods
     * below.
     */
    @Override
    public LoginView.View createView() {
        return this;
    }


    /**
     * The view lookups come first, because bindClickListeners and the data callbacks dereference
     * these fields. The cached user is shown before the network requests go out, so the name and
     * avatar appear while the requests are in flight.
     */
    @Override
    public void init() {
        hideSearch();
        showToolbar();
        setTitle("我的账户");
        // Defaults to false when the extra is absent, which gives the plain finish-on-back
        // behaviour.
        isPayState = getIntent().getBooleanExtra("is_pay_state", false);
        createTime = (TextView) findViewById(R.id.create_time);
        vipState = (ImageView) findViewById(R.id.iv_head_vip_state);
        titleText = (TextView) findViewById(R.id.user_title);
        intr = (TextView) findViewById(R.id.intro_info);
        dynamicNum = (TextView) findViewById(R.id.dynamic_num);
        attentionNum = (TextView) findViewById(R.id.attention_num);
        fanNum = (TextView) findViewById(R.id.fan_num);
        userName = (MyBoldTextView) findViewById(R.id.user_name);
        levelText = (TextView) findViewById(R.id.tv_level_content);
        exitBtn = (TextView) findViewById(R.id.exit_btn);
        headImg = (CircleImageView) findViewById(R.id.project_img);
        clProjectImg = (ConstraintLayout) findViewById(R.id.cl_project_img);
        levelBg = (ImageView) findViewById(R.id.level_bg);
        walletLayout = (LinearLayout) findViewById(R.id.ll_my_wallet);
        myOrderItem = (LinearLayout) findViewById(R.id.setting_wodedingdan);
        helpCheckPostLayout = (RelativeLayout) findViewById(R.id.rl_helpcheck_mypost);
        helpCheckFormLayout = (RelativeLayout) findViewById(R.id.rl_helpcheck_getform);
        helpCheckMoreText = (TextView) findViewById(R.id.tv_helpcheck_more);
        loginRegisterLayout = (ConstraintLayout) findViewById(R.id.login_register);
        openVipImage = (ImageView) findViewById(R.id.iv_seeting_open_vip);
        unitResourceText = (TextView) findViewById(R.id.mine_unit_resource);
        unitText = (TextView) findViewById(R.id.mine_unit);
        quoteUnitText = (TextView) findViewById(R.id.quate_unit);
        settingUnitLayout = (LinearLayout) findViewById(R.id.setting_unit);
        myCouponLayout = (LinearLayout) findViewById(R.id.ll_wodekaquan);
        marketReminderLayout = (LinearLayout) findViewById(R.id.ll_hangqingtixing);
        authManagerLayout = (LinearLayout) findViewById(R.id.ll_authentication_manager);
        vipMemberLayout = (LinearLayout) findViewById(R.id.ll_vip_member);
        contractLayout = (LinearLayout) findViewById(R.id.contract_unit);
        versionLayout = (LinearLayout) findViewById(R.id.vesion_unit);
        dynamicLayout = (LinearLayout) findViewById(R.id.dynamic_layout);
        fansLayout = (LinearLayout) findViewById(R.id.fans_layout);
        collectionLayout = (LinearLayout) findViewById(R.id.collection_layout);
        collectionNum = (TextView) findViewById(R.id.collection_num);
        walletMoreText = (TextView) findViewById(R.id.tv_mywallet_more);
        cashLayout = (LinearLayout) findViewById(R.id.ll_cashnumb_layout);
        cashText = (TextView) findViewById(R.id.tv_cash_numb);
        integralLayout = (LinearLayout) findViewById(R.id.ll_integralnumb_layout);
        integralText = (TextView) findViewById(R.id.tv_integral_numb);
        noticeMarquee = (HelpCheckMarqueeItem) findViewById(R.id.marquee_item);
        myWalletLayout = (RelativeLayout) findViewById(R.id.rl_my_wallet_layout);
        releaseNum = (TextView) findViewById(R.id.tv_setting_numb_sign);
        welfareLayout = (LinearLayout) findViewById(R.id.ll_welfare_activities_layout);
        attentionLayout = (LinearLayout) findViewById(R.id.attention_layout);
        introLayout = (LinearLayout) findViewById(R.id.intro_layout);
        myIntegralLayout = (LinearLayout) findViewById(R.id.ll_my_integral);
        inviteLayout = (LinearLayout) findViewById(R.id.ll_invite);
        integralTipLayout = (LinearLayout) findViewById(R.id.ll_integral_tip);
        integralTipText = (TextView) findViewById(R.id.integral_tip);
        priceColorLayout = (LinearLayout) findViewById(R.id.ll_zhangdianyanse);
        priceUnitLayout = (LinearLayout) findViewById(R.id.ll_moneyjiage);
        // The same RMB/USD choice is repeated in onEventMainThread for EVENT_UNIT_CHANGE, so the
        // label follows later unit changes.
        if (ComUtil.isRMBUnit()) {
            unitResourceText.setText(getString(R.string.dg_chose_unit_china_des));
        } else {
            unitResourceText.setText(getString(R.string.dg_chose_unit_usd_des));
        }
        bindClickListeners();
        loadLocalUser();
        requestUserData();
    }

    /**
     * Looks only at the first stored row. When that row is marked checked (logged in), its cover
     * picture and name are shown. A null or empty list returns early and leaves the layout
     * defaults in place.
     */
    private void loadLocalUser() {
        List<CoinInfoBean> coinInfoBeans = SQLiteUtils.getInstance().getAllUsers();
        if (coinInfoBeans == null || coinInfoBeans.size() == 0) {
            return;
        }
        CoinInfoBean infoBean = coinInfoBeans.get(0);
        if (infoBean.isChecked()) {
            Glide.with(this).load(infoBean.getCoverPic()).into(headImg);
            userName.setText(infoBean.getName());
        }
    }

    /**
     * Starts two independent requests. The settings result arrives in getDefSettingSuccess or
     * onError, and the user data in getUserCenterResult. getDefSettingData exists only on
     * SettingPresenter, hence the cast.
     */
    private void requestUserData() {
        ((SettingPresenter) getPresenter()).getDefSettingData();
        getPresenter().getMyUserCenter();
    }

    private void bindClickListeners() {
        // Toolbar callbacks. Only onBack does anything; the others are required by the interface
        // and stay empty.
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                // FLAG_ACTIVITY_CLEAR_TOP removes the activities stacked above an existing
                // MainActivity, so leaving a payment flow lands on the main screen. onKeyDown does
                // the same for the hardware back key.
                if (isPayState) {
                    Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//关闭所有的Activity
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }

            @Override
            public void OnClickRight() {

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
            public void onUnLike() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void Onreply() {

            }
        });


        // Each tap opens the order list through its route; no login check is made here.
        myOrderItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                ARouter.getInstance()
                        .build("/membership/PayOrderListActivity")
                        .navigation();
            }
        });
        // Tapping the level label opens the account level screen, whether or not the label is
        // visible.
        levelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                ARouter.getInstance()
                        .build("/main/AccountLevelActivity")
                        .navigation();
            }
        });


        // The listener body is empty, so taps on the authentication entry are consumed and do
        // nothing.
        authManagerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        vipMemberLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/membership/MemberShipCenterActivity")
                        .navigation();
            }
        });
        // The first listener on the banner image. getUserCenterResult may replace it, but only
        // when vip_grade is 0, so a VIP user keeps this one.
        openVipImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ComUtil.getLogin()) {
                    ARouter.getInstance()
                            .build("/membership/MemberShipCenterActivity")
                            .navigation();
                } else {
                    // Started for a result with RESULT_CODE, so returning from login refetches the
                    // user center in onActivityResult.
                    Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                    startActivityForResult(intent, RESULT_CODE);
                }
            }
        });
        // The "type" extra of 1 selects what CardTicketActivity shows on open.
        myCouponLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/main/CardTicketActivity")
                        .withInt("type", 1)
                        .navigation();
            }
        });

        marketReminderLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged out, this goes to login through ARouter without a request code, so
                // returning does not trigger the refresh in onActivityResult.
                if (ComUtil.getLogin()) {
                    ARouter.getInstance()
                            .build("/main/MarketReminderActivity")
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build("/main/LoginActivity")
                            .navigation();
                }
            }
        });

        welfareLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The welfare entry only shows a toast and opens nothing.
                ToastUtil.initToast("敬请期待~");
            }
        });

        collectionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter
                        .getInstance()
                        .build("/discuz/CollectionListActivity")
                        .navigation();
            }
        });

        // The wallet header row and walletLayout both open the same balance screen.
        myWalletLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/main/UserBalanceActivity")
                        .navigation();
            }
        });

        walletLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //现金余额
                ARouter.getInstance()
                        .build("/main/UserBalanceActivity")
                        .navigation();
            }
        });


        // Three entries open HelpCheckMyInfoActivity. "position" picks 1 or 2, and only this entry
        // also passes is_setting true.
        helpCheckPostLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/search/HelpCheckMyInfoActivity")
                        .withBoolean("is_setting", true)
                        .withInt("position", 1)
                        .navigation();
            }
        });
        helpCheckFormLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/search/HelpCheckMyInfoActivity")
                        .withInt("position", 2)
                        .navigation();
            }
        });
        helpCheckMoreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/search/HelpCheckMyInfoActivity")
                        .withInt("position", 1)
                        .navigation();
            }
        });

        // The name, createTime and avatar container share the same rule: logged out starts login
        // for a result, logged in opens the personal center for the current user id. The first two
        // also log the "Account_login" analytics event.
        userName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ComUtil.getLogin()) {
                    Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                    startActivityForResult(intent, RESULT_CODE);
                } else {
                    ARouter.getInstance()
                            .build("/discuz/PersonalCenterActivity")
                            .withString("user_uuid", ComUtil.getUserid())
                            .navigation();
                    MobclickAgent.onEvent(SettingActivity.this, "Account_login");
                }

            }
        });
        createTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ComUtil.getLogin()) {
                    Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                    startActivityForResult(intent, RESULT_CODE);
                } else {
                    ARouter.getInstance()
                            .build("/discuz/PersonalCenterActivity")
                            .withString("user_uuid", ComUtil.getUserid())
                            .navigation();
                    MobclickAgent.onEvent(SettingActivity.this, "Account_login");
                }

            }
        });
        vipState.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/membership/MemberShipCenterActivity")
                        .navigation();
            }
        });
        clProjectImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!ComUtil.getLogin()) {
                    Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                    startActivityForResult(intent, RESULT_CODE);
                } else {
                    ARouter.getInstance()
                            .build("/discuz/PersonalCenterActivity")
                            .withString("user_uuid", ComUtil.getUserid())
                            .navigation();
                }

            }
        });


        /*头像，昵称，等级,退出按钮*/
        exitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout. When a stored row exists, EVENT_LOGOUT is posted with the row's uuid
                // before that uuid is cleared, so subscribers still see the old id. The row is
                // then marked unchecked, its uuid emptied, the VIP and free-VIP state reset, and
                // the row written back.
                List<CoinInfoBean> coinInfoBeans = SQLiteUtils.getInstance().getAllUsers();
                if (coinInfoBeans == null || coinInfoBeans.size() == 0) {

                } else {
                    CoinInfoBean infoBean = coinInfoBeans.get(0);
                    BaseEventBean eventBean = new BaseEventBean(AppConstants.EVENT_LOGOUT);
                    eventBean.setData(infoBean.getCoinUuid());
                    // EventBus delivers a MAIN-mode event directly when posted from the main
                    // thread. onEventMainThread in this activity therefore runs inside this call,
                    // and the view resets below run after it. That is why createTime ends with
                    // R.string.intro_def rather than the logout handler's text.
                    EventBus.getDefault().post(eventBean);

                    infoBean.setChecked(false);
                    infoBean.setCoinUuid("");
                    ComUtil.setVipGrade(0);
                    ComUtil.setTryVip(0);
                    BaseApplication.SHOW_FREE_VIP = false;
                    SQLiteUtils.getInstance().insertUser(infoBean);
                }
                // These view resets run whether or not a stored row existed.
                dynamicNum.setText("0");
                attentionNum.setText("0");
                fanNum.setText("0");
                userName.setText("注册/登录");
                levelText.setVisibility(View.GONE);
                introLayout.setVisibility(View.GONE);
                createTime.setText(getString(R.string.intro_def));
                vipState.setVisibility(View.GONE);
                createTime.setVisibility(View.VISIBLE);
                Glide.with(SettingActivity.this).load(R.mipmap.main_home_page_account).into(headImg);
                RetrofitClient.clearApiService();
                exitBtn.setVisibility(View.GONE);
                // When logged out the points tip reads "新手礼包", the same text getUserCenterResult
                // uses when the response has no name.
                integralTipText.setText("新手礼包");//未登录时
                EventBus.getDefault().post(new ExitAccountBean());
                EventBus.getDefault().post(new FreshAttentionNewBean());

                // Same placeholder state as the empty-list case in getUserCenterResult: one entry
                // with the auto-scroll flag false.
                noticeList.clear();
                noticeList.add("暂无公告");
                noticeMarquee.setAutoTextData(noticeList, false);

                // Refetches as a logged-out user. getUserCenterResult then finds the row
                // unchecked, so the name and counters keep their reset values, while the balance,
                // points and collection count still come from the response.
                getPresenter().getMyUserCenter();

            }
        });

        unitText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is given EVENT_UNIT_CHANGE, and onEventMainThread uses that event to
                // rewrite unitResourceText.
                UnitChooseDialog uc = new UnitChooseDialog(SettingActivity.this, AppConstants.EVENT_UNIT_CHANGE);
                uc.show();
            }
        });

        /*个人资料*/
        settingUnitLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged out goes to login without a request code. Logged in passes the avatar,
                // description and name from the last response (null before one arrives) and starts
                // the profile screen for a result, so returning refreshes the data.
                if (!ComUtil.getLogin()) {
                    goToLogin();
                } else {
                    Intent settingItemIntent = new Intent(SettingActivity.this, SettingItemActivity.class);
                    settingItemIntent.putExtra("headimg", headimg);
                    settingItemIntent.putExtra("desc", desc);
                    settingItemIntent.putExtra("username", username);
                    startActivityForResult(settingItemIntent, RESULT_CODE);
                }
            }
        });
        contractLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // contractBeanList is cast to Serializable for the bundle; before any response it
                // is null, and the bundle entry is then null.
                Intent intent = new Intent(SettingActivity.this, MineContactActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("contactbean", (Serializable) contractBeanList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        versionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/main/SettingRelevantActivity")
                        .navigation();
            }
        });
        dynamicLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ComUtil.getLogin()) {
                    goToLogin();
                } else {
                    ARouter.getInstance()
                            .build("/discuz/PersonalCenterActivity")
                            .withString("user_uuid", ComUtil.getUserid())
                            .navigation();
                }
            }
        });
        fansLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ComUtil.getLogin()) {
                    goToLogin();
                } else {
                    ARouter.getInstance()
                            .build("/discuz/AttentionActivity")
                            .withString("user_uuid", ComUtil.getUserid())
                            .withInt("type", 1)
                            .navigation();
                }
            }
        });
        attentionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ComUtil.getLogin()) {
                    goToLogin();
                } else {
                    ARouter.getInstance()
                            .build("/discuz/AttentionActivity")
                            .withString("user_uuid", ComUtil.getUserid())
                            .withInt("type", 0)
                            .navigation();
                }
            }
        });
        myIntegralLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // finish() right after navigating takes this screen off the back stack, so backing
                // out of the points center does not return here. integralTipLayout does the same.
                ARouter.getInstance()
                        .build("/main/IntegralCenterActivity")
                        .withString("rule_url", creditsUrl)
                        .navigation();

                MobclickAgent.onEvent(SettingActivity.this, "Account_pointscenter");
                finish();
            }
        });
        inviteLayout.setOnClickListener(new OnClickListener() {//我的 - 邀请
            @Override
            public void onClick(View v) {

                // Logged-out users are routed to login; logged-in users open the share-link screen
                // and log the "Invite_friends" analytics event.
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance()
                            .build("/main/LoginActivity")
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build("/discuz/ShareLinkActivity")
                            .navigation();
                    MobclickAgent.onEvent(SettingActivity.this, "Invite_friends");
                }
            }
        });
        integralTipLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                ARouter.getInstance()
                        .build("/main/IntegralCenterActivity")
                        .withString("rule_url", creditsUrl)
                        .navigation();
                finish();
            }
        });


        //价格色调
        priceColorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds three options: index 0 is green-up, 1 is red-up, 2 is cancel. Every
                // option gets the same two colour strings, and only the checked flag differs, set
                // by comparing colorScheme with each title.
                ArrayList<SelectItemBean> selectItemBeanList = new ArrayList<>();
                SelectItemBean selectItemBean1 = new SelectItemBean("绿涨红跌", colorScheme.equals("绿涨红跌"), "#fffc2828", "#ff454545");
                SelectItemBean selectItemBean2 = new SelectItemBean("红涨绿跌", colorScheme.equals("红涨绿跌"), "#fffc2828", "#ff454545");
                SelectItemBean selectItemBean3 = new SelectItemBean("取消", false, "#fffc2828", "#ff454545");
                selectItemBeanList.add(selectItemBean1);
                selectItemBeanList.add(selectItemBean2);
                selectItemBeanList.add(selectItemBean3);
                SelectDialog dialog = SelectDialog.newInstance(selectItemBeanList);
                // The tag "ABC" only names the fragment in the support FragmentManager.
                dialog.show(getSupportFragmentManager(), "ABC");
                dialog.setOnItemSelectListener(new SelectDialog.ItemSelectListener() {
                    @Override
                    public void onItemSelect(SelectItemBean selectItemBean, int index) {
                        switch (index) {
                            case 0:
                                // The preference is written before the request, and the request
                                // carries both the new colour and the stored currency, with
                                // UNIT_CNY as default. On success onPostSuccess refetches the
                                // settings, which rebuilds colorScheme from the preference. On
                                // failure only a toast shows, and the preference keeps the value
                                // already written.
                                PreferenceTool.putInt(AppConstants.ZHANGDIE_KEY, AppConstants.GROW_COLOR_GREEN);
                                ((SettingPresenter) getPresenter()).postInitSetting(AppConstants.GROW_COLOR_GREEN, PreferenceTool.getInt(AppConstants.CURRENCY_KEY, AppConstants.UNIT_CNY));
                                dialog.slideOutAndDismiss();
                                break;

                            case 1:
                                PreferenceTool.putInt(AppConstants.ZHANGDIE_KEY, AppConstants.GROW_COLOR_RED);
                                ((SettingPresenter) getPresenter()).postInitSetting(AppConstants.GROW_COLOR_RED, PreferenceTool.getInt(AppConstants.CURRENCY_KEY, AppConstants.UNIT_CNY));
                                dialog.slideOutAndDismiss();
                                break;

                            case 2:
                                // Cancel only dismisses; nothing is stored or sent.
                                dialog.slideOutAndDismiss();
                                break;
                        }
                    }
                });
            }
        });
        //货币单位选择
        priceUnitLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same three-option layout as the colour dialog; here the checked flag compares
                // currencyUnit with each title.
                ArrayList<SelectItemBean> selectItemBeanList = new ArrayList<>();
                SelectItemBean selectItemBean1 = new SelectItemBean("人民币(CNY)", currencyUnit.equals("人民币(CNY)"), "#fffc2828", "#ff454545");
                SelectItemBean selectItemBean2 = new SelectItemBean("美元(USD)", currencyUnit.equals("美元(USD)"), "#fffc2828", "#ff454545");
                SelectItemBean selectItemBean3 = new SelectItemBean("取消", false, "#fffc2828", "#ff454545");
                selectItemBeanList.add(selectItemBean1);
                selectItemBeanList.add(selectItemBean2);
                selectItemBeanList.add(selectItemBean3);
                SelectDialog dialog = SelectDialog.newInstance(selectItemBeanList);
                dialog.show(getSupportFragmentManager(), "");
                dialog.setOnItemSelectListener(new SelectDialog.ItemSelectListener() {
                    @Override
                    public void onItemSelect(SelectItemBean selectItemBean, int index) {
                        switch (index) {
                            case 0:
                                // Mirrors the colour case. The currency is stored first, then sent
                                // together with the stored colour, with GROW_COLOR_RED as the
                                // default when nothing is saved. Example: on a fresh install,
                                // choosing USD sends (GROW_COLOR_RED, UNIT_USD).
                                PreferenceTool.putInt(AppConstants.CURRENCY_KEY, AppConstants.UNIT_CNY);
                                ((SettingPresenter) getPresenter()).postInitSetting(PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, AppConstants.GROW_COLOR_RED), AppConstants.UNIT_CNY);
                                dialog.slideOutAndDismiss();
                                break;

                            case 1:
                                PreferenceTool.putInt(AppConstants.CURRENCY_KEY, AppConstants.UNIT_USD);
                                ((SettingPresenter) getPresenter()).postInitSetting(PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, AppConstants.GROW_COLOR_RED), AppConstants.UNIT_USD);
                                dialog.slideOutAndDismiss();
                                break;

                            case 2:
                                dialog.slideOutAndDismiss();
                                break;
                        }
                    }
                });
            }
        });

    }

    /**
     * Routes to login with no request code. Unlike the startActivityForResult launches, coming
     * back from this path does not refresh the user center through onActivityResult.
     */
    private void goToLogin() {
        ARouter.getInstance()
                .build("/main/LoginActivity")
                .navigation();

    }

    @Override
    public void getRegisterResult(RegisterBean registerBean) {

    }

    @Override
    public void getLoginResult(BaseResponse<RegisterBean> loginResponse) {

    }


    /**
     * Head image URL from the last response with a non-empty name, sent as the "headimg" extra to
     * SettingItemActivity.
     */
    public String headimg;

    /**
     * Applies one user-center response. A non-empty name stands for a logged-in user and sets the
     * profile fields and the points tip. An empty name only changes the tip, so username, headimg
     * and desc keep earlier values.
     */
    @Override
    public void getUserCenterResult(MyUserCenterBean bean) {
        if (!TextUtils.isEmpty(bean.getName())) {
            username = bean.getName();
            headimg = bean.getHead_img();
            desc = bean.getTitle();
            integralTipText.setText("领积分");
        } else {
            integralTipText.setText("新手礼包");
        }
        // An empty credits_url leaves the previous URL in place, so one empty response does not
        // wipe a known link.
        if (!TextUtils.isEmpty(bean.getCredits_url())) {
            creditsUrl = bean.getCredits_url();
        }

        // refill the marquee on every refresh instead of appending to old entries
        noticeList.clear();
        // Each release entry adds its title, and the marquee auto-scrolls (flag true) only when
        // real titles exist; otherwise it shows a single "暂无公告" line with the flag false.
        if (bean.getRelease_list() != null && bean.getRelease_list().size() > 0) {
            for (int i = 0; i < bean.getRelease_list().size(); i++) {
                noticeList.add(bean.getRelease_list().get(i).getName_title());
            }
            noticeMarquee.setAutoTextData(noticeList, true);
        } else {
            noticeList.add("暂无公告");
            noticeMarquee.setAutoTextData(noticeList, false);
        }

        // Three cases. Banner open, grade 0 and a non-empty image loads the banner, and a tap
        // opens the share link. Banner closed with grade 0 makes a tap open the membership center
        // with enterSpecialPage. Any other case, for example grade 0 with the banner open but an
        // empty image, keeps whichever listener was set before.
        if (bean.isOpenBannerImg() && bean.getVip_grade() == 0 && !TextUtils.isEmpty(bean.getBanner_image())) {
            // The invite icon is shown as a placeholder while the banner image loads.
            RequestOptions options = new RequestOptions()
                    .placeholder(getResources().getDrawable(R.mipmap.invite_friend_icon));
            Glide.with(this)
                    .load(bean.getBanner_image())
                    .apply(options)
                    .into(openVipImage);
            openVipImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //广告 跳转邀请
                    ARouter.getInstance()
                            .build("/discuz/ShareLinkActivity")
                            .navigation();
                }
            });
        } else if (!bean.isOpenBannerImg() && bean.getVip_grade() == 0) {
            openVipImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ComUtil.getLogin()) {
                        ARouter.getInstance()
                                .build("/membership/MemberShipCenterActivity")
                                .withBoolean("enterSpecialPage", true)
                                .navigation();

                    } else {
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        startActivityForResult(intent, RESULT_CODE);
                    }
                }
            });
        }

        // Concatenating with "" turns the numeric values into text. The balance, points and
        // collection count are set whether or not the user is logged in.
        cashText.setText(bean.getCash_balance() + "");

        integralText.setText(bean.getCredits() + "");
        collectionNum.setText(bean.getShoucang_num() + "");
        // A zero release count hides the badge; any other count is shown. NoticeSettingBadgeView
        // events also hide it.
        if (bean.getRelease_num() == 0) {
            releaseNum.setVisibility(View.GONE);
        } else {
            releaseNum.setText(bean.getRelease_num() + "");
            releaseNum.setVisibility(View.VISIBLE);
        }

        contractBeanList = bean.getContact_us_data();
        experienceGrade = bean.getExperience_grade();
        experienceUrl = bean.getExperience_url();

        // Stores the server's VIP grade and trial state for the rest of the app. Only
        // is_open_share_button == 1 turns SHOW_FREE_VIP on; every other value turns it off.
        ComUtil.setVipGrade(bean.getVip_grade());
        ComUtil.setTryVip(bean.getTry_vip());
        if (bean.getIs_open_share_button() == 1) {
            BaseApplication.SHOW_FREE_VIP = true;
        } else {
            BaseApplication.SHOW_FREE_VIP = false;
        }
        // Updates the first stored row. The cover picture is always overwritten. The profile views
        // are filled only while the row is marked checked. When a row exists it is written back
        // and EVENT_USER_INFO_UPDATE is posted, even for a logged-out row.
        List<CoinInfoBean> coinInfoBeans = SQLiteUtils.getInstance().getAllUsers();
        if (coinInfoBeans == null || coinInfoBeans.size() == 0) {

        } else {
            CoinInfoBean infoBean = coinInfoBeans.get(0);
            infoBean.setCoverPic(bean.getHead_img());
            infoBean.setChecked(infoBean.isChecked());
            if (infoBean.isChecked()) {
                userName.setText(bean.getName());
                exitBtn.setVisibility(View.VISIBLE);
                // An empty head_img falls back to the default account icon, so an earlier avatar
                // does not stay on screen.
                if (!TextUtils.isEmpty(bean.getHead_img())) {
                    Glide.with(this).load(bean.getHead_img()).into(headImg);
                } else {
                    Glide.with(this).load(R.mipmap.main_home_page_account).into(headImg);
                }
                createTime.setVisibility(View.GONE);

                Glide.with(this).load(bean.getVip_icon()).into(vipState);
                vipState.setVisibility(View.VISIBLE);
                dynamicNum.setText(bean.getDongtai_num() + "");
                attentionNum.setText(bean.getGuanzhu_num() + "");
                fanNum.setText(bean.getFensi_num() + "");
                // Grades 1 to 5 map to the five level titles. Any other grade leaves levelText's
                // previous text, yet the label is still made visible below.
                switch (experienceGrade) {
                    case 1:
                        levelText.setText("书生");
                        break;
                    case 2:
                        levelText.setText("秀才");
                        break;
                    case 3:
                        levelText.setText("举人");
                        break;
                    case 4:
                        levelText.setText("进士");
                        break;
                    case 5:
                        levelText.setText("状元");
                        break;
                }
                levelText.setVisibility(View.VISIBLE);

            }

            SQLiteUtils.getInstance().insertUser(infoBean);
            // This activity receives this event too, but onEventMainThread reacts only to
            // unit-change and logout, so it does not loop.
            EventBus.getDefault().post(new BaseEventBean(AppConstants.EVENT_USER_INFO_UPDATE));
        }
    }

    @Override
    public void resetPasswordResult(String info) {

    }

    @Override
    public void getCodeResult(CodeBean codeResponse) {

    }

    @Override
    public void getThirdLoginResult(ThirdLoginBean loginResponse) {

    }

    @Override
    public void getVersionResult(VserionBean versionResponse) {
        // Only is_need_update == 1 opens the update dialog; any other value shows the "already up
        // to date" toast.
        if (versionResponse.getIs_need_update() == 1) {
            new VersionUpdataDialog(SettingActivity.this, versionResponse).build().show();
        } else {
            ToastUtil.initToast("当前是最新版本");
        }
    }

    @Override
    public void uploadPicResult(String headimg) {

    }

    @Override
    public void getEditInfoResult(String info) {

    }

    @Override
    public void getIndexPostBackgroundResult(HomeShowFreeVipBean.DataBean dataBean) {

    }

    /**
     * The result code is not checked. A cancelled login launched with RESULT_CODE also triggers a
     * refetch, which costs a request and changes no state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_CODE) {
            getPresenter().getMyUserCenter();
        } else if (requestCode == shareRequestCode) {
            if (ComUtil.getLogin()) {
                ARouter.getInstance()
                        .build("/discuz/ShareLinkActivity")
                        .navigation(this, RESULT_CODE);
            }

        }


    }

    /**
     * ThreadMode.MAIN keeps these view updates on the main thread whatever thread posted the
     * event. The handler reacts to two message ids; any other id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean event) {
        if (event.getmMsg() == AppConstants.EVENT_UNIT_CHANGE) {
            if (ComUtil.isRMBUnit()) {
                unitResourceText.setText(getString(R.string.dg_chose_unit_china_des));
            } else {
                unitResourceText.setText(getString(R.string.dg_chose_unit_usd_des));
            }
        } else if (event.getmMsg() == AppConstants.EVENT_LOGOUT) {
            // Resets the profile part of the header to the logged-out state. The exit button's own
            // reset runs after this and overrides createTime's text.
            userName.setText("注册/登录");
            createTime.setText("手机号注册登录更方便安全");
            vipState.setVisibility(View.GONE);
            createTime.setVisibility(View.VISIBLE);
            dynamicNum.setText("0");
            attentionNum.setText("0");
            fanNum.setText("0");
            levelText.setVisibility(View.GONE);
            Glide.with(this).load(R.mipmap.main_home_page_account).into(headImg);
        }
    }

    /**
     * Uses the default thread mode, so it runs on the posting thread. It only hides the release
     * badge when it is shown.
     */
    @Subscribe
    public void onEvent(NoticeSettingBadgeView noticeSettingBadgeView) {
        if (releaseNum.getVisibility() == View.VISIBLE) {
            releaseNum.setVisibility(View.GONE);
        }
    }


    /**
     * Name and avatar change only when the new value is non-empty. The event is then always
     * re-posted as NoticeInfoChangeOut with all three fields, including empty ones.
     */
    @Subscribe
    public void onEvent(NoticeInfoChangeNew noticeInfoChangeNew) {
        if (!TextUtils.isEmpty(noticeInfoChangeNew.getName())) {
            userName.setText(noticeInfoChangeNew.getName());
        }
        if (!TextUtils.isEmpty(noticeInfoChangeNew.getHead_img())) {
            Glide.with(this)
                    .load(noticeInfoChangeNew.getHead_img())
                    .into(headImg);
        }
        EventBus.getDefault().post(
                new NoticeInfoChangeOut(
                        noticeInfoChangeNew.getName(),
                        noticeInfoChangeNew.getDes(),
                        noticeInfoChangeNew.getHead_img()));
    }

    /**
     * A successful SVIP or VIP payment refetches the user center, so the VIP icon, grade and
     * banner behaviour are updated.
     */
    @Subscribe
    public void onEvent(PaySuccessSVipMessage paySuccessSVipMessage) {
        getPresenter().getMyUserCenter();
    }

    @Subscribe
    public void onEvent(PaySuccessVipMessage paySuccessVipMessage) {
        getPresenter().getMyUserCenter();
    }


    /**
     * The bean is not read. Both labels are rebuilt from stored preferences, defaulting to red-up
     * and CNY when nothing is saved. The EVENT_UNIT_CHANGE post then updates unitResourceText here
     * and in any other subscriber.
     */
    @Override
    public void getDefSettingSuccess(DefSettingBean bean) {
        // Writes a debug line to standard output on every settings callback.
        System.out.println("kkkkkkkkkkkkkkkkkkkkkkkkkkk");
        if (PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, AppConstants.GROW_COLOR_RED) == AppConstants.GROW_COLOR_RED) {
            colorScheme = "红涨绿跌";

        } else {
            colorScheme = "绿涨红跌";
        }
        if (PreferenceTool.getInt(AppConstants.CURRENCY_KEY, AppConstants.UNIT_CNY) == AppConstants.UNIT_CNY) {
            currencyUnit = "人民币(CNY)";
        } else {
            currencyUnit = "美元(USD)";
        }
        EventBus.getDefault().post(new BaseEventBean(AppConstants.EVENT_UNIT_CHANGE));
    }

    /**
     * After a successful settings post, the default settings are fetched again, so the dialog
     * labels match the values just stored.
     */
    @Override
    public void onPostSuccess(String bean) {
        ((SettingPresenter) getPresenter()).getDefSettingData();
        ToastUtil.initToast("设置成功");
    }

    @Override
    public void onPostError(String msg) {
        ToastUtil.initToast("设置失败");
    }

    /**
     * When the request fails, the labels are still rebuilt from the same preferences as on
     * success, so the dialogs mark the right item; unlike success, no unit-change event is posted.
     */
    @Override
    public void onError(String msg) {
        if (PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, AppConstants.GROW_COLOR_RED) == AppConstants.GROW_COLOR_RED) {
            colorScheme = "红涨绿跌";
        } else {
            colorScheme = "绿涨红跌";
        }
        if (PreferenceTool.getInt(AppConstants.CURRENCY_KEY, AppConstants.UNIT_CNY) == AppConstants.UNIT_CNY) {
            currencyUnit = "人民币(CNY)";
        } else {
            currencyUnit = "美元(USD)";
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on the marquee's handler, so
        // queued scroll steps do not run against a destroyed view. A detached view has no handler,
        // hence the null check, and any exception is swallowed.
        if (noticeMarquee != null && noticeMarquee.getHandler() != null) {
            try {
                noticeMarquee.getHandler().removeCallbacksAndMessages(null);
            } catch (Exception e) {
            }
        }

        super.onDestroy();

        System.out.println("注销了EventBus");
        // Unregisters after super.onDestroy(). This pairs with the register in onCreate, so the
        // destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In payment state the back key returns to MainActivity with CLEAR_TOP and returns true to
        // consume the key. Every other key, and every key outside payment state, goes to the
        // default handling.
        if (isPayState) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//关闭所有的Activity
                startActivity(intent);
                finish();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
