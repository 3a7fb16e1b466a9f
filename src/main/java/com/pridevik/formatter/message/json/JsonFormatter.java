/*
 * Formats JSON text through one formatter chosen once, when the class initializes. The first probe
 * that returns non-null wins, in the order org.json, Gson, fastjson, then FallbackFormatter.
 * formatOrEmpty is the public entry, and it hides every failure.
 */
package com.pridevik.formatter.message.json;

public class JsonFormatter {

    static final JsonFormatter instance = select();

    public static String formatOrEmpty(String str) {
        String out = "";
        try {
            // Any exception from the chosen formatter, including one from malformed JSON, leaves
            // out as the empty string.
            out = instance.format(str);
        } catch (Exception ignored) {
        }
        return out;
    }

    String format(String str) {
        return "";
    }

    // Uses the first JSON library found on the classpath, else the fallback that returns the text as it is.
    private static JsonFormatter select() {
        JsonFormatter jsonFormatter;

        jsonFormatter = JsonOrgFormatter.select();
        if (jsonFormatter != null) {
            return jsonFormatter;
        }

        jsonFormatter = GsonFormatter.select();
        if (jsonFormatter != null) {
            return jsonFormatter;
        }

        jsonFormatter = AlibabaFormatter.select();
        if (jsonFormatter != null) {
            return jsonFormatter;
        }

        jsonFormatter = FallbackFormatter.select();
        if (jsonFormatter != null) {
            return jsonFormatter;
        }

        return new JsonFormatter();
    }
}
