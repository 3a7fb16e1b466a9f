/*
 * Read-only page of an entry's own risks with totals beside it: risk_num, follow_num,
 * risk_look_num and the is_monitor flag are plain ints, so a key absent from the answer reads as 0
 * rather than as missing.
 */
package com.lorlavio.lib_common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One page of a person's or project's own risks, with its monitor state and how many risks the user may look at. */
public class BossSelfRiskBean {
    private int totalPage;
    private int is_monitor;
    private int risk_num;
    private int follow_num;
    private int risk_look_num;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public int getIs_monitor() {
        return is_monitor;
    }

    public int getRisk_num() {
        return risk_num;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public int getRisk_look_num() {
        return risk_look_num;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String level;
        private String change_time;
        /**
         * Same mapping as the risk records of BossOtherRisk: the JSON key abstract is a Java
         * keyword, so Gson fills this renamed field.
         */
        @SerializedName("abstract")
        private String abstractX;
        private String text;

        public String getLevel() {
            return level;
        }

        public String getChange_time() {
            return change_time;
        }

        public String getAbstractX() {
            return abstractX;
        }

        public String getText() {
            return text;
        }
    }
}
