/*
 * Holds a grade, a privilege image and the plans on offer. Each plan keeps price and discount as
 * Strings but now_price as a double, and is_selected is its only writable field. This VipListBean
 * is a separate type from MemberShipVipBean's, though their fields match.
 */
package com.lorlavio.lib_common.bean.membership;

import java.util.List;

public class MemberShipSVipBean {
    private String vip_grade;
    private String vip_privilege_image;
    private List<VipListBean> vip_list;

    public String getVip_grade() {
        return vip_grade;
    }

    public String getVip_privilege_image() {
        return vip_privilege_image;
    }

    public List<VipListBean> getVip_list() {
        return vip_list;
    }

    public static class VipListBean {
        private String id;
        private String title;
        private String type;
        private String discount;
        private String price;
        private double now_price;
        private int is_selected;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getDiscount() {
            return discount;
        }

        public String getPrice() {
            return price;
        }

        public double getNow_price() {
            return now_price;
        }

        public int getIs_selected() {
            return is_selected;
        }

        /**
         * Setting one plan's flag does not clear the others, so a caller keeping a single choice
         * must reset is_selected on the rest itself.
         */
        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }
    }
}
