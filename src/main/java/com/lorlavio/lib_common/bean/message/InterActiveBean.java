package com.lorlavio.lib_common.bean.message;

public class InterActiveBean {
}
