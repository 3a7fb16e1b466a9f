// Backend stand-in: boss search endpoints (trending people and the search of people and projects with counts, a person's
// profile, joined projects and companies, own and surrounding risks of a person or project a page at a time, the risk
// monitor toggle of a project, the older risk lines), seeded from server/searchboss.json; a project is a shared coin
// (Coins, by its ppid or its coin uuid). A VIP (MembershipApi.grade) may look at the relationship graphs and the risks.
package com.vallazo.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class SearchBossApi {
    public static final String SEARCH = "api/appv2/newBossSearchResListApi";
    public static final String DETAIL = "api/appv2/bossDetailApiv2";
    public static final String PROJECTS = "api/app/bossProjectListApi";
    public static final String COMPANIES = "api/appv2/getCompanyList";
    public static final String SELF_RISK = "api/appv2/detailSelfRiskApiv2";
    public static final String OTHER_RISK = "api/appv2/detailOtherRiskApiv2";
    public static final String ADD_RISK = "apiv3/coin/addRisk";
    public static final String PERSONAL_RISK = "api/app/personalRiskApi";
    public static final String RISK_DETAILS = "api/app/detailRiskTypeApi";
    public static final int PAGE_SIZE = 10, RISK_PAGE_SIZE = 5;

    private static final Map<State, Store> STORES = Collections.synchronizedMap(new WeakHashMap<>());

    /** Seed, people, project facts the coins lack, companies, risks (newest first), risk monitors [user, coin id], per server state. */
    @SuppressWarnings("unchecked")
    public static final class Store {
        final JsonObject seed = load();
        public final List<Map<String, Object>> people = (List<Map<String, Object>>) State.plain(seed.get("people"));
        public final List<Map<String, Object>> projects = (List<Map<String, Object>>) State.plain(seed.get("projects"));
        public final List<Map<String, Object>> companies = (List<Map<String, Object>>) State.plain(seed.get("companies"));
        public final List<Map<String, Object>> risks = (List<Map<String, Object>>) State.plain(seed.get("risks"));
        public final Set<List<Object>> monitors = new LinkedHashSet<>();

        Store() {
            people.sort(Comparator.comparing((Map<String, Object> m) -> ((Number) m.get("hot")).intValue()).reversed());
            risks.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("change_time")).reversed());
            for (Object m : (List<Object>) State.plain(seed.get("monitors"))) {
                List<Object> pair = (List<Object>) m;
                monitors.add(List.of(pair.get(0), ((Number) pair.get(1)).intValue()));
            }
        }
    }

    private SearchBossApi() {}

    public static void register(ApiServer s) {
        s.route(SEARCH, (p, r) -> {
            Integer index = StartApi.intParam(p, "index"), num = StartApi.intParam(p, "num"), type = StartApi.intParam(p, "type");
            if (index == null || index < 1 || num == null || num < 1) return ApiServer.fail(0, "index and num must be numbers from 1");
            if (type == null || type < 0 || type > 2) return ApiServer.fail(0, "type must be 0, 1 or 2");
            String keywords = p.getOrDefault("keywords", "").trim();
            List<Map<String, Object>> found = matches(s, type, keywords);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> person : slice(found, index, num)) list.add(card(s, person, keywords));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("currentPage", index);
            d.put("totalPage", pages(found.size(), num));
            d.put("all_num", matches(s, 0, keywords).size());
            d.put("boss_num", matches(s, 1, keywords).size());
            d.put("project_num", matches(s, 2, keywords).size());
            d.put("list", list);
            return ApiServer.ok(1, d);
        });
        s.route(DETAIL, (p, r) -> {
            Map<String, Object> person = person(s, p.get("user_uuid"));
            if (person == null) return ApiServer.fail(0, "no such person");
            String uuid = (String) person.get("uuid");
            Map<String, Object> d = new LinkedHashMap<>();
            for (String k : new String[] {"name_cn", "pic_url", "intro_cn"}) d.put(k, person.get(k));
            d.put("see_look_num", vip(s, p, r) ? store(s).seed.get("vip_see_look_num").getAsInt() : 0);
            d.put("self_risk", riskSummary(selfRisks(s, uuid)));
            List<Map<String, Object>> around = new ArrayList<>();
            for (Map<String, Object> group : surroundings(s, uuid)) around.addAll(selfRisks(s, (String) group.get("target")));
            d.put("other_risk", riskSummary(around));
            d.put("relate", "/static/relation_" + uuid + ".html");
            d.put("atlas", "/static/atlas_" + uuid + ".html");
            return ApiServer.ok(1, d);
        });
        s.route(PROJECTS, (p, r) -> {
            Map<String, Object> person = person(s, p.get("user_uuid"));
            Integer index = StartApi.intParam(p, "index");
            if (person == null) return ApiServer.fail(0, "no such person");
            if (index == null || index < 1) return ApiServer.fail(0, "index must be a page number from 1");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> joined : roles(person, "projects")) {
                Map<String, Object> coin = project(s, (String) joined.get("ppid")), row = new LinkedHashMap<>();
                row.put("uuid", coin.get("coin_uuid"));
                row.put("icon", coin.get("cover_pic"));
                row.put("symbol", coin.get("symbol"));
                for (Map<String, Object> facts : store(s).projects) if (facts.get("ppid").equals(coin.get("ppid"))) row.putAll(facts);
                row.remove("ppid");
                row.put("market_value", new BigDecimal(String.valueOf(coin.get("market_value_cny"))).toPlainString());
                row.put("role", joined.get("role"));
                rows.add(row);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("totalPage", pages(rows.size(), PAGE_SIZE));
            d.put("list", slice(rows, index, PAGE_SIZE));
            return ApiServer.ok(1, d);
        });
        s.route(COMPANIES, (p, r) -> {
            Map<String, Object> person = person(s, p.get("user_uuid"));
            Integer index = StartApi.intParam(p, "index"), num = StartApi.intParam(p, "num");
            if (person == null) return ApiServer.fail(0, "no such person");
            if (index == null || index < 1 || num == null || num < 1) return ApiServer.fail(0, "index and num must be numbers from 1");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> held : roles(person, "companies")) {
                Map<String, Object> row = null;
                for (Map<String, Object> c : store(s).companies) if (c.get("id").equals(held.get("id"))) row = new LinkedHashMap<>(c);
                row.put("role", held.get("role"));
                rows.add(row);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("company_count", rows.size());
            d.put("totalPage", pages(rows.size(), num));
            d.put("list", slice(rows, index, num));
            return ApiServer.ok(1, d);
        });
        s.route(SELF_RISK, (p, r) -> {
            String target = target(s, p.get("ppid"));
            Integer page = StartApi.intParam(p, "page");
            if (person(s, target) == null && project(s, target) == null) return ApiServer.fail(0, "no such person or project");
            if (page == null || page < 1) return ApiServer.fail(0, "page must be a page number from 1");
            List<Map<String, Object>> risks = selfRisks(s, target);
            boolean open = vip(s, p, r);
            Map<String, Object> project = project(s, target);
            Object coin = project == null ? null : project.get("id");
            int followers = 0;
            for (List<Object> m : store(s).monitors) if (m.get(1).equals(coin)) followers++;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("totalPage", open ? pages(risks.size(), RISK_PAGE_SIZE) : 0);
            String user = Accounts.current(p, r);
            d.put("is_monitor", user != null && coin != null && store(s).monitors.contains(List.of(user, coin)) ? 1 : 0);
            d.put("risk_num", risks.size());
            d.put("follow_num", followers);
            d.put("risk_look_num", open ? store(s).seed.get("vip_risk_look_num").getAsInt() : 0);
            d.put("list", open ? slice(rows(risks), page, RISK_PAGE_SIZE) : List.of());
            return ApiServer.ok(1, d);
        });
        s.route(OTHER_RISK, (p, r) -> {
            String target = target(s, p.get("ppid"));
            Integer page = StartApi.intParam(p, "page");
            if (person(s, target) == null && project(s, target) == null) return ApiServer.fail(0, "no such person or project");
            if (page == null || page < 1) return ApiServer.fail(0, "page must be a page number from 1");
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> g : surroundings(s, target)) {
                List<Map<String, Object>> risks = selfRisks(s, (String) g.get("target"));
                if (risks.isEmpty()) continue;
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("name", g.get("name"));
                group.put("icon", g.get("icon"));
                group.put("risk", rows(risks));
                groups.add(group);
            }
            boolean open = vip(s, p, r);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("currentPage", String.valueOf(page));
            d.put("totalPage", open ? pages(groups.size(), RISK_PAGE_SIZE) : 0);
            d.put("risk_look_num", open ? store(s).seed.get("vip_risk_look_num").getAsInt() : 0);
            d.put("list", open ? slice(groups, page, RISK_PAGE_SIZE) : List.of());
            return ApiServer.ok(1, d);
        });
        s.route(ADD_RISK, (p, r) -> {
            String user = Accounts.current(p, r);
            Integer coinId = StartApi.intParam(p, "coin_id");
            if (user == null) return message(0, "请先登录");
            if (coinId == null || Coins.find(s, String.valueOf(coinId)) == null) return message(0, "项目不存在");
            List<Object> monitor = List.of(user, coinId);
            if (store(s).monitors.remove(monitor)) return message(200, "已取消监控");
            if (!vip(s, p, r)) return message(0, "仅VIP可以监控更多项目");
            store(s).monitors.add(monitor);
            return message(200, "监控成功");
        });
        s.route(PERSONAL_RISK, (p, r) -> riskLines(s, p.get("uuid"), p.get("type"), null));
        s.route(RISK_DETAILS, (p, r) -> {
            Integer page = StartApi.intParam(p, "page");
            if (page == null && p.get("uuid") != null) return riskLines(s, p.get("uuid"), p.get("type"), null); // the project risk screen: by uuid, unpaged
            if (page == null || page < 1) return ApiServer.fail(0, "page must be a page number from 1");
            return riskLines(s, p.get("ppid"), p.get("risktype"), page);
        });
    }

    /** The risk monitors on this server state (user and coin_id pairs; tests read them). */
    public static Store store(ApiServer s) {
        return STORES.computeIfAbsent(s.state(), k -> new Store());
    }

    /** People whose name (type 1), project name or symbol (type 2), or either (type 0) contains the keywords. */
    private static List<Map<String, Object>> matches(ApiServer s, int type, String keywords) {
        String k = keywords.toLowerCase();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> person : store(s).people) {
            boolean byName = contains(person.get("name_cn"), k) || contains(person.get("name_en"), k), byProject = false;
            for (Map<String, Object> joined : roles(person, "projects")) {
                Map<String, Object> coin = project(s, (String) joined.get("ppid"));
                byProject |= contains(coin.get("name"), k) || contains(coin.get("symbol"), k);
            }
            if (type == 1 ? byName : type == 2 ? byProject : byName || byProject) out.add(person);
        }
        return out;
    }

    private static boolean contains(Object text, String k) {
        return text != null && ((String) text).toLowerCase().contains(k);
    }

    /** A person's card: projects and companies named, and the people who share a project with them. */
    private static Map<String, Object> card(ApiServer s, Map<String, Object> person, String keywords) {
        Map<String, Object> c = new LinkedHashMap<>();
        for (String k : new String[] {"uuid", "pic_url", "name_cn", "role"}) c.put(k, person.get(k));
        c.put("keywords", keywords);
        List<String> projectNames = new ArrayList<>(), companyNames = new ArrayList<>();
        Set<String> projectIds = new LinkedHashSet<>();
        for (Map<String, Object> joined : roles(person, "projects")) {
            projectIds.add((String) joined.get("ppid"));
            projectNames.add((String) project(s, (String) joined.get("ppid")).get("name"));
        }
        for (Map<String, Object> held : roles(person, "companies")) {
            for (Map<String, Object> company : store(s).companies) if (company.get("id").equals(held.get("id"))) companyNames.add((String) company.get("name_cn"));
        }
        c.put("project_count", projectNames.size());
        c.put("project_name", String.join("、", projectNames));
        c.put("company_count", companyNames.size());
        c.put("company_name", String.join("、", companyNames));
        List<Object> others = new ArrayList<>();
        for (Map<String, Object> other : store(s).people) {
            if (other == person) continue;
            for (Map<String, Object> joined : roles(other, "projects")) {
                if (!projectIds.contains(joined.get("ppid"))) continue;
                Map<String, Object> o = new LinkedHashMap<>();
                for (String k : new String[] {"uuid", "pic_url", "name_cn", "name_en", "role"}) o.put(k, other.get(k));
                others.add(o);
                break;
            }
        }
        c.put("other_list_arr", others);
        return c;
    }

    /** What surrounds a person (their projects) or a project (its people): target, name, icon of each. */
    private static List<Map<String, Object>> surroundings(ApiServer s, String target) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> person = person(s, target);
        if (person != null) {
            for (Map<String, Object> joined : roles(person, "projects")) {
                Map<String, Object> coin = project(s, (String) joined.get("ppid"));
                out.add(Map.of("target", coin.get("ppid"), "name", coin.get("name"), "icon", coin.get("cover_pic")));
            }
            return out;
        }
        for (Map<String, Object> other : store(s).people) {
            for (Map<String, Object> joined : roles(other, "projects")) {
                if (joined.get("ppid").equals(target)) out.add(Map.of("target", other.get("uuid"), "name", other.get("name_cn"), "icon", other.get("pic_url")));
            }
        }
        return out;
    }

    /** How many own and surrounding risks the risk pages list for a person or project: {own, surrounding}. */
    public static int[] riskCounts(ApiServer s, String key) {
        String target = target(s, key);
        int around = 0;
        for (Map<String, Object> g : surroundings(s, target)) around += selfRisks(s, (String) g.get("target")).size();
        return new int[] {selfRisks(s, target).size(), around};
    }

    private static List<Map<String, Object>> selfRisks(ApiServer s, String target) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> risk : store(s).risks) if (risk.get("target").equals(target)) out.add(risk);
        return out;
    }

    /** {toti_num, dei: [{type, num}]}: the count of each risk type, in the order the types first come. */
    private static Map<String, Object> riskSummary(List<Map<String, Object>> risks) {
        Map<String, Integer> byType = new LinkedHashMap<>();
        for (Map<String, Object> risk : risks) byType.merge((String) risk.get("type"), 1, Integer::sum);
        List<Object> dei = new ArrayList<>();
        for (Map.Entry<String, Integer> e : byType.entrySet()) dei.add(Map.of("type", e.getKey(), "num", e.getValue()));
        return Map.of("toti_num", risks.size(), "dei", dei);
    }

    /** Risks as the list rows read them: level, change_time, abstract, text. */
    private static List<Map<String, Object>> rows(List<Map<String, Object>> risks) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> risk : risks) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String k : new String[] {"level", "change_time", "abstract", "text"}) row.put(k, risk.get(k));
            out.add(row);
        }
        return out;
    }

    /** The older risk page: one line per risk, own (risk type 1) or surrounding (2), a page at a time when page is given. */
    private static Object riskLines(ApiServer s, String key, String riskType, Integer page) {
        String target = target(s, key);
        if (person(s, target) == null && project(s, target) == null) return ApiServer.fail(0, "no such person or project");
        List<Map<String, Object>> risks = new ArrayList<>();
        if ("2".equals(riskType)) {
            for (Map<String, Object> g : surroundings(s, target)) risks.addAll(selfRisks(s, (String) g.get("target")));
        } else {
            risks = selfRisks(s, target);
        }
        List<Object> lines = new ArrayList<>();
        for (Map<String, Object> risk : page == null ? risks : slice(risks, page, RISK_PAGE_SIZE)) {
            lines.add("【" + risk.get("level") + "】" + risk.get("change_time") + " " + risk.get("abstract") + "：" + risk.get("text"));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        if (page != null) d.put("totalPage", pages(risks.size(), RISK_PAGE_SIZE));
        d.put("list", lines);
        return ApiServer.ok(1, d);
    }

    private static boolean vip(ApiServer s, Map<String, String> p, Request r) {
        return MembershipApi.grade(Accounts.user(s, Accounts.current(p, r))) > 0;
    }

    private static Map<String, Object> person(ApiServer s, String uuid) {
        for (Map<String, Object> person : store(s).people) if (person.get("uuid").equals(uuid)) return person;
        return null;
    }

    /** The shared coin of a project's ppid, or null. */
    private static Map<String, Object> project(ApiServer s, String ppid) {
        for (Map<String, Object> coin : Coins.all(s)) if (ppid != null && ppid.equals(coin.get("ppid"))) return coin;
        return null;
    }

    /** The project's own ppid for its coin uuid (the app sends either as ppid); a person's uuid or a ppid as it is. */
    private static String target(ApiServer s, String key) {
        for (Map<String, Object> coin : Coins.all(s)) if (coin.get("coin_uuid").equals(key)) return (String) coin.get("ppid");
        return key;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> roles(Map<String, Object> person, String kind) {
        return (List<Map<String, Object>>) person.get(kind);
    }

    private static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static int pages(int count, int size) {
        return (count + size - 1) / size;
    }

    private static Map<String, Object> message(int status, String message) {
        return ApiServer.response(status, message, new LinkedHashMap<>(Map.of("message", message)));
    }

    private static JsonObject load() {
        try (InputStream in = SearchBossApi.class.getResourceAsStream("/server/searchboss.json")) {
            if (in == null) throw new IllegalStateException("/server/searchboss.json not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
