/*
 * Second step of binding. It receives the new account, the old number, type and isUpdateInfos from
 * BindPhoneActivity. As soon as init runs it requests a verification code and starts a 60-second
 * countdown that keeps the resend link locked. Submitting sends the code and the password to
 * BindPresenter.bindAccount. A status of 1 in bindAccountResult posts the EventBus events and
 * finishes the screen. The inner CodeCountdownTimer updates getCodeText on each tick and
 * re-enables it when done; onDestroy cancels it so no callback touches the view after the activity
 * is gone.
 */
package com.briratix.module_main;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briratix.module_main.presenter.BindPresenter;
import com.briratix.module_main.presenter.BindView;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.event.FreshBindTelPhoneBean;
import com.lorlavio.lib_common.bean.login.BindBean;
import com.lorlavio.lib_common.bean.login.CheckBean;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证码输入界面
 */

@Route(path = "/main/BindThirdActivity")
public class BindThirdActivity extends BaseActivity<BindView.View, BindView.Presenter> implements BindView.View {
    private EditText codeInput;
    private EditText passwordInput;
    private Button loginButton;
    private TextView getCodeText;//获取验证码
    private CodeCountdownTimer codeTimer;
    private String phoneNum, oldPhoneNum;
    /**
     * init replaces the "mobile" default with the "type" extra, which is null when the extra is
     * absent.
     */
    private String type = "mobile";
    private boolean isUpdateInfos;

    @Override
    public BindView.Presenter createPresenter() {
        return new BindPresenter(this);
    }

    @Override
    public BindView.View createView() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_bindphone);
    }


    @Override
    public void init() {
        hideSearch();
        showToolbar();
        phoneNum = getIntent().getStringExtra("phone_num");
        oldPhoneNum = getIntent().getStringExtra("oldphone_num");
        type = getIntent().getStringExtra("type");
        isUpdateInfos = getIntent().getBooleanExtra("isUpdateInfos_in", false);

        setTitle("绑定手机号码/邮箱");

        passwordInput = findViewById(R.id.phone_password);
        codeInput = findViewById(R.id.code);
        loginButton = findViewById(R.id.login_login);
        getCodeText = findViewById(R.id.get_code);


        // Runs before codeTimer is created. The resend listener only touches codeTimer on a tap,
        // and init has assigned it by then.
        onClick();

        // 60000 ms in total with a tick every 1000 ms, so the resend link stays locked for about
        // one minute.
        codeTimer = new CodeCountdownTimer(60000, 1000);

        // Opening this screen sends a code request straight away; the timer started next blocks an
        // immediate resend.
        requestCode();
        codeTimer.start();
        setupListeners();
    }

    private void setupListeners() {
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

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (BindThirdActivity.this.codeInput.getText().toString().length() != 0) {
                    loginButton.setEnabled(true);
                    loginButton.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                } else {
                    loginButton.setEnabled(false);
                    loginButton.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray_33));
                }
            }
        });
    }

    private void requestCode() {
        // Every request sends phoneNum with the literal "0" as its second argument.
        getPresenter().getCode(phoneNum, "0");
    }

    private void onClick() {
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

        // Taps only have an effect while the link is clickable, which the timer allows only after
        // onFinish.
        getCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A resend needs a phone number. It restarts codeTimer, so resending is locked
                // again until the new countdown finishes.
                if (!TextUtils.isEmpty(phoneNum)) {
                    // Clickable is cleared at once, before the first tick does the same, so a
                    // quick second tap cannot send a second request.
                    getCodeText.setClickable(false);
                    requestCode();
                    codeTimer.start();
                }
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the password is required here; the button itself is enabled by the code
                // watcher once the code field is non-empty.
                String auth = codeInput.getText().toString();

                if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                    ToastUtil.initToast("密码不能为空");
                    return;
                } else {
                    // Arguments in order: an empty string, the new account, the old number, type,
                    // the code, the password and another empty string. The result arrives in
                    // bindAccountResult.
                    getPresenter().bindAccount("", phoneNum, oldPhoneNum, type, auth + "", passwordInput.getText().toString(), "");
                }


            }
        });
    }

    @Override
    public void getBindInfoResult(List<BindBean> list) {

    }

    @Override
    public void getCheckResult(BaseResponse<CheckBean> response) {

    }

    @Override
    public void bindAccountResult(int status) {
        // Any status other than 1 leaves the screen open without a message.
        if (status == 1) {
            //绑定成功
            if (isUpdateInfos) {
                // Posted only when the flow was started with isUpdateInfos_in set to true.
                EventBus.getDefault().post(new FreshBindTelPhoneBean());

            }
            // BindPhoneActivity finishes when it receives this event, so both steps close
            // together.
            EventBus.getDefault().post(new BaseEventBean(AppConstants.CODE_BIND_SUCCESS));
            finish();
        }

    }

    @Override
    public void unBindAccountResult(int status) {

    }

    @Override
    public void getCheckAccount(BaseResponse<CheckBean> response) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel stops any further onTick or onFinish call on getCodeText. The field is then set
        // to null, and the null check skips this step when codeTimer was never assigned.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    /**
     * An inner (non-static) class, so its callbacks can reach getCodeText of the enclosing
     * activity.
     */
    class CodeCountdownTimer extends CountDownTimer {
        /**
         * CountDownTimer
         *
         * @param millisInFuture    在给定的时间间隔内的总毫秒数。 就是总倒计时时间
         * @param countDownInterval 经过的毫秒数，就多少毫秒执行一次该回调方法 就是倒计时时的间隔数
         */
        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 在倒计时中回调此方法
        @Override
        public void onTick(long millisUntilFinished) {
            // Cleared again on every tick, so the link stays locked for the whole countdown.
            getCodeText.setClickable(false);
            // Integer division drops the fraction: onTick(45500) shows "重新获取(45s)".
            getCodeText.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            // This is the only place where resending is enabled again.
            getCodeText.setText("重新获取验证码");
            getCodeText.setClickable(true);
        }
    }

}
