package com.lorlavio.lib_common.bean.helpcheck;

public class UserBalanceBean {
}
