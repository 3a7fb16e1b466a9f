/*
 * Models a nested list of transaction records. AddressListBean holds a ListBean, whose hashDetail
 * list holds HashDetailBean entries, and each entry holds its own lists of AddressToBean and
 * AddressFromBean. Every scalar is a String, so callers must parse amounts, fees, confirmations
 * and times themselves. The Gson SerializedName annotation on the innermost classes ties their
 * amountX fields to a key named amount. Any level, and either address list, stays null unless it
 * is set, so readers must check each step before descending.
 */
package com.lorlavio.lib_common.bean.quate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressListBean {

    /**
     * This field is null until setList is called or parsing fills it; getList returns it with no
     * default.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Because this class is static, a ListBean is created without an enclosing AddressListBean
     * instance; the same holds for the classes nested inside it.
     */
    public static class ListBean {
        private List<HashDetailBean> hashDetail;

        public List<HashDetailBean> getHashDetail() {
            return hashDetail;
        }

        public void setHashDetail(List<HashDetailBean> hashDetail) {
            this.hashDetail = hashDetail;
        }

        /**
         * One transaction record, with fields kept exactly as received; this class does no parsing
         * or validation and enforces no relation between fields.
         */
        public static class HashDetailBean {

            /**
             * fromTitle and toTitle sit beside from and to but are not derived from them; each of
             * the four is set on its own.
             */
            private String fromTitle;
            private String tx_fee;
            private String to;
            private String from;
            private String change_value;
            /**
             * confirmations is a String, so counting or comparing it needs parsing first; as text,
             * "10" sorts before "9".
             */
            private String confirmations;
            private String toTitle;
            private String status;
            /**
             * This amount is read under its own name at this level, while the address classes
             * below reach the same key name through their amountX fields.
             */
            private String amount;
            /**
             * tradehash and tx_hash are separate fields, as are tradetime and tx_time; nothing
             * here copies one into the other, so a reader must use the one its source fills.
             */
            private String tradehash;
            private String tradetime;
            private String tx_time;
            private String tx_hash;
            private String direction;
            private String block;
            /**
             * These are the lists of per-address entries; either one may be empty or null whatever
             * the state of the other.
             */
            private List<AddressToBean> address_to;
            private List<AddressFromBean> address_from;

            public String getFromTitle() {
                return fromTitle;
            }

            public void setFromTitle(String fromTitle) {
                this.fromTitle = fromTitle;
            }

            public String getFrom() {
                return from;
            }

            public void setFrom(String from) {
                this.from = from;
            }

            public String getToTitle() {
                return toTitle;
            }

            public void setToTitle(String toTitle) {
                this.toTitle = toTitle;
            }

            public String getTo() {
                return to;
            }

            public void setTo(String to) {
                this.to = to;
            }

            public String getTradehash() {
                return tradehash;
            }

            public void setTradehash(String tradehash) {
                this.tradehash = tradehash;
            }

            public String getBlock() {
                return block;
            }

            public void setBlock(String block) {
                this.block = block;
            }

            public String getDirection() {
                return direction;
            }

            public void setDirection(String direction) {
                this.direction = direction;
            }

            public String getTx_fee() {
                return tx_fee;
            }

            public void setTx_fee(String tx_fee) {
                this.tx_fee = tx_fee;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getTradetime() {
                return tradetime;
            }

            public void setTradetime(String tradetime) {
                this.tradetime = tradetime;
            }

            public String getTx_hash() {
                return tx_hash;
            }

            public void setTx_hash(String tx_hash) {
                this.tx_hash = tx_hash;
            }

            public String getConfirmations() {
                return confirmations;
            }

            public void setConfirmations(String confirmations) {
                this.confirmations = confirmations;
            }

            public String getChange_value() {
                return change_value;
            }

            public void setChange_value(String change_value) {
                this.change_value = change_value;
            }

            public String getTx_time() {
                return tx_time;
            }

            public void setTx_time(String tx_time) {
                this.tx_time = tx_time;
            }

            public List<AddressToBean> getAddress_to() {
                return address_to;
            }

            public void setAddress_to(List<AddressToBean> address_to) {
                this.address_to = address_to;
            }

            public List<AddressFromBean> getAddress_from() {
                return address_from;
            }

            public void setAddress_from(List<AddressFromBean> address_from) {
                this.address_from = address_from;
            }

            /**
             * Has the same shape as AddressFromBean but is a distinct type, so the two lists
             * cannot be swapped without converting each entry.
             */
            public static class AddressToBean {
                /**
                 * Maps the key amount onto amountX, so renaming the Java field keeps parsing
                 * working, but changing this annotation's value breaks it.
                 */
                @SerializedName("amount")
                private String amountX;
                private String address;

                public String getAmountX() {
                    return amountX;
                }

                public void setAmountX(String amountX) {
                    this.amountX = amountX;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }
            }

            /**
             * Has the same two fields as AddressToBean and is kept as its own type for the
             * address_from list.
             */
            public static class AddressFromBean {
                /**
                 * The same mapping as in AddressToBean: the key amount fills amountX.
                 */
                @SerializedName("amount")
                private String amountX;

                private String address;

                public String getAmountX() {
                    return amountX;
                }

                public void setAmountX(String amountX) {
                    this.amountX = amountX;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }
            }
        }
    }
}
