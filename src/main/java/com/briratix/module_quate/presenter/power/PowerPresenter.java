/*
 * Loads a list of PowerBean entries for a category and toggles following a coin, forwarding server
 * data to a PowerView.View. Each request builds a parameter map, signs it with ComUtil.md5 over
 * those parameters and a fresh timestamp, then adds the timestamp and signature as "time" and
 * "access_token". Results reach the view only when the response status is 1. getPower needs an
 * attached view before it sends anything and is tied to that view's lifecycle; addCoinFollow sends
 * its request even with no view and checks for one only when delivering.
 */
package com.briratix.module_quate.presenter.power;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.quate.PowerBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PowerPresenter extends PowerView.Presenter {
    /**
     * Used only to build each ProgressSubscriber; the presenter never reads it otherwise.
     */
    private Context context;

    public PowerPresenter(Context context){
        this.context=context;
    }
    @Override
    public void getPower(int cate) {
        // Raw map, so "cate" is stored as an Integer rather than a String, unlike the comparison
        // presenter.
        Map map = new HashMap<>();
        map.put("cate",cate);
        String timestamp = String.valueOf(ComUtil.getTimestamp());
        // The signature is computed before "time" and "access_token" are added, so it covers only
        // the business parameters; adding them first would change what is hashed.
        String sign = ComUtil.md5(map,timestamp);
        map.put("time",timestamp);
        map.put("access_token",sign);
        // With no attached view the request is never sent, so callers must attach the view before
        // calling.
        if(getView() != null){
            RetrofitClient.getApiService().getMarketHashrate(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<List<PowerBean>>>(context, DialogHelper.getInstance(),false,true) {
                        @Override
                        public void onNext(BaseResponse<List<PowerBean>> powerBeanBaseResponse) {
                            super.onNext(powerBeanBaseResponse);
                            // Only status 1 reaches the view; any other status ends after the base
                            // subscriber's own handling, with no view callback.
                            if(powerBeanBaseResponse.getStatus()==1){
                                if(getView() != null) getView().getPoweResult(powerBeanBaseResponse.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable ex) {
                            // Transport errors go only to the base subscriber; the view gets no
                            // callback here.
                            super.onError(ex);

                        }
                    });
        }

    }

    @Override
    public void addCoinFollow(String coinUuid, int status) {
        // Same signing order as getPower: "coin_uuid" and "status" are signed, then time and
        // signature are appended.
        Map map = new HashMap<>();
        map.put("coin_uuid",coinUuid);
        map.put("status",status);
        String timestamp = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(map,timestamp);
        map.put("time",timestamp);
        map.put("access_token",sign);
        // Unlike getPower, there is no lifecycle binding and no view check before subscribing, so
        // the request completes even after the view is gone.
        RetrofitClient.getApiService().followCoin(map)
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<AttentionCoinBean>>(context,DialogHelper.getInstance(),false,true) {
                    @Override
                    public void onNext(BaseResponse<AttentionCoinBean> attentionCoinBeanBaseResponse) {
                        super.onNext(attentionCoinBeanBaseResponse);
                        if(attentionCoinBeanBaseResponse.getStatus()==1){
                            // The view is checked again here because it may have detached while
                            // the request was in flight.
                            if(getView() != null) getView().getFollowResult(attentionCoinBeanBaseResponse.getData());
                        }

                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);

                    }
                });
    }
}
