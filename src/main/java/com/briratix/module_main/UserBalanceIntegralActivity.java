/*
 * Shows either the user's credit balance or cash balance, chosen by the "type" intent extra, and
 * for the cash view manages binding, unbinding and withdrawing to an Alipay account. init reads
 * the extras, lays out the page for the type, asks the presenter for the balance and the
 * authorization state, then wires the clicks; the presenter answers through the
 * UserBalanceView.View callbacks below. authorizeState, balanceBean and numb are shared by those
 * callbacks and the bind button's click handler, so both the button label and what a click does
 * depend on which responses have already arrived. Binding runs the Alipay AuthTask on a worker
 * thread and returns its result to the main thread through handler, which passes a successful
 * result to the presenter.
 */
package com.briratix.module_main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.AuthTask;
import com.briratix.module_main.presenter.UserBalancePresenter;
import com.briratix.module_main.presenter.UserBalanceView;
import com.lorlavio.lib_common.alipay.AuthResult;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.CurrencyMsgBean;
import com.lorlavio.lib_common.bean.helpcheck.BillDetailsBean;
import com.lorlavio.lib_common.bean.helpcheck.BudgetListBean;
import com.lorlavio.lib_common.bean.helpcheck.IsAuthorizeBean;
import com.lorlavio.lib_common.bean.helpcheck.UserBalanceBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/UserBalanceIntegralActivity")
public class UserBalanceIntegralActivity extends BaseActivity<UserBalanceView.View, UserBalanceView.Presenter> implements UserBalanceView.View {

    private RelativeLayout jifenLayout;

    private TextView bindAlipayButton;

    private TextView numbText;

    private TextView signText;

    private ImageView jifenBackground;

    private ImageView cashBackground;

    private LinearLayout bindAlipayLayout;

    private int type;//1为积分,2为现金

    /**
     * Amount passed in by the caller through the "numb" extra (0 when absent); a value above 0
     * counts like a positive cash balance when choosing between withdraw and unbind.
     */
    private int numb;

    private TextView infoText;

    private ImageView signRmbIcon;

    /**
     * Set by getIsAuthorizeResult, then 1 after a successful bind and 0 after an unbind; it stays
     * 0 until the first authorization response, so an early click opens the bind dialog.
     */
    private int authorizeState;

    /**
     * Last balance from getUserBalanceResult; null until that response arrives, and the click
     * handler checks for that before reading the cash balance.
     */
    private UserBalanceBean balanceBean;

    /**
     * Time of the previous bind-button click in milliseconds, used to ignore clicks less than 2000
     * ms apart.
     */
    private long lastClickTime;

    private final int cashType = 2;

