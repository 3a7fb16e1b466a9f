/*
 * Carries two lists from one reply. ListBean rows point at a post by post_uuid and sit under a
 * newbies_uuid. OtherListBean rows describe other series by id, name, logo, description and up to
 * three tags. No field has a setter, so each value is as filled or null/0.
 */
package com.lorlavio.lib_common.bean.discuz;

import java.util.List;

/** Newbie entries of one series (list) and of the others (otherList); totalPage counts the pages of otherList. */
public class NewUserBeanListV3 {
    private List<ListBean> list;
    private List<OtherListBean> otherList;
    private int totalPage;

    public List<ListBean> getList() {
        return list;
    }

    public List<OtherListBean> getOtherList() {
        return otherList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class ListBean {
        private String newbies_uuid;
        private String post_uuid;
        private String name;

        public String getNewbies_uuid() {
            return newbies_uuid;
        }

        public String getPost_uuid() {
            return post_uuid;
        }

        public String getName() {
            return name;
        }
    }

    public static class OtherListBean {
        /**
         * id is a String here, unlike the int ids of the other beans in this package.
         */
        private String id;
        private String name;
        private String logo;
        private String exchange_describe;
        /**
         * The tags are three fixed fields rather than a list, so a row holds at most three and any
         * of them may be null.
         */
        private String tags1;
        private String tags2;
        private String tags3;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getExchange_describe() {
            return exchange_describe;
        }

        public String getTags1() {
            return tags1;
        }

        public String getTags2() {
            return tags2;
        }

        public String getTags3() {
            return tags3;
        }
    }
}
