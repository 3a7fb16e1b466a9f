/*
 * Holds credits as a whole number and cash_balance as a double.
 */
package com.lorlavio.lib_common.bean.helpcheck;

public class UserBalanceBean {
    private int credits;
    private double cash_balance;

    public int getCredits() {
        return credits;
    }

    public double getCash_balance() {
        return cash_balance;
    }
}
