// Stand-in for library Alipay SDK (com.alipay.sdk.app): no Alipay app here; the authorisation hands back an auth code.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /** The result Alipay hands back for a granted authorisation: resultStatus 9000 and an auth code made from the request. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        String code = "AC" + Integer.toHexString(String.valueOf(authInfo).hashCode() & 0x7fffffff);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "success=true&auth_code=" + code + "&result_code=200&user_id=2088" + code.substring(2));
        result.put("memo", "");
        return result;
    }
}
