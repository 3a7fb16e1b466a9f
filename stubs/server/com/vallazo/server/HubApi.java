// Backend stand-in: endpoints of the account hub (user centre, version check, level, points and sign-in, wallet
// with Alipay binding and withdrawal, bills, coupons, price reminders), seeded from server/hub.json.
package com.vallazo.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Registers handlers on an ApiServer for the account, level, points, wallet, bill, coupon and
 * price-reminder paths; each handler resolves the caller through Accounts and answers through
 * ApiServer.ok or ApiServer.fail. Mutable state sits in a Store kept per server State in a weak
 * map, built lazily by store() from the /server/hub.json resource, so a new State reads the seed
 * again. Sign-in and withdrawal change the user map and append a bill through addBill, whose id is
 * one more than the largest id present. List endpoints cut a 1-based page of the given size with
 * page() and round totalPage up. Using a coupon grants membership days through MembershipApi, and
 * toggling a reminder is capped at the user's level times remind_limit_per_level.
 */
public final class HubApi {
    public static final String USER_CENTER = "api/app/myUserCenterApi";
    public static final String VERSION = "api/app/appVersionCheckApi";
    public static final String EXPERIENCE = "apiv3/user/userExperience";
    public static final String INTEGRATION = "api/appv2/integration_center";
    public static final String SIGN_IN = "api/appv2/sign_in";
    public static final String BALANCE = "apiv3/query/userBalance";
    public static final String IS_AUTHORIZE = "apiv3/pay/isAuthorize";
    public static final String AUTHORIZE = "apiv3/pay/authorize";
    public static final String UNBIND = "apiv3/pay/userUnbindPay";
    public static final String WITHDRAW = "apiv3/pay/alipayWithdraw";
    public static final String BUDGET_LIST = "apiv3/query/budgetList";
    public static final String BILL_DETAILS = "apiv3/query/billDetails";
    public static final String COUPONS = "apiv3/user/couponList";
    public static final String USE_COUPON = "apiv3/user/useCoupon";
    public static final String QUOTATION = "apiv3/coin/quotation";
    public static final String ADD_REMIND = "apiv3/coin/addRemind";
    public static final String[] LEVELS = {"", "书生", "秀才", "举人", "进士", "状元"};

    /** The hub's state per server state (a reset starts afresh from the seed). */
    private static final Map<State, Store> STORES = Collections.synchronizedMap(new WeakHashMap<>());

    public static final class Store {
        final JsonObject seed = load();
        public final Map<String, Object> appVersion = obj(seed, "app_version");
        public final List<Map<String, Object>> bills = list(seed, "bills");
        public final List<Map<String, Object>> coupons = list(seed, "coupons");
        final List<Map<String, Object>> coins = list(seed, "coins");
        /** Per user: [days signed in a row, date of the last sign-in]. */
        public final Map<String, Object[]> streaks = new LinkedHashMap<>();
        public final Map<String, Set<Integer>> reminders = new LinkedHashMap<>();
        /** Per user: the Alipay user id bound by an authorisation. */
        public final Map<String, String> alipay = new LinkedHashMap<>();

