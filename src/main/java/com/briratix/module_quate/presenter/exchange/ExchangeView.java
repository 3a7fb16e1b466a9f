/*
 * Contract for the exchange screen: one presenter request, getExchange, answered through
 * getExchangeResult on success or onError on a thrown error.
 */
package com.briratix.module_quate.presenter.exchange;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.quate.ExchangeTotalBean;

public interface ExchangeView {
    interface View extends BaseViewImp {
        void getExchangeResult(ExchangeTotalBean exchangeTotalBean);

        void onError();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getExchange(String coinUuid,int index,String pairTwo);
    }


}
