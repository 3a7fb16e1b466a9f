/*
 * Wraps the keyword list; each ListBean holds a single read-only content String that callers
 * unwrap per item.
 */
package com.lorlavio.lib_common.bean.quate;

import java.util.List;

/** The hot search keywords. */
public class SearchKeyBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String content;

        public String getContent() { return content; }
    }
}
