/*
 * Sends the membership screen's five server requests and routes each response back to the attached
 * view. Every request method builds a string parameter map, stamps it with a timestamp and a
 * signature computed from the business fields and that timestamp, and then sends it through the
 * shared API service. Each request gets lifecycle binding and scheduler switching on the way. A
 * response with status 200 goes to the view's success callback along with its payload. Any other
 * status, or a stream error, goes to the matching failure callback. No request is sent while no
 * view is attached, and each callback checks the view again before using it.
 */
package com.briratix.module_membership.mvp;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.membership.MemberShipSVipBean;
import com.lorlavio.lib_common.bean.membership.MemberShipVipBean;
import com.lorlavio.lib_common.bean.membership.PayOrderListBean;
import com.lorlavio.lib_common.bean.membership.UserWxPayBean;
import com.lorlavio.lib_common.bean.membership.WxPayCallbackBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;

import java.util.HashMap;
import java.util.Map;

public class MembershipPresenter extends MembershipContract.Presenter {
    /**
     * This context is passed to every ProgressSubscriber this presenter creates, and it is held
     * for the presenter's whole lifetime.
     */
    private Context context;

    public MembershipPresenter(Context context) {
        this.context = context;
    }

    /**
     * 获取会员vip列表
     *
     * @param type
     */
    @Override
    public void requestMemberShipVipDate(int type) {
        // For type 1 the map starts as {"type":"1"}, and it gains "time" and "access_token" only
        // after the signature is computed.
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        // The timestamp is read once, so the same value feeds the signature and is sent as "time".
        // Reading it twice could send a time that does not match the token.
        final String time = String.valueOf(ComUtil.getTimestamp());
        // At this point the map holds only "type", because "time" and "access_token" are added
        // afterwards. Moving those puts above this line would change the contents of the map that
        // md5 receives.
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);

