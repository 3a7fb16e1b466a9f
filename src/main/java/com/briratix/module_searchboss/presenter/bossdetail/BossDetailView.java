/*
 * Contract between the detail presenter and its screen: the presenter declares the one request,
 * and the view receives either the parsed BossDetailBean or an error message.
 */
package com.briratix.module_searchboss.presenter.bossdetail;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.search.BossDetailBean;

public interface BossDetailView {
    abstract class Presenter extends BasePresenter<BossDetailView.View> {
        public abstract void getDetailHead(String userUuid);
    }

    interface View extends BaseViewImp {
        void getDetailHeadResult(BossDetailBean detailHeadBean);
        void onError(String msg);
    }
}
