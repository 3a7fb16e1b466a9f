/*
 * Loads risk lists into a RiskView.View from two endpoints. getRiskList chooses its request by
 * origin: 0 sends type and uuid to getPersonalRisk, and any other value sends risktype, ppid, page
 * and origin to getRiskDetails. getRiskList2 sends page, type and ppid to getRiskDetails. Each
 * request is signed with a timestamp through ComUtil.md5 and sent only while a view is attached.
 * On status 1 a RiskBean goes to getRiskListResult, so all three paths share one result callback.
 */
package com.briratix.module_searchboss.presenter.riskpresenter;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.search.RiskBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 风险点相关接口
 */

public class RiskPresenter extends RiskView.Presenter {
    /**
     * The only field, so the calls keep no state between requests.
     */
    private Context context;

    public RiskPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getRiskList(int page, int type, String id, int origin) {
        // A raw Map lets page and origin go in as boxed Integers beside the String values.
        Map headParams = new HashMap<>();
        // With origin 0, page is not sent at all, and the caller's type is sent as a String under
        // type.
        if (origin == 0) {
            headParams.put("type", type + "");
            headParams.put("uuid", id);
        } else {
            headParams.put("risktype", type + "");
            headParams.put("ppid", id);
            headParams.put("page", page);
            headParams.put("type", origin);
        }
        String timeStamp = String.valueOf(ComUtil.getTimestamp());
        // Signed before time and access_token are added, so md5 sees only the branch-specific
        // fields chosen above.
        String access_token = ComUtil.md5(headParams, timeStamp);
        headParams.put("time", timeStamp);
        headParams.put("access_token", access_token);
        if (null != getView()) {
            // Same test as above, so the uuid fields go to getPersonalRisk and the ppid fields
            // go to getRiskDetails.
            if (origin == 0) {
                RetrofitClient.getApiService().getPersonalRisk(headParams)
                        .compose(RxUtils.<BaseResponse<RiskBean>>bindToLifecycle(getView()))
                        .compose(RxUtils.<BaseResponse<RiskBean>>getSchedulerTransformer())
                        .subscribe(new ProgressSubscriber<BaseResponse<RiskBean>>(context, DialogHelper.getInstance(), false, true) {
                            @Override
                            public void onNext(BaseResponse<RiskBean> riskBeanBaseResponse) {
                                super.onNext(riskBeanBaseResponse);
                                // On this path a non-1 status is dropped without a toast, unlike
                                // the getRiskDetails path below.
                                if (riskBeanBaseResponse.getStatus() == 1) {
                                    if (null != getView()) {
                                        getView().getRiskListResult(riskBeanBaseResponse.getData());
                                    }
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
            } else {
                RetrofitClient.getApiService().getRiskDetails(headParams)
                        .compose(RxUtils.<BaseResponse<RiskBean>>bindToLifecycle(getView()))
                        .compose(RxUtils.<BaseResponse<RiskBean>>getSchedulerTransformer())
                        .subscribe(new ProgressSubscriber<BaseResponse<RiskBean>>(context, DialogHelper.getInstance(), false, true) {
                            @Override
                            public void onNext(BaseResponse<RiskBean> riskBeanBaseResponse) {
                                super.onNext(riskBeanBaseResponse);
                                if (riskBeanBaseResponse.getStatus() == 1) {
                                    if (null != getView()) {
                                        getView().getRiskListResult(riskBeanBaseResponse.getData());
                                    }
                                } else {
                                    // Shown for any non-1 status, even when no view is attached.
                                    ToastUtil.initToast(riskBeanBaseResponse.getMsg());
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

    /**
     * Same request as BossRiskPresenter.getRiskList, sent to getRiskDetails, where the response is
     * read as RiskBean.
     */
    @Override
    public void getRiskList2(int page, int type, String ppid) {
        Map headParams = new HashMap<>();
        // page goes in as a String and type as an Integer. In getRiskList's non-zero origin path,
        // by contrast, page is an Integer and the type key carries origin.
        headParams.put("page", page + "");
        headParams.put("type", type);
        headParams.put("ppid", ppid);
        String timeStamp = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(headParams, timeStamp);
        headParams.put("time", timeStamp);
        headParams.put("access_token", access_token);
        if (null != getView()) {
            RetrofitClient.getApiService().getRiskDetails(headParams)
                    .compose(RxUtils.<BaseResponse<RiskBean>>bindToLifecycle(getView()))
                    .compose(RxUtils.<BaseResponse<RiskBean>>getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<RiskBean>>(context, DialogHelper.getInstance(), false, true) {


                        @Override
                        public void onNext(BaseResponse<RiskBean> riskBeanBaseResponse) {
                            super.onNext(riskBeanBaseResponse);
                            if (riskBeanBaseResponse.getStatus() == 1) {
                                if (null != getView()) {
                                    getView().getRiskListResult(riskBeanBaseResponse.getData());
                                }
                            } else {
                                // As in getRiskList's getRiskDetails branch, a non-1 status shows
                                // getMsg as a toast whether or not a view is present.
                                ToastUtil.initToast(riskBeanBaseResponse.getMsg());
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
