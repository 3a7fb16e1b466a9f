/*
 * Carries one boolean, set at construction and read through getIs_head, telling receivers whether
 * the change concerns the head image.
 */
package com.lorlavio.lib_common.bean.event;

/**
 * 更新UI
 */
public class FreshHeadAndNameBean {

    private boolean is_head;

    public FreshHeadAndNameBean(boolean is_head) {
        this.is_head = is_head;
    }

    public boolean getIs_head() {
        return is_head;
    }

    public void setIs_head(boolean is_head) {
        this.is_head = is_head;
    }
}
