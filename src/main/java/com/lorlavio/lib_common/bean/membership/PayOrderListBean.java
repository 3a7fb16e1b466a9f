/*
 * Holds a page of past payments: totalPage plus rows with a title, a pay_type code and its text,
 * numbers, ctime and num. Each row's pay_info is the same PayInfoBean type that UserWxPayBean
 * returns, so code that reads payment parameters from one also reads the other.
 */
package com.lorlavio.lib_common.bean.membership;

import java.util.List;

public class PayOrderListBean {
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String pay_type_title;
        private String numbers;
        private String ctime;
        private String num;
        private int pay_type;
        /**
         * Stays null unless the data carries it, so check it before reading any parameter.
         */
        private UserWxPayBean.PayInfoBean pay_info;

        public String getTitle() {
            return title;
        }

        public String getPay_type_title() {
            return pay_type_title;
        }

        public String getNumbers() {
            return numbers;
        }

        public String getCtime() {
            return ctime;
        }

        public String getNum() {
            return num;
        }

        public int getPay_type() {
            return pay_type;
        }

        public UserWxPayBean.PayInfoBean getPay_info() {
            return pay_info;
        }
    }
}
