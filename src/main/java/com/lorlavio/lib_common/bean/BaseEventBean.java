package com.lorlavio.lib_common.bean;

/** An EventBus event: a code (AppConstants event codes) that subscribers switch on. */
public class BaseEventBean {
    private int mMsg;

    public BaseEventBean(int mMsg) {
        this.mMsg = mMsg;
    }

    public int getmMsg() {
        return mMsg;
    }
}
