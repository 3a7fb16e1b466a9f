/*
 * Has no fields, so its class alone is the signal.
 */
package com.lorlavio.lib_common.bean.event;

public class FreshBindTelPhoneBean {

    public FreshBindTelPhoneBean() {
    }
}
