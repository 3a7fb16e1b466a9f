package com.lorlavio.lib_common.bean.quate;

/** The coin of a hashrate series: its hashrate (value) and its share of the whole (rate). */
public class CoinBean {
    private String coin_uuid;
    private String symbol;
    private String icon;
    private String value;
    private String rate;

    public String getCoin_uuid() { return coin_uuid; }
    public String getSymbol() { return symbol; }
    public String getIcon() { return icon; }
    public String getValue() { return value; }
    public String getRate() { return rate; }
}
