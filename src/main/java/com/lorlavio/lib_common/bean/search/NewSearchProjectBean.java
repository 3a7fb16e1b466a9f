/*
 * Carries a page of project hits plus the counts for every search tab. The same eight header ints
 * are repeated field for field in SearchAccountBean and SearchBean, with no shared parent type.
 */
package com.lorlavio.lib_common.bean.search;

import java.util.List;

/** One page of project results with the per-tab counts. */
public class NewSearchProjectBean {
    /**
     * is_open_vip is a plain int flag beside the counts. totalPage drives paging, while all_count
     * and the per-type counts feed the tabs.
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

    public static class ListBean {
        /**
         * Every field on this line and the next is a String, including the market value and the
         * self and other risk counts, so callers parse them themselves.
         */
        private String id, coin_uuid, name, name_en, symbol, logo, type_name, role, username, boss_uuid, release_time,
                usd_market_value, project_risk_text, level, self_count, other_count;
        /**
         * follow is the only field with a setter, so a row's follow state can be updated in place
         * after a follow action.
         */
        private int follow;

        public String getId() { return id; }
        public String getCoin_uuid() { return coin_uuid; }
        public String getName() { return name; }
        public String getName_en() { return name_en; }
        public String getSymbol() { return symbol; }
        public String getLogo() { return logo; }
        public String getType_name() { return type_name; }
        public String getRole() { return role; }
        public String getUsername() { return username; }
        public String getBoss_uuid() { return boss_uuid; }
        public String getRelease_time() { return release_time; }
        public String getUsd_market_value() { return usd_market_value; }
        public String getProject_risk_text() { return project_risk_text; }
        public String getLevel() { return level; }
        public String getSelf_count() { return self_count; }
        public String getOther_count() { return other_count; }
        public int getFollow() { return follow; }
        public void setFollow(int follow) { this.follow = follow; }
    }
}
