/*
 * Read-only answer nested two levels deep: list holds one ListBean, which groups the user's own
 * figures, the package numbers and the community counters into three objects; nothing has a
 * setter, so only reflection, as in deserialisation, fills the fields.
 */
package com.lorlavio.lib_common.bean;

import java.util.List;

public class IntegralInfoBean {
    /**
     * Despite its name, list is a single object, not a collection.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private UserDataBean user_data;
        private IntegrationInfoBean integration_info;
        /**
         * community_arr is likewise one object, not an array.
         */
        private CommunityArrBean community_arr;

        public UserDataBean getUser_data() {
            return user_data;
        }

        public IntegrationInfoBean getIntegration_info() {
            return integration_info;
        }

        public CommunityArrBean getCommunity_arr() {
            return community_arr;
        }

        public static class UserDataBean {
            /**
             * All four are ints, so a key missing from the answer reads as 0.
             */
            private int credits;
            private String head_img;
            private int check_num;
            private int is_sign;

            public int getCredits() {
                return credits;
            }

            public String getHead_img() {
                return head_img;
            }

            public int getCheck_num() {
                return check_num;
            }

            public int getIs_sign() {
                return is_sign;
            }
        }

        public static class IntegrationInfoBean {
            private int package_num;
            /**
             * A list of boxed Integers; it is null when absent, and unboxing a null element into
             * an int throws NullPointerException.
             */
            private List<Integer> initial_integral;

            public int getPackage_num() {
                return package_num;
            }

            public List<Integer> getInitial_integral() {
                return initial_integral;
            }
        }

        public static class CommunityArrBean {
            /**
             * The six counters come in pairs, a current_ count beside a plain one, for release,
             * share and comment; the bean relates neither member of a pair to the other.
             */
            private int current_release_num;
            private int release_num;
            private int current_share_num;
            private int share_num;
            private int current_comment_num;
            private int comment_num;

            public int getCurrent_release_num() {
                return current_release_num;
            }

            public int getRelease_num() {
                return release_num;
            }

            public int getCurrent_share_num() {
                return current_share_num;
            }

            public int getShare_num() {
                return share_num;
            }

            public int getCurrent_comment_num() {
                return current_comment_num;
            }

            public int getComment_num() {
                return comment_num;
            }
        }
    }
}
