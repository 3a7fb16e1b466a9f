/*
 * Holds the author shown on posts and comments: id, name, head image, description, title, two icon
 * links and the viewer's follow flag. It is Serializable, so CommentBean, which holds one, can be
 * serialized too.
 */
package com.lorlavio.lib_common.bean.discuz;

import java.io.Serializable;

/** The author of a post or comment. */
public class UserDataBean implements Serializable {
    private String user_uuid;
    private String name;
    private String head_img;
    private String des;
    private String title;
    private String user_logo_icon;
    private String user_vip_icon;
    private int is_my_follow;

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

    public String getTitle() {
        return title;
    }

    public String getUser_logo_icon() {
        return user_logo_icon;
    }

    public String getUser_vip_icon() {
        return user_vip_icon;
    }

    public int getIs_my_follow() {
        return is_my_follow;
    }

    /**
     * is_my_follow is the only field with a setter, so the follow state alone can change in place.
     */
    public void setIs_my_follow(int is_my_follow) {
        this.is_my_follow = is_my_follow;
    }
}
