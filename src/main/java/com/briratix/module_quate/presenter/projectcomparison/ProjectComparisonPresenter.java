/*
 * Requests a comparison of several coins and hands the ProjectComparisonBean to a
 * ProjectComparisonView.View. It builds a String-valued map, signs it with a timestamp through
 * ComUtil.md5, appends "time" and "access_token", and subscribes only while a view is attached,
 * bound to that view's lifecycle. Status 1 delivers the data; any other status triggers the view's
 * onError.
 */
package com.briratix.module_quate.presenter.projectcomparison;

import android.content.Context;

import com.lorlavio.lib_common.base.BaseResponse;
import com.lorlavio.lib_common.bean.quate.ProjectComparisonBean;
import com.lorlavio.lib_common.http.RetrofitClient;
import com.lorlavio.lib_common.error.DialogHelper;
import com.lorlavio.lib_common.error.ProgressSubscriber;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.RxUtils;

import java.util.HashMap;
import java.util.Map;

public class ProjectComparisonPresenter extends ProjectComparisonView.Presenter{
   private Context context;
   public ProjectComparisonPresenter(Context context){
       this.context=context;
   }
    @Override
    public void getProjectComparison(String coinUuids, String choseType, int cate) {
        // Typed as String to String, so the int category is converted with String.valueOf before
        // it is signed.
        Map<String,String> map = new HashMap();
        map.put("coin_uuids",coinUuids);
        map.put("cate",String.valueOf(cate));
        map.put("chose_type",choseType);
        String timestamp = String.valueOf(ComUtil.getTimestamp());
        // The signature covers the three business parameters only; "time" and "access_token" are
        // put in after it is computed.
        String sign = ComUtil.md5(map,timestamp);
        map.put("time",timestamp);
        map.put("access_token",sign);
        // No request is made when no view is attached.
        if(getView() != null){
            RetrofitClient.getApiService().getProjectContrast(map)
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .compose(RxUtils.getSchedulerTransformer())
                    .subscribe(new ProgressSubscriber<BaseResponse<ProjectComparisonBean>>(context, DialogHelper.getInstance(),false,true) {
                        @Override
                        public void onNext(BaseResponse<ProjectComparisonBean> projectComparisonBeanBaseResponse) {
                            super.onNext(projectComparisonBeanBaseResponse);
                            if(projectComparisonBeanBaseResponse.getStatus()==1){
                                if(getView() != null) getView().getProjectComparisonResult(projectComparisonBeanBaseResponse.getData());
                            }else{
                                if(getView() != null) getView().onError();
                            }

                        }

                        @Override
                        public void onError(Throwable ex) {
                            // Network or parsing errors are handled only by the base subscriber
                            // and never reach the view's onError.
                            super.onError(ex);

                        }
                    });
        }
    }
}
