// Backend stand-in: start-up endpoints (settings, post background, guide pages, advertisements).
package com.vallazo.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StartApi {
    public static final String GET_SETTINGS = "apiv2/Setup/getSetApi";
    public static final String UPDATE_SETTINGS = "apiv2/Setup/updateSetApi";
    public static final String POST_BACKGROUND = "apiv3/post/indexPostBackground";
    public static final String START_UP = "apiv3/post/start_up";
    public static final String ADVERTISEMENT = "apiv3/post/advertisement";

    private StartApi() {}

    public static void register(ApiServer s) {
        s.route(GET_SETTINGS, (p, r) -> {
            State st = s.state();
            String puuid = st.puuidFor(p);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("puuid", puuid);
            data.putAll(st.settingsFor(puuid));
            return ApiServer.ok(1, data);
        });
        s.route(UPDATE_SETTINGS, (p, r) -> {
            Integer upsAndDowns = intParam(p, "ups_and_downs"), currency = intParam(p, "currency");
            if (upsAndDowns == null) return ApiServer.fail(0, "ups_and_downs must be an integer");
            if (currency == null) return ApiServer.fail(0, "currency must be an integer");
            State st = s.state();
            st.storeSettings(st.puuidFor(p), upsAndDowns, currency);
            return ApiServer.response(1, "ok", "success");
        });
        s.route(POST_BACKGROUND, (p, r) -> {
            String type = p.get("type");
            Map<String, Object> bg = type == null ? null : s.state().postBackground.get(type);
            if (bg == null) return ApiServer.fail(0, "no such type");
            Map<String, Object> data = new LinkedHashMap<>(bg);
            data.putIfAbsent("type", type);
            String ai = System.getProperty("vallazo.ai"); // a run's AI mode over the seed's: 1 the AI tab, 0 the boss tab
            if (ai != null && data.containsKey("ai_is_open")) data.put("ai_is_open", "1".equals(ai) ? 1 : 0);
            return ApiServer.ok(200, data);
        });
        s.route(START_UP, (p, r) -> ApiServer.ok(200, copy(s.state().startUp)));
        s.route(ADVERTISEMENT, (p, r) -> ApiServer.ok(200, copy(s.state().advertisements)));
    }

    static Integer intParam(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null) return null;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static List<Map<String, Object>> copy(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list) out.add(new LinkedHashMap<>(m));
        return out;
    }
}
