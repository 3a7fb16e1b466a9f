/*
 * Holds one page of requests and the page count. Each ListBean carries an id, a title, a reward as
 * a string, a numeric type with its display title, an answer count and end_day.
 */
package com.lorlavio.lib_common.bean.helpcheck;

import java.util.List;

/** One page of open help-check requests. */
public class HelpCheckDetailList {
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String title;
        /**
         * reward_quota is text, not a number, so any comparison or sum needs parsing first.
         */
        private String reward_quota;
        private int type;
        private String type_title;
        private int answer_count;
        /**
         * end_day is an int read as given; nothing here derives it from a date.
         */
        private int end_day;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getType_title() {
            return type_title;
        }

        public String getReward_quota() {
            return reward_quota;
        }

        public int getAnswer_count() {
            return answer_count;
        }

        public int getEnd_day() {
            return end_day;
        }
    }
}
