package com.lorlavio.lib_common.bean.main;

public class HomeShowFreeVipBean {

    public static class DataBean {
    }
}
