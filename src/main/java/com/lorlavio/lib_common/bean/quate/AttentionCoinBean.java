/*
 * Holds a single int isfollow flag; this class neither checks nor names its values.
 */
package com.lorlavio.lib_common.bean.quate;

public class AttentionCoinBean {

    private int isfollow;

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }
}
