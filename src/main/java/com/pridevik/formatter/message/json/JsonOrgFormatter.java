/*
 * Pretty-prints JSON text with org.json and a four-space indent, when org.json is on the
 * classpath; format picks array or object parsing from the first non-blank character.
 */
package com.pridevik.formatter.message.json;

import org.json.JSONArray;
import org.json.JSONObject;

class JsonOrgFormatter extends JsonFormatter {

    private static final int indent = 4;

    static JsonOrgFormatter select() {
        JsonOrgFormatter jsonFormatter = null;
        try {
            Class.forName("org.json.JSONObject");
            jsonFormatter = new JsonOrgFormatter();
        } catch (ClassNotFoundException ignored) {
        }
        return jsonFormatter;
    }

    @Override
    String format(String str) {
        try {
            // Input such as "  [1,2]" is parsed as a JSONArray; any other input is parsed as an
            // object and fails unless it is one.
            return str.trim().startsWith("[") ? new JSONArray(str).toString(indent) : new JSONObject(str).toString(indent);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
