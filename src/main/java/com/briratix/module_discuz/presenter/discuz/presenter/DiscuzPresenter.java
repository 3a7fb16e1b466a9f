/*
 * Turns forum actions from the attached DiscuzView into signed API calls and sends each result
 * back to a matching view callback. Each method that builds a parameter map keeps one order: put
 * the request fields, compute access_token with ComUtil.md5 over those fields and a fresh
 * timestamp, then add time and access_token. The token is therefore computed before either of
 * those two keys is in the map. A request is sent only while a view is attached. It is bound to
 * that view's lifecycle, passed through RxUtils' scheduler transformer and handled by a
 * ProgressSubscriber. The only shared state is the Context given at construction.
 */
package com.briratix.module_discuz.presenter.discuz.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.briratix.module_discuz.R;
import com.briratix.module_discuz.activity.PostDetailActivity;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzView;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.discuz.AskerCollectionBean;
import com.lorlavio.lib_common.bean.discuz.AskerStampBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjReconmendBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjectListBean;
import com.lorlavio.lib_common.bean.discuz.AttentionQuickBean;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanList;
import com.lorlavio.lib_common.bean.discuz.PostDetailBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalNewBean;
import com.lorlavio.lib_common.bean.discuz.ReplyCommentBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.discuz.ShieldPostBean;
import com.lorlavio.lib_common.bean.discuz.UserCenterBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.quate.TalkDetailsBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.LogUtils;
import com.lorlavio.lib_common.utils.RetryWithDelay;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.dialog.LikeDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DiscuzPresenter extends DiscuzView.Presenter {
    /**
     * Used to build every ProgressSubscriber and, in sendLike and sendRepleLike, the LikeDialog.
     * It is set once in the constructor and never reassigned.
     */
    private Context context;

    /**
     * Only stores the context. Nothing is requested until one of the methods below is called while
     * a view is attached.
     */
    public DiscuzPresenter(Context context) {
        this.context = context;
    }

    /**
     * Sends comment_id for the stamp action. Only a status of 200 with non-null data reaches
     * getStampResult. Any other status is dropped, and errors get only the ProgressSubscriber's
     * own handling, because onError adds nothing to super.
     */
    @Override
    public void commentStamp(int id) {
        Map<String, String> params = new HashMap<>();
        params.put("comment_id", String.valueOf(id));
        // The timestamp is read once and used both for the token and for the time field, so the
        // two always agree within one request.
        String time = String.valueOf(ComUtil.getTimestamp());
        // The token is computed while the map holds only comment_id. Putting time or access_token
        // before this call would change what md5 is given.
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        // With no view attached, the map is still built but no request is sent and no callback
        // ever fires.
        if (getView() != null) {
            // Both compose steps come before subscribe, so the subscriber runs under the lifecycle
            // binding and the scheduler transformer.
            RetrofitClient.getApiService().getCommentStamps(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AskerStampBean>>(context, DialogHelper.getInstance(), false, true) {
                        // super.onNext is called before any view callback, so the
                        // ProgressSubscriber's own handling of the response comes first.
                        @Override
                        public void onNext(BaseResponse<AskerStampBean> value) {
                            super.onNext(value);
                            if (value.getStatus() == 200) {
                                // getView() is checked again because the view can detach while the
                                // request is in flight.
                                if (getView() != null && value.getData() != null) {
                                    getView().getStampResult(value.getData());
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

    //收藏帖子
    @Override
    public void upDateCollection(int postId, int postUserId) {
        // Like commentStamp, the view is called only on status 200 with non-null data.
        Map<String, String> params = new HashMap<>();
        // Both ids are sent as decimal strings, so 42 becomes "42". The presenter keeps no
        // collected state and only forwards the returned AskerCollectionBean to
        // getCollectionResult.
        params.put("post_id", String.valueOf(postId));
        params.put("post_user_id", String.valueOf(postUserId));
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        // This call has no retryWhen, unlike the list loaders further down, so a single failure
        // goes straight to onError.
        if (getView() != null) {
            RetrofitClient.getApiService().getUpCollections(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AskerCollectionBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<AskerCollectionBean> value) {
                            super.onNext(value);
                            if (value.getStatus() == 200) {
                                if (getView() != null && value.getData() != null) {
                                    getView().getCollectionResult(value.getData());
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

    //获取论坛数据
    @Override
    public void getDiscuz(int index, int cate, String keywords) {
        // keywords is put as given. A null keyword becomes a null map value, not an empty string,
        // unlike personalPostList, which substitutes "".
        Map<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(index));
        params.put("cate", String.valueOf(cate));
        params.put("keywords", keywords);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            // retryWhen hands each error to RetryWithDelay(3, 2), which decides whether to
            // resubscribe. The observable was built from this same params map, so time and
            // access_token are not refreshed between attempts. onError below runs only after
            // retrying stops.
            RetrofitClient.getApiService().getCommunityIndex(params)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<PostTotalDataBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<PostTotalDataBean> value) {
                            super.onNext(value);

                            // The response is logged before the status check, so it is logged
                            // whatever the status is.
                            LogUtils.e("xxxxxx" + value.toString());

                            // This endpoint counts status 1 as success, not 200 as commentStamp
                            // does. Any other status is dropped, with neither a view callback nor
                            // onError.
                            if (value.getStatus() == 1) {
                                if (getView() != null) {
                                    // The data is passed without a null check, so getDiscuzResult
                                    // must accept null.
                                    getView().getDiscuzResult(value.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failure that outlasts the retries reaches the view's general
                            // onError with the exception message, which may be null.
                            if (getView() != null) {
                                getView().onError(e.getMessage());
                            }
                        }

                    });
        }
    }

    /**
     * Calls getFollowedPosts with index and page, retrying like getDiscuz. Status 200 sends the
     * data to getNewdiscuzResult without a null check.
     */
    @Override
    public void getNewdiscuz(int index, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(index));
        params.put("page", String.valueOf(page));
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().getFollowedPosts(params)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<PostTotalNewBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<PostTotalNewBean> value) {
                            super.onNext(value);
                            // A status other than 200 is ignored here, whereas getNewdiscuzDynamic
                            // and getNewdiscuzRecommend report it through onError.
                            if (value.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getNewdiscuzResult(value.getData());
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

    /**
     * Has the same request shape as getNewdiscuz plus type, and is sent to getPostList with
     * retries.
     */
    @Override
    public void getNewdiscuzDynamic(int index, int page, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(index));
        params.put("page", String.valueOf(page));
        params.put("type", String.valueOf(type));
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().getPostList(params)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<PostTotalNewBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<PostTotalNewBean> value) {
                            super.onNext(value);
                            // Any status other than 200 goes to the view's onError with the server
                            // message. The view therefore sees server refusals and transport
                            // failures through one callback. For example, a response with status 1
                            // and msg "m" calls onError("m").
                            if (value.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getNewdiscuzDynamicResult(value.getData());
                                }
                            } else if (getView() != null) {
                                getView().onError(value.getMsg());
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

    /**
     * Handled like getNewdiscuzDynamic but sent to getRecommendedPosts, with results going to
     * getNewdiscuzRecommendResult and non-200 messages to onError.
     */
    @Override
    public void getNewdiscuzRecommend(int type, int index, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("index", String.valueOf(index));
        params.put("page", String.valueOf(page));
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().getRecommendedPosts(params)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<PostTotalNewBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<PostTotalNewBean> value) {
                            super.onNext(value);
                            if (value.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getNewdiscuzRecommendResult(value.getData());
                                }
                            } else if (getView() != null) {
                                getView().onError(value.getMsg());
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

    //获取话题顶部Item
    @Override
    public void getTalkTopBean(String coin_uuid) {

        // coin_uuid is the only request field and is put as given, even when null or empty.
        Map<String, String> params = new HashMap<>();
        params.put("coin_uuid", coin_uuid);

        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().getForumTop(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<TalkDetailsBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<TalkDetailsBean> value) {
                            super.onNext(value);
                            // Status 1 is success here. Another status produces no callback, while
                            // errors reach onError.
                            if (value.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getTalkTopBeanResult(value.getData());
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

    /**
     * The limit argument is sent under the key "page". For example, getAttentionProjectList(1, 20)
     * sends index=1 and page=20.
     */
    @Override
    public void getAttentionProjectList(int index, int limit) {
        Map<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(index));
        params.put("page", String.valueOf(limit));
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().getFollowedCoinList(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AttentionProjectListBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<AttentionProjectListBean> value) {
                            super.onNext(value);
                            if (value.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getAttentionProjectListResult(value.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors call getAttentionProjectListFaile instead of the general
                            // onError. A non-200 status calls neither callback.
                            super.onError(e);
                            if (getView() != null) {
                                getView().getAttentionProjectListFaile();
                            }
                        }
                    });
        }
    }

    //获取关注推荐
    @Override
    public void getAttentionProjectReconmend(int page) {
        // The page argument is sent under the key "index", and there is no separate page field.
        Map<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(page));
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().getRecommendedCoins(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AttentionProjReconmendBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<AttentionProjReconmendBean> value) {
                            super.onNext(value);
                            if (value.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getAttentionReconmendResult(value.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                // Errors go to getAttentionReconmendFaile. A non-200 status calls
                                // no callback.
                                getView().getAttentionReconmendFaile();
                            }
                        }
                    });
        }
    }

    //单个关注
    @Override
    public void getAttentionQuickOne(int id) {
        // Sends a single id. This method and getAttentionQuickAll both report to
        // getAttentionQuickResult, so the callback alone does not tell the view which one
        // answered.
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().followCoinQuickFirst(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AttentionQuickBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<AttentionQuickBean> value) {
                            super.onNext(value);
                            if (value.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getAttentionQuickResult(value.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors get only the ProgressSubscriber's handling, and the view is
                            // not told.
                            super.onError(e);

                        }
                    });
        }
    }

    //批量关注
    @Override
    public void getAttentionQuickAll(String ids) {
        // ids is sent exactly as the caller formatted it, with no splitting, joining or checking
        // here. As in getAttentionQuickOne, errors are not passed to the view.
        Map<String, String> params = new HashMap<>();
        params.put("ids", ids);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().followCoinQuick(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AttentionQuickBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<AttentionQuickBean> value) {
                            super.onNext(value);
                            if (value.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getAttentionQuickResult(value.getData());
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
     * Calls getProjectDisclosurePostsV3 with retries. On status 1 it reuses getDiscuzResult, the
     * same callback as getDiscuz, so a view receiving both cannot tell which request produced the
     * data.
     */
    @Override
    public void getTalkDiscuz(int index, int type, String coin_uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(index));
        params.put("type", String.valueOf(type));
        params.put("coin_uuid", coin_uuid);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().getProjectDisclosurePostsV3(params)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<PostTotalDataBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<PostTotalDataBean> value) {
                            super.onNext(value);
                            if (value.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getDiscuzResult(value.getData());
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
    public void personalPostList(String user_name, String user_uuid, int type, int index, int page) {
        Map<String, String> params = new HashMap<>();
        // A null or empty user_name or user_uuid is sent as "", so both keys are always present
        // and always signed. For example, (null, "u1", ...) sends user_name="" and user_uuid="u1".
        if (TextUtils.isEmpty(user_name))
            params.put("user_name", "");
        else
            params.put("user_name", user_name);
        if (TextUtils.isEmpty(user_uuid))
            params.put("user_uuid", "");
        else
            params.put("user_uuid", user_uuid);
        params.put("type", String.valueOf(type));
        params.put("index", String.valueOf(index));
        params.put("page", String.valueOf(page));
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().getPersonalPosts(params)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<PostTotalNewBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<PostTotalNewBean> value) {
                            super.onNext(value);
                            if (value.getStatus() == 200) {
                                if (getView() != null) {
                                    // Status 200 goes to getPersonalPostList, a callback that
                                    // collectionList also uses.
                                    getView().getPersonalPostList(value.getData());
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

    //我的收藏
    @Override
    public void collectionList(int index, int page) {
        // Calls getCollectionList with retries and, on status 200, delivers through
        // getPersonalPostList, sharing that callback with personalPostList.
        Map<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(index));
        params.put("page", String.valueOf(page));
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().getCollectionList(params)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<PostTotalNewBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<PostTotalNewBean> value) {
                            super.onNext(value);
                            if (value.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getPersonalPostList(value.getData());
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

    //话题帖子列表
    @Override
    public void projectPostList(String coin_uuid, int type, int index, int page) {
        // coin_uuid is put as given, with no empty-string substitution. The other three fields are
        // ints sent as decimal strings, and retries follow the same RetryWithDelay rule as the
        // other list loaders.
        Map<String, String> params = new HashMap<>();
        params.put("coin_uuid", coin_uuid);
        params.put("type", String.valueOf(type));
        params.put("index", String.valueOf(index));
        params.put("page", String.valueOf(page));
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().getProjectPosts(params)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<PostTotalNewBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<PostTotalNewBean> value) {
                            super.onNext(value);
                            if (value.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getProjectPostList(value.getData());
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

    /**
     * Sends only user_uuid. The response's is_my_follow tells the caller whether the user is now
     * followed.
     */
    @Override
    public void addFollow(String userUuid) {
        Map<String, String> params = new HashMap<>();
        params.put("user_uuid", userUuid);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().addUserFollow(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AttentionBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<AttentionBean> value) {
                            super.onNext(value);
                            // On status 1 the view gets the AttentionBean, and then a toast is
                            // chosen by is_my_follow: 1 shows the follow message and any other
                            // value shows the unfollow message. The toast appears even if the view
                            // has detached.
                            if (value.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getAddResult(value.getData());
                                }
                                // This requires non-null data whenever the status is 1.
                                if (value.getData().getIs_my_follow() == 1) {
                                    ToastUtil.initToast("关注成功");
                                } else {
                                    ToastUtil.initToast("取消关注成功");
                                }
                            } else {
                                // Any other status toasts the server message. Errors get only the
                                // ProgressSubscriber's handling.
                                ToastUtil.initToast(value.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    //帖子详情
    @Override
    public void getPostDetail(String postUuid, int index, int postType, int num) {
        Map<String, String> params = new HashMap<>();

        // The extra keys are sent only when both postType and num are non-zero. If either is 0, only
        // post_uuid and index are sent. For example, postType 2 with num 0 sends two keys.
        if (postType != 0 && num != 0) {
            params.put("post_uuid", postUuid);
            params.put("index", String.valueOf(index));
            params.put("post_type", String.valueOf(postType));
            params.put("num", String.valueOf(num));
        } else {
            params.put("post_uuid", postUuid);
            params.put("index", String.valueOf(index));
        }


        // Signing happens after the branch, so the token covers two or four fields depending on
        // which case was taken.
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);

        if (getView() != null) {
            // The subscriber's third constructor argument is true only when the attached view is a
            // PostDetailActivity. Every other call in this presenter passes false there.
            RetrofitClient.getApiService().getCommunityDetail(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<PostDetailBean>>(context, DialogHelper
                            .getInstance(), getView() instanceof PostDetailActivity, true) {
                        @Override
                        public void onNext(BaseResponse<PostDetailBean> value) {
                            super.onNext(value);
                            if (value.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getPostDetailResult(value.getData());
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

    //个人中心
    @Override
    public void getUserCenter(int index, int type, String userUuid, String userName) {
        // index and type are always sent, and user_uuid and user_name only when non-empty, so two
        // to four fields are signed. For example, (0, 1, "u1", null) signs index, type and
        // user_uuid.
        Map<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(index));
        params.put("type", String.valueOf(type));
        if (!TextUtils.isEmpty(userUuid)) {
            params.put("user_uuid", userUuid);
        }
        if (!TextUtils.isEmpty(userName)) {
            params.put("user_name", userName);
        }
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().getCommunityUserCenter(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<UserCenterBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<UserCenterBean> value) {
                            super.onNext(value);
                            // A status other than 1 toasts the server message. Errors are not
                            // passed to the view.
                            if (value.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getUserCenterResult(value.getData());
                                }
                            } else {
                                ToastUtil.initToast(value.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    //回复帖子
    @Override
    public void sendReply(String postUuid, String content, String c_uuid, int is_zhuanfa, int postType, String picUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("post_uuid", postUuid);
        params.put("content", content);
        // A null or empty c_uuid becomes "", so comment_uuid is always sent.
        params.put("comment_uuid", TextUtils.isEmpty(c_uuid)? "": c_uuid);
        params.put("is_zhuanfa", String.valueOf(is_zhuanfa));
        // A non-zero postType adds post_type and puts pic_url as given, even when picUrl is null
        // or empty.
        if (postType != 0) {
            params.put("post_type", String.valueOf(postType));
            params.put("pic_url", picUrl);
        }

        // pic_url is also put when picUrl is non-empty and longer than 10 characters, which
        // rewrites the same value. With postType 0, a 5-character picUrl sends no pic_url and a
        // 20-character one does. With postType 3 the key is always present.
        if (!TextUtils.isEmpty(picUrl) && picUrl.length() > 10) {
            params.put("pic_url", picUrl);
        }
        System.out.println("");
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().postCommunityComment(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<ReplyCommentBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<ReplyCommentBean> value) {
                            super.onNext(value);
                            // On status 1 only the comment_data part of the response reaches
                            // sendReplyResult.
                            if (value.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().sendReplyResult(value.getData().getComment_data());
                                }
                            }
                            // The message inside the data is toasted whenever data is non-null,
                            // whatever the status. This check is separate from the status branch
                            // above.
                            if (value.getData() != null) {
                                ToastUtil.initToast(value.getData().getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Like the other handlers, the view is called only while attached.
                            if (getView() != null) {
                                getView().onError(e.getMessage());
                            }
                        }
                    });
        }
    }

    //帖子点赞
    @Override
    public void sendLike(String postUuid) {
        // Sends post_uuid. The response's is_my_like tells whether the post is now liked.
        Map<String, String> params = new HashMap<>();
        params.put("post_uuid", postUuid);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().likeCommunity(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<SendLikeBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<SendLikeBean> value) {
                            super.onNext(value);
                            // With status 1 and an attached view, an is_my_like of 1 shows a
                            // LikeDialog built from the presenter's context before sendLikeResult
                            // runs. Any other is_my_like value shows no dialog.
                            if (value.getStatus() == 1) {
                                if (getView() != null) {
                                    if (value.getData().getIs_my_like() == 1) {
                                        new LikeDialog(DiscuzPresenter.this.context, R.style.my_dialog).show();
                                    }
                                    getView().sendLikeResult(value.getData());

                                }
                            } else {
                                // Other statuses toast the server message. Errors get only the
                                // ProgressSubscriber's handling.
                                ToastUtil.initToast(value.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    //评论点赞
    @Override
    public void sendRepleLike(String comment_uuid) {
        // Follows the same flow as sendLike, but calls likeComment with comment_uuid and reports
        // to sendRepleLikeResult. A status other than 1 is silent here, whereas sendLike toasts
        // it.
        Map<String, String> params = new HashMap<>();
        params.put("comment_uuid", comment_uuid);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().likeComment(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<SendLikeBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<SendLikeBean> value) {
                            super.onNext(value);
                            if (value.getStatus() == 1) {
                                if (getView() != null) {
                                    if (value.getData().getIs_my_like() == 1) {
                                        new LikeDialog(DiscuzPresenter.this.context, R.style.my_dialog).show();
                                    }
                                    getView().sendRepleLikeResult(value.getData());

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

    //发起话题
    @Override
    public void releaseContent(String type, String content, String title, String picUrl, String coin_uuid) {
        // type is a String here and is sent unchanged. pic_url is sent as "" when picUrl is null
        // or empty, so that key is always signed.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("content", content);
        params.put("title", title);
        if (TextUtils.isEmpty(picUrl)) {
            params.put("pic_url", "");
        } else {
            params.put("pic_url", picUrl);
        }
        System.out.println("coin_uuid============="+coin_uuid);
        // coin_uuid is put as given, with no empty-string substitution.
        params.put("coin_uuid", coin_uuid);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().addUserPost(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<String>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<String> value) {
                            super.onNext(value);
                            if (value.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().releaseContentResult(value.getData());

                                }
                            } else {
                                // A status other than 1 toasts the server message, but only while
                                // the view is attached. Status 1 passes the returned string to
                                // releaseContentResult.
                                if (getView() != null) {
                                    ToastUtil.initToast(value.getMsg());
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

    //上传图片
    @Override
    public void uploadPic(String upload) {
        // Unlike the map-based methods, this sends no time or access_token. The request carries
        // only the multipart part built below, and the path is not checked for existence here.
        File file = new File(upload);
        //1、创建RequestBody对象
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        //2.为requestBody对象设置name和filename
        //第一个参数为后台接收的字段，第二个为文件名
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
        // The part uses the form field "image", the file's own name and the image/jpg type,
        // whatever the file's real format. This is the only call in this presenter that passes
        // false as the subscriber's fourth argument.
        if (getView() != null) {
            RetrofitClient.getApiService().uploadImage(part)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<String>>(context, DialogHelper.getInstance(), false, false) {
                        @Override
                        public void onNext(BaseResponse<String> value) {
                            super.onNext(value);
                            // Status 1 passes the returned string to uploadPicResult. Other
                            // statuses toast the server message, and errors get only the
                            // ProgressSubscriber's handling.
                            if (value.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().uploadPicResult(value.getData());

                                }
                            } else {
                                ToastUtil.initToast(value.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    //获取新币
    @Override
    public void getNewUser(int type, String newbiesUuid) {
        // type is always sent, and newbies_uuid only when non-empty. For example, (2, "") signs
        // only type, while (2, "n1") signs both.
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        if (!TextUtils.isEmpty(newbiesUuid))
            params.put("newbies_uuid", newbiesUuid);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().getNewbiesList(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<NewUserBeanList>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<NewUserBeanList> value) {
                            super.onNext(value);
                            if (value.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getNewUserResult(value.getData());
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

    //删除帖子
    @Override
    public void deletePost(String postUuid, String userUuid) {
        // post_uuid and user_uuid are both put as given. The method needs no data back, only a
        // status.
        Map<String, String> params = new HashMap<>();
        params.put("post_uuid", postUuid);
        params.put("user_uuid", userUuid);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().deletePost(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse value) {
                            super.onNext(value);
                            // This endpoint counts status 0 as success, and the response is a raw
                            // BaseResponse, so no data is read. onDeletePostResult takes no
                            // arguments, and other statuses are silent.
                            if (value.getStatus() == 0) {
                                if (getView() != null) {
                                    getView().onDeletePostResult();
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

    //屏蔽帖子
    @Override
    public void ShieldPost(int postId) {
        // post_id is an int sent as a decimal string. Status 200 forwards the ShieldPostBean to
        // getShieldPostResult.
        Map<String, String> params = new HashMap<>();
        params.put("post_id", String.valueOf(postId));
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().shieldPost(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<ShieldPostBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<ShieldPostBean> value) {
                            super.onNext(value);
                            if (value.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getShieldPostResult(value.getData());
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

    //分答问题回复
    @Override
    public void answerFillIn(int id, String content, String picUrl) {
        // answer_id, content and pic_url are always put. Unlike in releaseContent, an empty or
        // null pic_url is not replaced with "".
        Map<String, String> params = new HashMap<>();
        params.put("answer_id", String.valueOf(id));
        params.put("content", content);
        params.put("pic_url", picUrl);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().fillInAnswer(params)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<HelpCheckAnswerFillin>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<HelpCheckAnswerFillin> value) {
                            super.onNext(value);
                            // Status 200 reaches answerFillInSuccess. Any other status is silent,
                            // while errors go to the view's onError.
                            if (value.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().answerFillInSuccess(value.getData());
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
}
