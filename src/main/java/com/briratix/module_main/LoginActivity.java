/*
 * Runs the login screen, which offers three sign-in paths: account and password, phone number and
 * SMS code, or authorization through WeChat or Weibo via the Umeng SDK. Click handlers check the
 * input and pass requests to LoginPresenter, which answers through the LoginView.View callbacks
 * this activity implements, chiefly getLoginResult and getThirdLoginResult. The click and
 * authorization handlers fill the fields account and avatarUrl, and the result callbacks read them
 * back to update the first locally stored user row. After a successful login the screen posts
 * EventBus events and finishes. The screen also subscribes to those events, so a login finished on
 * another screen closes this one too.
 */
package com.briratix.module_main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_main.presenter.LoginPresenter;
import com.briratix.module_main.presenter.LoginView;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.event.NoticeLoginSuccess;
import com.lorlavio.lib_common.bean.login.CodeBean;
import com.lorlavio.lib_common.bean.login.MyUserCenterBean;
import com.lorlavio.lib_common.bean.login.RegisterBean;
import com.lorlavio.lib_common.bean.login.ThirdLoginBean;
import com.lorlavio.lib_common.bean.main.HomeShowFreeVipBean;
import com.lorlavio.lib_common.bean.main.VserionBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.dialog.RegisterDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/LoginActivity")
public class LoginActivity extends BaseActivity<LoginView.View, LoginView.Presenter<LoginView.View>> implements LoginView.View {

    /**
     * Values for loginMode, which the login button reads to choose between password and SMS-code
     * validation and the matching presenter call.
     */
    private static final int MODE_PASSWORD = 1;
    private static final int MODE_MESSAGE = 2;

