package com.lorlavio.lib_common.bean;

/** The result string Alipay hands back for a payment, as JSON. */
public class AliPayResultBean {
    private AlipayFundTransAppPayResponseBean alipay_fund_trans_app_pay_response;

    public AlipayFundTransAppPayResponseBean getAlipay_fund_trans_app_pay_response() { return alipay_fund_trans_app_pay_response; }

    public static class AlipayFundTransAppPayResponseBean {
        private String order_id;

        public String getOrder_id() { return order_id; }
    }
}
