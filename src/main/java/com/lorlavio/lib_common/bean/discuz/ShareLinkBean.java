/*
 * Holds two share URL strings, one per target, each with a getter and setter; implementing
 * Serializable lets it pass through Java serialization, such as Intent extras.
 */
package com.lorlavio.lib_common.bean.discuz;

import java.io.Serializable;

public class ShareLinkBean implements Serializable {

    private String wx_share_url;
    private String qt_share_url;

    public String getWx_share_url() {
        return wx_share_url;
    }

    public void setWx_share_url(String wx_share_url) {
        this.wx_share_url = wx_share_url;
    }

    public String getQt_share_url() {
        return qt_share_url;
    }

    public void setQt_share_url(String qt_share_url) {
        this.qt_share_url = qt_share_url;
    }
}
