/*
 * Carries one page of talk boards and the page count. Each DiscuzTalkListBean names a project by
 * coin_uuid and symbol, and carries its cover, member count, recent post titles and a share value.
 */
package com.lorlavio.lib_common.bean.discuz;

import java.util.List;

/** One page of project talk boards. */
public class DIscuzTalkListBean {
    private int totalPage;
    private List<DiscuzTalkListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<DiscuzTalkListBean> getList() {
        return list;
    }

    /** A project talk board: its recent post titles, members and share of the talk. */
    public static class DiscuzTalkListBean {
        private String coin_uuid;
        private String symbol;
        private String cover_pic;
        private int user_count;
        private List<String> post_list;
        /**
         * percentage is a double read exactly as given; nothing here scales it to a range or
         * checks its bounds.
         */
        private double percentage;

        public String getCoin_uuid() {
            return coin_uuid;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getCover_pic() {
            return cover_pic;
        }

        public int getUser_count() {
            return user_count;
        }

        public List<String> getPost_list() {
            return post_list;
        }

        public double getPercentage() {
            return percentage;
        }
    }
}
