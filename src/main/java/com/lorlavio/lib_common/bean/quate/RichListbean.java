/*
 * Rank is an int, while address, amount and share rate stay Strings; all are read-only and never
 * set here.
 */
package com.lorlavio.lib_common.bean.quate;

/** One holder of a coin's rich list. */
public class RichListbean {
    private int rank;
    private String address;
    private String amount;
    private String rate;

    public int getRank() { return rank; }
    public String getAddress() { return address; }
    public String getAmount() { return amount; }
    public String getRate() { return rate; }
}
