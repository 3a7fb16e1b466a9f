package com.lorlavio.lib_common.bean.monitor;

import java.util.List;

/** A page of special addresses that can be monitored. */
public class MonitorBean {
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One special address: its holder's name and picture, how many it holds, and whether the user monitors it. */
    public static class ListBean {
        private String symbol;
        private String name;
        private String pic;
        private String address;
        private int count;
        private int monitor;

        public String getSymbol() {
            return symbol;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getAddress() {
            return address;
        }

        public int getCount() {
            return count;
        }

        public int getMonitor() {
            return monitor;
        }

        public void setMonitor(int monitor) {
            this.monitor = monitor;
        }
    }
}
