package com.lorlavio.lib_common.bean;

import java.util.List;

/** One page of the push feed (pushInfoApi): the page answered (index), the number of pages (totle) and the pushes. */
public class PushListBean {
    private String index;
    private int totle;
    private List<ListBean> list;

    public String getIndex() {
        return index;
    }

    public int getTotle() {
        return totle;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String post_uuid;
        private String title;
        private String create_time;
        private String head_img;

        public String getPost_uuid() {
            return post_uuid;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getHead_img() {
            return head_img;
        }
    }
}
