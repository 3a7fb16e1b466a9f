/*
 * Holds three strings, contractAccount, initiateAccount and command, each set and read through
 * plain accessors with no checks or defaults, so any unset one is null.
 */
package com.lorlavio.lib_common.bean.quate;

public class InlineTradeBean {

    private String contractAccount;
    private String initiateAccount;
    private String command;

    public String getContractAccount() {
        return contractAccount;
    }

    public void setContractAccount(String contractAccount) {
        this.contractAccount = contractAccount;
    }

    public String getInitiateAccount() {
        return initiateAccount;
    }

    public void setInitiateAccount(String initiateAccount) {
        this.initiateAccount = initiateAccount;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
