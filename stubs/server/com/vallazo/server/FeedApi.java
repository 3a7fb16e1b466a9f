// Backend stand-in: the post feed of a user, a project or a coin (paged), liking a post and following a user.
package com.vallazo.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class FeedApi {
    public static final String USER_POSTS = "api/app/bossPostListApi";
    public static final String PROJECT_POSTS = "api/app/detailsPostTypeApi";
    public static final String COIN_POSTS = "apiv3/Post/project_disclosure_postListApi";
    public static final String LIKE = "api/app/communityLikeApi";
    public static final String FOLLOW = "api/app/addUserFollowApi";
    public static final int PAGE_SIZE = 10;

    /** Users, posts (with their likers) and follows from server/feed.json, per server state (a reset starts afresh). */
    private static final Map<State, Feed> FEEDS = Collections.synchronizedMap(new WeakHashMap<>());

    static final class Feed {
        final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> posts = new LinkedHashMap<>();
        final Map<String, Set<String>> likes = new LinkedHashMap<>();
        final Set<List<String>> follows = new LinkedHashSet<>();

        @SuppressWarnings("unchecked")
        Feed() {
            JsonObject seed = load();
            for (Object u : (List<?>) State.plain(seed.get("users"))) users.put((String) ((Map<?, ?>) u).get("user_uuid"), (Map<String, Object>) u);
            for (Object o : (List<?>) State.plain(seed.get("posts"))) {
                Map<String, Object> post = (Map<String, Object>) o;
                posts.put((String) post.get("post_uuid"), post);
                likes.put((String) post.get("post_uuid"), new LinkedHashSet<>((List<String>) post.remove("likes")));
            }
            for (Object f : (List<?>) State.plain(seed.get("follows"))) follows.add((List<String>) f);
        }
    }

    private FeedApi() {}

    public static void register(ApiServer s) {
        s.route(USER_POSTS, (p, r) -> page(s, p, r, "user_uuid", "index"));
        s.route(PROJECT_POSTS, (p, r) -> page(s, p, r, "ppid", "page"));
        s.route(COIN_POSTS, (p, r) -> page(s, p, r, "coin_uuid", "index"));
        s.route(LIKE, (p, r) -> {
            String user = DialogsApi.userOf(p, r);
            if (user == null) return ApiServer.fail(0, "not logged in");
            Set<String> likers = feed(s).likes.get(p.get("post_uuid"));
            if (likers == null) return ApiServer.fail(0, "no such post");
            if (!likers.remove(user)) likers.add(user);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_my_like", likers.contains(user) ? 1 : 0);
            data.put("total_like", likers.size());
            return ApiServer.ok(1, data);
        });
        s.route(FOLLOW, (p, r) -> {
            String user = DialogsApi.userOf(p, r);
            if (user == null) return ApiServer.fail(0, "not logged in");
            String followee = p.get("user_uuid");
            if (!feed(s).users.containsKey(followee) && Accounts.user(s, followee) == null) return ApiServer.fail(0, "no such user");
            if (followee.equals(user)) return ApiServer.fail(0, "cannot follow yourself");
            List<String> relation = List.of(user, followee);
            if (!feed(s).follows.remove(relation)) feed(s).follows.add(relation);
            return ApiServer.ok(1, Map.of("is_my_follow", follows(s, user, followee) ? 1 : 0));
        });
    }

    /** One page (1-based, PAGE_SIZE posts, newest first) of the posts whose field key equals the param key. */
    private static Object page(ApiServer s, Map<String, String> p, Request r, String key, String pageParam) {
        String value = p.get(key);
        Integer page = StartApi.intParam(p, pageParam);
        if (value == null || value.isEmpty()) return ApiServer.fail(0, key + " is missing");
        if (page == null || page < 1) return ApiServer.fail(0, pageParam + " must be a page number from 1");
        String viewer = DialogsApi.userOf(p, r);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> post : feed(s).posts.values()) if (value.equals(post.get(key))) found.add(post);
        found.sort(Comparator.comparing((Map<String, Object> post) -> (String) post.get("create_time")).reversed());
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) list.add(view(s, found.get(i), viewer, true));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("currentPage", String.valueOf(page));
        data.put("totalPage", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.put("post_count", found.size());
        data.put("list", list);
        return ApiServer.ok(1, data);
    }

    /** A post as the app reads it: its author, the viewer's like and follow state, counts and the forwarded post. */
    private static Map<String, Object> view(ApiServer s, Map<String, Object> post, String viewer, boolean withParent) {
        Feed feed = feed(s);
        Map<String, Object> v = new LinkedHashMap<>(post);
        String author = (String) post.get("user_uuid");
        Set<String> likers = feed.likes.get(post.get("post_uuid"));
        v.remove("parent_post_uuid");
        v.put("user_data", feed.users.get(author));
        v.put("is_like", viewer != null && likers.contains(viewer) ? 1 : 0);
        v.put("count_like", likers.size());
        v.put("is_follow", viewer != null && follows(s, viewer, author) ? 1 : 0);
        Map<String, Object> parent = feed.posts.get(post.get("parent_post_uuid"));
        v.put("parent_post", withParent && parent != null ? view(s, parent, viewer, false) : null);
        return v;
    }

    public static boolean follows(ApiServer s, String follower, String followee) {
        return feed(s).follows.contains(List.of(follower, followee));
    }

    public static int likeCount(ApiServer s, String postUuid) {
        return feed(s).likes.get(postUuid).size();
    }

    static synchronized Feed feed(ApiServer s) {
        Feed f = FEEDS.get(s.state());
        if (f == null) {
            FEEDS.put(s.state(), f = new Feed());
            DiscuzApi.seed(s);
        }
        return f;
    }

    private static JsonObject load() {
        try (InputStream in = FeedApi.class.getResourceAsStream("/server/feed.json")) {
            if (in == null) throw new IllegalStateException("/server/feed.json not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
