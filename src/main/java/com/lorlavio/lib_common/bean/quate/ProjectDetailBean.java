/*
 * Holds one project's detail record: a description, identifiers, names, a cover picture and market
 * figures. follow is its only int field; every other field is a String. It implements
 * Serializable, and because its fields are Strings and an int, Java object serialization can write
 * an instance directly.
 */
package com.lorlavio.lib_common.bean.quate;

import java.io.Serializable;

public class ProjectDetailBean implements Serializable {

    /**
     * Every String field is null until set, with no defaults applied, so readers must handle null
     * before formatting.
     */
    private String des;
    /**
     * This field shares its name with the coin_uuid fields of ChoumaTotalBean and CoreMemberBean.
     */
    private String coin_uuid;
    /**
     * name and name_en are independent strings; neither is filled from the other.
     */
    private String name;
    private String name_en;
    private String cover_pic;
    private String market_value;
    /**
     * Prices come in pairs, such as now_rmb_price with now_us_price. This class converts nothing,
     * so each currency must be supplied on its own.
     */
    private String now_rmb_price;
    private String now_us_price;
    private String increase_range;
    /**
     * day_max_price and day_min_price sit beside usd_day_max_price and usd_day_min_price further
     * down; the class does not check that a max is at least its min.
     */
    private String day_max_price;
    private String day_min_price;
    /**
     * exchange_num, exchange_times and turnover_rate are stored as text; parse them before doing
     * arithmetic.
     */
    private String exchange_num;
    private String exchange_times;
    private String turnover_rate;
    /**
     * market_rank is text, so sorting by it needs numeric parsing: as strings, "10" comes before
     * "9".
     */
    private String market_rank;
    private String symbol;
    /**
     * usd_turnover_day is the only turnover figure with a currency prefix, and it is separate from
     * turnover_rate.
     */
    private String usd_turnover_day;
    private String usd_day_min_price;
    private String usd_day_max_price;
    /**
     * follow is an int, the one field that is not a String; this class does not check its values.
     */
    private int follow;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getCoin_uuid() {
        return coin_uuid;
    }

    public void setCoin_uuid(String coin_uuid) {
        this.coin_uuid = coin_uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public void setCover_pic(String cover_pic) {
        this.cover_pic = cover_pic;
    }

    public String getMarket_value() {
        return market_value;
    }

    public void setMarket_value(String market_value) {
        this.market_value = market_value;
    }

    public String getNow_rmb_price() {
        return now_rmb_price;
    }

    public void setNow_rmb_price(String now_rmb_price) {
        this.now_rmb_price = now_rmb_price;
    }

    public String getNow_us_price() {
        return now_us_price;
    }

    public void setNow_us_price(String now_us_price) {
        this.now_us_price = now_us_price;
    }

    public String getIncrease_range() {
        return increase_range;
    }

    public void setIncrease_range(String increase_range) {
        this.increase_range = increase_range;
    }

    public String getDay_max_price() {
        return day_max_price;
    }

    public void setDay_max_price(String day_max_price) {
        this.day_max_price = day_max_price;
    }

    public String getDay_min_price() {
        return day_min_price;
    }

    public void setDay_min_price(String day_min_price) {
        this.day_min_price = day_min_price;
    }

    public String getExchange_num() {
        return exchange_num;
    }

    public void setExchange_num(String exchange_num) {
        this.exchange_num = exchange_num;
    }

    public String getExchange_times() {
        return exchange_times;
    }

    public void setExchange_times(String exchange_times) {
        this.exchange_times = exchange_times;
    }

    public String getTurnover_rate() {
        return turnover_rate;
    }

    public void setTurnover_rate(String turnover_rate) {
        this.turnover_rate = turnover_rate;
    }

    public String getMarket_rank() {
        return market_rank;
    }

    public void setMarket_rank(String market_rank) {
        this.market_rank = market_rank;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getUsd_turnover_day() {
        return usd_turnover_day;
    }

    public void setUsd_turnover_day(String usd_turnover_day) {
        this.usd_turnover_day = usd_turnover_day;
    }

    public String getUsd_day_min_price() {
        return usd_day_min_price;
    }

    public void setUsd_day_min_price(String usd_day_min_price) {
        this.usd_day_min_price = usd_day_min_price;
    }

    public String getUsd_day_max_price() {
        return usd_day_max_price;
    }

    public void setUsd_day_max_price(String usd_day_max_price) {
        this.usd_day_max_price = usd_day_max_price;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }
}
