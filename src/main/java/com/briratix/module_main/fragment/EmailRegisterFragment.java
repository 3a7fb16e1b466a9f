/*
 * Email registration screen that checks the username, email and password fields in order. Only
 * when all checks pass does it ask the LoginPresenter to register and log an analytics event. The
 * presenter reports back through the LoginView.View callbacks, and only getRegisterResult acts
 * here, forwarding the result to the callback set with setRegisterCallback. init also builds the
 * consent sentence with a clickable span that opens PrivacyActivity.
 */
package com.briratix.module_main.fragment;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.briratix.module_main.PrivacyActivity;
import com.briratix.module_main.R;
import com.briratix.module_main.presenter.LoginPresenter;
import com.briratix.module_main.presenter.LoginView;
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
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class EmailRegisterFragment extends BaseLazyFragment implements LoginView.View {

    private EditText usernameEdit;
    private EditText emailEdit;
    private EditText passwordEdit;
    private Button loginButton;


    /**
     * createPresenter and createView return a new LoginPresenter on the fragment's context and
     * this fragment as its view, through the two public factories below, which a subclass can
     * override.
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
     * Declared with PhoneRegisterFragment's callback type, so one listener type serves both
     * register forms. It must be set before a registration result arrives, because
     * getRegisterResult calls it without a null check.
     */
    private PhoneRegisterFragment.RegisterCallback registerCallback;
    @Override
    public void getCodeResult(CodeBean bean) {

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

    /**
     * Passes the RegisterBean the presenter delivered straight to the callback; unlike the phone
     * form, nothing is written locally.
     */
    @Override
    public void getRegisterResult(RegisterBean bean) {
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
        return R.layout.main_register_email;
    }

    private TextView registerInfoView;
    @Override
    public void init(View view) {

        registerInfoView = view.findViewById(R.id.register_info);
        usernameEdit = view.findViewById(R.id.username);
        emailEdit = view.findViewById(R.id.email);
        passwordEdit = view.findViewById(R.id.password);

        loginButton = view.findViewById(R.id.login_login);
        String str = "点击注册代表您已经阅读并同意遵守币查查用户协议";
        if(!TextUtils.isEmpty(str)) {
            SpannableStringBuilder ss = new SpannableStringBuilder();
            String content =str.subSequence(0,str.length()).toString();
            ss.append(content);
            // The link text is the user agreement, so it opens PrivacyActivity in "agreement" mode.
            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(mContext, PrivacyActivity.class);
                    intent.putExtra("mode", "agreement");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mContext.getResources().getColor(R.color.blue_text));
                    // Underline is turned off, so the link is marked only by the blue_text color.
                    ds.setUnderlineText(false);
                }
            };

            // characters 16..23 are the user agreement link text
            ss.setSpan(clickableSpan, 16, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            registerInfoView.setText(ss);
            // LinkMovementMethod is what routes taps to the ClickableSpan; without it the span is
            // drawn but never receives clicks.
            registerInfoView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Listeners are attached only after the views are looked up, since onClick() dereferences
        // loginButton and the edit fields.
        onClick();

    }

    private void onClick() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = usernameEdit.getText().toString();
                String email = emailEdit.getText().toString();
                String password = passwordEdit.getText().toString();

                // The first failing check shows one toast and stops; for example, a blank username
                // with a blank email reports only the username.
                if (TextUtils.isEmpty(username)) {
                    ToastUtil.initToast("用户名不能为空");
                } else if (TextUtils.isEmpty(email)) {
                    ToastUtil.initToast("email不能为空");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.initToast("密码不能为空");
                } else if (!ComUtil.isPassword(password)){
                    ToastUtil.initToast("请输入8-20位数字和字母组合");
                }else {
                    ((LoginView.Presenter) getPresenter()).getRegister(username,"1",password,"","",email,"");
                    MobclickAgent.onEvent(getActivity(),"Registration_click");

                }
            }
        });
    }

    public interface RegisterCallback{
        void onRegistered(RegisterBean bean);
    }

    public void setRegisterCallback(PhoneRegisterFragment.RegisterCallback registerCallback){
        this.registerCallback = registerCallback;
    }
}
