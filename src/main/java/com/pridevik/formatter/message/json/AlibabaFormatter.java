package com.pridevik.formatter.message.json;

import com.alibaba.a.d.bh;

class AlibabaFormatter extends JsonFormatter {

    static JsonFormatter select() {
        JsonFormatter jsonFormatter = null;
        try {
            Class.forName("com.alibaba.a.a");
            jsonFormatter = new AlibabaFormatter();
        } catch (ClassNotFoundException ignored) {
        }
        return jsonFormatter;
    }

    @Override
    String format(String str) {
        return com.alibaba.a.a_2.a(com.alibaba.a.a_2.c(str), new bh[0]);
    }
}
