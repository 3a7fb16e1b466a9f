/*
 * Loads exchange data for a coin, pair and index and delivers it to ExchangeView.View. The request
 * map carries index, coin_uuid and pair_two and is signed with a timestamp through ComUtil.md5. It
 * then gets time and access_token and is sent only while a view is attached. Status-1 responses go
 * to getExchangeResult, and thrown errors reach the view through onError.
 */
package com.briratix.module_quate.presenter.exchange;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.quate.ExchangeTotalBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;

import java.util.HashMap;
import java.util.Map;

public class ExchangePresenter extends ExchangeView.Presenter {
    private Context context;

    public ExchangePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getExchange(String coinUuid,int index,String pairTwo) {
        Map map = new HashMap<>();
        map.put("index",index);
        map.put("coin_uuid",coinUuid);
        map.put("pair_two",pairTwo);
        String time = String.valueOf(ComUtil.getTimestamp());
        // The digest covers only index, coin_uuid and pair_two, since time and access_token are
        // put in afterwards.
        String md5 = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", md5);
        if (getView() != null) {
            RetrofitClient.getApiService().getProjectExchange(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<ExchangeTotalBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<ExchangeTotalBean> response) {
                            // A non-1 status produces no view callback at all; only thrown errors
                            // reach the view's onError.
                            if (response.getStatus() == 1) {
                                if (ExchangePresenter.this.getView() != null) {
                                    ExchangePresenter.this.getView().getExchangeResult(response.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            // The view is checked again because it may have detached while the
                            // request was pending.
                            if (ExchangePresenter.this.getView() != null) {
                                ExchangePresenter.this.getView().onError();
                            }
                        }
                    });
        }
    }
}
