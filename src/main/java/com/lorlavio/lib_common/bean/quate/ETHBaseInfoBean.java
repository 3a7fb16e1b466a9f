/*
 * Holds one account-style transaction. Every field is a String with only a getter, including block
 * height, amount and time, so callers parse the numbers themselves.
 */
package com.lorlavio.lib_common.bean.quate;

/** An account-style (ETH) transaction: sender, receiver, block, amount, time and status. */
public class ETHBaseInfoBean {
    private String from;
    private String to;
    private String block_height;
    private String amount;
    private String time;
    private String status;

    public String getFrom() { return from; }
    public String getTo() { return to; }
    public String getBlock_height() { return block_height; }
    public String getAmount() { return amount; }
    public String getTime() { return time; }
    public String getStatus() { return status; }
}
