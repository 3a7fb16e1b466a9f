package com.lorlavio.lib_common.bean.quate;

/** An input or output of a transaction: its address and amount. */
public class AddressInBean {
    private String address;
    private String amount;

    public String getAddress() { return address; }
    public String getAmount() { return amount; }
}
