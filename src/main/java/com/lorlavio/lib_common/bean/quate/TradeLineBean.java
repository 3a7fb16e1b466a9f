/*
 * Wraps one list of ChainTradeBean under linedata; the getter returns the same list reference the
 * setter stored.
 */
package com.lorlavio.lib_common.bean.quate;

import java.util.List;

public class TradeLineBean {

    private List<ChainTradeBean> linedata;

    public List<ChainTradeBean> getLinedata() {
        return linedata;
    }

    public void setLinedata(List<ChainTradeBean> linedata) {
        this.linedata = linedata;
    }
}
