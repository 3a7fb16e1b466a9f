/*
 * Plain data holder for one coin record: a nullable Long id, a coin uuid, display names and a
 * picture reference, market figures kept as strings, an int rate and a des string. Its code only
 * stores values through the full constructor or setters, reads them back through getters, and
 * formats them in toString, with no checks or conversions anywhere.
 */
package com.lorlavio.lib_common.greendao.entity;

public class CoinBean2 {

    /**
     * A Long rather than a long, so a record without an id holds null instead of 0.
     */
    private Long id;
    private String coinUuid;

    private String name;
    private String symbol;
    private String nameEn;
    private String coverPic;
    /**
     * This and the other market figures below are kept as text exactly as supplied; nothing here
     * parses them, so the format and any arithmetic are left to callers.
     */
    private String marketValue;
    private String increaseRange;
    private String nowRmbPrice;
    private String nowUsPrice;
    /**
     * Primitive int, so it reads 0 when never set, unlike the String fields, which read null.
     */
    private int rate;
    private String des;

    /**
     * Copies every argument straight into the matching field, in declaration order, with no
     * validation; null strings are kept as null.
     */
    public CoinBean2(Long id, String coinUuid, String name, String symbol,
            String nameEn, String coverPic, String marketValue, String increaseRange,
            String nowRmbPrice, String nowUsPrice, int rate, String des) {
        this.id = id;
        this.coinUuid = coinUuid;
        this.name = name;
        this.symbol = symbol;
        this.nameEn = nameEn;
        this.coverPic = coverPic;
        this.marketValue = marketValue;
        this.increaseRange = increaseRange;
        this.nowRmbPrice = nowRmbPrice;
        this.nowUsPrice = nowUsPrice;
        this.rate = rate;
        this.des = des;
    }

    /**
     * Leaves every field at its default: null for id and the strings, 0 for rate.
     */
    public CoinBean2() {
    }


    public String getCoinUuid() {
        return coinUuid;
    }

    public void setCoinUuid(String coinUuid) {
        this.coinUuid = coinUuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public String getIncreaseRange() {
        return increaseRange;
    }

    public void setIncreaseRange(String increaseRange) {
        this.increaseRange = increaseRange;
    }

    public String getNowRmbPrice() {
        return nowRmbPrice;
    }

    public void setNowRmbPrice(String nowRmbPrice) {
        this.nowRmbPrice = nowRmbPrice;
    }

    public String getNowUsPrice() {
        return nowUsPrice;
    }

    public void setNowUsPrice(String nowUsPrice) {
        this.nowUsPrice = nowUsPrice;
    }

    public int getRate() {
        return rate;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getSymbol() {
        return symbol;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // The output is labelled CoinBean and uses snake_case keys such as coin_uuid and
        // now_rmb_price rather than the Java field names; null fields print as null inside the
        // quotes.
        return "CoinBean{" +
                "id=" + id +
                ", coin_uuid='" + coinUuid + '\'' +
                ", name='" + name + '\'' +
                ", symbol='" + symbol + '\'' +
                ", name_en='" + nameEn + '\'' +
                ", cover_pic='" + coverPic + '\'' +
                ", market_value='" + marketValue + '\'' +
                ", increase_range='" + increaseRange + '\'' +
                ", now_rmb_price='" + nowRmbPrice + '\'' +
                ", now_us_price='" + nowUsPrice + '\'' +
                ", rate=" + rate +
                ", des='" + des + '\'' +
                '}';
    }
}
