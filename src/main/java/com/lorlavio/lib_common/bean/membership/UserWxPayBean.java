/*
 * Holds the result of placing an order: order_info with its numbers and pay_info with the
 * parameters a payment request needs, namely appid, partnerid, prepayid, package, noncestr,
 * timestamp and sign.
 */
package com.lorlavio.lib_common.bean.membership;

import com.google.gson.annotations.SerializedName;

public class UserWxPayBean {
    private OrderInfoBean order_info;
    private PayInfoBean pay_info;

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public PayInfoBean getPay_info() {
        return pay_info;
    }

    public static class OrderInfoBean {
        private String numbers;

        public String getNumbers() {
            return numbers;
        }
    }

    public static class PayInfoBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Kept as a String, so it is passed on exactly as received, with no conversion.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
