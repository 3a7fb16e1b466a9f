// Backend stand-in: membership endpoints (VIP/SVIP plans with the user's grade and expiry, WeChat Pay orders with a
// coupon, the app's pay callback, my orders, exchange codes), seeded from server/membership.json. Builds on the plans and
// pay orders of DialogsApi (register after it) and on the coupons of HubApi.
package com.vallazo.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class MembershipApi {
    public static final String VIP_LIST = DialogsApi.VIP_LIST;
    public static final String WX_PAY = DialogsApi.WX_PAY;
    public static final String WX_PAY_CALLBACK = "apiv3/pay/wxPayCallback";
    public static final String ORDERS = "apiv3/pay/payOrderList";
    public static final String EXCHANGE_CODE = "apiv3/pay/exchangeCode";
    public static final int UNPAID = 1, PAID = 3;

    private static final Map<State, Store> STORES = Collections.synchronizedMap(new WeakHashMap<>());
    /** Per server: DialogsApi's plans endpoint, which this part's plans endpoint builds on. */
    private static final Map<ApiServer, Handler> PLANS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The seed and the orders made, per server state (a reset starts afresh). */
    public static final class Store {
        final JsonObject seed = load();
        public final List<Map<String, Object>> orders = new ArrayList<>();
        @SuppressWarnings("unchecked")
        public final List<Map<String, Object>> codes = (List<Map<String, Object>>) State.plain(seed.get("exchange_codes"));
    }

    private MembershipApi() {}

    @SuppressWarnings("unchecked")
    public static void register(ApiServer s) {
        Handler plans = s.routes.get(VIP_LIST), pay = s.routes.get(WX_PAY);
        if (plans == null || pay == null) throw new IllegalStateException("register MembershipApi after DialogsApi");
        PLANS.put(s, plans);
        s.route(VIP_LIST, (p, r) -> {
            Map<String, Object> answer = (Map<String, Object>) plans.handle(p, r);
            Map<String, Object> data = (Map<String, Object>) answer.get("data");
            if (data == null) return answer;
            List<Object> list = new ArrayList<>();
            for (Object o : (List<Object>) data.get("vip_list")) {
                Map<String, Object> plan = new LinkedHashMap<>((Map<String, Object>) o);
                double discount = Double.parseDouble(String.valueOf(plan.get("discount")));
                plan.put("price", String.valueOf(Math.round(((Number) plan.get("now_price")).doubleValue() * 10 / discount)));
                plan.put("is_selected", list.isEmpty() ? 1 : 0);
                list.add(plan);
            }
            data.put("vip_list", list);
            Map<String, Object> u = Accounts.user(s, Accounts.current(p, r));
            JsonObject seed = store(s).seed;
            data.put("user_id", u == null ? "" : u.get("user_uuid"));
            data.put("user_name", u == null ? "" : u.get("name"));
            data.put("user_head_img", u == null ? "" : u.get("head_img"));
            data.put("vip_grade", String.valueOf(grade(u)));
            data.put("vip_end_time", u == null ? "" : u.getOrDefault("vip_end_time", ""));
            JsonObject images = seed.getAsJsonObject("privilege_images");
            data.put("vip_privilege_image", images.has(p.get("type")) ? images.get(p.get("type")).getAsString() : "");
            data.put("vip_logo", seed.get("vip_logo").getAsString());
            data.put("user_vip_logo", grade(u) > 0 ? "/static/vip_logo_" + grade(u) + ".png" : "");
            data.put("str_notice_list", State.plain(seed.get("notices")));
            return answer;
        });
        s.route(WX_PAY, (p, r) -> {
            String user = Accounts.current(p, r);
            Map<String, Object> plan = plan(s, p.get("vip_id")), coupon = null;
            Map<String, String> forPlan = new LinkedHashMap<>(p);
            if (user != null && plan != null && p.containsKey("coupon_id")) {
                coupon = coupon(s, user, p.get("coupon_id"));
                if (coupon == null) return ApiServer.fail(0, "优惠券不可用");
                double price = ((Number) plan.get("now_price")).doubleValue(), off = ((Number) coupon.get("num")).doubleValue();
                try {
                    if (Math.abs(Double.parseDouble(p.getOrDefault("amount", "")) - Math.max(0, price - off)) > 0.001) return ApiServer.fail(0, "amount does not match the plan and coupon");
                } catch (NumberFormatException e) {
                    return ApiServer.fail(0, "amount must be a number");
                }
                forPlan.put("amount", String.valueOf(price));
            }
            Map<String, Object> answer = (Map<String, Object>) pay.handle(forPlan, r);
            Map<String, Object> data = (Map<String, Object>) answer.get("data");
            if (data == null) return answer;
            Map<String, Object> info = (Map<String, Object>) data.get("order_info");
            double amount = ((Number) info.get("amount")).doubleValue() - (coupon == null ? 0 : ((Number) coupon.get("num")).doubleValue());
            info.put("amount", Math.max(0, amount));
            Map<String, Object> order = new LinkedHashMap<>(info);
            order.put("type", plan.get("type"));
            order.put("title", plan.get("title"));
            order.put("num", months(s, (String) plan.get("id")));
            order.put("pay_type", UNPAID);
            order.put("ctime", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            order.put("pay_info", data.get("pay_info"));
            store(s).orders.add(order);
            return answer;
        });
        s.route(WX_PAY_CALLBACK, (p, r) -> {
            String user = Accounts.current(p, r);
            Map<String, Object> order = null;
            for (Map<String, Object> o : store(s).orders) if (o.get("numbers").equals(p.get("order_on")) && o.get("user_uuid").equals(user)) order = o;
            if (order == null) return ApiServer.fail(0, "订单不存在");
            Map<String, Object> u = Accounts.user(s, user);
            if (!Integer.valueOf(PAID).equals(order.get("pay_type"))) {
                order.put("pay_type", PAID);
                Map<String, Object> coupon = order.get("coupon_id") == null ? null : coupon(s, user, (String) order.get("coupon_id"));
                if (coupon != null) coupon.put("is_use", 0);
                grant(u, ((Number) order.get("type")).intValue(), Period.ofMonths(((Number) order.get("num")).intValue()));
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("order_on", order.get("numbers"));
            d.put("vip_grade", grade(u));
            d.put("vip_end_time", u.get("vip_end_time"));
            return ApiServer.ok(200, d);
        });
        s.route(ORDERS, (p, r) -> {
            String user = Accounts.current(p, r);
            Integer payType = StartApi.intParam(p, "pay_type"), page = StartApi.intParam(p, "index"), size = StartApi.intParam(p, "page");
            if (user == null) return ApiServer.fail(0, "请先登录");
            if (payType == null || page == null || page < 1 || size == null || size < 1) return ApiServer.fail(0, "index, page and pay_type must be numbers");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : store(s).orders) if (user.equals(o.get("user_uuid")) && (payType == 0 || payType.equals(o.get("pay_type")))) mine.add(0, o);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> o : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))) {
                Map<String, Object> row = new LinkedHashMap<>();
                boolean paid = Integer.valueOf(PAID).equals(o.get("pay_type"));
                for (String k : new String[] {"numbers", "title", "ctime", "pay_type", "amount"}) row.put(k, o.get(k));
                row.put("num", String.valueOf(o.get("num")));
                row.put("pay_type_title", paid ? "已支付" : "待支付");
                row.put("pay_info", paid ? null : o.get("pay_info"));
                rows.add(row);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("totalPage", (mine.size() + size - 1) / size);
            d.put("list", rows);
            return ApiServer.ok(200, d);
        });
        s.route(EXCHANGE_CODE, (p, r) -> {
            Map<String, Object> u = Accounts.user(s, Accounts.current(p, r));
            if (u == null) return message(0, "请先登录");
            String code = p.getOrDefault("code", "").trim();
            for (Map<String, Object> c : store(s).codes) {
                if (!code.equalsIgnoreCase((String) c.get("code"))) continue;
                if (c.get("used_by") != null) return message(0, "该兑换码已被使用");
                c.put("used_by", u.get("user_uuid"));
                grant(u, ((Number) c.get("type")).intValue(), Period.ofMonths(((Number) c.get("num")).intValue()));
                return message(200, "兑换成功，会员有效期至" + u.get("vip_end_time"));
            }
            return message(0, "兑换码不存在");
        });
    }

    /** The user's VIP grade: 0 none, 1 VIP, 2 SVIP. */
    public static int grade(Map<String, Object> u) {
        return u == null ? 0 : ((Number) u.getOrDefault("is_vip", 0)).intValue();
    }

    /** Raises the grade to the plan's and extends the expiry by the period, from today or the current expiry if later. */
    static void grant(Map<String, Object> u, int type, Period period) {
        u.put("is_vip", Math.max(grade(u), type));
        LocalDate from = LocalDate.now(), end = u.get("vip_end_time") == null ? null : LocalDate.parse((String) u.get("vip_end_time"));
        u.put("vip_end_time", (end != null && end.isAfter(from) ? end : from).plus(period).toString());
    }

    /** The plan of that id as the plans endpoint lists it (any type), or null. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> plan(ApiServer s, String id) throws Exception {
        for (String type : new String[] {"1", "2"}) {
            Map<String, Object> data = (Map<String, Object>) ((Map<String, Object>) PLANS.get(s).handle(Map.of("type", type), null)).get("data");
            for (Object o : (List<Object>) data.get("vip_list")) if (((Map<String, Object>) o).get("id").equals(id)) return (Map<String, Object>) o;
        }
        return null;
    }

    static int months(ApiServer s, String planId) {
        return store(s).seed.getAsJsonObject("plan_months").get(planId).getAsInt();
    }

    /** The user's unused money coupon of that id (the hub's coupon store), or null. */
    private static Map<String, Object> coupon(ApiServer s, String user, String id) {
        for (Map<String, Object> c : HubApi.store(s).coupons) {
            if (String.valueOf(c.get("id")).equals(id) && user.equals(c.get("user_uuid")) && Integer.valueOf(1).equals(c.get("type"))
                    && Integer.valueOf(1).equals(c.get("is_use"))) return c;
        }
        return null;
    }

    private static Map<String, Object> message(int status, String message) {
        return ApiServer.response(status, message, new LinkedHashMap<>(Map.of("message", message)));
    }

    public static Store store(ApiServer s) {
        return STORES.computeIfAbsent(s.state(), k -> new Store());
    }

    private static JsonObject load() {
        try (InputStream in = MembershipApi.class.getResourceAsStream("/server/membership.json")) {
            if (in == null) throw new IllegalStateException("/server/membership.json not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
