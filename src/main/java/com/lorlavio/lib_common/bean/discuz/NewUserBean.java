/*
 * Describes an entry that can also hold a nested list of entries of the same type, so one object
 * can form a tree; it implements the adapter library's MultiItemEntity so a multi-type
 * RecyclerView adapter can pick a layout per item.
 */
package com.lorlavio.lib_common.bean.discuz;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NewUserBean implements MultiItemEntity {

    private String newbies_uuid;
    private String name;
    private String post_uuid;
    private List<NewUserBean> list;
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

    public List<NewUserBean> getList() {
        return list;
    }

    public void setList(List<NewUserBean> list) {
        this.list = list;
    }

    /**
     * Always returns 0 and ignores the type field, so every instance is reported as the same view
     * type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints the nested list too, whose elements print through this method in turn.
     */
    @Override
    public String toString() {
        return "NewUserBean{" +
                "newbies_uuid='" + newbies_uuid + '\'' +
                ", name='" + name + '\'' +
                ", post_uuid='" + post_uuid + '\'' +
                ", list=" + list +
                ", type=" + type +
                '}';
    }
}
