/*
 * Declares the login and register contract: a view that receives BaseResponse<Login> results, and
 * an abstract presenter whose methods take a parameter map plus flags that ask for a loading
 * indicator and for error display.
 */
package com.lorlavio.lib_common.common.contract;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.Login;

import java.util.HashMap;

public interface LoginContract {

    interface LoginView2 extends BaseViewImp {

        void getLoginResult(BaseResponse<Login> t);
        void getRegisterResult(BaseResponse<Login> t);

    }

    abstract class LoginPresenter2 extends BasePresenter<LoginView2> {

        public abstract void login(HashMap<String, String> params, boolean isShowLoading, boolean isShowError);
        public abstract void register(HashMap<String, String> params, boolean isShowLoading, boolean isShowError);

    }


}
