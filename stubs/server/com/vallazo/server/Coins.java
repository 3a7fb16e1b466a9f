// Backend stand-in: the coins (projects) shared by the quote parts of the server (seeded from data/coins.json).
package com.vallazo.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class Coins {
    private static final Map<State, List<Map<String, Object>>> COINS = Collections.synchronizedMap(new WeakHashMap<>());
    private static double usdRate;

    private Coins() {}

    /** Every coin, in rank order; each a Map of the seed's fields (coin_uuid, id, symbol, name, price_cny, ...). */
    @SuppressWarnings("unchecked")
    public static synchronized List<Map<String, Object>> all(ApiServer s) {
        return COINS.computeIfAbsent(s.state(), k -> {
            try (InputStreamReader in = new InputStreamReader(Coins.class.getResourceAsStream("/server/coins.json"), StandardCharsets.UTF_8)) {
                JsonObject seed = JsonParser.parseReader(in).getAsJsonObject();
                usdRate = seed.get("usd_rate").getAsDouble();
                return new ArrayList<>((List<Map<String, Object>>) State.plain(seed.get("coins")));
            } catch (Exception e) {
                throw new IllegalStateException("cannot read /server/coins.json", e);
            }
        });
    }

    /** The coin whose coin_uuid, id, symbol or ppid is {@code key}, or null. */
    public static synchronized Map<String, Object> find(ApiServer s, String key) {
        if (key == null) return null;
        for (Map<String, Object> c : all(s)) {
            if (key.equals(c.get("coin_uuid")) || key.equals(String.valueOf(c.get("id"))) || key.equalsIgnoreCase(String.valueOf(c.get("symbol"))) || key.equals(c.get("ppid"))) return c;
        }
        return null;
    }

    /** A CNY amount in US dollars at the seed's rate. */
    public static double usd(ApiServer s, double cny) {
        all(s);
        return cny / usdRate;
    }
}
