/*
 * Fetches investment details and trading-pair data for an InvestmentView.View through the shared
 * Retrofit API service. Both requests build the same three parameters (ppid, type, page) and add a
 * timestamp and an access token derived from those parameters and that timestamp. Each then runs
 * on the RxUtils scheduler transformer, bound to the view's lifecycle. A status of 1 passes the
 * data to the view's result callback; the two methods differ in how they report any other outcome.
 */
package com.briratix.module_quate.presenter.investment;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.quate.InvestmentBean;
import com.lorlavio.lib_common.bean.quate.TransactionPairBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class InvestmentPresenter extends InvestmentView.Presenter {

    /**
     * Used only to build the ProgressSubscriber that each request creates; the presenter holds no
     * other state.
     */
    private Context context;

    public InvestmentPresenter(Context context) {
        this.context = context;
    }


    @Override
    public void getInvestment(String ppid, String type, int page) {
        // The map holds only strings, so page is converted first; for example, page 2 is sent as
        // "2".
        Map<String, String> map = new HashMap<>();
        map.put("ppid", ppid);
        map.put("type", type);
        map.put("page", String.valueOf(page));
        // The token is computed from ppid, type and page before time and access_token go into the
        // map, so neither of those two keys feeds into it; moving these puts above the md5 call
        // would change the token.
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        // With no attached view the request is skipped, so a call made before attach or after
        // detach has no effect.
        if (getView() != null) {
            RetrofitClient.getApiService().getDetailInfoType(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<InvestmentBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<InvestmentBean> response) {
                            super.onNext(response);
                            // Any status other than 1 is dropped here with no toast and no
                            // onError; only a thrown error reaches the view's onError.
                            if (response.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getInvestmentResult(response.getData());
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
    }

    @Override
    public void getPair(String ppid, String type, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("ppid", ppid);
        map.put("type", type);
        map.put("page", String.valueOf(page));
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        // Same parameters, token order and view check as getInvestment, but sent to the
        // exchange-pair endpoint.
        if (getView() != null) {
            RetrofitClient.getApiService().getExchangePair(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<TransactionPairBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<TransactionPairBean> response) {
                            super.onNext(response);
                            // Unlike getInvestment, a status other than 1 shows the server message
                            // as a toast, and a thrown error only runs the superclass handler
                            // without telling the view.
                            if (response.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getPairResult(response.getData());
                                }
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
