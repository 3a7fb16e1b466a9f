/*
 * Holds five values with plain accessors: an int needBindMobile, the user_uuid and third_uuid
 * strings, and the int vip_grade and try_vip. Each is null or 0 until set.
 */
package com.lorlavio.lib_common.bean.login;

public class ThirdLoginBean {

    /**
     * Named in camelCase, unlike the snake_case fields beside it; any code that maps fields by
     * name must use this exact spelling.
     */
    private int needBindMobile;
    private String user_uuid;
    private String third_uuid;
    private int vip_grade;
    private int try_vip;

    public int getNeedBindMobile() {
        return needBindMobile;
    }

    public void setNeedBindMobile(int needBindMobile) {
        this.needBindMobile = needBindMobile;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public String getThird_uuid() {
        return third_uuid;
    }

    public void setThird_uuid(String third_uuid) {
        this.third_uuid = third_uuid;
    }

    public int getVip_grade() {
        return vip_grade;
    }

    public void setVip_grade(int vip_grade) {
        this.vip_grade = vip_grade;
    }

    public int getTry_vip() {
        return try_vip;
    }

    public void setTry_vip(int try_vip) {
        this.try_vip = try_vip;
    }
}
