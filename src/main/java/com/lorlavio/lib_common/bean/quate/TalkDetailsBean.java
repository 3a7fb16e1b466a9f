/*
 * Carries one detail record as fifteen private fields reached only through plain getters and
 * setters, with no validation, conversion or derived values. A setter call is the only way its
 * state changes, and each getter returns exactly what was stored. String fields stay null and int
 * fields stay 0 until set.
 */
package com.lorlavio.lib_common.bean.quate;

public class TalkDetailsBean {

    private int id;
    private String coin_uuid;
    private String symbol;
    private String name;
    private String name_en;
    private String cover_pic;
    /**
     * Market values are kept as strings, so sorting, comparing or summing them needs parsing
     * first; compared as text, "9" sorts after "10".
     */
    private String usd_market_value;
    private String market_value;
    /**
     * Both counters are plain ints with no range check; an unset value reads as 0, which callers
     * cannot tell apart from an explicit 0.
     */
    private int is_follow;
    private int person_num;
    /**
     * These are three fixed slots rather than a list: a record with fewer images leaves the later
     * slots null, and a fourth image has nowhere to go.
     */
    private String head_img0;
    private String head_img1;
    private String head_img2;
    /**
     * Like the market values, both prices are strings that are set and read independently; nothing
     * keeps them consistent with each other.
     */
    private String now_us_price;
    private String now_rmb_price;

    public String getNow_us_price() {
        return now_us_price;
    }

    public void setNow_us_price(String now_us_price) {
        this.now_us_price = now_us_price;
    }

    public String getNow_rmb_price() {
        return now_rmb_price;
    }

    public void setNow_rmb_price(String now_rmb_price) {
        this.now_rmb_price = now_rmb_price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCoin_uuid() {
        return coin_uuid;
    }

    public void setCoin_uuid(String coin_uuid) {
        this.coin_uuid = coin_uuid;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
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

    public String getUsd_market_value() {
        return usd_market_value;
    }

    public void setUsd_market_value(String usd_market_value) {
        this.usd_market_value = usd_market_value;
    }

    public String getMarket_value() {
        return market_value;
    }

    public void setMarket_value(String market_value) {
        this.market_value = market_value;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getPerson_num() {
        return person_num;
    }

    public void setPerson_num(int person_num) {
        this.person_num = person_num;
    }

    public String getHead_img0() {
        return head_img0;
    }

    public void setHead_img0(String head_img0) {
        this.head_img0 = head_img0;
    }

    public String getHead_img1() {
        return head_img1;
    }

    public void setHead_img1(String head_img1) {
        this.head_img1 = head_img1;
    }

    public String getHead_img2() {
        return head_img2;
    }

    public void setHead_img2(String head_img2) {
        this.head_img2 = head_img2;
    }
}
