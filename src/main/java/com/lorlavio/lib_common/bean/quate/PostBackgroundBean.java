/*
 * Carries a background photo string and an integer ai_is_open value, both read-only.
 */
package com.lorlavio.lib_common.bean.quate;

public class PostBackgroundBean {
    private int ai_is_open;
    private String photo;
    private String type;

    public int getAi_is_open() {
        return ai_is_open;
    }

    public String getPhoto() {
        return photo;
    }
}
