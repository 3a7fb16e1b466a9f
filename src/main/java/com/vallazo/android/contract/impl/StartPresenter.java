/*
 * Loads startup data for a StartContract view through three independent requests: default
 * settings, advertisements and startup pictures. Each loader signs an empty parameter map with a
 * timestamp, adds time and access_token, and subscribes only while a view is attached, binding the
 * stream to that view's lifecycle. Each reply checks for a view again, because the view may detach
 * before the reply arrives. The settings loader expects status 1, while the other two expect
 * status 200.
 */
package com.vallazo.android.contract.impl;

import android.content.Context;
import android.util.Log;

import com.vallazo.android.contract.StartContract;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.AdvertisementBean;
import com.lorlavio.lib_common.bean.DefSettingBean;
import com.lorlavio.lib_common.bean.main.StartUpBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartPresenter extends StartContract.Presenter {

    /**
     * Used only when passed to each ProgressSubscriber together with the DialogHelper instance.
     */
    private Context context;

    public StartPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void loadDefSetting() {
        Map<String, String> params = new HashMap<>();
        String time = String.valueOf(ComUtil.getTimestamp());
        // ComUtil.md5 sees the map while it is still empty, because time and access_token are put
        // only after the token is made; the other two loaders use the same order.
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        // Without a view nothing is requested, so this call never triggers a callback.
        if (getView() != null)
        RetrofitClient.getApiService().getSettings(params)
                .compose(RxUtils.<BaseResponse<DefSettingBean>>bindToLifecycle(getView()))
                .compose(RxUtils.<BaseResponse<DefSettingBean>>getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<DefSettingBean>>(context, DialogHelper.getInstance(), false, true) {
                    @Override
                    public void onNext(BaseResponse<DefSettingBean> defSettingBeanBaseResponse) {
                        super.onNext(defSettingBeanBaseResponse);
                        // Success needs status 1 and non-null data; any other reply produces no
                        // callback, so the view hears of failures only through onError.
                        if(defSettingBeanBaseResponse.getStatus()==1&&defSettingBeanBaseResponse.getData()!=null) {
                            if (getView() != null) {
                                getView().getDataSuccess(defSettingBeanBaseResponse.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getView() != null) {
                            getView().onError();
                        }
                    }
                });
    }

    @Override
    public void loadAdvertisement() {
        Map<String, String> params = new HashMap<>();
        String time = String.valueOf(ComUtil.getTimestamp());
        String accessToken = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", accessToken);
        if (getView() != null)
            RetrofitClient.getApiService().getAdvertisements(params)
                .compose(RxUtils.<BaseResponse<List<AdvertisementBean.DataBean>>>bindToLifecycle(getView()))
                .compose(RxUtils.<BaseResponse<List<AdvertisementBean.DataBean>>>getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<List<AdvertisementBean.DataBean>>>(context, DialogHelper.getInstance(), false, true) {
                    @Override
                    public void onNext(BaseResponse<List<AdvertisementBean.DataBean>> response) {
                        Log.i(StartPresenter.class.getSimpleName(), response.toString());
                        super.onNext(response);
                        // While a view is attached each reply gives exactly one callback: status
                        // 200 with data delivers the list, and 200 with null data or any other
                        // status gives getAdvertisementFailed.
                        if (response.getStatus() == 200) {
                            if(response.getData() != null && getView() != null)
                                getView().getAdvertisementResult(response.getData());
                            else if (getView() != null)
                                getView().getAdvertisementFailed();
                        } else {
                            if (getView() != null)
                                getView().getAdvertisementFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the stream also end in getAdvertisementFailed, so the view
                        // gets the same signal on every failure path.
                        Log.i(StartPresenter.class.getSimpleName(), "onError " + e.toString());
                        super.onError(e);
                        if (getView() != null)
                            getView().getAdvertisementFailed();
                    }
                });
    }

    @Override
    public void loadStartUpPic() {
        Map<String, String> params = new HashMap<>();
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null)
        RetrofitClient.getApiService().getStartUpPages(params)
                .compose(RxUtils.<BaseResponse<List<StartUpBean>>>bindToLifecycle(getView()))
                .compose(RxUtils.<BaseResponse<List<StartUpBean>>>getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<List<StartUpBean>>>(context, DialogHelper.getInstance(), false, true) {
                    @Override
                    public void onNext(BaseResponse<List<StartUpBean>> response) {
                        super.onNext(response);
                        Log.i(StartPresenter.class.getSimpleName(),response.toString());
                        // On status 200 getData is passed on as it is and may be null, so
                        // getStartUpPic must accept a null list; any other status goes to onError.
                        if(response.getStatus()==200) {
                            if (getView() != null)
                                getView().getStartUpPic(response.getData());
                            else if (getView() != null)
                                getView().onError();
                        }else{
                            if (getView() != null)
                                getView().onError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors also go to onError, which loadDefSetting shares, so the
                        // view gets no detail about which request failed or why.
                        super.onError(e);
                        Log.i(StartPresenter.class.getSimpleName(),"onError1111 "+e.toString());
                        if (getView() != null) {
                            getView().onError();
                        }
                    }
                });
    }

}