    private String unusedStr = "";
    /**
     * Auth string handed to AuthTask.authV2; it is filled in by getIsAuthorizeResult.
     */
    private String authInfo = "";
    /**
     * Created while the activity is constructed, so it is tied to the main thread's looper and
     * handleMessage runs on the UI thread, where the presenter may be called.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:

                    // The worker thread in startAlipayAuth puts the Map returned by authV2 in
                    // msg.obj, so this cast matches what is sent with what 2.
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // 判断resultStatus 为9000并且result_code
                    // 为200，则代表授权成功，其他状态码皆为授权失败
                    String resultStatus = authResult.getResultStatus();
                    String resultCode = authResult.getResultCode();
                    // TextUtils.equals tolerates null values, so a missing status or code lands in
                    // the failure branch instead of throwing.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultCode, "200")) {
                        System.out.println("授权成功Result======");
                        System.out.println("授权成功ResultCode======" + authResult.getResultCode());

                        // Sends the auth result string to the server; getBindAuthorizeResult is
                        // called back when the bind succeeds.
                        getPresenter().bindAuthorize(authResult.getResult());
                    } else {
                        // 其他状态值则为授权失败
                        System.out.println("授权失败authResult======" + authResult);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_user_balance_integral);
        // Registration is allowed because the class declares a @Subscribe method,
        // onEventMainThread, even though that method does nothing.
        EventBus.getDefault().register(this);
    }

    @Override
    public UserBalanceView.Presenter createPresenter() {
        return new UserBalancePresenter(this);
    }

    @Override
    public UserBalanceView.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        // Defaults to 1 (credits). A value other than 1 or 2 leaves the layout's own visibility
        // untouched, yet getUserBalanceResult still shows the cash balance, because it only tests
        // for 1.
        type = getIntent().getIntExtra("type", 1);
        numb = getIntent().getIntExtra("numb", 0);

        showHelpCheckTop();

        setHelpCheckRuleTitle("收支明细");
        jifenLayout = (RelativeLayout) findViewById(R.id.rl_item_jifen);
        numbText = (TextView) findViewById(R.id.tv_numb);
        jifenBackground = (ImageView) findViewById(R.id.iv_bg_jifen);
        cashBackground = (ImageView) findViewById(R.id.iv_bg_xianjin);

        signText = (TextView) findViewById(R.id.tv_sign);
        bindAlipayLayout = (LinearLayout) findViewById(R.id.rl_item_bind_alpay);
        bindAlipayButton = (TextView) findViewById(R.id.tv_bind_alipay);
        infoText = (TextView) findViewById(R.id.tv_info);
        signRmbIcon = (ImageView) findViewById(R.id.iv_sign_rmb);
        // The Alipay bind row and the RMB icon are shown only in the cash view.
        if (type == 1) {
            setHelpCheckTopTitle("积分余额");
            signText.setText("积分余额");
            jifenBackground.setVisibility(View.VISIBLE);
            cashBackground.setVisibility(View.GONE);

            bindAlipayLayout.setVisibility(View.GONE);
            signRmbIcon.setVisibility(View.GONE);
        } else if (type == 2) {
            setHelpCheckTopTitle("现金余额");
            signText.setText("现金余额(元)");
            jifenBackground.setVisibility(View.GONE);
            cashBackground.setVisibility(View.VISIBLE);

            bindAlipayLayout.setVisibility(View.VISIBLE);
            signRmbIcon.setVisibility(View.VISIBLE);
        }
        //获取积分余额数据
        getPresenter().userBalance(0);
        // Both requests are in flight at the same time; whichever response arrives second sees the
        // other's state and settles the button label.
        getPresenter().isAuthorize();
        initListeners();
    }

    private void initListeners() {
        // Of these top-bar callbacks only onBack does anything, and it closes the page.
        setiOnclik(new IOnclik() {

            @Override
            public void OnLike() {
            }

            @Override
            public void OnCollect() {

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

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void OnClickRight() {

            }
        });

        // Opens the rules page with type 4.
        signRmbIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/search/HelpCheckRuleActivity").withInt("type", 4).navigation();
            }
        });
        // Logged-out users are sent to login; logged-in clicks are throttled and then branch on
        // authorizeState and the loaded balance.
        bindAlipayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ComUtil.getLogin()) {
                    // Example: previous click at 1000 ms and this one at 2500 ms gives 1500, under
                    // 2000, so only the wait toast shows; a click at 4600 ms gives 2100 and goes
                    // through.
                    if (System.currentTimeMillis() - lastClickTime >= 2000) {
                        /**
                         * authorizeState==1  已绑定
                         * 有余额则提现，否则解绑
                         *
                         * authorizeState==0  未绑定
                         */
                        if (authorizeState == 1 && balanceBean == null) {
                            ToastUtil.initToast("请稍等~");
                        } else if (authorizeState == 1) {
                            // Unbinding is offered only when nothing is left to withdraw: the cash
                            // balance is 0 or less and numb is 0 or less; otherwise a withdrawal
                            // is requested.
                            if (balanceBean.getCash_balance() <= 0 && numb <= 0) {
                                showUnbindDialog("解除绑定支付宝");
                            } else {
                                getPresenter().alipayWithdraw();
                            }
                        } else {
                            showBindDialog("打开支付宝进行绑定，以后收到的钱会自动转入此支付宝账户");
                        }
                    } else {
                        ToastUtil.initToast("请稍等~");
                    }
                    // Updated on every logged-in click, including throttled ones, so rapid tapping
                    // keeps pushing the 2000 ms window forward.
                    lastClickTime = System.currentTimeMillis();
                } else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }
            }
        });

        // Opens the income and expense list, passing the current type so it lists the same kind of
        // balance.
        help_check_top_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/main/BudgetListActivity").withInt("type", type).navigation();

            }
        });
        jifenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Runs after userBalance(0). It can only switch the button to withdraw, never back, and unlike
     * getIsAuthorizeResult it ignores numb.
     */
    @Override
    public void getUserBalanceResult(UserBalanceBean bean) {
        balanceBean = bean;
        if (type == 1) {
            numbText.setText(String.valueOf(bean.getCredits()));
        } else {
            numbText.setText(String.valueOf(bean.getCash_balance()));
        }
        // Needs authorizeState already set; if the authorization response comes later,
        // getIsAuthorizeResult makes the same check using the stored balanceBean.
        if (authorizeState == 1 && bean.getCash_balance() > 0) {
            bindAlipayButton.setText("提现");
            bindAlipayButton.setTextColor(getResources().getColor(R.color.title_color));
            bindAlipayButton.setBackground(getResources().getDrawable(R.drawable.shape_discuz_recommend_daka_red));
            infoText.setText("*自动提现失败，请点击+\"提现\"进行余额提现");
            infoText.setTextColor(Color.parseColor("#FFE20000"));
        }
    }

    @Override
    public void getBudgetListResult(BudgetListBean bean) {

    }

    @Override
    public void getBillDetailsResult(BillDetailsBean bean) {

    }

    @Override
    public void getIsAuthorizeResult(IsAuthorizeBean bean) {
        // The button label below depends on numb and, once it has arrived, the cash balance, like
        // the click handler and getBindAuthorizeResult.
        authorizeState = bean.getIs_authorize();
        authInfo = bean.getInfoStr();
        // Three outcomes: authorized with something to withdraw shows withdraw, authorized with
        // nothing shows unbind, and any value other than 1 shows bind.
        if (bean.getIs_authorize() == 1) {
            if (numb > 0 || (balanceBean != null && balanceBean.getCash_balance() > 0)) {
                bindAlipayButton.setText("提现");
                bindAlipayButton.setTextColor(getResources().getColor(R.color.title_color));
                bindAlipayButton.setBackground(getResources().getDrawable(R.drawable.shape_discuz_recommend_daka_red));
                infoText.setText("*自动提现失败，请点击+\"提现\"进行余额提现");
                infoText.setTextColor(Color.parseColor("#FFE20000"));
            } else {
                bindAlipayButton.setText("解除绑定");
                bindAlipayButton.setTextColor(getResources().getColor(R.color.textcolor));
                bindAlipayButton.setBackground(getResources().getDrawable(R.drawable.shape_discuz_recommend_daka));
                infoText.setText("已绑定支付宝账号");
                infoText.setTextColor(Color.parseColor("#FF999999"));
            }
        } else {
            bindAlipayButton.setText("立即绑定");
            bindAlipayButton.setTextColor(getResources().getColor(R.color.title_color));
            bindAlipayButton.setBackground(getResources().getDrawable(R.drawable.shape_discuz_recommend_daka_red));
            infoText.setText("*绑定支付宝提现，现金余额将自动结算到您的支付宝账号");
            infoText.setTextColor(Color.parseColor("#FFE20000"));
        }
    }

    /**
     * Called after bindAuthorize succeeds. It reads balanceBean directly, so it relies on the
     * balance response having arrived before the bind finishes.
     */
    @Override
    public void getBindAuthorizeResult(CurrencyMsgBean bean) {
        authorizeState = 1;
        // Uses the same zero test as the click handler, so the label matches what the next click
        // will do.
        if (balanceBean.getCash_balance() <= 0 && numb <= 0) {
            bindAlipayButton.setText("解除绑定");
            bindAlipayButton.setTextColor(getResources().getColor(R.color.textcolor));
            bindAlipayButton.setBackground(getResources().getDrawable(R.drawable.shape_discuz_recommend_daka));
            infoText.setText("已绑定支付宝账号");
            infoText.setTextColor(Color.parseColor("#FF999999"));
        } else {
            bindAlipayButton.setText("提现");
            bindAlipayButton.setTextColor(getResources().getColor(R.color.title_color));
            bindAlipayButton.setBackground(getResources().getDrawable(R.drawable.shape_discuz_recommend_daka_red));
            infoText.setText("*自动提现失败，请点击+\"提现\"进行余额提现");
            infoText.setTextColor(Color.parseColor("#FFE20000"));
        }

        // Confirms the bind with a single-button info dialog.
        showInfoDialog("已绑定支付宝账号，以后收到的钱会自动转入此支付宝账户");
    }

    /**
     * Resets to the unbound state, so the next click opens the bind dialog again.
     */
    @Override
    public void getUserUnbindPayResult(CurrencyMsgBean bean) {
        authorizeState = 0;
        bindAlipayButton.setText("立即绑定");
        bindAlipayButton.setTextColor(getResources().getColor(R.color.title_color));
        bindAlipayButton.setBackground(getResources().getDrawable(R.drawable.shape_discuz_recommend_daka_red));
        infoText.setText("*绑定支付宝提现，现金余额将自动结算到您的支付宝账号");
        infoText.setTextColor(Color.parseColor("#FFE20000"));
    }

    /**
     * Only shows a confirmation; neither the balance nor the button is refreshed here.
     */
    @Override
    public void getAlipayWithdrawResult(CurrencyMsgBean bean) {
        showInfoDialog("提现申请已提交，余额将在3个工作日内结算至您的支付宝账户");

    }

    @Override
    public void getBudgetListFaile() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEventBean) {
    }

    /**
     * 支付宝认证
     */
    private void startAlipayAuth() {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(UserBalanceIntegralActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                // Posting through handler moves the result off the worker thread before any view
                // or presenter is touched.
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 在子线程中调用授权接口
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * 解绑支付宝弹框
     */
    private void showUnbindDialog(final String content) {
        // The unbind and bind dialogs share one layout and differ only in their text and in what
        // the confirm button does.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_help_check_detail_caina);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_dialog_des);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView tvLogin = (TextView) dialog.findViewById(R.id.login);
        tvContent.setText(content);

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is dismissed before the unbind request, and getUserUnbindPayResult updates
        // the button when it returns.
        tvLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getPresenter().userUnbindPay();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 支付宝绑定弹框
     */
    private void showBindDialog(final String content) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_help_check_detail_caina);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_dialog_des);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView tvLogin = (TextView) dialog.findViewById(R.id.login);
        tvContent.setText(content);

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // authV2 blocks, so the auth runs on a new thread instead of inside this click
                // handler.
                startAlipayAuth();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 信息提示弹框
     */
    private void showInfoDialog(final String content) {
        // A single-button dialog whose close area only dismisses it; tapping outside also cancels
        // it.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_help_check_info_pop);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_dialog_des);
        RelativeLayout tvCancel = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        tvContent.setText(content);

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
