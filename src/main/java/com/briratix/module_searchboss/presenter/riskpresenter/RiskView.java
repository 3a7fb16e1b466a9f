/*
 * Contract for the risk list screen: the presenter offers two request forms, both answered through
 * getRiskListResult with a RiskBean, or through onError with the failure message.
 */
package com.briratix.module_searchboss.presenter.riskpresenter;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.search.RiskBean;

public interface RiskView {

    abstract class Presenter extends BasePresenter<RiskView.View> {

        public abstract void getRiskList(int page, int type, String id, int origin);

        public abstract void getRiskList2(int page, int type, String ppid);
    }

    interface View extends BaseViewImp {
        void getRiskListResult(RiskBean riskBean);

        void onError(String msg);
    }

}
