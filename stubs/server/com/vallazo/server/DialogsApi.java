// Backend stand-in: endpoints of the lib_common dialogs (invite/share code, VIP plans, VIP pay orders).
package com.vallazo.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class DialogsApi {
    public static final String SHARE_CODE = "api/appv2/shareCodeApi";
    public static final String VIP_LIST = "apiv3/user/vipList";
    public static final String WX_PAY = "apiv3/pay/userWxPay";

    /** Seed (server/dialogs.json) and the orders made, per server state (a reset starts afresh). */
    private static final Map<State, Store> STORES = Collections.synchronizedMap(new WeakHashMap<>());

    private static final class Store {
        final JsonObject seed = load();
        final List<Map<String, Object>> orders = new ArrayList<>();
    }

    private DialogsApi() {}

    public static void register(ApiServer s) {
        s.route(SHARE_CODE, (p, r) -> {
            String user = userOf(p, r);
            if (user == null) return ApiServer.fail(0, "not logged in");
            String code = inviteCode(user);
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("code", code);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("code_url", "/static/invite.html?code=" + code);
            data.put("list", list);
            return ApiServer.ok(1, data);
        });
        s.route(VIP_LIST, (p, r) -> {
            Integer type = StartApi.intParam(p, "type");
            if (type == null) return ApiServer.fail(0, "type must be an integer");
            JsonObject seed = store(s).seed;
            List<Object> plans = new ArrayList<>();
            for (Object o : (List<?>) State.plain(seed.get("vip_plans"))) {
                Map<?, ?> plan = (Map<?, ?>) o;
                if (type.equals(plan.get("type"))) plans.add(plan);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("vip_list", plans);
            data.put("showFreeImg", seed.get("show_free_img").getAsBoolean());
            return ApiServer.ok(200, data);
        });
        s.route(WX_PAY, (p, r) -> {
            String user = userOf(p, r);
            if (user == null) return ApiServer.fail(0, "not logged in");
            Store st = store(s);
            Map<?, ?> plan = null;
            for (Object o : (List<?>) State.plain(st.seed.get("vip_plans"))) {
                if (((Map<?, ?>) o).get("id").equals(p.get("vip_id"))) plan = (Map<?, ?>) o;
            }
            if (plan == null) return ApiServer.fail(0, "no such vip plan");
            double price = ((Number) plan.get("now_price")).doubleValue();
            try {
                if (Math.abs(Double.parseDouble(p.getOrDefault("amount", "")) - price) > 0.001) return ApiServer.fail(0, "amount does not match the plan");
            } catch (NumberFormatException e) {
                return ApiServer.fail(0, "amount must be a number");
            }
            String numbers = String.format("VO%08d", s.state().nextId("vip_order"));
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("numbers", numbers);
            order.put("user_uuid", user);
            order.put("vip_id", p.get("vip_id"));
            order.put("coupon_id", p.get("coupon_id"));
            order.put("amount", price);
            order.put("pay_status", "unpaid");
            synchronized (st) { st.orders.add(order); }
            JsonObject wx = st.seed.getAsJsonObject("wx_pay");
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("appid", wx.get("appid").getAsString());
            pay.put("partnerid", wx.get("partnerid").getAsString());
            // In this stub the prepay id, nonce and sign come only from MD5 hashes of the order
            // number, the user and the map's own text, with no merchant key. WeChat Pay issues the
            // prepay id from its unified order call. It signs the request with an MD5 of the
            // parameters sorted as key=value pairs, joined with "&", followed by the merchant key
            // and uppercased.
            pay.put("prepayid", "wx" + md5(numbers).substring(0, 24));
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", md5(numbers + user).substring(0, 16));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("sign", md5(pay.toString()).toUpperCase());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("order_info", new LinkedHashMap<>(order));
            data.put("pay_info", pay);
            return ApiServer.ok(200, data);
        });
    }

    /** The VIP orders made so far on this server state (copies). */
    public static List<Map<String, Object>> orders(ApiServer s) {
        Store st = store(s);
        synchronized (st) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : st.orders) out.add(new LinkedHashMap<>(o));
            return out;
        }
    }

    /** A user's invite code: six base-36 characters computed from the user id. */
    public static String inviteCode(String user) {
        String c = new BigInteger(1, md5Bytes(user)).mod(BigInteger.valueOf(36).pow(6)).toString(36).toUpperCase();
        return "000000".substring(c.length()) + c;
    }

    /** The user id the app sends in its G-Access-Token header (uuid), else a user_id param; null when logged out. */
    static String userOf(Map<String, String> p, Request r) {
        String id = null;
        String head = r.header("G-Access-Token");
        if (head != null && !head.isEmpty()) {
            JsonObject o = JsonParser.parseString(head).getAsJsonObject();
            if (o.has("uuid") && !o.get("uuid").isJsonNull()) id = o.get("uuid").getAsString();
        }
        if (id == null || id.isEmpty()) id = p.get("user_id");
        return id == null || id.isEmpty() ? null : id;
    }

    private static Store store(ApiServer s) {
        return STORES.computeIfAbsent(s.state(), k -> new Store());
    }

    private static JsonObject load() {
        try (InputStream in = DialogsApi.class.getResourceAsStream("/server/dialogs.json")) {
            if (in == null) throw new IllegalStateException("/server/dialogs.json not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] md5Bytes(String s) {
        try {
            return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        return String.format("%032x", new BigInteger(1, md5Bytes(s)));
    }
}
