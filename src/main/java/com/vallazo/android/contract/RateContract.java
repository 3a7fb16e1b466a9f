/*
 * Pairs a view that receives a rate string or an error message with a presenter whose fetchRate
 * requests a rate from two integer arguments.
 */
package com.vallazo.android.contract;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;

public interface RateContract {

    interface View2 extends BaseViewImp {
        void onSuccess(String data);
        void onError(String message);
    }

    abstract class Presenter extends BasePresenter<View2> {
        public abstract void fetchRate(int upsAndDowns, int currency);
    }
}
