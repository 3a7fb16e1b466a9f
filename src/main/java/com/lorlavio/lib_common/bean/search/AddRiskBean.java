package com.lorlavio.lib_common.bean.search;

/** Answer of turning a project's risk monitoring on or off. */
public class AddRiskBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
