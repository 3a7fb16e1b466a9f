/*
 * Wraps a data list of PowerBean objects, which is null until set.
 */
package com.lorlavio.lib_common.bean.quate;

import java.util.List;

public class PowerTotalBean {
    private List<PowerBean> data;

    public List<PowerBean> getData() {
        return data;
    }

    public void setData(List<PowerBean> data) {
        this.data = data;
    }
}
