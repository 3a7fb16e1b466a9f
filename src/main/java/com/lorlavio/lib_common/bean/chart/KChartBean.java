/*
 * Overrides each getter of KLineEntity to return its own field, so the chart library reads this
 * bean's values, and the setters let parsed candle values be stored.
 */
package com.lorlavio.lib_common.bean.chart;

import com.icechao.klinelib.entity.KLineEntity;

/** One candle of the chart URL's getLine answer; date is the candle's start in milliseconds. */
public class KChartBean extends KLineEntity {
    /**
     * A boxed Long, so getDate returns null until set, and unboxing that into a long throws
     * NullPointerException.
     */
    private Long date;
    /**
     * float keeps about seven significant digits: near 65432 its step is 0.0078125, so 65432.1234
     * is stored as 65432.125.
     */
    private float openPrice;
    private float highPrice;
    private float lowPrice;
    private float closePrice;
    private float volume;

    @Override
    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    @Override
    public float getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(float openPrice) {
        this.openPrice = openPrice;
    }

    @Override
    public float getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(float highPrice) {
        this.highPrice = highPrice;
    }

    @Override
    public float getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(float lowPrice) {
        this.lowPrice = lowPrice;
    }

    @Override
    public float getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(float closePrice) {
        this.closePrice = closePrice;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
