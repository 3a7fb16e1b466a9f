// Backend stand-in: one endpoint; returns the whole response object ({status, msg, data}), serialised with Gson.
package com.vallazo.server;

import java.util.Map;

@FunctionalInterface
public interface Handler {
    Object handle(Map<String, String> params, Request req) throws Exception;
}
