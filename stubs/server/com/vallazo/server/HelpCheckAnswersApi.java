// Backend stand-in: the answer side of help-check requests (module_search): a request's header and its answers, likes and
// dislikes, taking a request (its items), an answer's detail, its comment threads and replies, adopting an answer (the
// item's reward goes to the answerer's points or cash). Seeded from server/helpcheck_answers.json (the public requests, and
// the answers of HelpCheckApi's seeded takes under the take's id, by which the app opens them); published and ended
// requests built in the app are read from HelpCheckApi; follows are FeedApi's, the Alipay binding is HubApi's.
package com.vallazo.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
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

public final class HelpCheckAnswersApi {
    public static final String PROBLEM_INFO = "apiv3/query/problemInfo";
    public static final String ANSWER_LIST = "apiv3/query/answerList";
    public static final String LIKE_TYPE = "apiv3/query/likeType";
    public static final String STATEMENT_LIST = "apiv3/query/statementList";
    public static final String RECEIPT_CONFIRM = "apiv3/query/receiptConfirm";
    public static final String ANSWER_INFO = "apiv3/query/answerInfo";
    public static final String ANSWER_COMMENT = "apiv3/query/answerComment";
    public static final String PUBLISH_ANSWER = "apiv3/query/publishAnswer";
    public static final String ANSWER_ADOPT = "apiv3/query/answerAdopt";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final Map<State, Store> STORES = Collections.synchronizedMap(new WeakHashMap<>());

    /** Orders by id; answers and comments share one id space (a reply's parent is an answer or a comment). */
    static final class Store {
        final Map<Integer, Map<String, Object>> orders = new LinkedHashMap<>();
        final Map<Integer, Map<String, Object>> nodes = new LinkedHashMap<>();
        /** What each user took: order id -> user -> the item ids picked. */
        final Map<Integer, Map<String, List<Integer>>> takes = new LinkedHashMap<>();
        int lastId;

        @SuppressWarnings("unchecked")
        Store() {
            JsonObject seed = load();
            for (Object o : (List<?>) State.plain(seed.get("orders"))) orders.put(num(((Map<?, ?>) o).get("id")), (Map<String, Object>) o);
            for (String kind : new String[] {"answers", "comments"}) {
                for (Object o : (List<?>) State.plain(seed.get(kind))) {
                    Map<String, Object> n = (Map<String, Object>) o;
                    n.put("likes", new LinkedHashSet<>((List<String>) n.get("likes")));
                    if (n.containsKey("dislikes")) n.put("dislikes", new LinkedHashSet<>((List<String>) n.get("dislikes")));
                    nodes.put(num(n.get("id")), n);
                    lastId = Math.max(lastId, num(n.get("id")));
                }
            }
        }
    }

    private HelpCheckAnswersApi() {}

