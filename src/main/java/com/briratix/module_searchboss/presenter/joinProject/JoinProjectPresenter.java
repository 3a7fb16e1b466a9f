/*
 * Loads the project list for one user at a given index and passes it to a JoinProjectView.View.
 * getJoinProject puts index and user_uuid in a map, signs it with a timestamp through ComUtil.md5,
 * and sends it to getBossProjects through a ProgressSubscriber. Status 1 delivers the
 * JoinProjectBean to getJoinProjectResult, and a failed request passes its message to onError.
 */
package com.briratix.module_searchboss.presenter.joinProject;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.search.JoinProjectBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;

import java.util.HashMap;
import java.util.Map;

public class JoinProjectPresenter extends JoinProjectView.Presenter {
    private Context context;

    public JoinProjectPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getJoinProject(int index, String userUuid) {
        // A raw Map is used so the int index can sit beside String values as a boxed Integer;
        // index 2 is stored as Integer 2, not as "2".
        Map headParams = new HashMap<>();
        headParams.put("index", index);
        headParams.put("user_uuid", userUuid);
        String timeStamp = String.valueOf(ComUtil.getTimestamp());
        // Signed before time and access_token are added, so md5 receives a map holding only index
        // and user_uuid.
        String access_token = ComUtil.md5(headParams, timeStamp);
        headParams.put("time", timeStamp);
        headParams.put("access_token", access_token);
        // No view means no request; the view is checked again in the callbacks because it may be
        // gone when the response arrives.
        if (null != getView()) {
            RetrofitClient.getApiService().getBossProjects(headParams)
                    .compose(RxUtils.<BaseResponse<JoinProjectBean>>bindToLifecycle(getView()))
                    .compose(RxUtils.<BaseResponse<JoinProjectBean>>getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<JoinProjectBean>>(context, DialogHelper.getInstance(), false, true) {
                        @Override
                        public void onNext(BaseResponse<JoinProjectBean> baseResponse) {
                            super.onNext(baseResponse);
                            // A status other than 1 reaches neither callback of the view.
                            if (baseResponse.getStatus() == 1) {
                                if (null != getView()) {
                                    getView().getJoinProjectResult(baseResponse.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (null != getView()) {
                                getView().onError(e.getMessage());
                            }
                        }
                    });
        }
    }
}
