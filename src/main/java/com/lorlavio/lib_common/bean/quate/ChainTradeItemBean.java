package com.lorlavio.lib_common.bean.quate;

import java.util.List;

/** One dated row of the on-chain table: the indicators' values on that date. */
public class ChainTradeItemBean {
    private String date;
    private List<ChainTradeBean> list;

    public String getDate() { return date; }
    public List<ChainTradeBean> getList() { return list; }
}
