package com.lorlavio.lib_common.bean.discuz;

public class DIscuzTalkListBean {
}
