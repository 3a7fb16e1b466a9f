/*
 * Holds the options offered when a help-check request is made: a payment_type, a message, and a
 * list of options, each with a title, a description, a reward text and an is_selected flag.
 */
package com.lorlavio.lib_common.bean.helpcheck;

import java.util.List;

public class HelpCheckGetForm {
    private int payment_type;
    private String message;
    private List<ListBean> list;

    public int getPayment_type() { return payment_type; }
    public String getMessage() { return message; }
    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private int id;
        private String title;
        private String describe;
        private String reward_quota;
        /**
         * is_selected has no setter, so the option a user picks must be tracked outside this bean.
         */
        private int is_selected;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getDescribe() { return describe; }
        public String getReward_quota() { return reward_quota; }
        public int getIs_selected() { return is_selected; }
    }
}
