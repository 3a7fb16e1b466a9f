package com.lorlavio.lib_common.bean.search;

/** A person's picture in a row of faces. */
public class OtherUserBean {
    private String pic_url;

    public String getPic_url() { return pic_url; }
}
