/*
 * Loads the member card and coupon list and redeems a coupon, passing each successful payload to
 * the attached VipAndCardView.View. Both methods build a map of Integer business parameters. They
 * add the time and an access_token computed from those parameters and the time, then send the map
 * through RetrofitClient with lifecycle binding, the scheduler transformer and a
 * ProgressSubscriber. Only status 200 reaches the view; stream errors become a toast of the
 * exception message.
 */
package com.briratix.module_main.presenter;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.membership.UseCouponBean;
import com.lorlavio.lib_common.bean.membership.VipAndCardBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class VipAndCardPresenter extends VipAndCardView.Presenter {

    /**
     * Context shared by both ProgressSubscribers; set once in the constructor.
     */
    private Context context;
    public VipAndCardPresenter(Context context){
        this.context=context;
    }


    @Override
    public void getCardTicketList(int index,int page,int type) {

        // A raw Map lets Integer index, page and type sit beside String time and token; for index
        // 1, page 10, type 2 only those three entries are present when md5 runs.
        Map params = new HashMap<>();
        params.put("index",index);
        params.put("page",page);
        params.put("type",type);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        // With no view attached the request is not sent.
        if (getView() != null) {
            RetrofitClient.getApiService()
                    .getCouponList(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<VipAndCardBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<VipAndCardBean> baseResponse) {
                            super.onNext(baseResponse);
                            // A non-200 status gives the view no callback and no toast.
                            if (baseResponse.getStatus() == 200) {
                                // Re-checked because the view may have detached before the
                                // response arrived.
                                if (getView() != null){
                                    getView().getCardTicketListResult(baseResponse.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On a stream error only the exception message is shown as a toast;
                            // the view gets no callback.
                            ToastUtil.initToast(e.getMessage());
                        }
                    });
        }

    }

    @Override
    public void useCoupon(int user_coupon_id) {
        Map params = new HashMap<>();
        // user_coupon_id is the only business parameter, so it alone goes into the token together
        // with the time.
        params.put("user_coupon_id",user_coupon_id);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService()
                    .useCoupon(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<UseCouponBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<UseCouponBean> baseResponse) {
                            super.onNext(baseResponse);
                            // As in the list request, only status 200 delivers the UseCouponBean
                            // to the view.
                            if (baseResponse.getStatus() == 200) {
                                if (getView() != null){
                                    getView().getUseCouponResult(baseResponse.getData());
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


}
