package com.lorlavio.lib_common.bean.quate;

import java.util.List;

/** One page of the on-chain table, with the time of its data. */
public class ChainTradeListBean {
    private int totalPage;
    private String time;
    private List<ChainTradeItemBean> list;

    public int getTotalPage() { return totalPage; }
    public String getTime() { return time; }
    public List<ChainTradeItemBean> getList() { return list; }
}
