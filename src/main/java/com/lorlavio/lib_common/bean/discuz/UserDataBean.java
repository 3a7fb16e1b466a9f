package com.lorlavio.lib_common.bean.discuz;

/** The author of a post or comment. */
public class UserDataBean {
    private String user_uuid;
    private String name;
    private String head_img;

    public String getUser_uuid() {
        return user_uuid;
    }

    public String getName() {
        return name;
    }

    public String getHead_img() {
        return head_img;
    }
}
