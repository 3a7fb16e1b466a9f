/*
 * Loads a coin's project page data from the API and reports each result to an attached
 * ProjectView.View. Every request method follows one sequence: it puts its arguments into a map,
 * derives access_token with ComUtil.md5 from that map and a fresh timestamp, and then adds time
 * and access_token. Only if a view is attached does it subscribe a ProgressSubscriber to the
 * RetrofitClient call, after binding it to the view's lifecycle and applying the RxUtils scheduler
 * transformer. A status of 1 hands the response data to the matching view callback, while other
 * statuses and transport failures are handled differently for each request. Every subscriber
 * shares the stored Context.
 */
package com.briratix.module_quate.presenter;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.quate.ChainTradeLineBean;
import com.lorlavio.lib_common.bean.quate.ChainTradeListBean;
import com.lorlavio.lib_common.bean.quate.DisclosureBean;
import com.lorlavio.lib_common.bean.quate.ProjectDetailBean;
import com.lorlavio.lib_common.bean.quate.RichTotalBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ProjectPresenter extends ProjectView.Presenter {

    /**
     * Context handed to each ProgressSubscriber this presenter creates; only the constructor sets
     * it.
     */
    private Context context;

    public ProjectPresenter(Context context) {
        this.context = context;
    }

    /**
     * Requests the project detail for coin_uuid. A status other than 1 calls the view's onError,
     * but a transport failure does not.
     */
    @Override
    public void getProjectInfo(String coin_uuid) {


        // A String-typed map is enough here because coin_uuid is the only argument, and time and
        // access_token are strings too.
        Map<String, String> maps = new HashMap<>();
        maps.put("coin_uuid", coin_uuid);

        // the signature is computed before the time and token entries are added
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(maps, time);

        maps.put("time", time);
        maps.put("access_token", access_token);
        // With no view attached the request is never sent and nothing is reported.
        if (getView() != null) {
            // The view's lifecycle binding is applied first and the scheduler transformer second.
            // The subscriber is built with the shared context and the DialogHelper singleton.
            RetrofitClient.getApiService().getProjectDetail(maps)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<ProjectDetailBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<ProjectDetailBean> resp) {
                            // Runs ProgressSubscriber's own onNext before any of the status
                            // handling below.
                            super.onNext(resp);

                            if (resp.getStatus() == 1) {
                                // The view is checked again because it may have been detached
                                // between sending the request and this response arriving.
                                if (getView() != null) {
                                    getView().getProjectInfoResult(resp.getData());
                                }
                            } else {
                                if (getView() != null) {
                                    getView().onError();
                                }
                            }


                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only the superclass handling runs, so the view gets no callback for
                            // this request's transport failures.
                            super.onError(e);

                        }
                    });
        }

    }

    /**
     * Sends a follow request for coin_uuid with the given status. Only a status of 1 or 40003
     * produces a view callback; any other non-success status is dropped without notifying the
     * view.
     */
    @Override
    public void addCoinFollow(String coin_uuid, int status) {
        // The map is a raw Map so the int status can sit beside the string values, and ComUtil.md5
        // receives the map with both kinds of value.
        Map maps = new HashMap<>();
        maps.put("coin_uuid", coin_uuid);
        maps.put("status", status);

        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(maps, time);

        maps.put("time", time);
        maps.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().followCoin(maps)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AttentionCoinBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<AttentionCoinBean> resp) {
                            super.onNext(resp);
                            if (resp.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getFollowResult(resp.getData());
                                }
                            } else {
                                // 40003: the follow list is full
                                if (resp.getStatus() == 40003) {
                                    if (getView() != null) {
                                        getView().getFollowResultFull();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // As in the chain-trade and rich-list requests, a transport failure
                            // here also reaches the view's onError.
                            if (getView() != null) {
                                getView().onError();
                            }
                        }
                    });
        }

    }

    /**
     * Fetches chain trades for coin_uuid, with cate and index passed through as request fields. A
     * non-success status shows the server's message as a toast and also calls the view's onError,
     * so the view sees onError whether the request was rejected or failed.
     */
    @Override
    public void getChainTradeList(String coin_uuid, int cate, int index) {

        // The map is a raw Map because cate and index are ints while coin_uuid, time and
        // access_token are strings.
        Map maps = new HashMap<>();
        maps.put("coin_uuid", coin_uuid);
        maps.put("cate", cate);
        maps.put("index", index);

        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(maps, time);

        maps.put("time", time);
        maps.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().getProjectChainExchangeList(maps)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<ChainTradeListBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<ChainTradeListBean> resp) {
                            super.onNext(resp);

                            if (resp.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getChainTradeListResult(resp.getData());
                                }
                            } else {
                                // The server's msg text is shown before the view is told about the
                                // error.
                                ToastUtil.initToast(resp.getMsg());
                                if (getView() != null) {
                                    getView().onError();
                                }

                            }


                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                getView().onError();
                            }
                        }
                    });
        }

    }

    /**
     * Fetches the chain trade line data for coin_uuid, cate and chose_type. Both a non-success
     * status and a transport failure end in the view's onError, with no toast.
     */
    @Override
    public void getChainTrade(String coin_uuid, int cate, String chose_type) {
        // The map is a raw Map so the int cate can be stored beside the string values.
        Map maps = new HashMap<>();
        maps.put("coin_uuid", coin_uuid);
        maps.put("cate", cate);
        maps.put("chose_type", chose_type);

        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(maps, time);

        maps.put("time", time);
        maps.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().getProjectChainExchange(maps)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<ChainTradeLineBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<ChainTradeLineBean> resp) {
                            super.onNext(resp);

                            if (resp.getStatus() == 1) {

                                if (getView() != null) {
                                    getView().getChainTradeResult(resp.getData());
                                }
                            } else {
                                if (getView() != null) {
                                    getView().onError();
                                }
                            }


                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                getView().onError();
                            }
                        }
                    });
        }

    }

    /**
     * Fetches the rich list for coin_uuid at index. Unlike most requests here, a non-success
     * status only shows the server's message, while a transport failure does call onError.
     */
    @Override
    public void getRichList(int index, String coin_uuid) {

        Map maps = new HashMap<>();
        maps.put("index", index);
        maps.put("coin_uuid", coin_uuid);


        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(maps, time);

        maps.put("time", time);
        maps.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().getProjectRichList(maps)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<RichTotalBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<RichTotalBean> resp) {
                            super.onNext(resp);


                            if (resp.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getRichListResult(resp.getData());
                                }
                            } else {
                                // The view is not notified here, so a screen waiting on
                                // getRichListResult or onError gets neither in this case.
                                ToastUtil.initToast(resp.getMsg());
                            }


                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                getView().onError();
                            }
                        }
                    });
        }

    }

    /**
     * Fetches the disclosure data for coin_uuid. The String-typed map works because every entry,
     * including the added time and access_token, is a string.
     */
    @Override
    public void getprojectDisclosure(String coin_uuid) {

        Map<String, String> maps = new HashMap<>();
        maps.put("coin_uuid", coin_uuid);

        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(maps, time);

        maps.put("time", time);
        maps.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().getProjectDisclosure(maps)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<DisclosureBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<DisclosureBean> resp) {
                            super.onNext(resp);


                            // A non-success status reaches the view's onError, as a failed request does.
                            if (resp.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getprojectDisclosureResult(resp.getData());
                                }
                            } else if (getView() != null) {
                                getView().onError();
                            }


                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                getView().onError();
                            }
                        }
                    });
        }
    }
}
