// Backend stand-in: one request as received (normalised path + decoded params), for tests to assert on.
package com.vallazo.server;

import java.util.Map;

public record Recorded(String path, Map<String, String> params, Request request) {
    public String param(String name) { return params.get(name); }
}
