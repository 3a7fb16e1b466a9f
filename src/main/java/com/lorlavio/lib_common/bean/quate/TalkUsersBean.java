/*
 * Carries one page of participants, with total_page for paging and person_num as the head count.
 * Each UserListBean is one person with post and follower counts.
 */
package com.lorlavio.lib_common.bean.quate;

import java.util.List;

/** One page of the people taking part in a project's discussion board. */
public class TalkUsersBean {
    private int total_page;
    private int person_num;
    private List<UserListBean> user_list;

    public int getTotal_page() { return total_page; }
    public int getPerson_num() { return person_num; }
    public List<UserListBean> getUser_list() { return user_list; }

    public static class UserListBean {
        private String user_uuid;
        private String name;
        private String head_img;
        private int post_num;
        private int follow_num;
        /**
         * is_follow is the only field with a setter, so a row's follow state can be flipped
         * locally while everything else stays as received.
         */
        private int is_follow;

        public String getUser_uuid() { return user_uuid; }
        public String getName() { return name; }
        public String getHead_img() { return head_img; }
        public int getPost_num() { return post_num; }
        public int getFollow_num() { return follow_num; }
        public int getIs_follow() { return is_follow; }
        public void setIs_follow(int is_follow) { this.is_follow = is_follow; }
    }
}
