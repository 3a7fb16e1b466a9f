/*
 * Pairs the market reminder screen's callbacks with the two requests MarketReminderPresenter
 * implements: a paged quotation fetch, and adding a reminder for a coin, where one special status
 * triggers showTipsDialog.
 */
package com.briratix.module_main.presenter;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.helpcheck.QuotationBean;
import com.lorlavio.lib_common.bean.search.AddRemindBean;

public interface MarketReminderView {

    interface View extends BaseViewImp {


        void getQuotationSucces(QuotationBean data);

        void getQuotationFaile(String msg);

        void getAddRemindResult(AddRemindBean data);

        void showTipsDialog();

    }


    abstract class Presenter extends BasePresenter<MarketReminderView.View> {



        public abstract void quotation(int index, int page);



        public abstract void addRemind(int coinId);


    }
}
