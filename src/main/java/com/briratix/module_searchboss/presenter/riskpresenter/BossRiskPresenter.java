/*
 * Handles risk lookups and a membership purchase for one screen: adding a risk record by coin id,
 * listing VIP plans, creating a wx payment order, confirming an order, and loading self and other
 * risk lists. Every method follows the same pattern: put the request fields in a map, sign them
 * with a timestamp through ComUtil.md5, append time and access_token, and send the map only while
 * a view is attached. Responses come back through a ProgressSubscriber and go to
 * BossRiskView.View. The success status differs by call: addRisk, vipList, wxPay and wxPayCallback
 * expect 200, while getRiskList and getOtherRisk expect 1.
 */
package com.briratix.module_searchboss.presenter.riskpresenter;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.BossOtherRisk;
import com.lorlavio.lib_common.bean.BossSelfRiskBean;
import com.lorlavio.lib_common.bean.membership.MemberShipVipBean;
import com.lorlavio.lib_common.bean.membership.UserWxPayBean;
import com.lorlavio.lib_common.bean.membership.WxPayCallbackBean;
import com.lorlavio.lib_common.bean.search.AddRiskBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The only field is the Context, so no request depends on another's state and the methods can be
 * called in any order and more than once.
 */
public class BossRiskPresenter extends BossRiskView.Presenter {
    private Context context;

    public BossRiskPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void addRisk(int coin_id) {
        // A raw Map lets coin_id go in as a boxed Integer beside the String time and token values
        // added later.
        Map headParams = new HashMap<>();
        headParams.put("coin_id", coin_id);
        String timeStamp = String.valueOf(ComUtil.getTimestamp());
        // The token is computed before time and access_token are put in, so md5 sees only coin_id.
        String access_token = ComUtil.md5(headParams, timeStamp);
        headParams.put("time", timeStamp);
        headParams.put("access_token", access_token);
        // Without an attached view the request is never sent; the callbacks check the view again
        // because it may detach while the request is in flight.
        if (null != getView()) {
            RetrofitClient.getApiService().addRisk(headParams)
                    .compose(RxUtils.<BaseResponse<AddRiskBean>>bindToLifecycle(getView()))
                    .compose(RxUtils.<BaseResponse<AddRiskBean>>getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AddRiskBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<AddRiskBean> bean) {
                            super.onNext(bean);
                            // Here success is 200, not the 1 used by the list calls. On any other
                            // status the text for the toast is read from the data body's
                            // getMessage rather than from the response's getMsg, and the toast is
                            // shown whether or not a view is attached.
                            if (bean.getStatus() == 200) {
                                if (null != getView()) {
                                    getView().getaddRiskResult(bean.getData());
                                }
                            } else {
                                ToastUtil.initToast(bean.getData().getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // ProgressSubscriber handles the error first, and then the throwable's
                            // message is passed to the view.
                            super.onError(e);
                            if (null != getView()) {
                                getView().onError(e.getMessage());
                            }
                        }
                    });
        }
    }

