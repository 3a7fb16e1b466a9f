/*
 * Groups a top list of TradeLineBean and a center list of ChainTradeBean, the same two lists
 * ProjectComparisonBean carries beside its other sections.
 */
package com.lorlavio.lib_common.bean.quate;

import java.util.List;

public class ChainTradeLineBean {
    private List<TradeLineBean> top;
    private List<ChainTradeBean> center;

    public List<TradeLineBean> getTop() {
        return top;
    }

    public void setTop(List<TradeLineBean> top) {
        this.top = top;
    }

    public List<ChainTradeBean> getCenter() {
        return center;
    }

    public void setCenter(List<ChainTradeBean> center) {
        this.center = center;
    }
}
