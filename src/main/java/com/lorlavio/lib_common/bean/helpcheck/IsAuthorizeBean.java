/*
 * Pairs an int is_authorize value, 0 when unset, with an infoStr text; neither accessor checks or
 * converts its value.
 */
package com.lorlavio.lib_common.bean.helpcheck;

public class IsAuthorizeBean {

    private int is_authorize;
    private String infoStr;

    public int getIs_authorize() {
        return is_authorize;
    }

    public void setIs_authorize(int is_authorize) {
        this.is_authorize = is_authorize;
    }

    public String getInfoStr() {
        return infoStr;
    }

    public void setInfoStr(String infoStr) {
        this.infoStr = infoStr;
    }


}
