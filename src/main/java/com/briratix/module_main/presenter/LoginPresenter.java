/*
 * Builds signed request maps for login, registration, password reset, verification codes, version
 * checks, profile edits, image upload and home-screen data. Each request goes through
 * RetrofitClient's API service, and the reply is routed to a LoginView.View. Most methods follow
 * one order: fill the params, compute access_token with ComUtil.md5 over those params and the
 * current timestamp, add time and access_token, and only then check that a view is attached.
 * Observables get the view's lifecycle binding (only conditionally in getVersion) and RxUtils'
 * scheduler transformer. A ProgressSubscriber built from the stored context and the shared
 * DialogHelper instance consumes each one. The status treated as success differs by endpoint: 1
 * for most, 200 for the home background.
 */
package com.briratix.module_main.presenter;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.login.CodeBean;
import com.lorlavio.lib_common.bean.login.MyUserCenterBean;
import com.lorlavio.lib_common.bean.login.RegisterBean;
import com.lorlavio.lib_common.bean.login.ThirdLoginBean;
import com.lorlavio.lib_common.bean.main.HomeShowFreeVipBean;
import com.lorlavio.lib_common.bean.main.VserionBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RetryWithDelay;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements every abstract request of LoginView.Presenter and holds no per-request state beyond
 * the context, so the methods do not depend on one another or on call order.
 */
public class LoginPresenter extends LoginView.Presenter<LoginView.View> {
    /**
     * Passed to every ProgressSubscriber together with DialogHelper.getInstance(); it is set once
     * in the constructor and never replaced.
     */
    private Context context;

    public LoginPresenter(Context context) {

        this.context = context;
    }

    /**
     * Password login forwards the server response unfiltered, so the view, not this method,
     * decides how to treat a non-success status. No RetryWithDelay is applied, unlike most other
     * calls here.
     */
    @Override
    public void getLogin(String username, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        String time = String.valueOf(ComUtil.getTimestamp());
        // The token is computed while params hold only username and password, and time is added
        // right after. The signature therefore covers the request fields plus the timestamp passed
        // in, and access_token itself is never part of what is signed.
        String token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", token);
        // The params are built before this check, but nothing is sent when no view is attached,
        // because the lifecycle binding and the result callbacks below both need getView().
        if (getView() == null) {
            return;
        }


        RetrofitClient.getApiService().login(params)
                .compose(RxUtils.<BaseResponse<RegisterBean>>bindToLifecycle(getView()))
                .compose(RxUtils.<BaseResponse<RegisterBean>>getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<RegisterBean>>(context, DialogHelper.getInstance(), false, true) {

                    @Override
                    public void onNext(BaseResponse<RegisterBean> response) {
                        super.onNext(response);
                        getView().getLoginResult(response);


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });

    }

    /**
     * Sends mobile, authcode, password and confirm_password; both password fields go to the server
     * as given, with no local comparison. A failed request is re-subscribed through RetryWithDelay
     * before lifecycle binding is applied.
     */
    @Override
    public void resetPassword(String mobile, String authCode, String password, String confirmPassword) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("authcode", authCode);
        params.put("password", password);
        params.put("confirm_password", confirmPassword);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", token);
        if (getView() == null) {
            return;
        }


        RetrofitClient.getApiService().updatePassword(params)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.<BaseResponse<String>>bindToLifecycle(getView()))
                .compose(RxUtils.<BaseResponse<String>>getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<String>>(context, DialogHelper.getInstance(), false, true) {

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        super.onNext(response);
                        // Only status 1 reaches resetPasswordResult; any other status produces no
                        // view callback from this method.
                        if (response.getStatus() == 1) {
                            getView().resetPasswordResult(response.getData());
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });

    }

