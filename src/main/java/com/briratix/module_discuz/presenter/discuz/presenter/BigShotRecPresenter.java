/*
 * Presenter that loads a paged list of recommended users and follows or unfollows a user. Both
 * methods sign their parameter map with a timestamp before adding "time" and "access_token", send
 * only while a view is attached, and return results to the view through ProgressSubscriber
 * callbacks. The follow call also reports the outcome with a toast, and that toast does not depend
 * on the view.
 */
package com.briratix.module_discuz.presenter.discuz.presenter;

import android.content.Context;

import com.briratix.module_discuz.presenter.discuz.view.BigShotView;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.BigShotRecListBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class BigShotRecPresenter extends BigShotView.Presenter {

    private Context context;

    public BigShotRecPresenter(Context context) {
        this.context = context;
    }

    /**
     * Requests one page by index and page. A 200 status with non-null data goes to
     * getBigShotRecListResult. Any failure triggers the view's onError so the list can stop
     * loading.
     */
    @Override
    public void getBigShotRecList(int index, int page) {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("index", String.valueOf(index));
        mapParams.put("page", String.valueOf(page));
        String time = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(mapParams, time);
        mapParams.put("time", time);
        mapParams.put("access_token", sign);
        if (getView() != null) {
            RetrofitClient.getApiService().getBigShotRecommendations(mapParams)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<BigShotRecListBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<BigShotRecListBean> responseModel) {
                            super.onNext(responseModel);
                            if (responseModel.getStatus() == 200 && getView() != null) {
                                if (responseModel.getData() != null) {
                                    getView().getBigShotRecListResult(responseModel.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                getView().onError();
                            }
                        }
                    });
        }
    }

    /**
     * Toggles the follow state for user_uuid. The response's is_my_follow field shows which way
     * the toggle went.
     */
    @Override
    public void addFollow(String user_uuid) {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("user_uuid", user_uuid);
        String time_key = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(mapParams, time_key);
        mapParams.put("time", time_key);
        mapParams.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().addUserFollow(mapParams)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AttentionBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<AttentionBean> responseModel) {
                            super.onNext(responseModel);
                            // This endpoint uses status 1 for success. Any other status shows the
                            // server's message as a toast.
                            if (responseModel.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getAddResult(responseModel.getData());
                                }
                                // The toast is chosen from the returned state: 1 shows the
                                // follow-success text, and any other value shows the
                                // unfollow-success text. It appears even if the view detached
                                // after the view callback was skipped.
                                if (responseModel.getData().getIs_my_follow() == 1) {
                                    ToastUtil.initToast("关注成功");
                                } else {
                                    ToastUtil.initToast("取消关注成功");
                                }
                            } else {
                                ToastUtil.initToast(responseModel.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }
}
