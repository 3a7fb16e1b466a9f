package com.lorlavio.lib_common.bean.quate;

/** One point of the global market value: the value (USD) at create_time; in a comparison, a project's market value (USD, CNY), share and rank. */
public class MarketValueBean {
    private String value;
    private String create_time;
    private String rmb_value;
    private String rate;
    private String rank;

    public String getValue() { return value; }
    public String getCreate_time() { return create_time; }
    public String getRmb_value() { return rmb_value; }
    public String getRate() { return rate; }
    public String getRank() { return rank; }
}