        @SuppressWarnings("unchecked")
        Store() {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) obj(seed, "sign_in").get("streaks")).entrySet()) {
                Map<String, Object> v = (Map<String, Object>) e.getValue();
                streaks.put(e.getKey(), new Object[] {v.get("check_num"), LocalDate.now().minusDays(((Number) v.get("days_ago")).longValue())});
            }
            for (Map.Entry<String, Object> e : obj(seed, "reminders").entrySet()) {
                Set<Integer> ids = new LinkedHashSet<>();
                for (Object id : (List<?>) e.getValue()) ids.add(((Number) id).intValue());
                reminders.put(e.getKey(), ids);
            }
        }
    }

    private HubApi() {}

    public static void register(ApiServer s) {
        s.route(USER_CENTER, (p, r) -> ApiServer.ok(1, userCenter(s, Accounts.user(s, Accounts.current(p, r)), p, r)));
        s.route(VERSION, (p, r) -> {
            Map<String, Object> latest = store(s).appVersion;
            Map<String, Object> data = new LinkedHashMap<>(latest);
            data.put("is_need_update", compareVersions((String) latest.get("version"), p.getOrDefault("version", "")) > 0 ? 1 : 0);
            return ApiServer.ok(1, data);
        });
        s.route(EXPERIENCE, (p, r) -> {
            Map<String, Object> u = Accounts.user(s, Accounts.current(p, r));
            if (u == null) return ApiServer.fail(0, "请先登录");
            int level = level(u);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("user_name", u.get("name"));
            d.put("user_head_img", u.get("head_img"));
            d.put("user_des", u.get("des"));
            d.put("experience_grade", level);
            d.put("experience_title", LEVELS[level]);
            d.put("experience_branch", credits(u));
            d.put("experience_image", "/static/level_" + level + ".png");
            d.put("experience_proportion", LEVELS[level] + " · " + credits(u) + "/" + level * 1000);
            d.put("experience_url", "/static/level.html?grade=" + level);
            d.put("is_name", filled(u.get("name")));
            d.put("is_head_img", filled(u.get("head_img")));
            d.put("is_mobile", filled(u.get("phone")));
            d.put("is_authentication", Integer.valueOf(1).equals(u.get("authentication")) ? 1 : 0);
            return ApiServer.ok(200, d);
        });
        s.route(INTEGRATION, (p, r) -> {
            Map<String, Object> u = Accounts.user(s, Accounts.current(p, r));
            if (u == null) return ApiServer.fail(0, "请先登录");
            Map<String, Object> signIn = obj(store(s).seed, "sign_in"), tasks = obj(store(s).seed, "tasks");
            Object[] streak = streak(s, (String) u.get("user_uuid"));
            Map<String, Object> userData = new LinkedHashMap<>();
            userData.put("credits", credits(u));
            userData.put("head_img", u.get("head_img"));
            userData.put("check_num", streak[0]);
            userData.put("is_sign", LocalDate.now().equals(streak[1]) ? 1 : 0);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("package_num", signIn.get("package_num"));
            info.put("initial_integral", signIn.get("initial_integral"));
            Map<String, Object> community = new LinkedHashMap<>();
            for (String task : new String[] {"release", "share", "comment"}) {
                community.put("current_" + task + "_num", ((Number) u.getOrDefault("today_" + task + "_num", 0)).intValue());
                community.put(task + "_num", tasks.get(task + "_num"));
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("user_data", userData);
            list.put("integration_info", info);
            list.put("community_arr", community);
            return ApiServer.ok(1, Map.of("list", list));
        });
        s.route(SIGN_IN, (p, r) -> {
            Map<String, Object> u = Accounts.user(s, Accounts.current(p, r));
            if (u == null) return ApiServer.fail(0, "请先登录");
            String id = (String) u.get("user_uuid");
            Object[] streak = streak(s, id);
            LocalDate today = LocalDate.now();
            if (today.equals(streak[1])) return ApiServer.fail(0, "今日已签到");
            int days = today.minusDays(1).equals(streak[1]) ? (Integer) streak[0] + 1 : 1;
            List<?> rewards = (List<?>) obj(store(s).seed, "sign_in").get("initial_integral");
            int reward = ((Number) rewards.get((days - 1) % rewards.size())).intValue();
            store(s).streaks.put(id, new Object[] {days, today});
            u.put("credits", credits(u) + reward);
            addBill(s, id, 1, "每日签到", "+" + reward, "连续签到第" + days + "天", "JF");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("credits", reward);
            d.put("is_continuity", days);
            return ApiServer.ok(1, d);
        });
        s.route(BALANCE, (p, r) -> {
            Map<String, Object> u = Accounts.user(s, Accounts.current(p, r));
            if (u == null) return ApiServer.fail(0, "请先登录");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("credits", credits(u));
            d.put("cash_balance", cash(u).doubleValue());
            return ApiServer.ok(200, d);
        });
        s.route(IS_AUTHORIZE, (p, r) -> {
            String id = Accounts.current(p, r);
            if (Accounts.user(s, id) == null) return ApiServer.fail(0, "请先登录");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("is_authorize", store(s).alipay.containsKey(id) ? 1 : 0);
            d.put("infoStr", "apiname=com.alipay.account.auth&app_id=2021000100000001&app_name=mc&auth_type=AUTHACCOUNT"
                    + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=" + id);
            return ApiServer.ok(200, d);
        });
        s.route(AUTHORIZE, (p, r) -> {
            String id = Accounts.current(p, r);
            if (Accounts.user(s, id) == null) return ApiServer.fail(0, "请先登录");
            Map<String, String> result = new LinkedHashMap<>();
            String info = p.getOrDefault("infoStr", "");
            if (!info.isEmpty() && !info.contains("=")) info = "result_code=200&auth_code=" + info; // the help-check screens send the bare auth code
            for (String kv : info.split("&")) if (kv.contains("=")) result.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            if (!"200".equals(result.get("result_code")) || result.getOrDefault("auth_code", "").isEmpty()) return ApiServer.fail(0, "支付宝授权失败");
            store(s).alipay.put(id, result.getOrDefault("user_id", result.get("auth_code")));
            return ApiServer.ok(200, Map.of("message", "绑定成功"));
        });
        s.route(UNBIND, (p, r) -> {
            String id = Accounts.current(p, r);
            if (store(s).alipay.remove(id) == null) return ApiServer.fail(0, "未绑定支付宝");
            return ApiServer.ok(200, Map.of("message", "解绑成功"));
        });
        s.route(WITHDRAW, (p, r) -> {
            String id = Accounts.current(p, r);
            Map<String, Object> u = Accounts.user(s, id);
            if (u == null) return ApiServer.fail(0, "请先登录");
            if (!store(s).alipay.containsKey(id)) return ApiServer.fail(0, "请先绑定支付宝");
            BigDecimal amount = cash(u);
            if (amount.signum() <= 0) return ApiServer.fail(0, "提现金额超过余额");
            u.put("cash", "0.00");
            addBill(s, id, 2, "支付宝提现", "-" + amount.setScale(2), "提现至支付宝账户", "TX");
            return ApiServer.ok(200, Map.of("message", "提现申请已提交"));
        });
        s.route(BUDGET_LIST, (p, r) -> {
            String id = Accounts.current(p, r);
            Integer type = StartApi.intParam(p, "type"), page = StartApi.intParam(p, "index"), size = StartApi.intParam(p, "page");
            if (id == null) return ApiServer.fail(0, "请先登录");
            if (type == null || page == null || page < 1 || size == null || size < 1) return ApiServer.fail(0, "type, index and page must be numbers");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> b : store(s).bills) if (id.equals(b.get("user_uuid")) && type.equals(b.get("type"))) found.add(b);
            found.sort(Comparator.comparing((Map<String, Object> b) -> (String) b.get("create_time")).reversed());
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> b : page(found, page, size)) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String k : new String[] {"id", "source", "integral", "create_time"}) row.put(k, b.get(k));
                rows.add(row);
            }
            return ApiServer.ok(200, paged(rows, found.size(), size));
        });
        s.route(BILL_DETAILS, (p, r) -> {
            String id = Accounts.current(p, r);
            Integer billId = StartApi.intParam(p, "bill_id");
            for (Map<String, Object> b : store(s).bills) {
                if (id != null && id.equals(b.get("user_uuid")) && b.get("id").equals(billId)) return ApiServer.ok(200, new LinkedHashMap<>(b));
            }
            return ApiServer.fail(0, "账单不存在");
        });
        s.route(COUPONS, (p, r) -> {
            String id = Accounts.current(p, r);
            Integer scope = StartApi.intParam(p, "type"), page = StartApi.intParam(p, "index"), size = StartApi.intParam(p, "page");
            if (id == null) return ApiServer.fail(0, "请先登录");
            if (scope == null || page == null || page < 1 || size == null || size < 1) return ApiServer.fail(0, "type, index and page must be numbers");
            // type 1: all the user's cards and coupons; type 2 (from a purchase): the money coupons still usable
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> c : store(s).coupons) {
                if (id.equals(c.get("user_uuid")) && (scope == 1 || (Integer.valueOf(1).equals(c.get("type")) && Integer.valueOf(1).equals(c.get("is_use"))))) found.add(c);
            }
            return ApiServer.ok(200, paged(new ArrayList<>(page(found, page, size)), found.size(), size));
        });
        s.route(USE_COUPON, (p, r) -> {
            String id = Accounts.current(p, r);
            Map<String, Object> u = Accounts.user(s, id);
            Integer couponId = StartApi.intParam(p, "user_coupon_id");
            for (Map<String, Object> c : store(s).coupons) {
                if (u == null || !id.equals(c.get("user_uuid")) || !c.get("id").equals(couponId)) continue;
                if (!Integer.valueOf(2).equals(c.get("type")) || !Integer.valueOf(1).equals(c.get("is_use"))) return ApiServer.fail(0, "该卡券不可使用");
                c.put("is_use", 0);
                int days = ((Number) c.get("num")).intValue();
                MembershipApi.grant(u, 1, Period.ofDays(days));
                return ApiServer.ok(200, Map.of("message", "使用成功，会员有效期增加" + days + "天"));
            }
            return ApiServer.fail(0, "卡券不存在");
        });
        s.route(QUOTATION, (p, r) -> {
            String id = Accounts.current(p, r);
            Map<String, Object> u = Accounts.user(s, id);
            Integer page = StartApi.intParam(p, "index"), size = StartApi.intParam(p, "page");
            if (u == null) return ApiServer.fail(0, "请先登录");
            if (page == null || page < 1 || size == null || size < 1) return ApiServer.fail(0, "index and page must be numbers");
            Set<Integer> mine = reminders(s, id);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> coin : page(store(s).coins, page, size)) {
                Map<String, Object> row = new LinkedHashMap<>(coin);
                row.put("monitor", mine.contains(((Number) coin.get("id")).intValue()) ? 1 : 0);
                rows.add(row);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("monitor_num", mine.size());
            d.put("experience_follow", remindLimit(s, u));
            d.put("totalPage", (store(s).coins.size() + size - 1) / size);
            d.put("data", rows);
            return ApiServer.ok(200, d);
        });
        s.route(ADD_REMIND, (p, r) -> {
            String id = Accounts.current(p, r);
            Map<String, Object> u = Accounts.user(s, id);
            Integer coinId = StartApi.intParam(p, "coin_id");
            if (u == null) return ApiServer.fail(0, "请先登录");
            if (coinId == null || store(s).coins.stream().noneMatch(c -> coinId.equals(c.get("id")))) return ApiServer.fail(0, "项目不存在");
            Set<Integer> mine = reminders(s, id);
            boolean on = !mine.remove(coinId);
            if (on && mine.size() >= remindLimit(s, u)) return ApiServer.fail(50003, "行情提醒的项目已达上限");
            if (on) mine.add(coinId);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("message", on ? "已开启行情提醒" : "已关闭行情提醒");
            d.put("monitor", on ? 1 : 0);
            d.put("s_monitor_num", mine.size());
            return ApiServer.ok(200, d);
        });
    }

    /** What the "my account" screen shows; a guest gets the notices and contacts with empty user fields. */
    private static Map<String, Object> userCenter(ApiServer s, Map<String, Object> u, Map<String, String> p, Request r) throws Exception {
        Store st = store(s);
        Map<String, Object> d = new LinkedHashMap<>();
        String id = u == null ? null : (String) u.get("user_uuid");
        int level = u == null ? 0 : level(u), vip = u == null ? 0 : ((Number) u.getOrDefault("is_vip", 0)).intValue();
        d.put("name", u == null ? "" : u.get("name"));
        d.put("head_img", u == null ? "" : u.get("head_img"));
        d.put("title", u == null ? "" : u.get("des"));
        d.put("des", u == null ? "" : u.get("des"));
        int following = 0, fans = 0;
        for (Map<String, Object> other : Accounts.all(s)) {
            if (id == null) break;
            if (FeedApi.follows(s, id, (String) other.get("user_uuid"))) following++;
            if (FeedApi.follows(s, (String) other.get("user_uuid"), id)) fans++;
        }
        d.put("dongtai_num", id == null ? 0 : postCount(s, id, r));
        d.put("guanzhu_num", following);
        d.put("fensi_num", fans);
        d.put("release_num", 0);
        d.put("shoucang_num", 0);
        d.put("cash_balance", u == null ? 0 : cash(u).intValue());
        d.put("credits", String.valueOf(u == null ? 0 : credits(u)));
        d.put("credits_url", "/static/credits.html");
        d.put("vip_grade", vip);
        d.put("vip_icon", "/static/vip_" + vip + ".png");
        d.put("try_vip", 0);
        d.put("is_open_share_button", 0);
        d.put("experience_grade", level);
        d.put("experience_url", "/static/level.html?grade=" + level);
        d.put("experience_image", "/static/level_" + level + ".png");
        d.putAll(obj(st.seed, "banner"));
        d.put("release_list", State.plain(st.seed.get("notices")));
        d.put("contact_us_data", State.plain(st.seed.get("contact_us")));
        return d;
    }

    /** The number of the user's posts, as the post feed counts them. */
    @SuppressWarnings("unchecked")
    private static int postCount(ApiServer s, String user, Request r) throws Exception {
        Handler feed = s.routes.get(FeedApi.USER_POSTS);
        if (feed == null) return 0;
        Map<String, Object> answer = (Map<String, Object>) feed.handle(Map.of("user_uuid", user, "index", "1"), r);
        Object data = answer.get("data");
        return data == null ? 0 : ((Number) ((Map<String, Object>) data).get("post_count")).intValue();
    }

    /** Each level allows remind_limit_per_level more price reminders. */
    private static int remindLimit(ApiServer s, Map<String, Object> u) {
        return level(u) * store(s).seed.get("remind_limit_per_level").getAsInt();
    }

    private static Set<Integer> reminders(ApiServer s, String user) {
        return store(s).reminders.computeIfAbsent(user, k -> new LinkedHashSet<>());
    }

    private static Object[] streak(ApiServer s, String user) {
        return store(s).streaks.getOrDefault(user, new Object[] {0, null});
    }

    private static void addBill(ApiServer s, String user, int type, String source, String integral, String remarks, String prefix) {
        int id = 0;
        for (Map<String, Object> b : store(s).bills) id = Math.max(id, ((Number) b.get("id")).intValue());
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("id", id + 1);
        bill.put("user_uuid", user);
        bill.put("type", type);
        bill.put("source", source);
        bill.put("integral", integral);
        bill.put("create_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        bill.put("status", 1);
        bill.put("emarks", remarks);
        bill.put("deal_number", prefix + String.format("%012d", id + 1));
        bill.put("fail_reason", "");
        store(s).bills.add(bill);
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static Map<String, Object> paged(List<?> rows, int total, int size) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("totalPage", (total + size - 1) / size);
        d.put("list", rows);
        return d;
    }

    private static int level(Map<String, Object> u) {
        return Math.max(1, Math.min(LEVELS.length - 1, ((Number) u.getOrDefault("level", 1)).intValue()));
    }

    private static int credits(Map<String, Object> u) {
        return ((Number) u.getOrDefault("credits", 0)).intValue();
    }

    private static BigDecimal cash(Map<String, Object> u) {
        return new BigDecimal(String.valueOf(u.getOrDefault("cash", "0")));
    }

    private static int filled(Object value) {
        return value != null && !String.valueOf(value).isEmpty() ? 1 : 0;
    }

    /** Positive when a is a later version than b ("3.2.0" vs "3.1.24"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static int num(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static Store store(ApiServer s) {
        return STORES.computeIfAbsent(s.state(), k -> new Store());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> obj(JsonObject seed, String key) {
        return (Map<String, Object>) State.plain(seed.get(key));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(JsonObject seed, String key) {
        return (List<Map<String, Object>>) State.plain(seed.get(key));
    }

    private static JsonObject load() {
        try (InputStream in = HubApi.class.getResourceAsStream("/server/hub.json")) {
            if (in == null) throw new IllegalStateException("/server/hub.json not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
