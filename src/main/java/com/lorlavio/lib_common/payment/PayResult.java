/*
 * Holds the three strings Alipay's payV2 result map carries, read once in the constructor and
 * exposed through getters.
 */
package com.lorlavio.lib_common.payment;

import java.util.Map;

/**
 * Alipay's payment result: resultStatus, result and memo from the map payV2 returns.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null; a key missing from the map likewise leaves its
        // field null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
