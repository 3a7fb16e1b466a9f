/*
 * Holds three int values, total_like, is_like and on_like, each 0 until set. The setters do not
 * tie them to one another, so any rule linking them must be kept by the caller.
 */
package com.lorlavio.lib_common.bean.helpcheck;

public class LikeTypeBean {

    private int total_like;
    private int is_like;
    private int on_like;

    public int getTotal_like() {
        return total_like;
    }

    public void setTotal_like(int total_like) {
        this.total_like = total_like;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getOn_like() {
        return on_like;
    }

    public void setOn_like(int on_like) {
        this.on_like = on_like;
    }
}
