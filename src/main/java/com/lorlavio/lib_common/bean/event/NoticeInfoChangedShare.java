/*
 * Carries a name, description and head image that the constructor sets once. They are final, with
 * getters only, so the instance is immutable. It holds the same fields as the other
 * NoticeInfoChange* classes but is its own type.
 */
package com.lorlavio.lib_common.bean.event;

/**
 * Posted when the user's name, description or head image changes.
 */
public class NoticeInfoChangedShare {
    private final String name;
    private final String des;
    private final String head_img;

    public NoticeInfoChangedShare(String name, String des, String head_img) {
        this.name = name;
        this.des = des;
        this.head_img = head_img;
    }

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }

    public String getHead_img() {
        return head_img;
    }
}
