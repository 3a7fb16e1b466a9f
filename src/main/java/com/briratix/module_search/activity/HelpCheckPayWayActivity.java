/*
 * Lets the user pay for a help-check order through the Alipay SDK, optionally running an Alipay
 * authorization first. The pay button checks that Alipay is installed. It then either authorizes
 * with authInfo or pays directly with orderInfo, both taken from the launching intent. Each SDK
 * call runs on its own worker thread and hands its result map to handler, which works on the main
 * thread: it routes to the payment-state or order page, or, after a successful authorization,
 * stores infoStr and posts AuthorizedSuccess. The EventBus subscriber onEvent then calls
 * fetchPayUser, whose server reply supplies a fresh orderInfo that setOrderInfoAndPay pays with,
 * so the registration in init must happen before any authorization.
 */
package com.briratix.module_search.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.briratix.module_search.R;
import com.google.gson.GsonBuilder;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.AliPayResultBean;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.event.AuthorizedSuccess;
import com.lorlavio.lib_common.bean.helpcheck.GetCodeStrBean;
import com.lorlavio.lib_common.bean.helpcheck.SetPayUserBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.alipay.AuthResult;
import com.lorlavio.lib_common.payment.PayResult;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帮我查选择支付方式页面
 */
@Route(path = "/search/HelpCheckPayWayActivity")
public class HelpCheckPayWayActivity extends BaseActivity {


    private TextView tvNumb;

    private String rmbNumb;

    private Button loginButton;

    private RelativeLayout payWayLayout;

    private TextView tvRule;

    /**
     * Order id from the "order_id" extra, 0 when absent; it is forwarded to every page this screen
     * routes to and is sent with the pay-user request.
     */
    private int orderId;

    /**
     * Both strings start empty, but init replaces them with the intent extras, which are null when
     * an extra is missing; TextUtils.isEmpty treats null and empty alike, so a missing authInfo
     * sends the click straight to payment.
     */
    private String orderInfo = "";//支付
    private String authInfo = "";//支付宝授权信息

    /**
     * Used as case labels in handler, which the language allows because final int fields with
     * constant initializers are compile-time constants; the two values must stay distinct.
     */
    private final int payCode = 1;//支付宝支付回调
    private final int authCode = 2;//支付宝授权回调

