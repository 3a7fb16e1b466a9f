package com.lorlavio.lib_common.bean;

/** Event: a forward made from the answer screen has been sent. */
public class AskerDetailShareBean {
}
