/*
 * Holds no data; only its type tells the receiver what to do.
 */
package com.lorlavio.lib_common.bean.event;

public class FreshHelpCheckListBean {
    public FreshHelpCheckListBean() {
    }
}
