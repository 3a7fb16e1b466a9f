/*
 * Ties a search presenter to the view that receives its results; Presenter is typed on View, so
 * its getView() exposes these callbacks.
 */
package com.briratix.module_quate.presenter.search;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.quate.ProjectSearchBean;

public interface SearchView {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void searchProject(String project_name,int page);
    }

    public interface View extends BaseViewImp {
        void searchProjectResult(ProjectSearchBean result);
        void onError();
    }
}
