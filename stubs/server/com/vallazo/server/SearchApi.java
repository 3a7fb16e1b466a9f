// Backend stand-in: the global search (module_search): keyword search over the projects (Coins), the people
// (SearchBossApi), the users (Accounts), the posts (FeedApi's store) and the addresses (server/search.json), with the
// count of each kind and pages of 10 (the mixed list also holds QuoteDetailApi's investors, exchanges, projects and
// wallets); the hot words (counted as they are searched); following a project.
package com.vallazo.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class SearchApi {
    public static final String SEARCH = "api/appv2/newOverallSearchApi";
    public static final String SEARCH_OLD = "api/app/overallSearchApi";
    public static final String HOT_WORDS = "api/appv2/hotKeyWordApi";
    public static final String COIN_FOLLOW = "api/app/coinFollowApi";
    public static final int PAGE_SIZE = 10;
    /** The kinds by search type: 1 projects, 2 people, 3 users, 4 posts, 5 addresses (0 is all of them). */
    private static final String[] KINDS = {null, "project", "person", "user", "post", "address"};

    private static final Map<State, Store> STORES = Collections.synchronizedMap(new WeakHashMap<>());

    /** Hot words (word -> times searched), addresses, and the projects each user follows (user -> coin_uuids). */
    @SuppressWarnings("unchecked")
    static final class Store {
        final Map<String, Integer> hot = new LinkedHashMap<>();
        final List<Map<String, Object>> addresses;
        final Map<String, Set<String>> coinFollows = new LinkedHashMap<>();

        Store() {
            JsonObject seed = load();
            for (Object o : (List<Object>) State.plain(seed.get("hot_words"))) hot.put((String) ((Map<?, ?>) o).get("word"), ((Number) ((Map<?, ?>) o).get("count")).intValue());
            addresses = (List<Map<String, Object>>) State.plain(seed.get("addresses"));
        }
    }

    private SearchApi() {}

    public static void register(ApiServer s) {
        s.route(SEARCH, (p, r) -> search(s, p, r));
        s.route(SEARCH_OLD, (p, r) -> search(s, p, r));
        s.route(HOT_WORDS, (p, r) -> {
            Integer num = StartApi.intParam(p, "num");
            if (num == null || num < 1) return ApiServer.fail(0, "num must be a number from 1");
            List<String> words = new ArrayList<>(store(s).hot.keySet());
            words.sort(Comparator.comparing((String w) -> store(s).hot.get(w)).reversed());
            return ApiServer.ok(1, new ArrayList<>(words.subList(0, Math.min(num, words.size()))));
        });
        s.route(COIN_FOLLOW, (p, r) -> {
            String me = Accounts.current(p, r);
            if (me == null) return ApiServer.fail(0, "not logged in");
            Map<String, Object> coin = Coins.find(s, p.get("coin_uuid"));
            if (coin == null) return ApiServer.fail(0, "no such project");
            Integer status = StartApi.intParam(p, "status");
            if (status == null || (status != 1 && status != 2)) return ApiServer.fail(0, "status must be 1 (follow) or 2 (unfollow)");
            Set<String> mine = coinFollows(s, me);
            if (status == 1) mine.add((String) coin.get("coin_uuid")); else mine.remove(coin.get("coin_uuid"));
            return ApiServer.ok(1, Map.of("isfollow", mine.contains(coin.get("coin_uuid")) ? 1 : 0));
        });
    }

    /** One page of one kind (type 1-5) or of all kinds mixed (type 0), with the count of every kind. */
    private static Object search(ApiServer s, Map<String, String> p, Request r) {
        Integer index = StartApi.intParam(p, "index"), type = StartApi.intParam(p, "type");
        String keywords = p.getOrDefault("keywords", "").trim();
        if (index == null || index < 1) return ApiServer.fail(0, "index must be a page number from 1");
        if (type == null || type < 0 || type >= KINDS.length) return ApiServer.fail(0, "type must be 0 to 5");
        if (keywords.isEmpty()) return ApiServer.fail(0, "请输入搜索内容");
        String me = Accounts.current(p, r);
        if (type == 0 && index == 1) store(s).hot.merge(keywords, 1, Integer::sum);
        Map<String, List<Map<String, Object>>> found = new LinkedHashMap<>();
        found.put("project", projects(s, keywords, me));
        found.put("entity", QuoteDetailApi.searchRows(s, keywords)); // only in the mixed list: the project tab opens coins alone
        found.put("person", people(s, keywords));
        found.put("user", users(s, keywords, me));
        found.put("post", posts(s, keywords, me));
        found.put("address", addresses(s, keywords));
        List<Map<String, Object>> rows = new ArrayList<>();
        if (type == 0) for (List<Map<String, Object>> kind : found.values()) rows.addAll(kind);
        if (type == 0) for (Map<String, Object> a : found.get("address")) a.put("pic", List.of(a.get("pic"))); // the mixed row's pic is a post's picture list
        else rows.addAll(found.get(KINDS[type]));
        Map<String, Object> d = new LinkedHashMap<>();
        Map<String, Object> user = Accounts.user(s, me);
        d.put("is_open_vip", user == null || MembershipApi.grade(user) == 0 ? 1 : 0);
        d.put("all_count", total(found));
        d.put("project_count", found.get("project").size());
        d.put("person_count", found.get("person").size());
        d.put("user_count", found.get("user").size());
        d.put("post_count", found.get("post").size());
        d.put("address_count", found.get("address").size());
        d.put("currentPage", String.valueOf(index));
        d.put("totalPage", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        d.put("list", new ArrayList<>(rows.subList(Math.min(rows.size(), (index - 1) * PAGE_SIZE), Math.min(rows.size(), index * PAGE_SIZE))));
        return ApiServer.ok(1, d);
    }

    private static int total(Map<String, List<Map<String, Object>>> found) {
        int n = 0;
        for (List<Map<String, Object>> kind : found.values()) n += kind.size();
        return n;
    }

    private static boolean has(String keywords, Object... texts) {
        for (Object t : texts) if (t != null && String.valueOf(t).toLowerCase(Locale.ROOT).contains(keywords.toLowerCase(Locale.ROOT))) return true;
        return false;
    }

    /**
     * Projects as rows (show_type 1) that both the mixed list (SearchBean) and the project tab (NewSearchProjectBean) read,
     * with the newest own risk and the own-risk and relation pages.
     */
    private static List<Map<String, Object>> projects(ApiServer s, String keywords, String me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Coins.all(s)) {
            if (!has(keywords, c.get("symbol"), c.get("name"), c.get("name_en"))) continue;
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("show_type", 1);
            v.put("id", String.valueOf(c.get("id")));
            for (String f : new String[] {"coin_uuid", "symbol", "name", "name_en", "cover_pic"}) v.put(f, c.get(f));
            v.put("logo", c.get("cover_pic"));
            v.put("type_name", "项目");
            String usd = BigDecimal.valueOf(Coins.usd(s, ((Number) c.get("market_value_cny")).doubleValue())).setScale(0, RoundingMode.HALF_UP).toPlainString();
            v.put("usd_market_value", "$" + usd);
            int[] risks = SearchBossApi.riskCounts(s, (String) c.get("ppid"));
            v.put("self_count", String.valueOf(risks[0]));
            v.put("other_count", String.valueOf(risks[1]));
            v.put("follow", me != null && coinFollows(s, me).contains(c.get("coin_uuid")) ? 1 : 0);
            for (Map<String, Object> risk : SearchBossApi.store(s).risks) { // newest first
                if (!c.get("ppid").equals(risk.get("target"))) continue;
                v.put("project_risk_text", risk.get("abstract") + "：" + risk.get("text"));
                v.put("level", risk.get("level"));
                break;
            }
            v.put("project_url", "/static/risk_" + c.get("coin_uuid") + ".html");
            v.put("person_url", "/static/relation_" + c.get("coin_uuid") + ".html");
            out.add(v);
        }
        return out;
    }

    /** People (searchboss) as rows (show_type 2): their projects and companies by name. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> people(ApiServer s, String keywords) {
        SearchBossApi.Store boss = SearchBossApi.store(s);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> person : boss.people) {
            if (!has(keywords, person.get("name_cn"), person.get("name_en"))) continue;
            List<String> projects = new ArrayList<>(), companies = new ArrayList<>();
            for (Map<String, Object> j : (List<Map<String, Object>>) person.getOrDefault("projects", List.of()))
                for (Map<String, Object> c : Coins.all(s)) if (c.get("ppid").equals(j.get("ppid"))) projects.add((String) c.get("symbol"));
            for (Map<String, Object> j : (List<Map<String, Object>>) person.getOrDefault("companies", List.of()))
                for (Map<String, Object> c : boss.companies) if (c.get("id").equals(j.get("id"))) companies.add((String) c.get("name_cn"));
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("show_type", 2);
            v.put("person_uuid", person.get("uuid"));
            v.put("id", person.get("uuid"));
            v.put("name_cn", person.get("name_cn"));
            v.put("name_en", person.get("name_en"));
            v.put("logo", person.get("pic_url"));
            v.put("cover_pic", person.get("pic_url"));
            v.put("type_name", person.get("role"));
            v.put("project_count", projects.size());
            v.put("project_name_list", String.join("、", projects));
            v.put("company_count", companies.size());
            v.put("company_name_list", String.join("、", companies));
            out.add(v);
        }
        return out;
    }

    /** Users (Accounts) as rows (show_type 3), with whether the searcher follows them. */
    private static List<Map<String, Object>> users(ApiServer s, String keywords, String me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : Accounts.all(s)) {
            if (!has(keywords, u.get("name"), u.get("username"))) continue;
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("show_type", 3);
            v.put("uuid", u.get("user_uuid"));
            v.put("name", u.get("name"));
            v.put("des", u.getOrDefault("des", ""));
            v.put("head_img", u.get("head_img"));
            v.put("cover_pic", u.get("head_img"));
            v.put("follow", me != null && FeedApi.follows(s, me, (String) u.get("user_uuid")) ? 1 : 0);
            out.add(v);
        }
        return out;
    }

    /** Posts (FeedApi's store, the community's included) as rows (show_type 4, PostDataBean), newest first. */
    private static List<Map<String, Object>> posts(ApiServer s, String keywords, String me) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> post : FeedApi.feed(s).posts.values()) if (has(keywords, post.get("title"), post.get("content"))) found.add(post);
        found.sort(Comparator.comparing((Map<String, Object> post) -> (String) post.get("create_time")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> post : found) out.add(postView(s, post, me, true));
        return out;
    }

    private static Map<String, Object> postView(ApiServer s, Map<String, Object> post, String me, boolean withParent) {
        FeedApi.Feed feed = FeedApi.feed(s);
        Map<String, Object> v = new LinkedHashMap<>(post);
        String author = (String) post.get("user_uuid");
        Set<String> likers = feed.likes.getOrDefault(post.get("post_uuid"), Set.of());
        Map<String, Object> parent = feed.posts.get(post.get("parent_post_uuid"));
        v.remove("parent_post_uuid");
        v.put("show_type", 4);
        v.put("show_type2", parent != null ? 2 : 1);
        v.putIfAbsent("pic", List.of());
        v.putIfAbsent("discoloration", List.of());
        v.put("user_data", feed.users.get(author));
        v.put("is_like", me != null && likers.contains(me) ? 1 : 0);
        v.put("count_like", likers.size());
        v.put("is_follow", me != null && FeedApi.follows(s, me, author) ? 1 : 0);
        v.put("parent_post", withParent && parent != null ? postView(s, parent, me, false) : null);
        return v;
    }

    /** Addresses (search.json) as rows (show_type 5). */
    private static List<Map<String, Object>> addresses(ApiServer s, String keywords) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : store(s).addresses) {
            if (!has(keywords, a.get("name"), a.get("address"))) continue;
            Map<String, Object> v = new LinkedHashMap<>(a);
            v.put("show_type", 5);
            out.add(v);
        }
        return out;
    }

    /** The coin_uuids of the projects a user follows from the search (changeable). */
    public static Set<String> coinFollows(ApiServer s, String user) {
        return store(s).coinFollows.computeIfAbsent(user, x -> new LinkedHashSet<>());
    }

    /** How often a word was searched (hot words). */
    public static int hotCount(ApiServer s, String word) {
        return store(s).hot.getOrDefault(word, 0);
    }

    private static Store store(ApiServer s) {
        return STORES.computeIfAbsent(s.state(), k -> new Store());
    }

    private static JsonObject load() {
        try (InputStream in = SearchApi.class.getResourceAsStream("/server/search.json")) {
            if (in == null) throw new IllegalStateException("/server/search.json not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
