package com.lorlavio.lib_common.bean.search;

public class JoinProjectBean {
}
