/*
 * Holds an order id and a list of QlJsonBean items, each with an id, title, description and an int
 * selection flag.
 */
package com.lorlavio.lib_common.bean.helpcheck;

import java.util.List;

/** A new help-check order and the items that can be asked about it. */
public class HelpCheckBuildBean {
    private int id;
    private List<QlJsonBean> ql_json;

    public int getId() { return id; }
    public List<QlJsonBean> getQl_json() { return ql_json; }

    public static class QlJsonBean {
        private int id;
        private String title;
        private String describe;
        private int is_selected;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getDescribe() { return describe; }
        public int getIs_selected() { return is_selected; }
        /**
         * setIs_selected is the only setter, so picking items changes the list in place while ids
         * and texts keep their filled values.
         */
        public void setIs_selected(int is_selected) { this.is_selected = is_selected; }
    }
}
