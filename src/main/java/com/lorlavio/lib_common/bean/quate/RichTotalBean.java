package com.lorlavio.lib_common.bean.quate;

import java.util.List;

/** One page of a coin's rich list, with the holding shares of its top groups (chouma). */
public class RichTotalBean {
    private int totalPage;
    private List<RichListbean> list;
    private List<ChouMaBean> chouma;

    public int getTotalPage() { return totalPage; }
    public List<RichListbean> getList() { return list; }
    public List<ChouMaBean> getChouma() { return chouma; }
}