    @Override
    public void vipList(int type) {
        Map headParams = new HashMap<>();
        // type is the only request field and is stored as a boxed Integer.
        headParams.put("type", type);
        String timeStamp = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(headParams, timeStamp);
        headParams.put("time", timeStamp);
        headParams.put("access_token", access_token);
        if (null != getView()) {
            RetrofitClient.getApiService().getVipList(headParams)
                    .compose(RxUtils.<BaseResponse<MemberShipVipBean>>bindToLifecycle(getView()))
                    .compose(RxUtils.<BaseResponse<MemberShipVipBean>>getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<MemberShipVipBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<MemberShipVipBean> putMyVipBean) {
                            super.onNext(putMyVipBean);
                            // Only status 200 reaches the view; any other status is silent. This
                            // subscriber has no onError override, so a failed request is left to
                            // ProgressSubscriber's own handling and the view is not told.
                            if (putMyVipBean.getStatus() == 200) {
                                if (null != getView()) {
                                    getView().getMemberShipVipDateResult(putMyVipBean.getData());
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void wxPay(String vipId, int couponId, double amount) {
        // One raw map holds mixed value types: vip_id as a String, coupon_id as an Integer and
        // amount as a Double.
        Map headParams = new HashMap<>();
        headParams.put("vip_id", vipId);
        // With couponId 0 the coupon_id key is left out entirely, so the signed map changes shape:
        // wxPay("7", 0, 30.0) signs vip_id and amount only, while wxPay("7", 5, 30.0) also signs
        // coupon_id 5.
        if (couponId != 0) {
            headParams.put("coupon_id", couponId);
        }
        headParams.put("amount", amount);
        String timeStamp = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(headParams, timeStamp);
        headParams.put("time", timeStamp);
        headParams.put("access_token", access_token);
        if (null != getView()) {
            RetrofitClient.getApiService().createWxPay(headParams)
                    .compose(RxUtils.<BaseResponse<UserWxPayBean>>bindToLifecycle(getView()))
                    .compose(RxUtils.<BaseResponse<UserWxPayBean>>getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<UserWxPayBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<UserWxPayBean> putMyVipBean) {
                            super.onNext(putMyVipBean);
                            // Success needs both status 200 and an attached view. A non-200 status
                            // with a view attached calls getUserWxPayFaile. With no view nothing
                            // is called, whatever the status.
                            if (putMyVipBean.getStatus() == 200 && null != getView()) {
                                getView().getUserWxPaySuccess(putMyVipBean.getData());
                            } else if (null != getView()) {
                                getView().getUserWxPayFaile();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request is reported through the same no-argument failure
                            // callback as a rejected status, so the error message is not passed
                            // on.
                            super.onError(e);
                            if (null != getView()) {
                                getView().getUserWxPayFaile();
                            }
                        }
                    });
        }
    }

    @Override
    public void wxPayCallback(String orderNo) {
        // Typed as Map<String, String> because the only request field is the order number string.
        Map<String, String> headParams = new HashMap<>();
        headParams.put("order_on", orderNo);
        String timeStamp = String.valueOf(ComUtil.getTimestamp());
        // Signed before time and access_token are added, so md5 sees only the order number entry.
        String access_token = ComUtil.md5(headParams, timeStamp);
        headParams.put("time", timeStamp);
        headParams.put("access_token", access_token);
        if (null != getView()) {
            RetrofitClient.getApiService().handleWxPayCallback(headParams)
                    .compose(RxUtils.<BaseResponse<WxPayCallbackBean>>bindToLifecycle(getView()))
                    .compose(RxUtils.<BaseResponse<WxPayCallbackBean>>getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<WxPayCallbackBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<WxPayCallbackBean> putMyVipBean) {
                            super.onNext(putMyVipBean);
                            // Same three-way outcome as in wxPay: 200 with a view calls success,
                            // any other status with a view calls getwxPayCallbackFaile, and with
                            // no view nothing happens.
                            if (putMyVipBean.getStatus() == 200 && null != getView()) {
                                getView().getwxPayCallbackSuccess(putMyVipBean.getData());
                            } else if (null != getView()) {
                                getView().getwxPayCallbackFaile();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // As in wxPay, an error becomes the argument-less failure callback and
                            // its message is dropped.
                            if (null != getView()) {
                                getView().getwxPayCallbackFaile();
                            }
                        }
                    });
        }
    }

    @Override
    public void getRiskList(int page, int type, String ppid) {
        // page is stored as a String ("3" for page 3) while type is stored as a boxed Integer, so
        // the map given to md5 mixes both value types.
        Map headParams = new HashMap<>();
        headParams.put("page", page + "");
        headParams.put("type", type);
        headParams.put("ppid", ppid);
        String timeStamp = String.valueOf(ComUtil.getTimestamp());
        // The signature covers page, type and ppid only, since time and access_token are put in
        // afterwards.
        String access_token = ComUtil.md5(headParams, timeStamp);
        headParams.put("time", timeStamp);
        headParams.put("access_token", access_token);
        if (null != getView()) {
            RetrofitClient.getApiService().getSelfRiskDetail(headParams)
                    .compose(RxUtils.<BaseResponse<BossSelfRiskBean>>bindToLifecycle(getView()))
                    .compose(RxUtils.<BaseResponse<BossSelfRiskBean>>getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<BossSelfRiskBean>>(context, DialogHelper.getInstance(), false, true) {

                        @Override
                        public void onNext(BaseResponse<BossSelfRiskBean> selfRiskBeanBaseResponse) {
                            super.onNext(selfRiskBeanBaseResponse);
                            // The list calls treat 1 as success. Any other status shows the
                            // response's getMsg as a toast, even when no view is attached.
                            if (selfRiskBeanBaseResponse.getStatus() == 1) {
                                if (null != getView()) {
                                    getView().getRiskListResult(selfRiskBeanBaseResponse.getData());
                                }
                            } else {
                                ToastUtil.initToast(selfRiskBeanBaseResponse.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The throwable's message is passed on only after ProgressSubscriber
                            // has handled the error, and only if the view is still present.
                            if (null != getView()) {
                                getView().onError(e.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Same fields, types and status rule as getRiskList, but sent to getOtherRiskDetail and read as
     * BossOtherRisk.
     */
    @Override
    public void getOtherRisk(int page, int type, String ppid) {
        Map headParams = new HashMap<>();
        headParams.put("page", page + "");
        headParams.put("type", type);
        headParams.put("ppid", ppid);
        String timeStamp = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(headParams, timeStamp);
        headParams.put("time", timeStamp);
        headParams.put("access_token", access_token);
        if (null != getView()) {
            // Results go to getOtherRiskResult, separate from getRiskListResult, so the view can
            // tell the two lists apart even when both requests are in flight at once.
            RetrofitClient.getApiService().getOtherRiskDetail(headParams)
                    .compose(RxUtils.<BaseResponse<BossOtherRisk>>bindToLifecycle(getView()))
                    .compose(RxUtils.<BaseResponse<BossOtherRisk>>getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<BossOtherRisk>>(context, DialogHelper.getInstance(), false, true) {

                        @Override
                        public void onNext(BaseResponse<BossOtherRisk> otherRiskResponse) {
                            super.onNext(otherRiskResponse);
                            if (otherRiskResponse.getStatus() == 1) {
                                if (null != getView()) {
                                    getView().getOtherRiskResult(otherRiskResponse.getData());
                                }
                            } else {
                                // As in getRiskList, this toast does not depend on an attached
                                // view.
                                ToastUtil.initToast(otherRiskResponse.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (null != getView()) {
                                getView().onError(e.getMessage());
                            }
                        }
                    });
        }
    }
}
