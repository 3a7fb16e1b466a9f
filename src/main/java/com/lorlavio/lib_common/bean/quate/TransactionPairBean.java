/*
 * Carries one page of pairs with totalPage for paging. Each ListBean is one pair's icon, name, USD
 * and CNY price and change range.
 */
package com.lorlavio.lib_common.bean.quate;

import java.util.List;

/** One page of an exchange's trading pairs. */
public class TransactionPairBean {
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() { return totalPage; }
    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String cover_pic;
        private String pair_name;
        /**
         * Prices and the change range are Strings, so callers must parse them before comparing or
         * sorting.
         */
        private String now_us_price;
        private String now_rmb_price;
        private String increase_range;

        public String getCover_pic() { return cover_pic; }
        public String getPair_name() { return pair_name; }
        public String getNow_us_price() { return now_us_price; }
        public String getNow_rmb_price() { return now_rmb_price; }
        public String getIncrease_range() { return increase_range; }
    }
}
