package com.lorlavio.lib_common.bean.quate;

/** One row of a project's, investor's or exchange's base info. */
public class BaseInfoMoreBean {
    private String title;
    private String content;

    public String getTitle() { return title; }
    public String getContent() { return content; }
}
