/*
 * Holds one user's account and level data as plain mutable fields: the user's id, name and head
 * image, an experience grade, branch, title, image, URL and proportion, and four integer flags.
 * Most fields are public and also have a getter and setter, so callers can read or write them
 * either way. Only user_des is private, and it is reachable just through its accessors. No method
 * checks or derives anything, and every value stays at the Java default (null or 0) until it is
 * set.
 */
package com.lorlavio.lib_common.bean.helpcheck;

public class AccountLevelBean {

    public String user_head_img;
    public String user_name;
    public String experience_image;
    public int experience_grade;
    public int experience_branch;
    public String experience_title;

    /**
     * Kept as a String, not a number, so any caller that needs it as a numeric value must parse it
     * and handle null or unparsable text itself.
     */
    public String experience_proportion;

    public int user_id;
    /**
     * The four is_ fields are plain ints with no range checks here; an unset flag reads as 0.
     */
    public int is_name;
    public int is_head_img;
    public int is_mobile;
    public int is_authentication;

    private String user_des;

    public String getExperience_url() {
        return experience_url;
    }

    public void setExperience_url(String experience_url) {
        this.experience_url = experience_url;
    }

    /**
     * Declared after its getter and setter, which Java allows; those accessors work on this same
     * public field.
     */
    public String experience_url;

    public String getUser_des() {
        return user_des;
    }

    public void setUser_des(String user_des) {
        this.user_des = user_des;
    }

    public int getIs_name() {
        return is_name;
    }

    public void setIs_name(int is_name) {
        this.is_name = is_name;
    }

    public int getIs_head_img() {
        return is_head_img;
    }

    public void setIs_head_img(int is_head_img) {
        this.is_head_img = is_head_img;
    }

    public int getIs_mobile() {
        return is_mobile;
    }

    public void setIs_mobile(int is_mobile) {
        this.is_mobile = is_mobile;
    }

    public int getIs_authentication() {
        return is_authentication;
    }

    public void setIs_authentication(int is_authentication) {
        this.is_authentication = is_authentication;
    }

    public int getExperience_grade() {
        return experience_grade;
    }

    public void setExperience_grade(int experience_grade) {
        this.experience_grade = experience_grade;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getExperience_title() {
        return experience_title;
    }

    public void setExperience_title(String experience_title) {
        this.experience_title = experience_title;
    }

    public int getExperience_branch() {
        return experience_branch;
    }

    public void setExperience_branch(int experience_branch) {
        this.experience_branch = experience_branch;
    }

    public String getExperience_image() {
        return experience_image;
    }

    public void setExperience_image(String experience_image) {
        this.experience_image = experience_image;
    }

    public String getExperience_proportion() {
        return experience_proportion;
    }

    public void setExperience_proportion(String experience_proportion) {
        this.experience_proportion = experience_proportion;
    }

    public String getUser_head_img() {
        return user_head_img;
    }

    public void setUser_head_img(String user_head_img) {
        this.user_head_img = user_head_img;
    }
}
