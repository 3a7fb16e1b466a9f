package com.lorlavio.lib_common.base;

/**
 * Envelope of every API answer: {status, msg, data}. Which status means success is up to each
 * caller (1 or 200).
 */
public class BaseResponse<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResponse{status=" + status + ", msg='" + msg + "', data=" + data + "}";
    }
}
