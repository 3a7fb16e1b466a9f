// Stand-in for klinelib's KLineEntity (com.icechao.klinelib, not served): one candle as the chart reads it.
package com.icechao.klinelib.entity;

public abstract class KLineEntity {
    public abstract Long getDate();

    public abstract float getOpenPrice();

    public abstract float getHighPrice();

    public abstract float getLowPrice();

    public abstract float getClosePrice();

    public abstract float getVolume();
}
