package com.lorlavio.lib_common.bean.quate;

/** One bar of the market-value share chart: a coin and its share in percent. */
public class HistogramBean {
    private String symbol;
    private double rate;

    public String getSymbol() { return symbol; }
    public double getRate() { return rate; }
}
