/*
 * Loads newcomer lists in three forms for a DiscuzV3View. Each method builds a request map, signs
 * it with a timestamp through ComUtil.md5, calls one API service endpoint and passes the decoded
 * data to a matching view callback. Success here means response status 1, not the 200 checked by
 * DiscuzTalkPresenter and ShareLinkPresenter. Other statuses call no view method. All three
 * requests report failures through the single onError with the exception message, and none is sent
 * while no view is attached.
 */
package com.briratix.module_discuz.presenter.discuz.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.briratix.module_discuz.presenter.discuz.view.DiscuzV3View;
import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanList;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanListV3;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanV3All;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;

import java.util.HashMap;
import java.util.Map;

public class DiscuzV3Presenter extends DiscuzV3View.Presenter {
    /**
     * Given to each ProgressSubscriber created by the three request methods.
     */
    private Context context;

    public DiscuzV3Presenter(Context context){
        this.context =context;
    }
    /**
     * Calls getNewbiesList; on status 1 it passes the NewUserBeanList to getNewUserResult.
     */
    @Override
    public void getNewUser(int type,String newbies_uuid) {
        Map<String, String> param = new HashMap<>();
        param.put("type", String.valueOf(type));
        // TextUtils.isEmpty is true for both null and an empty string, so in either case the key
        // is left out of the request and out of the md5 input. Example: type 1 with a null uuid
        // sends only type=1, time and access_token.
        if(!TextUtils.isEmpty(newbies_uuid)){
            param.put("newbies_uuid", newbies_uuid);

        }
        String time = String.valueOf(ComUtil.getTimestamp());
        // Signing happens after the optional uuid is put in and before time and access_token are
        // added, so the token covers exactly the keys present at this point.
        String access_token = ComUtil.md5(param, time);
        param.put("time", time);
        param.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().getNewbiesList(param).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<NewUserBeanList>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<NewUserBeanList> baseResponse) {
                            super.onNext(baseResponse);
                            // For these endpoints 1 is success; a response carrying 200 would call
                            // nothing.
                            if(baseResponse.getStatus() ==1){
                                if(getView() !=null){
                                    getView().getNewUserResult(baseResponse.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                // e.getMessage() can be null when the exception carries no
                                // message.
                                getView().onError(e.getMessage());
                            }
                        }


                    });
        }
    }

    /**
     * Sends type unchanged, with num and index as decimal strings, to getNewbies. Results go to
     * getNewUserResultV3.
     */
    @Override
    public void getNewUserV3(String type, int num, int index) {
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        param.put("num", String.valueOf(num));
        // The index argument goes out under the key index, matching the parameter name in
        // DiscuzV3View.
        param.put("index", String.valueOf(index));
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(param, time);
        param.put("time", time);
        param.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().getNewbies(param).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<NewUserBeanListV3>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<NewUserBeanListV3> baseResponse) {
                            super.onNext(baseResponse);
                            if(baseResponse.getStatus() ==1){
                                if(getView() !=null){
                                    getView().getNewUserResultV3(baseResponse.getData());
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
     * Signs and sends only type, to getAllNewbies, and passes the whole result to
     * getNewUserResultV3All.
     */
    @Override
    public void getNewUserV3All(String type) {
        Map<String, String> param = new HashMap<>();
        // Unlike newbies_uuid in getNewUser, type is put without an emptiness check, so a null or
        // empty type still enters the map and the md5 input.
        param.put("type", type);
        String time = String.valueOf(ComUtil.getTimestamp());
        String access_token = ComUtil.md5(param, time);
        param.put("time", time);
        param.put("access_token", access_token);
        if (getView() != null) {
            RetrofitClient.getApiService().getAllNewbies(param).compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<NewUserBeanV3All>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<NewUserBeanV3All> baseResponse) {
                            super.onNext(baseResponse);
                            if(baseResponse.getStatus() ==1){
                                if(getView() !=null){
                                    getView().getNewUserResultV3All(baseResponse.getData());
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
