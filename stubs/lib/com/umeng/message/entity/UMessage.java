// Stand-in for library Umeng Push (com.umeng.message.entity): a push message, parsed from its JSON.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
    public String custom;

    /**
     * Reads {"body": {"custom": ...}}.
     */
    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            custom = body.optString("custom", null);
        }
    }
}
