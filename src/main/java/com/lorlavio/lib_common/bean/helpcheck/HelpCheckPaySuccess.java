package com.lorlavio.lib_common.bean.helpcheck;

/** Reply to a paid order's notice. */
public class HelpCheckPaySuccess {
    private int order_id;

    public int getOrder_id() { return order_id; }
}
