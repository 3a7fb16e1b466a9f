/*
 * Carries one page of projects with totalPage for paging. Each ListBean gives one project's uuid,
 * icon, symbol, figures, creation time and the person's role in it.
 */
package com.lorlavio.lib_common.bean.search;

import java.util.List;

/** One page of the projects a person takes part in. */
public class JoinProjectBean {
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String uuid;
        private String icon;
        private String symbol;
        /**
         * raise_money, exchange_num and market_value are Strings, so callers parse them before any
         * arithmetic or sorting.
         */
        private String raise_money;
        private String create_time;
        private String exchange_num;
        private String market_value;
        /**
         * role is a free String; no fixed set of values is checked here.
         */
        private String role;

        public String getUuid() {
            return uuid;
        }

        public String getIcon() {
            return icon;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getRaise_money() {
            return raise_money;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getExchange_num() {
            return exchange_num;
        }

        public String getMarket_value() {
            return market_value;
        }

        public String getRole() {
            return role;
        }
    }
}
