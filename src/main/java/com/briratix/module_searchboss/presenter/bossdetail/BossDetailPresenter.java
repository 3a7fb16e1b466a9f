/*
 * Loads the header data for one user's detail screen and hands it to a BossDetailView.View.
 * getDetailHead puts the user uuid in a map and signs it with a timestamp through ComUtil.md5. It
 * then sends the map to getBossDetailV2 and receives the response through a ProgressSubscriber.
 * Status 1 delivers the BossDetailBean to the view, and a failed request delivers the throwable's
 * message to the view's onError.
 */
package com.briratix.module_searchboss.presenter.bossdetail;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.search.BossDetailBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 大佬详情
 */

public class BossDetailPresenter extends BossDetailView.Presenter {
    /**
     * Held from construction and passed to the ProgressSubscriber that each request creates.
     */
    private Context context;

    public BossDetailPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getDetailHead(String userUuid) {
        Map<String,String> headParams = new HashMap<>();
        headParams.put("user_uuid",userUuid);
        String timeStamp = String.valueOf(ComUtil.getTimestamp());
        // The token is computed while the map holds only user_uuid, so time and access_token are
        // added after md5 has run and are not part of its input.
        String access_token=ComUtil.md5(headParams,timeStamp);
        headParams.put("time", timeStamp);
        headParams.put("access_token",access_token);
        // With no view attached no request is sent at all; the view is checked again in each
        // callback because getView() can return null by the time the response arrives.
        if (null != getView()) {
            RetrofitClient.getApiService().getBossDetailV2(headParams)
                    .compose(RxUtils.<BaseResponse<BossDetailBean>>bindToLifecycle(getView()))
                    .compose(RxUtils.<BaseResponse<BossDetailBean>>getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<BossDetailBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<BossDetailBean> baseResponse) {
                            super.onNext(baseResponse);
                            // Any status other than 1 is dropped here: neither getDetailHeadResult
                            // nor onError is called.
                            if (baseResponse.getStatus() == 1) {
                                if (null != getView()) {
                                    getView().getDetailHeadResult(baseResponse.getData());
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
        }
    }
}
