/*
 * Holds one ledger record: amount, source, remarks, time and deal number as strings, an int status
 * and a failure reason.
 */
package com.lorlavio.lib_common.bean.helpcheck;

public class BillDetailsBean {
    private String integral;
    private String source;
    private String emarks;
    private String create_time;
    private String deal_number;
    /**
     * status is a bare int with no meaning given to its values here; fail_reason is a separate
     * string beside it.
     */
    private int status;
    private String fail_reason;

    public String getIntegral() {
        return integral;
    }

    public String getSource() {
        return source;
    }

    public String getEmarks() {
        return emarks;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDeal_number() {
        return deal_number;
    }

    public int getStatus() {
        return status;
    }

    public String getFail_reason() {
        return fail_reason;
    }
}
