/*
 * Models one page of a search result: a set of per-category counts, paging fields and a list of
 * ListBean rows, each row a flat record of strings and ints. The class imports Gson's
 * SerializedName, and Gson fills each field from the key matching its own name unless it is
 * annotated, so renaming a field changes which key it reads. Nothing here computes or checks
 * anything: the counts are not tied to the list size, and the paging fields are not validated.
 * Getters return the stored references and values as they were set.
 */
package com.lorlavio.lib_common.bean.search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewSearchPeople {

    /**
     * The per-category counts sit side by side with all_count, but no code here makes all_count
     * equal their sum; treat each as an independent value.
     */
    private int is_open_vip;
    private int all_count;
    private int post_count;
    private int user_count;
    private int address_count;
    private int person_count;
    private int project_count;
    private int exchange_count;
    private int wallet_count;
    /**
     * currentPage is a String while totalPage is an int, so checking for the last page needs a
     * parse first, as in Integer.parseInt("3") == 3; a null or non-numeric currentPage makes that
     * parse throw NumberFormatException.
     */
    private String currentPage;
    private int totalPage;
    /**
     * The getter hands back the same list object the setter stored, so changes made through either
     * reference are seen by both; the field is null until set.
     */
    private List<ListBean> list;

    public int getIs_open_vip() {
        return is_open_vip;
    }

    public void setIs_open_vip(int is_open_vip) {
        this.is_open_vip = is_open_vip;
    }

    public int getAll_count() {
        return all_count;
    }

    public void setAll_count(int all_count) {
        this.all_count = all_count;
    }

    public int getPost_count() {
        return post_count;
    }

    public void setPost_count(int post_count) {
        this.post_count = post_count;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public int getAddress_count() {
        return address_count;
    }

    public void setAddress_count(int address_count) {
        this.address_count = address_count;
    }

    public int getPerson_count() {
        return person_count;
    }

    public void setPerson_count(int person_count) {
        this.person_count = person_count;
    }

    public int getProject_count() {
        return project_count;
    }

    public void setProject_count(int project_count) {
        this.project_count = project_count;
    }

    public int getExchange_count() {
        return exchange_count;
    }

    public void setExchange_count(int exchange_count) {
        this.exchange_count = exchange_count;
    }

    public int getWallet_count() {
        return wallet_count;
    }

    public void setWallet_count(int wallet_count) {
        this.wallet_count = wallet_count;
    }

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
     * One row of the result list; its fields are independent of the outer counts, and it carries
     * no row-level logic.
     */
    public static class ListBean {

        private String type_name;
        private String id;
        private String person_uuid;
        private String level;
        private String name_en;
        private String name_cn;
        /**
         * With Gson, the JSON key logo fills pic_url, and the name pic_url itself is not read as a
         * key; removing the annotation would leave this field unfilled from the logo key.
         */
        @SerializedName("logo")
        private String pic_url;
        /**
         * The name list is one string and the count is a separate int; nothing keeps the count in
         * step with how many names the string holds.
         */
        private String project_name_list;
        private int project_count;
        private String person_risk;
        private String company_name_list;
        private int company_count;
        /**
         * show_type is stored and returned as given; no method in this class branches on it.
         */
        private int show_type;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getPerson_uuid() {
            return person_uuid;
        }

        public void setPerson_uuid(String person_uuid) {
            this.person_uuid = person_uuid;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getProject_name_list() {
            return project_name_list;
        }

        public void setProject_name_list(String project_name_list) {
            this.project_name_list = project_name_list;
        }

        public int getProject_count() {
            return project_count;
        }

        public void setProject_count(int project_count) {
            this.project_count = project_count;
        }

        public String getPerson_risk() {
            return person_risk;
        }

        public void setPerson_risk(String person_risk) {
            this.person_risk = person_risk;
        }

        public String getCompany_name_list() {
            return company_name_list;
        }

        public void setCompany_name_list(String company_name_list) {
            this.company_name_list = company_name_list;
        }

        public int getCompany_count() {
            return company_count;
        }

        public void setCompany_count(int company_count) {
            this.company_count = company_count;
        }

        public int getShow_type() {
            return show_type;
        }

        public void setShow_type(int show_type) {
            this.show_type = show_type;
        }
    }
}
