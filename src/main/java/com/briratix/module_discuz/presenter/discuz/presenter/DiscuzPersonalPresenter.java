/*
 * Presenter for a user's profile page. It loads the followed-users list, the fans list and the
 * posts list for a user_uuid, and also toggles follow, toggles a post like and deletes a post.
 * Each call signs its parameter map with a timestamp before adding "time" and "access_token", runs
 * only while a view is attached, and delivers results through ProgressSubscriber callbacks. The
 * two user lists share one view callback, so the view must track which list it last asked for.
 * Most endpoints treat status 1 as success, but deletion treats status 0 as success.
 */
package com.briratix.module_discuz.presenter.discuz.presenter;

import android.content.Context;

import com.briratix.module_discuz.R;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzPersonalView;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.AttentionListBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.dialog.LikeDialog;

import java.util.HashMap;
import java.util.Map;

public class DiscuzPersonalPresenter extends DiscuzPersonalView.Presenter {


    /**
     * Used by every subscriber and by the like dialog in sendLike.
     */
    private Context context;

    public DiscuzPersonalPresenter(Context context) {
        this.context = context;
    }

    /**
     * Fetches the followed-users page at index for user_uuid through getMyFollowList. Only a
     * status-1 response reaches the view; failures are silent apart from the superclass handling.
     */
    @Override
    public void getAttentionList(int index, String user_uuid) {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("index", String.valueOf(index));
        mapParams.put("user_uuid", user_uuid);
        String time = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(mapParams, time);
        mapParams.put("time", time);
        mapParams.put("access_token", sign);
        if (getView() != null) {
            RetrofitClient.getApiService().getMyFollowList(mapParams)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AttentionListBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<AttentionListBean> responseModel) {
                            super.onNext(responseModel);
                            if (responseModel.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getAttentionListResult(responseModel.getData());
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

    /**
     * Same shape as getAttentionList but calls getMyFansList, and it also delivers through
     * getAttentionListResult. The view cannot tell which list a response belongs to except by the
     * order of its own requests.
     */
    @Override
    public void getFanList(int index, String user_uuid) {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("index", String.valueOf(index));
        mapParams.put("user_uuid", user_uuid);
        String time = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(mapParams, time);
        mapParams.put("time", time);
        mapParams.put("access_token", sign);
        if (getView() != null) {
            RetrofitClient.getApiService().getMyFansList(mapParams)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AttentionListBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<AttentionListBean> responseModel) {
                            super.onNext(responseModel);
                            if (responseModel.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getAttentionListResult(responseModel.getData());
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

    /**
     * Fetches the user's post list at index through getMyCommunity and passes a status-1
     * PostTotalDataBean to getDynamicListResult.
     */
    @Override
    public void getDynamicList(int index, String user_uuid) {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("index", String.valueOf(index));
        mapParams.put("user_uuid", user_uuid);
        String time = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(mapParams, time);
        mapParams.put("time", time);
        mapParams.put("access_token", sign);
        if (getView() != null) {
            RetrofitClient.getApiService().getMyCommunity(mapParams)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<PostTotalDataBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<PostTotalDataBean> responseModel) {
                            super.onNext(responseModel);
                            if (responseModel.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getDynamicListResult(responseModel.getData());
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

    /**
     * Toggles following user_uuid through the same addUserFollow endpoint as the recommendation
     * presenter.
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
                            if (responseModel.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getAddResult(responseModel.getData());
                                }
                                // This branch checks for 0 first: 0 shows the unfollow toast, and
                                // any other value shows the follow toast. A value outside 0 and 1
                                // would therefore read as a follow here, while the recommendation
                                // presenter would read it as an unfollow.
                                if (responseModel.getData().getIs_my_follow() == 0) {
                                    ToastUtil.initToast("取消关注成功");
                                } else {
                                    ToastUtil.initToast("关注成功");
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

    /**
     * Likes or unlikes a post by post_uuid through likeCommunity, not the comment-like endpoint.
     */
    @Override
    public void sendLike(String post_uuid) {
        // Signs only post_uuid with the timestamp, following the same put-after-sign order as the
        // other methods.
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("post_uuid", post_uuid);
        String time_key = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(mapParams, time_key);
        mapParams.put("time", time_key);
        mapParams.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().likeCommunity(mapParams)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<SendLikeBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<SendLikeBean> responseModel) {
                            super.onNext(responseModel);
                            if (responseModel.getStatus() == 1) {
                                // Here the dialog is shown only while the view is attached, so a
                                // response that arrives after detach neither shows the dialog nor
                                // updates the view.
                                if (getView() != null) {
                                    if (responseModel.getData().getIs_my_like() == 1) {
                                        LikeDialog likeDialog = new LikeDialog(context, R.style.my_dialog);
                                        likeDialog.show();
                                    }
                                    getView().sendLikeResult(responseModel.getData());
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

    /**
     * Deletes a post identified by post_uuid and user_uuid. position is never sent; it is kept in
     * the closure and echoed back so the view knows which row to remove.
     */
    @Override
    public void deletePost(String post_uuid, String user_uuid, int position) {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("post_uuid", post_uuid);
        mapParams.put("user_uuid", user_uuid);
        String time_key = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(mapParams, time_key);
        mapParams.put("time", time_key);
        mapParams.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().deletePost(mapParams)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse responseModel) {
                            super.onNext(responseModel);
                            // For this endpoint status 0 means success, unlike the status 1 used
                            // by the other calls in this class. Any other status leaves the list
                            // unchanged with no message.
                            if (responseModel.getStatus() == 0 && getView() != null) {
                                getView().onDeletePostResult(position);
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
