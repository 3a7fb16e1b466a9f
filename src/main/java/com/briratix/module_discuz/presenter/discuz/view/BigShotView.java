/*
 * Pairs a Presenter with two requests, a paged recommendation list and following a user by id,
 * with a View that receives each result bean and has a message-less onError.
 */
package com.briratix.module_discuz.presenter.discuz.view;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.BigShotRecListBean;

public interface BigShotView {
    public abstract  class  Presenter extends BasePresenter<View> {

        public abstract void getBigShotRecList(int index,int page);
        public abstract void addFollow(String user_id);

    }
    public interface View extends BaseViewImp {

        void getBigShotRecListResult(BigShotRecListBean bigShotRecListBean);
        void getAddResult(AttentionBean attentionBean);

        void onError();
    }


}
