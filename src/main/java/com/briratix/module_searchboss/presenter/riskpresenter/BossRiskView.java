/*
 * Contract for the risk and membership screen: the presenter declares six requests, and the view
 * has callbacks for their outcomes. The two payment steps each have a success callback carrying
 * data and a failure callback with no arguments. addRisk and the two risk list requests report
 * failed requests through onError(String), while vipList has only its result callback.
 */
package com.briratix.module_searchboss.presenter.riskpresenter;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BossOtherRisk;
import com.lorlavio.lib_common.bean.BossSelfRiskBean;
import com.lorlavio.lib_common.bean.membership.MemberShipVipBean;
import com.lorlavio.lib_common.bean.membership.UserWxPayBean;
import com.lorlavio.lib_common.bean.membership.WxPayCallbackBean;
import com.lorlavio.lib_common.bean.search.AddRiskBean;

public interface BossRiskView {

    abstract class Presenter extends BasePresenter<BossRiskView.View> {

        public abstract void addRisk(int coin_id);

        public abstract void vipList(int type);

        public abstract void wxPay(String vipId, int couponId, double amount);

        public abstract void wxPayCallback(String orderNo);

        public abstract void getRiskList(int page, int type, String ppid);

        public abstract void getOtherRisk(int page, int type, String ppid);
    }

    interface View extends BaseViewImp {
        void getaddRiskResult(AddRiskBean addRiskResult);

        void getMemberShipVipDateResult(MemberShipVipBean memberShipVipBean);

        void getUserWxPaySuccess(UserWxPayBean userWxPaySuccess);

        /**
         * Called with no details both for a rejected status and for a failed request, so the view
         * cannot tell the two apart.
         */
        void getUserWxPayFaile();

        void getwxPayCallbackSuccess(WxPayCallbackBean wxPayCallbackBean);

        /**
         * Like getUserWxPayFaile, this is used both for a non-200 status and for a failed request.
         */
        void getwxPayCallbackFaile();

        void getRiskListResult(BossSelfRiskBean riskBean);

        void getOtherRiskResult(BossOtherRisk otherRisk);

        void onError(String msg);
    }
}
