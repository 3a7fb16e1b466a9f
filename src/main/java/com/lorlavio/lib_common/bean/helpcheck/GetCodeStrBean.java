/*
 * Wraps a single text value, infoStr, that stays null until setInfoStr is called.
 */
package com.lorlavio.lib_common.bean.helpcheck;

public class GetCodeStrBean {

    private String infoStr;

    public String getInfoStr() {
        return infoStr;
    }

    public void setInfoStr(String infoStr) {
        this.infoStr = infoStr;
    }

}
