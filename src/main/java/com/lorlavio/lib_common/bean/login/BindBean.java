package com.lorlavio.lib_common.bean.login;

/**
 * One login method of the account (type mobile, email, weixin or weibo): bindStatus 1 when bound,
 * bindinfo the bound number or address.
 */
public class BindBean {
    private String type;
    private int bindStatus;
    private String bindinfo;

    public String getType() {
        return type;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public String getBindinfo() {
        return bindinfo;
    }
}