    public static void register(ApiServer s) {
        s.route(PROBLEM_INFO, (p, r) -> {
            Map<String, Object> o = order(s, intOr(p, "order_id", 0));
            if (o == null) return ApiServer.fail(0, "订单不存在");
            Map<String, Object> d = new LinkedHashMap<>();
            for (String k : new String[] {"id", "title", "content", "reward_quota", "end_day"}) d.put(k, o.get(k));
            d.put("answer_count", answers(s, num(o.get("id"))).size());
            d.put("share_url", "/static/helpcheck.html?order_id=" + o.get("id"));
            return ApiServer.ok(200, d);
        });
        s.route(ANSWER_LIST, (p, r) -> {
            String me = Accounts.current(p, r);
            List<Object> views = new ArrayList<>();
            for (Map<String, Object> a : answers(s, intOr(p, "order_id", 0))) views.add(answerView(s, a, me));
            return ApiServer.ok(200, paged(views, intOr(p, "index", 1), intOr(p, "page", 10)));
        });
        s.route(LIKE_TYPE, (p, r) -> {
            String me = Accounts.current(p, r);
            if (me == null) return ApiServer.fail(0, "请先登录");
            Map<String, Object> n = store(s).nodes.get(intOr(p, "answer_id", 0));
            if (n == null) return ApiServer.fail(0, "回答不存在");
            int type = intOr(p, "type", 1);
            Set<String> likes = set(n, "likes"), dislikes = set(n, "dislikes"), on = type == 2 ? dislikes : likes;
            (type == 2 ? likes : dislikes).remove(me);
            if (!on.remove(me)) on.add(me);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("total_like", likes.size());
            d.put("is_like", likes.contains(me) ? 1 : 0);
            d.put("on_like", dislikes.contains(me) ? 1 : 0);
            return ApiServer.ok(200, d);
        });
        s.route(STATEMENT_LIST, (p, r) -> {
            String me = Accounts.current(p, r);
            Map<String, Object> o = order(s, intOr(p, "order_id", 0));
            String refused = me == null ? "请先登录" : o == null ? "订单不存在" : me.equals(o.get("user_uuid")) ? "不能接自己发布的订单"
                    : took(s, num(o.get("id")), me) ? "您已接过此单" : num(o.get("type")) == HelpCheckApi.ENDED ? "订单已结束" : null;
            if (refused != null) return ApiServer.response(404, refused, Map.of("message", refused));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("payment_type", o.get("payment_type"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> item : items(o)) {
                Map<String, Object> v = new LinkedHashMap<>(item);
                v.put("is_selected", 0);
                list.add(v);
            }
            d.put("list", list);
            return ApiServer.ok(200, d);
        });
        s.route(RECEIPT_CONFIRM, (p, r) -> {
            String me = Accounts.current(p, r);
            Map<String, Object> o = order(s, intOr(p, "order_id", 0));
            if (me == null || o == null || me.equals(o.get("user_uuid")) || took(s, num(o.get("id")), me) || num(o.get("type")) == HelpCheckApi.ENDED) return ApiServer.fail(500, "接单失败");
            Set<Integer> known = new LinkedHashSet<>();
            for (Map<String, Object> item : items(o)) known.add(num(item.get("id")));
            List<Integer> picked = new ArrayList<>();
            for (String id : p.getOrDefault("problem_ids", "").split(",")) {
                if (id.trim().isEmpty()) continue; // a row toggled off joins as an empty id
                if (!id.trim().matches("\\d+") || !known.contains(Integer.parseInt(id.trim()))) return ApiServer.fail(500, "接单内容有误");
                picked.add(Integer.parseInt(id.trim()));
            }
            if (picked.isEmpty()) return ApiServer.fail(500, "请选择至少一项");
            taken(s, num(o.get("id"))).put(me, picked);
            if (!store(s).orders.containsKey(num(o.get("id")))) { // HelpCheckApi's request: its "orders I took" lists the items to fill in
                for (int item : picked) HelpCheckApi.store(s).takes.add(new LinkedHashMap<>(Map.of("id", 300 + s.state().nextId("helpcheck-take"),
                        "user_uuid", me, "order_id", o.get("id"), "item", item, "type", 1)));
            }
            return ApiServer.ok(200, Map.of("message", "接单成功"));
        });
        s.route(ANSWER_INFO, (p, r) -> {
            String me = Accounts.current(p, r);
            Map<String, Object> a = store(s).nodes.get(intOr(p, "answer_id", 0));
            if (a == null || !a.containsKey("order_id")) return ApiServer.fail(0, "回答不存在");
            Map<String, Object> d = answerView(s, a, me);
            Map<String, Object> o = order(s, num(a.get("order_id")));
            d.put("ctime", a.get("ctime"));
            d.put("is_follow", me != null && FeedApi.follows(s, me, (String) a.get("user_uuid")) ? 1 : 0);
            d.put("is_display_adopt", me != null && me.equals(o.get("user_uuid")) && !Boolean.TRUE.equals(a.get("adopted")) ? 1 : 0);
            return ApiServer.ok(200, d);
        });
        s.route(ANSWER_COMMENT, (p, r) -> {
            String me = Accounts.current(p, r);
            List<Object> views = new ArrayList<>();
            for (Map<String, Object> c : children(s, intOr(p, "answer_id", 0))) views.add(commentView(s, c, me));
            return ApiServer.ok(200, paged(views, intOr(p, "index", 1), intOr(p, "page", 10)));
        });
        s.route(PUBLISH_ANSWER, (p, r) -> {
            String me = Accounts.current(p, r);
            if (me == null) return ApiServer.fail(0, "请先登录");
            int parent = intOr(p, "answer_id", 0);
            String content = p.getOrDefault("content", "").trim();
            if (!store(s).nodes.containsKey(parent)) return ApiServer.fail(0, "回答不存在");
            if (content.isEmpty()) return ApiServer.fail(0, "内容不能为空");
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", ++store(s).lastId);
            c.put("parent", parent);
            c.put("user_uuid", me);
            c.put("content", content);
            c.put("ctime", LocalDateTime.now().format(TIME));
            c.put("likes", new LinkedHashSet<String>());
            store(s).nodes.put(num(c.get("id")), c);
            return ApiServer.ok(200, commentView(s, c, me));
        });
        s.route(ANSWER_ADOPT, (p, r) -> {
            String me = Accounts.current(p, r);
            Map<String, Object> a = store(s).nodes.get(intOr(p, "answer_id", 0));
            if (a == null || !a.containsKey("order_id")) return ApiServer.fail(0, "回答不存在");
            Map<String, Object> o = order(s, num(a.get("order_id")));
            if (me == null || !me.equals(o.get("user_uuid"))) return ApiServer.fail(0, "只有提问者可以采纳");
            if (Boolean.TRUE.equals(a.get("adopted"))) return ApiServer.fail(0, "该回答已采纳");
            Map<String, Object> answerer = Accounts.user(s, (String) a.get("user_uuid"));
            BigDecimal share = new BigDecimal(String.valueOf(share(o, a)));
            if (num(o.get("payment_type")) == 2) {
                answerer.put("cash", new BigDecimal(String.valueOf(answerer.getOrDefault("cash", "0"))).add(share).setScale(2).toPlainString());
            } else {
                answerer.put("credits", num(answerer.getOrDefault("credits", 0)) + share.intValue());
            }
            a.put("adopted", true);
            return ApiServer.ok(200, Map.of("message", "分配成功"));
        });
    }

    /** An answer as the list and the detail read it: author, item, likes and dislikes of the viewer, counts, share if adopted. */
    private static Map<String, Object> answerView(ApiServer s, Map<String, Object> a, String me) {
        Map<String, Object> v = author((String) a.get("user_uuid"), s);
        Map<String, Object> o = order(s, num(a.get("order_id")));
        Map<String, Object> item = item(o, num(a.get("item_id")));
        v.put("id", a.get("id"));
        v.put("content", a.get("content"));
        v.put("question_name", item == null ? "" : item.get("title"));
        v.put("title_describe", item == null ? "" : item.get("describe"));
        boolean adopted = Boolean.TRUE.equals(a.get("adopted"));
        v.put("is_adopt", adopted ? 1 : 0);
        v.put("question_integral", adopted ? share(o, a) + (num(o.get("payment_type")) == 2 ? "元" : "积分") : "");
        v.put("is_like", me != null && set(a, "likes").contains(me) ? 1 : 0);
        v.put("on_like", me != null && set(a, "dislikes").contains(me) ? 1 : 0);
        v.put("like_num", set(a, "likes").size());
        v.put("comment_num", children(s, num(a.get("id"))).size());
        return v;
    }

    /** A comment with its replies (newest first), as AnswerCommentBean.ListBean reads it. */
    private static Map<String, Object> commentView(ApiServer s, Map<String, Object> c, String me) {
        Map<String, Object> v = author((String) c.get("user_uuid"), s);
        for (String k : new String[] {"id", "content", "ctime"}) v.put(k, c.get(k));
        v.put("pic", List.of());
        v.put("is_like", me != null && set(c, "likes").contains(me) ? 1 : 0);
        v.put("like_num", set(c, "likes").size());
        List<Object> replies = new ArrayList<>();
        for (Map<String, Object> reply : children(s, num(c.get("id")))) replies.add(commentView(s, reply, me));
        v.put("comment_num", replies.size());
        v.put("comment_answer", replies);
        return v;
    }

    private static Map<String, Object> author(String uuid, ApiServer s) {
        Map<String, Object> u = Accounts.user(s, uuid), v = new LinkedHashMap<>();
        v.put("user_uuid", uuid);
        v.put("name", u == null ? "" : u.get("name"));
        v.put("head_img", u == null ? "" : u.get("head_img"));
        return v;
    }

    private static List<Map<String, Object>> answers(ApiServer s, int orderId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : store(s).nodes.values()) if (n.containsKey("order_id") && num(n.get("order_id")) == orderId) out.add(n);
        return out;
    }

