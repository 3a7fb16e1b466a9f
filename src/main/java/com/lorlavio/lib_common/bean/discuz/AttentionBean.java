/*
 * Holds one int follow flag with a getter and setter; it is 0 until set.
 */
package com.lorlavio.lib_common.bean.discuz;

public class AttentionBean {
    private int is_my_follow;

    public int getIs_my_follow() {
        return is_my_follow;
    }

    public void setIs_my_follow(int is_my_follow) {
        this.is_my_follow = is_my_follow;
    }
}
