// Backend stand-in: endpoints of the lib_common screens (user feedback).
package com.vallazo.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class CommonApi {
    public static final String FEEDBACK = "api/appv2/userFeedbackApi";

    /** Feedback received, per server state (a reset starts afresh). */
    private static final Map<State, List<Map<String, Object>>> FEEDBACKS = Collections.synchronizedMap(new WeakHashMap<>());

    private CommonApi() {}

    public static void register(ApiServer s) {
        s.route(FEEDBACK, (p, r) -> {
            String content = p.get("content");
            if (content == null || content.trim().isEmpty()) return ApiServer.fail(0, "feedback content is empty");
            State st = s.state();
            Map<String, Object> fb = new LinkedHashMap<>();
            fb.put("id", st.nextId("feedback"));
            fb.put("content", content.trim());
            fb.put("mobile", p.getOrDefault("mobile", ""));
            feedbacks(st).add(fb);
            return ApiServer.response(1, "ok", "success");
        });
    }

    /** The feedback stored in this state, oldest first. */
    public static List<Map<String, Object>> feedbacks(State st) {
        return FEEDBACKS.computeIfAbsent(st, k -> Collections.synchronizedList(new ArrayList<>()));
    }
}
