/*
 * Presents login, registration, verification-code, profile, version-check, image-upload and
 * settings requests to the backend, and hands each parsed reply back to the attached view. Most
 * methods build a string map of fields, take a timestamp, compute an access_token with ComUtil.md5
 * over the map and that timestamp, then add both as the time and access_token keys. Each request
 * runs only if a view is attached when the method is called. It is bound to that view's lifecycle,
 * switched through RxUtils' scheduler transformer, and subscribed with a ProgressSubscriber. Most
 * success callbacks forward the data only when the reply status is 1.
 */
package com.briratix.module_main.presenter;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.DefSettingBean;
import com.lorlavio.lib_common.bean.login.CodeBean;
import com.lorlavio.lib_common.bean.login.MyUserCenterBean;
import com.lorlavio.lib_common.bean.login.RegisterBean;
import com.lorlavio.lib_common.bean.login.ThirdLoginBean;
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
 * Each method is an override from LoginView.SettingPresenter. Results go back through getView(),
 * so a view must be attached before any request is started.
 */
public class SettingPresenter extends LoginView.SettingPresenter {
    /**
     * Kept only so that each ProgressSubscriber can be built with it; it is set once in the
     * constructor and never replaced.
     */
    private Context context;

    public SettingPresenter(Context context) {
        this.context=context;
    }

