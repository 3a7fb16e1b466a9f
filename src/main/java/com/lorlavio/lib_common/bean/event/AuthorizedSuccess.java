/*
 * Has no fields or logic; a receiver reacts to the object's class alone.
 */
package com.lorlavio.lib_common.bean.event;

/**
 * 授权通知登录,
 */

public class AuthorizedSuccess {
    public AuthorizedSuccess() {
    }
}
