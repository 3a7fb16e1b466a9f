/*
 * Requests address detail, address trade records and hash detail from the API and passes
 * successful results to an attached AddressView.View. Each method builds a map from its arguments
 * and signs it with ComUtil.md5 and a fresh timestamp before adding time and access_token. It
 * subscribes only while a view is attached. Status 1 delivers the data, and any other status calls
 * the view's onError, with getAddressList also showing the server message as a toast. Transport
 * failures run only the ProgressSubscriber's own onError and never reach the view.
 */
package com.briratix.module_quate.presenter.addressPresenter;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.quate.AddressDetailBean;
import com.lorlavio.lib_common.bean.quate.AddressListBean;
import com.lorlavio.lib_common.bean.quate.HashDetailBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class AddressPresenter extends AddressView.Presenter {
    /**
     * Context passed to every ProgressSubscriber created here; only the constructor sets it.
     */
    private Context context;

    public AddressPresenter(Context context) {
        this.context = context;
    }

    /**
     * 地址详情
     */
    @Override
    public void getAddressDetail(String type, String addr) {
        // All values put into this map are strings, so a String-typed map holds them.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("addr", addr);
        String timestam = String.valueOf(ComUtil.getTimestamp());
        // The token is derived before time and access_token are put into the map, so neither of
        // them is part of what md5 receives.
        String token = ComUtil.md5(map, timestam);
        map.put("time", timestam);
        map.put("access_token", token);
        // The view check is repeated inside each callback because the view may be detached before
        // the response arrives.
        if (getView() != null) {
            RetrofitClient.getApiService().getAddressDetail(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AddressDetailBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<AddressDetailBean> resp) {
                            super.onNext(resp);

                            if (resp.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getAddressDetailResult(resp.getData());
                                }
                            } else {
                                if (getView() != null) {
                                    getView().onError();
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // No view callback here, so the view only hears about server-reported
                            // failures of this request.
                            super.onError(e);

                        }
                    });
        }

    }

    /**
     * 地址的交易记录
     */
    @Override
    public void getAddressList(String type, String addr, int cate, int index) {

        // The map is a raw Map because index and cate are ints while type and addr are strings.
        Map map = new HashMap<>();
        map.put("type", type);
        map.put("addr", addr);
        map.put("index", index);
        map.put("cate", cate);
        String timestam = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, timestam);
        map.put("time", timestam);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().getAddressExchangeList(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AddressListBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<AddressListBean> resp) {
                            super.onNext(resp);

                            if (resp.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getAddressListResult(resp.getData());
                                }
                            } else {

                                // Only this address request shows the server message; the other
                                // two go straight to onError.
                                ToastUtil.initToast(resp.getMsg());

                                if (getView() != null) {
                                    getView().onError();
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

    /**
     * 交易hash详情
     */
    @Override
    public void getHashDetail(String type, String addr) {
        // Sends the same type and addr pair as getAddressDetail, but to getAddressExchangeDetail,
        // and delivers a HashDetailBean through the view's getHashDetail.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("addr", addr);
        String timestam = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, timestam);
        map.put("time", timestam);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().getAddressExchangeDetail(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<HashDetailBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<HashDetailBean> resp) {
                            super.onNext(resp);

                            if (resp.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getHashDetail(resp.getData());
                                }
                            } else {
                                if (getView() != null) {
                                    getView().onError();
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // As in the other two requests, the view is not told about transport
                            // failures.
                            super.onError(e);

                        }
                    });
        }

    }
}
