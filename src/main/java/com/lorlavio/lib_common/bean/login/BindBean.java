package com.lorlavio.lib_common.bean.login;

public class BindBean {
}
