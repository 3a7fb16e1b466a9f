package com.lorlavio.lib_common.bean.quate;

/** One point of a series: a value at a time. */
public class ValueBean {
    private String value;
    private String time;

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
