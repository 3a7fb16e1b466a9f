/*
 * Fetches three paged discussion feeds for a DiscuzTalkView. Each request method puts index and
 * page into a string map, signs it with a timestamp through ComUtil.md5, sends it to one API
 * service endpoint, and hands the decoded data or the failure to the attached view. Nothing is
 * sent while no view is attached. Both callbacks check for a view again before calling it. Only a
 * response with status 200 reaches a success callback; any other status calls no view method.
 */
package com.briratix.module_discuz.presenter.discuz.presenter;

import android.content.Context;

import com.briratix.module_discuz.presenter.discuz.view.DiscuzTalkView;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.discuz.DIscuzTalkListBean;
import com.lorlavio.lib_common.bean.discuz.DiscuzTalkBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailList;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;

import java.util.HashMap;
import java.util.Map;

public class DiscuzTalkPresenter extends DiscuzTalkView.Presenter {
    /**
     * Handed to every ProgressSubscriber this presenter creates.
     */
    private Context context;
    public DiscuzTalkPresenter(Context context){
        this.context = context;

    }

    /**
     * Calls followCoinTalk and reports through getDiscuzTalkSuccess or getDiscuzTalkFaile.
     */
    @Override
    public void getDiscuzTalk(int index, int page) {

        Map<String, String> param = new HashMap<>();
        param.put("index", String.valueOf(index));
        param.put("page", String.valueOf(page));
        String time = String.valueOf(ComUtil.getTimestamp());
        // The token is computed while the map holds only index and page, so time and access_token
        // are not part of its input. Putting time into the map first would change that input.
        // Example: index 0 and page 1 give the map {index=0, page=1}, which is signed together
        // with this timestamp.
        String access_token = ComUtil.md5(param, time);
        param.put("time", time);
        param.put("access_token", access_token);
        // With no view attached, no request is made and no callback ever runs; bindToLifecycle
        // below also receives the view.
        if (getView() != null) {
            RetrofitClient.getApiService().followCoinTalk(param).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<DiscuzTalkBean>>(context, DialogHelper.getInstance(), false,true) {
                        @Override
                        public void onNext(BaseResponse<DiscuzTalkBean> result) {
                            // The base subscriber's handling runs first, whatever the status turns
                            // out to be.
                            super.onNext(result);
                            // Any other status, such as 0 or 500, is consumed here without a view
                            // call.
                            if (result.getStatus() == 200) {
                                // getView() was only checked before sending, so it is read again
                                // once the response is in.
                                if(getView() !=null){
                                    getView().getDiscuzTalkSuccess(result.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if(getView() !=null){
                                // getMessage() can be null for an exception built without a
                                // message, so the view must accept null.
                                getView().getDiscuzTalkFaile(e.getMessage());
                            }                        }
                    });
        }

    }

    /**
     * Same signing and flow as getDiscuzTalk, but it calls getDiscussRecommendations and reports
     * through the list callbacks.
     */
    @Override
    public void getDiscuzTalkList(int index, int page) {

        Map<String, String> param = new HashMap<>();
        param.put("index", String.valueOf(index));
        param.put("page", String.valueOf(page));
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(param, time);
        param.put("time", time);
        param.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().getDiscussRecommendations(param).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<DIscuzTalkListBean>>(context, DialogHelper.getInstance(), false,true) {
                        @Override
                        public void onNext(BaseResponse<DIscuzTalkListBean> result) {
                            super.onNext(result);
                            if (result.getStatus() == 200) {
                                if(getView() !=null){
                                    getView().getDiscuzTalkListSuccess(result.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if(getView() !=null){
                                getView().getDiscuzTalkListFaile(e.getMessage());
                            }                        }
                    });
        }

    }

    /**
     * Same flow against getProblemList, with one difference: its failure callback takes no
     * argument, so the error message never reaches the view.
     */
    @Override
    public void problemList(int index, int page) {
        Map<String, String> param = new HashMap<>();
        param.put("index", String.valueOf(index));
        param.put("page", String.valueOf(page));
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(param, time);
        param.put("time", time);
        param.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().getProblemList(param).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<HelpCheckDetailList>>(context, DialogHelper.getInstance(), false,true) {
                        @Override
                        public void onNext(BaseResponse<HelpCheckDetailList> result) {
                            super.onNext(result);
                            if (result.getStatus() == 200) {
                                if(getView() !=null){
                                    getView().getProblemListResult(result.getData());

                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if(getView() !=null){
                                getView().getProblemListFaile();


                            }
                        }
                    });
        }
    }
}
