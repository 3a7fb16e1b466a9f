/*
 * Groups the sections of a project comparison: top and center lists as in ChainTradeLineBean, plus
 * lists of ChoumaTotalBean, MarketValueBean and CoreMemberBean.
 */
package com.lorlavio.lib_common.bean.quate;

import java.util.List;

public class ProjectComparisonBean {
    /**
     * Each list is null until set and is returned as stored, so callers check for null before
     * iterating.
     */
    private List<TradeLineBean> top;
    private List<ChainTradeBean> center;
    private List<ChoumaTotalBean> choumafenbu;
    /**
     * Accessed through getShizhifenbu and setShizhifenbu although the field is named shizhiduibi,
     * so the property name and the field name differ.
     */
    private List<MarketValueBean> shizhiduibi;
    private List<CoreMemberBean> hexinchengyuan;

    public List<TradeLineBean> getTop() {
        return top;
    }

    public void setTop(List<TradeLineBean> top) {
        this.top = top;
    }

    public List<ChainTradeBean> getCenter() {
        return center;
    }

    public void setCenter(List<ChainTradeBean> center) {
        this.center = center;
    }

    public List<ChoumaTotalBean> getChoumafenbu() {
        return choumafenbu;
    }

    public void setChoumafenbu(List<ChoumaTotalBean> choumafenbu) {
        this.choumafenbu = choumafenbu;
    }

    public List<MarketValueBean> getShizhifenbu() {
        return shizhiduibi;
    }

    public void setShizhifenbu(List<MarketValueBean> shizhiduibi) {
        this.shizhiduibi = shizhiduibi;
    }

    public List<CoreMemberBean> getHexinchengyuan() {
        return hexinchengyuan;
    }

    public void setHexinchengyuan(List<CoreMemberBean> hexinchengyuan) {
        this.hexinchengyuan = hexinchengyuan;
    }

}
