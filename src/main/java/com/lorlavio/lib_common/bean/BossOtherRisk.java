/*
 * Read-only page of surrounding risks: each ListBean names a related entry with its icon and
 * carries its own list of RiskBean records, filled by Gson since no field has a setter.
 */
package com.lorlavio.lib_common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One page of the surrounding risks: each entry is a related project or person with its risks. */
public class BossOtherRisk {
    /**
     * currentPage is a string while totalPage is an int, so comparing them needs a parse first.
     */
    private String currentPage;
    private int totalPage;
    private int risk_look_num;
    private List<ListBean> list;

    public String getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getRisk_look_num() {
        return risk_look_num;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String icon;
        private String name;
        /**
         * Null when the key is absent from the answer, so a caller iterating it has to check
         * first.
         */
        private List<RiskBean> risk;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public List<RiskBean> getRisk() {
            return risk;
        }

        public static class RiskBean {
            private String level;
            private String change_time;
            /**
             * abstract is a Java keyword, so the field takes another name and the annotation maps
             * the JSON key onto it.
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
}
