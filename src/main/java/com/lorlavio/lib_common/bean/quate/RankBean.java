package com.lorlavio.lib_common.bean.quate;

import java.util.List;

/** One page of a ranked coin list (rank list, gainers and losers). */
public class RankBean {
    private int totalPage;
    private List<LeaderBean> list;

    public int getTotalPage() { return totalPage; }
    public List<LeaderBean> getList() { return list; }
}
