package com.lorlavio.lib_common.bean.discuz;

import java.io.Serializable;

/** One "user: text" entry of a forward chain, handed to the detail and forward screens in a bundle. */
public class ForwardPostBean implements Serializable {
    private String user_name;
    private String content;
    private String user_uuid;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }
}
