/*
 * Pairs a presenter with two requests, getIntegralInfo and signIn, with the view callbacks that
 * receive their successful results.
 */
package com.briratix.module_main.presenter;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.IntegralInfoBean;
import com.lorlavio.lib_common.bean.SignInBean;

public interface IntegralCenterContainer {
    abstract class Presenter extends BasePresenter<View>{
        public abstract void getIntegralInfo();


        public abstract void signIn();
    }

    interface View extends BaseViewImp{
        void getIntegralInfoSuccess(IntegralInfoBean bean);

        void signInSuccess(SignInBean bean);
    }
}
