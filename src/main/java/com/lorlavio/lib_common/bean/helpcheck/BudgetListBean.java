/*
 * Holds one page of ledger rows and the page count; each ListBean has an int id, a source, an
 * amount and a creation time.
 */
package com.lorlavio.lib_common.bean.helpcheck;

import java.util.List;

public class BudgetListBean {
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String source;
        /**
         * integral is a string, so any sum or sign must be parsed by the reader.
         */
        private String integral;
        private String create_time;

        public int getId() {
            return id;
        }

        public String getSource() {
            return source;
        }

        public String getIntegral() {
            return integral;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
