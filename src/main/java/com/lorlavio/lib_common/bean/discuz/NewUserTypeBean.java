package com.lorlavio.lib_common.bean.discuz;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A row of the newbie series list: its kind (type) and what it shows (obj). */
public class NewUserTypeBean implements MultiItemEntity {
    private int type;
    private Object obj;

    public NewUserTypeBean(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public Object getObj() {
        return obj;
    }
}
