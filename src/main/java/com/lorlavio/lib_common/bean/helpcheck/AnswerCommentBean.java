package com.lorlavio.lib_common.bean.helpcheck;

public class AnswerCommentBean {

    public static class ListBean {
    }
}
