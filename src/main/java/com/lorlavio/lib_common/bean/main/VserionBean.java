/*
 * Holds a title, an app_url string and two int flags, is_need_update and is_force_update, each
 * read and written through plain accessors with no checks.
 */
package com.lorlavio.lib_common.bean.main;

public class VserionBean {
    private String title;
    /**
     * Both flags are ints, not booleans, so callers compare them against whatever values the
     * source sends; nothing here restricts the range.
     */
    private int is_need_update;
    private String app_url;
    private int is_force_update;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIs_need_update() {
        return is_need_update;
    }

    public void setIs_need_update(int is_need_update) {
        this.is_need_update = is_need_update;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public int getIs_force_update() {
        return is_force_update;
    }

    public void setIs_force_update(int is_force_update) {
        this.is_force_update = is_force_update;
    }


}
