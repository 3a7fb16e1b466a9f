/*
 * Implements the message presenter by turning each request method into a signed network call and
 * routing a successful reply to the matching view callback. Every method follows the same
 * sequence: collect the request fields into a map, take a timestamp, and compute an access token
 * with ComUtil.md5 from the map and time. Only then are time and access_token added and the
 * request sent. The call is made only while a view is attached, is tied to the view's lifecycle,
 * and runs through the shared scheduler transformer. Results go to a ProgressSubscriber whose
 * onNext checks the response status before calling back into the view.
 */
package com.briratix.module_message.presenter;

import android.content.Context;

import com.briratix.module_message.R;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.PushListBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.message.InterActiveBean;
import com.lorlavio.lib_common.bean.message.MessageListBean;
import com.lorlavio.lib_common.bean.message.MessageTotalBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.dialog.LikeDialog;

import java.util.HashMap;
import java.util.Map;

public class MessagePresenter extends MessageDetailView.Presenter {
    /**
     * Context passed into each ProgressSubscriber and used to build the like dialog; it is kept
     * for the presenter's whole lifetime.
     */
    private Context context;

    public MessagePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getMessageHomeList() {
        Map<String, String> map = new HashMap<>();
        String time = String.valueOf(ComUtil.getTimestamp());

        // The token is computed while the map is still empty, before time and access_token are
        // added, so md5 receives no request fields, only the empty map plus the timestamp.
        String token = ComUtil.md5(map, time);

        map.put("time", time);
        map.put("access_token", token);

        // Requests are skipped entirely when no view is attached, since the lifecycle binding
        // needs the view and nothing would receive the result.
        if (getView() != null) {
            RetrofitClient.getApiService().getMessageIndex(map)
                    //Activity的生命周期
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<MessageTotalBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<MessageTotalBean> response) {
                            super.onNext(response);
                            // Only status 1 counts as success here; any other status is ignored
                            // with no callback or message. The view is checked again because it
                            // may have detached while the request ran.
                            if (response.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getMessageHomeListResult(response.getData());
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

    @Override
    public void getMessageList(int index, int type) {
        // A raw map is used so index and type can go in as Integer values next to the String time
        // and token added below.
        Map map = new HashMap<>();
        map.put("index", index);
        map.put("type", type);

        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);

        if (getView() != null) {
            RetrofitClient.getApiService().getMessageList(map)
                    //Activity的生命周期
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<MessageListBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<MessageListBean> response) {
                            super.onNext(response);

                            // Unlike the home list, a non-success status here shows the server's
                            // message as a toast instead of staying silent.
                            if (response.getStatus() == 1) {
                                getView().getMessageListResult(response.getData());
                            } else {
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
    public void sendLike(String uuid) {
        Map<String, String> map = new HashMap<>();
        map.put("post_uuid", uuid);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);

        if (getView() != null) {
            RetrofitClient.getApiService().likeCommunity(map)
                    //Activity的生命周期
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<SendLikeBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<SendLikeBean> response) {
                            super.onNext(response);

                            if (response.getStatus() == 1) {
                                // When the reply marks the post as liked by the current user
                                // (is_my_like equals 1), a LikeDialog is shown first. The view
                                // still receives the data whatever value the flag has.
                                if (response.getData().getIs_my_like() == 1) {
                                    new LikeDialog(context, R.style.my_dialog).show();
                                }
                                getView().sendLikeResult(response.getData());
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
    public void getPushList(int index) {

        Map<String, String> map = new HashMap<>();
        // Index is converted to a String here, so this map holds only Strings, unlike the raw-map
        // requests that store ints.
        map.put("index", index + "");
        String time = String.valueOf(ComUtil.getTimestamp());

        String token = ComUtil.md5(map, time);

        map.put("time", time);
        map.put("access_token", token);

        if (getView() != null) {
            RetrofitClient.getApiService().getPushInfo(map)
                    //Activity的生命周期
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<PushListBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<PushListBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                getView().onPushListSucceed(response.getData());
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
    public void personalInteraction(int index, int page) {
        // Index and page go in as Integer values, and the token is computed after both are in the
        // map, so md5 receives them along with the time.
        Map map = new HashMap<>();
        map.put("index", index);
        map.put("page", page);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);

        if (getView() != null) {
            RetrofitClient.getApiService().getPersonalInteraction(map)
                    //Activity的生命周期
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<InterActiveBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<InterActiveBean> response) {
                            super.onNext(response);
                            // This endpoint treats status 200 as success instead of 1. Every other
                            // status goes to getPersonalInteractionFaile, like a network error
                            // below, so an attached view hears back either way.
                            if (response.getStatus() == 200 && getView() != null) {
                                getView().getPersonalInteractionResult(response.getData());
                            }else if (getView() != null) {
                                getView().getPersonalInteractionFaile();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // After the base error handling, the view is told about the failure
                            // too, which no other request in this presenter does.
                            super.onError(e);
                            if (getView() != null) {
                                getView().getPersonalInteractionFaile();
                            }
                        }
                    });
        }
    }
}
