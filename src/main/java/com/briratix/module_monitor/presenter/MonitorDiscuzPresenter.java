/*
 * Sends the community feature's requests to the API service and hands parsed results back to the
 * attached DiscuzView.View. Most methods follow one sequence: put the request fields in a HashMap,
 * take a timestamp, compute access_token with ComUtil.md5 over that map and the timestamp, then
 * add time and access_token and send. A request goes out only while a view is attached, and each
 * Observable is bound to the view's lifecycle and given the scheduler transformer before a
 * ProgressSubscriber reads it. On a success status the matching View callback runs; uploadPic
 * departs from the signing sequence and sends a multipart file with no signature.
 */
package com.briratix.module_monitor.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanList;
import com.lorlavio.lib_common.bean.discuz.PostDetailBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.ReplyCommentBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.discuz.UserCenterBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MonitorDiscuzPresenter extends DiscuzView.Presenter {

    /**
     * Passed to every ProgressSubscriber this presenter creates, together with the shared
     * DialogHelper instance.
     */
    private Context context;

    /**
     * Keeps the context for the progress subscribers; the view itself is attached through
     * BasePresenter, not here.
     */
    public MonitorDiscuzPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getDiscuz(int index, int cate, String keywords) {
        // Raw Map so that int values such as index and cate can sit beside String keywords; e.g.
        // getDiscuz(2, 0, "btc") puts index=2, cate=0, keywords="btc" before signing.
        Map map = new HashMap<>();
        map.put("index", index);
        map.put("cate", cate);
        map.put("keywords", keywords);
        String time = String.valueOf(ComUtil.getTimestamp());
        // The token is computed before time and access_token are put in, so md5 sees only the
        // three request fields in the map plus the time string passed separately; moving those two
        // puts above this line would change what is signed.
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        // With no view attached nothing is sent, since the lifecycle binding and the result
        // callbacks both need it.
        if (getView() != null) {
            RetrofitClient.getApiService().getCommunityIndex(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<PostTotalDataBean>>(context, DialogHelper.getInstance(), false,true) {

                        @Override
                        public void onNext(BaseResponse<PostTotalDataBean> response) {
                            // The base ProgressSubscriber sees every response before this status
                            // check; only status 1 reaches getDiscuzResult, and other statuses are
                            // dropped here without a toast.
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                getView().getDiscuzResult(response.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Besides the base handling, the message is passed to the view, which
                            // is checked for null again because it may have detached while the
                            // request ran.
                            super.onError(e);
                            if (getView() != null) {
                                getView().onError(e.getMessage());
                            }
                        }
                    });
        }
    }

    @Override
    public void addFollow(String userUuid) {
        Map<String, String> map = new HashMap<>();
        map.put("user_uuid", userUuid);
        String time = String.valueOf(ComUtil.getTimestamp());
        // As in every signed request, the token is computed from user_uuid and the time before
        // either time or access_token joins the map.
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().addUserFollow(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AttentionBean>>(context, DialogHelper.getInstance(), false,true) {

                        @Override
                        public void onNext(BaseResponse<AttentionBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                getView().getAddResult(response.getData());
                                // After the view gets the bean, is_my_follow tells which way the
                                // toggle went: 1 means the user is now followed and the
                                // follow-success toast shows, any other value shows the
                                // unfollow-success toast.
                                if(response.getData().getIs_my_follow()==1){
                                    ToastUtil.initToast("关注成功");
                                }else {
                                    ToastUtil.initToast("取消关注成功");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are left to the base subscriber; the view's onError is not
                            // called.
                            super.onError(e);
                        }
                    });
        }
    }

    @Override
    public void getPostDetail(String postUuid, int index) {
        Map map = new HashMap<>();
        map.put("post_uuid", postUuid);
        // index travels with post_uuid among the signed fields.
        map.put("index", index);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().getCommunityDetail(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<PostDetailBean>>(context, DialogHelper.getInstance(), false,true) {

                        @Override
                        public void onNext(BaseResponse<PostDetailBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                // Only status 1 reaches getPostDetailResult; failures stay with
                                // the base subscriber and never reach the view's onError.
                                getView().getPostDetailResult(response.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    @Override
    public void getUserCenter(int index, int type, String userUuid, String userName) {
        Map map = new HashMap<>();
        map.put("index", index);
        map.put("type", type);
        // user_uuid and user_name are each added only when non-empty, so each is signed only when
        // sent; a call with both null signs and sends just index and type.
        if (!TextUtils.isEmpty(userUuid)) {
            map.put("user_uuid", userUuid);
        }
        if (!TextUtils.isEmpty(userName)) {
            map.put("user_name", userName);
        }
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().getCommunityUserCenter(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<UserCenterBean>>(context, DialogHelper.getInstance(), false,true) {

                        @Override
                        public void onNext(BaseResponse<UserCenterBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                getView().getUserCenterResult(response.getData());
                            }else {
                                // Non-success statuses show the server's msg instead of calling
                                // the view.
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

    @Override
    public void sendReply(String postUuid, String content, String commentUuid, int is_zhuanfa) {
        Map map = new HashMap<>();
        map.put("post_uuid", postUuid);
        map.put("content", content);
        // When commentUuid is empty or null the key is left out of both the request and the
        // signature.
        if (!TextUtils.isEmpty(commentUuid)) {
            map.put("comment_uuid", commentUuid);
        }
        // is_zhuanfa is an int, which is why this method uses a raw Map.
        map.put("is_zhuanfa", is_zhuanfa);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().postCommunityComment(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<ReplyCommentBean>>(context, DialogHelper.getInstance(), false,true) {

                        @Override
                        public void onNext(BaseResponse<ReplyCommentBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                // The view gets the nested comment data, not the whole
                                // ReplyCommentBean.
                                getView().sendReplyResult(response.getData().getComment_data());
                            }
                            // Runs for every status that carries data, so the server's msg is
                            // toasted on success and on failure alike.
                            if(response.getData() != null && !TextUtils.isEmpty(response.getData().getMsg())){
                                ToastUtil.initToast(response.getData().getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    @Override
    public void sendLike(String postUuid) {
        Map<String, String> map = new HashMap<>();
        map.put("post_uuid", postUuid);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().likeCommunity(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<SendLikeBean>>(context, DialogHelper.getInstance(), false,true) {

                        @Override
                        public void onNext(BaseResponse<SendLikeBean> response) {
                            super.onNext(response);
                            // Status 1 passes the SendLikeBean to sendLikeResult; anything else
                            // toasts the server msg.
                            if (response.getStatus() == 1) {
                                getView().sendLikeResult(response.getData());
                            }else {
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

    @Override
    public void sendRepleLike(String commentUuid) {
        // Identified by comment_uuid rather than post_uuid, and delivered to sendRepleLikeResult
        // instead of sendLikeResult.
        Map<String, String> map = new HashMap<>();
        map.put("comment_uuid", commentUuid);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().likeComment(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<SendLikeBean>>(context, DialogHelper.getInstance(), false,true) {

                        @Override
                        public void onNext(BaseResponse<SendLikeBean> response) {
                            super.onNext(response);
                            // Unlike sendLike, a non-success status here is not shown to the user.
                            if (response.getStatus() == 1) {
                                getView().sendRepleLikeResult(response.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    @Override
    public void releaseContent(String type, String content, String title, String pic_url) {
        // All four fields are put even when null or empty, so the map always holds type, content,
        // title and pic_url keys when signed.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("content", content);
        map.put("title", title);
        map.put("pic_url", pic_url);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            // Posts go to addUserPost, whose BaseResponse holds a plain String as data.
            RetrofitClient.getApiService().addUserPost(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<String>>(context, DialogHelper.getInstance(), false,true) {

                        @Override
                        public void onNext(BaseResponse<String> response) {
                            super.onNext(response);
                            // The data string is toasted before the status check, so it shows on
                            // success and failure alike, and on failure it is followed by the msg
                            // toast when a view is still attached.
                            ToastUtil.initToast(response.getData());
                            if (response.getStatus() == 1) {
                                getView().releaseContentResult(response.getData());
                            }else {
                               if(getView()!=null){
                                   ToastUtil.initToast(response.getMsg());
                               }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                getView().onError(e.getMessage());
                            }
                        }
                    });
        }
    }

    @Override
    public void uploadPic(String pic_url) {
        // The path is read as a local file and wrapped as a multipart part named image with MIME
        // type image/jpg and the file's own name; this body is built even when no view is
        // attached, but only sent when one is.
        File file = new File(pic_url);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        // This request carries no time or access_token, unlike the map-based requests.
        if (getView() != null) {
            // This is the only subscriber here whose last constructor flag is false; all the
            // others pass true.
            RetrofitClient.getApiService().uploadImage(body)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<String>>(context, DialogHelper.getInstance(), false,false) {

                        @Override
                        public void onNext(BaseResponse<String> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                // On status 1 the server's data string goes to uploadPicResult;
                                // otherwise msg is toasted.
                                getView().uploadPicResult(response.getData());
                            }else {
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

    @Override
    public void getNewUser(int type, String newbies_uuid) {
        Map map = new HashMap<>();
        map.put("type", type);
        // newbies_uuid is optional and, like the other optional keys, is signed only when present;
        // e.g. getNewUser(1, null) signs just type=1.
        if(!TextUtils.isEmpty(newbies_uuid)){
            map.put("newbies_uuid", newbies_uuid);
        }
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().getNewbiesList(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<NewUserBeanList>>(context, DialogHelper.getInstance(), false,true) {

                        @Override
                        public void onNext(BaseResponse<NewUserBeanList> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                // Status 1 hands the NewUserBeanList to the view; other statuses
                                // are dropped without a toast.
                                getView().getNewUserResult(response.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Failures reach the view's onError, as in getDiscuz and
                            // releaseContent.
                            if (getView() != null) {
                                getView().onError(e.getMessage());
                            }
                        }
                    });
        }
    }

    @Override
    public void deletePost(String post_uuid, String user_uuid) {
        Map<String, String> map = new HashMap<>();
        // Both uuids are always put into the map and signed, even when null.
        map.put("post_uuid", post_uuid);
        map.put("user_uuid", user_uuid);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().deletePost(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse>(context, DialogHelper.getInstance(), false,true) {

                        @Override
                        public void onNext(BaseResponse response) {
                            super.onNext(response);
                            // Called only when the server reports success, which this endpoint
                            // sends as status 0.
                            if (response.getStatus() == 0) {
                                getView().onDeletePostResult();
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
