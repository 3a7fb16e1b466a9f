/*
 * Declares the contract between a membership screen and its presenter. The presenter exposes five
 * request methods, and the view exposes a success and a failure callback for each one, covering
 * the VIP and SVIP plan lists, WeChat payment creation, payment confirmation and the order list.
 */
package com.briratix.module_membership.mvp;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.membership.MemberShipSVipBean;
import com.lorlavio.lib_common.bean.membership.MemberShipVipBean;
import com.lorlavio.lib_common.bean.membership.PayOrderListBean;
import com.lorlavio.lib_common.bean.membership.UserWxPayBean;
import com.lorlavio.lib_common.bean.membership.WxPayCallbackBean;

public interface MembershipContract {

    interface MembershipView extends BaseViewImp {
        //会员vip列表
        void getMemberShipVipDateResult(MemberShipVipBean data);
        /**
         * Called instead of the result method when the VIP list request ends without a usable
         * result.
         */
        void getMemberShipVipDateFaile();

        //会员svip列表
        void getMemberShipSVipDateResult(MemberShipSVipBean data);

        //会员svip列表
        void getMemberShipSVipDateFaile();

        //微信支付
        void getUserWxPaySuccess(UserWxPayBean data);
        void getUserWxPayFaile();

        //微信成功回调
        void getwxPayCallbackSuccess(WxPayCallbackBean data);
        void getwxPayCallbackFaile();

        //获取订单列表
        void getPayOrderListSuccess(PayOrderListBean data);
        void getPayOrderListFaile();
    }

    /**
     * Each request is answered through the matching pair of MembershipView callbacks and never by
     * a return value, because every method here is void.
     */
    abstract  class Presenter extends BasePresenter<MembershipView> {
        public abstract void requestMemberShipVipDate(int type);

        public abstract void requestUserWxPay(int vip_id,int coupon_id,double amount);

        public abstract void requestPayOrderList(int index, int page, int pay_type);

        public abstract void requestWxPayCallback(String order_on);

        public abstract void requestMemberShipSVipDate(int type);

    }

}
