// Backend stand-in: help-check (帮我查) orders: create, pick items, reward in points or cash with days and split, Alipay
// payment, detail, cancel, delete, my orders and the orders I took, the open requests' list (with HelpCheckAnswersApi's
// public requests and answer counts); seeded from server/helpcheck.json.
package com.vallazo.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class HelpCheckApi {
    public static final String ADD = "apiv3/query/addQueryOrder";
    public static final String SELECT = "apiv3/query/selectQuery";
    public static final String RELEASE = "apiv3/query/releaseQuery";
    public static final String SET_PAY_USER = "apiv3/pay/setUser";
    public static final String PAID = "apiv3/pay/orderHairSuccess";
    public static final String DETAIL = "apiv3/query/orderDetails";
    public static final String CANCEL = "apiv3/query/cancelOrder";
    public static final String DELETE = "apiv3/query/deleteOrder";
    public static final String PERSONAL_ANSWER = "apiv3/query/personalAnswer";
    /** Order states (field "type"). */
    static final long REVIEW_MS = 3_000;
    public static final int PUBLISHED = 1, ENDED = 3, CANCELLED = 4, REVIEW = 5, REJECTED = 6, UNPAID = 7, DELETED = -1;
    static final Map<Integer, String> STATES = Map.of(PUBLISHED, "进行中", ENDED, "已结束", CANCELLED, "已取消", REVIEW, "审核中", REJECTED, "审核未通过", UNPAID, "待支付");
    static final Map<Integer, String> TAKE_STATES = Map.of(1, "待填写", 2, "已回答", 3, "已结束", 4, "已采纳", 5, "审核中", 6, "审核未通过");
    static final String[] SPLITS = {"", "自动分配", "比例分配", "手动分配"};
    static final int MIN_POINTS = 50, MAX_DAYS = 15, MAX_DES = 50;
    static final BigDecimal MIN_CASH = new BigDecimal("5.00"), MAX_CASH = new BigDecimal("200.00");

    private static final Map<State, Store> STORES = Collections.synchronizedMap(new WeakHashMap<>());

    public static final class Store {
        final JsonObject seed = load();
        public final Map<String, Object> types = obj("types");
        public final Map<String, Object> items = obj("items");
        public final List<Map<String, Object>> orders = list("orders");
        public final List<Map<String, Object>> takes = list("takes");

        public Map<String, Object> order(int id) {
            for (Map<String, Object> o : orders) if (num(o.get("id")) == id && num(o.get("type")) != DELETED) return o;
            return null;
        }

        @SuppressWarnings("unchecked")
        public Map<String, Object> item(int id) {
            for (Object list : items.values()) for (Map<String, Object> i : (List<Map<String, Object>>) list) if (num(i.get("id")) == id) return i;
            return null;
        }

        @SuppressWarnings("unchecked")
        private Map<String, Object> obj(String key) { return (Map<String, Object>) State.plain(seed.get(key)); }

        @SuppressWarnings("unchecked")
        private List<Map<String, Object>> list(String key) { return (List<Map<String, Object>>) State.plain(seed.get(key)); }
    }

    private HelpCheckApi() {}

    /** The store; a paid request passes its review (the staff's work on the real service) REVIEW_MS after it was paid. */
    public static Store store(ApiServer s) {
        Store st = STORES.computeIfAbsent(s.state(), k -> new Store());
        for (Map<String, Object> o : st.orders) {
            if (num(o.get("type")) == REVIEW && o.get("reviewed_at") instanceof Long at && at <= System.currentTimeMillis()) o.put("type", PUBLISHED);
        }
        return st;
    }

    @SuppressWarnings("unchecked")
    public static void register(ApiServer s) {
        s.route(ADD, (p, r) -> {
            Integer type = StartApi.intParam(p, "object_id");
            String title = p.getOrDefault("title", "").trim(), content = p.getOrDefault("content", "").trim();
            List<Map<String, Object>> choices = type == null ? null : (List<Map<String, Object>>) store(s).items.get(String.valueOf(type));
            if (choices == null) return ApiServer.fail(0, "请选择查询类型");
            if (title.isEmpty()) return ApiServer.fail(0, "请输入名称!");
            if (content.codePointCount(0, content.length()) > MAX_DES) return ApiServer.fail(0, "描述最多50字");
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", 1000 + s.state().nextId("helpcheck-order"));
            o.put("user_uuid", Accounts.current(p, r));
            o.put("object_id", type);
            o.put("title", title);
            o.put("content", content);
            o.put("items", new ArrayList<>());
            o.put("type", 0);
            o.put("ctime", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            store(s).orders.add(o);
            List<Object> ql = new ArrayList<>();
            for (Map<String, Object> i : choices) {
                Map<String, Object> row = new LinkedHashMap<>(i);
                row.put("is_selected", 0);
                ql.add(row);
            }
            return ApiServer.ok(200, Map.of("id", o.get("id"), "ql_json", ql));
        });
        s.route(SELECT, (p, r) -> {
            String user = Accounts.current(p, r);
            Map<String, Object> u = Accounts.user(s, user);
            Map<String, Object> o = store(s).order(intOr(p, "order_id"));
            if (u == null) return ApiServer.fail(0, "请先登录");
            if (o == null || num(o.get("type")) != 0 || (o.get("user_uuid") != null && !user.equals(o.get("user_uuid")))) return ApiServer.fail(0, "订单不存在");
            List<Object> chosen = new ArrayList<>();
            List<Map<String, Object>> choices = (List<Map<String, Object>>) store(s).items.get(String.valueOf(o.get("object_id")));
            for (String id : p.getOrDefault("problem_ids", "").split(",")) {
                for (Map<String, Object> i : choices) if (String.valueOf(i.get("id")).equals(id.trim()) && !chosen.contains(i.get("id"))) chosen.add(i.get("id"));
            }
            if (chosen.isEmpty()) return ApiServer.fail(0, "请选择至少一项!");
            o.put("user_uuid", user);
            o.put("items", chosen);
            o.put("other_problem", p.getOrDefault("other_problem", ""));
            // the starting reward (the least allowed) split equally, the remainder on the first item, as the app splits it
            int n = chosen.size(), each = MIN_POINTS / n;
            BigDecimal cents = MIN_CASH.movePointRight(2), eachCash = cents.divideToIntegralValue(BigDecimal.valueOf(n));
            List<Object> ql = new ArrayList<>();
            for (int k = 0; k < n; k++) {
                Map<String, Object> row = new LinkedHashMap<>(store(s).item(num(chosen.get(k))));
                row.put("object_id", o.get("object_id"));
                row.put("is_selected", 1);
                row.put("integral", each + (k == 0 ? MIN_POINTS % n : 0));
                row.put("amount", (k == 0 ? eachCash.add(cents.subtract(eachCash.multiply(BigDecimal.valueOf(n)))) : eachCash).movePointLeft(2).toPlainString());
                ql.add(row);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("order_id", o.get("id"));
            d.put("user_credits", credits(u));
            d.put("lowest_integral", MIN_POINTS);
            d.put("min_amount", MIN_CASH.toPlainString());
            d.put("max_amount", MAX_CASH.toPlainString());
            d.put("max_day", MAX_DAYS);
            d.put("total_day", 7);
            d.put("ql_json", ql);
            return ApiServer.ok(200, d);
        });
        s.route(RELEASE, (p, r) -> {
            String user = Accounts.current(p, r);
            Map<String, Object> u = Accounts.user(s, user);
            Map<String, Object> o = store(s).order(intOr(p, "order_id"));
            if (u == null) return ApiServer.fail(0, "请先登录");
            if (o == null || !user.equals(o.get("user_uuid")) || num(o.get("type")) != 0) return ApiServer.fail(0, "订单不存在");
            int payment = intOr(p, "payment_type"), days = intOr(p, "total_day"), split = intOr(p, "dis_type");
            BigDecimal reward = decimal(p.get("reward_quota"));
            if (reward == null || (payment != 1 && payment != 2)) return ApiServer.fail(0, "请选择奖励方式");
            if (days < 1 || days > MAX_DAYS) return ApiServer.fail(0, "奖励时间最多15天");
            if (split < 1 || split > 3) return ApiServer.fail(0, "请选择分配方式");
            if (payment == 1 && (reward.stripTrailingZeros().scale() > 0 || reward.intValue() < MIN_POINTS)) return ApiServer.fail(0, "奖励额度至少50个积分");
            if (payment == 1 && credits(u) < reward.intValue()) return ApiServer.fail(0, "积分不足");
            if (payment == 2 && (reward.compareTo(MIN_CASH) < 0 || reward.compareTo(MAX_CASH) > 0)) return ApiServer.fail(0, "奖励金额需在5~200元之间");
            Map<String, String> parts;
            try {
                parts = ApiServer.GSON.fromJson(p.getOrDefault("list_id_val", ""), new TypeToken<Map<String, String>>() {}.getType());
            } catch (RuntimeException e) {
                parts = null;
            }
            Map<String, Object> shares = new LinkedHashMap<>();
            BigDecimal sum = BigDecimal.ZERO;
            for (Object id : (List<Object>) o.get("items")) {
                BigDecimal part = parts == null ? null : decimal(parts.get(String.valueOf(id)));
                if (part == null || part.signum() <= 0) return ApiServer.fail(0, payment == 1 ? "数值最少1个积分" : "每项金额需大于0");
                shares.put(String.valueOf(id), part.toPlainString());
                sum = sum.add(part);
            }
            if (parts.size() != shares.size() || sum.compareTo(reward) != 0) return ApiServer.fail(0, "各项奖励之和需等于奖励额度");
            o.put("payment_type", payment);
            o.put("reward_quota", payment == 1 ? String.valueOf(reward.intValue()) : reward.setScale(2).toPlainString());
            o.put("total_day", days);
            o.put("dis_type", split);
            o.put("split", shares);
            o.remove("paid");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("reward_quota", reward.intValue());
            if (payment == 1) {
                u.put("credits", credits(u) - reward.intValue());
                o.put("type", REVIEW);
                o.put("reviewed_at", System.currentTimeMillis() + REVIEW_MS);
            } else {
                o.put("type", UNPAID);
                d.put("aop_res", orderString(o));
                d.put("infoStr", infoStr(s, user));
            }
            return ApiServer.ok(200, d);
        });
        s.route(SET_PAY_USER, (p, r) -> {
            String user = Accounts.current(p, r);
            Map<String, Object> o = store(s).order(intOr(p, "order_id"));
            if (o == null || !user.equals(o.get("user_uuid")) || num(o.get("type")) != UNPAID) return ApiServer.fail(0, "订单不存在");
            Map<String, String> result = new LinkedHashMap<>();
            for (String kv : p.getOrDefault("infoStr", "").split("&")) if (kv.contains("=")) result.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            if (!"200".equals(result.get("result_code")) || result.getOrDefault("auth_code", "").isEmpty()) return ApiServer.fail(0, "支付宝授权失败");
            HubApi.store(s).alipay.put(user, result.getOrDefault("user_id", result.get("auth_code")));
            return ApiServer.ok(200, Map.of("alipay", orderString(o)));
        });
        s.route(PAID, (p, r) -> {
            String user = Accounts.current(p, r);
            Map<String, Object> o = store(s).order(intOr(p, "order_id"));
            String number = p.getOrDefault("payment_number", "");
            if (o == null || !user.equals(o.get("user_uuid")) || num(o.get("type")) != UNPAID) return ApiServer.fail(0, "订单不存在或已支付");
            if (number.isEmpty() || "null".equals(number)) return ApiServer.fail(0, "缺少支付单号");
            o.put("paid", true);
            o.put("payment_number", number);
            o.put("type", REVIEW);
            o.put("reviewed_at", System.currentTimeMillis() + REVIEW_MS);
            return ApiServer.ok(200, Map.of("order_id", o.get("id")));
        });
        s.route(DETAIL, (p, r) -> {
            String user = Accounts.current(p, r);
            Map<String, Object> o = store(s).order(intOr(p, "order_id"));
            if (o == null || user == null || !user.equals(o.get("user_uuid"))) return ApiServer.fail(0, "订单不存在");
            int state = num(o.get("type")), payment = num(o.get("payment_type"));
            List<String> names = new ArrayList<>();
            for (Object id : (List<Object>) o.get("items")) names.add((String) store(s).item(num(id)).get("title"));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", o.get("id"));
            d.put("type", state);
            d.put("type_title", STATES.getOrDefault(state, ""));
            d.put("examine_reason", o.get("examine_reason"));
            d.put("object_title", store(s).types.get(String.valueOf(o.get("object_id"))));
            d.put("title", o.get("title"));
            d.put("order_list", String.join("、", names));
            d.put("payment_type", payment);
            d.put("payment_title", payment == 1 ? "积分" : "现金");
            d.put("reward_quota", new BigDecimal(String.valueOf(o.get("reward_quota"))).intValue());
            d.put("total_day", o.get("total_day"));
            d.put("dis_title", SPLITS[num(o.get("dis_type"))]);
            d.put("ctime", o.get("ctime"));
            d.put("order_number", String.format("HC%08d", num(o.get("id"))));
            if (payment == 2 && state == UNPAID) {
                d.put("aop_res", orderString(o));
                d.put("infoStr", infoStr(s, user));
            }
            return ApiServer.ok(200, d);
        });
        s.route(CANCEL, (p, r) -> {
            String user = Accounts.current(p, r);
            Map<String, Object> o = store(s).order(intOr(p, "order_id"));
            if (o == null || user == null || !user.equals(o.get("user_uuid"))) return ApiServer.fail(0, "订单不存在");
            int state = num(o.get("type"));
            if (state != REVIEW && state != REJECTED && state != UNPAID) return ApiServer.fail(0, "该订单不能取消");
            Map<String, Object> u = Accounts.user(s, user);
            if (num(o.get("payment_type")) == 1) u.put("credits", credits(u) + Integer.parseInt(String.valueOf(o.get("reward_quota"))));
            else if (Boolean.TRUE.equals(o.get("paid"))) u.put("cash", new BigDecimal(String.valueOf(u.getOrDefault("cash", "0"))).add(new BigDecimal(String.valueOf(o.get("reward_quota")))).setScale(2).toPlainString());
            o.put("type", CANCELLED);
            o.remove("paid");
            return ApiServer.ok(200, Map.of("message", "订单已取消"));
        });
        s.route(DELETE, (p, r) -> {
            String user = Accounts.current(p, r);
            Map<String, Object> o = store(s).order(intOr(p, "order_id"));
            if (o == null || user == null || !user.equals(o.get("user_uuid"))) return ApiServer.fail(0, "订单不存在");
            if (num(o.get("type")) != CANCELLED && num(o.get("type")) != ENDED) return ApiServer.fail(0, "只能删除已取消或已结束的订单");
            o.put("type", DELETED);
            return ApiServer.ok(200, Map.of("message", "订单已删除"));
        });
        s.route(DiscuzApi.PROBLEMS, (p, r) -> {
            if (intOr(p, "is_personal") != 2) return ApiServer.ok(200, paged(HelpCheckAnswersApi.openRequests(s), intOr(p, "index"), intOr(p, "page")));
            String user = Accounts.current(p, r);
            if (user == null) return ApiServer.fail(0, "请先登录");
            int filter = intOr(p, "type");
            Set<Integer> wanted = filter == 1 ? Set.of(PUBLISHED) : filter == 3 ? Set.of(ENDED, CANCELLED) : filter == 7 ? Set.of(UNPAID)
                    : filter == 2 ? Set.of(REVIEW, REJECTED) : Set.of(PUBLISHED, ENDED, CANCELLED, REVIEW, REJECTED, UNPAID);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : store(s).orders) if (user.equals(o.get("user_uuid")) && wanted.contains(num(o.get("type")))) mine.add(o);
            mine.sort(Comparator.comparing((Map<String, Object> o) -> (String) o.get("ctime")).reversed());
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> o : mine) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", o.get("id"));
                row.put("title", o.get("title"));
                row.put("type", o.get("type"));
                row.put("type_title", STATES.get(num(o.get("type"))));
                row.put("reward_quota", num(o.get("payment_type")) == 1 ? o.get("reward_quota") + "积分" : "¥" + o.get("reward_quota"));
                rows.add(row);
            }
            return ApiServer.ok(200, paged(rows, intOr(p, "index"), intOr(p, "page")));
        });
        s.route(PERSONAL_ANSWER, (p, r) -> {
            String user = Accounts.current(p, r);
            if (user == null) return ApiServer.fail(0, "请先登录");
            int filter = intOr(p, "type");
            Set<Integer> wanted = filter == 1 ? Set.of(1, 5, 6) : filter == 2 ? Set.of(2, 4) : filter == 3 ? Set.of(3) : Set.of(1, 2, 3, 4, 5, 6);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> t : store(s).takes) {
                Map<String, Object> o = store(s).order(num(t.get("order_id")));
                if (!user.equals(t.get("user_uuid")) || o == null || !wanted.contains(num(t.get("type")))) continue;
                Map<String, Object> item = store(s).item(num(t.get("item")));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", t.get("id"));
                row.put("order_id", o.get("id"));
                row.put("type", t.get("type"));
                row.put("type_title", TAKE_STATES.get(num(t.get("type"))));
                row.put("title", o.get("title"));
                row.put("list_title", item.get("title"));
                row.put("list_describe", item.get("describe"));
                rows.add(row);
            }
            return ApiServer.ok(200, paged(rows, intOr(p, "index"), intOr(p, "page")));
        });
    }

    /** The Alipay order string of a cash order (what the app hands to PayTask.payV2). */
    static String orderString(Map<String, Object> o) {
        return "app_id=2021000100000001&method=alipay.fund.trans.app.pay&biz_content={\"out_biz_no\":\"HC" + String.format("%08d", num(o.get("id")))
                + "\",\"trans_amount\":\"" + o.get("reward_quota") + "\",\"product_code\":\"STD_APP_TRANSFER\"}&charset=utf-8&version=1.0";
    }

    /** The Alipay authorisation request while the user has not bound Alipay, else "" (then the app pays at once). */
    static String infoStr(ApiServer s, String user) {
        if (HubApi.store(s).alipay.containsKey(user)) return "";
        return "apiname=com.alipay.account.auth&app_id=2021000100000001&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice"
                + "&method=alipay.open.auth.sdk.code.get&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=" + user;
    }

    private static Map<String, Object> paged(List<Object> all, int index, int size) {
        int page = Math.max(1, index), n = size < 1 ? 10 : size;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalPage", (all.size() + n - 1) / n);
        data.put("list", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * n), Math.min(all.size(), page * n))));
        return data;
    }

    private static int credits(Map<String, Object> u) {
        return ((Number) u.getOrDefault("credits", 0)).intValue();
    }

    private static BigDecimal decimal(String v) {
        try {
            return v == null ? null : new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int intOr(Map<String, String> p, String name) {
        Integer v = StartApi.intParam(p, name);
        return v == null ? 0 : v;
    }

    static int num(Object v) {
        return v == null ? 0 : ((Number) v).intValue();
    }

    private static JsonObject load() {
        try (InputStreamReader in = new InputStreamReader(HelpCheckApi.class.getResourceAsStream("/server/helpcheck.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /server/helpcheck.json", e);
        }
    }
}
