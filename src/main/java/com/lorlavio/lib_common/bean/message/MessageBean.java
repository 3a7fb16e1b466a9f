package com.lorlavio.lib_common.bean.message;

/** A message category (1 @me, 2 comments, 3 likes, 4 interactions) with its latest message and unread count. */
public class MessageBean {
    private int type;
    private String title;
    private String content;
    private String icon;
    private int count;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
