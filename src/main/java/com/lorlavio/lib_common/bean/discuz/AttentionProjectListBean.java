/*
 * Holds a reply about followed projects: a follow flag, a total and a list of ListBean entries.
 * Each entry carries a project's ids, name, cover image, market rank and value, two prices and its
 * change. Nothing is computed here, and no field has a setter. Every value is therefore either
 * written in from outside or left at its Java default, which is 0 for ints and null for strings
 * and lists.
 */
package com.lorlavio.lib_common.bean.discuz;

import java.util.List;

/** The followed projects (is_follow 1 when the user follows any) and their total. */
public class AttentionProjectListBean {
    private int is_follow;
    /**
     * total is its own field and is not taken from list's size, so the two can differ; an unfilled
     * list stays null, so check it before iterating.
     */
    private int total;
    private List<ListBean> list;

    public int getIs_follow() {
        return is_follow;
    }

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** A followed project with its price. */
    public static class ListBean {
        private int id;
        private String coin_uuid;
        private String symbol;
        private String name;
        private String name_en;
        private String cover_pic;
        private int marketValueRanking;
        private String market_value;
        private String usd_market_value;
        /**
         * Prices, market values and the change are kept as strings, so any parsing, rounding or
         * arithmetic is left to the reader.
         */
        private String now_us_price;
        private String now_rmb_price;
        private String increase_range;

        public int getId() {
            return id;
        }

        public String getCoin_uuid() {
            return coin_uuid;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getName() {
            return name;
        }

        public String getName_en() {
            return name_en;
        }

        public String getCover_pic() {
            return cover_pic;
        }

        public int getMarketValueRanking() {
            return marketValueRanking;
        }

        public String getMarket_value() {
            return market_value;
        }

        public String getUsd_market_value() {
            return usd_market_value;
        }

        public String getNow_us_price() {
            return now_us_price;
        }

        public String getNow_rmb_price() {
            return now_rmb_price;
        }

        public String getIncrease_range() {
            return increase_range;
        }
    }
}
