package com.lorlavio.lib_common.bean.message;

import java.util.List;

/** The message centre (msgIndexListApi): unread messages in all and one row per category. */
public class MessageTotalBean {
    private int total_num;
    private List<MessageBean> list;

    public int getTotal_num() {
        return total_num;
    }

    public List<MessageBean> getList() {
        return list;
    }
}
