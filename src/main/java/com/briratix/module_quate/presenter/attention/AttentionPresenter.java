/*
 * Sends four signed network requests, each reporting back to the attached AttentionView.View:
 * loading the followed list for a given index, liking a post, following or unfollowing a coin, and
 * deleting a post. Every method builds a parameter map and signs it with a timestamp through
 * ComUtil.md5. It then adds time and access_token and sends the request only while a view is
 * attached. Each response handler checks the view again, because it may have detached while the
 * call was in flight. The stored context feeds the progress subscribers and the like dialog.
 */
package com.briratix.module_quate.presenter.attention;

import android.content.Context;

import com.briratix.module_quate.R;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.quate.QuateAttentionBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.dialog.LikeDialog;

import java.util.HashMap;
import java.util.Map;

public class AttentionPresenter extends AttentionView.Presenter {
    /**
     * Held for the presenter's lifetime; passed to every ProgressSubscriber and used to build the
     * LikeDialog.
     */
    private Context context;

    public AttentionPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getAttentionList(int index) {
        // A raw map is used because index goes in as an Integer while time and access_token go in
        // as Strings.
        Map map = new HashMap<>();
        map.put("index", index);
        String time = String.valueOf(ComUtil.getTimestamp());
        // The digest is computed over the map while it holds only index, before time and
        // access_token are put in, so neither of those keys is in the map that md5 receives.
        String md5 = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", md5);
        // With no attached view nothing is sent and no callback fires, so the caller gets no
        // signal that the request was dropped.
        if (getView() != null) {
            RetrofitClient.getApiService().followMarket(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<QuateAttentionBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<QuateAttentionBean> response) {
                            super.onNext(response);
                            // Status 1 is success here; any other status reaches the view as
                            // onError, while transport failures go only to the subscriber's own
                            // onError.
                            if (response.getStatus() == 1) {
                                if (AttentionPresenter.this.getView() != null) {
                                    AttentionPresenter.this.getView().getAttentionListResult(response.getData());
                                }
                            } else if (AttentionPresenter.this.getView() != null) {
                                AttentionPresenter.this.getView().onError();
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
    public void sendLike(String post_uuid) {
        Map<String, String> map = new HashMap<>();
        map.put("post_uuid", post_uuid);
        String time = String.valueOf(ComUtil.getTimestamp());
        String md5 = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", md5);
        if (getView() != null) {
            RetrofitClient.getApiService().likeCommunity(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<SendLikeBean>>(context, DialogHelper.getInstance(), true, true) {
                        @Override
                        public void onNext(BaseResponse<SendLikeBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                if (AttentionPresenter.this.getView() != null) {
                                    // The LikeDialog is shown only when getIs_my_like() returns 1,
                                    // and it appears before the view receives the result; any
                                    // other value goes straight to sendLikeResult.
                                    if (response.getData().getIs_my_like() == 1) {
                                        LikeDialog dialog = new LikeDialog(AttentionPresenter.this.context, R.style.my_dialog);
                                        dialog.show();
                                    }
                                    AttentionPresenter.this.getView().sendLikeResult(response.getData());
                                }
                            } else {
                                // A non-1 status toasts the server message even if the view has
                                // since detached, and the view gets no callback.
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

    @Override
    public void addCoinFollow(String coinUuid, int status) {
        Map map = new HashMap<>();
        // coin_uuid and status are both in the signed map; status is passed through unchanged, so
        // its meaning rests with the caller and the server.
        map.put("coin_uuid", coinUuid);
        map.put("status", status);
        String time = String.valueOf(ComUtil.getTimestamp());
        String md5 = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", md5);
        if (getView() != null) {
            RetrofitClient.getApiService().followCoin(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AttentionCoinBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<AttentionCoinBean> response) {
                            super.onNext(response);
                            // Any non-1 status is dropped without a toast or a view callback,
                            // unlike sendLike and getAttentionList.
                            if (response.getStatus() == 1) {
                                if (AttentionPresenter.this.getView() != null) {
                                    AttentionPresenter.this.getView().getFollowResult(response.getData());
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
    public void deletePost(String postId, String userUuid) {
        Map<String, String> map = new HashMap<>();
        map.put("post_uuid", postId);
        map.put("user_uuid", userUuid);
        String time = String.valueOf(ComUtil.getTimestamp());
        String md5 = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", md5);
        if (getView() != null) {
            RetrofitClient.getApiService().deletePost(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse response) {
                            super.onNext(response);
                            // Runs only for status 0, this endpoint's success, and only while the
                            // view is attached.
                            if (response.getStatus() == 0 && AttentionPresenter.this.getView() != null) {
                                AttentionPresenter.this.getView().onDeletePostResult();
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
