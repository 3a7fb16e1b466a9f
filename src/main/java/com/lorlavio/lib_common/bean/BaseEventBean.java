/*
 * Carries an integer code that subscribers switch on, plus an optional typed payload; the
 * constructors set nothing, the code alone, or the code with its payload, and a code never set
 * reads as 0.
 */
package com.lorlavio.lib_common.bean;

/** An EventBus event: a code (AppConstants event codes) that subscribers switch on. */
public class BaseEventBean<T> {
    private int mMsg;
    private T data;
    /**
     * is_follow and user_uuid are set only through their setters, never by a constructor.
     */
    private int is_follow;
    private String user_uuid;

    public BaseEventBean() {
    }

    public BaseEventBean(int mMsg) {
        this.mMsg = mMsg;
    }

    public BaseEventBean(int mMsg, T data) {
        this.mMsg = mMsg;
        this.data = data;
    }

    public int getmMsg() {
        return mMsg;
    }

    public void setmMsg(int mMsg) {
        this.mMsg = mMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }
}
