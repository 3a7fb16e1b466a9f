/*
 * Sends the search requests through RetrofitClient's API service and passes the results to the
 * attached SearchBossView.View. Each method fills a map with its fields and signs it with
 * ComUtil.md5 over that map and a timestamp. time and access_token are added only after the
 * signature is computed. Each call is bound to the view's lifecycle, run through the scheduler
 * transformer and observed by a ProgressSubscriber. A status of 1 hands the data to the view;
 * otherwise the message is shown as a toast.
 */
package com.briratix.module_searchboss.presenter;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.HotSearchBean;
import com.lorlavio.lib_common.bean.search.SearchBossTotalBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:search boss present 实现
 */
public class SearchBossPresenter extends SearchBossView.Presenter {

    /**
     * Given to every ProgressSubscriber this presenter creates.
     */
    private Context context;

    public SearchBossPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void searchBoss(int index, int type, String keywords) {
        // A raw Map so the int and String values can share it.
        Map map = new HashMap<>();
        map.put("index", index);
        map.put("type", type);
        map.put("keywords", keywords);
        String timestamp = String.valueOf(ComUtil.getTimestamp()); //时间戳
        // Computed before time and access_token are put in, so the map passed to md5 holds only
        // the request fields.
        String baseTextSign = ComUtil.md5(map, timestamp);
        map.put("time", timestamp); //获取时间戳
        map.put("access_token", baseTextSign); //签名
        // With no view attached, nothing is sent.
        if (getView() != null) {
            RetrofitClient.getApiService().searchBossResults(map)
                    .compose(RxUtils.bindToLifecycle(getView())) // 请求与View周期同步
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<SearchBossTotalBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<SearchBossTotalBean> searchBossTotalBeanBaseResponse) {
                            super.onNext(searchBossTotalBeanBaseResponse);
                            // Status 1 passes the data to the view; any other status shows the
                            // message and reports an error to the view.
                            if (searchBossTotalBeanBaseResponse.getStatus() == 1) {
                                // The view is checked again because it may have detached while the
                                // request was running.
                                if (getView() != null) {
                                    getView().searchBossResult(searchBossTotalBeanBaseResponse.getData());
                                }
                            } else {
                                ToastUtil.initToast(searchBossTotalBeanBaseResponse.getMsg());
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
    public void getSearchHistory() {
        // No request fields: md5 runs over an empty map, so only time and access_token are sent.
        Map<String, String> map = new HashMap<>();
        String timestamp = String.valueOf(ComUtil.getTimestamp()); //时间戳
        String baseTextSign = ComUtil.md5(map, timestamp);
        map.put("time", timestamp); //获取时间戳
        map.put("access_token", baseTextSign); //签名
        if (getView() != null) {
            RetrofitClient.getApiService().searchBossIndex(map)
                    .compose(RxUtils.bindToLifecycle(getView())) // 请求与View周期同步
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<String>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<String> searchHistoryBeans) {
                            super.onNext(searchHistoryBeans);
                            // Unlike the other two methods, a non-1 status here only shows the
                            // toast; the view's onError is not called.
                            if (searchHistoryBeans.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getSearchHistoryResult(searchHistoryBeans.getData());
                                }
                            } else {
                                ToastUtil.initToast(searchHistoryBeans.getMsg());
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
    public void getHotSearch(String pageIndex, String searchtype, String keywords, String size) {
        Map<String, String> map = new HashMap<>();
        String timestamp = String.valueOf(ComUtil.getTimestamp()); //时间戳
        map.put("index", pageIndex);
        map.put("type", searchtype);
        map.put("keywords", keywords);
        // The page size goes out under the "num" key, next to the page "index".
        map.put("num",size);
        String baseTextSign = ComUtil.md5(map, timestamp);
        map.put("time", timestamp); //获取时间戳
        map.put("access_token", baseTextSign); //签名
        if (getView() != null) {
            // The answer reaches the view through getHotSearchBean, or through onError on a non-1
            // status or a failure.
            RetrofitClient.getApiService().searchNewBossResults(map)
                    .compose(RxUtils.bindToLifecycle(getView())) // 请求与View周期同步
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<HotSearchBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<HotSearchBean> hotSearchBeans) {
                            super.onNext(hotSearchBeans);
                            if (hotSearchBeans.getStatus() == 1) {
                                if (getView() != null) {
                                    getView().getHotSearchBean(hotSearchBeans.getData());
                                }
                            } else {
                                ToastUtil.initToast(hotSearchBeans.getMsg());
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
}
