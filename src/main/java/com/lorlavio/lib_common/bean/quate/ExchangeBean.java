/*
 * Holds one exchange entry: a name, a cover picture, a uuid, prices in two currencies and a price
 * change, all stored as strings.
 */
package com.lorlavio.lib_common.bean.quate;

public class ExchangeBean {

    private String exchange_name;
    /**
     * price_usd and price_cny are stored separately and nothing here converts one into the other,
     * so each must be set for it to be present.
     */
    private String price_usd;
    private String price_cny;
    /**
     * price_change is a String, so its sign and any percent format are whatever the source
     * provides; parse it before doing arithmetic.
     */
    private String price_change;
    private String cover_pic;
    private String uuid;

    public String getExchange_name() {
        return exchange_name;
    }

    public void setExchange_name(String exchange_name) {
        this.exchange_name = exchange_name;
    }

    public String getPrice_usd() {
        return price_usd;
    }

    public void setPrice_usd(String price_usd) {
        this.price_usd = price_usd;
    }

    public String getPrice_cny() {
        return price_cny;
    }

    public void setPrice_cny(String price_cny) {
        this.price_cny = price_cny;
    }

    public String getPrice_change() {
        return price_change;
    }

    public void setPrice_change(String price_change) {
        this.price_change = price_change;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public void setCover_pic(String cover_pic) {
        this.cover_pic = cover_pic;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
