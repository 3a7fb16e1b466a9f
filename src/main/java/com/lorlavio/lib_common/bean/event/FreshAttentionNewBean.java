/*
 * Holds nothing; receiving an instance is itself the whole message.
 */
package com.lorlavio.lib_common.bean.event;

/**
 * 个人中心新关注事件
 */

public class FreshAttentionNewBean {
    public FreshAttentionNewBean() { }
}
