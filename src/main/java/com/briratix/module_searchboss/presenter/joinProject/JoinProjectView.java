/*
 * Contract between the join-project presenter and its screen: one request keyed by index and user
 * uuid, answered through either getJoinProjectResult or onError with a message.
 */
package com.briratix.module_searchboss.presenter.joinProject;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.search.JoinProjectBean;

public interface JoinProjectView {

    abstract class Presenter extends BasePresenter<JoinProjectView.View> {
        public abstract void getJoinProject(int index, String userUuid);
    }

    interface View extends BaseViewImp {
        void getJoinProjectResult(JoinProjectBean joinBean);

        void onError(String msg);
    }

}
