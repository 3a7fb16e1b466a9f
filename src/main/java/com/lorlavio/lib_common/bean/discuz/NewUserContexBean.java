/*
 * Holds the same uuid, name, post id and type fields as NewUserBean but no nested list, and
 * implements MultiItemEntity for a multi-type RecyclerView adapter.
 */
package com.lorlavio.lib_common.bean.discuz;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NewUserContexBean implements MultiItemEntity {

    private String newbies_uuid;
    private String name;
    private String post_uuid;
    private int type;

    public String getNewbies_uuid() {
        return newbies_uuid;
    }

    public void setNewbies_uuid(String newbies_uuid) {
        this.newbies_uuid = newbies_uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPost_uuid() {
        return post_uuid;
    }

    public void setPost_uuid(String post_uuid) {
        this.post_uuid = post_uuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Always returns 0 regardless of the type field, so all instances share one view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
