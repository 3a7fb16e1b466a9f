/*
 * Holds the plain, USD and token balances, all as Strings to be shown or parsed.
 */
package com.lorlavio.lib_common.bean.quate;

/** An address's balances. */
public class AddressDetailBean {
    private String balance;
    private String balance_usd;
    private String token_balance;

    public String getBalance() { return balance; }
    public String getBalance_usd() { return balance_usd; }
    public String getToken_balance() { return token_balance; }
}
