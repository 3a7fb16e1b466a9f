package com.lorlavio.lib_common.bean;

public class HotSearchBean {
}
