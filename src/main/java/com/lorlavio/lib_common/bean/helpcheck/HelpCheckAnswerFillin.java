package com.lorlavio.lib_common.bean.helpcheck;

/** Reply to an answer submission. */
public class HelpCheckAnswerFillin {
    private String message;

    public String getMessage() {
        return message;
    }
}