        // When no view is attached, nothing is sent and no callback fires at all.
        if (getView() != null) {
            // Every request in this class applies the same two RxUtils transformers in the same
            // order: lifecycle binding to the current view first, then the scheduler transformer.
            RetrofitClient.getApiService().getVipList(params)
                    .compose(RxUtils.<BaseResponse<MemberShipVipBean>>bindToLifecycle(getView()))
                    .compose(RxUtils.<BaseResponse<MemberShipVipBean>>getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<MemberShipVipBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<MemberShipVipBean> data) {
                            super.onNext(data);
                            // Only status 200 counts as success. For example, a response with
                            // status 500 goes to the failure callback even if it carries data. The
                            // view is checked again here because it may have detached while the
                            // response was in flight.
                            if (data.getStatus() == 200 && getView() != null) {
                                getView().getMemberShipVipDateResult(data.getData());
                            } else if (getView() != null) {
                                getView().getMemberShipVipDateFaile();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A stream error reports the same failure callback as a non-200
                            // status, so the view cannot tell the two cases apart.
                            super.onError(e);
                            if (getView() != null) {
                                getView().getMemberShipVipDateFaile();
                            }
                        }
                    });
        }

    }

    /**
     * 获取会员svip列表
     *
     * @param type
     */
    @Override
    public void requestMemberShipSVipDate(int type) {
        // The signing and sending steps match the VIP list request; only the endpoint and the view
        // callbacks differ.
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        final String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().getSVipList(params)
                    .compose(RxUtils.<BaseResponse<MemberShipSVipBean>>bindToLifecycle(getView()))
                    .compose(RxUtils.<BaseResponse<MemberShipSVipBean>>getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<MemberShipSVipBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<MemberShipSVipBean> data) {
                            super.onNext(data);
                            // Status 200 with a view attached delivers the SVIP payload; anything
                            // else falls through to the failure callback, if a view is still
                            // attached.
                            if (data.getStatus() == 200 && getView() != null) {
                                getView().getMemberShipSVipDateResult(data.getData());
                            } else if (getView() != null) {
                                getView().getMemberShipSVipDateFaile();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                getView().getMemberShipSVipDateFaile();
                            }
                        }
                    });
        }
    }

    /**
     * 获取用户微信支付
     *
     * @param vip_id
     * @param coupon_id
     * @param amount
     */
    @Override
    public void requestUserWxPay(int vip_id, int coupon_id, double amount) {
        Map<String, String> params = new HashMap<>();
        params.put("vip_id", String.valueOf(vip_id));
        // A coupon_id of 0 means the key is left out, so it is neither signed nor sent. For
        // example, vip_id 3, coupon_id 0 and amount 19.9 give {"vip_id":"3","amount":"19.9"}
        // before the timestamp is added.
        if (coupon_id != 0) {
            params.put("coupon_id", String.valueOf(coupon_id));
        }
        // String.valueOf on a double gives "20.0" for 20 and "19.9" for 19.9, and that exact text
        // is what gets signed and sent.
        params.put("amount", String.valueOf(amount));
        final String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().createWxPay(params)
                    .compose(RxUtils.<BaseResponse<UserWxPayBean>>bindToLifecycle(getView()))
                    .compose(RxUtils.<BaseResponse<UserWxPayBean>>getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<UserWxPayBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<UserWxPayBean> data) {
                            super.onNext(data);
                            // On status 200, the UserWxPayBean from the response is handed to the
                            // view unchanged.
                            if (data.getStatus() == 200 && getView() != null) {
                                getView().getUserWxPaySuccess(data.getData());
                            } else if (getView() != null) {
                                getView().getUserWxPayFaile();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors in creating the payment order reach the view only as
                            // getUserWxPayFaile, with no error details passed along.
                            super.onError(e);
                            if (getView() != null) {
                                getView().getUserWxPayFaile();
                            }
                        }
                    });
        }
    }

    /**
     * 微信支付成功回调
     *
     * @param order_on
     */
    @Override
    public void requestWxPayCallback(String order_on) {
        Map<String, String> params = new HashMap<>();
        // The order number is the only business field here; it is signed and sent exactly as the
        // caller passed it.
        params.put("order_on", order_on);
        final String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().handleWxPayCallback(params)
                    .compose(RxUtils.<BaseResponse<WxPayCallbackBean>>bindToLifecycle(getView()))
                    .compose(RxUtils.<BaseResponse<WxPayCallbackBean>>getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<WxPayCallbackBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<WxPayCallbackBean> data) {
                            super.onNext(data);
                            // The confirmation counts as successful only when the server answers
                            // with status 200; otherwise the view gets getwxPayCallbackFaile.
                            if (data.getStatus() == 200 && getView() != null) {
                                getView().getwxPayCallbackSuccess(data.getData());
                            } else if (getView() != null) {
                                getView().getwxPayCallbackFaile();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                getView().getwxPayCallbackFaile();
                            }
                        }
                    });
        }
    }

    /**
     * 获取订单列表
     *
     * @param index
     * @param page
     * @param pay_type
     */
    @Override
    public void requestPayOrderList(int index, int page, int pay_type) {
        Map<String, String> params = new HashMap<>();
        // All three paging fields are signed. For example, index 0, page 1 and pay_type 2 give
        // {"index":"0","page":"1","pay_type":"2"} before "time" and "access_token" are added.
        params.put("index", String.valueOf(index));
        params.put("page", String.valueOf(page));
        params.put("pay_type", String.valueOf(pay_type));
        final String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().getPayOrderList(params)
                    .compose(RxUtils.<BaseResponse<PayOrderListBean>>bindToLifecycle(getView()))
                    .compose(RxUtils.<BaseResponse<PayOrderListBean>>getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<PayOrderListBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<PayOrderListBean> data) {
                            super.onNext(data);
                            // As with the other requests, a non-200 status and a missing view are
                            // separate cases: with no view attached, the response is dropped
                            // silently.
                            if (data.getStatus() == 200 && getView() != null) {
                                getView().getPayOrderListSuccess(data.getData());
                            } else if (getView() != null) {
                                getView().getPayOrderListFaile();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                // A stream error on the order list reaches the view only through
                                // getPayOrderListFaile, if a view is still attached.
                                getView().getPayOrderListFaile();
                            }
                        }
                    });
        }
    }
}
