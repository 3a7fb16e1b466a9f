/*
 * Presenter that reposts a post, reposts from a comment and uploads an image for use in a repost.
 * The two repost methods build and sign a parameter map with a timestamp, then send it only while
 * a view is attached. Both report success to the same view callback, getForwardPostResult. The
 * upload sends a multipart file without a signed map and returns the server's string through
 * uploadPicResult, whose value the caller can then pass as pic_url to forwardPost.
 */
package com.briratix.module_discuz.presenter.discuz.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.briratix.module_discuz.presenter.discuz.view.ForwardView;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.discuz.CommentBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RetryWithDelay;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DiscuzForwardPresenter extends ForwardView.Presenter {

    private Context context;

    public DiscuzForwardPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void forwardPost(int is_comment, String content, String post_uuid, String last_post_uuid, String pic_url) {
        Map<String, String> mapParams = new HashMap<>();
        // Writes both uuids to the error log on every repost call.
        Log.e("-----", "post_uuid" + post_uuid + "=====last_post_uuid" + last_post_uuid);
        // last_post_uuid is added only when it is non-empty; TextUtils.isEmpty treats null and ""
        // alike. When it is absent, the key is left out of both the request and the signature.
        if (!TextUtils.isEmpty(last_post_uuid)) {
            mapParams.put("last_post_uuid", last_post_uuid);
        }
        mapParams.put("is_comment", String.valueOf(is_comment));
        mapParams.put("content", content);
        mapParams.put("post_uuid", post_uuid);
        mapParams.put("pic_url", pic_url);
        String time_key = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(mapParams, time_key);
        mapParams.put("time", time_key);
        mapParams.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().addPostFollow(mapParams)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<CommentBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<CommentBean> responseModel) {
                            super.onNext(responseModel);
                            // Status 1 counts as success, and the view is called only with
                            // non-null data. Other statuses and errors give no feedback from this
                            // method.
                            if (responseModel.getStatus() == 1) {
                                if (getView() != null && responseModel.getData() != null) {
                                    getView().getForwardPostResult(responseModel.getData());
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
     * Reposts from a comment through addPostCommentFollow. It sends the comment's uuid as
     * comment_uuid, and post_type only when postType is non-zero, so 0 means the key is left out
     * entirely.
     */
    @Override
    public void forwardComment(int is_comment, String content, String post_uuid, String last_post_uuid, String uuid, String pic_url, int postType) {
        Map<String, String> mapParams = new HashMap<>();
        if (!TextUtils.isEmpty(last_post_uuid)) {
            mapParams.put("last_post_uuid", last_post_uuid);
        }
        mapParams.put("is_comment", String.valueOf(is_comment));
        mapParams.put("content", content);
        mapParams.put("post_uuid", post_uuid);
        mapParams.put("comment_uuid", uuid);
        if (postType != 0) {
            mapParams.put("post_type", String.valueOf(postType));
        }
        // pic_url is always present in this request and its signature, set to an empty string.
        mapParams.put("pic_url", "");
        String time_key = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(mapParams, time_key);
        mapParams.put("time", time_key);
        mapParams.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().addPostCommentFollow(mapParams)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<CommentBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<CommentBean> responseModel) {
                            super.onNext(responseModel);
                            // Unlike forwardPost, the data goes to the view without a null check,
                            // and a non-1 status shows the server message as a toast.
                            if (responseModel.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getForwardPostResult(responseModel.getData());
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
     * The File and request body are built before the view check, so a missing view still costs
     * their construction but sends nothing.
     */
    @Override
    public void uploadPic(String filepath) {
        File file = new File(filepath);
        // The part is always labelled image/png, whatever the file's actual format. The form field
        // is named "image" and carries the file's own name.
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);

        MultipartBody.Part uploadFile = MultipartBody.Part.createFormData("image", file.getName(), body);
        if (getView() != null) {
            // Retried through RetryWithDelay like the list load. No timestamp or access_token goes
            // with the upload.
            RetrofitClient.getApiService().uploadImage(uploadFile)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<String>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<String> responseModel) {
                            super.onNext(responseModel);
                            // On status 1 the returned string is handed to uploadPicResult; other
                            // statuses are silently ignored.
                            if (responseModel.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().uploadPicResult(responseModel.getData());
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
}
