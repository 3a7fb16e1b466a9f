/*
 * Holds one reply for a user page: header fields, experience grade, three counts, the viewer's
 * follow flag, and one page of the user's posts as PostDataBean rows. No field has a setter, so
 * values are as filled or 0/null.
 */
package com.lorlavio.lib_common.bean.discuz;

import java.util.List;

/** A user's profile header (counts, follow state) and one page of their posts. */
public class UserCenterBean {
    private String user_uuid;
    private String name;
    private String head_img;
    private String des;
    private int experience_grade;
    private int is_follow;
    private int dongtai_num;
    private int follow_num;
    private int fensi_num;
    /**
     * totalPage belongs to list and is not derived from the counts above.
     */
    private int totalPage;
    private List<PostDataBean> list;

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

    public int getExperience_grade() {
        return experience_grade;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public int getDongtai_num() {
        return dongtai_num;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public int getFensi_num() {
        return fensi_num;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<PostDataBean> getList() {
        return list;
    }
}
