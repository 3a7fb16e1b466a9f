/*
 * Requests global market-value lists, market-value ratio data and coin follow changes for a
 * MarketValueView.View. Each method adds a timestamp and an access token computed from the entries
 * put before them, then subscribes on the RxUtils scheduler transformer. Only getGlobalMarketValue
 * checks for an attached view first and binds to its lifecycle; the other two send their request
 * regardless and check for the view only when the response arrives. Status 1 delivers the data to
 * the matching view callback.
 */
package com.briratix.module_quate.presenter.marketValue;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.quate.MarketRatioTotalBean;
import com.lorlavio.lib_common.bean.quate.MarketValueList;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class GlobalMarketValuePresenter extends MarketValueView.Presenter {
    /**
     * Passed to every ProgressSubscriber created here.
     */
    private Context context;

    public GlobalMarketValuePresenter(Context context) {
        this.context = context;
    }


    @Override
    public void getGlobalMarketValue(int cate) {
        Map map = new HashMap<>();
        map.put("cate", cate);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().getMarketValueList(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<MarketValueList>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<MarketValueList> response) {
                            super.onNext(response);
                            // A status other than 1 is dropped silently; only a thrown error
                            // reaches the view's onError.
                            if (response.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getGlobalMarketValueResult(response.getData());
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
    public void getGlobalMarketValueRatio(int cate) {
        Map map = new HashMap<>();
        // The cate argument is sent under the key index, not cate as in getGlobalMarketValue, and
        // the token covers only that entry.
        map.put("index", cate);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        // There is no attached-view check and no lifecycle binding here, so the request runs even
        // without a view and its callbacks are not tied to the view's lifecycle; the getView()
        // check inside onNext guards delivery.
        RetrofitClient.getApiService().getMarketValueRate(map)
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<MarketRatioTotalBean>>(context, DialogHelper.getInstance(), false, true) {
                    @Override
                    public void onNext(BaseResponse<MarketRatioTotalBean> response) {
                        super.onNext(response);
                        if (response.getStatus() == 1) {
                            if (getView() != null) {
                                getView().getGlobalMarketValueRatioResult(response.getData());
                            }
                        } else {
                            // A status other than 1 shows the server message as a toast, while
                            // thrown errors go only to the superclass handler.
                            ToastUtil.initToast(response.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void addCoinFollow(String coin_uuid, int status) {
        Map map = new HashMap<>();
        map.put("coin_uuid", coin_uuid);
        map.put("status", status);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        // This request is also sent without a view check or lifecycle binding; unlike
        // LeaderPresenter.addCoinFollow, status 40003 gets no special handling, and every status
        // other than 1 is ignored.
        RetrofitClient.getApiService().followCoin(map)
                .compose(RxUtils.getSchedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponse<AttentionCoinBean>>(context, DialogHelper.getInstance(), false, true) {
                    @Override
                    public void onNext(BaseResponse<AttentionCoinBean> response) {
                        super.onNext(response);
                        if (response.getStatus() == 1) {
                            if (getView() != null) {
                                getView().getFollowResult(response.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
