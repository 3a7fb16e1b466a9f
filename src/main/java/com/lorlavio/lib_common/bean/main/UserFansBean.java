package com.lorlavio.lib_common.bean.main;

/** One fan in the fans list (the list binds no field of it). */
public class UserFansBean {
}
