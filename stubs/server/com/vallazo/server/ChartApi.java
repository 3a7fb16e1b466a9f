// Backend stand-in: the chart URL's getLine (K-line candles of a pair for a period), computed from server/chart.json.
package com.vallazo.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChartApi {
    public static final String GET_LINE = "chart/getLine";
    private static JsonObject config;

    private ChartApi() {}

    public static void register(ApiServer s) {
        s.route(GET_LINE, (p, r) -> {
            Integer num = StartApi.intParam(p, "num");
            return num == null ? new ArrayList<>() : candles(p.get("pair_one"), p.get("pair_two"), p.get("type"), num);
        });
    }

    /**
     * The newest num candles (at most max_num) of the pair for the period type, oldest first; none for an
     * unknown pair or type or a num below 1. The candle starting at t opens at f(t) and closes at f(t + period).
     */
    public static List<Map<String, Object>> candles(String pairOne, String pairTwo, String type, int num) {
        JsonObject c = config();
        String pair = (pairOne + "/" + pairTwo).toUpperCase();
        List<Map<String, Object>> out = new ArrayList<>();
        if (type == null || !c.getAsJsonObject("periods").has(type) || !c.getAsJsonObject("pairs").has(pair)) return out;
        JsonObject pairConfig = c.getAsJsonObject("pairs").getAsJsonObject(pair);
        int seed = pairConfig.get("seed").getAsInt();
        double price = pairConfig.get("price").getAsDouble(), volume = pairConfig.get("volume").getAsDouble();
        long period = c.getAsJsonObject("periods").get(type).getAsLong(), until = c.get("until").getAsLong();
        int n = Math.min(num, c.get("max_num").getAsInt());
        for (int i = n; i >= 1; i--) {
            long t = until - i * period;
            double k = (double) t / period, open = price(price, seed, k), close = price(price, seed, k + 1);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("date", t);
            m.put("openPrice", round(open));
            m.put("highPrice", round(Math.max(open, close) * (1 + 0.004 * (1 + Math.sin(k + seed)))));
            m.put("lowPrice", round(Math.min(open, close) * (1 - 0.004 * (1 + Math.cos(k + seed)))));
            m.put("closePrice", round(close));
            m.put("volume", round(volume * (1 + 0.5 * Math.sin(k / 3 + seed))));
            out.add(m);
        }
        return out;
    }

    private static double price(double base, int seed, double k) {
        return base * (1 + 0.08 * Math.sin(k / 37 + seed) + 0.03 * Math.sin(k / 5 + 2 * seed));
    }

    private static double round(double v) {
        return Math.round(v * 10000) / 10000.0;
    }

    private static synchronized JsonObject config() {
        if (config == null) {
            try (InputStream in = open(); InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                config = JsonParser.parseReader(r).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("cannot read chart.json", e);
            }
        }
        return config;
    }

    private static InputStream open() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("/server/chart.json");
        return in != null ? in : Files.newInputStream(Path.of("stubs/server/data/chart.json"));
    }
}
