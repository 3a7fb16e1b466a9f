/*
 * A dataless marker whose class alone carries the meaning.
 */
package com.lorlavio.lib_common.bean.event;

public class FreshRankListBean {
    //刷新榜单
    public FreshRankListBean() {
    }
}
