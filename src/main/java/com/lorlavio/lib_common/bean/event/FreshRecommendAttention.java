/*
 * Pairs an item position with an int follow state; the constructor sets both and setters can
 * change them, letting a receiver update that one entry.
 */
package com.lorlavio.lib_common.bean.event;

    /**
    * 推荐问问列表关注刷新
    */
public class FreshRecommendAttention {
    private int position;
    private int is_follow;

    public FreshRecommendAttention(int position, int is_follow) {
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
