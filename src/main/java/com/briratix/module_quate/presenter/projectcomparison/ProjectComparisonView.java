/*
 * Contract between the coin comparison screen and its presenter: one request method and two
 * callbacks, for the result and for a non-success status.
 */
package com.briratix.module_quate.presenter.projectcomparison;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.quate.ProjectComparisonBean;

public interface ProjectComparisonView {
    interface View extends BaseViewImp {
        void getProjectComparisonResult(ProjectComparisonBean data);
        /**
         * Takes no arguments, so the view is not told the status code or message.
         */
        void onError();

    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getProjectComparison(String coinUuids,String choseType,int cate);
    }
}
