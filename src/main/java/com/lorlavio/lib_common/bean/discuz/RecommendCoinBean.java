/*
 * Carries a recommended project's id, symbol, name, two prices and its change for display. Every
 * field is a string with only a getter, so numbers arrive as text and any parsing is left to the
 * reader.
 */
package com.lorlavio.lib_common.bean.discuz;

/** A recommended project in the recommended feed. */
public class RecommendCoinBean {
    private String coin_uuid;
    private String symbol;
    private String name;
    private String now_us_price;
    private String now_rmb_price;
    private String increase_range;

    public String getCoin_uuid() {
        return coin_uuid;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getName() {
        return name;
    }

    public String getNow_us_price() {
        return now_us_price;
    }

    public String getNow_rmb_price() {
        return now_rmb_price;
    }

    public String getIncrease_range() {
        return increase_range;
    }
}
