/*
 * Sends a signed rate request and hands the server's string data to the attached RateContract
 * view. fetchRate puts the two integers into a map, derives access_token from that map and a
 * timestamp, and posts it through updateSettings. The stream is composed with the view's lifecycle
 * binding and the scheduler transformer, then consumed by a ProgressSubscriber built from the
 * stored context.
 */
package com.vallazo.android.contract.impl;

import android.content.Context;

import com.vallazo.android.contract.RateContract;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;

import java.util.HashMap;
import java.util.Map;

public class RatePresenter extends RateContract.Presenter {

    private final Context context;

    public RatePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void fetchRate(int upsAndDowns, int currency) {
        Map<String, String> params = new HashMap<>();
        // Values go in as decimal strings; fetchRate(1, 2) sends ups_and_downs "1" and currency
        // "2".
        params.put("ups_and_downs",""+upsAndDowns);
        params.put("currency",""+currency);
        String time = String.valueOf(ComUtil.getTimestamp());
        // ComUtil.md5 receives the map while it holds only the two request keys, with the
        // timestamp passed alongside; time and access_token are added afterwards.
        String accessToken = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", accessToken);
        // With no attached view the request is never sent.
        if (getView() != null)
        RetrofitClient.getApiService().updateSettings(params)
                .compose(RxUtils.<BaseResponse<String>>bindToLifecycle(getView()))
                .compose(RxUtils.<BaseResponse<String>>getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<String>>(context, DialogHelper.getInstance(), true, false) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        super.onNext(response);
                        // Only status 1 reaches onSuccess; any other status ends with no view
                        // callback.
                        if(response.getStatus()==1){
                            if (getView() != null)
                            getView().onSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getView() != null)
                        getView().onError(e.toString());
                    }
                });
    }
}
