package com.lorlavio.lib_common.bean.monitor;

public class MonitorBean {
}
