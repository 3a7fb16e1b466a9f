/*
 * Carries an item position and an int follow state, both set in the constructor and replaceable
 * later through setters, so receivers know which row to update.
 */
package com.lorlavio.lib_common.bean.event;

/**
 * 首页动态关注
 */

public class FreshDynamicAttention {

    private int position;
    private int is_follow;

    public FreshDynamicAttention(int position, int is_follow) {
        this.position = position;
        this.is_follow = is_follow;
    }

    public int getPosition() {
        return position;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }
}
