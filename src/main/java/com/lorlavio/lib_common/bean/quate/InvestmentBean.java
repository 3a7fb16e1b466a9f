/*
 * Carries one page of entries plus totalPage for paging. Each ListBean is a named entry with a
 * cover picture and a list of title and content pairs describing it.
 */
package com.lorlavio.lib_common.bean.quate;

import java.util.List;

/** One page of an investor's investments or a project's financing rounds. */
public class InvestmentBean {
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() { return totalPage; }
    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String name;
        private String cover_pic;
        private List<InvestmentInfoBean> investment_info;

        public String getName() { return name; }
        public String getCover_pic() { return cover_pic; }
        public List<InvestmentInfoBean> getInvestment_info() { return investment_info; }

        /**
         * Each item is one free-text pair; both parts are plain Strings with getters only.
         */
        public static class InvestmentInfoBean {
            private String title;
            private String content;

            public String getTitle() { return title; }
            public String getContent() { return content; }
        }
    }
}
