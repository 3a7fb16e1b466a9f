/*
 * Has no state, so every instance means the same thing.
 */
package com.lorlavio.lib_common.bean.event;

/**
 * 登陆成功通知所有
 */
public class NoticeLoginSuccess {
    public NoticeLoginSuccess() {
    }
}
