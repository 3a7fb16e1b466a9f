/*
 * Pretty-prints JSON text with Gson if it is present; one instance reuses its Gson and parser for
 * every format call.
 */
package com.pridevik.formatter.message.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

class GsonFormatter extends JsonFormatter {

    private final Gson gson;
    private final JsonParser parser;


    GsonFormatter() {
        this.gson = new GsonBuilder().setPrettyPrinting().create();
        this.parser = new JsonParser();
    }

    @Override
    String format(String str) {
        // Parses to a tree, then writes it with pretty printing; malformed input throws, and
        // formatOrEmpty then returns an empty string.
        return gson.toJson(parser.parse(str));
    }

    static JsonFormatter select() {
        JsonFormatter jsonFormatter = null;
        try {
            Class.forName("com.google.gson.Gson");
            jsonFormatter = new GsonFormatter();
        } catch (ClassNotFoundException ignored) {
        }
        return jsonFormatter;
    }
}
