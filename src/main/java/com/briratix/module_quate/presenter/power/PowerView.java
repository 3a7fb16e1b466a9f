/*
 * Pairs the view callbacks that receive power-list and follow results with the abstract presenter
 * whose two requests produce them; PowerPresenter supplies the implementation.
 */
package com.briratix.module_quate.presenter.power;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.quate.PowerBean;

import java.util.List;

public interface PowerView {
    interface View extends BaseViewImp{
        /**
         * Called only for a status-1 response, with the response's data list as returned.
         */
        void getPoweResult(List<PowerBean> data);
        void getFollowResult(AttentionCoinBean data);
    }
    abstract class Presenter extends BasePresenter<View>{
        public abstract void getPower(int cate);
        public abstract void addCoinFollow(String coinUuid,int status);
    }
}
