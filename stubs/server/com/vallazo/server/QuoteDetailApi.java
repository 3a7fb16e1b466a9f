// Backend stand-in: quote detail (module_quate): an investor's, exchange's, project's or wallet's detail (show_type 6, 7,
// 8, 9; the wallets are DiscuzApi's wallets list) and their rows in the global search, its base info, an investor's
// investments or a project's financing rounds, an exchange's trading pairs, a coin's disclosure, the project comparison
// with its project search, and the people of a project's discussion board.
// Entities and per-coin facts: data/quote_detail.json; members and coin risks: SearchBossApi's people and risks;
// prices: Coins; posts and follows: FeedApi's store (filled by DiscuzApi).
package com.vallazo.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class QuoteDetailApi {
    public static final String DETAIL = "apiv3/Details/detailsTypeApi";
    public static final String DISCLOSURE = "apiv3/Coin/projectDisclosureApi";
    public static final String BASE_INFO = "api/app/detailBaseInfoTypeApi";
    public static final String INVESTMENTS = "api/app/detailInfoTypeApi";
    public static final String PAIRS = "api/app/exchangePirApi";
    public static final String CONTRAST = "api/app/projectDetailContrastApi";
    public static final String SEARCH = "api/app/projectDetailSearchResListApi";
    public static final String FORUM_PERSONS = "apiv3/Post/get_forum_person";
    public static final int PAGE_SIZE = 10;

    private static final JsonObject SEED = load();
    @SuppressWarnings("unchecked")
    private static final List<Map<String, Object>> ENTITIES = (List<Map<String, Object>>) State.plain(SEED.get("entities"));
    @SuppressWarnings("unchecked")
    private static final List<Map<String, Object>> INDICATORS = (List<Map<String, Object>>) State.plain(SEED.get("indicators"));

    private QuoteDetailApi() {}

    public static void register(ApiServer s) {
        Handler posts = s.routes.get(ApiServer.normalise(DiscuzApi.PROJECT_POSTS));
        if (posts == null) throw new IllegalStateException("register DiscuzApi before QuoteDetailApi");
        // the board's second tab (type 1, 问大家) lists the project's questions (posts of type 5)
        s.route(DiscuzApi.PROJECT_POSTS, (p, r) -> {
            Map<String, String> q = new LinkedHashMap<>(p);
            if ("1".equals(q.get("type"))) q.put("type", "5");
            return posts.handle(q, r);
        });
        s.route(DETAIL, (p, r) -> {
            Map<String, Object> e = entity(p.get("ppid"));
            if (e == null) e = wallet(s, p.get("ppid"));
            return e == null ? ApiServer.fail(0, "no such investor, exchange, project or wallet") : ApiServer.ok(1, disclosure(s, e));
        });
        // a coin's disclosure (coin_uuid; the project screen's part of the server answers first when registered before
        // this one, these fields fill in what it leaves out), or an entity's (type and ppid)
        Handler before = s.routes.get(ApiServer.normalise(DISCLOSURE));
        s.route(DISCLOSURE, (p, r) -> {
            Map<String, Object> e = entity(p.get("ppid")), coin = Coins.find(s, p.get("coin_uuid"));
            if (e != null) return ApiServer.ok(1, disclosure(s, e));
            if (coin == null) return before != null ? before.handle(p, r) : ApiServer.fail(0, "no such project");
            Map<String, Object> mine = coinDisclosure(s, coin);
            if (before == null) return ApiServer.ok(1, mine);
            Object answer = before.handle(p, r);
            if (answer instanceof Map && ((Map<?, ?>) answer).get("data") instanceof Map) {
                @SuppressWarnings("unchecked") Map<String, Object> data = (Map<String, Object>) ((Map<?, ?>) answer).get("data");
                mine.forEach(data::putIfAbsent);
            }
            return answer;
        });
        s.route(BASE_INFO, (p, r) -> {
            Map<String, Object> e = entity(p.get("ppid")), coin = Coins.find(s, p.get("ppid"));
            if (e == null && coin == null) return ApiServer.fail(0, "no such project");
            List<Object> rows = new ArrayList<>();
            for (String[] row : e != null ? baseInfo(s, e) : baseInfo(s, coin)) rows.add(Map.of("title", row[0], "content", row[1]));
            return ApiServer.ok(1, rows);
        });
        s.route(INVESTMENTS, (p, r) -> {
            Map<String, Object> e = entity(p.get("ppid"));
            if (e == null || (num(e.get("show_type")) != 6 && num(e.get("show_type")) != 8)) return ApiServer.fail(0, "no investor or project");
            List<Object> all = num(e.get("show_type")) == 6 ? investments(s, e) : rounds(s, e);
            return ApiServer.ok(1, page(all, intOr(p, "page", 1), "totalPage"));
        });
        s.route(PAIRS, (p, r) -> {
            Map<String, Object> e = entity(p.get("ppid"));
            if (e == null || num(e.get("show_type")) != 7) return ApiServer.fail(0, "no such exchange");
            return ApiServer.ok(1, page(pairs(s, e), intOr(p, "page", 1), "totalPage"));
        });
        s.route(SEARCH, (p, r) -> {
            String k = p.getOrDefault("keywords", "").trim().toLowerCase(Locale.ROOT);
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> c : Coins.all(s)) {
                if (!(c.get("symbol") + " " + c.get("name") + " " + c.get("name_en")).toLowerCase(Locale.ROOT).contains(k)) continue;
                found.add(Map.of("coin_uuid", c.get("coin_uuid"), "cover_pic", c.get("cover_pic"), "name", c.get("name"), "name_en", c.get("name_en")));
            }
            return ApiServer.ok(1, page(found, intOr(p, "index", 1), "totalPage"));
        });
        s.route(CONTRAST, (p, r) -> {
            List<Map<String, Object>> coins = new ArrayList<>();
            for (String key : p.getOrDefault("coin_uuids", "").split(",")) {
                if (key.trim().isEmpty()) continue;
                Map<String, Object> c = Coins.find(s, key.trim());
                if (c == null) return ApiServer.fail(0, "no such project: " + key);
                coins.add(c);
            }
            Map<String, Object> indicator = null;
            for (Map<String, Object> i : INDICATORS) if (i.get("id").equals(p.getOrDefault("chose_type", ""))) indicator = i;
            if (coins.isEmpty() || indicator == null) return ApiServer.fail(0, "projects or indicator missing");
            return ApiServer.ok(1, contrast(s, coins, indicator, intOr(p, "cate", 1)));
        });
        s.route(FORUM_PERSONS, (p, r) -> {
            String coin = p.getOrDefault("coin_uuid", ""), me = Accounts.current(p, r);
            if (coin.isEmpty()) return ApiServer.fail(0, "coin_uuid is missing");
            List<Object> people = new ArrayList<>();
            for (String uuid : talkers(s, coin)) {
                Map<String, Object> u = Accounts.user(s, uuid), v = new LinkedHashMap<>();
                v.put("user_uuid", uuid);
                v.put("name", u == null ? "" : u.get("name"));
                v.put("head_img", u == null ? "" : u.get("head_img"));
                v.put("post_num", FeedApi.feed(s).posts.values().stream().filter(post -> uuid.equals(post.get("user_uuid"))).count());
                v.put("follow_num", FeedApi.feed(s).follows.stream().filter(f -> f.get(1).equals(uuid)).count());
                v.put("is_follow", me != null && FeedApi.follows(s, me, uuid) ? 1 : 0);
                people.add(v);
            }
            Map<String, Object> data = page(people, intOr(p, "index", 1), "total_page");
            data.put("user_list", data.remove("list"));
            data.put("person_num", people.size());
            return ApiServer.ok(1, data);
        });
    }

    /** An investor, exchange or project of the seed by uuid or numeric id, or null. */
    public static Map<String, Object> entity(String key) {
        for (Map<String, Object> e : ENTITIES) if (e.get("uuid").equals(key) || String.valueOf(e.get("id")).equals(key)) return e;
        return null;
    }

    /** A wallet of the wallets list (DiscuzApi's newbie others of type 3) as an entity (show_type 9) without members or risks, or null. */
    private static Map<String, Object> wallet(ApiServer s, String id) {
        for (Map<String, Object> o : DiscuzApi.store(s).newbieOthers) {
            if (!"3".equals(o.get("type")) || !o.get("id").equals(id)) continue;
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("uuid", id);
            e.put("show_type", 9);
            e.put("name", o.get("name"));
            e.put("name_en", "");
            e.put("cover_pic", o.get("logo"));
            e.put("des", o.get("exchange_describe"));
            e.put("founded", "");
            e.put("location", "");
            e.put("tags", String.join(" ", List.of((String) o.get("tags1"), (String) o.get("tags2"), (String) o.get("tags3"))).trim());
            e.put("members", List.of());
            e.put("risks", List.of());
            return e;
        }
        return null;
    }

    /**
     * The investors, exchanges, projects (show_type 6, 7, 8) and wallets (9) whose name holds the keywords, as the search's mixed rows
     * read them: id (what the detail answers), a core member, two facts, the own risks' types and the first one's level, and
     * the own-risk and relation pages.
     */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> searchRows(ApiServer s, String keywords) {
        List<Map<String, Object>> all = new ArrayList<>(ENTITIES), out = new ArrayList<>();
        for (Map<String, Object> o : DiscuzApi.store(s).newbieOthers) if ("3".equals(o.get("type"))) all.add(wallet(s, (String) o.get("id")));
        for (Map<String, Object> e : all) {
            if (!(e.get("name") + " " + e.get("name_en")).toLowerCase(Locale.ROOT).contains(keywords.toLowerCase(Locale.ROOT))) continue;
            int type = num(e.get("show_type"));
            String uuid = (String) e.get("uuid");
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("show_type", type);
            v.put("id", uuid);
            for (String f : List.of("name", "name_en", "cover_pic")) v.put(f, e.get(f));
            v.put("type_name", new String[] {"投资机构", "交易所", "项目", "钱包"}[type - 6]);
            v.put("first_title", "核心成员");
            v.put("username", "--");
            for (Map<String, Object> m : (List<Map<String, Object>>) e.get("members")) {
                Map<String, Object> person = Boolean.TRUE.equals(m.get("core")) ? member(s, (String) m.get("uuid"), "") : null;
                if (person == null) continue;
                v.put("person_uuid", person.get("uuid"));
                v.put("username", person.get("name_cn"));
                break;
            }
            List<String[]> info = type == 9 ? List.<String[]>of(new String[] {"标签", (String) e.get("tags")}) : baseInfo(s, e);
            v.put("second_title", info.get(0)[0]);
            v.put("time", info.get(0)[1]);
            if (type != 9) v.put("third_title", info.get(2)[0]);
            if (type != 9) v.put("usd_market_value", info.get(2)[1]);
            Set<String> own = new LinkedHashSet<>();
            for (Map<String, Object> risk : (List<Map<String, Object>>) e.get("risks")) {
                if (!"self".equals(risk.get("side"))) continue;
                own.add((String) risk.get("type"));
                v.putIfAbsent("level", risk.get("level"));
            }
            v.put("risk_content", String.join("、", own));
            v.put("project_url", "/static/risk_" + uuid + ".html");
            v.put("person_url", "/static/relation_" + uuid + ".html");
            out.add(v);
        }
        return out;
    }

    // ---- details ----

    @SuppressWarnings("unchecked")
    private static Map<String, Object> disclosure(ApiServer s, Map<String, Object> e) {
        Map<String, Object> d = new LinkedHashMap<>();
        String uuid = (String) e.get("uuid");
        for (String k : List.of("id", "name", "name_en", "cover_pic", "des")) d.put(k, e.get(k));
        d.put("coin_uuid", uuid);
        d.put("market_rank", e.getOrDefault("market_rank", ""));
        d.put("project_relate_h5", "/static/relation.html?project=" + uuid);
        d.put("person_relate_h5", "/static/relation.html?people=" + uuid);
        List<Object> core = new ArrayList<>(), other = new ArrayList<>();
        for (Map<String, Object> m : (List<Map<String, Object>>) e.get("members")) {
            Map<String, Object> v = member(s, (String) m.get("uuid"), (String) m.get("role"));
            if (v != null) (Boolean.TRUE.equals(m.get("core")) ? core : other).add(v);
        }
        d.put("coin_person", core);
        d.put("other_person", other);
        List<Map<String, Object>> self = new ArrayList<>(), around = new ArrayList<>();
        for (Map<String, Object> risk : (List<Map<String, Object>>) e.get("risks")) ("self".equals(risk.get("side")) ? self : around).add(risk);
        risks(d, self, around);
        List<Object> head = new ArrayList<>();
        for (String[] row : baseInfo(s, e).subList(0, 3)) head.add(Map.of("title", row[0], "content", row[1]));
        d.put("head_info", head);
        return d;
    }

    /** What the disclosure of a coin (project detail, information disclosure) reads beside its prices. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> coinDisclosure(ApiServer s, Map<String, Object> coin) {
        Map<String, Object> d = new LinkedHashMap<>(), facts = facts(coin);
        String ppid = (String) coin.get("ppid");
        for (String k : List.of("id", "coin_uuid", "symbol", "name", "name_en", "cover_pic")) d.put(k, coin.get(k));
        d.put("des", facts.getOrDefault("des", ""));
        d.put("release_time", facts.getOrDefault("release_time", ""));
        d.put("raise_money", facts.getOrDefault("raise_money", ""));
        d.put("exchange_num", String.valueOf(exchangesListing(coin).size()));
        d.put("market_rank", "#" + coin.get("rank"));
        d.put("project_relate_h5", "/static/relation.html?project=" + coin.get("coin_uuid"));
        d.put("person_relate_h5", "/static/relation.html?people=" + coin.get("coin_uuid"));
        List<Object> core = new ArrayList<>(), other = new ArrayList<>();
        List<Map<String, Object>> self = new ArrayList<>(), around = new ArrayList<>();
        for (Map<String, Object> person : SearchBossApi.store(s).people) {
            for (Map<String, Object> joined : (List<Map<String, Object>>) person.get("projects")) {
                if (!ppid.equals(joined.get("ppid"))) continue;
                String role = (String) joined.get("role");
                (role.contains("创始人") || role.startsWith("C") ? core : other).add(member(s, (String) person.get("uuid"), role));
                for (Map<String, Object> risk : SearchBossApi.store(s).risks) if (person.get("uuid").equals(risk.get("target"))) around.add(risk);
            }
        }
        for (Map<String, Object> risk : SearchBossApi.store(s).risks) if (ppid.equals(risk.get("target"))) self.add(risk);
        d.put("coin_person", core);
        d.put("other_person", other);
        risks(d, self, around);
        return d;
    }

    /** A person of SearchBossApi as a member: core members are named by uuid, other staff by userid. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> member(ApiServer s, String uuid, String role) {
        for (Map<String, Object> person : SearchBossApi.store(s).people) {
            if (!person.get("uuid").equals(uuid)) continue;
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("uuid", uuid);
            v.put("userid", uuid);
            v.put("pic_url", person.get("pic_url"));
            v.put("name_cn", person.get("name_cn"));
            v.put("name_en", person.get("name_en"));
            v.put("role", role);
            v.put("project_num", ((List<Object>) person.get("projects")).size());
            v.put("company_num", ((List<Object>) person.get("companies")).size());
            return v;
        }
        return null;
    }

    /** Own and surrounding risks: counts per type, totals, and the polar (all) and high ones. */
    private static void risks(Map<String, Object> d, List<Map<String, Object>> self, List<Map<String, Object>> around) {
        d.put("self_risk", riskSummary(self));
        d.put("other_risk", riskSummary(around));
        long high = self.stream().filter(x -> "高".equals(x.get("level"))).count() + around.stream().filter(x -> "高".equals(x.get("level"))).count();
        d.put("polar_risk", (self.size() + around.size()) + "项");
        d.put("high_risk", high + "项");
    }

    private static Map<String, Object> riskSummary(List<Map<String, Object>> risks) {
        Map<String, Integer> byType = new LinkedHashMap<>();
        for (Map<String, Object> risk : risks) byType.merge((String) risk.get("type"), 1, Integer::sum);
        List<Object> dei = new ArrayList<>();
        byType.forEach((type, n) -> dei.add(Map.of("type", type, "num", String.valueOf(n))));
        return Map.of("toti_num", String.valueOf(risks.size()), "dei", dei);
    }

    @SuppressWarnings("unchecked")
    private static List<String[]> baseInfo(ApiServer s, Map<String, Object> x) {
        List<String[]> rows = new ArrayList<>();
        if (x.containsKey("show_type")) {
            int type = num(x.get("show_type"));
            rows.add(new String[] {"成立时间", (String) x.get("founded")});
            rows.add(new String[] {"所在地", (String) x.get("location")});
            if (type == 6) rows.add(new String[] {"投资项目", ((List<Object>) x.get("investments")).size() + "个"});
            if (type == 7) rows.add(new String[] {"交易对", ((List<Object>) x.get("pairs")).size() + "个"});
            if (type == 8) rows.add(new String[] {"融资轮次", rounds(s, x).size() + "轮"});
            rows.add(new String[] {"名称", x.get("name") + " / " + x.get("name_en")});
            rows.add(new String[] {"成员", ((List<Object>) x.get("members")).size() + "人"});
        } else {
            Map<String, Object> facts = facts(x);
            rows.add(new String[] {"名称", x.get("name") + " / " + x.get("name_en")});
            rows.add(new String[] {"代码", (String) x.get("symbol")});
            rows.add(new String[] {"市值排名", "#" + x.get("rank")});
            rows.add(new String[] {"流通量", String.format(Locale.ROOT, "%.0f", ((Number) x.get("supply")).doubleValue())});
            rows.add(new String[] {"发行时间", (String) facts.getOrDefault("release_time", "")});
            rows.add(new String[] {"募集资金", (String) facts.getOrDefault("raise_money", "")});
            rows.add(new String[] {"上架交易所", exchangesListing(x).size() + "家"});
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> facts(Map<String, Object> coin) {
        Map<String, Object> all = (Map<String, Object>) State.plain(SEED.get("coins"));
        return (Map<String, Object>) all.getOrDefault(coin.get("coin_uuid"), Map.of());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> exchangesListing(Map<String, Object> coin) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : ENTITIES) {
            if (num(e.get("show_type")) != 7) continue;
            for (String pair : (List<String>) e.get("pairs")) if (List.of(pair.split("/")).contains(coin.get("symbol"))) { out.add(e); break; }
        }
        return out;
    }

    // ---- investments, financing rounds, pairs ----

    /** An investor's investments, newest first: the project, round, amount, date and who else invested in it. */
    @SuppressWarnings("unchecked")
    private static List<Object> investments(ApiServer s, Map<String, Object> investor) {
        List<Map<String, Object>> list = new ArrayList<>((List<Map<String, Object>>) investor.get("investments"));
        list.sort(Comparator.comparing((Map<String, Object> i) -> (String) i.get("date")).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> i : list) {
            Map<String, Object> coin = Coins.find(s, (String) i.get("coin"));
            List<String> others = new ArrayList<>();
            for (Map<String, Object> who : investorsOf((String) i.get("coin"))) if (who != investor) others.add((String) who.get("name"));
            out.add(row(coin.get("name_en") + " (" + coin.get("symbol") + ")", (String) coin.get("cover_pic"), i, others.isEmpty() ? "无" : String.join("、", others)));
        }
        return out;
    }

    /** A project's financing rounds, newest first: the rounds its coin got from the investors, with their names. */
    private static List<Object> rounds(ApiServer s, Map<String, Object> project) {
        Map<String, List<Map<String, Object>>> byRound = new LinkedHashMap<>();
        Map<String, List<String>> names = new LinkedHashMap<>();
        for (Map<String, Object> investor : investorsOf((String) project.get("coin"))) {
            for (Map<String, Object> i : investmentsIn(investor, (String) project.get("coin"))) {
                String key = i.get("date") + " " + i.get("round");
                byRound.computeIfAbsent(key, k -> new ArrayList<>()).add(i);
                names.computeIfAbsent(key, k -> new ArrayList<>()).add((String) investor.get("name"));
            }
        }
        List<String> keys = new ArrayList<>(byRound.keySet());
        keys.sort(Comparator.reverseOrder());
        List<Object> out = new ArrayList<>();
        for (String key : keys) {
            Map<String, Object> first = byRound.get(key).get(0);
            List<String> amounts = new ArrayList<>();
            for (Map<String, Object> i : byRound.get(key)) amounts.add((String) i.get("amount"));
            Map<String, Object> round = new LinkedHashMap<>(first);
            round.put("amount", String.join(" + ", amounts));
            out.add(row(first.get("round") + "", (String) project.get("cover_pic"), round, String.join("、", names.get(key))));
        }
        return out;
    }

    private static Map<String, Object> row(String name, String cover, Map<String, Object> i, String investors) {
        List<Object> info = List.of(Map.of("title", "轮次", "content", i.get("round")), Map.of("title", "金额", "content", i.get("amount")),
                Map.of("title", "时间", "content", i.get("date")), Map.of("title", "投资机构", "content", investors));
        return Map.of("name", name, "cover_pic", cover, "investment_info", info);
    }

    private static List<Map<String, Object>> investorsOf(String coin) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : ENTITIES) if (num(e.get("show_type")) == 6 && !investmentsIn(e, coin).isEmpty()) out.add(e);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> investmentsIn(Map<String, Object> investor, String coin) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : (List<Map<String, Object>>) investor.get("investments")) if (coin.equals(i.get("coin"))) out.add(i);
        return out;
    }

    /** An exchange's pairs priced from the coins (a quote in USDT is in dollars, in BTC the ratio), a little apart per exchange. */
    @SuppressWarnings("unchecked")
    private static List<Object> pairs(ApiServer s, Map<String, Object> exchange) {
        double spread = 1 + (num(exchange.get("id")) % 100) * 0.001;
        List<Object> out = new ArrayList<>();
        for (String pair : (List<String>) exchange.get("pairs")) {
            String[] coins = pair.split("/");
            Map<String, Object> base = Coins.find(s, coins[0]), quote = Coins.find(s, coins[1]);
            double cny = dbl(base.get("price_cny")) * spread, price = Coins.usd(s, cny) / Coins.usd(s, dbl(quote.get("price_cny")));
            double change = dbl(base.get("change")) - dbl(quote.get("change"));
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("pair_name", pair);
            v.put("cover_pic", base.get("cover_pic"));
            v.put("now_us_price", String.format(Locale.ROOT, "%.6f", price).replaceAll("0+$", "").replaceAll("\\.$", ""));
            v.put("now_rmb_price", String.format(Locale.ROOT, "%.2f", cny));
            v.put("increase_range", String.format(Locale.ROOT, "%.2f%%", change));
            out.add(v);
        }
        return out;
    }

    // ---- comparison ----

    /** Lines of one indicator over the period (cate 1: 7 days, 2: 30, 3: 90, 4: 365, 0: all, 730), market values, holdings, core members. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> contrast(ApiServer s, List<Map<String, Object>> coins, Map<String, Object> indicator, int cate) {
        int days = cate == 1 ? 7 : cate == 2 ? 30 : cate == 3 ? 90 : cate == 4 ? 365 : 730, step = Math.max(1, days / 60);
        LocalDate end = LocalDate.parse(SEED.get("as_of").getAsString());
        double total = 0;
        for (Map<String, Object> c : coins) total += dbl(c.get("market_value_cny"));
        List<Object> top = new ArrayList<>(), market = new ArrayList<>(), holdings = new ArrayList<>(), core = new ArrayList<>();
        for (Map<String, Object> c : coins) {
            int rank = num(c.get("rank"));
            double base = dbl(c.get("volume_cny")) / dbl(indicator.get("scale"));
            List<Object> line = new ArrayList<>();
            for (int day = days - 1; day >= 0; day -= step) {
                double value = base * (1 + 0.2 * Math.sin((day + rank) * 0.7));
                line.add(Map.of("name", indicator.get("name"), "value", String.format(Locale.ROOT, "%.0f", value), "create_time", end.minusDays(day).toString()));
            }
            top.add(Map.of("linedata", line));
            double cny = dbl(c.get("market_value_cny"));
            market.add(Map.of("value", String.format(Locale.ROOT, "%.0f", Coins.usd(s, cny)), "rmb_value", String.format(Locale.ROOT, "%.0f", cny),
                    "rate", String.format(Locale.ROOT, "%.2f%%", cny * 100 / total), "rank", String.valueOf(rank)));
            int top10 = Math.min(60, 20 + rank * 3), top50 = 15 + rank % 5, top100 = 10 + rank % 3;
            List<Object> pie = new ArrayList<>();
            int[] shares = {top10, top50, top100, 100 - top10 - top50 - top100};
            String[] names = {"TOP1-10", "TOP11-50", "TOP51-100", "其他"};
            for (int i = 0; i < 4; i++) pie.add(Map.of("name", names[i], "value", shares[i] + "%"));
            holdings.add(Map.of("coin_uuid", c.get("coin_uuid"), "piedata", pie));
            for (Map<String, Object> person : SearchBossApi.store(s).people) {
                for (Map<String, Object> joined : (List<Map<String, Object>>) person.get("projects")) {
                    if (!c.get("ppid").equals(joined.get("ppid"))) continue;
                    core.add(Map.of("uuid", person.get("uuid"), "coin_uuid", c.get("coin_uuid"), "head_img", person.get("pic_url"), "name_cn", person.get("name_cn"),
                            "title", c.get("symbol") + " " + joined.get("role"), "project_num", ((List<Object>) person.get("projects")).size()));
                }
            }
        }
        List<Object> center = new ArrayList<>();
        for (Map<String, Object> i : INDICATORS) center.add(Map.of("id", i.get("id"), "name", i.get("name")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("top", top);
        data.put("center", center);
        data.put("shizhiduibi", market);
        data.put("choumafenbu", holdings);
        data.put("hexinchengyuan", core);
        return data;
    }

    // ---- the board's people ----

    /** The users who posted about a coin, the latest poster first. */
    private static List<String> talkers(ApiServer s, String coin) {
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> post : FeedApi.feed(s).posts.values()) if (coin.equals(post.get("coin_uuid"))) posts.add(post);
        posts.sort(Comparator.comparing((Map<String, Object> post) -> String.valueOf(post.get("create_time"))).reversed());
        Set<String> users = new LinkedHashSet<>();
        for (Map<String, Object> post : posts) users.add((String) post.get("user_uuid"));
        return new ArrayList<>(users);
    }

    // ---- helpers ----

    /** One page (1-based, PAGE_SIZE rows) as the app reads it: list and the page count under its key. */
    private static Map<String, Object> page(List<Object> all, int index, String pagesKey) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(pagesKey, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = Math.min(all.size(), (Math.max(1, index) - 1) * PAGE_SIZE);
        data.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE))));
        return data;
    }

    private static int intOr(Map<String, String> p, String name, int def) {
        Integer v = StartApi.intParam(p, name);
        return v == null ? def : v;
    }

    private static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }

    private static double dbl(Object o) {
        return ((Number) o).doubleValue();
    }

    private static JsonObject load() {
        try (InputStream in = QuoteDetailApi.class.getResourceAsStream("/server/quote_detail.json")) {
            if (in == null) throw new IllegalStateException("/server/quote_detail.json not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
