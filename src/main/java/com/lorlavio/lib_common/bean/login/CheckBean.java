package com.lorlavio.lib_common.bean.login;

/**
 * Answer of a check before binding: mes asks the user to confirm (empty when nothing to confirm),
 * type names what the value already belongs to.
 */
public class CheckBean {
    private String mes;
    private String type;

    public String getMes() {
        return mes;
    }

    public String getType() {
        return type;
    }
}
