package com.lorlavio.lib_common.bean.quate;

import java.util.List;

/** One page of projects found for a keyword (to compare). */
public class ProjectSearchBean {
    private int totalPage;
    private List<ProjectChooseBean> list;

    public int getTotalPage() { return totalPage; }
    public List<ProjectChooseBean> getList() { return list; }
}
