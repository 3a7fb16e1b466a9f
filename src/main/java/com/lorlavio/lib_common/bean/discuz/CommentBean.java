package com.lorlavio.lib_common.bean.discuz;

/** A comment (or forward reply) on a post, with its author. */
public class CommentBean {
    private String content;
    private UserDataBean user_data;

    public String getContent() {
        return content;
    }

    public UserDataBean getUser_data() {
        return user_data;
    }
}
