/*
 * Keeps only the message string from the reply.
 */
package com.lorlavio.lib_common.bean.membership;

public class UseCouponBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
