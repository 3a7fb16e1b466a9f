/*
 * Holds a message string and two int counters behind plain accessors with no checks; unset ints
 * read as 0 and the message reads as null.
 */
package com.lorlavio.lib_common.bean.search;

/**
 * 添加监控提示结果
 */
public class AddRemindBean {

    private String message;
    private int monitor;
    private int s_monitor_num;

    public int getS_monitor_num() {
        return s_monitor_num;
    }

    public void setS_monitor_num(int s_monitor_num) {
        this.s_monitor_num = s_monitor_num;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMonitor() {
        return monitor;
    }

    public void setMonitor(int monitor) {
        this.monitor = monitor;
    }
}
