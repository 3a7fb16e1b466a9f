/*
 * Reformats JSON text with fastjson; select returns an instance only if fastjson is on the
 * classpath.
 */
package com.pridevik.formatter.message.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

class AlibabaFormatter extends JsonFormatter {

    static JsonFormatter select() {
        JsonFormatter jsonFormatter = null;
        try {
            // A missing class makes select return null, so the caller tries the next library.
            Class.forName("com.alibaba.fastjson.JSON");
            jsonFormatter = new AlibabaFormatter();
        } catch (ClassNotFoundException ignored) {
        }
        return jsonFormatter;
    }

    @Override
    String format(String str) {
        return JSON.toJSONString(JSON.parse(str), new SerializerFeature[0]);
    }
}
