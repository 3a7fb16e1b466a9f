package com.pridevik.formatter.message.json;

// Used when no JSON library is found: the text is shown as it came.
class FallbackFormatter extends JsonFormatter {

    static JsonFormatter select() {
        return new FallbackFormatter();
    }

    @Override
    String format(String str) {
        return str;
    }
}
