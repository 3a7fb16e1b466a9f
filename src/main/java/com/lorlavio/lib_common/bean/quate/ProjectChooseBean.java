package com.lorlavio.lib_common.bean.quate;

import java.io.Serializable;

/** A project chosen for comparison (the search result carries it back); an empty coin_uuid is the slot that adds one. */
public class ProjectChooseBean implements Serializable {
    private String coin_uuid;
    private String cover_pic;
    private String name;
    private String name_en;
    private boolean canDelete = true;

    public String getCoin_uuid() { return coin_uuid; }
    public void setCoin_uuid(String coin_uuid) { this.coin_uuid = coin_uuid; }
    public String getCover_pic() { return cover_pic; }
    public void setCover_pic(String cover_pic) { this.cover_pic = cover_pic; }
    public String getName() { return name; }
    public String getName_en() { return name_en; }
    public void setName_en(String name_en) { this.name_en = name_en; }
    public boolean isCanDelete() { return canDelete; }
    public void setCanDelete(boolean canDelete) { this.canDelete = canDelete; }
}
