/*
 * Wraps one int, send_id, which reads 0 until setSend_id is called.
 */
package com.lorlavio.lib_common.bean.login;

public class CodeBean {

    private int send_id;

    public int getSend_id() {
        return send_id;
    }

    public void setSend_id(int send_id) {
        this.send_id = send_id;
    }
}
