package com.lorlavio.lib_common.bean.monitor;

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
}
