/*
 * Write-only: setters store the version, source, token, product and uuid strings, and with no
 * getters the fields are read only when the whole object is serialised to JSON.
 */
package com.lorlavio.lib_common.bean;

/**
 * Sent as JSON in the G-Access-Token header of every request.
 */
public class HttpHeadBean {
    private String version;
    private String source;
    private String token;
    private String product;
    private String uuid;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
