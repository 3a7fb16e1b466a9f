/*
 * Drives the account-binding screen. Each method builds a parameter map and signs it with
 * ComUtil.md5 over the request fields and a fresh timestamp. It then adds time and access_token
 * and sends the map through RetrofitClient's API service. Every request is skipped when no view is
 * attached. Otherwise it is bound to the view's lifecycle, scheduled through RxUtils and reported
 * through a ProgressSubscriber. Results go back to the BindView.View callbacks; bind and cancel
 * share bindAccountResult, and getCode reports to no callback. The methods share no state beyond
 * the context, and no call order is enforced here.
 */
package com.briratix.module_main.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.login.BindBean;
import com.lorlavio.lib_common.bean.login.CheckBean;
import com.lorlavio.lib_common.bean.login.CodeBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RetryWithDelay;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindPresenter extends BindView.Presenter {

    /**
     * Passed as the first argument to every ProgressSubscriber created by this presenter. It is
     * stored once in the constructor and never replaced.
     */
    private Context context;

    public BindPresenter(Context context) {
        this.context = context;
    }


    @Override
    public void getBindInfo() {
        // No request fields are sent here: the map is still empty when it is handed to ComUtil.md5
        // together with time.
        ArrayMap<String, String> params = new ArrayMap<>();
        String time = String.valueOf(ComUtil.getTimestamp());
        // Signing happens before time and access_token are put, so the map seen at the moment of
        // signing holds only the request fields. A field put after this line is not in the map
        // when the signature is computed.
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);

        // Without an attached view, nothing is sent and no callback fires. The same guard wraps
        // the request in every method here.
        if (getView() != null) {
            RetrofitClient.getApiService().getBindingStatus(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<List<BindBean>>>(context, DialogHelper.getInstance(), false, true) {

                        @Override
                        public void onNext(BaseResponse<List<BindBean>> response) {
                            super.onNext(response);
                            // Only the data list is handed over, so the view never sees status or
                            // msg. This runs for any response that reaches onNext, whatever its
                            // status.
                            getView().getBindInfoResult(response.getData());

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });

        }
    }

    /**
     * Cancels the account whose id is passed (sent as user_id, so it does not depend on the login
     * row the caller clears at once). Reports through bindAccountResult, the same callback
     * bindAccount uses, so the view cannot tell the two requests apart by callback. Status 1 also
     * shows the returned data as a toast.
     */
    @Override
    public void getonBind(String userId) {
        // user_id is put before signing, so it is among the signed fields.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("user_id", userId);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().cancelUser(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<String>>(context, DialogHelper.getInstance(), false, true) {

                        @Override
                        public void onNext(BaseResponse<String> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                ToastUtil.initToast(response.getData());
                            }
                            getView().bindAccountResult(response.getStatus());
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });

        }
    }

    @Override
    public void getCheck(String str, String oldMobile) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // str is always sent, even when empty or null. old_mobile is added only when non-empty, so
        // the signed field set is either {str} or {str, old_mobile}.
        params.put("str", str);
        if (!TextUtils.isEmpty(oldMobile)) {
            params.put("old_mobile", oldMobile);
        }

        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().checkMobileOrEmail(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<CheckBean>>(context, DialogHelper.getInstance(), false, true) {

                        @Override
                        public void onNext(BaseResponse<CheckBean> response) {
                            super.onNext(response);

                            // The whole response is passed rather than its data, so the view reads
                            // status and msg itself.
                            getView().getCheckResult(response);

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });

        }
    }

    @Override
    public void bindAccount(String third_uuid, String mobile, String old_mobile, String type, String code, String password, String third_token) {
        // Each field is included only if non-empty, so the request carries only what the caller
        // supplied. For example, a third-party bind with third_uuid, type and third_token, but
        // null mobile, old_mobile, code and password, signs and sends just those three fields plus
        // time and access_token.
        ArrayMap<String, String> params = new ArrayMap<>();
        if (!TextUtils.isEmpty(third_uuid)) {
            params.put("third_uuid", third_uuid);
        }
        if (!TextUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);
        }
        if (!TextUtils.isEmpty(old_mobile)) {
            params.put("old_mobile", old_mobile);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }
        if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }
        if (!TextUtils.isEmpty(third_token)) {
            params.put("third_token", third_token);
        }
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().bindAccount(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<String>>(context, DialogHelper.getInstance(), false, true) {

                        @Override
                        public void onNext(BaseResponse<String> response) {
                            super.onNext(response);
                            // The server's data string is toasted only on status 1. Unlike
                            // unBindAccount, nothing is shown for other statuses, but the status
                            // is forwarded either way.
                            if (response.getStatus() == 1) {
                                //绑定成功
                                ToastUtil.initToast(response.getData());
                            }
                            getView().bindAccountResult(response.getStatus());

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });

        }

    }

    @Override
    public void unBindAccount(String type) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // With an empty type the signed map is empty, and only time and access_token are sent.
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }

        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().unbindAccount(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<String>>(context, DialogHelper.getInstance(), false, true) {

                        @Override
                        public void onNext(BaseResponse<String> response) {
                            super.onNext(response);
                            // Every response produces a toast: data on status 1, msg otherwise.
                            // The view then receives the status code alone.
                            if (response.getStatus() == 1) {
                                //解除绑定成功
                                ToastUtil.initToast(response.getData());
                            } else {
                                ToastUtil.initToast(response.getMsg());
                            }
                            getView().unBindAccountResult(response.getStatus());
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });

        }
    }

    @Override
    public void getCode(String mobile, String type) {
        // This uses a HashMap instead of an ArrayMap. mobile and type are put without an emptiness
        // check, so null values go into the map unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);

        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);

        if (getView() != null) {
            // retryWhen resubscribes to sendAuthCode on failure under RetryWithDelay's policy, and
            // it applies before lifecycle binding and scheduling. This request and getCheckAccount
            // are the only retried ones.
            RetrofitClient.getApiService().sendAuthCode(params).retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<CodeBean>>(context, DialogHelper.getInstance(), false, true) {

                        @Override
                        public void onNext(BaseResponse<CodeBean> response) {
                            // There is no view callback: the response is handled only by
                            // ProgressSubscriber, so the screen gets no success signal from this
                            // method.
                            super.onNext(response);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });

        }

    }

    @Override
    public void getCheckAccount(String type, String third_uuid) {
        // third_uuid and type are put unconditionally, unlike bindAccount, which drops empty
        // values.
        Map<String, String> params = new HashMap<>();
        params.put("third_uuid", third_uuid);
        params.put("type", type);


        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().checkWeiboOrWeixin(params).retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<CheckBean>>(context, DialogHelper.getInstance(), false, true) {

                        @Override
                        public void onNext(BaseResponse<CheckBean> response) {
                            super.onNext(response);
                            // The full response is forwarded to the view method that shares this
                            // method's name.
                            getView().getCheckAccount(response);

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });

        }

    }
}
