/*
 * Holds one page of the answers offered to a help-check request: totalPage gives the page count
 * and list the answers in order. Each answer is read-only apart from its three like fields, which
 * have setters so a held row can be changed in place without fetching the page again.
 */
package com.lorlavio.lib_common.bean.helpcheck;

import java.util.List;

public class HelpCheckDetailOfferList {
    /**
     * Stays 0 unless the data fills it in, so an absent value reads as no pages.
     */
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() { return totalPage; }
    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private int id;
        private String user_uuid;
        private String name;
        private String head_img;
        private String question_name;
        private String title_describe;
        private String content;
        private String question_integral;
        private int is_adopt;
        private int is_like;
        private int on_like;
        private int like_num;
        private int comment_num;

        public int getId() { return id; }
        public String getUser_uuid() { return user_uuid; }
        public String getName() { return name; }
        public String getHead_img() { return head_img; }
        public String getQuestion_name() { return question_name; }
        public String getTitle_describe() { return title_describe; }
        public String getContent() { return content; }
        public String getQuestion_integral() { return question_integral; }
        public int getIs_adopt() { return is_adopt; }
        public int getIs_like() { return is_like; }
        /**
         * is_like, on_like and like_num are set independently and none updates the others, so a
         * caller changing a like must set the flag and adjust like_num itself.
         */
        public void setIs_like(int is_like) { this.is_like = is_like; }
        public int getOn_like() { return on_like; }
        public void setOn_like(int on_like) { this.on_like = on_like; }
        public int getLike_num() { return like_num; }
        public void setLike_num(int like_num) { this.like_num = like_num; }
        public int getComment_num() { return comment_num; }
    }
}
