/*
 * Defines the contract between the binding screen and its presenter. Presenter declares the seven
 * requests a screen can start, and View declares the five callbacks that carry results back.
 */
package com.briratix.module_main.presenter;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.login.BindBean;
import com.lorlavio.lib_common.bean.login.CheckBean;

import java.util.List;

public interface BindView {

    /**
     * As a BasePresenter over BindView.View, an implementation reaches the screen through
     * getView().
     */
    abstract class Presenter extends BasePresenter<BindView.View> {

        public abstract void getBindInfo();

        public abstract void getonBind(String userId);

        public abstract void getCheck(String str, String oldMobile);

        public abstract void bindAccount(String third_uuid, String mobile, String old_mobile, String type, String code, String password, String third_token);

        public abstract void unBindAccount(String type);

        public abstract void getCode(String mobile, String type);

        public abstract void getCheckAccount(String type, String third_uuid);


    }

    interface View extends BaseViewImp {

        void getBindInfoResult(List<BindBean> mData);

        void getCheckResult(BaseResponse<CheckBean> response);

        /**
         * Receives only the status code; both bindAccount and getonBind report here.
         */
        void bindAccountResult(int status);

        void unBindAccountResult(int status);

        void getCheckAccount(BaseResponse<CheckBean> response);
    }
}
