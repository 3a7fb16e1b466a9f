/*
 * Only the nested DataBean holds data, a single int is_open_vip.
 */
package com.lorlavio.lib_common.bean.main;

public class HomeShowFreeVipBean {

    public static class DataBean {
        private int is_open_vip;

        public int getIs_open_vip() {
            return is_open_vip;
        }
    }
}
