/*
 * Holds one search row for a multi-type list built on the com.chad.library adapter, plus two
 * nested lists of OtherUserListBean entries that reuse a subset of the same fields. Implementing
 * MultiItemEntity lets such an adapter ask each item for its view type through getItemType. All
 * other members are plain accessors with no checks, so unset strings and lists are null and ints
 * are 0.
 */
package com.lorlavio.lib_common.bean.search;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SearchBossBean implements MultiItemEntity {

    private String name_en;
    private String role;
    private String uuid;
    private String name_cn;
    private String pic_url;
    private String icon;
    private String intro_cn;
    /**
     * project_list is a single string beside the int project_num; neither is derived from the
     * other.
     */
    private String project_list;
    private int project_num;
    private int show_type;
    /**
     * other_user_list and user_list share one element type but are separate fields with separate
     * accessors; setting one leaves the other untouched.
     */
    private List<OtherUserListBean> other_user_list;
    private List<OtherUserListBean> user_list;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName_cn() {
        return name_cn;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getIntro_cn() {
        return intro_cn;
    }

    public void setIntro_cn(String intro_cn) {
        this.intro_cn = intro_cn;
    }

    public String getProject_list() {
        return project_list;
    }

    public void setProject_list(String project_list) {
        this.project_list = project_list;
    }

    public int getProject_num() {
        return project_num;
    }

    public void setProject_num(int project_num) {
        this.project_num = project_num;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public List<OtherUserListBean> getOther_user_list() {
        return other_user_list;
    }

    public void setOther_user_list(List<OtherUserListBean> other_user_list) {
        this.other_user_list = other_user_list;
    }

    /**
     * Returns the constant 0 for every instance, whatever show_type holds, so an adapter keyed on
     * this value gives all these items the same view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<OtherUserListBean> getUser_list() {
        return user_list;
    }

    public void setUser_list(List<OtherUserListBean> user_list) {
        this.user_list = user_list;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Nested row with six string fields and accessors only; it has no item-type method, so it
     * cannot itself serve as a MultiItemEntity row.
     */
    public static class OtherUserListBean {

        private String uuid;
        private String name_cn;
        private String pic_url;
        private String intro_cn;
        private String name_en;
        private String role;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getName_cn() {
            return name_cn;
        }

        public void setName_cn(String name_cn) {
            this.name_cn = name_cn;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getIntro_cn() {
            return intro_cn;
        }

        public void setIntro_cn(String intro_cn) {
            this.intro_cn = intro_cn;
        }

        public String getName_en() {
            return name_en;
        }

        public void setName_en(String name_en) {
            this.name_en = name_en;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }
    }
}
