// Backend stand-in: the community screen's category feeds. The community index (DiscuzApi) lists posts of a cate;
// the posts of cates 2 (big shots' views), 3 (questions) and 4 (attention) are in the community's post store from its
// start (DiscuzApi.seed).
package com.vallazo.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class DiscuzCommunityApi {
    private DiscuzCommunityApi() {}

    @SuppressWarnings("unchecked")
    static void addPosts(ApiServer s) {
        FeedApi.Feed feed = FeedApi.feed(s);
        for (Object o : (List<?>) State.plain(load().get("posts"))) {
            Map<String, Object> post = (Map<String, Object>) o;
            feed.likes.put((String) post.get("post_uuid"), new LinkedHashSet<>((List<String>) post.remove("likes")));
            feed.posts.put((String) post.get("post_uuid"), post);
        }
    }

    private static JsonObject load() {
        try (InputStream in = DiscuzCommunityApi.class.getResourceAsStream("/server/discuz_community.json")) {
            if (in == null) throw new IllegalStateException("/server/discuz_community.json not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
