/*
 * Dataless; receivers react just to its type.
 */
package com.lorlavio.lib_common.bean.event;

/**
 * 设置消息的小红点
 */
public class NoticeSettingBadgeView {
    public NoticeSettingBadgeView(){
    }
}
