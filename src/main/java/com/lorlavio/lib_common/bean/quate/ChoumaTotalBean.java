/*
 * Pairs one coin_uuid with a piedata list of ChouMaBean entries; ProjectComparisonBean holds a
 * list of these under choumafenbu.
 */
package com.lorlavio.lib_common.bean.quate;

import java.util.List;

public class ChoumaTotalBean {
    private String coin_uuid;
    private List<ChouMaBean> piedata;

    public String getCoin_uuid() {
        return coin_uuid;
    }

    public void setCoin_uuid(String coin_uuid) {
        this.coin_uuid = coin_uuid;
    }

    public List<ChouMaBean> getPiedata() {
        return piedata;
    }

    public void setPiedata(List<ChouMaBean> piedata) {
        this.piedata = piedata;
    }
}
