/*
 * Models one page of search results: paging fields plus a list of ListBean rows, each a flat
 * record of strings and ints with plain accessors. Nothing here filters, sorts or validates; every
 * getter returns exactly what the matching setter stored, and unset fields stay null or 0. Unlike
 * NewSearchPeople, it carries no per-category counts, and its rows hold several separate risk
 * ints.
 */
package com.lorlavio.lib_common.bean.search;

import java.util.List;

public class SearchPeople {

    /**
     * The page number is a String beside an int total, so comparing them needs a parse;
     * Integer.parseInt("2") < 5 gives true, while a null page makes the parse throw
     * NumberFormatException.
     */
    private String currentPage;
    private int totalPage;
    /**
     * The same list object passes through setter and getter with no copy; it is null until set.
     */
    private List<ListBean> list;

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Row type for the list; its fields are set one by one and read back unchanged.
     */
    public static class ListBean {

        private String uuid;
        private String name_en;
        private String name_cn;
        private String intro_cn;
        private String intro_en;
        private String pic_url;
        private String person_state;
        /**
         * Four risk ints (oneself_risk, project_risk, self_risk, other_risk) are stored
         * separately; none is computed from another, and each reads 0 when unset.
         */
        private int oneself_risk;
        private int project_risk;
        private String project_list;
        /**
         * follow is a plain int with no range check; an unset value reads as 0.
         */
        private int follow;
        private int project_count;
        private int self_risk;
        private int other_risk;
        private int show_type;
        private String person_url;
        /**
         * Declared as List<?>, so elements come back untyped: reading them needs a cast, and
         * through this type the compiler allows adding nothing but null.
         */
        private List<?> other_user_list;

        public int getSelf_risk() {
            return self_risk;
        }

        public void setSelf_risk(int self_risk) {
            this.self_risk = self_risk;
        }

        public int getOther_risk() {
            return other_risk;
        }

        public void setOther_risk(int other_risk) {
            this.other_risk = other_risk;
        }


        public int getShow_type() {
            return show_type;
        }

        public void setShow_type(int show_type) {
            this.show_type = show_type;
        }



        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getName_en() {
            return name_en;
        }

        public void setName_en(String name_en) {
            this.name_en = name_en;
        }

        public String getName_cn() {
            return name_cn;
        }

        public void setName_cn(String name_cn) {
            this.name_cn = name_cn;
        }

        public String getIntro_cn() {
            return intro_cn;
        }

        public void setIntro_cn(String intro_cn) {
            this.intro_cn = intro_cn;
        }

        public String getIntro_en() {
            return intro_en;
        }

        public void setIntro_en(String intro_en) {
            this.intro_en = intro_en;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getPerson_state() {
            return person_state;
        }

        public void setPerson_state(String person_state) {
            this.person_state = person_state;
        }

        public int getProject_count() {
            return project_count;
        }

        public void setProject_count(int project_count) {
            this.project_count = project_count;
        }

        public int getOneself_risk() {
            return oneself_risk;
        }

        public void setOneself_risk(int oneself_risk) {
            this.oneself_risk = oneself_risk;
        }

        public int getProject_risk() {
            return project_risk;
        }

        public void setProject_risk(int project_risk) {
            this.project_risk = project_risk;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public List<?> getOther_user_list() {
            return other_user_list;
        }

        public void setOther_user_list(List<?> other_user_list) {
            this.other_user_list = other_user_list;
        }

        public String getProject_list() {
            return project_list;
        }

        public void setProject_list(String project_list) {
            this.project_list = project_list;
        }

        public String getPerson_url() {
            return person_url;
        }

        public void setPerson_url(String person_url) {
            this.person_url = person_url;
        }
    }
}
