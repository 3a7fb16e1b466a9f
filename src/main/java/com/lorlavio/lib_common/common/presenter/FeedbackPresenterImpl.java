/*
 * Submits feedback to the server and reports the outcome to the view as 1 or -1. commitFeedback
 * builds a parameter map and adds a timestamp and an MD5-derived access_token. It then sends the
 * map through the API service wrapped in RetryWithDelay(3, 2), tied to the view's lifecycle and
 * run through the shared scheduler transformer. The anonymous ProgressSubscriber maps a response
 * status of 1 to onCommitCallBack(1), and any other status or an error to -1.
 */
package com.lorlavio.lib_common.common.presenter;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.common.contract.FeedbackContract;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RetryWithDelay;
import com.lorlavio.lib_common.utils.RxUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedbackPresenterImpl extends FeedbackContract.FeedbackPresenter {

    private Context context;

    public FeedbackPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void commitFeedback(String feedback, String contact) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", contact);
        params.put("content", feedback);

        String time = String.valueOf(ComUtil.getTimestamp());
        // The token is computed while the map holds only mobile and content; moving it below the
        // next two puts would hand md5 a map that also holds time and access_token.
        String md5 = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", md5);

        // With no attached view, no request is sent and no callback fires.
        if (getView() != null) {
            RetrofitClient.getApiService().submitFeedback(params)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(Object response) {
                            // The subscriber is raw-typed, so the response is cast; a value that
                            // is not a BaseResponse would throw ClassCastException here.
                            handleResponse((BaseResponse<String>) response);

                        }

                        public void handleResponse(BaseResponse<String> response) {
                           // The ProgressSubscriber's own onNext handling runs before the status
                           // is checked.
                           super.onNext(response);

                            if(response.getStatus() == 1) {
                                FeedbackPresenterImpl.this.getView().onCommitCallBack(1);
                            } else {
                                FeedbackPresenterImpl.this.getView().onCommitCallBack(-1);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The view may have detached before an error arrives, so it is checked
                            // before the callback.
                            if (FeedbackPresenterImpl.this.getView() != null) {
                                FeedbackPresenterImpl.this.getView().onCommitCallBack(-1);
                            }
                        }
                    });
        }

    }

}
