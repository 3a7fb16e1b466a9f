/*
 * Loads a coin's users page by page and follows or unfollows a user, reporting both to
 * TalkUsersView.View. Each method builds a parameter map and signs it with a timestamp. It
 * subscribes only while a view is attached, binding the call to the view's lifecycle and
 * schedulers. Results reach the view only when the response status is 1. addFollow also shows a
 * toast for success and for server refusals. getTalkUsers forwards transport errors to the view's
 * onError.
 */
package com.briratix.module_quate.presenter.talkusers;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.quate.TalkUsersBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class TalkUsersPresenter extends TalkUsersView.Presenter {

    /**
     * Context given to every ProgressSubscriber this presenter creates.
     */
    private Context context;

    public TalkUsersPresenter(Context context) {
        this.context = context;
    }


    @Override
    public void getTalkUsers(String coin_uuid, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(page));
        params.put("coin_uuid", coin_uuid);

        // The signature covers index and coin_uuid only, since time and access_token are added
        // after md5 runs.
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", token);

        // The request is skipped when no view is attached; onNext checks again because the view
        // may detach before the response arrives.
        if (getView() != null)
            RetrofitClient.getApiService().getForumPersons(params)
                    .compose(RxUtils.<BaseResponse<TalkUsersBean>>bindToLifecycle(getView()))
                    .compose(RxUtils.<BaseResponse<TalkUsersBean>>getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<TalkUsersBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<TalkUsersBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getTalkUsersResult(response.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failed list load is reported to the view after the base
                            // subscriber's handling; addFollow does not do this.
                            if (getView() != null) {
                                getView().onError();
                            }
                        }
                    });
    }

    @Override
    public void addFollow(String user_uuid) {

        Map<String, String> params = new HashMap<>();
        params.put("user_uuid", user_uuid);


        // Only user_uuid is signed. The request carries no follow or unfollow choice; the response
        // tells which state resulted.
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", token);

        if (getView() != null)
            RetrofitClient.getApiService().addUserFollow(params)
                    .compose(RxUtils.<BaseResponse<AttentionBean>>bindToLifecycle(getView()))
                    .compose(RxUtils.<BaseResponse<AttentionBean>>getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AttentionBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<AttentionBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getAddResult(response.getData());
                                }
                                // This runs even when no view is attached, and it reads getData()
                                // without a null check, so a status-1 response must carry data. An
                                // is_my_follow of 1 toasts "followed"; any other value toasts
                                // "unfollowed".
                                if (response.getData().getIs_my_follow() == 1) {
                                    ToastUtil.initToast("关注成功");
                                } else {
                                    ToastUtil.initToast("取消关注成功");

                                }
                            } else {
                                // A status other than 1 shows the server's message as a toast
                                // instead of reaching the view.
                                ToastUtil.initToast(response.getMsg());

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
    }
}
