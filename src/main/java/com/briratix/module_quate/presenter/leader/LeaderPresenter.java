/*
 * Loads market ranking lists, gainer lists and the user's followed coins, and sends follow changes
 * for a LeaderView.View. Each method fills a parameter map, adds a timestamp and an access token
 * derived from the map's earlier entries and that timestamp, and subscribes through the view's
 * lifecycle binding and the RxUtils scheduler transformer. Every request is skipped when no view
 * is attached. A status of 1 means success and the data goes to a view result method; the methods
 * differ in what they do for other statuses and for thrown errors, as noted on each.
 */
package com.briratix.module_quate.presenter.leader;

import android.content.Context;
import android.util.ArrayMap;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.quate.QuateAttentionBean;
import com.lorlavio.lib_common.bean.quate.RankBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class LeaderPresenter extends LeaderView.Presenter {

    /**
     * Used only to construct each ProgressSubscriber.
     */
    private Context context;

    public LeaderPresenter(Context context) {
        this.context = context;
    }


    @Override
    public void getRankList(int index, int sortType, String filed, int source) {
        // The map is raw, so numeric arguments are stored as Integer values rather than strings,
        // unlike the string-only map in InvestmentPresenter; for example, index 3 is stored as the
        // Integer 3, while time is the String form of the timestamp.
        ArrayMap map = new ArrayMap<>();
        map.put("source", source);
        map.put("index", index);
        map.put("sort_type", sortType);
        map.put("sort_field", filed);
        // Both time and access_token are added after the token is computed, so the token covers
        // only source, index, sort_type and sort_field.
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().getMarketRankList(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<RankBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<RankBean> response) {
                            super.onNext(response);
                            // Any status other than 1 is reported through onError without a toast,
                            // the same hook a thrown error uses, so the view cannot tell the two
                            // cases apart.
                            if (response.getStatus() == 1) {
                                if (getView() != null && response != null) {

                                    getView().getRankListResult(response.getData());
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

    @Override
    public void getRiseList(int type) {
        // The type argument is sent under the key sort, and it is the only entry the token covers.
        Map map = new HashMap<>();
        map.put("sort", type);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().getMarketRiseList(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<RankBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<RankBean> response) {
                            super.onNext(response);
                            // Results share getRankListResult with getRankList, so the view
                            // handles both lists through one callback.
                            if (response.getStatus() == 1) {
                                if (getView() != null && response != null) {
                                    getView().getRankListResult(response.getData());
                                }
                            } else {
                                // A failed status shows the server message as a toast before
                                // calling onError.
                                ToastUtil.initToast(response.getMsg());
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

    @Override
    public void addCoinFollow(String coin_uuid, int status) {
        Map map = new HashMap<>();
        map.put("coin_uuid", coin_uuid);
        map.put("status", status);
        // The token covers coin_uuid and status, with status stored as an Integer.
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().followCoin(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<AttentionCoinBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<AttentionCoinBean> response) {
                            super.onNext(response);
                            // Status 1 passes the returned bean to getFollowResult and status
                            // 40003 calls getFollowResultFull; any other status is ignored, and a
                            // thrown error only runs the superclass handler.
                            if (response.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getFollowResult(response.getData());
                                }
                            } else if (response.getStatus() == 40003) {
                                if (getView() != null) {
                                    getView().getFollowResultFull();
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
    public void getAttentionList() {
        Map map = new HashMap<>();
        // The index is fixed at 1, so every call sends the same request parameters apart from the
        // time and token.
        map.put("index", 1);
        String time = String.valueOf(ComUtil.getTimestamp());
        String token = ComUtil.md5(map, time);
        map.put("time", time);
        map.put("access_token", token);
        if (getView() != null) {
            RetrofitClient.getApiService().followMarket(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<QuateAttentionBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<QuateAttentionBean> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getAttentionListResult(response.getData());
                                }
                            } else {
                                // A status other than 1 calls onError, but a thrown error only
                                // runs the superclass handler and never reaches the view.
                                if (getView() != null) {
                                    getView().onError();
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
