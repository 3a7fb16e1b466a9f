/*
 * Implements the AI presenter. Each method builds a parameter map, adds a timestamp and a
 * signature computed from the map, then calls one RetrofitClient endpoint and routes the response
 * to the attached View2. A request is sent only while a view is attached, and each callback checks
 * the view again before using it. Responses with status 200 deliver their data; other statuses and
 * stream errors either reach onError or show the server message as a toast, depending on the
 * method.
 */
package com.briratix.module_ai.c;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.ai.AiExplainBean;
import com.lorlavio.lib_common.bean.ai.AiroboBean;
import com.lorlavio.lib_common.bean.ai.AiroboDetailBean;
import com.lorlavio.lib_common.bean.ai.RoboRemindBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class AiPresenter extends AiContract.Presenter {
    /**
     * Passed to each ProgressSubscriber and held for the presenter's lifetime.
     */
    private Context context;

    public AiPresenter(Context context){
        this.context = context;
    }
    @Override
    public void loadRoboList(int index) {
        // A raw Map lets the int index and the String time and signature share one map.
        Map query = new HashMap<>();
        query.put("index", index);
        String time = String.valueOf(ComUtil.getTimestamp());
        // The signature is computed while the map holds only index, before time and access_token
        // are added, so its inputs are index and the timestamp. Moving these puts above it would
        // change the signature.
        String sign = ComUtil.md5(query,time);
        query.put("time", time);
        query.put("access_token", sign);
        // With no view attached, nothing is sent and no callback follows.
        if (getView() != null) {
            RetrofitClient.getApiService().getAiList(query).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance()) {
                        @Override
                        public void onNext(Object respond) {
                            // onNext receives an untyped Object and casts it, so a response of
                            // another shape would throw a ClassCastException here.
                            handleResponse((BaseResponse<AiroboBean>) respond);
                        }

                        public void handleResponse(BaseResponse<AiroboBean> response) {
                            // The base ProgressSubscriber sees the response first, before the
                            // status is checked.
                            super.onNext(response);
                            // Only status 200 delivers data. Any other status reports onError to
                            // the view, just as a stream error does.
                            if (response.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getAiroboListResult(response.getData());
                                }
                            } else {
                                if (getView() != null) {
                                    getView().onError();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (getView() != null) {
                                getView().onError();
                            }
                        }
                    });
        }

    }

    @Override
    public void addRoboRemind(int categoryId) {
        Map query = new HashMap<>();
        // categoryId is the only request parameter, and it is signed the same way as in
        // loadRoboList.
        query.put("categoryId", categoryId);
        String time = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(query,time);
        query.put("time", time);
        query.put("access_token", sign);
        if (getView() != null) {
            RetrofitClient.getApiService().addAiRemind(query).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance()) {
                        @Override
                        public void onNext(Object respond) {
                            handleResponse((BaseResponse<RoboRemindBean>) respond);
                        }

                        public void handleResponse(BaseResponse<RoboRemindBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().addRoboRemindResult(response.getData());
                                }
                                // getData() is read again for the toast even when no view is
                                // attached, so the toast still appears. An is_follow of 1 picks
                                // the first message; any other value picks the second.
                                if(response.getData().getIs_follow() == 1){
                                    ToastUtil.initToast("开启成功");
                                }else{
                                    ToastUtil.initToast("关闭成功");
                                }
                            } else {
                                // On a non-200 status the server's msg is shown and the view is
                                // not notified.
                                ToastUtil.initToast(response.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Errors are left to ProgressSubscriber alone; unlike the other
                            // methods, the view's onError is not called.
                            super.onError(t);
                        }
                    });
        }
    }

    @Override
    public void loadRoboDetail(int index,int categoryId,String coinSymbol,String term) {
        // All four arguments are signed together with the timestamp. A null coinSymbol or term
        // goes into the HashMap as a null value.
        Map query = new HashMap<>();
        query.put("index", index);
        query.put("categoryId", categoryId);
        query.put("coinSymbol", coinSymbol);
        query.put("term", term);
        String time = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(query,time);
        query.put("time", time);
        query.put("access_token", sign);
        if (getView() != null) {
            RetrofitClient.getApiService().getAiInfo(query).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance()) {
                        @Override
                        public void onNext(Object respond) {
                            handleResponse((BaseResponse<AiroboDetailBean>) respond);
                        }

                        public void handleResponse(BaseResponse<AiroboDetailBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getRoboDetailResult(response.getData());
                                }
                            } else {
                                // A non-200 status shows the message as a toast instead of calling
                                // onError, so the view hears nothing in that case.
                                ToastUtil.initToast(response.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Stream failures, unlike bad statuses, do reach the view's onError.
                            super.onError(t);
                            if (getView() != null) {
                                getView().onError();
                            }
                        }
                    });
        }
    }

    @Override
    public void loadAiExplain() {
        // There are no request parameters, so the signature is computed from an empty map and the
        // timestamp alone.
        Map<String, String> query = new HashMap<>();
        String time = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(query,time);
        query.put("time", time);
        query.put("access_token", sign);
        if (getView() != null) {
            RetrofitClient.getApiService().getAiExplain(query).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance()) {
                        @Override
                        public void onNext(Object respond) {
                            handleResponse((BaseResponse<AiExplainBean>) respond);
                        }

                        public void handleResponse(BaseResponse<AiExplainBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getAiExplainResult(response.getData());
                                }
                            } else {
                                // Same split as loadRoboDetail: a bad status toasts the message,
                                // while a stream error calls onError.
                                ToastUtil.initToast(response.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (getView() != null) {
                                getView().onError();
                            }
                        }
                    });
        }
    }
}
