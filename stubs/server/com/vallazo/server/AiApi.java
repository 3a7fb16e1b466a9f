// Backend stand-in: AI robot endpoints (robot list with follows and new warnings, follow toggle, a robot's detail with its
// coins, terms and warnings a page at a time, the explanation page's VIP offer), seeded from server/ai.json.
package com.vallazo.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class AiApi {
    public static final String LIST = "apiv3/ai/aiList";
    public static final String ADD_REMIND = "apiv3/ai/add_remind";
    public static final String INFO = "apiv3/ai/aiInfo";
    public static final String EXPLAIN = "apiv3/ai/ai_explain";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-M-d HH:mm:ss");

    private static final Map<State, Store> STORES = Collections.synchronizedMap(new WeakHashMap<>());

    /** Seed, follows (user -> robot ids) and the warnings each user has seen (user -> robot id -> count), per server state. */
    @SuppressWarnings("unchecked")
    public static final class Store {
        final JsonObject seed = load();
        public final List<Map<String, Object>> robots = (List<Map<String, Object>>) State.plain(seed.get("robots"));
        public final List<Map<String, Object>> warnings = new ArrayList<>();
        public final Map<String, Set<Integer>> follows = new LinkedHashMap<>();
        public final Map<String, Map<Integer, Integer>> seen = new LinkedHashMap<>();

        Store() {
            LocalDateTime now = LocalDateTime.now().withNano(0);
            for (Object o : (List<Object>) State.plain(seed.get("warnings"))) {
                Map<String, Object> w = (Map<String, Object>) o;
                // The seed gives each warning an age in hours, which becomes a date_time that many
                // hours before the store is built, so the seeded warnings always look recent.
                w.put("date_time", now.minusHours(((Number) w.remove("hours_ago")).longValue()).format(TIME));
                warnings.add(w);
            }
            warnings.sort(Comparator.comparing((Map<String, Object> w) -> LocalDateTime.parse((String) w.get("date_time"), TIME)).reversed());
            for (Map.Entry<String, Object> e : ((Map<String, Object>) State.plain(seed.get("follows"))).entrySet()) {
                for (Object id : (List<Object>) e.getValue()) follows(e.getKey()).add(((Number) id).intValue());
            }
        }

        Set<Integer> follows(String user) {
            return follows.computeIfAbsent(user, k -> new LinkedHashSet<>());
        }
    }

    private AiApi() {}

    public static void register(ApiServer s) {
        s.route(LIST, (p, r) -> {
            Store st = store(s);
            String user = Accounts.current(p, r);
            Integer page = StartApi.intParam(p, "index");
            int size = st.seed.get("page_size").getAsInt(), all = 0;
            if (page == null || page < 1) return ApiServer.fail(0, "index must be a number from 1");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> robot : st.robots) {
                int id = ((Number) robot.get("categoryId")).intValue(), fresh = 0;
                boolean followed = user != null && st.follows(user).contains(id);
                if (followed) fresh = warnings(st, id, null, null).size() - st.seen.getOrDefault(user, Map.of()).getOrDefault(id, 0);
                all += fresh;
                Map<String, Object> first = symbols(robot).get(0);
                Map<String, Object> row = new LinkedHashMap<>();
                for (String k : new String[] {"categoryId", "categoryModel", "class", "icon", "introduce", "successRate", "year_percentage"}) row.put(k, robot.get(k));
                row.put("coinSymbol", first.get("coinSymbol"));
                row.put("term", terms(first).isEmpty() ? "" : terms(first).get(0));
                row.put("is_follow", followed ? 1 : 0);
                row.put("message_num", fresh);
                rows.add(row);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("totalPage", (rows.size() + size - 1) / size);
            d.put("all_message_num", all);
            d.put("list", page(rows, page, size));
            return ApiServer.ok(200, d);
        });
        s.route(ADD_REMIND, (p, r) -> {
            Store st = store(s);
            String user = Accounts.current(p, r);
            if (user == null) return ApiServer.fail(0, "请先登录");
            if (MembershipApi.grade(Accounts.user(s, user)) == 0) return ApiServer.fail(0, "仅付费VIP可以开启");
            Map<String, Object> robot = robot(st, StartApi.intParam(p, "categoryId"));
            if (robot == null) return ApiServer.fail(0, "机器人不存在");
            int id = ((Number) robot.get("categoryId")).intValue();
            boolean on = !st.follows(user).remove(id);
            if (on) {
                st.follows(user).add(id);
                st.seen.computeIfAbsent(user, k -> new LinkedHashMap<>()).put(id, warnings(st, id, null, null).size());
            }
            return ApiServer.ok(200, Map.of("is_follow", on ? 1 : 0));
        });
        s.route(INFO, (p, r) -> {
            Store st = store(s);
            String user = Accounts.current(p, r);
            if (user == null) return ApiServer.fail(0, "请先登录");
            if (MembershipApi.grade(Accounts.user(s, user)) == 0) return ApiServer.fail(0, "仅付费VIP可以查看");
            Map<String, Object> robot = robot(st, StartApi.intParam(p, "categoryId"));
            Integer page = StartApi.intParam(p, "index");
            if (robot == null) return ApiServer.fail(0, "机器人不存在");
            if (page == null || page < 1) return ApiServer.fail(0, "index must be a number from 1");
            int id = ((Number) robot.get("categoryId")).intValue(), size = st.seed.get("page_size").getAsInt();
            Map<String, Object> symbol = symbols(robot).get(0);
            for (Map<String, Object> c : symbols(robot)) if (c.get("coinSymbol").equals(p.get("coinSymbol"))) symbol = c;
            List<String> terms = terms(symbol);
            String term = terms.contains(p.get("term")) ? p.get("term") : terms.isEmpty() ? "" : terms.get(0);
            Map<String, Object> d = new LinkedHashMap<>();
            for (String k : new String[] {"categoryId", "categoryModel", "class", "icon", "introduce", "successRate", "year_percentage",
                    "accumulative_yield", "history_time", "abstract"}) d.put(k, robot.get(k));
            d.put("is_follow", st.follows(user).contains(id) ? 1 : 0);
            d.put("now_us_price", symbol.get("us_price"));
            d.put("now_rmb_price", symbol.get("rmb_price"));
            d.put("increase_range", symbol.get("increase"));
            List<Object> symbolList = new ArrayList<>();
            for (Map<String, Object> c : symbols(robot)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("coinSymbol", c.get("coinSymbol"));
                item.put("is_selected", c == symbol ? 1 : 0);
                item.put("terms", terms(c));
                symbolList.add(item);
            }
            d.put("symbolList", symbolList);
            List<Map<String, Object>> found = warnings(st, id, (String) symbol.get("coinSymbol"), term);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> w : page(found, page, size)) rows.add(Map.of("content", w.get("content"), "date_time", w.get("date_time")));
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("totalPage", (found.size() + size - 1) / size);
            message.put("total", found.size());
            message.put("message_list", rows);
            d.put("message", message);
            if (st.follows(user).contains(id)) st.seen.computeIfAbsent(user, k -> new LinkedHashMap<>()).put(id, warnings(st, id, null, null).size());
            return ApiServer.ok(200, d);
        });
        s.route(EXPLAIN, (p, r) -> {
            String vipId = store(s).seed.get("explain_vip_id").getAsString();
            Map<String, Object> plan = MembershipApi.plan(s, vipId);
            if (plan == null) return ApiServer.fail(0, "no such vip plan");
            int months = MembershipApi.months(s, vipId);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("now_price", String.valueOf(Math.round(((Number) plan.get("now_price")).doubleValue())));
            info.put("num", months == 1 ? "月" : months + "个月");
            return ApiServer.ok(200, Map.of("memberInfo", info));
        });
    }

    /** The robot's warnings, newest first, of one coin and term (null: any). */
    private static List<Map<String, Object>> warnings(Store st, int robot, String coin, String term) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : st.warnings) {
            if (((Number) w.get("categoryId")).intValue() == robot && (coin == null || coin.equals(w.get("coinSymbol")))
                    && (term == null || term.equals(w.get("term")))) out.add(w);
        }
        return out;
    }

    private static Map<String, Object> robot(Store st, Integer id) {
        for (Map<String, Object> robot : st.robots) if (id != null && id.equals(robot.get("categoryId"))) return robot;
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> symbols(Map<String, Object> robot) {
        return (List<Map<String, Object>>) robot.get("symbols");
    }

    @SuppressWarnings("unchecked")
    private static List<String> terms(Map<String, Object> symbol) {
        return (List<String>) symbol.get("terms");
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    public static Store store(ApiServer s) {
        return STORES.computeIfAbsent(s.state(), k -> new Store());
    }

    private static JsonObject load() {
        try (InputStream in = AiApi.class.getResourceAsStream("/server/ai.json")) {
            if (in == null) throw new IllegalStateException("/server/ai.json not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