    private EditText etUsername;
    private EditText etPassword;
    private Button btnLogin;
    private TextView tvForgetPassword;
    private TextView tvRegister;
    private TextView tvMessageLogin;
    private TextView tvGetVerify;
    /**
     * Holds what the login button or authorization callback last captured; the result callbacks
     * later store it as the user's name.
     */
    private String account;
    private String credential;
    /**
     * Avatar URL from third-party authorization, kept until getThirdLoginResult writes it to the
     * user row.
     */
    private String avatarUrl;
    private RegisterDialog registerDialog;
    private ImageButton btnWechat;
    private ImageButton btnWeibo;
    private TextView tvAgreement;
    private TextView tvPrivacy;
    /**
     * Seconds left before another SMS code may be requested; the verify button and
     * countdownHandler both change it, and it resets to 60 when the countdown ends.
     */
    private int countdownSeconds = 60;
    /**
     * Starts in SMS-code mode, so the first press of the login button validates a phone number and
     * code unless the toggle has been used.
     */
    private int loginMode = MODE_MESSAGE;
    private String logTag = LoginActivity.class.getSimpleName();
    @Autowired
    String targetUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity_login);
        // Registers for the @Subscribe method below, so a login success posted from anywhere
        // closes this screen.
        EventBus.getDefault().register(this);

        //配置友盟分享登录
        UMShareConfig umShareConfig = new UMShareConfig();
        // Makes the Umeng SDK ask for authorization on every getPlatformInfo call rather than
        // reusing an earlier grant.
        umShareConfig.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(LoginActivity.this).setShareConfig(umShareConfig);
    }

    @Override
    public LoginView.Presenter<LoginView.View> createPresenter() {
        // The presenter receives this activity and reports results through the LoginView.View
        // methods below.
        return new LoginPresenter(this);
    }

    @Override
    public LoginView.View createView() {
        return this;
    }

    @Override
    public void init() {

        hideSearch();
        showToolbar();
        setTitle(getString(R.string.main_account_login));

        //绑定控件
        etUsername = (EditText) findViewById(R.id.username);
        etPassword = (EditText) findViewById(R.id.password);
        btnLogin = (Button) findViewById(R.id.login_login);
        tvForgetPassword = (TextView) findViewById(R.id.forget_password);
        tvRegister = (TextView) findViewById(R.id.register);
        tvMessageLogin = (TextView) findViewById(R.id.message_login);
        btnWechat = (ImageButton) findViewById(R.id.login_weichat);
        btnWeibo = (ImageButton) findViewById(R.id.login_weibo);
        tvGetVerify = (TextView) findViewById(R.id.get_verify);
        tvAgreement = (TextView) findViewById(R.id.agreement);
        tvPrivacy = (TextView) findViewById(R.id.privacy);


        onClick();
    }


    /**
     * Wires every control on the screen; of the toolbar callbacks only onBack does anything, and
     * it closes the screen.
     */
    private void onClick() {
        // 返回按钮点击 finish当前界面
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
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
            public void onUnLike() {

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

        //忘记密码
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, FindPasswordActivity.class);
                LoginActivity.this.startActivityForResult(intent, 1001);
            }
        });

        //登录
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both inputs are read again on each press and saved in fields, so the later
                // success callback uses the text as it was when submitted.
                account = etUsername.getText().toString();
                credential = etPassword.getText().toString();

                // Empty checks run before any request, and the analytics event is sent only when a
                // request is actually made.
                if (loginMode == MODE_PASSWORD) {
                    if (TextUtils.isEmpty(account)) {
                        ToastUtil.initToast("用户名不能为空");
                    } else if (TextUtils.isEmpty(credential)) {
                        ToastUtil.initToast("密码不能为空");
                    } else {
                        getPresenter().getLogin(account, credential);
                        MobclickAgent.onEvent(LoginActivity.this, "login_mima");
                    }
                } else {
                    if (TextUtils.isEmpty(account)) {
                        ToastUtil.initToast("手机号不能为空");
                    } else if (TextUtils.isEmpty(credential)) {
                        ToastUtil.initToast("验证码不能为空");
                    } else {
                        getPresenter().getMessageLogin(account, credential);
                        MobclickAgent.onEvent(LoginActivity.this, "login_yanzheng");
                    }
                }
            }
        });


        //注册
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/main/RegisterActivity").navigation();
            }
        });


        btnWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginWithPlatform(SHARE_MEDIA.WEIXIN);
            }
        });

        btnWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginWithPlatform(SHARE_MEDIA.SINA);
                MobclickAgent.onEvent(LoginActivity.this, "login_weibo");
            }
        });

        //切换密码登录方式
        tvMessageLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text decides the direction: showing the quick-login label switches to
                // SMS mode with the verify button, and any other text switches to password mode
                // with the forgot-password link. The username is cleared on both switches, but the
                // password field is left as it is.
                if (tvMessageLogin.getText().toString().equals("快捷登录")) {
                    tvMessageLogin.setText(getResources().getString(R.string.password_login));
                    etPassword.setHint(getResources().getString(R.string.verify_code));
                    etUsername.setHint(getResources().getString(R.string.main_phone));
                    tvGetVerify.setVisibility(View.VISIBLE);
                    loginMode = MODE_MESSAGE;
                    etUsername.setText("");
                    tvForgetPassword.setVisibility(View.INVISIBLE);
                } else {
                    tvMessageLogin.setText(getResources().getString(R.string.message_login));
                    etPassword.setHint(getResources().getString(R.string.main_password));
                    etUsername.setHint(getResources().getString(R.string.main_username_password));
                    tvGetVerify.setVisibility(View.GONE);
                    loginMode = MODE_PASSWORD;
                    etUsername.setText("");
                    tvForgetPassword.setVisibility(View.VISIBLE);
                }
            }
        });

        tvGetVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only ComUtil.isNumeric gates the request here, so the length of the number is
                // not checked on this side.
                String mobil = etUsername.getText().toString().trim();
                if (ComUtil.isNumeric(mobil)) {
                    // Disabling the button and starting the first tick together stops a second
                    // press from starting a parallel countdown; countdownHandler enables it again.
                    tvGetVerify.setText("重新获取" + "（" + countdownSeconds + "s" + "）");
                    countdownHandler.sendEmptyMessageDelayed(0, 1000);
                    tvGetVerify.setEnabled(false);

                    getPresenter().getVerifyCode(mobil, "0");
                } else {
                    ToastUtil.initToast("请您输入正确的手机号！");
                }
            }
        });

        //用户使用协议
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, PrivacyActivity.class);
                intent.putExtra("mode", "agreement");
                startActivity(intent);
            }
        });
        //隐私政策
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, PrivacyActivity.class);
                intent.putExtra("mode", "privacy");
                startActivity(intent);
            }
        });
    }


    /**
     * Requests the user's profile from the chosen platform. The result arrives in the listener
     * only after onActivityResult passes the platform's reply on to UMShareAPI.
     */
    private void loginWithPlatform(SHARE_MEDIA platform) {
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Log.d(logTag, "onError 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Log.d(logTag, "onComplete 授权开始");
                String uid = data.get("uid");
                String openid = data.get("openid");
                String unionId = data.get("unionid");
                String accessToken = data.get("access_token");
                String refreshToken = data.get("refresh_token");
                String expiration = data.get("expires_in");
                String name = data.get("name");
                String gender = data.get("gender");
                String iconUrl = data.get("iconurl");

                // These must be set before getSocialLogin, because getThirdLoginResult reads them
                // when it writes the user row.
                account = name;
                avatarUrl = iconUrl;

                // The uid and token are stored for either platform before the platform check.
                ComUtil.setSinaUid(uid);
                ComUtil.setSinaToken(accessToken);

                // Weibo sends type 1 with its access token; WeChat sends type 2 with its openid
                // instead, so each backend call carries a different credential in the last
                // argument.
                if (platform.equals(SHARE_MEDIA.SINA)) {
                    getPresenter().getSocialLogin(uid, name, iconUrl, gender, 1, accessToken);

                } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                    getPresenter().getSocialLogin(uid, name, iconUrl, gender, 2, openid);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.d(logTag, "onError 授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.d(logTag, "onCancel 授权取消");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean event) {

        // Every post of CODE_LOGIN_SUCCESS, including the ones this activity sends in its own
        // result callbacks, ends here in a finish().
        if (event.getmMsg() == AppConstants.CODE_LOGIN_SUCCESS) {
            finish();
        }
    }


    @Override
    public void getRegisterResult(RegisterBean registerBean) {

    }

    @Override
    public void getLoginResult(BaseResponse<RegisterBean> loginBase) {
        // The device info upload happens before the status is checked, so it is sent for failed
        // logins as well.
        getPresenter().uploadDeviceInfo();

        // Status 1 is success, status 0 shows the server message in a dialog, and any other status
        // does nothing.
        if (loginBase.getStatus() == 1 ) {

            // Only the first stored user row is updated; if there are none, the login still counts
            // as done and only the VIP values are left unset.
            List<CoinInfoBean> list = SQLiteUtils.getInstance().getAllUsers();

            if (list != null && list.size() != 0) {
                CoinInfoBean user = list.get(0);
                user.setName(account);
                user.setCoverPic(loginBase.getData().getHead_img());
                user.setCoinUuid(loginBase.getData().getUser_uuid());
                user.setChecked(true);
                ComUtil.setVipGrade(loginBase.getData().getVip_grade());
                ComUtil.setTryVip(loginBase.getData().getTry_vip());
                BaseApplication.getMyApplicationContext().getDaoSession().update(user);
            }

            ToastUtil.initToast("登录成功");
            // The API service is cleared and the events are posted before finish(), so other
            // screens hear of the login while this one is still open.
            RetrofitClient.clearApiService();
            EventBus.getDefault().post(new BaseEventBean(AppConstants.CODE_LOGIN_SUCCESS));
            EventBus.getDefault().post(new NoticeLoginSuccess());

            finish();
        } else if(loginBase.getStatus() == 0 ){

            if (registerDialog != null) {
                registerDialog = null;
            }

            registerDialog = new RegisterDialog(this, R.style.dialog, loginBase.getMsg(), "登录失败").build();
            registerDialog.show();
        }
    }

    @Override
    public void getUserCenterResult(MyUserCenterBean myUserCenterBean) {

    }

    @Override
    public void resetPasswordResult(String code) {

    }

    @Override
    public void getCodeResult(CodeBean codeBean) {

    }


    /**
     * 60秒倒计时
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (countdownSeconds > 0) {
                --countdownSeconds;
                tvGetVerify.setText("重新获取" + "（" + countdownSeconds + "s" + "）");
                // Each tick schedules the next one, so the countdown keeps going until the counter
                // reaches zero or onDestroy removes the pending message.
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                countdownSeconds = 60;
                tvGetVerify.setText(getResources().getString(R.string.get_message_code));
                tvGetVerify.setEnabled(true);
            }
        }
    };

    /**
     * 第三方登录注册成功返回结果
     */
    @Override
    public void getThirdLoginResult(ThirdLoginBean thirdLoginBean) {
        // As in getLoginResult, device info is uploaded whatever the outcome, even when the bean
        // is null.
        getPresenter().uploadDeviceInfo();
        if (null != thirdLoginBean) {
            // 1 means a mobile number must be bound first, so control passes to the bind-phone screen
            // (which goes on to BindThirdActivity with the number) without storing the user. 0 is a
            // finished login. Other values do nothing.
            if (thirdLoginBean.getNeedBindMobile() == 1) {
                System.out.println("11111111111");
                ToastUtil.initToast("授权成功，请绑定信息");
                startActivity(new Intent(LoginActivity.this, BindPhoneActivity.class).putExtra("type", "mobile"));
                finish();
            } else if (thirdLoginBean.getNeedBindMobile() == 0) {
                System.out.println("222222222");
                List<CoinInfoBean> list = SQLiteUtils.getInstance().getAllUsers();

                if (list != null && list.size() != 0) {
                    CoinInfoBean user = list.get(0);
                    user.setName(account);
                    // Uses the avatar captured during authorization rather than one from the
                    // server response.
                    user.setCoverPic(avatarUrl);
                    user.setCoinUuid(thirdLoginBean.getUser_uuid());
                    user.setChecked(true);
                    ComUtil.setVipGrade(thirdLoginBean.getVip_grade());
                    ComUtil.setTryVip(thirdLoginBean.getTry_vip());

                    BaseApplication.getMyApplicationContext().getDaoSession().update(user);
                }

                ToastUtil.initToast("登录成功");
                RetrofitClient.clearApiService();
                // These two events go out in the opposite order from getLoginResult.
                EventBus.getDefault().post(new NoticeLoginSuccess());
                EventBus.getDefault().post(new BaseEventBean(AppConstants.CODE_LOGIN_SUCCESS));
                finish();

            }
        }
    }

    @Override
    public void getVersionResult(VserionBean vserionBean) {

    }

    @Override
    public void uploadPicResult(String code) {

    }

    @Override
    public void getEditInfoResult(String code) {

    }

    @Override
    public void getIndexPostBackgroundResult(HomeShowFreeVipBean.DataBean dataBean) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without this forward the UMAuthListener in loginWithPlatform would never get its result
        // from the platform's screen.
        UMShareAPI.get(LoginActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownHandler != null) {
            // Clears pending countdown ticks so that none runs against the views of a destroyed
            // activity.
            countdownHandler.removeMessages(0, null);
        }
    }
}
