package com.lorlavio.lib_common.bean.discuz;

/** Reply to a new comment: the comment as stored and the server's message. */
public class ReplyCommentBean {
    private CommentBean comment_data;
    private String msg;

    public CommentBean getComment_data() {
        return comment_data;
    }

    public String getMsg() {
        return msg;
    }
}
