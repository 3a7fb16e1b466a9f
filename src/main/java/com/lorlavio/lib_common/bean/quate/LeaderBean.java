/*
 * Describes one coin row that several quote lists share: its identity (id, coin_uuid, symbol,
 * names, picture), market value, USD and CNY prices, change range and a share rate. Most fields
 * have setters, so a row can be built or patched in code.
 */
package com.lorlavio.lib_common.bean.quate;

import java.io.Serializable;

/** One coin of a quote list (rank, gainers, market share, watch list); travels to the project page as "coin". */
public class LeaderBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java computes one from the class shape, and changing the
     * fields breaks reading older serialized copies. id is a boxed Long, so it can be null rather
     * than 0.
     */
    private Long id;
    private String coin_uuid;
    private String symbol;
    private String name;
    private String name_en;
    private String cover_pic;
    private String market_value;
    private String usd_market_value;
    private String now_us_price;
    private String now_rmb_price;
    private String increase_range;
    /**
     * usd_market_value, key and rate have getters but no setters, so a LeaderBean built by hand
     * leaves them null.
     */
    private String key;
    private String rate;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getCoin_uuid() { return coin_uuid; }
    public void setCoin_uuid(String coin_uuid) { this.coin_uuid = coin_uuid; }
    public String getSymbol() { return symbol; }
    public void setSymbol(String symbol) { this.symbol = symbol; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getName_en() { return name_en; }
    public void setName_en(String name_en) { this.name_en = name_en; }
    public String getCover_pic() { return cover_pic; }
    public void setCover_pic(String cover_pic) { this.cover_pic = cover_pic; }
    public String getMarket_value() { return market_value; }
    public void setMarket_value(String market_value) { this.market_value = market_value; }
    public String getUsd_market_value() { return usd_market_value; }
    public String getNow_us_price() { return now_us_price; }
    public void setNow_us_price(String now_us_price) { this.now_us_price = now_us_price; }
    public String getNow_rmb_price() { return now_rmb_price; }
    public void setNow_rmb_price(String now_rmb_price) { this.now_rmb_price = now_rmb_price; }
    public String getIncrease_range() { return increase_range; }
    public void setIncrease_range(String increase_range) { this.increase_range = increase_range; }
    public String getKey() { return key; }
    public String getRate() { return rate; }
}
