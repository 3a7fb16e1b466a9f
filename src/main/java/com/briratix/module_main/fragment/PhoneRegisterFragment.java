/*
 * Phone registration screen: a code button requests a verification code for the typed number, and
 * a register button validates username, phone, code and password before asking the LoginPresenter
 * to register. When the presenter reports the code request, a 60-second countdown locks the code
 * button. When it reports registration, the first locally stored CoinInfoBean is renamed and the
 * result goes to the callback set with setRegisterCallback. Two links open PrivacyActivity in
 * agreement or privacy mode, and onDestroyView stops the countdown.
 */
package com.briratix.module_main.fragment;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.briratix.module_main.PrivacyActivity;
import com.briratix.module_main.R;
import com.briratix.module_main.presenter.LoginPresenter;
import com.briratix.module_main.presenter.LoginView;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.login.CodeBean;
import com.lorlavio.lib_common.bean.login.MyUserCenterBean;
import com.lorlavio.lib_common.bean.login.RegisterBean;
import com.lorlavio.lib_common.bean.login.ThirdLoginBean;
import com.lorlavio.lib_common.bean.main.HomeShowFreeVipBean;
import com.lorlavio.lib_common.bean.main.VserionBean;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PhoneRegisterFragment extends BaseLazyFragment implements LoginView.View {

    private EditText usernameEdit;
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private TextView getCodeView;
    private Button loginButton;
    /**
     * phone and username hold the values captured at the last tap, and getRegisterResult reads
     * username later when the result comes back.
     */
    private String phone;
    private String username;
    private String smsCode;
    private String password;
    /**
     * Created in init; getCodeResult relies on it being non-null.
     */
    private CodeCountDownTimer countDownTimer;
    private TextView agreementView;
    private TextView privacyView;


    /**
     * createPresenter and createView return a new LoginPresenter on the fragment's context and
     * this fragment as its view, through the overridable public factories below.
     */
    @Override
    public BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return getLoginView();
    }

    public LoginView.Presenter<LoginView.View> createLoginPresenter(){
        return new LoginPresenter(getContext());
    }

    public LoginView.View getLoginView(){
        return this;
    }

    /**
     * Must be set before a registration result arrives, because getRegisterResult calls it without
     * a null check.
     */
    private RegisterCallback registerCallback;
    @Override
    public void getCodeResult(CodeBean bean) {
        // The countdown begins when the presenter reports the code request, not on the tap itself,
        // so the code button stays clickable until then.
        countDownTimer.start();
    }

    @Override
    public void getThirdLoginResult(ThirdLoginBean bean) {

    }

    @Override
    public void getVersionResult(VserionBean bean) {

    }

    @Override
    public void uploadPicResult(String result) {

    }

    @Override
    public void getEditInfoResult(String result) {

    }

    @Override
    public void getIndexPostBackgroundResult(HomeShowFreeVipBean.DataBean bean) {

    }

    @Override
    public void getRegisterResult(RegisterBean bean) {
        // Only the first stored entry is touched: its name is set to the registered username and
        // written back. The callback runs whether or not the list had entries.
        List<CoinInfoBean> list = SQLiteUtils.getInstance().getAllUsers();
        if (list != null && list.size() != 0) {
            CoinInfoBean infoBean = list.get(0);
            // username is the value captured when register was last tapped.
            infoBean.setName(username);
            BaseApplication.getMyApplicationContext().getDaoSession().update(infoBean);
        }
        registerCallback.onRegistered(bean);
    }

    @Override
    public void getLoginResult(BaseResponse<RegisterBean> response) {

    }

    @Override
    public void getUserCenterResult(MyUserCenterBean bean) {

    }

    @Override
    public void resetPasswordResult(String result) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.main_fragment_phone;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops onTick and onFinish from writing to getCodeView once the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }
    @Override
    public void init(View view) {
        usernameEdit = view.findViewById(R.id.username);
        phoneEdit = view.findViewById(R.id.phone_num);
        codeEdit = view.findViewById(R.id.code);
        passwordEdit = view.findViewById(R.id.password);
        getCodeView = view.findViewById(R.id.get_code);
        loginButton = view.findViewById(R.id.login_login);
        agreementView = view.findViewById(R.id.agreement);
        privacyView = view.findViewById(R.id.privacy);
        // onClick() runs before the timer exists; this works because the timer is only needed once
        // a code result comes back.
        onClick();
        // 60,000 ms in total with 1,000 ms ticks, i.e. a 60-second lockout shown in whole seconds.
        countDownTimer = new CodeCountDownTimer(60000,1000);
    }

    private void onClick() {
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = phoneEdit.getText().toString();
                // Only emptiness is checked before the code request; the number's format is not
                // validated here.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.initToast("电话号码不能为空");
                } else {
                    ((LoginView.Presenter) getPresenter()).getCode(phone,"1");
                }

            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                username = usernameEdit.getText().toString();
                phone = phoneEdit.getText().toString();
                String code = codeEdit.getText().toString();
                password = passwordEdit.getText().toString();

                // Checks run in order and the first failure shows a single toast; the register
                // request is sent only when all checks pass, including ComUtil.isPassword.
                if (TextUtils.isEmpty(username)) {
                    ToastUtil.initToast("用户名不能为空");
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtil.initToast("电话号码不能为空");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.initToast("验证码不能为空");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.initToast("密码不能为空");
                } else if (!ComUtil.isPassword(password)){
                    ToastUtil.initToast("请输入8-20位数字和字母组合");
                }else {
                    ((LoginView.Presenter) getPresenter()).getRegister(username,"3",password,phone,code,"","");
                    // The analytics event is logged at submission, before the outcome is known.
                    MobclickAgent.onEvent(getActivity(),"Registration_click");
                }
            }
        });

        agreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both links open PrivacyActivity and differ only in the mode extra: "agreement"
                // here and "privacy" below.
                Intent intent = new Intent(getActivity(), PrivacyActivity.class);
                intent.putExtra("mode", "agreement");
                startActivity(intent);
            }
        });

        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PrivacyActivity.class);
                intent.putExtra("mode", "privacy");
                startActivity(intent);
            }
        });
    }

    /**
     * Inner, non-static class so it can reach getCodeView; it holds a reference to this fragment
     * while it runs.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeView.setClickable(false);
            // Integer division drops the fraction, so 45,300 ms left shows 45.
            getCodeView.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Clickable is restored only here, so the button stays locked for the whole countdown.
            getCodeView.setText("重新获取验证码");
            getCodeView.setClickable(true);
        }
    }

    public interface RegisterCallback{
        void onRegistered(RegisterBean bean);
    }

    public void setRegisterCallback(RegisterCallback registerCallback){
        this.registerCallback = registerCallback;
    }
}
