/*
 * Runs a paged keyword search and hands successful results to the attached SearchView.View.
 * searchProject builds a signed parameter map and subscribes only while a view is attached, with
 * the call bound to that view's lifecycle. Data is delivered only when the response status is 1.
 */
package com.briratix.module_quate.presenter.search;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.quate.ProjectSearchBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;

import java.util.HashMap;
import java.util.Map;

public class ProjectSearchPresenter extends SearchView.Presenter {

    /**
     * Context passed to the ProgressSubscriber of each request.
     */
    private Context context;
    public ProjectSearchPresenter(Context context) {
        this.context=context;
    }

    @Override
    public void searchProject(String key, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(page));
        params.put("keywords", key);

        // The token is computed from index and keywords plus the timestamp; time and access_token
        // are put in afterwards, so they are not part of the signed input.
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", token);

        // No request is made without an attached view; getView() is checked again in onNext
        // because the view can detach while the call is in flight.
        if(getView()!=null)
            RetrofitClient.getApiService().getProjectSearchResults(params)
                    .compose(RxUtils.<BaseResponse<ProjectSearchBean>>bindToLifecycle(getView()))
                    .compose(RxUtils.<BaseResponse<ProjectSearchBean>>getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<ProjectSearchBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<ProjectSearchBean> response) {
                            super.onNext(response);
                            // A status other than 1 stops after the base subscriber's handling, so
                            // the view is not told.
                            if (response.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().searchProjectResult(response.getData());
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
