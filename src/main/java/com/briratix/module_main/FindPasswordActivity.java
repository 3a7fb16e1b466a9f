/*
 * Resets a password by phone verification; a "type" extra of 1 only switches the title to a
 * change-password wording. The code link sends the phone number to the presenter. When
 * getCodeResult arrives, a 60-second countdown starts and keeps the link unclickable. Submitting
 * checks the fields in a fixed order and calls resetPassword; resetPasswordResult shows the server
 * message, opens LoginActivity and closes this screen. The timer is built in init and cancelled in
 * onDestroy.
 */
package com.briratix.module_main;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.briratix.module_main.presenter.LoginPresenter;
import com.briratix.module_main.presenter.LoginView;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.login.CodeBean;
import com.lorlavio.lib_common.bean.login.MyUserCenterBean;
import com.lorlavio.lib_common.bean.login.RegisterBean;
import com.lorlavio.lib_common.bean.login.ThirdLoginBean;
import com.lorlavio.lib_common.bean.main.HomeShowFreeVipBean;
import com.lorlavio.lib_common.bean.main.VserionBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;

public class FindPasswordActivity extends BaseActivity<LoginView.View, LoginView.Presenter<LoginView.View>> implements LoginView.View {
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private Button submitButton;
    private TextView getCodeText;

    /**
     * Copied from the inputs on each click, so they hold the last submitted values.
     */
    private String password = "";
    private String confirmPassword = "";
    private String phone = "";
    /**
     * From the "type" extra, default 0; only 1 selects the change-password title.
     */
    private int type = 0;
    private CodeCountDownTimer countDownTimer;

    /**
     * Each tick disables the code link and shows the whole seconds left, e.g. 45500 ms remaining
     * shows 45 by integer division; onFinish restores the retry text and re-enables the link.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeText.setClickable(false);
            getCodeText.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            getCodeText.setText("重新获取验证码");
            getCodeText.setClickable(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_findpassword);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, so the timer no longer writes to the text view after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public LoginView.Presenter<LoginView.View> createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public LoginView.View createView() {
        return this;
    }

    @Override
    public void init() {
        type = getIntent().getIntExtra("type",0);
        hideSearch();
        showToolbar();
        if (type == 1){
            setTitle("修改密码");
        }else {
            setTitle(getString(R.string.main_findpassword));
        }

        setRightTitleColor(R.color.text_color);

        phoneEdit = (EditText) findViewById(R.id.phone_num);
        codeEdit = (EditText) findViewById(R.id.code);
        passwordEdit = (EditText) findViewById(R.id.password);
        confirmPasswordEdit = (EditText) findViewById(R.id.confir_password);
        submitButton = (Button) findViewById(R.id.login_login);
        getCodeText = (TextView)findViewById(R.id.get_code);

        // 60000 ms in total with a tick every 1000 ms; built once here and started from
        // getCodeResult.
        countDownTimer = new CodeCountDownTimer(60000, 1000);
        onClick();
    }

    private void onClick() {

        setiOnclik(new IOnclik() {
            @Override
            public void onUnLike() {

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
            public void OnShare() {

            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void Onreply() {

            }


        });

        getCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked before requesting a code.
                phone = phoneEdit.getText().toString();
                if(TextUtils.isEmpty(phone)) {
                    ToastUtil.initToast("电话号码不能为空");
                }else {
                    getPresenter().getCode(phone, "0");
                }

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                confirmPassword = confirmPasswordEdit.getText().toString();
                phone = phoneEdit.getText().toString();
                final String code = codeEdit.getText().toString();
                password = passwordEdit.getText().toString();

                // The checks run in order and only the first failure is shown; e.g. an empty code
                // with mismatched passwords reports the missing code.
                if(TextUtils.isEmpty(phone)) {
                    ToastUtil.initToast("手机号不能为空");
                } else if(TextUtils.isEmpty(code)) {
                    ToastUtil.initToast("验证码不能为空");
                }else if(TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
                    ToastUtil.initToast("密码不能为空");
                } else if(!password.equals(confirmPassword)) {
                    ToastUtil.initToast("输入的密码不一致");
                } else if (!ComUtil.isPassword(password)) {
                    ToastUtil.initToast("请输入8-20位数字和字母组合");
                }else {
                    // Both password fields are sent after they were confirmed equal above.
                    getPresenter().resetPassword(phone, code, password, confirmPassword);

                }

            }
        });
    }

    /**
     * The LoginView callbacks this screen does not use do nothing.
     */
    @Override
    public void getRegisterResult(RegisterBean bean) {

    }

    @Override
    public void getLoginResult(BaseResponse<RegisterBean> loginBean) {

    }

    @Override
    public void getUserCenterResult(MyUserCenterBean bean) {

    }

    @Override
    public void resetPasswordResult(String result) {

        // The result string from the presenter is shown as it is.
        ToastUtil.initToast(result);
        // Opens the login screen and finishes this one, so going back from login does not return
        // to the reset form.
        startActivityForResult(new Intent(this, LoginActivity.class), 1001);
        finish();
    }

    @Override
    public void getCodeResult(CodeBean codeBean) {
        // The countdown starts only when getCodeResult is called, not when the link is tapped.
        countDownTimer.start();
    }

    @Override
    public void getThirdLoginResult(ThirdLoginBean thirdLoginBean) {

    }

    @Override
    public void getVersionResult(VserionBean vserionBean) {

    }

    @Override
    public void uploadPicResult(String picUrl) {

    }

    @Override
    public void getEditInfoResult(String status) {

    }

    @Override
    public void getIndexPostBackgroundResult(HomeShowFreeVipBean.DataBean dataBean){}

}
