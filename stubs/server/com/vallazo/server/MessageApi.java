// Backend stand-in: the message centre of the logged-in user, computed from the community's posts, comments and likes
// (DiscuzApi, FeedApi): unread counts per category (1 @me, 2 comments on my talks and articles, 3 likes of my posts,
// 4 interactions: answers to my help-check requests and to my questions), each category a page at a time (a listed
// message is read; the read keys are kept in the account as "message_read"), and the push feed (pushes of posts that
// still exist). The seed's posts and comments (data/message.json) are in the community's store from its start.
package com.vallazo.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MessageApi {
    public static final String INDEX = "api/app/msgIndexListApi";
    public static final String LIST = "api/app/msgListPostApi";
    public static final String INTERACTIONS = "apiv3/query/personalInteraction";
    public static final String PUSHES = "api/appv2/pushInfoApi";
    public static final int PAGE_SIZE = 10, PUSH_PAGE_SIZE = 5;
    private static final String[] TITLES = {"", "@我", "评论", "赞", "互动提醒"};
    private static final Map<String, String> KINDS = Map.of("3", "说说", "4", "文章", "5", "问答");
    private static final JsonObject SEED = load();

    private record Message(String key, String time, String summary, Map<String, Object> row) {}

    private MessageApi() {}

    public static void register(ApiServer s) {
        s.route(INDEX, (p, r) -> {
            String me = Accounts.current(p, r);
            if (me == null || Accounts.user(s, me) == null) return ApiServer.fail(0, "请先登录");
            List<Object> list = new ArrayList<>();
            int total = 0;
            for (int type = 1; type <= 4; type++) {
                List<Message> all = messages(s, me, type, r);
                int unread = 0;
                for (Message m : all) if (!read(s, me).contains(m.key())) unread++;
                total += unread;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("type", type);
                row.put("title", TITLES[type]);
                row.put("content", all.isEmpty() ? "" : all.get(0).summary());
                row.put("icon", "/static/message_" + type + ".png");
                row.put("count", unread);
                list.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total_num", total);
            data.put("list", list);
            return ApiServer.ok(1, data);
        });
        s.route(LIST, (p, r) -> {
            String me = Accounts.current(p, r);
            if (me == null || Accounts.user(s, me) == null) return ApiServer.fail(0, "请先登录");
            Integer type = StartApi.intParam(p, "type"), page = StartApi.intParam(p, "index");
            if (type == null || type < 1 || type > 3) return ApiServer.fail(0, "type must be 1 (@me), 2 (comments) or 3 (likes)");
            if (page == null || page < 1) return ApiServer.fail(0, "index must be a page number from 1");
            return ApiServer.ok(1, page(s, me, messages(s, me, type, r), page, PAGE_SIZE));
        });
        s.route(INTERACTIONS, (p, r) -> {
            String me = Accounts.current(p, r);
            if (me == null || Accounts.user(s, me) == null) return ApiServer.fail(0, "请先登录");
            Integer page = StartApi.intParam(p, "index"), size = StartApi.intParam(p, "page");
            if (page == null || page < 1 || size == null || size < 1) return ApiServer.fail(0, "index must be a page number from 1, page a page size");
            return ApiServer.ok(200, page(s, me, messages(s, me, 4, r), page, size));
        });
        s.route(PUSHES, (p, r) -> {
            Integer page = StartApi.intParam(p, "index");
            if (page == null || page < 1) return ApiServer.fail(0, "index must be a page number from 1");
            List<Object> all = new ArrayList<>();
            for (Object push : (List<?>) State.plain(SEED.get("pushes"))) {
                if (FeedApi.feed(s).posts.containsKey(((Map<?, ?>) push).get("post_uuid"))) all.add(push);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("index", String.valueOf(page));
            data.put("totle", (all.size() + PUSH_PAGE_SIZE - 1) / PUSH_PAGE_SIZE);
            data.put("list", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * PUSH_PAGE_SIZE), Math.min(all.size(), page * PUSH_PAGE_SIZE))));
            return ApiServer.ok(1, data);
        });
    }

    /** The messages of a category for a user, newest first. */
    @SuppressWarnings("unchecked")
    private static List<Message> messages(ApiServer s, String me, int type, Request r) throws Exception {
        FeedApi.Feed feed = FeedApi.feed(s);
        List<Message> out = new ArrayList<>();
        for (Map<String, Object> post : new ArrayList<>(feed.posts.values())) {
            String uuid = (String) post.get("post_uuid"), author = (String) post.get("user_uuid"), kind = KINDS.getOrDefault(post.get("type"), "动态");
            if (type == 1 && !me.equals(author) && ((List<String>) post.getOrDefault("at_users", List.of())).contains(me)) {
                out.add(new Message("1:" + uuid, (String) post.get("create_time"), name(s, author) + " 提到了你：" + post.get("content"), view(s, uuid, r)));
            }
            if (!me.equals(author)) continue;
            if (type == 3) {
                for (String liker : feed.likes.getOrDefault(uuid, Set.of())) {
                    if (liker.equals(me)) continue;
                    Map<String, Object> row = view(s, uuid, r);
                    row.put("user_data", user(s, liker));
                    out.add(new Message("3:" + uuid + ":" + liker, (String) post.get("create_time"), name(s, liker) + " 赞了你的" + kind, row));
                }
            }
            boolean question = "5".equals(post.get("type"));
            for (Map<String, Object> c : (type == 2 && !question) || (type == 4 && question) ? thread(s, uuid, "") : List.<Map<String, Object>>of()) {
                String who = (String) c.get("user_uuid"), text = (String) c.get("content");
                if (who.equals(me) || (type == 4 && !"".equals(c.get("parent_comment_uuid")))) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("post_uuid", uuid);
                if (type == 2) {
                    row.put("type", post.get("type"));
                    row.put("show_type", 2);
                    row.put("content", text);
                    row.put("create_time", c.get("create_time"));
                    row.put("pic", List.of());
                    row.put("user_data", user(s, who));
                    row.put("parent_post", view(s, uuid, r));
                    out.add(new Message("2:" + c.get("comment_uuid"), (String) c.get("create_time"), name(s, who) + " 评论了你：" + text, row));
                } else {
                    row.put("type", 5);
                    row.put("name_title", name(s, who) + " 回答了你的问题：" + post.get("title"));
                    row.put("ctime", c.get("create_time"));
                    row.put("order_id", post.get("id"));
                    row.put("comment_uuid", c.get("comment_uuid"));
                    out.add(new Message("4:" + c.get("comment_uuid"), (String) row.get("ctime"), (String) row.get("name_title"), row));
                }
            }
        }
        for (Object o : type == 4 ? (List<?>) State.plain(SEED.get("help_checks")) : List.of()) {
            Map<String, Object> h = (Map<String, Object>) o;
            if (!me.equals(h.get("user_uuid"))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", 1);
            row.put("name_title", name(s, (String) h.get("answerer")) + " 回答了你的查询：" + h.get("title"));
            row.put("ctime", h.get("ctime"));
            row.put("order_id", h.get("order_id"));
            row.put("answer_id", h.get("answer_id"));
            out.add(new Message("4:h" + h.get("answer_id"), (String) h.get("ctime"), (String) row.get("name_title"), row));
        }
        out.sort(Comparator.comparing(Message::time).reversed());
        return out;
    }

    /** One page (1-based) of messages: currentPage, totalPage and the rows; the listed messages are read from now on. */
    private static Map<String, Object> page(ApiServer s, String me, List<Message> all, int page, int size) {
        List<Object> list = new ArrayList<>();
        for (Message m : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
            list.add(m.row());
            read(s, me).add(m.key());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("currentPage", String.valueOf(page));
        data.put("totalPage", (all.size() + size - 1) / size);
        data.put("list", list);
        return data;
    }

    /** A post as the community's detail endpoint shows it to the caller. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> view(ApiServer s, String uuid, Request r) throws Exception {
        Map<String, Object> answer = (Map<String, Object>) s.routes.get(ApiServer.normalise(DiscuzApi.DETAIL)).handle(Map.of("post_uuid", uuid), r);
        return new LinkedHashMap<>((Map<String, Object>) answer.get("data"));
    }

    /** The comments of a post under a parent and all their replies, oldest first. */
    private static List<Map<String, Object>> thread(ApiServer s, String post, String parent) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : DiscuzApi.comments(s, post, parent)) {
            out.add(c);
            out.addAll(thread(s, post, (String) c.get("comment_uuid")));
        }
        return out;
    }

    private static Map<String, Object> user(ApiServer s, String uuid) {
        Map<String, Object> u = Accounts.user(s, uuid), v = new LinkedHashMap<>();
        v.put("user_uuid", uuid);
        v.put("name", name(s, uuid));
        v.put("head_img", u == null ? "" : u.get("head_img"));
        v.put("title", u == null ? "" : u.getOrDefault("des", ""));
        return v;
    }

    private static String name(ApiServer s, String uuid) {
        Map<String, Object> u = Accounts.user(s, uuid);
        return u == null ? "" : (String) u.get("name");
    }

    /** The keys of the messages a user has read. */
    @SuppressWarnings("unchecked")
    private static Set<String> read(ApiServer s, String user) {
        return (Set<String>) Accounts.user(s, user).computeIfAbsent("message_read", k -> new LinkedHashSet<String>());
    }

    /** Puts the seed's posts (with their likers) into the community's post store and makes its comments (DiscuzApi.seed). */
    @SuppressWarnings("unchecked")
    static void addSeed(ApiServer s) throws Exception {
        FeedApi.Feed feed = FeedApi.feed(s);
        for (Object o : (List<?>) State.plain(SEED.get("posts"))) {
            Map<String, Object> post = (Map<String, Object>) o;
            feed.likes.put((String) post.get("post_uuid"), new LinkedHashSet<>((List<String>) post.remove("likes")));
            feed.posts.put((String) post.get("post_uuid"), post);
        }
        Handler comment = s.routes.get(ApiServer.normalise(DiscuzApi.COMMENT));
        for (Object o : (List<?>) State.plain(SEED.get("comments"))) {
            Map<String, String> params = (Map<String, String>) o;
            comment.handle(params, new Request("POST", DiscuzApi.COMMENT, Map.of(), params, Map.of(), new byte[0]));
        }
    }

    private static JsonObject load() {
        try (InputStream in = MessageApi.class.getResourceAsStream("/server/message.json")) {
            if (in == null) throw new IllegalStateException("/server/message.json not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
