/*
 * Holds one page of PostDataBean items with the same totals and paging fields as the attention
 * variant, plus an open-vip flag in place of a follow flag, each with a getter and setter. Without
 * a declared constructor every int starts at 0 and currentPage and list start at null.
 */
package com.lorlavio.lib_common.bean.discuz;

import java.util.List;

public class PostTotalDataBean {

    private int person_count;
    private int project_count;
    private int all_count;
    private int post_count;
    private int user_count;
    private int address_count;
    /**
     * Kept as a String while totalPage is an int, so any comparison between the two must parse
     * this value first and deal with null.
     */
    private String currentPage;
    private int totalPage;
    /**
     * An int flag rather than a boolean, so any integer value is stored as given; 0 is the value
     * before it is set.
     */
    private int is_open_vip;
    private List<PostDataBean> list;

    public int getIs_open_vip() {
        return is_open_vip;
    }

    public void setIs_open_vip(int is_open_vip) {
        this.is_open_vip = is_open_vip;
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

    public List<PostDataBean> getList() {
        return list;
    }

    public void setList(List<PostDataBean> list) {
        this.list = list;
    }
}
