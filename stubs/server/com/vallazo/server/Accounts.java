// Backend stand-in: the user accounts shared by every part of the server (seeded from data/accounts.json).
package com.vallazo.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class Accounts {
    private static final Map<State, Map<String, Map<String, Object>>> USERS = Collections.synchronizedMap(new WeakHashMap<>());

    private Accounts() {}

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> users(ApiServer s) {
        return USERS.computeIfAbsent(s.state(), k -> {
            Map<String, Map<String, Object>> users = new LinkedHashMap<>();
            try (InputStreamReader in = new InputStreamReader(Accounts.class.getResourceAsStream("/server/accounts.json"), StandardCharsets.UTF_8)) {
                JsonObject seed = JsonParser.parseReader(in).getAsJsonObject();
                for (Object u : (List<Object>) State.plain(seed.get("users"))) {
                    Map<String, Object> user = (Map<String, Object>) u;
                    users.put((String) user.get("user_uuid"), user);
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read /server/accounts.json", e);
            }
            return users;
        });
    }

    /** The logged-in user's id: the uuid of the G-Access-Token header, else the user_id param; null when none. */
    public static String current(Map<String, String> params, Request request) {
        return DialogsApi.userOf(params, request);
    }

    public static synchronized Map<String, Object> user(ApiServer s, String uuid) {
        return uuid == null ? null : users(s).get(uuid);
    }

    /** The user whose username, phone or email is {@code login}, or null. */
    public static synchronized Map<String, Object> byLogin(ApiServer s, String login) {
        if (login == null || login.isEmpty()) return null;
        for (Map<String, Object> u : users(s).values()) {
            if (login.equals(u.get("username")) || login.equals(u.get("phone")) || login.equals(u.get("email"))) return u;
        }
        return null;
    }

    /** Stores a new user with the given fields and a fresh user_uuid. */
    public static synchronized Map<String, Object> create(ApiServer s, Map<String, Object> fields) {
        Map<String, Object> user = new LinkedHashMap<>(fields);
        user.put("user_uuid", "u" + (2000 + s.state().nextId("user")));
        users(s).put((String) user.get("user_uuid"), user);
        return user;
    }

    public static synchronized Collection<Map<String, Object>> all(ApiServer s) {
        return new ArrayList<>(users(s).values());
    }
}
