/*
 * Declares the contract between the project screen and its presenter. View lists the callbacks
 * through which results and failures are reported, and Presenter lists the requests that produce
 * them. Presenter extends BasePresenter<View>, whose getView() ProjectPresenter uses to reach the
 * attached view.
 */
package com.briratix.module_quate.presenter;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.quate.ChainTradeLineBean;
import com.lorlavio.lib_common.bean.quate.ChainTradeListBean;
import com.lorlavio.lib_common.bean.quate.DisclosureBean;
import com.lorlavio.lib_common.bean.quate.ProjectDetailBean;
import com.lorlavio.lib_common.bean.quate.RichTotalBean;

public interface ProjectView {

    interface View extends BaseViewImp {

        void getProjectInfoResult(ProjectDetailBean data);

        void getFollowResult(AttentionCoinBean data);

        /**
         * Called with no data, and only when addCoinFollow receives status 40003.
         */
        void getFollowResultFull();

        void getRichListResult(RichTotalBean data);

        void getChainTradeListResult(ChainTradeListBean data);

        void getChainTradeResult(ChainTradeLineBean data);

        void getprojectDisclosureResult(DisclosureBean data);

        /**
         * Shared failure callback; which requests reach it, and for which kind of failure, differs
         * per request in ProjectPresenter.
         */
        void onError();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void getProjectInfo(String coin_uuid);

        public abstract void addCoinFollow(String coin_uuid, int status);

        public abstract void getChainTradeList(String coin_uuid, int cate, int index);

        public abstract void getChainTrade(String coin_uuid, int cate, String chose_type);

        public abstract void getRichList(int index, String coin_uuid);

        public abstract void getprojectDisclosure(String coin_uuid);
    }
}
