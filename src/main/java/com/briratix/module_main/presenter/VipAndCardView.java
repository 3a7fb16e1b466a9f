/*
 * Contract for the membership card screen. The abstract Presenter declares the list and coupon-use
 * requests, and View declares the callbacks that receive their decoded results.
 */
package com.briratix.module_main.presenter;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.membership.UseCouponBean;
import com.lorlavio.lib_common.bean.membership.VipAndCardBean;

public interface VipAndCardView {

    abstract class Presenter extends BasePresenter<VipAndCardView.View> {
        /**
         * 获取会员卡券列表
         */
        public abstract void getCardTicketList(int index,int page,int type);

        /**
         * 使用优惠券
         */
        public abstract void useCoupon(int user_coupon_id);
    }

    interface View extends BaseViewImp {

        /**
         * Receives the list only after a status 200 response.
         */
        void getCardTicketListResult(VipAndCardBean data);

        /**
         * Receives the result of a coupon redemption that returned status 200.
         */
        void getUseCouponResult(UseCouponBean data);

        void onError();

    }
}
