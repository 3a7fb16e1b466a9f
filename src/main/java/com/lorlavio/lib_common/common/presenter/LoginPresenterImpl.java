/*
 * Holds a Context given at construction and implements LoginContract's login and register entry
 * points, which take a parameter map and flags for the loading indicator and error display.
 */
package com.lorlavio.lib_common.common.presenter;

import android.content.Context;

import com.lorlavio.lib_common.common.contract.LoginContract;

import java.util.HashMap;

public class LoginPresenterImpl extends LoginContract.LoginPresenter2 {

    private Context context;

    public LoginPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void login(HashMap<String, String> params, boolean isShowLoading, boolean isShowError) {}

    @Override
    public void register(HashMap<String, String> params, boolean isShowLoading, boolean isShowError) {}

}
