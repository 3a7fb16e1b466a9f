// Backend stand-in: special addresses (paged, with the caller's monitor state), adding and removing a monitor, and
// the caller's monitors (paged) or one monitor's state. A user's monitors are kept in its account as "monitors".
// The Q&A feed (cate 8) is the community's feed (DiscuzApi): its posts join the community's post store.
package com.vallazo.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class MonitorApi {
    public static final String SPECIAL_ADDRESSES = "api/app/specialAddressApi";
    public static final String TOGGLE_MONITOR = "api/app/addressMonitorApi";
    public static final String MY_MONITORS = "api/app/monitoringDetailsApi";
    public static final int PAGE_SIZE = 10;

    private static final JsonObject SEED = load();
    /** The post stores that already hold the Q&A posts (each once: a deleted one stays deleted). */
    private static final Set<FeedApi.Feed> WITH_QA = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private MonitorApi() {}

    public static void register(ApiServer s) {
        Handler index = s.routes.get(ApiServer.normalise(DiscuzApi.COMMUNITY_INDEX));
        if (index == null) throw new IllegalStateException("register DiscuzApi before MonitorApi");
        s.route(DiscuzApi.COMMUNITY_INDEX, (p, r) -> {
            addQaPosts(s);
            return index.handle(p, r);
        });
        s.route(SPECIAL_ADDRESSES, (p, r) -> {
            Integer page = StartApi.intParam(p, "index");
            if (page == null || page < 1) return ApiServer.fail(0, "index must be a page number from 1");
            String user = Accounts.current(p, r);
            List<String> mine = user == null ? List.of() : monitors(s, user);
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> a : addresses()) {
                Map<String, Object> row = new LinkedHashMap<>(a);
                row.put("monitor", mine.contains(a.get("symbol")) ? 1 : 0);
                all.add(row);
            }
            return ApiServer.ok(1, page(all, page));
        });
        s.route(TOGGLE_MONITOR, (p, r) -> {
            String user = Accounts.current(p, r);
            if (user == null || Accounts.user(s, user) == null) return ApiServer.fail(0, "请先登录");
            String symbol = p.get("symbol");
            if (address(symbol) == null) return ApiServer.fail(0, "没有这个地址");
            List<String> mine = monitors(s, user);
            if (!mine.remove(symbol)) mine.add(0, symbol);
            return ApiServer.ok(1, Map.of("monitor", mine.contains(symbol) ? 1 : 0));
        });
        s.route(MY_MONITORS, (p, r) -> {
            String user = Accounts.current(p, r);
            if (user == null || Accounts.user(s, user) == null) return ApiServer.fail(0, "请先登录");
            String symbol = p.get("symbol");
            if (symbol != null) {
                Map<String, Object> a = address(symbol);
                if (a == null) return ApiServer.fail(0, "没有这个地址");
                Map<String, Object> data = new LinkedHashMap<>(a);
                data.put("monitor", monitors(s, user).contains(symbol) ? 1 : 0);
                return ApiServer.ok(1, data);
            }
            Integer page = StartApi.intParam(p, "index");
            if (page == null || page < 1) return ApiServer.fail(0, "index must be a page number from 1");
            return ApiServer.ok(1, page(new ArrayList<Object>(monitors(s, user)), page));
        });
    }

    /** The symbols a user monitors, newest first (kept in the account; seeded from monitor.json on first use). */
    @SuppressWarnings("unchecked")
    public static List<String> monitors(ApiServer s, String user) {
        Map<String, Object> account = Accounts.user(s, user);
        if (account == null) return new ArrayList<>();
        return (List<String>) account.computeIfAbsent("monitors", k -> {
            Map<String, Object> seeded = (Map<String, Object>) State.plain(SEED.get("monitors"));
            return new ArrayList<>((List<String>) seeded.getOrDefault(user, List.of()));
        });
    }

    /** Puts the Q&A posts (with their likers) into the community's post store, once per store. */
    @SuppressWarnings("unchecked")
    private static void addQaPosts(ApiServer s) {
        FeedApi.Feed feed = FeedApi.feed(s);
        if (!WITH_QA.add(feed)) return;
        for (Object o : (List<?>) State.plain(SEED.get("qa_posts"))) {
            Map<String, Object> post = (Map<String, Object>) o;
            feed.likes.put((String) post.get("post_uuid"), new LinkedHashSet<>((List<String>) post.remove("likes")));
            feed.posts.put((String) post.get("post_uuid"), post);
        }
    }

    private static Map<String, Object> page(List<Object> all, int page) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("currentPage", String.valueOf(page));
        data.put("totalPage", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.put("list", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE))));
        return data;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> addresses() {
        return (List<Map<String, Object>>) State.plain(SEED.get("addresses"));
    }

    private static Map<String, Object> address(String symbol) {
        for (Map<String, Object> a : addresses()) if (a.get("symbol").equals(symbol)) return a;
        return null;
    }

    private static JsonObject load() {
        try (InputStream in = MonitorApi.class.getResourceAsStream("/server/monitor.json")) {
            if (in == null) throw new IllegalStateException("/server/monitor.json not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
