/*
 * Fetches a ShareLinkBean through the API service's getUserShareLink and hands it to the attached
 * ShareLinkView, or passes a failure's message to its onError. The request has no parameters of
 * its own, only time and access_token. It is sent only while a view is attached. A response
 * reaches getShareLinkResult only when its status is 200.
 */
package com.briratix.module_discuz.presenter.discuz.presenter;

import android.content.Context;

import com.briratix.module_discuz.presenter.discuz.view.ShareLinkView;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.discuz.ShareLinkBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;

import java.util.HashMap;
import java.util.Map;

public class ShareLinkPresenter extends ShareLinkView.Presenter {
    private Context context;

    public ShareLinkPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getShareLink(){
        Map<String, String> param = new HashMap<>();
        String time = String.valueOf(ComUtil.getTimestamp());
        // The map is still empty when signed, so the token depends on the timestamp and an empty
        // parameter set; time and access_token are added afterwards.
        String access_token = ComUtil.md5(param, time);
        param.put("time", time);
        param.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().getUserShareLink(param).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<ShareLinkBean>>(context, DialogHelper.getInstance(), false,true) {
                        @Override
                        public void onNext(BaseResponse<ShareLinkBean> result) {
                            super.onNext(result);
                            // Any status other than 200 is consumed without a view callback.
                            if(result.getStatus() ==200){
                                if(getView() !=null){
                                    getView().getShareLinkResult(result.getData());

                                }
                            }

                        }
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The view is read again because it was only checked before the
                            // request went out; the message passed on may be null.
                            if (getView() != null) {
                                getView().onError(e.getMessage());
                            }
                        }
                    });
        }
    }
}