    /**
     * Written only by handler after a successful authorization and read by fetchPayUser, which
     * sends it to the server; it stays empty until then.
     */
    private String infoStr = "";//拿到阿里授权的提示信息，再次提交去服务器换取orderInfo


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_check_pay_way);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseViewImp createView() {
        return null;
    }

    @Override
    public void init() {
         EventBus.getDefault().register(this);
        hideSearch();
        showHelpCheckTop();
        hideHelpCheckTopRule();
        setHelpCheckTopTitle("确认支付");
        orderId = getIntent().getIntExtra("order_id", 0);
        rmbNumb = getIntent().getStringExtra("rmb_numb");
        orderInfo = getIntent().getStringExtra("orderInfo");
        authInfo = getIntent().getStringExtra("authInfo");

        tvNumb = (TextView) findViewById(R.id.tv_numb);

        loginButton = (Button) findViewById(R.id.login_login);

        payWayLayout = (RelativeLayout) findViewById(R.id.rl_pay_way);

        tvRule = (TextView) findViewById(R.id.tv_rule);
        tvNumb.setText("¥" + rmbNumb);
        setupListeners();
    }


    private void setupListeners() {

        setiOnclik(new IOnclik() {
            @Override
            public void OnShare() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnClickRight() {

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

            @Override
            public void onBack() {
                finish();
            }
        });

        tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.initToast("规则");
            }
        });

        //支付
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Authorization takes priority: with a non-empty authInfo, payment waits until the
                // auth result, the AuthorizedSuccess event and the server round trip have produced
                // a new orderInfo.
                if (ComUtil.isAliPayInstalled(HelpCheckPayWayActivity.this)) {
                    if (!TextUtils.isEmpty(authInfo)) {
                        authAlipay();
                    } else {
                        payAlipay();//去支付
                    }
                } else {
                    showAlipayMissingDialog("您尚未安装支付宝或者支付宝版本过低，请下载支付宝进行支付。");
                }
            }
        });


    }


    /**
     * Runs AuthTask.authV2 off the main thread, as the inline comment requires, and posts its
     * result map with what = authCode so handler parses it on the main thread; nothing is returned
     * to the caller.
     */
    private void authAlipay() {

        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(HelpCheckPayWayActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = authCode;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }


    /**
     * Same pattern as authAlipay but for PayTask.payV2 with what = payCode; orderInfo is read when
     * the worker thread runs, so it sees whatever setOrderInfoAndPay stored before starting it.
     */
    private void payAlipay() {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(HelpCheckPayWayActivity.this);
                System.out.println("orderInfo=====" + orderInfo);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = payCode;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Created during construction on the main thread, so the no-argument Handler binds to the main
     * looper and handleMessage runs there, which lets the cases below navigate and show toasts.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case payCode:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Only the status string "9000" takes the success route; every other status,
                    // including null, shows the failure toast and opens the order page with
                    // is_pay_state set.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The SDK's result string is parsed as JSON into AliPayResultBean, and the
                        // order_id inside its alipay_fund_trans_app_pay_response object becomes
                        // the payment_number extra of the state page.
                        AliPayResultBean aliPayResultBean = gson.create().fromJson(payResult.getResult(), AliPayResultBean.class);
                        ARouter.getInstance().build("/search/HelpCheckPayStateActivity")
                                .withInt("order_id", orderId)
                                .withString("payment_number", aliPayResultBean.getAlipay_fund_trans_app_pay_response().getOrder_id())
                                .navigation();
                    } else {
                        //支付失败状态
                        ToastUtil.initToast("支付失败!请重新支付!");
                        // 失败跳转到订单页
                        ARouter.getInstance().build("/search/HelpCheckOrderActivity")
                                .withInt("order_id", orderId)
                                .withBoolean("is_pay_state", true).navigation();
                    }
                    break;
                case authCode:
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus2 = authResult.getResultStatus();
                    // Authorization needs both status "9000" and result code "200"; otherwise the
                    // result is only printed and the flow stops here, so the user can press the
                    // button again.
                    if (TextUtils.equals(resultStatus2, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        System.out.println("授权成功Result======");
                        System.out.println("授权成功ResultCode======" + authResult.getResultCode());
                        infoStr = authResult.getResult();
                        // The request starts through the global EventBus instead of a direct call;
                        // since this is posted from the main-thread handler and onEvent uses the
                        // default posting mode, fetchPayUser also starts on the main thread.
                        EventBus.getDefault().post(new AuthorizedSuccess());
                    } else {
                        System.out.println("授权失败authResult======" + authResult);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Declared after handler, but handler reads it only when a pay result arrives, by which time
     * construction has finished and this field is set.
     */
    private GsonBuilder gson = new GsonBuilder();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEvent) {
    }

    /**
     * Reacts to any AuthorizedSuccess posted on the bus while this activity is registered,
     * including ones posted elsewhere, by requesting the pay user with the current infoStr.
     */
    @Subscribe
    public void onEvent(AuthorizedSuccess authorizedSuccess) {
        System.out.println("通知收到了==");
      fetchPayUser();
    }


    /**
     * Shows des in a custom dialog; the cancel area dismisses it and opens the order page with
     * is_pay_state true.
     */
    private void showAlipayMissingDialog(String des) {

        Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_help_check_info_pop);
        TextView textView = dialog.findViewById(R.id.tv_dialog_des);
        RelativeLayout rlCancel = dialog.findViewById(R.id.rl_cancel);
        textView.setText(des);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ARouter.getInstance().build("/search/HelpCheckOrderActivity")
                        .withInt("order_id", orderId)
                        .withBoolean("is_pay_state", true).navigation();
            }
        });
        // Touching outside cancels the dialog without running the cancel-area listener, so the
        // user stays on this page instead of being routed to the order page.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Stores the server-provided order string before payAlipay starts its thread, so the payment
     * uses it rather than the intent value.
     */
    private void setOrderInfoAndPay(String orderInfo) {
        this.orderInfo = orderInfo;
        payAlipay();//去支付
    }


    /**
     * Sends order_id and infoStr to setPayUser. On status 200 the response's alipay string becomes
     * the new orderInfo and payment starts at once. Any other status ends the flow after the base
     * subscriber's handling.
     */
    private void fetchPayUser() {
        Map params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("infoStr", infoStr);
        System.out.println("哈哈哈哈哈infoStr=====");
        String timeStamp = String.valueOf(ComUtil.getTimestamp());
        // The token is hashed over order_id and infoStr plus the timestamp before time and
        // access_token are added, so those two keys are not part of the hash; moving their puts
        // above this call would change the token.
        String token = ComUtil.md5(params, timeStamp);
        params.put("time", timeStamp);
        params.put("access_token", token);
        RetrofitClient.getApiService().setPayUser(params)
                .compose(RxUtils.bindToLifecycle(this))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new ProgressSubscriber(this, DialogHelper.getInstance(), false, true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    public void handleResponse(BaseResponse<SetPayUserBean> baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.getStatus() == 200) {
                            setOrderInfoAndPay(baseResponse.getData().getAlipay());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }


    /**
     * Requests a code string with only time and access_token, the token being hashed over an empty
     * map and the timestamp. A status-200 reply passes its infoStr to handleInfoStr, and a failed
     * request shows the "授权失败" toast after the base error handling.
     */
    private void fetchAuthCode() {
        Map<String, String> params = new HashMap<>();
        String timeStamp = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(params, timeStamp);
        params.put("time", timeStamp);
        params.put("access_token", token);
        RetrofitClient.getApiService().getCodeString(params)
                .compose(RxUtils.bindToLifecycle(this))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new ProgressSubscriber(this, DialogHelper.getInstance(), false, true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    public void handleResponse(BaseResponse<GetCodeStrBean> baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.getStatus() == 200) {
                            handleInfoStr(baseResponse.getData().getInfoStr());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.initToast("授权失败");
                    }

                });
    }

    private void handleInfoStr(String infoStr) {
    }

}
