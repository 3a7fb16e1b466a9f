package com.lorlavio.lib_common.bean.discuz;

import java.util.List;

/** One page of a follow or fan list. */
public class AttentionListBean {
    private int totalPage;
    private List<UserDataBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<UserDataBean> getList() {
        return list;
    }
}
