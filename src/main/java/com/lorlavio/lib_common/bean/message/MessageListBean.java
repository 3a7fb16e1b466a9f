package com.lorlavio.lib_common.bean.message;

import com.lorlavio.lib_common.bean.discuz.PostDataBean;

import java.util.List;

/** One page of a message category (msgListPostApi): the posts and the number of pages. */
public class MessageListBean {
    private int totalPage;
    private List<PostDataBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<PostDataBean> getList() {
        return list;
    }
}
