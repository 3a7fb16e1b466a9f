package com.lorlavio.lib_common.bean.ai;

public class RoboRemindBean {
}
