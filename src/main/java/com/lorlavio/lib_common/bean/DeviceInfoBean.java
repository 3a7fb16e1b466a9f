/*
 * Write-only: setters store eight strings and the object is turned into JSON as a whole; with no
 * getters, only reflective serialisation ever reads the fields back.
 */
package com.lorlavio.lib_common.bean;

/**
 * Sent as JSON in the G-User-Info header of every request.
 */
public class DeviceInfoBean {
    private String pmodel;
    private String channel;
    private String pbrand;
    /**
     * Each setter stores its argument unchanged, with no check for null or empty; a field never
     * set keeps null.
     */
    private String device_token;
    private String third_token;
    private String ptype;
    private String version;
    private String puuid;

    public void setPmodel(String pmodel) {
        this.pmodel = pmodel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPbrand(String pbrand) {
        this.pbrand = pbrand;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setThird_token(String third_token) {
        this.third_token = third_token;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPuuid(String puuid) {
        this.puuid = puuid;
    }
}
