package com.lorlavio.lib_common.bean.quate;

import com.lorlavio.lib_common.bean.discuz.PostDataBean;

import java.util.List;

/** The watch list: the followed coins and one page of followed posts. */
public class QuateAttentionBean {
    private int totalPage;
    private List<PostDataBean> list;
    private List<LeaderBean> coin;

    public int getTotalPage() { return totalPage; }
    public List<PostDataBean> getList() { return list; }
    public List<LeaderBean> getCoin() { return coin; }
}
