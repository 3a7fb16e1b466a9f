/*
 * Declares the single request that ShareLinkPresenter implements, with one callback for its
 * ShareLinkBean and onError for failures, whose message may be null.
 */
package com.briratix.module_discuz.presenter.discuz.view;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.discuz.ShareLinkBean;

public interface ShareLinkView {

    public  abstract  class Presenter extends BasePresenter<ShareLinkView.View>{

        public abstract void getShareLink();

    }

    public interface View extends BaseViewImp {
        void getShareLinkResult(ShareLinkBean shareLinkBean);

        void onError(String message);

    }

}
