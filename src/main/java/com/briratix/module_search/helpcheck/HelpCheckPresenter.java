/*
 * Each public method here makes one signed request and hands its result to the view. It builds a
 * parameter map, adds the current timestamp, and adds an access_token that ComUtil.md5 computes
 * from the parameters and that timestamp. It then calls one RetrofitClient API method, binds the
 * call to the view's lifecycle, sets its threads through RxUtils, and subscribes a
 * ProgressSubscriber. A response with the method's success status is passed to one view callback.
 * Failures go to a view callback, a toast, or only to the base subscriber. No request is sent
 * while getView() is null, and the view is checked again before each callback.
 */
package com.briratix.module_search.helpcheck;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.CurrencyMsgBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.helpcheck.AnswerAdoptBean;
import com.lorlavio.lib_common.bean.helpcheck.AnswerCommentBean;
import com.lorlavio.lib_common.bean.helpcheck.AnswerInfoBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckBuildBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailList;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailOfferList;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailTop;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckGetForm;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckMyInfo;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckNumbBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckOrderBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckPostBean;
import com.lorlavio.lib_common.bean.helpcheck.IsAuthorizeBean;
import com.lorlavio.lib_common.bean.helpcheck.LikeTypeBean;
import com.lorlavio.lib_common.bean.helpcheck.ReceiptConFirmBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RetryWithDelay;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 帮校验页面的Presenter
 */
public class HelpCheckPresenter extends HelpCheckContract.Presenter {

    /**
     * Context given to every ProgressSubscriber this presenter creates; only the constructor sets
     * it, and it is kept for the presenter's lifetime.
     */
    private Context context;

    public HelpCheckPresenter(Context context) {
        this.context = context;
    }

    /**
     * Sends infoStr to the authorize endpoint and passes status-200 data to
     * getBindAuthorizeResult. A thrown error only shows a toast of the exception message, so the
     * view is not told of the failure.
     */
    @Override
    public void loadPersonalAnswer(String infoStr) {
        Map<String, String> map = new HashMap<>();
        map.put("infoStr", infoStr);
        // The timestamp is read once and used both as the signing input and as the time field, so
        // the two always match within one request.
        String time = String.valueOf(ComUtil.getTimestamp());
        // The token is computed before time and access_token are put into the map, so it covers
        // infoStr plus the separate time argument; a parameter added after this line would be sent
        // without being part of the signature.
        String access_token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", access_token);

        // Without an attached view nothing is sent, and the caller gets no callback and no toast.
        if (getView() != null) {
            // bindToLifecycle ties the subscription to the view, and the scheduler transformer
            // then sets the threads for the request and its callbacks.
            RetrofitClient.getApiService().authorize(map).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {


                        @Override
                        public void onNext(Object response) {
                            // The cast is unchecked because Java erases generics. A response
                            // carrying some other data type gets past this line and fails only
                            // where getData() is used as HelpCheck data.
                            handleResponse((BaseResponse<CurrencyMsgBean>) response);
                        }

                        // Every response reaches the base subscriber first. Only status 200
                        // reaches the view; any other status is dropped here without a message.
                        public void handleResponse(BaseResponse<CurrencyMsgBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 200) {
                                // Checked again because the response arrives after an asynchronous
                                // round trip, and the view may have gone by then.
                                if (getView() != null) {
                                    getView().getBindAuthorizeResult(response.getData());
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Throwable.getMessage() can be null, and that null is passed to the
                            // toast unchanged.
                            ToastUtil.initToast(e.getMessage());
                        }


                    });
        }

    }

