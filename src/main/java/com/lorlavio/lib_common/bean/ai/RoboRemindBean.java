/*
 * Read-only answer of one is_follow int; 0 when the key is absent.
 */
package com.lorlavio.lib_common.bean.ai;

public class RoboRemindBean {
    private int is_follow;

    public int getIs_follow() {
        return is_follow;
    }
}
