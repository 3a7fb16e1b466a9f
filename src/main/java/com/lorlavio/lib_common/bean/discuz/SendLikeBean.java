package com.lorlavio.lib_common.bean.discuz;

/** Reply to a like: whether the caller now likes the post and its like count. */
public class SendLikeBean {
    private int is_my_like;
    private int total_like;

    public int getIs_my_like() {
        return is_my_like;
    }

    public int getTotal_like() {
        return total_like;
    }
}
