/*
 * Collects data for one user: head image, name, title and description, several int counters,
 * display settings such as price unit, color setting and version, VIP and experience details,
 * credits, a release list, contact data and a share-button flag. Fields are private with plain
 * getters and setters, except banner_image_is_open, which has no accessors and is read only
 * through isOpenBannerImg. The two lists hold ReleaseListBean and ContractBean items and stay null
 * until set. Apart from that one flag, nothing checks or converts values.
 */
package com.lorlavio.lib_common.bean.login;

import com.lorlavio.lib_common.bean.main.ContractBean;

import java.io.Serializable;
import java.util.List;

public class MyUserCenterBean {

    private String head_img;
    private String name;
    private String title;
    private String des;
    private int dongtai_num;
    private int guanzhu_num;
    private int fensi_num;
    private String price_unit;
    private String color_setting;
    private String version;
    private String contact_us_h5_url;
    private int release_num;
    private int shoucang_num;
    /**
     * cash_balance is an int while credits is a String, so the caller must convert credits before
     * the two can be compared or combined.
     */
    private int cash_balance;
    private String credits_url;
    private String credits;

    public String getBanner_image() {
        return banner_image;
    }

    public void setBanner_image(String banner_image) {
        this.banner_image = banner_image;
    }

    private String banner_image;
    /**
     * Stored as text, not a boolean; isOpenBannerImg is the only code that reads it.
     */
    private String banner_image_is_open;
    /**
     * Returns true only when banner_image_is_open is exactly "1". A null value gives false without
     * a NullPointerException because the null test runs first, and values such as "0", " 1" or
     * "true" also give false.
     */
    public boolean isOpenBannerImg() {
        return banner_image_is_open!=null&&banner_image_is_open.equals("1");
    }

    private int vip_grade;

    public int getVip_grade() {
        return vip_grade;
    }

    public void setVip_grade(int vip_grade) {
        this.vip_grade = vip_grade;
    }

    /**
     * Kept as a String, so any date comparison needs parsing by the caller.
     */
    private String vip_end_time;
    private String vip_icon;

    public String getVip_end_time() {
        return vip_end_time;
    }

    public void setVip_end_time(String vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    public String getVip_icon() {
        return vip_icon;
    }

    public void setVip_icon(String vip_icon) {
        this.vip_icon = vip_icon;
    }

    private String experience_url;
    private String experience_image;
    private int experience_grade;

    public String getExperience_url() {
        return experience_url;
    }

    public void setExperience_url(String experience_url) {
        this.experience_url = experience_url;
    }

    public String getExperience_image() {
        return experience_image;
    }

    public void setExperience_image(String experience_image) {
        this.experience_image = experience_image;
    }

    public int getExperience_grade() {
        return experience_grade;
    }

    public void setExperience_grade(int experience_grade) {
        this.experience_grade = experience_grade;
    }

    public int getRelease_num() {
        return release_num;
    }

    public void setRelease_num(int release_num) {
        this.release_num = release_num;
    }

    public int getShoucang_num() {
        return shoucang_num;
    }

    public void setShoucang_num(int shoucang_num) {
        this.shoucang_num = shoucang_num;
    }

    public int getCash_balance() {
        return cash_balance;
    }

    public void setCash_balance(int cash_balance) {
        this.cash_balance = cash_balance;
    }

    /**
     * Null until setRelease_list is called; the getter hands back this same list, so edits through
     * it change this bean.
     */
    private List<ReleaseListBean> release_list;


    public List<ReleaseListBean> getRelease_list() {
        return release_list;
    }

    public void setRelease_list(List<ReleaseListBean> release_list) {
        this.release_list = release_list;
    }


    public String getCredits_url() {
        return credits_url;
    }

    public void setCredits_url(String credits_url) {
        this.credits_url = credits_url;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getDongtai_num() {
        return dongtai_num;
    }

    public void setDongtai_num(int dongtai_num) {
        this.dongtai_num = dongtai_num;
    }

    public int getGuanzhu_num() {
        return guanzhu_num;
    }

    public void setGuanzhu_num(int guanzhu_num) {
        this.guanzhu_num = guanzhu_num;
    }

    public int getFensi_num() {
        return fensi_num;
    }

    public void setFensi_num(int fensi_num) {
        this.fensi_num = fensi_num;
    }

    public String getPrice_unit() {
        return price_unit;
    }

    public void setPrice_unit(String price_unit) {
        this.price_unit = price_unit;
    }

    public String getColor_setting() {
        return color_setting;
    }

    public void setColor_setting(String color_setting) {
        this.color_setting = color_setting;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContact_us_h5_url() {
        return contact_us_h5_url;
    }

    public void setContact_us_h5_url(String contact_us_h5_url) {
        this.contact_us_h5_url = contact_us_h5_url;
    }


    /**
     * A non-static inner class, so each instance needs an enclosing MyUserCenterBean and is
     * created as outer.new ReleaseListBean().
     */
    public class ReleaseListBean implements Serializable{

        private String name_title;

        public String getName_title() {
            return name_title;
        }

        public void setName_title(String name_title) {
            this.name_title = name_title;
        }
    }


    /**
     * An int with no range checks here, 0 when unset; ThirdLoginBean carries a field of the same
     * name and type.
     */
    private int try_vip;

    public int getTry_vip() {
        return try_vip;
    }

    public void setTry_vip(int try_vip) {
        this.try_vip = try_vip;
    }

    /**
     * Holds ContractBean items from the main bean package; it is null until set, and the getter
     * returns this same list.
     */
    private List<ContractBean> contact_us_data;


    public List<ContractBean> getContact_us_data() {
        return contact_us_data;
    }

    public void setContact_us_data(List<ContractBean> contact_us_data) {
        this.contact_us_data = contact_us_data;
    }

    /**
     * An int flag, not a boolean, so callers compare it against a number; unset reads 0.
     */
    private int is_open_share_button;

    public int getIs_open_share_button() {
        return is_open_share_button;
    }

    public void setIs_open_share_button(int is_open_share_button) {
        this.is_open_share_button = is_open_share_button;
    }
}
