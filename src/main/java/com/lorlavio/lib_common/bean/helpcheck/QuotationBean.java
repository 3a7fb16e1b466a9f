/*
 * Holds a page of coins, each with an id, name_symbol and a monitor flag, plus two counts,
 * monitor_num and experience_follow.
 */
package com.lorlavio.lib_common.bean.helpcheck;

import java.util.List;

public class QuotationBean {
    private int monitor_num;
    private int experience_follow;
    private int totalPage;
    private List<DataBean> data;

    public int getMonitor_num() {
        return monitor_num;
    }

    public int getExperience_follow() {
        return experience_follow;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name_symbol;
        private int monitor;

        public int getId() {
            return id;
        }

        public String getName_symbol() {
            return name_symbol;
        }

        public int getMonitor() {
            return monitor;
        }

        /**
         * The only setter in the file, so a row's flag can be flipped in place; monitor_num in the
         * outer bean is not recomputed when it changes.
         */
        public void setMonitor(int monitor) {
            this.monitor = monitor;
        }
    }
}
