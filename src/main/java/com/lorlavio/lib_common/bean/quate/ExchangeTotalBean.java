package com.lorlavio.lib_common.bean.quate;

import java.util.List;

/** One page of a coin's exchange quotes for a quote currency, with the quote currencies it trades against. */
public class ExchangeTotalBean {
    private int totalPage;
    private List<String> pairList;
    private List<ExchangeBean> list;

    public int getTotalPage() { return totalPage; }
    public List<String> getPairList() { return pairList; }
    public List<ExchangeBean> getList() { return list; }
}