    /**
     * Signs username and password and posts them to login. The whole BaseResponse goes to the view
     * without a status check, so getLoginResult must read the status itself. This call has no
     * retryWhen, so a failed login is not resubscribed.
     */
    @Override
    public void getLogin(String usernameStr, String passwordStr) {
        Map<String, String> map = new HashMap<>();
        map.put("username", usernameStr);
        map.put("password", passwordStr);
        // The token is computed while the map holds only the request fields, and time and
        // access_token are put afterwards. Adding either key before the md5 call would change what
        // md5 receives.
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        // When no view is attached, the map is built and signed but nothing is sent and no
        // callback fires.
        if (getView() != null) {
            RetrofitClient.getApiService().login(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<RegisterBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<RegisterBean> baseResponse) {
                            super.onNext(baseResponse);
                            // No status check here, unlike most methods below; failed logins also
                            // reach the view.
                            getView().getLoginResult(baseResponse);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * Signs mobile, authcode and both password fields and posts them to updatePassword. The
     * request is resubscribed through RetryWithDelay on error, and only a status 1 reply reaches
     * resetPasswordResult.
     */
    @Override
    public void resetPassword(String mobile, String authcode, String password, String confirm_password) {
        Map<String, String> map = new HashMap<>();

        map.put("mobile", mobile);
        map.put("authcode", authcode);
        map.put("password", password);
        map.put("confirm_password", confirm_password);

        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);

        if (getView() != null) {
            RetrofitClient.getApiService().updatePassword(map)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<String>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<String> baseResponse) {
                            super.onNext(baseResponse);
                            // A non-1 status is dropped silently here, with no toast, unlike
                            // getCode.
                            if (baseResponse.getStatus() == 1) {
                                getView().resetPasswordResult(baseResponse.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * Requests an auth code by sending mobile and type to sendAuthCode, with retry. On status 1
     * the CodeBean goes to getCodeResult; otherwise the server message is toasted. getVerifyCode
     * builds the same request.
     */
    @Override
    public void getCode(String mobile,String type) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", type);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().sendAuthCode(map)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<CodeBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<CodeBean> baseResponse) {
                            super.onNext(baseResponse);
                            if (baseResponse.getStatus() == 1) {
                                getView().getCodeResult(baseResponse.getData());
                            }else {
                                ToastUtil.initToast(baseResponse.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
        
    }

    /**
     * Checks the app version. A raw Map is used because source is an int and is stored as an
     * Integer beside the string values, so md5 receives mixed value types here.
     */
    @Override
    public void getVersion(String version, int source) {
        Map map = new HashMap<>();
        map.put("version", version);
        map.put("source", source);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            Observable<BaseResponse<VserionBean>> observable = RetrofitClient.getApiService().checkAppVersion(map)
                    .retryWhen(new RetryWithDelay(3, 2));
            // Lifecycle binding is applied only when the view is an RxAppCompatActivity or an
            // RxFragment. A view of any other type still gets the request, but it is not tied to
            // that view's lifecycle.
            if (getView() instanceof RxAppCompatActivity || getView() instanceof com.trello.rxlifecycle2.components.RxFragment) {
                observable = observable.compose(RxUtils.bindToLifecycle(getView()));
            }
            // Scheduler switching is applied after the optional lifecycle binding, so it covers
            // both branches.
            observable.compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<VserionBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<VserionBean> baseResponse) {
                            super.onNext(baseResponse);
                            if (baseResponse.getStatus() == 1) {
                                // getView() is checked again because the view may have detached
                                // while the request was in flight.
                                if (getView() != null) {
                                    getView().getVersionResult(baseResponse.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * Sends only time and access_token to getUserInfo, with retry. The md5 input is an empty map,
     * so the token depends only on the timestamp and whatever md5 does with it. The reply goes
     * only to the ProgressSubscriber base handling; nothing is passed to the view.
     */
    @Override
    public void uploadDeviceInfo() {
        Map<String, String> map = new HashMap<>();
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().getUserInfo(map)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<String>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<String> baseResponse) {
                            // Only the base handling runs; the returned string is not used.
                            super.onNext(baseResponse);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }


    /**
     * Posts head_img_url, name and des to updateUserInfo, with retry. On status 1 the returned
     * string goes to the view and is also shown as a toast.
     */
    @Override
    public void getEditInfo(String head_img_url, String name, String des) {
        Map<String, String> map = new HashMap<>();
        map.put("head_img_url", head_img_url);
        map.put("name", name);
        map.put("des", des);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().updateUserInfo(map)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<String>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<String> baseResponse) {
                            super.onNext(baseResponse);
                            if (baseResponse.getStatus() == 1) {
                                getView().getEditInfoResult(baseResponse.getData());
                                ToastUtil.initToast(baseResponse.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
        
    }

    /**
     * Uploads a local image file as multipart form field "image" with media type image/jpg. Unlike
     * the map-based calls, it adds no time or access_token and has no retryWhen. The file is read
     * from picpath only when the request body is written, so a missing file surfaces through
     * onError rather than here.
     */
    @Override
    public void uploadPic(String picpath) {
        File file = new File(picpath);
        RequestBody imageBody =
                RequestBody.create(MediaType.parse("image/jpg"), file); // 把文件与类型放入请求体
        MultipartBody.Part imageBodyPart =
                MultipartBody.Part.createFormData("image", file.getName(), imageBody); // 最后组装完整的请求体
        // The request body is built even when no view is attached; only the network call is
        // skipped.
        if (getView() != null) {
            RetrofitClient.getApiService().uploadImage(imageBodyPart)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<String>>(context, DialogHelper.getInstance(), false, false) {
                        @Override
                        public void onNext(BaseResponse<String> baseResponse) {
                            super.onNext(baseResponse);
                            if (baseResponse.getStatus() == 1) {
                                // Status 1 passes the returned string to uploadPicResult; any
                                // other status shows the server message as a toast.
                                getView().uploadPicResult(baseResponse.getData());
                            } else {
                                ToastUtil.initToast(baseResponse.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    @Override
    public void getIndexPostBackground() {
    }

    /**
     * Fetches user-center data with an empty parameter map and no time or access_token, retrying
     * on error. The MyUserCenterBean goes to the view only on status 1.
     */
    @Override
    public void getMyUserCenter() {
        HashMap<String, String> params = new HashMap<>();
        if (getView() != null) {
            RetrofitClient.getApiService().getMyUserCenter(params)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<MyUserCenterBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<MyUserCenterBean> baseResponse) {
                            super.onNext(baseResponse);
                            if (baseResponse.getStatus() == 1) {
                                getView().getUserCenterResult(baseResponse.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * Builds the same signed sendAuthCode request as getCode and routes the result to the same
     * getCodeResult or toast branches. The only difference is the parameter name.
     */
    @Override
    public void getVerifyCode(String phoneStr, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phoneStr);
        map.put("type", type);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().sendAuthCode(map)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<CodeBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<CodeBean> baseResponse) {
                            super.onNext(baseResponse);
                            if (baseResponse.getStatus() == 1) {
                                getView().getCodeResult(baseResponse.getData());
                            }else {
                                ToastUtil.initToast(baseResponse.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
        
    }

    /**
     * Logs in with a mobile number and SMS code through loginWithCode, without retry. As in
     * getLogin, the full BaseResponse goes to the view whatever its status.
     */
    @Override
    public void getMessageLogin(String phoneStr, String verifyCodeStr) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phoneStr);
        map.put("code", verifyCodeStr);
        // A non-empty referral code is added as parent_uuid before signing, so it is part of the
        // md5 input. A null or empty code leaves the key out entirely.
        String recom_code = ComUtil.getReferralCode();
        if (!TextUtils.isEmpty(recom_code)) {
            map.put("parent_uuid", recom_code);
        }
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().loginWithCode(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<RegisterBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<RegisterBean> baseResponse) {
                            super.onNext(baseResponse);
                            getView().getLoginResult(baseResponse);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * Registers a user from any mix of username, type, password, mobile, auth code, email and
     * third-party uuid.
     */
    @Override
    public void getRegister(String usernameStr, String type, String passwordStr, String phoneStr, String verifyCode, String email, String thirdUuid) {
        Map<String, String> map = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so absent or blank arguments are left
        // out of the map rather than sent empty. For example, with only phoneStr and verifyCode
        // set, the map holds mobile and authcode, plus parent_uuid if a referral code exists,
        // before time and access_token are added.
        if (!TextUtils.isEmpty(usernameStr)) {
            map.put("username", usernameStr);
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        if (!TextUtils.isEmpty(passwordStr)) {
            map.put("password", passwordStr);
        }
        if (!TextUtils.isEmpty(phoneStr)) {
            map.put("mobile", phoneStr);
        }
        if (!TextUtils.isEmpty(verifyCode)) {
            map.put("authcode", verifyCode);
        }
        if (!TextUtils.isEmpty(email)) {
            map.put("email", email);
        }
        if (!TextUtils.isEmpty(thirdUuid)) {
            map.put("third_uuid", thirdUuid);
        }

        String recom_code = ComUtil.getReferralCode();
        if (!TextUtils.isEmpty(recom_code)) {
            map.put("parent_uuid", recom_code);
        }
        String time = String.valueOf(ComUtil.getTimestamp());
        // All optional fields and parent_uuid are in the map at this point, so the token reflects
        // exactly the keys being sent, apart from time and access_token.
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().registerUser(map)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<RegisterBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<RegisterBean> baseResponse) {
                            super.onNext(baseResponse);
                            // Only a status 1 reply reaches getRegisterResult; others are left to
                            // the ProgressSubscriber base handling.
                            if (baseResponse.getStatus() == 1) {
                                getView().getRegisterResult(baseResponse.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * Sends third-party profile data to thirdPartyLogin, without retry. source is an int, so a raw
     * Map holds it as an Integer alongside the strings. Null string arguments are still put as
     * keys, unlike in getRegister.
     */
    @Override
    public void getSocialLogin(String third_uuid, String name, String head_img_url, String sex, int source, String weiboToken) {
        Map parameter = new HashMap<>();
        parameter.put("third_uuid", third_uuid);
        parameter.put("name", name);
        parameter.put("head_img_url", head_img_url);
        parameter.put("sex", sex);
        parameter.put("source", source);
        parameter.put("weibo_token", weiboToken);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(parameter, time);
        parameter.put("time", time);
        parameter.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().thirdPartyLogin(parameter)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<ThirdLoginBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<ThirdLoginBean> baseResponse) {
                            super.onNext(baseResponse);
                            // getData() is forwarded without a status check, so
                            // getThirdLoginResult receives whatever data the reply carries,
                            // including null.
                            getView().getThirdLoginResult(baseResponse.getData());
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * Loads default settings with only time and access_token, signed over an empty map. Both
     * callbacks cast the view to LoginView.SettingView, so the attached view must implement that
     * interface.
     */
    @Override
    public void getDefSettingData() {
        Map<String, String> parameter = new HashMap<>();
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(parameter, time);
        parameter.put("time", time);
        parameter.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().getSettings(parameter)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<DefSettingBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<DefSettingBean> baseResponse) {
                            super.onNext(baseResponse);
                            // Both a status of 1 and non-null data are required before
                            // getDefSettingSuccess is called.
                            if (baseResponse.getStatus() == 1 && baseResponse.getData()!=null) {
                                if (getView() != null) {
                                    ((LoginView.SettingView) getView()).getDefSettingSuccess(baseResponse.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // After the base error handling, the view's onError is called with an
                            // empty string, so it receives no detail about the failure.
                            super.onError(e);
                            if (getView() != null) {
                                ((LoginView.SettingView) getView()).onError("");
                            }
                        }
                    });
        }
    }

    /**
     * Posts two int preferences, mapped to the keys ups_and_downs and currency, to updateSettings.
     * A raw Map holds them as Integers. The third ProgressSubscriber argument here is true, while
     * every other request in this class passes false.
     */
    @Override
    public void postInitSetting(int color, int unit) {
        Map parameter = new HashMap<>();
        parameter.put("ups_and_downs", color);
        parameter.put("currency", unit);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(parameter, time);
        parameter.put("time", time);
        parameter.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().updateSettings(parameter)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<String>>(context, DialogHelper.getInstance(), true, true) {
                        @Override
                        public void onNext(BaseResponse<String> baseResponse) {
                            super.onNext(baseResponse);
                            if (baseResponse.getStatus() == 1) {
                                if (getView() != null) {
                                    ((LoginView.SettingView) getView()).onPostSuccess(baseResponse.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The exception's toString() is passed to onPostError, so the view
                            // receives the exception class name and message rather than a server
                            // message.
                            if (getView() != null) {
                                ((LoginView.SettingView) getView()).onPostError(e.toString());
                            }
                        }
                    });
        }
    }
}
