/*
 * Sends the monitoring requests to the API service and passes results to an attached
 * MonitorView.View. Each method builds its request map, signs it with ComUtil.md5 over the map and
 * a timestamp, then adds time and access_token, and sends only while a view is attached. Responses
 * are bound to the view's lifecycle and scheduled through RxUtils before a ProgressSubscriber
 * reads them, and status 1 calls a view callback. addMonitor, myMonitorList and myMonitorDetail
 * all deliver to addMonitorResult, and the last two use the same getMonitoringDetails endpoint.
 */
package com.briratix.module_monitor.presenter;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.monitor.AddMonitorBean;
import com.lorlavio.lib_common.bean.monitor.MonitorBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class MonitorPresenter extends MonitorView.Presenter {

    /**
     * Handed to each ProgressSubscriber along with the shared DialogHelper.
     */
    private Context context;

    public MonitorPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getMonitorList(int index) {
        // Raw Map so the int index can be stored; e.g. getMonitorList(3) signs and sends index=3.
        Map map = new HashMap<>();
        map.put("index", index);
        String time = String.valueOf(ComUtil.getTimestamp());
        // Signed before time and access_token are added, so those two keys are not inside the map
        // md5 receives.
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().getSpecialAddress(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<MonitorBean>>(context, DialogHelper.getInstance(), false,true) {

                        @Override
                        public void onNext(BaseResponse<MonitorBean> response) {
                            super.onNext(response);
                            // Only status 1 reaches getMonitorListResult; other statuses and
                            // errors stop at the base subscriber.
                            if (response.getStatus() == 1) {
                                getView().getMonitorListResult(response.getData());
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
    public void addMonitor(String symbol) {
        Map<String, String> map = new HashMap<>();
        // A String-typed map suffices since symbol is the only field before signing.
        map.put("symbol", symbol);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        // Nothing is sent when no view is attached, since the lifecycle binding and callbacks need
        // one.
        if (getView() != null) {
            RetrofitClient.getApiService().addAddressMonitor(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AddMonitorBean>>(context, DialogHelper.getInstance(), false,true) {

                        @Override
                        public void onNext(BaseResponse<AddMonitorBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                getView().addMonitorResult(response.getData());
                            }else {
                                ToastUtil.initToast(response.getMsg());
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
    public void myMonitorList(int index) {
        Map map = new HashMap<>();
        map.put("index", index);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            // Sends only index to getMonitoringDetails and routes status 1 to addMonitorResult;
            // unlike myMonitorDetail, a non-success status shows nothing.
            RetrofitClient.getApiService().getMonitoringDetails(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AddMonitorBean>>(context, DialogHelper.getInstance(), false,true) {

                        @Override
                        public void onNext(BaseResponse<AddMonitorBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                getView().addMonitorResult(response.getData());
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
    public void myMonitorDetail(String symbol, String coin) {
        // symbol and coin are both put and signed, and go to the same endpoint that myMonitorList
        // uses.
        Map<String, String> map = new HashMap<>();
        map.put("symbol", symbol);
        map.put("coin", coin);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().getMonitoringDetails(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AddMonitorBean>>(context, DialogHelper.getInstance(), false,true) {

                        @Override
                        public void onNext(BaseResponse<AddMonitorBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                getView().addMonitorResult(response.getData());
                            }else {
                                ToastUtil.initToast(response.getMsg());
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
