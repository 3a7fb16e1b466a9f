// Backend stand-in: endpoints of the account screens (SMS codes, log in, third-party sign-in, register, password,
// profile, bound login methods, cancelling the account), over the shared Accounts.
package com.vallazo.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public final class AccountApi {
    public static final String SEND_CODE = "api/app/sendAuthCodeApi";
    public static final String CODE_LOGIN = "api/appv2/codeLoginApi";
    public static final String LOGIN = "api/app/loginApi";
    public static final String THIRD_LOGIN = "api/app/thirdLoginApi";
    public static final String REGISTER = "api/app/userRegApi";
    public static final String UPDATE_PASSWORD = "api/app/updateUserPasswordApi";
    public static final String UPLOAD_IMAGE = "api/app/uploadImgApi";
    public static final String UPDATE_INFO = "api/app/updateUserInfoApi";
    public static final String DEVICE_INFO = "api/user_info/userinfo";
    public static final String BINDING_STATUS = "api/appv2/userBindingStatusApi";
    public static final String BIND = "api/appv2/userBindingApi";
    public static final String UNBIND = "api/appv2/userUnbindingApi";
    public static final String CANCEL = "api/appv2/userCancel";
    public static final String CHECK_THIRD = "api/appv2/ckweiboOrWeixnApi";
    public static final String CHECK_MOBILE_OR_EMAIL = "api/appv2/ckMobileOrEmailApi";
    /** SMS code kinds the app asks for: 0 log in / reset / bind, 1 register. */
    public static final String CODE_LOGIN_KIND = "0", CODE_REGISTER_KIND = "1";

    /** Per server state: the codes sent (kind:phone-or-email to code), the pending third-party sign-in, uploads. */
    private static final class Store {
        final Map<String, String> codes = new LinkedHashMap<>();
        final List<String[]> sent = new ArrayList<>();
        Map<String, Object> pendingThird;
        final List<String> uploads = new ArrayList<>();
    }

    private static final Map<State, Store> STORES = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Random RANDOM = new Random();

    private AccountApi() {}

    public static void register(ApiServer s) {
        s.route(SEND_CODE, (p, r) -> {
            String to = trim(p.get("mobile")), kind = p.getOrDefault("type", CODE_LOGIN_KIND);
            if (to.isEmpty()) return ApiServer.fail(0, "手机号不能为空");
            if (CODE_REGISTER_KIND.equals(kind) && Accounts.byLogin(s, to) != null) return ApiServer.fail(0, "该手机号已注册");
            // The code is not delivered anywhere; it is only kept in the store, where code() and
            // sent() hand it to whoever asks.
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            Store st = store(s);
            synchronized (st) { st.codes.put(kind + ":" + to, code); st.sent.add(new String[] {to, code}); }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("send_id", s.state().nextId("sms"));
            return ApiServer.ok(1, data);
        });
        s.route(CODE_LOGIN, (p, r) -> {
            String mobile = trim(p.get("mobile"));
            if (!useCode(s, CODE_LOGIN_KIND, mobile, p.get("code"))) return ApiServer.fail(0, "验证码错误");
            Map<String, Object> u = live(Accounts.byLogin(s, mobile));
            if (u == null) return ApiServer.fail(0, "该手机号未注册，请先注册");
            return ApiServer.response(1, "登录成功", session(u, null));
        });
        s.route(LOGIN, (p, r) -> {
            Map<String, Object> u = live(Accounts.byLogin(s, p.get("username")));
            if (u == null) return ApiServer.fail(0, "用户不存在");
            if (!String.valueOf(p.get("password")).equals(u.get("password"))) return ApiServer.fail(0, "密码错误");
            return ApiServer.response(1, "登录成功", session(u, null));
        });
        s.route(THIRD_LOGIN, (p, r) -> {
            String platform = "1".equals(p.get("source")) ? "weibo" : "2".equals(p.get("source")) ? "weixin" : null, id = trim(p.get("third_uuid"));
            if (platform == null || id.isEmpty()) return ApiServer.fail(0, "授权信息不完整");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("third_uuid", id);
            Map<String, Object> u = byThird(s, platform, id);
            if (u != null) {
                data.putAll(session(u, null));
                data.put("needBindMobile", 0);
                return ApiServer.ok(1, data);
            }
            Map<String, Object> pending = new LinkedHashMap<>();
            pending.put("platform", platform);
            pending.put("third_uuid", id);
            pending.put("name", p.getOrDefault("name", ""));
            pending.put("head_img", p.getOrDefault("head_img_url", ""));
            store(s).pendingThird = pending;
            data.put("needBindMobile", 1);
            return ApiServer.ok(1, data);
        });
        s.route(REGISTER, (p, r) -> {
            String username = trim(p.get("username")), password = p.getOrDefault("password", ""), type = p.getOrDefault("type", "");
            String mobile = trim(p.get("mobile")), email = trim(p.get("email"));
            if (username.isEmpty()) return ApiServer.fail(0, "用户名不能为空");
            if (!password.matches("(?=.*[0-9])(?=.*[a-zA-Z])[a-zA-Z0-9]{8,20}")) return ApiServer.fail(0, "请输入8-20位数字和字母组合");
            if (Accounts.byLogin(s, username) != null) return ApiServer.fail(0, "用户名已存在");
            Map<String, Object> fields = newUser(username, password);
            if ("3".equals(type)) {
                if (mobile.isEmpty()) return ApiServer.fail(0, "手机号不能为空");
                if (Accounts.byLogin(s, mobile) != null) return ApiServer.fail(0, "该手机号已注册");
                if (!useCode(s, CODE_REGISTER_KIND, mobile, p.get("authcode"))) return ApiServer.fail(0, "验证码错误");
                fields.put("phone", mobile);
            } else if ("1".equals(type)) {
                if (!email.contains("@")) return ApiServer.fail(0, "邮箱格式不正确");
                if (Accounts.byLogin(s, email) != null) return ApiServer.fail(0, "该邮箱已注册");
                fields.put("email", email);
                fields.put("email_active", 0);
            } else {
                return ApiServer.fail(0, "注册方式不正确");
            }
            Map<String, Object> u = Accounts.create(s, fields);
            // No activation mail is sent and email_active stays 0; only the notice mentions the
            // mail.
            return ApiServer.response(1, "注册成功", session(u, "1".equals(type) ? "激活邮件已发送至" + email + "，请前往邮箱激活账号" : null));
        });
        s.route(UPDATE_PASSWORD, (p, r) -> {
            String mobile = trim(p.get("mobile")), password = p.getOrDefault("password", "");
            Map<String, Object> u = live(Accounts.byLogin(s, mobile));
            if (u == null) return ApiServer.fail(0, "该手机号未注册");
            if (!password.equals(p.get("confirm_password"))) return ApiServer.fail(0, "输入的密码不一致");
            if (!useCode(s, CODE_LOGIN_KIND, mobile, p.get("authcode"))) return ApiServer.fail(0, "验证码错误");
            u.put("password", password);
            return ApiServer.response(1, "ok", "密码修改成功");
        });
        s.route(UPLOAD_IMAGE, (p, r) -> {
            Request.Upload image = r.files.get("image");
            if (image == null || image.bytes().length == 0) return ApiServer.fail(0, "请选择图片");
            Store st = store(s);
            String url = "/static/upload/" + s.state().nextId("upload") + "_" + image.filename();
            // Only the URL is kept; the image bytes are dropped.
            synchronized (st) { st.uploads.add(url); }
            return ApiServer.ok(1, url);
        });
        s.route(UPDATE_INFO, (p, r) -> {
            Map<String, Object> u = live(Accounts.user(s, Accounts.current(p, r)));
            if (u == null) return ApiServer.fail(0, "请先登录");
            String name = trim(p.get("name"));
            if (name.isEmpty()) return ApiServer.fail(0, "昵称不能为空");
            u.put("name", name);
            u.put("des", p.getOrDefault("des", ""));
            if (!trim(p.get("head_img_url")).isEmpty()) u.put("head_img", p.get("head_img_url"));
            return ApiServer.response(1, "ok", "修改成功");
        });
        s.route(DEVICE_INFO, (p, r) -> {
            Map<String, Object> u = live(Accounts.user(s, Accounts.current(p, r)));
            if (u != null && r.header("G-User-Info") != null) u.put("device", r.header("G-User-Info"));
            return ApiServer.response(1, "ok", "ok");
        });
        s.route(BINDING_STATUS, (p, r) -> {
            Map<String, Object> u = live(Accounts.user(s, Accounts.current(p, r)));
            if (u == null) return ApiServer.fail(0, "请先登录");
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] m : new String[][] {{"mobile", "phone"}, {"email", "email"}, {"weixin", "weixin"}, {"weibo", "weibo"}}) {
                String value = trim((String) u.get(m[1]));
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("type", m[0]);
                b.put("bindStatus", value.isEmpty() ? 0 : 1);
                b.put("bindinfo", value);
                list.add(b);
            }
            return ApiServer.ok(1, list);
        });
        s.route(CHECK_THIRD, (p, r) -> {
            String platform = p.get("type"), id = trim(p.get("third_uuid"));
            if (!"weixin".equals(platform) && !"weibo".equals(platform) || id.isEmpty()) return ApiServer.fail(0, "授权信息不完整");
            Map<String, Object> owner = byThird(s, platform, id), me = Accounts.user(s, Accounts.current(p, r));
            boolean other = owner != null && owner != me;
            return ApiServer.ok(1, check(other ? "该" + ("weixin".equals(platform) ? "微信" : "微博") + "账号已绑定其他账号，继续绑定将解除原绑定" : "", other ? platform : ""));
        });
        s.route(CHECK_MOBILE_OR_EMAIL, (p, r) -> {
            String value = trim(p.get("str"));
            String field = value.matches("1\\d{10}") ? "phone" : value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "email" : null;
            if (field == null) return ApiServer.fail(0, "请输入正确的手机号或邮箱");
            Map<String, Object> me = live(Accounts.user(s, Accounts.current(p, r))), owner = live(Accounts.byLogin(s, value));
            if (owner == null || owner == me) return ApiServer.ok(1, check("", ""));
            if (me != null) return ApiServer.ok(1, check("该" + label(field) + "已被其他账号绑定", ""));
            return ApiServer.ok(1, check("该" + label(field) + "已注册，绑定后可用第三方账号登录此账号", "phone".equals(field) ? "mobile" : "email"));
        });
        s.route(BIND, (p, r) -> {
            String type = p.getOrDefault("type", "");
            Map<String, Object> me = live(Accounts.user(s, Accounts.current(p, r)));
            if ("weixin".equals(type) || "weibo".equals(type)) {
                String id = trim(p.get("third_uuid"));
                if (me == null) return ApiServer.fail(0, "请先登录");
                if (id.isEmpty()) return ApiServer.fail(0, "授权信息不完整");
                Map<String, Object> owner = byThird(s, type, id);
                if (owner != null) owner.remove(type);
                me.put(type, id);
                return ApiServer.response(1, "ok", "绑定成功");
            }
            String value = trim(p.get("mobile")), field = "email".equals(type) || value.contains("@") ? "email" : "phone";
            if (value.isEmpty()) return ApiServer.fail(0, "手机号或邮箱不能为空");
            if (!useCode(s, CODE_LOGIN_KIND, value, p.get("code"))) return ApiServer.fail(0, "验证码错误");
            String password = p.getOrDefault("password", "");
            Map<String, Object> owner = live(Accounts.byLogin(s, value));
            Store st = store(s);
            if (me != null) {
                if (owner != null && owner != me) return ApiServer.fail(0, "该" + label(field) + "已被其他账号绑定");
                if (me.get("password") != null && !password.equals(me.get("password"))) return ApiServer.fail(0, "密码错误");
                me.put(field, value);
                me.putIfAbsent("password", password);
                return ApiServer.response(1, "ok", "绑定成功");
            }
            Map<String, Object> third = st.pendingThird;
            if (third == null) return ApiServer.fail(0, "请先登录");
            if (owner != null) {
                if (!password.equals(owner.get("password"))) return ApiServer.fail(0, "密码错误");
            } else {
                Map<String, Object> fields = newUser((String) third.get("name"), password);
                fields.put(field, value);
                fields.put("head_img", third.get("head_img"));
                owner = Accounts.create(s, fields);
            }
            owner.put((String) third.get("platform"), third.get("third_uuid"));
            st.pendingThird = null;
            return ApiServer.response(1, "ok", "绑定成功");
        });
        s.route(UNBIND, (p, r) -> {
            String type = p.get("type");
            Map<String, Object> me = live(Accounts.user(s, Accounts.current(p, r)));
            if (me == null) return ApiServer.fail(0, "请先登录");
            if (!"weixin".equals(type) && !"weibo".equals(type) || trim((String) me.get(type)).isEmpty()) return ApiServer.fail(0, "未绑定该账号");
            int others = 0;
            for (String f : new String[] {"phone", "email", "weixin", "weibo"}) if (!f.equals(type) && !trim((String) me.get(f)).isEmpty()) others++;
            if (others == 0) return ApiServer.fail(0, "请先绑定手机号");
            me.remove(type);
            return ApiServer.response(1, "ok", "解绑成功");
        });
        s.route(CANCEL, (p, r) -> {
            Map<String, Object> me = live(Accounts.user(s, Accounts.current(p, r)));
            if (me == null) return ApiServer.fail(0, "请先登录");
            me.put("cancelled", 1);
            return ApiServer.response(1, "ok", "账户已注销");
        });
    }

    /** The code last sent to a phone or email for that kind (null when none is outstanding), as the SMS would show it. */
    public static String code(ApiServer s, String to, String kind) {
        Store st = store(s);
        synchronized (st) { return st.codes.get(kind + ":" + to); }
    }

    /** Every code sent on this server state, oldest first, as {phone or email, code}: the messages a user receives. */
    public static List<String[]> sent(ApiServer s) {
        Store st = store(s);
        synchronized (st) { return new ArrayList<>(st.sent); }
    }

    /** The image URLs uploaded on this server state. */
    public static List<String> uploads(ApiServer s) {
        Store st = store(s);
        synchronized (st) { return new ArrayList<>(st.uploads); }
    }

    /** A code is good once: it must match the last one sent to that address for that kind. */
    private static boolean useCode(ApiServer s, String kind, String to, String code) {
        Store st = store(s);
        synchronized (st) {
            String sent = st.codes.get(kind + ":" + to);
            if (sent == null || !sent.equals(trim(code))) return false;
            st.codes.remove(kind + ":" + to);
            return true;
        }
    }

    /** What the app stores after a log in or a registration (RegisterBean / ThirdLoginBean). */
    private static Map<String, Object> session(Map<String, Object> u, String notice) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_uuid", u.get("user_uuid"));
        data.put("head_img", u.getOrDefault("head_img", ""));
        data.put("vip_grade", MembershipApi.grade(u));
        data.put("try_vip", u.getOrDefault("try_vip", 0));
        if (notice != null) data.put("notice", notice);
        return data;
    }

    private static Map<String, Object> newUser(String name, String password) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("username", name);
        u.put("name", name);
        u.put("password", password);
        u.put("head_img", "");
        u.put("des", "");
        u.put("level", 1);
        u.put("is_vip", 0);
        u.put("credits", 0);
        u.put("cash", "0.00");
        return u;
    }

    private static Map<String, Object> check(String mes, String type) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("mes", mes);
        c.put("type", type);
        return c;
    }

    private static Map<String, Object> byThird(ApiServer s, String platform, String id) {
        for (Map<String, Object> u : Accounts.all(s)) if (id.equals(u.get(platform)) && live(u) != null) return u;
        return null;
    }

    /** The account unless it was cancelled. */
    private static Map<String, Object> live(Map<String, Object> u) {
        return u == null || u.containsKey("cancelled") ? null : u;
    }

    private static String label(String field) {
        return "phone".equals(field) ? "手机号" : "邮箱";
    }

    private static String trim(String v) {
        return v == null ? "" : v.trim();
    }

    private static Store store(ApiServer s) {
        return STORES.computeIfAbsent(s.state(), k -> new Store());
    }
}
