package com.lorlavio.lib_common.bean;

/** Event: a forward made from the question screen has been sent. */
public class AskerPeopleShareBean {
}
