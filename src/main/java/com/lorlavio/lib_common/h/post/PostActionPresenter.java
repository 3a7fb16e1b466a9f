/*
 * Sends signed post-list, follow and like requests for a PostView and reports the results back to
 * it. Each public method builds a parameter map, adds a timestamp and a token that ComUtil.md5
 * derives from the map and that timestamp, then subscribes a ProgressSubscriber to the matching
 * RetrofitClient call through the RxUtils lifecycle and scheduler transformers. A request is only
 * sent while getView() is non-null, and every call into the view inside a callback is guarded by a
 * fresh null check, since the view can be gone by the time a response arrives. loadList picks both
 * its paging parameter and its endpoint from the key it is given.
 */
package com.lorlavio.lib_common.h.post;

import android.content.Context;

import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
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

/**
 * 帖子列表，关注 点赞
 */
public class PostActionPresenter extends PostContract.PostPresenterBase {
    /**
     * Held for the progress subscribers and for building the LikeDialog, so it must be a context
     * that can show dialogs.
     */
    private Context context;

    public PostActionPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void loadList(int index, String key, String value, String type) {
        // Raw Map, because the page or index goes in as an Integer while the other parameters are
        // Strings.
        Map params = new HashMap<>();
        // The two uuid keys page by index; every other key pages by page and also sends type. For
        // example, loadList(2, "ppid", "p1", "hot") builds {page=2, type=hot, ppid=p1}, while
        // loadList(2, "user_uuid", "u1", "hot") builds {index=2, user_uuid=u1} and drops the type.
        if ("user_uuid".equalsIgnoreCase(key) || "coin_uuid".equalsIgnoreCase(key)) {
            params.put("index", index);
        } else {
            params.put("page", index);
            params.put("type", type);
        }
        // The lookup key itself becomes a request parameter, so callers must pass one of the names
        // the server expects.
        params.put(key, value);
        String time = String.valueOf(ComUtil.getTimestamp());
        // The token is computed before time and access_token are put in, so at the time of the
        // call the map holds only the request parameters; time is passed separately and then added
        // afterwards so that it is sent together with the token.
        String token = ComUtil.md5(params, time);
        params.put("time", time);
        params.put("access_token", token);
        // The key chooses the endpoint: user_uuid uses getBossPosts, ppid uses getDetailsPosts and
        // coin_uuid uses getProjectDisclosurePostsV3. Any other key builds the parameters but
        // sends no request and produces no callback.
        if ("user_uuid".equalsIgnoreCase(key)) {
            if (getView() != null) {
                RetrofitClient.getApiService()
                        .getBossPosts(params)
                        .compose(RxUtils.bindToLifecycle(getView()))
                        .compose(RxUtils.getSchedulerTransformer())
                        .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {
                            @Override
                            public void onNext(Object baseResponse) {
                                // onNext receives an untyped object; casting it to BaseResponse
                                // and passing it to the typed handler treats the payload as
                                // PostTotalDataBean without any runtime check.
                                handleResponse((BaseResponse) baseResponse);
                            }

                            public void handleResponse(BaseResponse<PostTotalDataBean> response) {
                                super.onNext(response);
                                // Status 1 is treated as success and the data is handed to the
                                // view; any other status sends an empty message, which the view
                                // has to read as a failure.
                                if (response.getStatus() == 1) {
                                    if (getView() != null) {
                                        getView().showPostData(response.getData());
                                    }
                                } else {
                                    if (getView() != null) {
                                        getView().showMessage("");
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (getView() != null) {
                                    // Network and parsing errors reach the view as the throwable's
                                    // message, which may be null.
                                    getView().showMessage(e.getMessage());
                                }
                            }
                        });
            }
        } else if ("ppid".equalsIgnoreCase(key)) {
            if (getView() != null) {
                RetrofitClient.getApiService()
                        .getDetailsPosts(params)
                        .compose(RxUtils.bindToLifecycle(getView()))
                        .compose(RxUtils.getSchedulerTransformer())
                        .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {
                            @Override
                            public void onNext(Object baseResponse) {
                                handleResponse((BaseResponse) baseResponse);
                            }

                            public void handleResponse(BaseResponse<PostTotalDataBean> response) {
                                super.onNext(response);
                                if (response.getStatus() == 1) {
                                    if (getView() != null) {
                                        getView().showPostData(response.getData());
                                    }
                                } else {
                                    if (getView() != null) {
                                        getView().showMessage("");
                                    }
                                    // Only this ppid branch also toasts the server's message on a
                                    // non-success status; the user_uuid and coin_uuid branches
                                    // stay silent apart from the empty view message.
                                    ToastUtil.initToast(response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (getView() != null) {
                                    getView().showMessage(e.getMessage());
                                }
                            }
                        });
            }
        } else if ("coin_uuid".equalsIgnoreCase(key)) {
            if (getView() != null) {
                RetrofitClient.getApiService()
                        .getProjectDisclosurePostsV3(params)
                        .compose(RxUtils.bindToLifecycle(getView()))
                        .compose(RxUtils.getSchedulerTransformer())
                        .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {
                            @Override
                            public void onNext(Object baseResponse) {
                                handleResponse((BaseResponse) baseResponse);
                            }

                            public void handleResponse(BaseResponse<PostTotalDataBean> response) {
                                super.onNext(response);
                                if (response.getStatus() == 1) {
                                    if (getView() != null) {
                                        getView().showPostData(response.getData());
                                    }
                                } else {
                                    if (getView() != null) {
                                        getView().showMessage("");
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (getView() != null) {
                                    getView().showMessage(e.getMessage());
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void followUser(String uuid) {
        // The same request is used for following and unfollowing; which of the two happened is
        // read from the response rather than chosen here.
        Map<String, String> map = new HashMap<>();
        map.put("user_uuid", uuid);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService()
                    .addUserFollow(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(Object baseResponse) {
                            handleResponse((BaseResponse) baseResponse);
                        }

                        public void handleResponse(BaseResponse<AttentionBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().showAttention(response.getData());
                                }
                                // is_my_follow equal to 1 means the user now follows, and the
                                // toast reads as a successful follow; any other value reads as a
                                // successful unfollow. These toasts are shown even when the view
                                // has already been detached.
                                if (response.getData().getIs_my_follow() == 1) {
                                    ToastUtil.initToast("关注成功");
                                } else {
                                    ToastUtil.initToast("取消关注成功");
                                }

                            } else {
                                // A failed status only toasts the server message and does not
                                // notify the view.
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
    public void likePost(String postUuid) {
        // Signed exactly like followUser, with post_uuid as the only request parameter.
        Map<String, String> map = new HashMap<>();
        map.put("post_uuid", postUuid);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService()
                    .likeCommunity(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(Object baseResponse) {
                            handleResponse((BaseResponse) baseResponse);
                        }

                        public void handleResponse(BaseResponse<SendLikeBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                // The like dialog is shown only when the response says the post is
                                // now liked (is_my_like equal to 1), and it is shown before the
                                // view is told the result; it is built from the presenter's
                                // context rather than from the view.
                                if (response.getData().getIs_my_like() == 1) {
                                    new LikeDialog(PostActionPresenter.this.context, R.style.my_dialog).show();
                                }
                                if (getView() != null) {
                                    getView().showLikeResult(response.getData());
                                }

                            } else {
                                if (getView() != null) {
                                    // The view receives the literal text onError, not the server's
                                    // message, when the like request returns a non-success status.
                                    getView().showMessage("onError");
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
