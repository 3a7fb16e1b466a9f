/*
 * Read-only page of related companies: company_count and totalPage sit at the top, and each
 * ListBean is one company with its logo, names, state, dates, capital and role.
 */
package com.lorlavio.lib_common.bean;

import java.util.List;

/** One page of the companies related to a person. */
public class RelatedCompanyBean {
    private int company_count;
    private int totalPage;
    private List<ListBean> list;

    public int getCompany_count() {
        return company_count;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * The only numeric field of a company; all other company data arrives as text.
         */
        private int id;
        private String log_pic;
        private String name_cn;
        private String manage_state;
        /**
         * The approval date and capital stay unparsed strings, so sorting or summing needs a
         * conversion first.
         */
        private String approve_date;
        private String legal_person;
        private String create_capital;
        private String role;

        public int getId() {
            return id;
        }

        public String getLog_pic() {
            return log_pic;
        }

        public String getName_cn() {
            return name_cn;
        }

        public String getManage_state() {
            return manage_state;
        }

        public String getApprove_date() {
            return approve_date;
        }

        public String getLegal_person() {
            return legal_person;
        }

        public String getCreate_capital() {
            return create_capital;
        }

        public String getRole() {
            return role;
        }
    }
}
