package com.lorlavio.lib_common.bean.search;

import java.util.List;

/** The risk lines of a person or project (older risk page). */
public class RiskBean {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
