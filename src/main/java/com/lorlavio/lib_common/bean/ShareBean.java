/*
 * Read-only: holds code_url at the top and one code string nested under list, which is a single
 * object, not a collection.
 */
package com.lorlavio.lib_common.bean;

public class ShareBean {
    private String code_url;
    private ListBean list;

    public String getCode_url() {
        return code_url;
    }

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
