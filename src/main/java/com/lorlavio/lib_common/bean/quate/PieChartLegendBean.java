package com.lorlavio.lib_common.bean.quate;

/** One legend row of a pie chart: name, share and swatch colour resource. */
public class PieChartLegendBean {
    private String name;
    private String rate;
    private int legendicon;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getRate() { return rate; }
    public void setRate(String rate) { this.rate = rate; }
    public int getLegendicon() { return legendicon; }
    public void setLegendicon(int legendicon) { this.legendicon = legendicon; }
}
