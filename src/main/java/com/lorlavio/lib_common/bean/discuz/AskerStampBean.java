/*
 * Holds two like-related int flags, a like count and a message, each with a getter and setter; as
 * a Serializable it can travel through Java serialization such as Intent extras.
 */
package com.lorlavio.lib_common.bean.discuz;

import java.io.Serializable;

public class AskerStampBean implements Serializable {

    /**
     * With no constructor declared, every int starts at 0 and message at null until a setter runs.
     */
    private int on_like;
    private int up_like;
    private int like_count;
    private String message;

    public int getOn_like() {
        return on_like;
    }

    public void setOn_like(int on_like) {
        this.on_like = on_like;
    }

    public int getUp_like() {
        return up_like;
    }

    public void setUp_like(int up_like) {
        this.up_like = up_like;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
