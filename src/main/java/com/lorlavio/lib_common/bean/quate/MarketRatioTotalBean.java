package com.lorlavio.lib_common.bean.quate;

import java.util.List;

/** The market-value share: the bars (histogram_data) and the coins with their share (list). */
public class MarketRatioTotalBean {
    private List<HistogramBean> histogram_data;
    private List<LeaderBean> list;

    public List<HistogramBean> getHistogram_data() { return histogram_data; }
    public List<LeaderBean> getList() { return list; }
}
