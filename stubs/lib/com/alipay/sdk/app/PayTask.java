// Stand-in for library Alipay SDK (com.alipay.sdk.app): no Alipay app here; a payment answers unpaid unless a test's own call sets it paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paidForTests;

    public PayTask(Activity activity) {
    }

    /** Only tests call this; they set it back to false when done. */
    public static void answerPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    /** The result map Alipay hands back: resultStatus 6001 (the user left the payment) unless a test set it paid (9000). */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTests) {
            String tradeNo = "2088" + Integer.toHexString(String.valueOf(orderInfo).hashCode() & 0x7fffffff);
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_fund_trans_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\",\"order_id\":\"" + tradeNo + "\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
