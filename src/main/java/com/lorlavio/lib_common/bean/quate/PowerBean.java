/*
 * Pairs one CoinBean project with a list of ValueBean entries; PowerTotalBean collects these
 * objects in its data list.
 */
package com.lorlavio.lib_common.bean.quate;

import java.util.List;

public class PowerBean {
    private CoinBean project;
    private List<ValueBean> list;

    public List<ValueBean> getList() {
        return list;
    }

    public void setList(List<ValueBean> list) {
        this.list = list;
    }

    public CoinBean getProject() {
        return project;
    }

    public void setProject(CoinBean project) {
        this.project = project;
    }


}
