/*
 * Contract between the balance screen and its presenter. The abstract Presenter lists the requests
 * the screen can issue, and View lists the callbacks that carry each result back. Each request has
 * one success callback; the budget list also has a failure callback.
 */
package com.briratix.module_main.presenter;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.CurrencyMsgBean;
import com.lorlavio.lib_common.bean.helpcheck.BillDetailsBean;
import com.lorlavio.lib_common.bean.helpcheck.BudgetListBean;
import com.lorlavio.lib_common.bean.helpcheck.IsAuthorizeBean;
import com.lorlavio.lib_common.bean.helpcheck.UserBalanceBean;

public interface UserBalanceView {
    /**
     * Typed to this View, so getView() inside subclasses returns the callbacks declared below.
     */
    abstract class Presenter extends BasePresenter<UserBalanceView.View> {
        /**
         * 支付宝解绑
         */
        public abstract void userUnbindPay();

        /**
         * 提现
         */
        public abstract void alipayWithdraw();

        /**
         * 绑定授权
         */
        public abstract void bindAuthorize(String infoStr);
        /**
         * 是否授权
         */
        public abstract void isAuthorize();

        /**
         * 账单详情
         */
        public abstract void billDetails(int bill_id);
        /**
         * 用户余额
         */
        public abstract void userBalance(int type);

        /**
         * 预算列表
         */
        public abstract void budgetList(int type,int index,int page);
    }



    /**
     * Callbacks receive the data field of a status-200 response; the presenter does not call them
     * for other statuses.
     */
    interface View extends BaseViewImp {

        void getAlipayWithdrawResult(CurrencyMsgBean data);

        void getBindAuthorizeResult(CurrencyMsgBean data);

        void getIsAuthorizeResult(IsAuthorizeBean data);

        void getBillDetailsResult(BillDetailsBean data);  //账单详情

        void getUserBalanceResult(UserBalanceBean data);

        void getUserUnbindPayResult(CurrencyMsgBean data);

        void getBudgetListResult(BudgetListBean data);

        /**
         * Called with no payload when the budget-list request fails or returns a status other than
         * 200.
         */
        void getBudgetListFaile();
    }
}
