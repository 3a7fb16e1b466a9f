/*
 * Read-only page of entries apart from one setter: totalPage and all_message_num sit at the top,
 * and each ListBean describes one entry by category, coin symbol, term, text and rates, with its
 * follow flag and message count.
 */
package com.lorlavio.lib_common.bean.ai;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AiroboBean {
    private int totalPage;
    private int all_message_num;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public int getAll_message_num() {
        return all_message_num;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int categoryId;
        private String categoryModel;
        private String coinSymbol;
        private String term;
        private String icon;
        private String introduce;
        /**
         * class is a Java keyword, so the field is named classX and the annotation maps the JSON
         * key onto it.
         */
        @SerializedName("class")
        private String classX;
        /**
         * successRate and year_percentage stay strings; comparing or sorting them needs parsing.
         */
        private String successRate;
        private String year_percentage;
        private int is_follow;
        private int message_num;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryModel() {
            return categoryModel;
        }

        public String getCoinSymbol() {
            return coinSymbol;
        }

        public String getTerm() {
            return term;
        }

        public String getIcon() {
            return icon;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getClassX() {
            return classX;
        }

        public String getSuccessRate() {
            return successRate;
        }

        public String getYear_percentage() {
            return year_percentage;
        }

        public int getIs_follow() {
            return is_follow;
        }

        /**
         * The only setter in the file, so a list item's follow state can be changed in place
         * without refetching the page.
         */
        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getMessage_num() {
            return message_num;
        }
    }
}
