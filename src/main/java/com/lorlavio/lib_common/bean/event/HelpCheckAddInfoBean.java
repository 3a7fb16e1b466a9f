/*
 * An empty class whose type is the only information it carries.
 */
package com.lorlavio.lib_common.bean.event;

public class HelpCheckAddInfoBean {
    public HelpCheckAddInfoBean() {
    }
}
