/*
 * Carries no data; its type alone is the signal.
 */
package com.lorlavio.lib_common.bean.event;

public class ExitAccountBean {
    public ExitAccountBean() {
    }
}