    /** The replies under an answer or a comment, newest first. */
    private static List<Map<String, Object>> children(ApiServer s, int parent) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : store(s).nodes.values()) if (n.containsKey("parent") && num(n.get("parent")) == parent) out.add(n);
        out.sort(Comparator.comparing((Map<String, Object> n) -> num(n.get("id"))).reversed());
        return out;
    }

    /** The reward of the answer's item, else of the whole order. */
    private static Object share(Map<String, Object> o, Map<String, Object> a) {
        Map<String, Object> item = item(o, num(a.get("item_id")));
        return item != null && item.get("reward_quota") != null ? item.get("reward_quota") : o.get("reward_quota");
    }

    /** A request of this part's seed, else a published or ended request of HelpCheckApi (its items looked up in its catalogue). */
    private static Map<String, Object> order(ApiServer s, int id) {
        Map<String, Object> o = store(s).orders.get(id), built = HelpCheckApi.store(s).order(id);
        int state = built == null ? 0 : num(built.get("type"));
        if (o != null || (state != HelpCheckApi.PUBLISHED && state != HelpCheckApi.ENDED)) return o;
        Map<String, Object> v = new LinkedHashMap<>(built);
        v.put("end_day", state == HelpCheckApi.ENDED ? 0 : built.get("total_day"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object item : (List<?>) built.getOrDefault("items", List.of())) items.add(HelpCheckApi.store(s).item(num(item)));
        v.put("items", items);
        return v;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> o) {
        return (List<Map<String, Object>>) o.getOrDefault("items", List.of());
    }

    private static Map<String, Object> item(Map<String, Object> o, int id) {
        for (Map<String, Object> item : items(o)) if (num(item.get("id")) == id) return item;
        return null;
    }

    private static Map<String, List<Integer>> taken(ApiServer s, int orderId) {
        return store(s).takes.computeIfAbsent(orderId, k -> new LinkedHashMap<>());
    }

    /** Whether the user took the request here or, for HelpCheckApi's requests, there. */
    private static boolean took(ApiServer s, int orderId, String user) {
        for (Map<String, Object> t : HelpCheckApi.store(s).takes) if (num(t.get("order_id")) == orderId && user.equals(t.get("user_uuid"))) return true;
        return taken(s, orderId).containsKey(user);
    }

    @SuppressWarnings("unchecked")
    private static Set<String> set(Map<String, Object> n, String key) {
        return (Set<String>) n.computeIfAbsent(key, k -> new LinkedHashSet<String>());
    }

    /** One page (1-based) of a list: totalPage and list. */
    private static Map<String, Object> paged(List<Object> all, int page, int size) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("totalPage", (all.size() + size - 1) / size);
        d.put("list", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        return d;
    }

    private static int intOr(Map<String, String> p, String key, int or) {
        Integer v = StartApi.intParam(p, key);
        return v == null ? or : v;
    }

    private static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }

    // ---- for tests and other parts ----

    /** The open requests (HelpCheckApi's published ones, newest first, then this part's seed) with their answer counts. */
    static List<Object> openRequests(ApiServer s) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> o : HelpCheckApi.store(s).orders) if (num(o.get("type")) == HelpCheckApi.PUBLISHED) all.add(o);
        all.sort(Comparator.comparing((Map<String, Object> o) -> (String) o.get("ctime")).reversed());
        all.addAll(store(s).orders.values());
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> o : all) {
            Map<String, Object> v = order(s, num(o.get("id"))), row = new LinkedHashMap<>();
            for (String k : new String[] {"id", "title", "reward_quota", "end_day"}) row.put(k, v.get(k));
            row.put("answer_count", answers(s, num(v.get("id"))).size());
            rows.add(row);
        }
        return rows;
    }

    /** Fills in the answer of the user's take of a HelpCheckApi request (the answer gets the take's id); false if no such take. */
    static boolean fillIn(ApiServer s, String user, int takeId, String content) {
        for (Map<String, Object> t : HelpCheckApi.store(s).takes) {
            if (num(t.get("id")) != takeId || !user.equals(t.get("user_uuid"))) continue;
            Map<String, Object> a = new LinkedHashMap<>(Map.of("id", takeId, "order_id", t.get("order_id"), "item_id", t.get("item"), "user_uuid", user));
            a.put("content", content);
            a.put("ctime", LocalDateTime.now().format(TIME));
            store(s).nodes.put(takeId, a);
            t.put("type", 2); // 已回答
            return true;
        }
        return false;
    }

    /** The item ids each user took of an order (user -> item ids). */
    public static Map<String, List<Integer>> takes(ApiServer s, int orderId) {
        return taken(s, orderId);
    }

    /** An answer or a comment by id (likes and dislikes are sets of user ids; "adopted" once adopted). */
    public static Map<String, Object> node(ApiServer s, int id) {
        return store(s).nodes.get(id);
    }

    private static Store store(ApiServer s) {
        return STORES.computeIfAbsent(s.state(), k -> new Store());
    }

    private static JsonObject load() {
        try (InputStream in = HelpCheckAnswersApi.class.getResourceAsStream("/server/helpcheck_answers.json")) {
            if (in == null) throw new IllegalStateException("/server/helpcheck_answers.json not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
