/*
 * Read-only page of person cards: the top level holds paging and the count for each tab, each
 * ListBean is one person with role, project and company summaries, and each card may nest further
 * people in other_list_arr.
 */
package com.lorlavio.lib_common.bean;

import java.util.List;

/** One page of person cards of the boss search (trending people, or a keyword's matches) with the count of each tab. */
public class HotSearchBean {
    /**
     * Here currentPage is an int, unlike the string currentPage of BossOtherRisk.
     */
    private int currentPage;
    private int totalPage;
    /**
     * Three independent tab counts; nothing here checks that all_num equals boss_num plus
     * project_num.
     */
    private int all_num;
    private int boss_num;
    private int project_num;
    private List<ListBean> list;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getAll_num() {
        return all_num;
    }

    public int getBoss_num() {
        return boss_num;
    }

    public int getProject_num() {
        return project_num;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String uuid;
        private String pic_url;
        private String name_cn;
        private String keywords;
        private String role;
        /**
         * Project and company each come as a count next to a single name string; the bean keeps
         * them apart and links neither to the other.
         */
        private int project_count;
        private String project_name;
        private int company_count;
        private String company_name;
        /**
         * Null when the key is absent, so check before iterating.
         */
        private List<OtherListArrBean> other_list_arr;

        public String getUuid() {
            return uuid;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getName_cn() {
            return name_cn;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getRole() {
            return role;
        }

        public int getProject_count() {
            return project_count;
        }

        public String getProject_name() {
            return project_name;
        }

        public int getCompany_count() {
            return company_count;
        }

        public String getCompany_name() {
            return company_name;
        }

        public List<OtherListArrBean> getOther_list_arr() {
            return other_list_arr;
        }

        /**
         * A slimmer person entry than ListBean: it adds name_en but has no keywords or counts, and
         * nests no further list.
         */
        public static class OtherListArrBean {
            private String uuid;
            private String pic_url;
            private String name_cn;
            private String name_en;
            private String role;

            public String getUuid() {
                return uuid;
            }

            public String getPic_url() {
                return pic_url;
            }

            public String getName_cn() {
                return name_cn;
            }

            public String getName_en() {
                return name_en;
            }

            public String getRole() {
                return role;
            }
        }
    }
}
