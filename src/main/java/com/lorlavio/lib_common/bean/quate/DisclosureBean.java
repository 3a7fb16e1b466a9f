/*
 * Gathers everything a disclosure screen reads into one object: top-level values for the header,
 * prices and market figures, and nested types for members, risks, talk and Q&A. Prices, ranges,
 * ranks and risk totals are Strings, so they arrive formatted and need parsing before any
 * arithmetic. Lists and nested objects stay null when the data leaves them out. No field has a
 * setter, so is_follow changes only when the bean is replaced.
 */
package com.lorlavio.lib_common.bean.quate;

import java.util.List;

/** A project's, investor's or exchange's disclosure: header, prices, members, risk counts, relation maps, talk and Q&A. */
public class DisclosureBean {
    private int id;
    private String coin_uuid;
    private String symbol;
    private String name;
    private String name_en;
    private String cover_pic;
    private String des;
    private String market_rank;
    private String market_value;
    /**
     * The RMB and USD prices are separate Strings, as are day_max_price/day_min_price and
     * usd_day_max_price/usd_day_min_price, so a screen that switches currency picks the matching
     * pair rather than converting.
     */
    private String now_rmb_price;
    private String now_us_price;
    private String increase_range;
    private String day_max_price;
    private String day_min_price;
    private String usd_day_max_price;
    private String usd_day_min_price;
    private String turnover_rate;
    private String release_time;
    private String raise_money;
    private String exchange_num;
    private String chapter_url;
    private String project_relate_h5;
    private String person_relate_h5;
    /**
     * polar_risk and high_risk are top-level Strings, held apart from the per-type counts inside
     * self_risk and other_risk.
     */
    private String polar_risk;
    private String high_risk;
    private int is_follow;
    private int forum_num;
    private int see_look_num;
    /**
     * The Q&A count arrives as ready text and is held apart from post_wd_list, so it need not
     * equal that list's size.
     */
    private String post_wd_count_str;
    private List<HeadInfoBean> head_info;
    /**
     * coin_person and other_person share CoinPersonBean, so one row layout can show both lists.
     */
    private List<CoinPersonBean> coin_person;
    private List<CoinPersonBean> other_person;
    /**
     * Single objects, not lists, and null when absent.
     */
    private SelfRiskBean self_risk;
    private OtherRiskBean other_risk;
    private List<TalkForumBean> talk_Bean;
    private List<PostWdListBean> post_wd_list;

    public int getId() { return id; }
    public String getCoin_uuid() { return coin_uuid; }
    public String getSymbol() { return symbol; }
    public String getName() { return name; }
    public String getName_en() { return name_en; }
    public String getCover_pic() { return cover_pic; }
    public String getDes() { return des; }
    public String getMarket_rank() { return market_rank; }
    public String getMarket_value() { return market_value; }
    public String getNow_rmb_price() { return now_rmb_price; }
    public String getNow_us_price() { return now_us_price; }
    public String getIncrease_range() { return increase_range; }
    public String getDay_max_price() { return day_max_price; }
    public String getDay_min_price() { return day_min_price; }
    public String getUsd_day_max_price() { return usd_day_max_price; }
    public String getUsd_day_min_price() { return usd_day_min_price; }
    public String getTurnover_rate() { return turnover_rate; }
    public String getRelease_time() { return release_time; }
    public String getRaise_money() { return raise_money; }
    public String getExchange_num() { return exchange_num; }
    public String getChapter_url() { return chapter_url; }
    public String getProject_relate_h5() { return project_relate_h5; }
    public String getPerson_relate_h5() { return person_relate_h5; }
    public String getPolar_risk() { return polar_risk; }
    public String getHigh_risk() { return high_risk; }
    public int getIs_follow() { return is_follow; }
    public int getForum_num() { return forum_num; }
    public int getSee_look_num() { return see_look_num; }
    public String getPost_wd_count_str() { return post_wd_count_str; }
    public List<HeadInfoBean> getHead_info() { return head_info; }
    public List<CoinPersonBean> getCoin_person() { return coin_person; }
    public List<CoinPersonBean> getOther_person() { return other_person; }
    public SelfRiskBean getSelf_risk() { return self_risk; }
    public OtherRiskBean getOther_risk() { return other_risk; }
    public List<TalkForumBean> getTalk_Bean() { return talk_Bean; }
    public List<PostWdListBean> getPost_wd_list() { return post_wd_list; }

    /**
     * One title and content pair, the same shape as BaseInfoMoreBean but a distinct type.
     */
    public static class HeadInfoBean {
        private String title;
        private String content;

        public String getTitle() { return title; }
        public String getContent() { return content; }
    }

    /** A member: core members are named by uuid, other staff by userid. */
    public static class CoinPersonBean {
        private String uuid;
        private String userid;
        private String pic_url;
        private String name_cn;
        private String name_en;
        private String role;
        /**
         * Both read 0 when the data omits them, which looks the same as a real zero.
         */
        private int project_num;
        private int company_num;

        public String getUuid() { return uuid; }
        public String getUserid() { return userid; }
        public String getPic_url() { return pic_url; }
        public String getName_cn() { return name_cn; }
        public String getName_en() { return name_en; }
        public String getRole() { return role; }
        public int getProject_num() { return project_num; }
        public int getCompany_num() { return company_num; }
    }

    /**
     * SelfRiskBean and OtherRiskBean have the same fields, toti_num and a dei list, yet are
     * separate types with separate nested DeiBean classes, so code written for one cannot take the
     * other without copying.
     */
    public static class SelfRiskBean {
        private String toti_num;
        private List<DeiBean> dei;

        public String getToti_num() { return toti_num; }
        public List<DeiBean> getDei() { return dei; }

        /**
         * One risk kind: type names it and num is its count as a String.
         */
        public static class DeiBean {
            private String type;
            private String num;

            public String getType() { return type; }
            public String getNum() { return num; }
        }
    }

    public static class OtherRiskBean {
        private String toti_num;
        private List<DeiBean> dei;

        public String getToti_num() { return toti_num; }
        public List<DeiBean> getDei() { return dei; }

        public static class DeiBean {
            private String type;
            private String num;

            public String getType() { return type; }
            public String getNum() { return num; }
        }
    }

    /**
     * One talk entry: an avatar and a title.
     */
    public static class TalkForumBean {
        private String head_img;
        private String title;

        public String getHead_img() { return head_img; }
        public String getTitle() { return title; }
    }

    /**
     * One question with its comment count as an int.
     */
    public static class PostWdListBean {
        private String title;
        private int count_comment;

        public String getTitle() { return title; }
        public int getCount_comment() { return count_comment; }
    }
}
