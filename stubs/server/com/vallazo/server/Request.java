// Backend stand-in: a parsed request (query, url-encoded form or multipart body).
package com.vallazo.server;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Request {
    public record Upload(String field, String filename, String contentType, byte[] bytes) {}

    public final String method;
    public final String path;
    public final Map<String, List<String>> headers;
    public final Map<String, String> params;
    public final Map<String, Upload> files;
    public final byte[] body;

    Request(String method, String path, Map<String, List<String>> headers, Map<String, String> params,
            Map<String, Upload> files, byte[] body) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.params = Collections.unmodifiableMap(params);
        this.files = Collections.unmodifiableMap(files);
        this.body = body;
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet())
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
        return null;
    }
}
