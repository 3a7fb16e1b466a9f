/*
 * Contract for the global market-value screen: the presenter asks for the value list, the ratio
 * data and follow changes, each answered through its own view callback. onError is called by the
 * presenter only when the value-list request throws.
 */
package com.briratix.module_quate.presenter.marketValue;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.quate.MarketRatioTotalBean;
import com.lorlavio.lib_common.bean.quate.MarketValueList;

public interface MarketValueView {

    abstract class Presenter extends BasePresenter<View> {

        public abstract void getGlobalMarketValue(int cate);
        public abstract void getGlobalMarketValueRatio(int cate);
        public abstract void addCoinFollow(String coin_uuid, int status);

    }

    interface View extends BaseViewImp {

        void getGlobalMarketValueResult(MarketValueList data);
        void getGlobalMarketValueRatioResult(MarketRatioTotalBean data);
        void getFollowResult(AttentionCoinBean data);
        void onError();

    }
}
