/*
 * Groups four gas figures of one transaction as Strings with getters only; nothing here assigns
 * them, so each stays null unless filled externally.
 */
package com.lorlavio.lib_common.bean.quate;

/** The gas of an ETH transaction. */
public class GasdetailBean {
    private String gaslimit;
    private String gas_used_by_txn;
    private String gas_price;
    private String actual_tx_cost;

    public String getGaslimit() { return gaslimit; }
    public String getGas_used_by_txn() { return gas_used_by_txn; }
    public String getGas_price() { return gas_price; }
    public String getActual_tx_cost() { return actual_tx_cost; }
}
