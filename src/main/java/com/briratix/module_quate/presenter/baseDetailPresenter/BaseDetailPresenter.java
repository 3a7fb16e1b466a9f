/*
 * Fetches detail data for an item identified by type and ppid from three endpoints and hands each
 * result to a matching BaseDetailView.View callback. All three methods share one shape: they sign
 * type and ppid with a timestamp through ComUtil.md5 and append time and access_token. They send
 * only while a view is attached and check the view again when the response arrives. Only
 * getMoreBaseDetail surfaces a server-side failure, as a toast; the other two drop non-1 statuses
 * without feedback.
 */
package com.briratix.module_quate.presenter.baseDetailPresenter;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.quate.BaseInfoMoreBean;
import com.lorlavio.lib_common.bean.quate.DisclosureBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseDetailPresenter extends BaseDetailView.Presenter {
    /**
     * Kept for the presenter's lifetime and handed to every ProgressSubscriber.
     */
    private Context context;

    public BaseDetailPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getBaseNewDetail(String type, String ppid) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("ppid", ppid);
        String time = String.valueOf(ComUtil.getTimestamp());
        // Hashes the map while it holds only type and ppid; time and access_token are added
        // afterwards and are not in the hashed map.
        String md5 = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", md5);
        // No attached view means no request and no callback.
        if (getView() != null) {
            // Same parameters as getBaseDetail, but sent to the V3 details endpoint, and the
            // result goes to getprojectDisclosureNewResult rather than getprojectDisclosureResult.
            RetrofitClient.getApiService().getDetailsTypeV3(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<DisclosureBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<DisclosureBean> response) {
                            super.onNext(response);
                            // Only status 1 reaches the view; other statuses are ignored without
                            // feedback, and transport errors are left to the subscriber.
                            if (response.getStatus() == 1) {
                                if (BaseDetailPresenter.this.getView() != null) {
                                    BaseDetailPresenter.this.getView().getprojectDisclosureNewResult(response.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        }
    }

    @Override
    public void getBaseDetail(String type, String ppid) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("ppid", ppid);
        String time = String.valueOf(ComUtil.getTimestamp());
        String md5 = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", md5);
        if (getView() != null) {
            // Same request shape as getBaseNewDetail; only the endpoint and the view callback
            // differ.
            RetrofitClient.getApiService().getProjectDisclosure(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<DisclosureBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<DisclosureBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                if (BaseDetailPresenter.this.getView() != null) {
                                    BaseDetailPresenter.this.getView().getprojectDisclosureResult(response.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        }
    }

    @Override
    public void getMoreBaseDetail(String type, String ppid) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("ppid", ppid);
        String time = String.valueOf(ComUtil.getTimestamp());
        String md5 = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", md5);
        if (getView() != null) {
            RetrofitClient.getApiService().getBaseInfoList(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<List<BaseInfoMoreBean>>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<List<BaseInfoMoreBean>> response) {
                            super.onNext(response);
                            // On status 1 the list is passed as-is to the view's
                            // getMoreBaseDetail, which shares this method's name but is the
                            // view-side callback.
                            if (response.getStatus() == 1) {
                                if (BaseDetailPresenter.this.getView() != null) {
                                    BaseDetailPresenter.this.getView().getMoreBaseDetail(response.getData());
                                }
                            } else {
                                // The server message is toasted even if the view has detached, and
                                // the view gets no error callback.
                                ToastUtil.initToast(response.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        }
    }
}
