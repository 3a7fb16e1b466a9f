/*
 * Runs one version check each time it is started. It builds a LoginPresenter with itself as the
 * view and asks for version info for the installed version name. getVersionResult then shows an
 * update dialog or a toast and stops the service. The other LoginView callbacks are left empty.
 */
package com.briratix.module_main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.briratix.module_main.presenter.LoginPresenter;
import com.briratix.module_main.presenter.LoginView;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.login.CodeBean;
import com.lorlavio.lib_common.bean.login.MyUserCenterBean;
import com.lorlavio.lib_common.bean.login.RegisterBean;
import com.lorlavio.lib_common.bean.login.ThirdLoginBean;
import com.lorlavio.lib_common.bean.main.HomeShowFreeVipBean;
import com.lorlavio.lib_common.bean.main.VserionBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.dialog.VersionUpdataDialog;

/**
 * app 更新
 */

public class AppUpdateCheckService extends Service implements LoginView.View {


    private LoginPresenter loginPresenter;
    private boolean firstCheck = true;

    @Override
    public void onCreate() {
        super.onCreate();


    }

    @Override
    public IBinder onBind(Intent arg0) {

        // Used as a started service only; binding yields no interface.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent, as Android passes on a sticky restart, starts no check. Otherwise each
        // start creates a fresh presenter.
        if (intent != null) {
            loginPresenter = new LoginPresenter(this);
            checkVersion();

        }


        return super.onStartCommand(intent, flags, startId);
    }


    private void checkVersion() {

        loginPresenter.getVersion(ComUtil.getVersionName(this), 1);
    }


    @Override
    public void getRegisterResult(RegisterBean bean) {

    }

    @Override
    public void getLoginResult(BaseResponse<RegisterBean> registerBean) {

    }

    @Override
    public void getUserCenterResult(MyUserCenterBean myUserCenterBean) {

    }

    @Override
    public void resetPasswordResult(String s) {

    }

    @Override
    public void getCodeResult(CodeBean codeBean) {

    }

    @Override
    public void getThirdLoginResult(ThirdLoginBean thirdLoginBean) {

    }

    @Override
    public void getVersionResult(VserionBean vserion) {
        if (null != vserion) {
            // Only is_need_update equal to 1 opens the update dialog; any other value reports the
            // version as current.
            if (vserion.getIs_need_update() == 1) {
                new VersionUpdataDialog(this, vserion).build().show();
            } else {
                ToastUtil.initToast("当前是最新版本");
            }
        }
        // The service stops after every result, a null one included, so it does not keep running
        // between checks.
        stopSelf();
    }

    @Override
    public void uploadPicResult(String s) {

    }

    @Override
    public void getEditInfoResult(String s) {

    }

    @Override
    public void getIndexPostBackgroundResult(HomeShowFreeVipBean.DataBean dataBean) {

    }
}
