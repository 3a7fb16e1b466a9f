/*
 * Holds one page of comments on an answer and the page count. Each ListBean has its author, time,
 * text, images, like and reply counts, and comment_answer, further ListBean replies that can nest
 * to any depth. ListBean is Serializable, but the outer class is not.
 */
package com.lorlavio.lib_common.bean.helpcheck;

import java.io.Serializable;
import java.util.List;

public class AnswerCommentBean {
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() { return totalPage; }
    public List<ListBean> getList() { return list; }

    public static class ListBean implements Serializable {
        private int id;
        private String user_uuid;
        private String name;
        private String head_img;
        private String ctime;
        private String content;
        private List<String> pic;
        private int is_like;
        private int like_num;
        private int comment_num;
        private List<ListBean> comment_answer;

        public int getId() { return id; }
        public String getUser_uuid() { return user_uuid; }
        public String getName() { return name; }
        public String getHead_img() { return head_img; }
        public String getCtime() { return ctime; }
        public String getContent() { return content; }
        public List<String> getPic() { return pic; }
        public int getIs_like() { return is_like; }
        /**
         * is_like, like_num and comment_num have setters so a row can be updated in place after a
         * like or reply; nothing keeps them in step, so the caller must.
         */
        public void setIs_like(int is_like) { this.is_like = is_like; }
        public int getLike_num() { return like_num; }
        public void setLike_num(int like_num) { this.like_num = like_num; }
        public int getComment_num() { return comment_num; }
        public void setComment_num(int comment_num) { this.comment_num = comment_num; }
        public List<ListBean> getComment_answer() { return comment_answer; }
    }
}
