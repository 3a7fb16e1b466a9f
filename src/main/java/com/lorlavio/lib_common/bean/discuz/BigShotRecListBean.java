/*
 * Carries one page of recommended users and the page count. Each ListBean has BigShotRecBean's
 * fields plus post and follower counts, but the two are separate, unrelated classes.
 */
package com.lorlavio.lib_common.bean.discuz;

import java.util.List;

/** One page of recommended users. */
public class BigShotRecListBean {
    /**
     * totalPage is not tied to list's size and reads 0 if never filled.
     */
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String user_uuid;
        private String name;
        private String head_img;
        private String des;
        private int post_count;
        private int follow_count;
        private int is_follow;

        public String getUser_uuid() {
            return user_uuid;
        }

        public String getName() {
            return name;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getDes() {
            return des;
        }

        public int getPost_count() {
            return post_count;
        }

        public int getFollow_count() {
            return follow_count;
        }

        public int getIs_follow() {
            return is_follow;
        }

        /**
         * This is the only setter in ListBean, so a row's follow flag can be updated in place
         * while the other fields keep their filled values.
         */
        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }
}
