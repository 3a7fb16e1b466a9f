/*
 * Holds a page of items: totalPage plus rows giving an id, a numeric type, num, an is_use flag, a
 * title, des and end_time.
 */
package com.lorlavio.lib_common.bean.membership;

import java.util.List;

public class VipAndCardBean {
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private int type;
        private int num;
        /**
         * is_use has no setter, so a changed state reaches a row only through fresh data.
         */
        private int is_use;
        private String title;
        private String des;
        private String end_time;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getNum() {
            return num;
        }

        public int getIs_use() {
            return is_use;
        }

        public String getTitle() {
            return title;
        }

        public String getDes() {
            return des;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