    /**
     * Asks the checkAuthorize endpoint with no request parameters and passes status-200 data to
     * getIsAuthorizeResult; errors only show a toast.
     */
    @Override
    public void loadMyInfo() {
        Map<String, String> map = new HashMap<>();
        String time = String.valueOf(ComUtil.getTimestamp());
        // The map is still empty here, so the signature's only varying input is the timestamp.
        String access_token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().checkAuthorize(map).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {


                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<IsAuthorizeBean>) response);
                        }

                        public void handleResponse(BaseResponse<IsAuthorizeBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getIsAuthorizeResult(response.getData());
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtil.initToast(e.getMessage());
                        }


                    });
        }

    }

    /**
     * Deletes an order by id. Status-200 data goes to getDeleteOrderResult, and a thrown error
     * goes to getDeleteOrderFaile with the exception message. A response with any other status
     * reaches neither callback.
     */
    @Override
    public void deleteOrder(final int orderId) {
        // A raw Map lets the int id sit as an Integer beside the String time and token entries,
        // and the same map goes to md5 and to the API.
        Map map = new HashMap<>();
        map.put("order_id", orderId);
        String time = String.valueOf(ComUtil.getTimestamp());
        // Example: for orderId 7 the map holds only order_id=7 when it is signed, then gains time
        // and access_token, so three entries are sent.
        String access_token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().deleteOrder(map).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {


                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<HelpCheckAnswerFillin>) response);
                        }

                        public void handleResponse(BaseResponse<HelpCheckAnswerFillin> response) {
                            super.onNext(response);
                            if (response.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getDeleteOrderResult(response.getData());
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                // The failure callback gets e.getMessage(), which is null for
                                // exceptions created without a message.
                                getView().getDeleteOrderFaile(e.getMessage());
                            }
                        }


                    });
        }

    }


    /**
     * Works like deleteOrder but calls the cancelOrder endpoint. It reports to
     * getCancelOrderResult on status 200 and to getCancelOrderFaile on a thrown error.
     */
    @Override
    public void cancelOrder(int orderId) {
        Map map = new HashMap<>();
        map.put("order_id", orderId);
        String time = String.valueOf(ComUtil.getTimestamp());
        // Signed over order_id alone, plus the timestamp argument.
        String access_token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().cancelOrder(map).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {


                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<HelpCheckAnswerFillin>) response);
                        }

                        public void handleResponse(BaseResponse<HelpCheckAnswerFillin> response) {
                            super.onNext(response);
                            if (response.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getCancelOrderResult(response.getData());
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                getView().getCancelOrderFaile(e.getMessage());
                            }

                        }


                    });
        }

    }


    /**
     * Loads one order's details for getPostOrderDetailResult. On failure the view's generic
     * onError runs, and the exception message is not passed on.
     */
    @Override
    public void loadOrderDetail(int orderId) {
        Map map = new HashMap<>();
        map.put("order_id", orderId);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().getOrderDetails(map).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {


                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<HelpCheckOrderBean>) response);
                        }

                        public void handleResponse(BaseResponse<HelpCheckOrderBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getPostOrderDetailResult(response.getData());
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
     * Creates an order from objectId, title and content and passes status-200 data to
     * getAddQueryOrderResult.
     */
    @Override
    public void addQueryOrder(int objectId, String title, String content) {


        Map map = new HashMap<>();
        map.put("object_id", objectId);
        map.put("title", title);
        map.put("content", content);
        String time = String.valueOf(ComUtil.getTimestamp());
        // All three caller values are in the map when it is signed. For example, id 3 with a title
        // and content is signed as three entries and sent as five.
        String access_token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().addQueryOrder(map).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {


                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<HelpCheckBuildBean>) response);
                        }

                        public void handleResponse(BaseResponse<HelpCheckBuildBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getAddQueryOrderResult(response.getData());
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
     * Submits the chosen problem ids and a free-text other problem for one order. problemIds is
     * sent as a single string, exactly as the caller built it.
     */
    @Override
    public void selectQuery(int orderId, String problemIds, String otherProblem) {
        Map map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("problem_ids", problemIds);
        map.put("other_problem", otherProblem);
        String time = String.valueOf(ComUtil.getTimestamp());
        // Signed over order_id, problem_ids and other_problem. A null otherProblem is still stored
        // under its key, because HashMap accepts null values.
        String access_token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().selectQuery(map).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {


                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<HelpCheckNumbBean>) response);
                        }

                        public void handleResponse(BaseResponse<HelpCheckNumbBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getSelectQueryResult(response.getData());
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
     * Fetches the problem details for one order for getProblemInfoResult; failures call the
     * generic onError.
     */
    @Override
    public void loadProblemInfo(int orderId) {
        Map map = new HashMap<>();
        map.put("order_id", orderId);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().getProblemInfo(map).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {


                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<HelpCheckDetailTop>) response);
                        }

                        public void handleResponse(BaseResponse<HelpCheckDetailTop> response) {
                            super.onNext(response);
                            if (response.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getProblemInfoResult(response.getData());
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
     * Paged query to the problemList endpoint.
     */
    @Override
    public void loadProblemList(int index, int page, int isPersonal, int type) {
        // The method passes index and page through without checking them, so the caller and the
        // server set the paging range.
        Map map = new HashMap<>();
        map.put("index", index);
        map.put("page", page);
        map.put("is_personal", isPersonal);//是否是自己的问题
        map.put("type", type);
        String time = String.valueOf(ComUtil.getTimestamp());
        // Signed over index, page, is_personal and type. For example, page 2 of type 1 is signed
        // as four entries and sent as six.
        String access_token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().getProblemList(map).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {


                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<HelpCheckDetailList>) response);
                        }

                        public void handleResponse(BaseResponse<HelpCheckDetailList> response) {
                            super.onNext(response);
                            if (response.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getProblemListResult(response.getData());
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
     * Publishes an order with the caller's payment, reward, duration and type choices. Status-200
     * data goes to getReleaseQueryResult, and a thrown error calls getReleaseQueryFaile, which
     * takes no message.
     */
    @Override
    public void postOrder(int orderId, int paymentType, double rewardQuota, int totalDay,int  disType, String listIdVal) {
        Map map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("payment_type" , paymentType);//支付方式
        // rewardQuota is stored as a boxed Double, while the other numeric fields are Integers.
        map.put("reward_quota" , rewardQuota);//选择悬赏额度
        map.put("total_day" , totalDay);//选择接单时长
        map.put("dis_type" , disType);//问题类型
        map.put("list_id_val", listIdVal);//所有选中的问题的id
        String time = String.valueOf(ComUtil.getTimestamp());
        // Six caller values are signed here, and the request then carries eight entries.
        String access_token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().releaseQuery(map).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {


                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<HelpCheckPostBean>) response);
                        }

                        public void handleResponse(BaseResponse<HelpCheckPostBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getReleaseQueryResult(response.getData());
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                getView().getReleaseQueryFaile();
                            }
                        }


                    });
        }
    }

    /**
     * Requests one page of answers for an order. Only orderId, index and page are put into the map
     * and signed.
     */
    @Override
    public void loadAnswerList(int orderId, int extra, int index, int page) {
        Map map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("index" , index);
        map.put("page" , page);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", access_token);

        if (getView() != null) {
            // retryWhen comes before the lifecycle and scheduler transformers, so RetryWithDelay
            // decides whether a failed request is subscribed again, and onError sees only the
            // error it finally passes on. No other method in this presenter retries.
            RetrofitClient.getApiService().getAnswerList(map)
                    .retryWhen(new RetryWithDelay(3, 2))
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {


                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<HelpCheckDetailOfferList>) response);
                        }

                        public void handleResponse(BaseResponse<HelpCheckDetailOfferList> response) {
                            super.onNext(response);
                            if (response.getStatus() == 200) {
                                if (getView() != null) {
                                    // A retried request that later succeeds still calls
                                    // getAnswerListResult only once, because only the final
                                    // successful response reaches onNext.
                                    getView().getAnswerListResult(response.getData());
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
     * Loads the statement form for an order. Unlike most handlers here, it reacts to a non-200
     * status: 404 sends the server's message to getStatementListFaile.
     */
    @Override
    public void loadStatementList(int orderId) {
        Map map = new HashMap<>();
        map.put("order_id" , orderId);//订单id
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().getStatementList(map).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {


                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<HelpCheckGetForm>) response);
                        }

                        public void handleResponse(BaseResponse<HelpCheckGetForm> response) {
                            super.onNext(response);
                            if (response.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getStatementListResult(response.getData());
                                }
                            } else if (response.getStatus() == 404) {
                                if (getView() != null) {
                                    // The 404 path reads the message from getData(), so it depends
                                    // on the server still sending a data object with that status.
                                    getView().getStatementListFaile(response.getData().getMessage());
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                // A thrown error uses the same failure callback, with the
                                // exception message in place of the server message.
                                getView().getStatementListFaile(e.getMessage());
                            }
                        }


                    });
        }
    }


    /**
     * Confirms receipt of the selected problems on an order. Status 200 calls
     * receiptConfirmSuccess; status 500 and thrown errors both call receiptConfirmFaile. Any other
     * status calls neither.
     */
    @Override
    public void confirmReceipt(int orderId, String problemIds) {
        Map map = new HashMap<>();
        map.put("order_id" , orderId);//订单id
        map.put("problem_ids" , problemIds);//选中的问题ids
        String time = String.valueOf(ComUtil.getTimestamp());
        // Signed over order_id and problem_ids. For example, order 9 with ids "1,4" is signed as
        // two entries and sent as four.
        String access_token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().confirmReceipt(map).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {


                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<ReceiptConFirmBean>) response);
                        }

                        public void handleResponse(BaseResponse<ReceiptConFirmBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().receiptConfirmSuccess(response.getData());
                                }
                            } else if (response.getStatus() == 500) {
                                if (getView() != null) {
                                    getView().receiptConfirmFaile();
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                getView().receiptConfirmFaile();
                            }
                        }


                    });
        }
    }

    /**
     * Loads one page of the user's own answers, filtered by type, for getPersonalAnswerResult;
     * failures call the generic onError.
     */
    @Override
    public void loadPersonalAnswerList(int type, int index, int page) {
        Map map = new HashMap<>();
        map.put("type", type);
        map.put("index", index);
        map.put("page", page);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().getPersonalAnswer(map).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {


                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<HelpCheckMyInfo>) response);
                        }

                        public void handleResponse(BaseResponse<HelpCheckMyInfo> response) {
                            super.onNext(response);
                            if (response.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getPersonalAnswerResult(response.getData());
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
     * Sends a like action of the given type on one answer and passes status-200 data to
     * getLikeTypeResult.
     */
    @Override
    public void loadLikeType(int answerId, int type) {
        Map map = new HashMap<>();
        map.put("answer_id", answerId);
        map.put("type", type);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().getLikeType(map).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {


                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<LikeTypeBean>) response);
                        }

                        public void handleResponse(BaseResponse<LikeTypeBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getLikeTypeResult(response.getData());
                                }
                            }

                        }

                        // Errors stop at the base subscriber, and the view gets no failure
                        // callback.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }


                    });
        }
    }

    /**
     * Loads one page of comments on an answer. Status-200 data goes to getAnswerCommentSucces, and
     * thrown errors pass the exception message to getAnswerCommentFaile.
     */
    @Override
    public void loadAnswerComments(int answerId, int index, int page) {
        Map map = new HashMap<>();
        map.put("answer_id", answerId);
        map.put("index", index);
        map.put("page", page);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().getAnswerComments(map).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {


                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<AnswerCommentBean>) response);
                        }

                        public void handleResponse(BaseResponse<AnswerCommentBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getAnswerCommentSucces(response.getData());
                                }
                            }


                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                getView().getAnswerCommentFaile(e.getMessage());
                            }

                        }


                    });
        }
    }


    /**
     * Adopts an answer. The view is called only on status 200; other statuses toast the server's
     * msg, and thrown errors toast the exception message.
     */
    @Override
    public void adoptAnswer(int answerId) {
        Map map = new HashMap<>();
        map.put("answer_id", answerId);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().adoptAnswer(map).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {


                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<AnswerAdoptBean>) response);
                        }

                        public void handleResponse(BaseResponse<AnswerAdoptBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getAnswerAdoptSucces(response.getData());
                                }
                            } else {
                                // Any non-200 status is shown to the user through the server's own
                                // msg text.
                                ToastUtil.initToast(response.getMsg());
                            }


                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtil.initToast(e.getMessage());

                        }


                    });
        }
    }

    /**
     * Posts content and pic_url under answerId. The reply comes back typed as a single
     * AnswerCommentBean.ListBean, the element type of the comment list, and goes to
     * getPublishAnswerSucces.
     */
    @Override
    public void publishAnswer(int answerId, String content, String picUrl) {
        Map map = new HashMap<>();
        map.put("answer_id", answerId);
        map.put("content", content);
        map.put("pic_url", picUrl);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().publishAnswer(map).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {


                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<AnswerCommentBean.ListBean>) response);
                        }

                        public void handleResponse(BaseResponse<AnswerCommentBean.ListBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getPublishAnswerSucces(response.getData());
                                }
                            }


                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures go no further than the base subscriber.
                            super.onError(e);
                        }


                    });
        }
    }


    /**
     * Sends answer_id to the answerInfo endpoint; the result goes to getAnswerInfoSucces.
     */
    @Override
    public void loadAnswerInfo(int answerId) {
        Map map = new HashMap<>();
        map.put("answer_id", answerId);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", access_token);

        if (getView() != null) {
            RetrofitClient.getApiService().getAnswerInfo(map).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber(context, DialogHelper.getInstance(), false, true) {


                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<AnswerInfoBean>) response);
                        }

                        public void handleResponse(BaseResponse<AnswerInfoBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 200) {
                                if (getView() != null) {
                                    getView().getAnswerInfoSucces(response.getData());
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


    /**
     * Sends a user's uuid to addUserFollow. The reply's is_my_follow field tells whether the user
     * is now followed or not, and that decides which toast appears.
     */
    @Override
    public void followUser(String userUuid) {
        Map<String, String> map = new HashMap<>();
        map.put("user_uuid", userUuid);
        String timestamp = String.valueOf(ComUtil.getTimestamp());
        // Signed over user_uuid alone plus the timestamp; this map is typed Map<String, String>
        // because every value is a string.
        String token = ComUtil.md5(map, timestamp);
        map.put("time", timestamp);
        map.put("access_token", token);
        // An early return replaces the if-wrapper used elsewhere and has the same effect: with no
        // view, no request is sent.
        if (getView() == null) {
            return;
        }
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
                        // Success here is status 1, where the other handlers test for 200.
                        if (response.getStatus() == 1) {
                            if (getView() != null) {
                                // The view callback runs only while the view is attached, but the
                                // toasts below run either way.
                                getView().getAddResult(response.getData());
                            }
                            // An is_my_follow of 1 shows the follow-success toast, and any other
                            // value, such as 0, shows the unfollow-success toast. Both read
                            // getData(), so a status-1 reply needs a data object.
                            if (response.getData().getIs_my_follow()==1){
                                ToastUtil.initToast("关注成功");
                            }else{
                                ToastUtil.initToast("取消关注成功");
                            }
                        } else {
                            // Any status other than 1 toasts the server's msg.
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
