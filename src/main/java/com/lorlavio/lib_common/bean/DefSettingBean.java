/*
 * Read-only holder of one puuid string; null when the key is absent.
 */
package com.lorlavio.lib_common.bean;

public class DefSettingBean {
    private String puuid;

    public String getPuuid() {
        return puuid;
    }
}
