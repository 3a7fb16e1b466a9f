/*
 * Carries one recommended user's id, name, head image and description for display; only is_follow
 * can change after filling, through its setter.
 */
package com.lorlavio.lib_common.bean.discuz;

/** A recommended user in the recommended feed. */
public class BigShotRecBean {
    private String user_uuid;
    private String name;
    private String head_img;
    private String des;
    private int is_follow;

    public String getUser_uuid() {
        return user_uuid;
    }

    public String getName() {
        return name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getDes() {
        return des;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }
}
