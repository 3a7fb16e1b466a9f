/*
 * Pairs a view callback interface with an abstract presenter bound to it through
 * BasePresenter<View2>. Presenter requests are answered through View2's result methods, and
 * onError reports failures.
 */
package com.briratix.module_ai.c;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.ai.AiExplainBean;
import com.lorlavio.lib_common.bean.ai.AiroboBean;
import com.lorlavio.lib_common.bean.ai.AiroboDetailBean;
import com.lorlavio.lib_common.bean.ai.RoboRemindBean;

public interface AiContract {
    interface View2 extends BaseViewImp {
        void getAiExplainResult(AiExplainBean result);
        void getAiroboListResult(AiroboBean result);
        void getRoboDetailResult(AiroboDetailBean result);
        void addRoboRemindResult(RoboRemindBean result);
        void onError();
    }

    abstract class Presenter extends BasePresenter<View2> {
        public abstract void loadRoboList(int index);
        public abstract void addRoboRemind(int categoryId);
        /**
         * index, categoryId, coinSymbol and term are sent as request parameters with those same
         * names.
         */
        public abstract void loadRoboDetail(int index,int categoryId,String coinSymbol,String term);
        public abstract void loadAiExplain();
    }
}
