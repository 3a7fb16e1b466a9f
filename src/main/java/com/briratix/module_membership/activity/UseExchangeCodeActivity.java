/*
 * Lets the user redeem an exchange code by typing it and pressing submit. The click listener
 * throttles taps to one per two seconds and rejects empty input, then submitExchangeCode builds a
 * signed parameter map and posts it through the shared Retrofit service. The response message, or
 * the error message, is shown as a toast. No presenter or view is used; the request runs directly
 * from the activity and is bound to its lifecycle.
 */
package com.briratix.module_membership.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briratix.module_membership.R;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.membership.ExchangeCodeGBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/membership/ExchangeCodeActivity")
public class UseExchangeCodeActivity extends BaseActivity {

    private EditText codeInput;
    private Button submitButton;
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_exchange_code);
        hideSearch();
        showHelpCheckTop();
        hideHelpCheckTopRule();
        setHelpCheckTopTitle("使用兑换码");
    }

    /**
     * Returning null means the base class has no presenter for this screen; the network call is
     * made directly in submitExchangeCode instead.
     */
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
        codeInput = (EditText) findViewById(R.id.input_member);
        submitButton = (Button) findViewById(R.id.login_login);
        setListeners();
    }

    private void setListeners() {
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onUnLike() {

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
            public void onComment() {

            }

            @Override
            public void Onreply() {

            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // lastClickTime is updated on every tap, rejected ones included, so repeated
                // tapping keeps the button blocked. For example, taps at 0 ms, 1500 ms and 3000
                // ms: only the first submits, because each later tap is compared with the one just
                // before it. The first tap always passes, since lastClickTime starts at 0.
                if (System.currentTimeMillis() - lastClickTime >= 2000) {
                    // Only a fully empty field is rejected; input made only of spaces is still
                    // sent.
                    if (!TextUtils.isEmpty(codeInput.getText().toString())) {
                        submitExchangeCode(codeInput.getText().toString());
                    } else {
                        ToastUtil.initToast("请输入正确的兑换码!");
                    }
                } else {
                    ToastUtil.initToast("请稍等~");
                }
                lastClickTime = System.currentTimeMillis();
            }
        });
    }

    private void showToast(String str) {
        ToastUtil.initToast(str);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEvent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void submitExchangeCode(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("code", content);
        String currentTimeStamp = String.valueOf(ComUtil.getTimestamp());
        // The signature is computed while the map holds only "code", before "time" and
        // "access_token" are added, so those two keys are not covered by it; the same timestamp
        // string is used for the signature and for the "time" value.
        String md5Str = ComUtil.md5(map, currentTimeStamp);
        map.put("time", currentTimeStamp);
        map.put("access_token", md5Str);
        // bindToLifecycle ties the request to this activity's lifecycle, and the scheduler
        // transformer sets the threads the request and callbacks run on.
        RetrofitClient.getApiService().exchangeCode(map)
                .compose(RxUtils.bindToLifecycle(this))
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<ExchangeCodeGBean>>(this, DialogHelper.getInstance(), true, true) {
                    @Override
                    public void onNext(BaseResponse<ExchangeCodeGBean> response) {
                        // The super call runs the ProgressSubscriber's own handling before the
                        // message is shown.
                        super.onNext(response);
                        if (response != null) {
                            // A toast appears only when both the response and its data are
                            // non-null; otherwise the result gives no feedback.
                            if (response.getData() != null) {
                                showToast(response.getData().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The throwable's own message is shown as is, after the base class has
                        // handled the error.
                        showToast(e.getMessage());
                    }
                });
    }
}
