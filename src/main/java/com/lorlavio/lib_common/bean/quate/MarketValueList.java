/*
 * Holds two total strings, rmb_value and value, with a list of MarketValueBean entries; the totals
 * are stored as given and are not computed from the list.
 */
package com.lorlavio.lib_common.bean.quate;

import java.util.List;

public class MarketValueList {

    private String rmb_value;
    private String value;
    private List<MarketValueBean> list;

    public String getRmb_value() {
        return rmb_value;
    }

    public void setRmb_value(String rmb_value) {
        this.rmb_value = rmb_value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<MarketValueBean> getList() {
        return list;
    }

    public void setList(List<MarketValueBean> list) {
        this.list = list;
    }

}
