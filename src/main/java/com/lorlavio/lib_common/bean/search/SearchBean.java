/*
 * Carries one page of mixed search rows together with the tab counts. Each ListBean merges the
 * fields of every row kind (projects, people, users, addresses and posts) and reports show_type as
 * its item type, so a multi-type list adapter can pick a layout per row. Fields that a row's kind
 * does not use stay unset.
 */
package com.lorlavio.lib_common.bean.search;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlavio.lib_common.bean.discuz.ForwardPostBean;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.discuz.UserDataBean;

import java.util.List;

/** One page of the combined search: rows of every kind (show_type) with the per-tab counts. */
public class SearchBean {
    /**
     * These header counts repeat those of NewSearchProjectBean and SearchAccountBean; they
     * describe the whole search, not one row.
     */
    private int is_open_vip, all_count, person_count, user_count, project_count, post_count, address_count, totalPage;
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

    /**
     * MultiItemEntity comes from the BaseRecyclerViewAdapterHelper library; its getItemType result
     * selects which registered layout renders the row.
     */
    public static class ListBean implements MultiItemEntity {
        private String id, uuid, type, name, name_cn, name_en, symbol, cover_pic, type_name, coin_uuid, person_uuid, username,
                first_title, second_title, third_title, time, usd_market_value, project_risk_text, risk_content, level,
                self_count, other_count, project_url, person_url, project_name_list, company_name_list, person_risk, des,
                address, post_uuid, title, content, create_time;
        /**
         * project_count here is a per-row field of the nested class, separate from the page-level
         * project_count of SearchBean; company_count likewise belongs to the row.
         */
        private int show_type, show_type2, follow, is_follow, is_like, count_like, count_comment, count_zhuanfa,
                project_count, company_count;
        /**
         * answer_num is a public field with no getter, unlike every other field here, so it is
         * read and written directly.
         */
        public int answer_num;
        /**
         * pic and discoloration are String lists that stay null unless filled, so callers check
         * them before iterating.
         */
        private List<String> pic, discoloration;
        private UserDataBean user_data;
        /**
         * parent_post and follow_user_comment_list reuse the discuz post types, so a post row can
         * carry a parent post and a list of forwarded comments.
         */
        private PostDataBean parent_post;
        private List<ForwardPostBean> follow_user_comment_list;

        /**
         * Returns show_type, the same value as getShow_type. show_type2 is not consulted, so only
         * show_type decides the row layout.
         */
        @Override
        public int getItemType() { return show_type; }
        public String getId() { return id; }
        public String getUuid() { return uuid; }
        public String getType() { return type; }
        public String getName() { return name; }
        public String getName_cn() { return name_cn; }
        public String getName_en() { return name_en; }
        public String getSymbol() { return symbol; }
        public String getCover_pic() { return cover_pic; }
        public String getType_name() { return type_name; }
        public String getCoin_uuid() { return coin_uuid; }
        public String getPerson_uuid() { return person_uuid; }
        public String getUsername() { return username; }
        public String getFirst_title() { return first_title; }
        public String getSecond_title() { return second_title; }
        public String getThird_title() { return third_title; }
        public String getTime() { return time; }
        public String getUsd_market_value() { return usd_market_value; }
        public String getProject_risk_text() { return project_risk_text; }
        public String getRisk_content() { return risk_content; }
        public String getLevel() { return level; }
        public String getSelf_count() { return self_count; }
        public String getOther_count() { return other_count; }
        public String getProject_url() { return project_url; }
        public String getPerson_url() { return person_url; }
        public String getProject_name_list() { return project_name_list; }
        public String getCompany_name_list() { return company_name_list; }
        public String getPerson_risk() { return person_risk; }
        public String getDes() { return des; }
        public String getAddress() { return address; }
        public String getPost_uuid() { return post_uuid; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getCreate_time() { return create_time; }
        public int getShow_type() { return show_type; }
        public int getShow_type2() { return show_type2; }
        public int getFollow() { return follow; }
        /**
         * follow, is_follow, is_like and count_like have setters, so a row can reflect a follow or
         * like action in place; count_comment and count_zhuanfa stay read-only.
         */
        public void setFollow(int follow) { this.follow = follow; }
        public int getIs_follow() { return is_follow; }
        public void setIs_follow(int is_follow) { this.is_follow = is_follow; }
        public int getIs_like() { return is_like; }
        public void setIs_like(int is_like) { this.is_like = is_like; }
        public int getCount_like() { return count_like; }
        public void setCount_like(int count_like) { this.count_like = count_like; }
        public int getCount_comment() { return count_comment; }
        public int getCount_zhuanfa() { return count_zhuanfa; }
        public int getProject_count() { return project_count; }
        public int getCompany_count() { return company_count; }
        public List<String> getPic() { return pic; }
        public List<String> getDiscoloration() { return discoloration; }
        public UserDataBean getUser_data() { return user_data; }
        public PostDataBean getParent_post() { return parent_post; }
        public List<ForwardPostBean> getFollow_user_comment_list() { return follow_user_comment_list; }
    }
}
