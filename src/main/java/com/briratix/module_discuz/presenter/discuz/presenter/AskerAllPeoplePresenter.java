/*
 * Presenter for a screen that pages through entries of a post, stores collections, stamps comments
 * and likes comments. Every method follows the same path: build a string parameter map, sign it
 * with a fresh timestamp through ComUtil.md5, and issue the API call only while a view is
 * attached. Each call then goes through lifecycle binding and the shared scheduler transformer,
 * and ends in a ProgressSubscriber that hands successful data back to the view. The context is
 * shared by all the subscribers and by the like dialog. Methods can be called in any order; no
 * state is kept between calls.
 */
package com.briratix.module_discuz.presenter.discuz.presenter;

import android.content.Context;

import com.briratix.module_discuz.R;
import com.briratix.module_discuz.presenter.discuz.view.AskerAllPeopleView;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.discuz.AskerAllPeopleListBean;
import com.lorlavio.lib_common.bean.discuz.AskerCollectionBean;
import com.lorlavio.lib_common.bean.discuz.AskerStampBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RetryWithDelay;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.view.dialog.LikeDialog;

import java.util.HashMap;
import java.util.Map;

public class AskerAllPeoplePresenter extends AskerAllPeopleView.Presenter {

    /**
     * Passed to every ProgressSubscriber and used to build the LikeDialog, so the presenter holds
     * this reference for as long as it lives.
     */
    private Context context;

    public AskerAllPeoplePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getAskerAllPeopleDate(int postId, int index, int page) {
        // The signature is computed from the map as it stands before "time" and "access_token" are
        // added. Moving those two puts above the md5 call would change what gets signed; the same
        // ordering holds in every method below.
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("post_id", String.valueOf(postId));
        mapParams.put("index", String.valueOf(index));
        mapParams.put("page", String.valueOf(page));
        String time = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(mapParams, time);
        mapParams.put("time", time);
        mapParams.put("access_token", sign);
        // With no attached view the request is never sent, because bindToLifecycle needs the view
        // and there is nowhere to deliver the result.
        if (getView() != null) {
            // Only this list request and the upload in the forward presenter resubscribe through
            // RetryWithDelay; the other calls here fail on the first error.
            RetrofitClient.getApiService().getQaList(mapParams)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AskerAllPeopleListBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<AskerAllPeopleListBean> responseModel) {
                            super.onNext(responseModel);
                            // Success here means status 200, while sendLike below treats status 1
                            // as success. Any other status is passed to the superclass and then
                            // dropped without reaching the view. The view is checked again because
                            // it can detach while the request is in flight.
                            if (responseModel.getStatus() == 200 && getView() != null) {
                                getView().getAskerAllPeopleResult(responseModel.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Unlike the other methods in this class, a failed list load is
                            // reported to the view so the screen can leave its loading state.
                            if (getView() != null) {
                                getView().onError();
                            }
                        }
                    });
        }
    }

    /**
     * Signs post_id and post_user_id and reports the returned AskerCollectionBean to the view only
     * when status is 200 and the data is non-null.
     */
    @Override
    public void upDateCollection(int postId, int postUserId) {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("post_id", String.valueOf(postId));
        mapParams.put("post_user_id", String.valueOf(postUserId));
        String time = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(mapParams, time);
        mapParams.put("time", time);
        mapParams.put("access_token", sign);
        if (getView() != null) {
            RetrofitClient.getApiService().getUpCollections(mapParams)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AskerCollectionBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<AskerCollectionBean> responseModel) {
                            super.onNext(responseModel);
                            if (responseModel.getStatus() == 200 && getView() != null) {
                                if (responseModel.getData() != null) {
                                    getView().getCollectionResult(responseModel.getData());
                                }
                            }
                        }

                        // Errors are left to ProgressSubscriber; the view gets no callback for a
                        // failed collection update.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * Same request pattern with a single comment_id parameter; a 200 response with non-null data
     * goes to getCommentStampResult.
     */
    @Override
    public void commentStamp(int commentId) {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("comment_id", String.valueOf(commentId));
        String time = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(mapParams, time);
        mapParams.put("time", time);
        mapParams.put("access_token", sign);
        if (getView() != null) {
            RetrofitClient.getApiService().getCommentStamps(mapParams)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AskerStampBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<AskerStampBean> responseModel) {
                            super.onNext(responseModel);
                            if (responseModel.getStatus() == 200 && getView() != null) {
                                if (responseModel.getData() != null) {
                                    getView().getCommentStampResult(responseModel.getData());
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
     * Likes a comment by its uuid. For this endpoint success is status 1, not 200.
     */
    @Override
    public void sendLike(String comment_uuid) {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("comment_uuid", comment_uuid);
        String time_key = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(mapParams, time_key);
        mapParams.put("time", time_key);
        mapParams.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().likeComment(mapParams)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<SendLikeBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<SendLikeBean> responseModel) {
                            super.onNext(responseModel);
                            if (responseModel.getStatus() == 1 && getView() != null) {
                                // The like dialog appears only when the returned state is "liked"
                                // (is_my_like == 1). It is shown before the view gets the result,
                                // and the view receives the data whether the new state is liked or
                                // not.
                                if (responseModel.getData().getIs_my_like() == 1) {
                                    LikeDialog likeDialog = new LikeDialog(context, R.style.my_dialog);
                                    likeDialog.show();
                                }
                                getView().sendLikeResult(responseModel.getData());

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
