/*
 * Holds one page of PostDataBean items with the totals and paging fields shared by the other post
 * page holders, plus a VIP icon string, a follow flag and a list of CoinList entries, each with a
 * getter and setter. Without a declared constructor, the ints start at 0 and the strings and both
 * lists start at null until set.
 */
package com.lorlavio.lib_common.bean.discuz;

import java.util.List;

public class PostTotalNewBean {

    private int person_count;
    private int project_count;
    private int all_count;
    private int post_count;
    private int user_count;
    private int address_count;
    /**
     * A String beside the int totalPage, so checking whether more pages remain needs this value
     * parsed, and a null handled, first.
     */
    private String currentPage;
    private int totalPage;
    /**
     * Stored as text exactly as given; nothing here checks its form.
     */
    private String user_vip_icon;
    private int is_follow;
    /**
     * Separate from list: coinList holds CoinList entries while list holds the posts, and either
     * can be null independently.
     */
    private List<CoinList> coinList;
    private List<PostDataBean> list;

    public String getUser_vip_icon() {
        return user_vip_icon;
    }

    public void setUser_vip_icon(String user_vip_icon) {
        this.user_vip_icon = user_vip_icon;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public List<CoinList> getCoinList() {
        return coinList;
    }

    public void setCoinList(List<CoinList> coinList) {
        this.coinList = coinList;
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
