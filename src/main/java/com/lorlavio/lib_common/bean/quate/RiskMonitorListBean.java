/*
 * Carries one page of monitored coins, paged by totalPage, plus the isRiskCoin flag. Each ListBean
 * is one coin's latest risk entry.
 */
package com.lorlavio.lib_common.bean.quate;

import java.util.List;

/** One page of the monitored coins with their latest risk; isRiskCoin 0 when the user monitors none. */
public class RiskMonitorListBean {
    private int totalPage;
    private int isRiskCoin;
    private List<ListBean> list;

    public int getTotalPage() { return totalPage; }
    public int getIsRiskCoin() { return isRiskCoin; }
    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String coin_uuid;
        /**
         * coin_id is kept next to coin_uuid as a separate String; neither is derived from the
         * other here.
         */
        private String coin_id;
        private String symbol;
        private String cover_pic;
        private String text;
        private String level;
        private String change_time;
        /**
         * The own and other risk counts are Strings, so callers parse them before any arithmetic.
         */
        private String self_risk_num;
        private String other_risk_num;

        public String getCoin_uuid() { return coin_uuid; }
        public String getCoin_id() { return coin_id; }
        public String getSymbol() { return symbol; }
        public String getCover_pic() { return cover_pic; }
        public String getText() { return text; }
        public String getLevel() { return level; }
        public String getChange_time() { return change_time; }
        public String getSelf_risk_num() { return self_risk_num; }
        public String getOther_risk_num() { return other_risk_num; }
    }
}
