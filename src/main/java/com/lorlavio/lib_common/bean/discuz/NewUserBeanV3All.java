/*
 * Holds a flat list of entries, each only a post_uuid and a name, with no page count and no second
 * list.
 */
package com.lorlavio.lib_common.bean.discuz;

import java.util.List;

/** All newbie entries of a type. */
public class NewUserBeanV3All {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String post_uuid;
        private String name;

        public String getPost_uuid() {
            return post_uuid;
        }

        public String getName() {
            return name;
        }
    }
}
