/*
 * Implements the search presenter by sending signed form requests through the shared Retrofit API
 * service and passing each parsed response to a view callback. Every public method builds a string
 * map of its own parameters and signs it with ComUtil.md5 over that map and a timestamp. It then
 * adds time and access_token and posts the map only while a view is attached. Each request is tied
 * to the view through RxUtils.bindToLifecycle, switched by the shared scheduler transformer and
 * consumed by a ProgressSubscriber. Status 1 reaches the view, while other statuses and errors
 * lead to a toast, showEmpty or nothing, depending on the method.
 */
package com.briratix.module_search.helpcheck;

import android.content.Context;

import com.briratix.module_search.R;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.search.NewSearchPeople;
import com.lorlavio.lib_common.bean.search.NewSearchProjectBean;
import com.lorlavio.lib_common.bean.search.SearchAccountBean;
import com.lorlavio.lib_common.bean.search.SearchBean;
import com.lorlavio.lib_common.bean.search.SearchPeople;
import com.lorlavio.lib_common.bean.search.SearchProjectBean;
import com.lorlavio.lib_common.bean.search.SearchUserBean;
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
 * The only state is the Context, and getView() comes from BasePresenter. Each call builds its own
 * map and subscriber, so overlapping requests do not share data inside this class.
 */
public class SearchPresenterImpl extends SearchContract.SearchPresenter {

    /**
     * Passed to every ProgressSubscriber and, in likePost, to LikeDialog, so it must stay usable
     * for as long as requests can complete.
     */
    private Context context;

    public SearchPresenterImpl(Context context) {
        this.context = context;
    }

