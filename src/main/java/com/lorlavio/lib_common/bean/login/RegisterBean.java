package com.lorlavio.lib_common.bean.login;

/**
 * Answer of a login or a registration: the account's id, avatar and VIP state; notice is set when an
 * email registration still has to be activated.
 */
public class RegisterBean {
    private String user_uuid;
    private String head_img;
    private int vip_grade;
    private int try_vip;
    private String notice;

    public String getUser_uuid() {
        return user_uuid;
    }

    public String getHead_img() {
        return head_img;
    }

    public int getVip_grade() {
        return vip_grade;
    }

    public int getTry_vip() {
        return try_vip;
    }

    public String getNotice() {
        return notice;
    }
}
