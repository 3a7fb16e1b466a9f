/*
 * Each row has a type, name_title and ctime, plus the ids needed to open what it points to:
 * order_id and answer_id as ints, post_uuid and comment_uuid as Strings.
 */
package com.lorlavio.lib_common.bean.message;

import java.util.List;

/** One page of interaction reminders (personalInteraction): type 1 an answer to a help-check request, 5 an answer to a question. */
public class InterActiveBean {
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * Id fields missing from a row's data keep their defaults, 0 for order_id and answer_id
         * and null for the uuids, so a reader should use only the ids that match type.
         */
        private int type;
        private String name_title;
        private String ctime;
        private int order_id;
        private int answer_id;
        private String post_uuid;
        private String comment_uuid;

        public int getType() {
            return type;
        }

        public String getName_title() {
            return name_title;
        }

        public String getCtime() {
            return ctime;
        }

        public int getOrder_id() {
            return order_id;
        }

        public int getAnswer_id() {
            return answer_id;
        }

        public String getPost_uuid() {
            return post_uuid;
        }

        public String getComment_uuid() {
            return comment_uuid;
        }
    }
}
