package com.lorlavio.lib_common.bean.monitor;

import java.util.List;

public class AddMonitorBean {

    /**
     * Int flag that defaults to 0 when never assigned.
     */
    private int monitor;

    public int getMonitor() {
        return monitor;
    }

    public void setMonitor(int monitor) {
        this.monitor = monitor;
    }

    /** The user's monitors (their symbols), a page at a time. */
    private int totalPage;
    private List<String> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<String> getList() {
        return list;
    }
}
