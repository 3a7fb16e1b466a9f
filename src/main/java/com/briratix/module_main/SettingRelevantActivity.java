/*
 * About screen: it shows the installed version name, checks for updates on request, and opens rule
 * pages. Tapping account_layout sends the current version name to SettingPresenter, whose answer
 * arrives in getVersionResult, which either opens an update dialog or shows a toast. The other two
 * rows route to HelpCheckRuleActivity with type 2 or 3.
 */
package com.briratix.module_main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_main.presenter.LoginView;
import com.briratix.module_main.presenter.SettingPresenter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.DefSettingBean;
import com.lorlavio.lib_common.bean.login.CodeBean;
import com.lorlavio.lib_common.bean.login.MyUserCenterBean;
import com.lorlavio.lib_common.bean.login.RegisterBean;
import com.lorlavio.lib_common.bean.login.ThirdLoginBean;
import com.lorlavio.lib_common.bean.main.HomeShowFreeVipBean;
import com.lorlavio.lib_common.bean.main.VserionBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.dialog.VersionUpdataDialog;

@Route(path = "/main/SettingRelevantActivity")
public class SettingRelevantActivity extends BaseActivity<LoginView.View, LoginView.Presenter<? extends LoginView.View>> implements LoginView.SettingView {

    /**
     * Views of main_activity_setting_relevant; versionText is bound to account_resource and shows
     * the version name.
     */
    private TextView editLayout, accountLayout, exitView, versionText;
    private String label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_setting_relevant);
    }

    @Override
    public LoginView.SettingPresenter createPresenter() {
        // Returns a SettingPresenter that reports back to this activity through the
        // LoginView.SettingView methods.
        return new SettingPresenter(this);
    }

    @Override
    public LoginView.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        showToolbar();
        setTitle("关于币查查");
        versionText = findViewById(R.id.account_resource);
        exitView = findViewById(R.id.exit);
        accountLayout = findViewById(R.id.account_layout);
        editLayout = findViewById(R.id.edit_layout);
        // The same ComUtil.getVersionName value is sent in the update check, so the label shows
        // the version the check reports on.
        versionText.setText(ComUtil.getVersionName(this));
        setClickListeners();
    }

    /**
     * 点击事件统一设置
     */
    private void setClickListeners() {
        // The toolbar back action closes the screen.
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void Onreply() {

            }
        });
        accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the installed version name with the fixed argument 1; the reply arrives in
                // getVersionResult.
                getPresenter().getVersion(ComUtil.getVersionName(SettingRelevantActivity.this),1);
            }
        });

        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rule page with type 2; the exit row below opens the same page with
                // type 3.
                ARouter.getInstance().build("/search/HelpCheckRuleActivity").withInt("type",2).navigation();
            }
        });

        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/search/HelpCheckRuleActivity").withInt("type",3).navigation();
            }
        });
    }

    @Override
    public void getRegisterResult(RegisterBean data) {

    }

    @Override
    public void getLoginResult(BaseResponse<RegisterBean> data) {

    }

    @Override
    public void getUserCenterResult(MyUserCenterBean data) {

    }

    @Override
    public void resetPasswordResult(String code) {

    }

    @Override
    public void getCodeResult(CodeBean data) {

    }

    @Override
    public void getThirdLoginResult(ThirdLoginBean data) {

    }

    @Override
    public void getVersionResult(VserionBean data) {
        // Only is_need_update equal to 1 opens the update dialog; 0 or any other value, for
        // example 2, shows the up-to-date toast instead.
        if(data.getIs_need_update() == 1) {
            // The dialog is built from the whole response bean and shown at once.
            VersionUpdataDialog dialog = new VersionUpdataDialog(this, data);
            dialog.build().show();
        }else
            ToastUtil.initToast("当前是最新版本");
    }

    @Override
    public void uploadPicResult(String imgPath) {

    }

    @Override
    public void getEditInfoResult(String data) {

    }

    @Override
    public void getIndexPostBackgroundResult(HomeShowFreeVipBean.DataBean dataBean) {

    }

    @Override
    public void getDefSettingSuccess(DefSettingBean info) {

    }

    @Override
    public void onPostSuccess(String data) {

    }

    @Override
    public void onPostError(String msg) {

    }

    @Override
    public void onError(String msg) {

    }
}
