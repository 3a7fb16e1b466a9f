package com.lorlavio.lib_common.bean.quate;

/** A market value (USD and CNY) with its share and rank, or one point of a market-value line. */
public class MarketValueBean {
    private String value;
    private String rmb_value;
    private String rate;
    private String rank;
    private String create_time;

    public String getValue() { return value; }
    public String getRmb_value() { return rmb_value; }
    public String getRate() { return rate; }
    public String getRank() { return rank; }
    public String getCreate_time() { return create_time; }
}
