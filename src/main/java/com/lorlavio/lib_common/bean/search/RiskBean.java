package com.lorlavio.lib_common.bean.search;

import java.util.List;

/** The risk lines of a person or project (older risk page). */
public class RiskBean {
    private int totalPage;
    private List<String> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<String> getList() {
        return list;
    }
}
