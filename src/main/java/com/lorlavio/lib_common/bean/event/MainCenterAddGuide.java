/*
 * Carries no data; its class alone tells receivers to act.
 */
package com.lorlavio.lib_common.bean.event;

/**
 * 发话弹出框指南
 */
public class MainCenterAddGuide {
    public MainCenterAddGuide() {
    }
}
