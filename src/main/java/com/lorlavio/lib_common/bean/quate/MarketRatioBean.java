/*
 * Holds a name together with market_value, increase_range and ratio, all of them Strings.
 */
package com.lorlavio.lib_common.bean.quate;

public class MarketRatioBean {

    private String name;
    private String market_value;
    private String increase_range;
    /**
     * ratio is text, so comparing two ratios needs parsing first; as text, "9.5" sorts after
     * "10.2".
     */
    private String ratio;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMarket_value() {
        return market_value;
    }

    public void setMarket_value(String market_value) {
        this.market_value = market_value;
    }

    public String getIncrease_range() {
        return increase_range;
    }

    public void setIncrease_range(String increase_range) {
        this.increase_range = increase_range;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }
}
