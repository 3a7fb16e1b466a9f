package com.lorlavio.lib_common.bean;

/** Data of a log-in or registration answer; no caller reads a field of it. */
public class Login {
}