    /**
     * status travels as its decimal string, for example 1 becomes "1". The returned
     * AttentionCoinBean goes to showCoinAttention only when the response status is 1.
     */
    @Override
    public void postCoinAttention(String coin_uuid, int status) {
        Map<String, String> map = new HashMap<>();
        map.put("coin_uuid", coin_uuid);
        map.put("status", String.valueOf(status));
        // A single timestamp string is both signed and sent, so the time field matches the value
        // that went into the signature.
        String time = String.valueOf(ComUtil.getTimestamp());
        // The signature is computed before time and access_token are put into the map, so those
        // two entries are not among the ones md5 receives.
        String sign = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", sign);
        // With no attached view the method returns without sending anything.
        if (getView() != null) {
            RetrofitClient.getApiService().followCoin(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {
                        // The cast checks only the BaseResponse class, because its type argument
                        // is erased at runtime.
                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<AttentionCoinBean>) response);
                        }

                        // super.onNext runs first so that ProgressSubscriber's own handling
                        // happens before any view update.
                        public void handleResponse(BaseResponse<AttentionCoinBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                // The view is checked again because it may have detached while the
                                // request was in flight.
                                if (getView() != null) {
                                    getView().showCoinAttention(response.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Besides the base error handling, the exception message is shown as a
                            // toast.
                            super.onError(e);
                            ToastUtil.initToast(e.getMessage());
                        }
                    });


        }
    }

    /**
     * Only user_uuid is signed here, plus the timestamp passed to md5.
     */
    @Override
    public void followUser(String uuid) {
        Map<String, String> map = new HashMap<>();
        map.put("user_uuid", uuid);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().addUserFollow(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<AttentionBean>) response);
                        }

                        public void handleResponse(BaseResponse<AttentionBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().showAttention(response.getData());
                                }
                                // The toast depends only on is_my_follow in the returned data,
                                // where 1 selects the follow message and any other value the
                                // unfollow message. It is outside the view check, so it is shown
                                // even after the view detaches.
                                if (response.getData().getIs_my_follow() == 1) {
                                    ToastUtil.initToast("关注成功");
                                } else {
                                    ToastUtil.initToast("取消关注成功");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors get only the base ProgressSubscriber handling, with no toast
                            // or view change.
                            super.onError(e);
                        }
                    });

        }

    }


    /**
     * The combined search feeds showSearch. It is the only search method that also falls back to
     * showEmpty for a non-1 status, not only on errors.
     */
    @Override
    public void searchAll(int index, int type, String keywords) {
        Map<String, String> map = new HashMap<>();
        map.put("index", String.valueOf(index));
        map.put("type", String.valueOf(type));
        map.put("keywords", keywords);
        String time = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", sign);
        if (getView() != null) {
            RetrofitClient.getApiService().searchAll(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<SearchBean>) response);
                        }

                        public void handleResponse(BaseResponse<SearchBean> response) {
                            super.onNext(response);
                            // Status 1 is the success marker throughout this class. Anything else
                            // here both empties the view and toasts the server's message.
                            if (response.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().showSearch(response.getData());
                                }
                            } else {
                                if (getView() != null) {
                                    getView().showEmpty();
                                }
                                // The message toast is outside the view check, so it is shown even
                                // without an attached view.
                                ToastUtil.initToast(response.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network or parsing error leaves the list in its empty state
                            // instead of showing stale results.
                            super.onError(e);
                            if (getView() != null) {
                                getView().showEmpty();
                            }
                        }
                    });

        }
    }

    /**
     * Sends the same signed index, type and keywords form to the people search endpoint.
     */
    @Override
    public void searchPeople(int index, int type, String keywords) {
        Map<String, String> map = new HashMap<>();
        map.put("index", String.valueOf(index));
        map.put("type", String.valueOf(type));
        map.put("keywords", keywords);
        String time = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", sign);
        if (getView() != null) {
            RetrofitClient.getApiService().searchPeople(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<SearchPeople>) response);
                        }

                        public void handleResponse(BaseResponse<SearchPeople> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                if (getView() != null) {
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Request errors switch the view to its empty state.
                            super.onError(e);
                            if (getView() != null) {
                                getView().showEmpty();
                            }
                        }
                    });

        }
    }

    /**
     * Sends the signed index, type and keywords form to the projects endpoint.
     */
    @Override
    public void searchProject(int index, int type, String keywords) {
        Map<String, String> map = new HashMap<>();
        map.put("index", String.valueOf(index));
        map.put("type", String.valueOf(type));
        map.put("keywords", keywords);
        String time = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", sign);
        if (getView() != null) {
            RetrofitClient.getApiService().searchProjects(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<SearchProjectBean>) response);
                        }

                        public void handleResponse(BaseResponse<SearchProjectBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                if (getView() != null) {
                                }
                            } else {
                                // A non-1 status only toasts the server's message and leaves the
                                // view as it was.
                                ToastUtil.initToast(response.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors empty the view, unlike a non-1 status, which only toasts.
                            super.onError(e);
                            if (getView() != null) {
                                getView().showEmpty();
                            }
                        }
                    });

        }
    }

    /**
     * Results go to showUsers. A non-1 status causes no toast and no view change, and only errors
     * trigger showEmpty.
     */
    @Override
    public void searchUser(int index, int type, String keywords) {
        Map<String, String> map = new HashMap<>();
        map.put("index", String.valueOf(index));
        map.put("type", String.valueOf(type));
        map.put("keywords", keywords);
        String time = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", sign);
        if (getView() != null) {
            RetrofitClient.getApiService().searchUsers(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<SearchUserBean>) response);
                        }

                        public void handleResponse(BaseResponse<SearchUserBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().showUsers(response.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                getView().showEmpty();
                            }
                        }
                    });

        }
    }

    /**
     * Post results go to showPostTotal. A non-1 status toasts the server message, and errors empty
     * the view.
     */
    @Override
    public void searchPosts(int index, int type, String keywords) {
        Map<String, String> map = new HashMap<>();
        map.put("index", String.valueOf(index));
        map.put("type", String.valueOf(type));
        map.put("keywords", keywords);
        String time = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", sign);
        if (getView() != null) {
            RetrofitClient.getApiService().searchPosts(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<PostTotalDataBean>) response);
                        }

                        public void handleResponse(BaseResponse<PostTotalDataBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().showPostTotal(response.getData());
                                }
                            } else {
                                // No showEmpty here, so previously shown posts stay visible when
                                // the server rejects the request.
                                ToastUtil.initToast(response.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                getView().showEmpty();
                            }
                        }
                    });

        }
    }

    /**
     * Account results go to showAccounts. As in searchUser, only errors change the view when the
     * request does not succeed.
     */
    @Override
    public void searchAccount(int index, int type, String keywords) {
        Map<String, String> map = new HashMap<>();
        map.put("index", String.valueOf(index));
        map.put("type", String.valueOf(type));
        map.put("keywords", keywords);
        String time = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", sign);
        if (getView() != null) {
            RetrofitClient.getApiService().searchAccounts(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<SearchAccountBean>) response);
                        }

                        public void handleResponse(BaseResponse<SearchAccountBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().showAccounts(response.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                getView().showEmpty();
                            }
                        }
                    });

        }
    }

    /**
     * Toggles a like on one post. The server's reply decides whether the post ends up liked, and
     * that drives both the dialog and showLike.
     */
    @Override
    public void likePost(String postUuid) {
        Map<String, String> map = new HashMap<>();
        map.put("post_uuid", postUuid);
        String time = String.valueOf(ComUtil.getTimestamp());
        // Signed over post_uuid and the timestamp only, the same pattern as the other requests.
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().likeCommunity(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<SendLikeBean>) response);
                        }

                        public void handleResponse(BaseResponse<SendLikeBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                if (getView() != null) {
                                    // LikeDialog is shown only when is_my_like is 1, so an unlike
                                    // updates the view without a dialog. The dialog is created
                                    // before showLike runs.
                                    if (response.getData().getIs_my_like() == 1) {
                                        // The dialog is built from the presenter's stored Context
                                        // with the module's my_dialog style.
                                        new LikeDialog(context, R.style.my_dialog).show();
                                    }
                                    getView().showLike(response.getData());
                                }
                            } else {
                                // A non-1 status toasts the server's message and leaves the view
                                // as it was.
                                ToastUtil.initToast(response.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors get only the base ProgressSubscriber handling, so the view
                            // keeps its current like state.
                            super.onError(e);
                        }
                    });

        }
    }

    /**
     * Results go to showNewProjects. A non-1 status toasts the server's message, and errors call
     * showEmpty.
     */
    @Override
    public void searchNewProjects(int index, int type, String keywords) {
        Map<String, String> map = new HashMap<>();
        map.put("index", String.valueOf(index));
        map.put("type", String.valueOf(type));
        map.put("keywords", keywords);
        String time = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", sign);
        if (getView() != null) {
            RetrofitClient.getApiService().searchNewProjects(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<NewSearchProjectBean>) response);
                        }

                        public void handleResponse(BaseResponse<NewSearchProjectBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().showNewProjects(response.getData());
                                }

                            } else {
                                ToastUtil.initToast(response.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                getView().showEmpty();
                            }
                        }
                    });

        }
    }

    /**
     * Results go to showNewPeople. A non-1 status is silent, and only request errors empty the
     * view.
     */
    @Override
    public void searchNewPeople(int index, int type, String keywords) {
        Map<String, String> map = new HashMap<>();
        map.put("index", String.valueOf(index));
        map.put("type", String.valueOf(type));
        map.put("keywords", keywords);
        String time = String.valueOf(ComUtil.getTimestamp());
        String sign = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", sign);
        if (getView() != null) {
            RetrofitClient.getApiService().searchNewPeople(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<NewSearchPeople>) response);
                        }

                        public void handleResponse(BaseResponse<NewSearchPeople> response) {
                            super.onNext(response);
                            // Other status values fall through with no toast, unlike
                            // searchNewProjects, so the view keeps whatever it showed before.
                            if (response.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().showNewPeople(response.getData());
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                // As in every search method here, a failed request leaves the
                                // people list empty.
                                getView().showEmpty();
                            }
                        }
                    });

        }
    }


}
