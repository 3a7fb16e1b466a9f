package com.lorlavio.lib_common.bean.quate;

/** One slice of a holdings distribution: its name and share (e.g. "12.5%"). */
public class ChouMaBean {
    private String name;
    private String value;

    public String getName() { return name; }
    public String getValue() { return value; }
}
