package com.lorlavio.lib_common.bean;

/** The count of unread items on the watch-list tab. */
public class CommonNumBean {
    private int num;

    public int getNum() { return num; }
}
