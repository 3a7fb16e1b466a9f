// Backend stand-in: the quotes home and quotes page (module_quate): hot keywords (SearchApi's hot words), the watch list (followed coins and
// posts) and its unread count, adding or removing a coin, the rank list, gainers and losers, the global market value,
// the market-value share, hashrate, and the risk monitor list with "monitor all recommended". Coins are the shared
// Coins; the followed coins are SearchApi's (its follow route is answered here, with the watch list's limit); posts of
// the watch list are DiscuzApi's followed feed; risk monitors and risks are SearchBossApi's.
package com.vallazo.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class QuoteHomeApi {
    public static final String HOT_KEYWORDS = "apiv3/search/searchKeyword";
    public static final String UNREAD = "api/appv2/communityIndexNumApi";
    public static final String WATCH_LIST = "api/app/marketFollowApi";
    public static final String COIN_FOLLOW = "api/app/coinFollowApi";
    public static final String RANK = "api/app/marketRankListApi";
    public static final String RISE = "api/app/marketRiseListApi";
    public static final String MARKET_VALUE = "api/app/marketMarketValueApi";
    public static final String VALUE_RATE = "api/app/marketValueRateApi";
    public static final String HASHRATE = "api/app/marketHashrateApi";
    public static final String RISK_MONITORS = "apiv3/coin/coinRisk";
    public static final String MONITOR_MANY = "apiv3/coin/manyAddRisk";
    public static final int PAGE_SIZE = 10, TOP = 10;

    private static final Map<State, Store> STORES = Collections.synchronizedMap(new WeakHashMap<>());

    /** Per server state: the seed and how many followed posts each user has seen. */
    static final class Store {
        final JsonObject seed = load("/server/quote_home.json");
        final Map<String, Integer> seen = new LinkedHashMap<>();
    }

    private QuoteHomeApi() {}

    static Store store(ApiServer s) {
        return STORES.computeIfAbsent(s.state(), k -> new Store());
    }

    /** The coins a user follows (coin_uuid, in the order followed): SearchApi's; tests may change it. */
    public static Set<String> follows(ApiServer s, String user) {
        return SearchApi.coinFollows(s, user);
    }

    public static void register(ApiServer s) {
        s.route(HOT_KEYWORDS, (p, r) -> {
            int index = Math.max(1, intOr(p, "index", 1)), size = intOr(p, "page", PAGE_SIZE);
            Map<?, ?> hot = (Map<?, ?>) s.routes.get(ApiServer.normalise(SearchApi.HOT_WORDS)).handle(Map.of("num", String.valueOf(index * size)), r);
            List<Object> words = new ArrayList<>();
            for (Object w : (List<?>) hot.get("data")) words.add(Map.of("content", w));
            return ApiServer.ok(200, Map.of("list", slice(words, index, size)));
        });
        s.route(UNREAD, (p, r) -> {
            String me = Accounts.current(p, r);
            if (me == null) return ApiServer.fail(0, "请先登录");
            int count = followedPostCount(s, p, r);
            return ApiServer.ok(1, Map.of("num", Math.max(0, count - store(s).seen.getOrDefault(me, 0))));
        });
        s.route(WATCH_LIST, (p, r) -> {
            String me = Accounts.current(p, r);
            Map<String, Object> data = new LinkedHashMap<>();
            List<Object> coins = new ArrayList<>();
            if (me == null) {
                data.put("totalPage", 0);
                data.put("list", new ArrayList<>());
            } else {
                for (String uuid : follows(s, me)) coins.add(leader(s, Coins.find(s, uuid)));
                Map<String, Object> posts = followedPosts(s, p, r);
                data.put("totalPage", posts.get("totalPage"));
                data.put("list", posts.get("list"));
                if (intOr(p, "index", 1) == 1) store(s).seen.put(me, ((Number) posts.get("post_count")).intValue());
            }
            data.put("coin", coins);
            return ApiServer.ok(1, data);
        });
        s.route(COIN_FOLLOW, (p, r) -> {
            Map<String, Object> u = Accounts.user(s, Accounts.current(p, r));
            if (u == null) return ApiServer.fail(0, "请先登录");
            Map<String, Object> coin = Coins.find(s, p.get("coin_uuid"));
            if (coin == null) return ApiServer.fail(0, "项目不存在");
            Set<String> mine = follows(s, (String) u.get("user_uuid"));
            String uuid = (String) coin.get("coin_uuid");
            if ("2".equals(p.get("status"))) {
                mine.remove(uuid);
                return ApiServer.ok(1, Map.of("isfollow", 0));
            }
            if (!"1".equals(p.get("status"))) return ApiServer.fail(0, "status must be 1 (add) or 2 (remove)");
            Map<?, ?> limits = (Map<?, ?>) State.plain(store(s).seed.get("follow_limit"));
            int limit = ((Number) limits.get(MembershipApi.grade(u) > 0 ? "vip" : "normal")).intValue();
            if (!mine.contains(uuid) && mine.size() >= limit) return ApiServer.fail(40003, "关注已满，开通VIP可关注更多");
            mine.add(uuid);
            return ApiServer.ok(1, Map.of("isfollow", 1));
        });
        s.route(RANK, (p, r) -> {
            String field = p.getOrDefault("sort_field", "market_value");
            String key = field.equals("now_rmb_price") ? "price_cny" : field.equals("increase_range") ? "change" : "market_value_cny";
            List<Map<String, Object>> coins = new ArrayList<>(Coins.all(s));
            Comparator<Map<String, Object>> order = Comparator.comparingDouble(c -> num(c.get(key)));
            coins.sort("2".equals(p.get("sort_type")) ? order : order.reversed());
            return ApiServer.ok(1, rows(s, coins, intOr(p, "index", 1), PAGE_SIZE));
        });
        s.route(RISE, (p, r) -> {
            List<Map<String, Object>> coins = new ArrayList<>(Coins.all(s));
            Comparator<Map<String, Object>> order = Comparator.comparingDouble(c -> num(c.get("change")));
            coins.sort("2".equals(p.get("sort")) ? order : order.reversed());
            return ApiServer.ok(1, rows(s, coins.subList(0, Math.min(TOP, coins.size())), 1, TOP));
        });
        s.route(MARKET_VALUE, (p, r) -> {
            double total = 0;
            for (Map<String, Object> c : Coins.all(s)) total += num(c.get("market_value_cny"));
            double usd = Coins.usd(s, total);
            List<Object> points = new ArrayList<>();
            for (int[] at : period(intOr(p, "cate", 1), 36)) {
                Map<String, Object> point = new LinkedHashMap<>();
                point.put("value", String.format("%.0f", usd * Math.exp(-0.0012 * at[0]) * (1 + 0.03 * Math.sin(at[0] / 5.0))));
                point.put("create_time", date(s, at[0]));
                points.add(point);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("value", String.format("%.0f", usd));
            data.put("rmb_value", String.format("%.0f", total));
            data.put("list", points);
            return ApiServer.ok(1, data);
        });
        s.route(VALUE_RATE, (p, r) -> {
            double total = 0;
            for (Map<String, Object> c : Coins.all(s)) total += num(c.get("market_value_cny"));
            List<Map<String, Object>> coins = new ArrayList<>(Coins.all(s));
            coins.sort(Comparator.comparingDouble((Map<String, Object> c) -> num(c.get("market_value_cny"))).reversed());
            List<Object> bars = new ArrayList<>(), list = new ArrayList<>();
            for (Map<String, Object> c : coins) {
                double rate = Math.round(num(c.get("market_value_cny")) / total * 10000) / 100.0;
                if (bars.size() < TOP) bars.add(Map.of("symbol", c.get("symbol"), "rate", rate));
                Map<String, Object> row = leader(s, c);
                row.put("rate", String.format("%.2f", rate));
                list.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("histogram_data", bars);
            data.put("list", slice(list, intOr(p, "index", 1), 20));
            return ApiServer.ok(1, data);
        });
        s.route(HASHRATE, (p, r) -> {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) State.plain(store(s).seed.get("hashrate"))) {
                Map<?, ?> h = (Map<?, ?>) o;
                Map<String, Object> coin = Coins.find(s, (String) h.get("symbol"));
                double now = Double.parseDouble((String) h.get("value"));
                List<Object> points = new ArrayList<>();
                for (int[] at : period(intOr(p, "cate", 1), ((Number) h.get("months")).intValue())) {
                    points.add(Map.of("value", String.format("%.0f", hashrate(now, at[0])), "time", date(s, at[0])));
                }
                List<int[]> span = period(intOr(p, "cate", 1), ((Number) h.get("months")).intValue());
                double first = hashrate(now, span.get(0)[0]);
                Map<String, Object> project = new LinkedHashMap<>();
                project.put("coin_uuid", coin.get("coin_uuid"));
                project.put("symbol", coin.get("symbol"));
                project.put("icon", coin.get("cover_pic"));
                project.put("value", String.format("%.0f", now));
                project.put("rate", String.format("%.2f%%", (now - first) / first * 100));
                out.add(Map.of("project", project, "list", points));
            }
            return ApiServer.ok(1, out);
        });
        s.route(RISK_MONITORS, (p, r) -> {
            String me = Accounts.current(p, r);
            List<Object> rows = new ArrayList<>();
            if (me != null) {
                for (List<Object> m : SearchBossApi.store(s).monitors) {
                    if (m.get(0).equals(me)) rows.add(riskRow(s, Coins.find(s, String.valueOf(m.get(1)))));
                }
            }
            int size = intOr(p, "page", PAGE_SIZE);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isRiskCoin", rows.isEmpty() ? 0 : 1);
            data.put("totalPage", (rows.size() + size - 1) / size);
            data.put("list", slice(rows, intOr(p, "index", 1), size));
            return ApiServer.ok(200, data);
        });
        s.route(MONITOR_MANY, (p, r) -> {
            Map<String, Object> u = Accounts.user(s, Accounts.current(p, r));
            if (u == null) return ApiServer.fail(0, "请先登录");
            if (MembershipApi.grade(u) == 0) return ApiServer.fail(60001, "仅VIP可以监控更多项目");
            List<Map<String, Object>> coins = new ArrayList<>();
            for (String id : p.getOrDefault("ids", "").split(",")) {
                Map<String, Object> coin = Coins.find(s, id.trim());
                if (coin != null) coins.add(coin);
            }
            if (coins.isEmpty()) return ApiServer.fail(0, "没有可监控的项目");
            for (Map<String, Object> coin : coins) SearchBossApi.store(s).monitors.add(List.of(u.get("user_uuid"), coin.get("id")));
            return ApiServer.ok(200, Map.of("message", "已监控" + coins.size() + "个项目"));
        });
    }

    /** A coin as the quote lists read it (LeaderBean): prices in USD and CNY, market value in USD, change in percent. */
    static Map<String, Object> leader(ApiServer s, Map<String, Object> c) {
        double cny = num(c.get("price_cny")), usd = Coins.usd(s, cny);
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[] {"id", "coin_uuid", "symbol", "name", "name_en", "cover_pic"}) m.put(k, c.get(k));
        String value = String.format("%.0f", Coins.usd(s, num(c.get("market_value_cny"))));
        m.put("market_value", value);
        m.put("usd_market_value", value);
        m.put("now_us_price", String.format(usd < 1 ? "%.4f" : "%.2f", usd));
        m.put("now_rmb_price", String.format(cny < 1 ? "%.4f" : "%.2f", cny));
        m.put("increase_range", String.format("%.2f", num(c.get("change"))));
        m.put("key", "市值");
        return m;
    }

    /** A monitored coin with its latest risk and the count of its own risks and of the risks of the people around it. */
    private static Map<String, Object> riskRow(ApiServer s, Map<String, Object> coin) {
        SearchBossApi.Store boss = SearchBossApi.store(s);
        Set<Object> people = new LinkedHashSet<>();
        for (Map<String, Object> person : boss.people) {
            for (Object joined : (List<?>) person.get("projects")) if (coin.get("ppid").equals(((Map<?, ?>) joined).get("ppid"))) people.add(person.get("uuid"));
        }
        Map<String, Object> latest = null;
        int self = 0, other = 0;
        for (Map<String, Object> risk : boss.risks) {
            if (coin.get("ppid").equals(risk.get("target"))) {
                self++;
                if (latest == null || ((String) risk.get("change_time")).compareTo((String) latest.get("change_time")) > 0) latest = risk;
            } else if (people.contains(risk.get("target"))) other++;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("coin_uuid", coin.get("coin_uuid"));
        row.put("coin_id", String.valueOf(coin.get("id")));
        row.put("symbol", coin.get("symbol"));
        row.put("cover_pic", coin.get("cover_pic"));
        row.put("text", latest == null ? "暂无风险" : latest.get("abstract") + "：" + latest.get("text"));
        row.put("level", latest == null ? "" : latest.get("level"));
        row.put("change_time", latest == null ? "" : latest.get("change_time"));
        row.put("self_risk_num", String.valueOf(self));
        row.put("other_risk_num", String.valueOf(other));
        return row;
    }

    private static Map<String, Object> rows(ApiServer s, List<Map<String, Object>> coins, int index, int size) {
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> c : coins) all.add(leader(s, c));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("currentPage", index);
        data.put("totalPage", (all.size() + size - 1) / size);
        data.put("list", slice(all, index, size));
        return data;
    }

    /** One page of the user's followed posts, as DiscuzApi's followed feed answers it (list, totalPage, post_count). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> followedPosts(ApiServer s, Map<String, String> p, Request r) throws Exception {
        Map<String, Object> answer = (Map<String, Object>) s.routes.get(ApiServer.normalise(DiscuzApi.FOLLOWED_POSTS)).handle(p, r);
        return (Map<String, Object>) answer.get("data");
    }

    private static int followedPostCount(ApiServer s, Map<String, String> p, Request r) throws Exception {
        return ((Number) followedPosts(s, Map.of("index", "1"), r).get("post_count")).intValue();
    }

    /** The days back (newest last) of a period: 1 a week, 2 a month, 3 three months, 4 a year, 0 all (monthly, {@code months} long). */
    private static List<int[]> period(int cate, int months) {
        int count = cate == 1 ? 7 : cate == 2 || cate == 3 ? 30 : cate == 4 ? 52 : months;
        int step = cate == 1 || cate == 2 ? 1 : cate == 3 ? 3 : cate == 4 ? 7 : 30;
        List<int[]> out = new ArrayList<>();
        for (int i = count - 1; i >= 0; i--) out.add(new int[] {i * step});
        return out;
    }

    private static double hashrate(double now, int daysBack) {
        return now * Math.exp(-0.0009 * daysBack) * (1 + 0.02 * Math.sin(daysBack / 7.0));
    }

    private static String date(ApiServer s, int daysBack) {
        return LocalDate.parse(store(s).seed.get("as_of").getAsString()).minusDays(daysBack).toString();
    }

    private static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (Math.max(1, page) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static int intOr(Map<String, String> p, String name, int def) {
        Integer v = StartApi.intParam(p, name);
        return v == null ? def : v;
    }

    private static double num(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : 0;
    }

    private static JsonObject load(String path) {
        try (InputStream in = QuoteHomeApi.class.getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException(path + " not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
