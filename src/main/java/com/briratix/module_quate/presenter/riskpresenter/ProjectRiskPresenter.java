/*
 * Drives the risk and followed-project screens with six signed requests. Each method puts its
 * parameters in a map, signs them with ComUtil.md5 and a timestamp, appends "time" and
 * "access_token", and, only if a view is attached, sends the request bound to the view's
 * lifecycle. Success is checked against status 1 for getRiskList but status 200 for the other five
 * methods, and manyAddRisk also maps status 60001 to a failure callback. Error handling differs
 * per method: some forward the message, some call a dedicated failure callback, and some tell the
 * view nothing.
 */
package com.briratix.module_quate.presenter.riskpresenter;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.discuz.AttentionProjReconmendBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjectListBean;
import com.lorlavio.lib_common.bean.discuz.AttentionQuickBean;
import com.lorlavio.lib_common.bean.quate.RiskMonitorListBean;
import com.lorlavio.lib_common.bean.search.RiskBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;

import java.util.HashMap;
import java.util.Map;

public class ProjectRiskPresenter extends ProjectRiskView.Presenter {
   /**
    * Held only to construct each ProgressSubscriber.
    */
   private Context context;
   public ProjectRiskPresenter(Context context){
       this.context=context;
   }
    @Override
    public void getRiskList(int type, String uuid) {
        Map map = new HashMap<>();
        // "type" is appended to an empty string, so it is signed as text, while "uuid" goes in as
        // given.
        map.put("type",type+"");
        map.put("uuid",uuid);
        String timestamp = String.valueOf(ComUtil.getTimestamp());
        // The signature covers only "type" and "uuid", because the time and signature keys are
        // added afterwards.
        String sign = ComUtil.md5(map,timestamp);
        map.put("time",timestamp);
        map.put("access_token",sign);
        if(getView() != null){
            RetrofitClient.getApiService().getRiskDetails(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<RiskBean>>(context, DialogHelper.getInstance(),false,true) {

                        @Override
                        public void onNext(BaseResponse<RiskBean> response) {
                            super.onNext(response);
                            // This endpoint is treated as successful on status 1, unlike the
                            // others in this class, which expect 200.
                            if(response.getStatus()==1){
                                if(getView() != null) getView().getRiskListResult(response.getData());
                            }

                        }

                        @Override
                        public void onError(Throwable ex) {
                            super.onError(ex);
                            // The throwable's message is passed to the view, so the view can
                            // receive a null message.
                            if(getView() != null) getView().onError(ex.getMessage());

                        }
                    });
        }
    }

    @Override
    public void getRiskMonitorList(int index, int page) {
        Map map = new HashMap<>();
        // "index" and "page" are stored as Integer values in a raw map, not converted to strings.
        map.put("index",index);
        map.put("page",page);
        String timestamp = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(map,timestamp);
        map.put("time",timestamp);
        map.put("access_token",sign);
        if(getView() != null){
            RetrofitClient.getApiService().getCoinRisk(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<RiskMonitorListBean>>(context, DialogHelper.getInstance(),false,true) {

                        @Override
                        public void onNext(BaseResponse<RiskMonitorListBean> riskMonitorListBeanBaseResponse) {
                            super.onNext(riskMonitorListBeanBaseResponse);
                            // Only status 200 delivers the list; any other status gives the view
                            // no callback.
                            if(riskMonitorListBeanBaseResponse.getStatus()==200){
                                if(getView() != null) getView().getRiskMonitorListResult(riskMonitorListBeanBaseResponse.getData());
                            }

                        }

                        @Override
                        public void onError(Throwable ex) {
                            super.onError(ex);
                            // Shares the same onError(String) callback as getRiskList, so the view
                            // cannot tell which request failed.
                            if(getView() != null) getView().onError(ex.getMessage());

                        }
                    });
        }
    }

    @Override
    public void getAttentionProjectList(int index, int page) {
        // Same parameters and signing as getRiskMonitorList, but aimed at the followed-coin list
        // endpoint.
        Map map = new HashMap<>();
        map.put("index",index);
        map.put("page",page);
        String timestamp = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(map,timestamp);
        map.put("time",timestamp);
        map.put("access_token",sign);
        if(getView() != null){
            RetrofitClient.getApiService().getFollowedCoinList(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AttentionProjectListBean>>(context, DialogHelper.getInstance(),false,true) {

                        @Override
                        public void onNext(BaseResponse<AttentionProjectListBean> attentionProjectListBeanBaseResponse) {
                            super.onNext(attentionProjectListBeanBaseResponse);
                            // A non-200 status is silent here; getAttentionProjectListFaile fires
                            // only on a thrown error.
                            if(attentionProjectListBeanBaseResponse.getStatus()==200){
                                if(getView() != null) getView().getAttentionProjectListResult(attentionProjectListBeanBaseResponse.getData());
                            }

                        }

                        @Override
                        public void onError(Throwable ex) {
                            super.onError(ex);
                            if(getView()!=null){
                                // A dedicated callback lets the list screen, for example, stop a
                                // refresh without sharing onError.
                                getView().getAttentionProjectListFaile();

                            }


                        }
                    });
        }
    }

