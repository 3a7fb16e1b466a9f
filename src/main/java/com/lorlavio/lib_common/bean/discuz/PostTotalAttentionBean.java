/*
 * Holds one page of PostDataNewBean items together with several totals, the paging position and a
 * follow flag, as plain fields with getters and setters. No constructor is declared, so the
 * implicit no-argument one leaves every int at 0 and both the page string and the list at null
 * until they are set.
 */
package com.lorlavio.lib_common.bean.discuz;

import java.util.List;

public class PostTotalAttentionBean {

    private int person_count;
    private int project_count;
    private int all_count;
    private int post_count;
    private int user_count;
    private int address_count;
    /**
     * The current page is a String while totalPage is an int, so comparing them to decide whether
     * more pages remain needs the string parsed first, and a null value must be handled before
     * parsing.
     */
    private String currentPage;
    private int totalPage;
    private List<PostDataNewBean> list;
    private int is_follow;

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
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

    public List<PostDataNewBean> getList() {
        return list;
    }

    public void setList(List<PostDataNewBean> list) {
        this.list = list;
    }
}