    /**
     * Requests an auth code for mobile through sendAuthCode, passing type through unchanged.
     * getVerifyCode below builds the same params, hits the same endpoint and handles the reply the
     * same way.
     */
    @Override
    public void getCode(String mobile, String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("type", type);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", token);

        if (getView() == null) {
            return;
        }

        RetrofitClient.getApiService().sendAuthCode(params)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.<BaseResponse<CodeBean>>bindToLifecycle(getView()))
                .compose(RxUtils.<BaseResponse<CodeBean>>getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<CodeBean>>(context, DialogHelper.getInstance(), false, true) {

                    @Override
                    public void onNext(BaseResponse<CodeBean> response) {
                        super.onNext(response);
                        // On status 1 the CodeBean goes to getCodeResult; any other status shows
                        // the server's message as a toast instead, so the failure reason from the
                        // server reaches the user.
                        if (response.getStatus() == 1) {
                            getView().getCodeResult(response.getData());
                        } else {
                            ToastUtil.initToast(response.getMsg());
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    /**
     * Checks the app version; source is sent as its decimal string, so for example 2 becomes "2"
     * before signing.
     */
    @Override
    public void getVersion(String version, int source) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("version", version);
        params.put("source", String.valueOf(source));
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", token);
        if (getView() == null) {
            return;
        }

        Observable<BaseResponse<VserionBean>> observable = RetrofitClient.getApiService().checkAppVersion(params).retryWhen(new RetryWithDelay(3, 2));
        // Lifecycle binding is applied only when the view is an RxAppCompatActivity or an
        // RxFragment. For any other view type the request runs unbound, and onNext re-checks
        // getView() before calling it.
        if (getView() instanceof RxAppCompatActivity || getView() instanceof com.trello.rxlifecycle2.components.support.RxFragment){
            observable = observable.compose(RxUtils.<BaseResponse<VserionBean>>bindToLifecycle(getView()));
        }
        observable.compose(RxUtils.<BaseResponse<VserionBean>>getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<VserionBean>>(context, DialogHelper.getInstance(), false, true) {

                    @Override
                    public void onNext(BaseResponse<VserionBean> response) {
                        super.onNext(response);
                        if (response.getStatus() == 1) {
                            if (getView() != null) {
                                getView().getVersionResult(response.getData());
                            }
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    /**
     * Signs an empty parameter set, so the token depends only on the timestamp, and sends it to
     * getUserInfo with RetryWithDelay. The response is handed to ProgressSubscriber's onNext and
     * no view callback is made.
     */
    @Override
    public void uploadDeviceInfo() {
        Map<String, String> params = new HashMap<String, String>();
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", token);
        if (getView() == null) {
            return;
        }

        RetrofitClient.getApiService().getUserInfo(params)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.<BaseResponse<String>>bindToLifecycle(getView()))
                .compose(RxUtils.<BaseResponse<String>>getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<String>>(context, DialogHelper.getInstance(), false, true) {

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        super.onNext(response);


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    /**
     * Updates the profile fields head_img_url, name and des; every argument is put in the map as
     * passed, null included, before signing.
     */
    @Override
    public void getEditInfo(String headImgUrl, String name, String des) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("head_img_url", headImgUrl);
        params.put("name", name);
        params.put("des", des);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", token);
        if (getView() == null) {
            return;
        }

        RetrofitClient.getApiService().updateUserInfo(params)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.<BaseResponse<String>>bindToLifecycle(getView()))
                .compose(RxUtils.<BaseResponse<String>>getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<String>>(context, DialogHelper.getInstance(), false, true) {

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        super.onNext(response);
                        // On status 1 the returned string is both delivered to getEditInfoResult
                        // and shown as a toast; other statuses produce neither.
                        if (response.getStatus() == 1) {
                            getView().getEditInfoResult(response.getData());
                            ToastUtil.initToast(response.getData());
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });

    }

    /**
     * Uploads the file at path as a multipart part named image with media type image/jpg, using
     * the file's own name. No params are signed and no retry is applied. This subscriber passes
     * false as its last flag, whereas every other call in this class passes true.
     */
    @Override
    public void uploadPic(String path) {
        File file = new File(path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part profilePart = MultipartBody.Part.createFormData("image", file.getName(), fileBody);
        if (getView() == null) {
            return;
        }

        RetrofitClient.getApiService().uploadImage(profilePart)
                .compose(RxUtils.<BaseResponse<String>>bindToLifecycle(getView()))
                .compose(RxUtils.<BaseResponse<String>>getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<String>>(context, DialogHelper.getInstance(), false, false) {

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        super.onNext(response);
                        // Status 1 hands the returned string to uploadPicResult, which the view
                        // names imgPath; any other status shows the server message as a toast.
                        if (response.getStatus() == 1) {
                            getView().uploadPicResult(response.getData());
                        } else {
                            ToastUtil.initToast(response.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);


                    }
                });

    }

    /**
     * Signs only time and access_token for the home free-VIP background request, and sends it once
     * without RetryWithDelay.
     */
    @Override
    public void getIndexPostBackground() {
        Map<String, String> params = new HashMap<String, String>();

        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", token);

        if (getView() == null) {
            return;
        }

        RetrofitClient.getApiService().getHomeFreeVipBackground(params)
                .compose(RxUtils.<BaseResponse<HomeShowFreeVipBean.DataBean>>bindToLifecycle(getView()))
                .compose(RxUtils.<BaseResponse<HomeShowFreeVipBean.DataBean>>getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<HomeShowFreeVipBean.DataBean>>(context, DialogHelper.getInstance(), false, true) {

                    @Override
                    public void onNext(BaseResponse<HomeShowFreeVipBean.DataBean> response) {
                        super.onNext(response);
                        // This endpoint counts status 200 as success, not 1 as elsewhere in this
                        // class, and any other status gives no callback. getView() is checked
                        // again before use.
                        if (response.getStatus() == 200) {
                            if (getView() != null) {
                                getView().getIndexPostBackgroundResult(response.getData());
                            }
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    /**
     * Sends an empty map with no time or access_token, unlike the signed calls here, and retries
     * through RetryWithDelay. Status 1 delivers the MyUserCenterBean to getUserCenterResult.
     */
    @Override
    public void getMyUserCenter() {
        HashMap<String, String> map = new HashMap<>();

        if (getView() == null) {
            return;
        }

        RetrofitClient.getApiService().getMyUserCenter(map).retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.<BaseResponse<MyUserCenterBean>>bindToLifecycle(getView()))
                .compose(RxUtils.<BaseResponse<MyUserCenterBean>>getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<MyUserCenterBean>>(context, DialogHelper.getInstance(), false, true) {
                    @Override
                    public void onNext(BaseResponse<MyUserCenterBean> data) {
                        super.onNext(data);
                        if (data.getStatus() == 1) {

                            getView().getUserCenterResult(data.getData());
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Same request and handling as getCode: sendAuthCode with mobile and type, success on status 1
     * to getCodeResult, otherwise a toast of the server message.
     */
    @Override
    public void getVerifyCode(String mobile, String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("type", type);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", token);

        if (getView() == null) {
            return;
        }

        RetrofitClient.getApiService().sendAuthCode(params)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.<BaseResponse<CodeBean>>bindToLifecycle(getView()))
                .compose(RxUtils.<BaseResponse<CodeBean>>getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<CodeBean>>(context, DialogHelper.getInstance(), false, true) {

                    @Override
                    public void onNext(BaseResponse<CodeBean> response) {
                        super.onNext(response);
                        if (response.getStatus() == 1) {
                            getView().getCodeResult(response.getData());
                        } else {
                            ToastUtil.initToast(response.getMsg());
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    /**
     * Logs in with mobile and code through loginWithCode. Like getLogin, it forwards the whole
     * response to getLoginResult without checking status or retrying.
     */
    @Override
    public void getMessageLogin(String mobile, String code) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("code", code);
        //添加推荐码
        String parent_uuid = ComUtil.getReferralCode();
        // The referral code is added only when non-empty and before signing, so when present it is
        // covered by access_token. A null or empty code leaves the key out entirely.
        if (!TextUtils.isEmpty(parent_uuid)){
            params.put("parent_uuid", parent_uuid);
        }

        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", token);


        if (getView() == null) {
            return;
        }

        RetrofitClient.getApiService().loginWithCode(params).compose(RxUtils.<BaseResponse<RegisterBean>>bindToLifecycle(getView()))
                .compose(RxUtils.<BaseResponse<RegisterBean>>getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<RegisterBean>>(context, DialogHelper.getInstance(), false, true) {

                    @Override
                    public void onNext(BaseResponse<RegisterBean> response) {
                        super.onNext(response);
                        getView().getLoginResult(response);


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    /**
     * Each field is put in the map only when TextUtils.isEmpty is false, so null and empty strings
     * are both omitted rather than sent blank. For example, a call with only mobile and authCode
     * set sends mobile and authcode, plus parent_uuid if a referral code exists, then time and
     * access_token.
     */
    @Override
    public void getRegister(String username, String type, String password, String mobile,
                                      String authCode, String email, String thirdUuid) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }

        if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }
        if (!TextUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);
        }
        if (!TextUtils.isEmpty(authCode)) {
            params.put("authcode", authCode);
        }
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email);
        }
        if (!TextUtils.isEmpty(thirdUuid)) {
            params.put("third_uuid", thirdUuid);
        }
        //添加推荐码
        String parent_uuid = ComUtil.getReferralCode();
        if (!TextUtils.isEmpty(parent_uuid)){
            params.put("parent_uuid", parent_uuid);
        }

        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", token);
        if (getView() == null) {
            return;
        }

        RetrofitClient.getApiService().registerUser(params)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxUtils.<BaseResponse<RegisterBean>>bindToLifecycle(getView()))
                .compose(RxUtils.<BaseResponse<RegisterBean>>getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<RegisterBean>>(context, DialogHelper.getInstance(), false, true) {

                    @Override
                    public void onNext(BaseResponse<RegisterBean> data) {
                        super.onNext(data);
                        // Only status 1 reaches getRegisterResult, and only the RegisterBean data,
                        // unlike getLogin which passes the whole response.
                        if (data.getStatus() == 1) {
                            getView().getRegisterResult(data.getData());
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Every argument is put in the map even when null; source is sent as its decimal string.
     * getData() goes to the view without a status check.
     */
    @Override
    public void getSocialLogin(String thirdUuid, String name, String headImgUrl, String sex, int source, String weiboToken) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("third_uuid", thirdUuid);
        params.put("name", name);
        params.put("head_img_url", headImgUrl);
        params.put("sex", sex);
        params.put("source", String.valueOf(source));
        params.put("weibo_token", weiboToken);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", token);


        if (getView() == null) {
            return;
        }

        // The third-party login request is sent once, without RetryWithDelay.
        RetrofitClient.getApiService().thirdPartyLogin(params).compose(RxUtils.<BaseResponse<ThirdLoginBean>>bindToLifecycle(getView()))
                .compose(RxUtils.<BaseResponse<ThirdLoginBean>>getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<ThirdLoginBean>>(context, DialogHelper.getInstance(), false, true) {

                    @Override
                    public void onNext(BaseResponse<ThirdLoginBean> response) {
                        super.onNext(response);
                        getView().getThirdLoginResult(response.getData());


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }
}
