/*
 * Carries a set of limits and counts, plus a list of entries held as QlJsonBean objects. The outer
 * fields give day limits, minimum and maximum amounts, an order id, the user's credits and a
 * lowest integral value. Each list entry has its own id, title, description, object id, selection
 * flag, integral and amount. All state is private and exposed only through plain getters and
 * setters that neither check nor convert values.
 */
package com.lorlavio.lib_common.bean.helpcheck;

import java.util.List;

public class HelpCheckNumbBean {

    private int max_day;
    /**
     * Both amount bounds are Strings, not numbers, so comparing an amount against min_amount and
     * max_amount needs parsing by the caller; null means the value was never set.
     */
    private String max_amount;
    private int order_id;
    private int user_credits;
    private int total_day;
    private String min_amount;
    private int lowest_integral;
    /**
     * Null until setQl_json is called; the getter returns this same list object, so changes made
     * through it show up in this bean.
     */
    private List<QlJsonBean> ql_json;

    public int getMax_day() {
        return max_day;
    }

    public void setMax_day(int max_day) {
        this.max_day = max_day;
    }

    public String getMax_amount() {
        return max_amount;
    }

    public void setMax_amount(String max_amount) {
        this.max_amount = max_amount;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getUser_credits() {
        return user_credits;
    }

    public void setUser_credits(int user_credits) {
        this.user_credits = user_credits;
    }

    public int getTotal_day() {
        return total_day;
    }

    public void setTotal_day(int total_day) {
        this.total_day = total_day;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public void setMin_amount(String min_amount) {
        this.min_amount = min_amount;
    }

    public int getLowest_integral() {
        return lowest_integral;
    }

    public void setLowest_integral(int lowest_integral) {
        this.lowest_integral = lowest_integral;
    }

    public List<QlJsonBean> getQl_json() {
        return ql_json;
    }

    public void setQl_json(List<QlJsonBean> ql_json) {
        this.ql_json = ql_json;
    }

    /**
     * Static nested class, so entries can be created without an enclosing HelpCheckNumbBean
     * instance.
     */
    public static class QlJsonBean {

        private int id;
        private String title;
        private String describe;
        private int object_id;
        /**
         * An int rather than a boolean, reading 0 when unset; nothing here limits it to particular
         * values.
         */
        private int is_selected;
        private int integral;
        private String amount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public int getObject_id() {
            return object_id;
        }

        public void setObject_id(int object_id) {
            this.object_id = object_id;
        }

        public int getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
