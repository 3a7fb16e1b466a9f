/*
 * Shows the outcome of a help-check payment. init takes the order id and payment number from the
 * intent and asks the server for the result straight through RetrofitClient, since this activity
 * creates no presenter or view. The request carries a token made from its two parameters and a
 * timestamp. A response with status 200 goes to showPaySuccess, which only prints a line. The
 * confirm button reopens the order screen with is_pay_state true, and both back paths open my-info
 * and finish.
 */
package com.briratix.module_search.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_search.R;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckPaySuccess;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/search/HelpCheckPayStateActivity")
public class HelpCheckPayStateActivity extends BaseActivity {

    /**
     * Order id from the "order_id" extra, defaulting to 0; sent in the request and passed on by
     * the confirm button.
     */
    private int orderId;
    /**
     * Payment number from the "payment_number" extra; if it is absent, null is what goes into the
     * request map.
     */
    private String paymentNumber;

    private TextView payStateText, payDesText;
    private Button confirmButton;
    private RelativeLayout contentLayout;
    private ImageView payStateBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_check_pay_state);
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
        EventBus.getDefault().register(this);//绑定eventbus
        hideSearch();//隐藏头部搜索栏
        showHelpCheckTop();//显示头部导航栏
        hideHelpCheckTopRule();//隐藏右边索引
        setHelpCheckTopTitle("支付结果");

        orderId = getIntent().getIntExtra("order_id", 0);
        paymentNumber = getIntent().getStringExtra("payment_number");
        payStateBg = (ImageView) findViewById(R.id.iv_pay_state_bg);
        confirmButton = (Button) findViewById(R.id.login_login);
        payStateText = (TextView) findViewById(R.id.tv_pay_state);
        payDesText = (TextView) findViewById(R.id.tv_pay_des);
        // The request goes out before the listeners are bound, and its result arrives through the
        // subscriber in submitPayResult.
        submitPayResult(paymentNumber);
        bindListeners();
    }

    private void bindListeners() {
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                ARouter.getInstance().build("/search/HelpCheckMyInfoActivity")
                        .withBoolean("is_pay_state", true).navigation();
                finish();
            }

            @Override
            public void OnShare() {

            }

            @Override
            public void OnClickRight() {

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
            public void onUnLike() {

            }

            @Override
            public void Onreply() {

            }
        });

        //确定按钮，直接跳转到详情对应界面
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here, so backing out of the order screen, which then
                // goes to my-info because of is_pay_state, leaves this one in the back stack.
                ARouter.getInstance().build("/search/HelpCheckOrderActivity")
                        .withInt("order_id", orderId).withBoolean("is_pay_state",
                        true).navigation();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean event) {
    }

    //返回监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack = false;
        // Back is consumed, opens my-info and finishes this screen, like the toolbar back in onBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isBack = true;
            //可跳转到我的界面
            ARouter.getInstance().build("/search/HelpCheckMyInfoActivity")
                    .withBoolean("is_pay_state", true).navigation();
            finish();
        } else {
            isBack = super.onKeyDown(keyCode, event);
        }
        return isBack;
    }

    //发起网络请求获取支付结果
    private void submitPayResult(String paymentNumber) {
        // The token is computed from a map that holds only order_id and payment_number, plus the
        // timestamp passed separately; time and access_token are added after it is computed, so
        // moving those puts earlier would change what the token is computed over.
        Map map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("payment_number", paymentNumber);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        Observable<BaseResponse<HelpCheckPaySuccess>> observable = RetrofitClient.getApiService().getOrderPaySuccess(map);
        ProgressSubscriber<BaseResponse<HelpCheckPaySuccess>> subscriber = new ProgressSubscriber<BaseResponse<HelpCheckPaySuccess>>(this, DialogHelper.getInstance(), false, true) {
            @Override
            public void onNext(BaseResponse<HelpCheckPaySuccess> listBaseReponseBase) {
                super.onNext(listBaseReponseBase);
                // Only status 200 leads anywhere; any other status, and any error, which goes to
                // the superclass onError, change nothing on screen here.
                if (listBaseReponseBase.getStatus() == 200) {
                    showPaySuccess(listBaseReponseBase.getData().getOrder_id());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        };
        // Bound to this activity's lifecycle before the scheduler transformer is applied, then
        // subscribed.
        observable.compose(RxUtils.bindToLifecycle(this)).compose(RxUtils.getSchedulerTransformer()).subscribe(subscriber);

    }

    //支付成功回调
    private void showPaySuccess(int orderId) {
        System.out.println("成功");
    }
}
