/*
 * Holds one member record tied to a coin_uuid: a head image, a name, a title and an int project
 * count.
 */
package com.lorlavio.lib_common.bean.quate;

public class CoreMemberBean {

    /**
     * This field is read and written through getUser_uuid and setUser_uuid, so the accessor name
     * differs from the field name uuid that code reading fields directly sees.
     */
    private String uuid;
    private String coin_uuid;
    private String head_img;
    /**
     * Exposed through getName and setName, while the field keeps the name_cn spelling.
     */
    private String name_cn;
    private String title;
    private int project_num;

    public String getCoin_uuid() {
        return coin_uuid;
    }

    public void setCoin_uuid(String coin_uuid) {
        this.coin_uuid = coin_uuid;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getUser_uuid() {
        return uuid;
    }

    public void setUser_uuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name_cn;
    }

    public void setName(String name_cn) {
        this.name_cn = name_cn;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getProject_num() {
        return project_num;
    }

    public void setProject_num(int project_num) {
        this.project_num = project_num;
    }
}
