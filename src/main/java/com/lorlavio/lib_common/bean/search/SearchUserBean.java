/*
 * A read-only holder for one page of user search results. The top level holds the per-tab counters
 * and a page count, and the list holds ListBean rows. Nothing here sets the top-level values, so
 * they come only from whatever writes the private fields directly.
 */
package com.lorlavio.lib_common.bean.search;

import java.util.List;

/** One page of user results with the per-tab counts. */
public class SearchUserBean {
    /**
     * None of these has an initializer or a setter, so each count reads 0 until the field is
     * written.
     */
    private int is_open_vip, all_count, person_count, user_count, project_count, post_count, address_count, totalPage;
    /**
     * Stays null, not empty, when nothing fills it, so callers of getList must check for null.
     */
    private List<ListBean> list;

    public int getIs_open_vip() { return is_open_vip; }
    public int getAll_count() { return all_count; }
    public int getPerson_count() { return person_count; }
    public int getUser_count() { return user_count; }
    public int getProject_count() { return project_count; }
    public int getPost_count() { return post_count; }
    public int getAddress_count() { return address_count; }
    public int getTotalPage() { return totalPage; }
    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String uuid, name, des, head_img;
        private int follow;

        public String getUuid() { return uuid; }
        public String getName() { return name; }
        public String getDes() { return des; }
        public String getHead_img() { return head_img; }
        public int getFollow() { return follow; }
        /**
         * The only setter in the file, so a row's follow value can change in place while every
         * other field keeps its loaded value.
         */
        public void setFollow(int follow) { this.follow = follow; }
    }
}
