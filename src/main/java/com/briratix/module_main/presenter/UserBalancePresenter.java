/*
 * Sends the balance, withdrawal, payment-unbinding, authorisation, bill-detail and budget-list
 * requests for one screen and hands each decoded payload back to the attached
 * UserBalanceView.View. Every method follows the same pipeline. It builds a parameter map, stamps
 * it with the current time and an access_token that ComUtil.md5 derives from the map and that
 * time, and sends it through RetrofitClient's API service. The call is bound to the view's
 * lifecycle and the shared scheduler transformer, then subscribed with a ProgressSubscriber built
 * from the stored Context. Only a response with status 200 is forwarded to the view; failures
 * become a toast, except in budgetList, which reports them through its own failure callback.
 */
package com.briratix.module_main.presenter;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.CurrencyMsgBean;
import com.lorlavio.lib_common.bean.helpcheck.BillDetailsBean;
import com.lorlavio.lib_common.bean.helpcheck.BudgetListBean;
import com.lorlavio.lib_common.bean.helpcheck.IsAuthorizeBean;
import com.lorlavio.lib_common.bean.helpcheck.UserBalanceBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class UserBalancePresenter extends UserBalanceView.Presenter {

    /**
     * Context given to every ProgressSubscriber this presenter creates; set once in the
     * constructor.
     */
    private Context context;

    public UserBalancePresenter(Context context) {
        this.context=context;
    }


    @Override
    public void userUnbindPay() {
        // This request has no business parameters, so the map is still empty when the token is
        // computed.
        Map<String, String> params = new HashMap<>();
        String time = String.valueOf(ComUtil.getTimestamp());
        // The token is computed before time and access_token are put into the map, so at that
        // moment the map holds only business parameters; reordering these lines would change what
        // ComUtil.md5 receives.
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        // With no view attached the request is never sent, even though the parameters are already
        // built.
        if (getView() != null) {
            // The call is tied to the view's lifecycle, given the shared scheduler transformer,
            // and subscribed with a ProgressSubscriber using the shared DialogHelper.
            RetrofitClient.getApiService()
                    .unbindPay(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<CurrencyMsgBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<CurrencyMsgBean> baseResponse) {
                            // The base subscriber sees every response first, whatever its status.
                            super.onNext(baseResponse);
                            // Only status 200 reaches the view; any other status is dropped here
                            // and the view gets no callback.
                            if (baseResponse.getStatus() == 200) {
                                // Checked again because the view can be detached between sending
                                // the request and the response arriving.
                                if (getView() != null){
                                    getView().getUserUnbindPayResult(baseResponse.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On a stream error the exception message is shown as a toast and the
                            // view gets no callback.
                            ToastUtil.initToast(e.getMessage());
                        }
                    });
        }
    }

    @Override
    public void alipayWithdraw() {
        Map<String, String> params = new HashMap<>();
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService()
                    .alipayWithdraw(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<CurrencyMsgBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<CurrencyMsgBean> baseResponse) {
                            super.onNext(baseResponse);
                            if (baseResponse.getStatus() == 200) {
                                if (getView() != null){
                                    getView().getAlipayWithdrawResult(baseResponse.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtil.initToast(e.getMessage());
                        }
                    });
        }
    }

    @Override
    public void bindAuthorize(String infoStr) {
        Map<String, String> params = new HashMap<>();
        params.put("infoStr",infoStr);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService()
                    .authorize(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<CurrencyMsgBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<CurrencyMsgBean> baseResponse) {
                            super.onNext(baseResponse);
                            if (baseResponse.getStatus() == 200) {
                                if (getView() != null){
                                    getView().getBindAuthorizeResult(baseResponse.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtil.initToast(e.getMessage());
                        }
                    });
        }
    }

    @Override
    public void isAuthorize() {
        Map<String, String> params = new HashMap<>();
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService()
                    .checkAuthorize(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<IsAuthorizeBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<IsAuthorizeBean> baseResponse) {
                            super.onNext(baseResponse);
                            if (baseResponse.getStatus() == 200) {
                                if (getView() != null){
                                    getView().getIsAuthorizeResult(baseResponse.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtil.initToast(e.getMessage());
                        }
                    });
        }
    }

    @Override
    public void billDetails(int bill_id) {
        // A raw Map lets the Integer bill_id sit beside the String time and token; for bill_id 42
        // the map holds only Integer 42 when md5 is called, then gains the time and token strings.
        Map params = new HashMap<>();
        params.put("bill_id",bill_id);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService()
                    .getBillDetails(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<BillDetailsBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<BillDetailsBean> baseResponse) {
                            super.onNext(baseResponse);
                            if (baseResponse.getStatus() == 200) {
                                if (getView() != null){
                                    getView().getBillDetailsResult(baseResponse.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtil.initToast(e.getMessage());
                        }
                    });
        }
    }

    @Override
    public void userBalance(int type) {
        Map params = new HashMap<>();
        // type is the only business parameter, so it alone goes into the token with the time.
        params.put("type",type);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService()
                    .getUserBalance(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<UserBalanceBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<UserBalanceBean> baseResponse) {
                            super.onNext(baseResponse);
                            if (baseResponse.getStatus() == 200) {
                                if (getView() != null){
                                    getView().getUserBalanceResult(baseResponse.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtil.initToast(e.getMessage());
                        }
                    });
        }
    }

    /**
     * Builds a paged request; type, index and page are all in the map before the token is
     * computed, so each of them goes into access_token.
     */
    @Override
    public void budgetList(int type, int index, int page) {
        Map params = new HashMap<>();
        params.put("type",type);
        params.put("index",index);
        params.put("page",page);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService()
                    .getBudgetList(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<BudgetListBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<BudgetListBean> baseResponse) {
                            super.onNext(baseResponse);
                            // The list screen hears about every outcome, unlike the other methods:
                            // status 200 delivers data, any other status calls getBudgetListFaile
                            // with no payload.
                            if (baseResponse.getStatus() == 200) {
                                if (getView() != null){
                                    getView().getBudgetListResult(baseResponse.getData());
                                }
                            }else if (getView() != null) {
                                getView().getBudgetListFaile();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Here a stream error shows no toast from this method; it is reported
                            // through getBudgetListFaile so the view can leave its loading state.
                            super.onError(e);
                            if (getView() != null){
                                getView().getBudgetListFaile();
                            }
                        }
                    });
        }
    }
}
