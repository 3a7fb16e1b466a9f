/*
 * Holds what a membership page reads: the plans for sale, the user's id, name, avatar, grade, end
 * time and logos, a notice array and a showFreeImg flag. Its VipListBean has the same fields as
 * MemberShipSVipBean's but is a distinct type, so a list of one cannot be passed where the other
 * is expected.
 */
package com.lorlavio.lib_common.bean.membership;

import java.util.List;

public class MemberShipVipBean {
    private List<VipListBean> vip_list;
    /**
     * A boolean, unlike the int flags used elsewhere in these beans, and false unless the data
     * sets it.
     */
    private boolean showFreeImg;
    private String user_id;
    private String user_name;
    private String user_head_img;
    /**
     * A plain array, handed out by its getter as the same object, so a caller changing its entries
     * changes this bean; it stays null unless set.
     */
    private String[] str_notice_list;
    private String vip_grade;
    private String vip_end_time;
    private String vip_privilege_image;
    private String vip_logo;
    private String user_vip_logo;

    public List<VipListBean> getVip_list() {
        return vip_list;
    }

    public boolean isShowFreeImg() {
        return showFreeImg;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_head_img() {
        return user_head_img;
    }

    public String[] getStr_notice_list() {
        return str_notice_list;
    }

    public String getVip_grade() {
        return vip_grade;
    }

    public String getVip_end_time() {
        return vip_end_time;
    }

    public String getVip_privilege_image() {
        return vip_privilege_image;
    }

    public String getVip_logo() {
        return vip_logo;
    }

    public String getUser_vip_logo() {
        return user_vip_logo;
    }

    public static class VipListBean {
        private String id;
        private String title;
        /**
         * now_price is a double while price and discount are Strings, so comparing or formatting
         * them together needs a conversion.
         */
        private double now_price;
        private String discount;
        private String type;
        private String price;
        private int is_selected;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public double getNow_price() {
            return now_price;
        }

        public String getDiscount() {
            return discount;
        }

        public String getType() {
            return type;
        }

        public String getPrice() {
            return price;
        }

        public int getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }
    }
}
