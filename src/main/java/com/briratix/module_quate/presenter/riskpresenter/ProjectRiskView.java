/*
 * Contract for the risk and followed-project screens: six presenter requests and the view
 * callbacks that receive their results or failures. ProjectRiskPresenter calls these callbacks,
 * each only while a view is attached.
 */
package com.briratix.module_quate.presenter.riskpresenter;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.discuz.AttentionProjReconmendBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjectListBean;
import com.lorlavio.lib_common.bean.discuz.AttentionQuickBean;
import com.lorlavio.lib_common.bean.quate.RiskMonitorListBean;
import com.lorlavio.lib_common.bean.search.RiskBean;

public interface ProjectRiskView {
    interface View extends BaseViewImp {
        /**
         * Equals the code that manyAddRisk passes to getManyAddRiskResultFaile for a status-60001
         * response.
         */
        int FAILE_CODE_NO_PERMISSION=60001;
        void getRiskListResult(RiskBean data);
        void getRiskMonitorListResult(RiskMonitorListBean data);
        void getAttentionProjectListResult(AttentionProjectListBean bean);
        /**
         * Called only when the followed-list request throws, not on a non-200 status.
         */
        void getAttentionProjectListFaile();
        void getAttentionQuickResult(AttentionQuickBean bean);
        void getManyAddRiskResult(AttentionQuickBean beans);
        /**
         * Receives the server status; the presenter only ever passes 60001.
         */
        void getManyAddRiskResultFaile( int code);
        void getAttentionReconmendResult(AttentionProjReconmendBean beans);
        void getAttentionReconmendFaile();
        /**
         * Shared by getRiskList and getRiskMonitorList errors and receives the throwable's
         * message, which may be null.
         */
        void onError(String errMsg);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getRiskList(int type,String uuid);
        public abstract void getRiskMonitorList(int index,int page);
        public abstract void getAttentionProjectList(int index, int page);
        public abstract void getAttentionQuickAll(String ids);
        public abstract void manyAddRisk(String ids);
        public abstract void getAttentionProjectReconmend(int index);
    }
}
