/*
 * Sends signed quotation and price-reminder requests through RetrofitClient and reports the
 * outcome to a MarketReminderView.View. Both methods build a raw map of integer arguments, compute
 * access_token with ComUtil.md5 over that map and the timestamp, then add time and token. Neither
 * sends anything if no view is attached. Replies pass through lifecycle binding, RxUtils'
 * scheduler transformer and a ProgressSubscriber, with status 200 treated as success.
 */
package com.briratix.module_main.presenter;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.helpcheck.QuotationBean;
import com.lorlavio.lib_common.bean.search.AddRemindBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class MarketReminderPresenter extends MarketReminderView.Presenter {
    /**
     * Handed to each ProgressSubscriber along with the shared DialogHelper instance.
     */
    private Context context;

    public MarketReminderPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void quotation(int index, int page) {
        // The raw Map type lets the Integer values index and page share one map with the String
        // time and access_token.
        Map params = new HashMap<>();
        params.put("index", index);
        params.put("page", page);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", token);
        if (getView() == null) {
            return;
        }


        RetrofitClient.getApiService().getQuotation(params).compose(RxUtils.<BaseResponse<QuotationBean>>bindToLifecycle(getView()))
                .compose(RxUtils.<BaseResponse<QuotationBean>>getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<QuotationBean>>(context, DialogHelper.getInstance(), false, true) {

                    @Override
                    public void onNext(BaseResponse<QuotationBean> response) {
                        super.onNext(response);
                        // Status 200 passes the QuotationBean on; any other status goes to
                        // getQuotationFaile with the server message, and onError below does the
                        // same with the exception message.
                        if (response.getStatus() == 200) {
                            if (getView() != null) {
                                getView().getQuotationSucces(response.getData());
                            }
                        } else {
                            if (getView() != null) {
                                getView().getQuotationFaile(response.getMsg());
                            }
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getView() != null) {
                            getView().getQuotationFaile(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Adds a reminder for coinId, and the status picks one of three outcomes: 200 delivers the
     * AddRemindBean, 50003 asks the view to show its tips dialog, and anything else is shown as a
     * toast.
     */
    @Override
    public void addRemind(int coinId) {
        Map params = new HashMap<>();
        params.put("coin_id", coinId);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", token);
        if (getView() == null) {
            return;
        }

        RetrofitClient.getApiService().addRemind(params).compose(RxUtils.<BaseResponse<AddRemindBean>>bindToLifecycle(getView()))
                .compose(RxUtils.<BaseResponse<AddRemindBean>>getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<AddRemindBean>>(context, DialogHelper.getInstance(), false, true) {

                    @Override
                    public void onNext(BaseResponse<AddRemindBean> response) {
                        super.onNext(response);
                        if (response.getStatus() == 200) {
                            if (getView() != null) {
                                getView().getAddRemindResult(response.getData());
                            }
                        } else if (response.getStatus() == 50003) {
                            if (getView() != null) {
                                getView().showTipsDialog();
                            }
                        } else {
                            ToastUtil.initToast(response.getMsg());
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors are only shown as a toast here, with no view callback, unlike
                        // quotation, which reports them to the view.
                        ToastUtil.initToast(e.getMessage());
                    }
                });


    }
}
