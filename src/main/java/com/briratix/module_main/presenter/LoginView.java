/*
 * Declares the contract between the login presenter and its screens. View lists the callbacks a
 * presenter delivers results to, and Presenter lists the requests a screen can start. The Setting
 * pair extends both with settings calls. LoginPresenter implements Presenter and calls back into
 * View from its subscribers.
 */
package com.briratix.module_main.presenter;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.DefSettingBean;
import com.lorlavio.lib_common.bean.login.CodeBean;
import com.lorlavio.lib_common.bean.login.MyUserCenterBean;
import com.lorlavio.lib_common.bean.login.RegisterBean;
import com.lorlavio.lib_common.bean.login.ThirdLoginBean;
import com.lorlavio.lib_common.bean.main.HomeShowFreeVipBean;
import com.lorlavio.lib_common.bean.main.VserionBean;

public interface LoginView {

    interface View extends BaseViewImp {

        /**
         * Receives the full BaseResponse rather than only its data, because both login calls in
         * LoginPresenter forward it without a status check.
         */
        void getLoginResult(BaseResponse<RegisterBean> data);

        void resetPasswordResult(String data);

        void getCodeResult(CodeBean data);

        void getVersionResult(VserionBean data);

        void uploadPicResult(String imgPath);

        void getEditInfoResult(String data);

        void getUserCenterResult(MyUserCenterBean data);

        void getIndexPostBackgroundResult(HomeShowFreeVipBean.DataBean data);

        void getRegisterResult(RegisterBean data);

        void getThirdLoginResult(ThirdLoginBean data);

    }


    /**
     * V is bounded by BaseViewImp but not passed on: BasePresenter is always parameterised with
     * LoginView.View, so getView() in any subclass is typed as that interface.
     */
    abstract class Presenter<V extends BaseViewImp> extends BasePresenter<LoginView.View> {
        public abstract void getLogin(String username, String password);

        public abstract void getRegister(String username, String type, String password, String mobile,
                                         String authCode, String email, String thirdUuid);

        public abstract void getSocialLogin(String thirdUuid, String name, String headImgUrl, String sex,
                                            int source, String weiboToken);

        public abstract void resetPassword(String mobile, String authCode, String password, String confirmPassword);

        public abstract void getCode(String mobile, String type);

        public abstract void getMessageLogin(String mobile, String code);

        public abstract void getVerifyCode(String mobile, String type);

        public abstract void getVersion(String version, int source);

        public abstract void uploadDeviceInfo();

        public abstract void uploadPic(String path);

        public abstract void getEditInfo(String headImgUrl, String name, String des);

        public abstract void getMyUserCenter();

        public abstract void getIndexPostBackground();

    }

    /**
     * Adds the settings requests on top of every login request, so an implementation must supply
     * both sets.
     */
    abstract class SettingPresenter extends Presenter<LoginView.SettingView> {
        public abstract void postInitSetting(int type, int value);

        public abstract void getDefSettingData();
    }

    /**
     * Extends View, so a settings screen must implement every login callback as well as these
     * four.
     */
    interface SettingView extends LoginView.View{
        void onPostSuccess(String msg);
        void onError(String msg);

        void getDefSettingSuccess(DefSettingBean data);
        void onPostError(String msg);
    }
}
