/*
 * Contains nothing, so receivers respond only to its type.
 */
package com.lorlavio.lib_common.bean.event;

public class FreshRiskMonitorBean {
    //刷新
    public FreshRiskMonitorBean() {
    }
}
