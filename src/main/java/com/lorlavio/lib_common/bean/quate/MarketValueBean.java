package com.lorlavio.lib_common.bean.quate;

/** One point of the global market value: the value (USD) at create_time. */
public class MarketValueBean {
    private String value;
    private String create_time;

    public String getValue() { return value; }
    public String getCreate_time() { return create_time; }
}