    @Override
    public void getAttentionQuickAll(String ids) {
        // "ids" is passed through unchanged, and the server receives it exactly as the caller
        // formats it.
        Map<String,String> map = new HashMap<>();
        map.put("ids",ids);
        String timestamp = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(map,timestamp);
        map.put("time",timestamp);
        map.put("access_token",sign);
        if(getView() != null){
            RetrofitClient.getApiService().followCoinQuick(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AttentionQuickBean>>(context, DialogHelper.getInstance(),false,true) {

                        @Override
                        public void onNext(BaseResponse<AttentionQuickBean> attentionProjectListBeanBaseResponse) {
                            super.onNext(attentionProjectListBeanBaseResponse);
                            // Only status 200 reaches the view.
                            if(attentionProjectListBeanBaseResponse.getStatus()==200){
                                if(getView() != null) getView().getAttentionQuickResult(attentionProjectListBeanBaseResponse.getData());
                            }

                        }

                        @Override
                        public void onError(Throwable ex) {
                            // Errors reach only the base subscriber; the view gets no failure
                            // callback for this request.
                            super.onError(ex);

                        }
                    });
        }
    }

    @Override
    public void manyAddRisk(String ids) {
        // Same single "ids" parameter and signing as getAttentionQuickAll, but sent to the
        // endpoint that adds risk entries for many items.
        Map<String,String> map = new HashMap<>();
        map.put("ids",ids);
        String timestamp = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(map,timestamp);
        map.put("time",timestamp);
        map.put("access_token",sign);
        if(getView() != null){
            RetrofitClient.getApiService().addRiskToMany(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AttentionQuickBean>>(context, DialogHelper.getInstance(),false,true) {

                        @Override
                        public void onNext(BaseResponse<AttentionQuickBean> attentionProjectListBeanBaseResponse) {
                            super.onNext(attentionProjectListBeanBaseResponse);
                            // Two statuses are handled: 200 delivers the AttentionQuickBean, and
                            // 60001 is reported through the failure callback with that code.
                            if(attentionProjectListBeanBaseResponse.getStatus()==200){
                                if(getView() != null)
                                    getView().getManyAddRiskResult(attentionProjectListBeanBaseResponse.getData());
                            }else if(attentionProjectListBeanBaseResponse.getStatus()==60001){
                                if(getView() != null)
                                    getView().getManyAddRiskResultFaile(60001);
                            }

                        }

                        @Override
                        public void onError(Throwable ex) {
                            // Thrown errors are left to the base subscriber, so the view is not
                            // told.
                            super.onError(ex);

                        }
                    });
        }
    }

    @Override
    public void getAttentionProjectReconmend(int index) {
        Map map = new HashMap<>();
        // Only "index" is signed; there is no page parameter for recommendations.
        map.put("index",index);
        String timestamp = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(map,timestamp);
        map.put("time",timestamp);
        map.put("access_token",sign);
        if(getView() != null){
            RetrofitClient.getApiService().getRecommendedCoins(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AttentionProjReconmendBean>>(context, DialogHelper.getInstance(),false,true) {

                        @Override
                        public void onNext(BaseResponse<AttentionProjReconmendBean> attentionProjectListBeanBaseResponse) {
                            super.onNext(attentionProjectListBeanBaseResponse);
                            // Status 200 delivers the recommendations; other statuses give no
                            // callback.
                            if(attentionProjectListBeanBaseResponse.getStatus()==200){
                                if(getView() != null) getView().getAttentionReconmendResult(attentionProjectListBeanBaseResponse.getData());
                            }

                        }

                        @Override
                        public void onError(Throwable ex) {
                            super.onError(ex);
                            // Only thrown errors reach getAttentionReconmendFaile, not non-200
                            // statuses.
                            if(getView()!=null){
                                getView().getAttentionReconmendFaile();
                            }

                        }
                    });
        }
    }
}
