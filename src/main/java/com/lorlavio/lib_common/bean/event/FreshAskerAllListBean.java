/*
 * An empty marker: receivers act on its class, not on any contents.
 */
package com.lorlavio.lib_common.bean.event;

//刷新
public class FreshAskerAllListBean {
    public FreshAskerAllListBean() {
    }
}
