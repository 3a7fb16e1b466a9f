/*
 * Pairs the investment presenter's two request methods with the view callbacks that receive their
 * data, plus onError as the view's failure hook, which only getInvestment's error path calls.
 */
package com.briratix.module_quate.presenter.investment;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.quate.InvestmentBean;
import com.lorlavio.lib_common.bean.quate.TransactionPairBean;

public interface InvestmentView {

    abstract class Presenter extends BasePresenter<View> {

        public abstract void getInvestment(String ppid,String type,int page);
        public abstract void getPair(String ppid, String type, int page);

    }

    interface View extends BaseViewImp {

        void getInvestmentResult(InvestmentBean investmentBean);
        void getPairResult(TransactionPairBean pairBean);
        void onError();

    }
}
