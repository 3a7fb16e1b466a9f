package com.pridevik.formatter.message.json;

import com.google.gson.f;
import com.google.gson.g;
import com.google.gson.q;

class GsonFormatter extends JsonFormatter {

    private final f gson;
    private final q parser;


    GsonFormatter() {
        this.gson = new g().f().j();
        this.parser = new q();
    }

    @Override
    String format(String str) {
        return gson.a(parser.a(str));
    }

    static JsonFormatter select() {
        JsonFormatter jsonFormatter = null;
        try {
            Class.forName("com.google.gson.f");
            jsonFormatter = new GsonFormatter();
        } catch (ClassNotFoundException ignored) {
        }
        return jsonFormatter;
    }
}
