// Backend stand-in: in-memory state of one server, seeded from server/seed.json; tests may read and change it.
package com.vallazo.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {
    /** The raw seed, for modules that read their own section. */
    public final JsonObject seed;
    /** Default settings (ups_and_downs, currency) for an id that never called updateSetApi. */
    public final Map<String, Object> defaultSettings;
    /** Settings per puuid, as stored by updateSetApi. */
    public final Map<String, Map<String, Object>> settings = new LinkedHashMap<>();
    /** The id handed out to callers that send no puuid/user_id (one device per server). */
    public String devicePuuid;
    public final Map<String, Map<String, Object>> postBackground;
    public final List<Map<String, Object>> startUp;
    public final List<Map<String, Object>> advertisements;
    private final Map<String, Integer> counters = new HashMap<>();

    @SuppressWarnings("unchecked")
    public State(JsonObject seed) {
        this.seed = seed;
        defaultSettings = (Map<String, Object>) plain(seed.get("settings"));
        postBackground = (Map<String, Map<String, Object>>) plain(seed.get("post_background"));
        startUp = (List<Map<String, Object>>) plain(seed.get("start_up"));
        advertisements = (List<Map<String, Object>>) plain(seed.get("advertisements"));
    }

    /** Loads the seed from the class path (/server/seed.json), else from -Dvallazo.seed or stubs/server/data/seed.json. */
    public static State fromSeed() {
        try (InputStream in = openSeed(); Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new State(JsonParser.parseReader(r).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    private static InputStream openSeed() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("/server/seed.json");
        if (in != null) return in;
        Path p = Path.of(System.getProperty("vallazo.seed", "stubs/server/data/seed.json"));
        if (Files.exists(p)) return Files.newInputStream(p);
        throw new IOException("seed.json not on the class path (/server/seed.json) nor at " + p.toAbsolutePath());
    }

    /** Next id of a kind (1, 2, ...), for anything the server hands out. */
    public synchronized int nextId(String kind) {
        return counters.merge(kind, 1, Integer::sum);
    }

    /** The settings id for a request: param puuid, else user_id, else this server's device id (created once). */
    public synchronized String puuidFor(Map<String, String> params) {
        String id = params.get("puuid");
        if (id == null || id.isEmpty()) id = params.get("user_id");
        if (id != null && !id.isEmpty()) return id;
        if (devicePuuid == null) devicePuuid = String.format("puuid-%06d", nextId("puuid"));
        return devicePuuid;
    }

    /** Stored settings for an id, else a copy of the defaults. */
    public synchronized Map<String, Object> settingsFor(String puuid) {
        Map<String, Object> s = settings.get(puuid);
        return new LinkedHashMap<>(s != null ? s : defaultSettings);
    }

    public synchronized void storeSettings(String puuid, int upsAndDowns, int currency) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("ups_and_downs", upsAndDowns);
        s.put("currency", currency);
        settings.put(puuid, s);
    }

    /** Sets show_advert on every advertisement. */
    public synchronized void setShowAdvert(int showAdvert) {
        for (Map<String, Object> ad : advertisements) ad.put("show_advert", showAdvert);
    }

    /** Gson tree -> mutable LinkedHashMap / ArrayList / String / Integer|Long|Double / Boolean / null. */
    public static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) m.put(f.getKey(), plain(f.getValue()));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) l.add(plain(x));
            return l;
        }
        var p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        BigDecimal d = p.getAsBigDecimal();
        if (d.stripTrailingZeros().scale() <= 0) {
            long v = d.longValueExact();
            return v == (int) v ? (Object) (int) v : (Object) v;
        }
        return d.doubleValue();
    }
}
