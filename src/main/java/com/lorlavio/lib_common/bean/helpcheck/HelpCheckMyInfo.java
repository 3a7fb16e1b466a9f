/*
 * Each row pairs its own id with an order_id, a numeric type with its text type_title, and the
 * titles shown in the list; totalPage gives how many pages exist.
 */
package com.lorlavio.lib_common.bean.helpcheck;

import java.util.List;

/** One page of the orders the user took. */
public class HelpCheckMyInfo {
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() { return totalPage; }
    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private int id;
        /**
         * order_id is separate from id, so a row that leads to its order is opened with order_id,
         * not id.
         */
        private int order_id;
        private int type;
        private String type_title;
        private String title;
        private String list_title;
        private String list_describe;

        public int getId() { return id; }
        public int getOrder_id() { return order_id; }
        public int getType() { return type; }
        public String getType_title() { return type_title; }
        public String getTitle() { return title; }
        public String getList_title() { return list_title; }
        public String getList_describe() { return list_describe; }
    }
}
