/*
 * Holds a user's membership header data: identity (user_id, user_name, user_head_img), VIP fields
 * (grade, end time, privilege image, two logos), a notice array, a price and an id. The
 * eleven-argument constructor sets every field at once, and the setters can then change them one
 * by one. The getters return the stored values unchanged.
 */
package com.lorlavio.lib_common.bean.membership;

public class MemberHeadInfo {
    private String user_id;
    private String user_name;
    private String user_head_img;
    /**
     * The array is kept as the same reference the caller passes in, and getStr_notice_list hands
     * that reference back, so any change to its elements made by one holder is seen by all.
     */
    private String[] str_notice_list;
    /**
     * vip_grade and vip_end_time are plain strings; this class does no date parsing and no grade
     * check.
     */
    private String vip_grade;
    private String vip_end_time;
    private String vip_privilege_image;
    private String vip_logo;
    /**
     * now_price is a double, so a sum such as 0.1 plus 0.2 gives 0.30000000000000004; round or
     * format the value before showing it.
     */
    private double now_price;
    private int id;
    /**
     * This field is separate from vip_logo. The constructor takes vip_logo eighth and
     * user_vip_logo last, so swapping the two still compiles but stores each value in the other's
     * place.
     */
    private String user_vip_logo;

    public String getUser_vip_logo() {
        return user_vip_logo;
    }

    public void setUser_vip_logo(String user_vip_logo) {
        this.user_vip_logo = user_vip_logo;
    }

    /**
     * Declaring this constructor leaves the class with no no-argument constructor, so new
     * instances in code must supply all eleven values in the order of the fields above. Many
     * neighbouring parameters are Strings, so the compiler cannot catch arguments passed in the
     * wrong order.
     */
    public MemberHeadInfo(String user_id, String user_name, String user_head_img, String[] str_notice_list, String vip_grade, String vip_end_time, String vip_privilege_image, String vip_logo, double now_price, int id, String user_vip_logo) {
        this.user_id = user_id;
        this.user_name = user_name;
        this.user_head_img = user_head_img;
        this.str_notice_list = str_notice_list;
        this.vip_grade = vip_grade;
        this.vip_end_time = vip_end_time;
        this.vip_privilege_image = vip_privilege_image;
        this.vip_logo = vip_logo;
        this.now_price = now_price;
        this.id = id;
        this.user_vip_logo = user_vip_logo;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_head_img() {
        return user_head_img;
    }

    public void setUser_head_img(String user_head_img) {
        this.user_head_img = user_head_img;
    }

    public String[] getStr_notice_list() {
        return str_notice_list;
    }

    public void setStr_notice_list(String[] str_notice_list) {
        this.str_notice_list = str_notice_list;
    }

    public String getVip_grade() {
        return vip_grade;
    }

    public void setVip_grade(String vip_grade) {
        this.vip_grade = vip_grade;
    }

    public String getVip_end_time() {
        return vip_end_time;
    }

    public void setVip_end_time(String vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    public String getVip_privilege_image() {
        return vip_privilege_image;
    }

    public void setVip_privilege_image(String vip_privilege_image) {
        this.vip_privilege_image = vip_privilege_image;
    }

    public String getVip_logo() {
        return vip_logo;
    }

    public void setVip_logo(String vip_logo) {
        this.vip_logo = vip_logo;
    }

    public double getNow_price() {
        return now_price;
    }

    public void setNow_price(double now_price) {
        this.now_price = now_price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
