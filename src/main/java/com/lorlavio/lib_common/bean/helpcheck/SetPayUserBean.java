package com.lorlavio.lib_common.bean.helpcheck;

/** The Alipay order string for an order whose payer is set. */
public class SetPayUserBean {
    private String alipay;

    public String getAlipay() { return alipay; }
}
