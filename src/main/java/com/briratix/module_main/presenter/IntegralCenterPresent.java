/*
 * Implements the two requests of IntegralCenterContainer. Each sends only a timestamp and its
 * signature, and forwards the response data to the view only when status is 1. Both follow the
 * same steps as BindPresenter: sign an empty map with ComUtil.md5, add time and access_token, and
 * skip when no view is attached. They then bind to the view lifecycle, schedule through RxUtils
 * and subscribe with a ProgressSubscriber.
 */
package com.briratix.module_main.presenter;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.IntegralInfoBean;
import com.lorlavio.lib_common.bean.SignInBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;

import java.util.HashMap;
import java.util.Map;

public class IntegralCenterPresent  extends IntegralCenterContainer.Presenter{

    /**
     * Final and set once in the constructor; it is passed to each ProgressSubscriber.
     */
    private final Context mContext;


    public IntegralCenterPresent(Context context) {
        this.mContext = context;
    }

    @Override
    public void getIntegralInfo() {

        Map<String, String> params = new HashMap<>();

        String time = String.valueOf(ComUtil.getTimestamp());
        // The map is still empty here, so time is the only per-call value handed to ComUtil.md5.
        String access_token = ComUtil.md5(params, time);


        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            // The third ProgressSubscriber argument is true here, where every BindPresenter call
            // passes false.
            RetrofitClient.getApiService().getIntegrationCenter(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<IntegralInfoBean>>(mContext, DialogHelper.getInstance(), true, true) {
                        @Override
                        public void onNext(BaseResponse<IntegralInfoBean> response) {
                            super.onNext(response);

                            // Non-1 statuses are dropped here and the view gets no callback, so a
                            // screen waiting on this callback keeps waiting.
                            if (response.getStatus() == 1) {
                                getView().getIntegralInfoSuccess(response.getData());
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
    public void signIn() {
        Map<String, String> params = new HashMap<>();

        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);


        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().signIn(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<SignInBean>>(mContext, DialogHelper.getInstance(), true, true) {
                        @Override
                        public void onNext(BaseResponse<SignInBean> response) {
                            super.onNext(response);

                            // As in getIntegralInfo, only status 1 reaches signInSuccess. Other
                            // statuses and errors get no view callback from this class.
                            if (response.getStatus() == 1) {
                                getView().signInSuccess(response.getData());
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                        }
                    });

        }
    }
}
