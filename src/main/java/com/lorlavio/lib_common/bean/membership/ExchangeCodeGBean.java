package com.lorlavio.lib_common.bean.membership;

public class ExchangeCodeGBean {
}
