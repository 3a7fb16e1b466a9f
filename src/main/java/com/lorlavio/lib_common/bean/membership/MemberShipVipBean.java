package com.lorlavio.lib_common.bean.membership;

import java.util.List;

public class MemberShipVipBean {
    private List<VipListBean> vip_list;
    private boolean showFreeImg;

    public List<VipListBean> getVip_list() {
        return vip_list;
    }

    public boolean isShowFreeImg() {
        return showFreeImg;
    }

    public static class VipListBean {
        private String id;
        private String title;
        private double now_price;
        private String discount;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public double getNow_price() {
            return now_price;
        }

        public String getDiscount() {
            return discount;
        }
    }
}
