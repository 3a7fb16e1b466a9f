// Backend stand-in: the community (module_discuz): feeds, post detail and comments, likes, stamps, favourites,
// follows and fans, shielded and deleted posts, forwards, releases, followed coins, recommended users,
// talk boards, newbie lists, help-check answers filled in (kept by HelpCheckAnswersApi) and share links. Posts, post likes
// and follows are FeedApi's store; image uploads (uploadImgApi) are AccountApi's.
package com.vallazo.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DiscuzApi {
    public static final String FOLLOWED_POSTS = "apiv3/post/communityFollowPost";
    public static final String POST_LIST = "apiv3/post/postList";
    public static final String RECOMMENDED_POSTS = "apiv3/post/communityRecPost";
    public static final String COMMUNITY_INDEX = "api/app/communityIndexApi";
    public static final String PERSONAL_POSTS = "apiv3/Post/personalPostList";
    public static final String PROJECT_POSTS = "apiv3/Post/projectPostList";
    public static final String MY_COMMUNITY = "api/app/myCommunityApi";
    public static final String USER_CENTER = "api/app/communityUserCenterApi";
    public static final String DETAIL = "api/app/communityDetailApi";
    public static final String COMMENT = "api/app/communityCommentApi";
    public static final String COMMENT_LIKE = "api/app/commentLikeApi";
    public static final String STAMP = "apiv3/post/commentStamp";
    public static final String COLLECT = "apiv3/post/upCollection";
    public static final String COLLECTIONS = "apiv3/post/collectionList";
    public static final String QA_LIST = "apiv3/post/qaList";
    public static final String RELEASE = "api/app/userAddPostApi";
    public static final String FORWARD_POST = "api/app/addPostFollowApi";
    public static final String FORWARD_COMMENT = "api/app/addPostCommentFollowApi";
    public static final String DELETE = "api/app/deletePotsApi";
    public static final String SHIELD = "apiv3/user/shieldPost";
    public static final String FOLLOW_LIST = "api/app/myFollwListApi";
    public static final String FANS_LIST = "api/app/myFansListApi";
    public static final String BIG_SHOTS = "apiv3/user/bigShotRec";
    public static final String FOLLOWED_COINS = "apiv3/coin/communityFollowCoin";
    public static final String RECOMMENDED_COINS = "apiv3/coin/communityCoinRec";
    public static final String COIN_FOLLOW = "apiv3/coin/coinFollow";
    public static final String FORUM_TOP = "apiv3/Post/forum_top";
    public static final String TALK_BOARDS = "apiv3/coin/discussRecList";
    public static final String PROBLEMS = "apiv3/query/problemList";
    public static final String ANSWER_FILL_IN = "apiv3/query/answerFillIn";
    public static final String NEWBIES = "api/app/newbiesListApi";
    public static final String NEWBIES_V3 = "apiv3/Newbies/getNewbiesApi";
    public static final String NEWBIES_ALL = "apiv3/Newbies/getAllListApi";
    public static final String SHARE_LINK = "apiv3/user/userShare";
    public static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern MENTION = Pattern.compile("@([^\\s@:：,，]+)");

    /** The community's own state (comments, coins, favourites ...) next to FeedApi's posts, per server state. */
    private static final Map<State, Store> STORES = Collections.synchronizedMap(new WeakHashMap<>());

    static final class Store {
        final FeedApi.Feed feed;
        final Map<String, Map<String, Object>> coins = new LinkedHashMap<>();
        final Map<String, Set<String>> coinFollows = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> comments = new LinkedHashMap<>();
        final Map<String, Set<String>> collections = new LinkedHashMap<>();
        final Map<String, Set<String>> shields = new LinkedHashMap<>();
        final List<Map<String, Object>> newbies, newbieOthers;
        int lastPostId, lastCommentId;

        @SuppressWarnings("unchecked")
        Store(ApiServer s) {
            feed = FeedApi.feed(s);
            JsonObject seed = load();
            for (Object uuid : (List<?>) State.plain(seed.get("coins"))) coins.put((String) uuid, coin(s, Coins.find(s, (String) uuid)));
            sets(coinFollows, seed, "coin_follows");
            sets(collections, seed, "collections");
            for (Object o : (List<?>) State.plain(seed.get("posts"))) {
                Map<String, Object> post = (Map<String, Object>) o;
                feed.likes.put((String) post.get("post_uuid"), new LinkedHashSet<>((List<String>) post.remove("likes")));
                post.put("count_comment", 0);
                feed.posts.putIfAbsent((String) post.get("post_uuid"), post);
            }
            for (Map<String, Object> post : feed.posts.values()) lastPostId = Math.max(lastPostId, num(post.get("id")));
            for (Map<String, Object> post : feed.posts.values()) if (!post.containsKey("id")) post.put("id", ++lastPostId);
            for (Object o : (List<?>) State.plain(seed.get("comments"))) {
                Map<String, Object> c = (Map<String, Object>) o;
                c.put("likes", new LinkedHashSet<>((List<String>) c.get("likes")));
                c.put("stamps", new LinkedHashSet<>((List<String>) c.get("stamps")));
                comments.put((String) c.get("comment_uuid"), c);
                lastCommentId = Math.max(lastCommentId, num(c.get("id")));
                Map<String, Object> post = feed.posts.get(c.get("post_uuid"));
                post.put("count_comment", num(post.get("count_comment")) + 1);
            }
            newbies = (List<Map<String, Object>>) State.plain(seed.get("newbies"));
            newbieOthers = (List<Map<String, Object>>) State.plain(seed.get("newbie_others"));
            for (Map<String, Object> u : Accounts.all(s)) knowUser(u);
        }

        @SuppressWarnings("unchecked")
        private static void sets(Map<String, Set<String>> into, JsonObject seed, String key) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) State.plain(seed.get(key))).entrySet())
                into.put(e.getKey(), new LinkedHashSet<>((List<String>) e.getValue()));
        }

        /** FeedApi's own views read authors from its users: every account is one there too. */
        void knowUser(Map<String, Object> u) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("user_uuid", u.get("user_uuid"));
            v.put("name", u.get("name"));
            v.put("head_img", u.get("head_img"));
            feed.users.putIfAbsent((String) u.get("user_uuid"), v);
        }

        Set<String> of(Map<String, Set<String>> m, String user) {
            return m.computeIfAbsent(user, k -> new LinkedHashSet<>());
        }

        Map<String, Object> postById(int id) {
            for (Map<String, Object> p : feed.posts.values()) if (num(p.get("id")) == id) return p;
            return null;
        }

        Map<String, Object> commentById(int id) {
            for (Map<String, Object> c : comments.values()) if (num(c.get("id")) == id) return c;
            return null;
        }

        Map<String, Object> coinById(int id) {
            for (Map<String, Object> c : coins.values()) if (num(c.get("id")) == id) return c;
            return null;
        }
    }

    private DiscuzApi() {}

    public static void register(ApiServer s) {
        // feeds and lists of posts (index is the page, page the page size)
        s.route(FOLLOWED_POSTS, (p, r) -> {
            String me = Accounts.current(p, r);
            if (me == null) return ApiServer.fail(0, "not logged in");
            Store st = store(s);
            Set<String> coins = st.of(st.coinFollows, me);
            return ApiServer.ok(200, postPage(s, p, me, post -> me.equals(post.get("user_uuid"))
                    || FeedApi.follows(s, me, (String) post.get("user_uuid")) || coins.contains(post.get("coin_uuid"))));
        });
        s.route(POST_LIST, (p, r) -> {
            String type = p.getOrDefault("type", "0");
            return ApiServer.ok(200, postPage(s, p, Accounts.current(p, r), post -> community(post) && ("0".equals(type) || type.equals(post.get("type")))));
        });
        s.route(RECOMMENDED_POSTS, (p, r) -> {
            String me = Accounts.current(p, r);
            Map<String, Object> data = postPage(s, p, me, DiscuzApi::community);
            if (page(p) == 1) mixIn(s, me, list(data));
            return ApiServer.ok(200, data);
        });
        s.route(COMMUNITY_INDEX, (p, r) -> {
            String cate = p.getOrDefault("cate", "0"), words = p.getOrDefault("keywords", ""), me = Accounts.current(p, r);
            // cate 4 (关注): the posts of the people the user follows
            return ApiServer.ok(1, postPage(s, p, me, post -> ("4".equals(cate) ? me != null && FeedApi.follows(s, me, (String) post.get("user_uuid"))
                    : "0".equals(cate) || cate.equals(post.get("cate"))) && (String.valueOf(post.get("title")) + post.get("content")).contains(words)));
        });
        s.route(PERSONAL_POSTS, (p, r) -> {
            Map<String, Object> user = userOf(s, p);
            if (user == null) return ApiServer.fail(0, "no such user");
            String me = Accounts.current(p, r), type = p.getOrDefault("type", "0");
            // a profile lists the user's talks, articles and questions (3, 4, 5), not the feeds' dynamic posts (1)
            Map<String, Object> data = postPage(s, p, me, post -> user.get("user_uuid").equals(post.get("user_uuid"))
                    && ("0".equals(type) ? List.of("3", "4", "5").contains(post.get("type")) : type.equals(post.get("type"))));
            data.put("user_vip_icon", vipIcon(user));
            data.put("is_follow", me != null && FeedApi.follows(s, me, (String) user.get("user_uuid")) ? 1 : 0);
            return ApiServer.ok(200, data);
        });
        s.route(PROJECT_POSTS, (p, r) -> {
            String coin = p.getOrDefault("coin_uuid", ""), type = p.getOrDefault("type", "0");
            if (coin.isEmpty()) return ApiServer.fail(0, "coin_uuid is missing");
            return ApiServer.ok(200, postPage(s, p, Accounts.current(p, r), post -> coin.equals(post.get("coin_uuid")) && ("0".equals(type) || type.equals(post.get("type")))));
        });
        s.route(MY_COMMUNITY, (p, r) -> {
            String user = p.getOrDefault("user_uuid", Accounts.current(p, r));
            if (user == null || Accounts.user(s, user) == null) return ApiServer.fail(0, "no such user");
            return ApiServer.ok(1, postPage(s, p, Accounts.current(p, r), post -> user.equals(post.get("user_uuid"))));
        });
        s.route(COLLECTIONS, (p, r) -> {
            String me = Accounts.current(p, r);
            if (me == null) return ApiServer.fail(0, "not logged in");
            Set<String> mine = store(s).of(store(s).collections, me);
            return ApiServer.ok(200, postPage(s, p, me, post -> mine.contains(post.get("post_uuid"))));
        });
        s.route(USER_CENTER, (p, r) -> {
            Map<String, Object> user = userOf(s, p);
            if (user == null) return ApiServer.fail(0, "no such user");
            String me = Accounts.current(p, r), uuid = (String) user.get("user_uuid"), type = p.getOrDefault("type", "0");
            Map<String, Object> data = postPage(s, p, me, post -> uuid.equals(post.get("user_uuid"))
                    && ("0".equals(type) || "1".equals(type) || type.equals(post.get("type"))));
            data.putAll(userData(s, uuid, me));
            data.put("experience_grade", user.getOrDefault("level", 1));
            data.put("is_follow", me != null && FeedApi.follows(s, me, uuid) ? 1 : 0);
            data.put("dongtai_num", posts(s, me, post -> uuid.equals(post.get("user_uuid"))).size());
            data.put("follow_num", followees(s, uuid).size());
            data.put("fensi_num", followers(s, uuid).size());
            return ApiServer.ok(1, data);
        });

        // a post (or, with post_type 2, an answer) and one page of its comments
        s.route(DETAIL, (p, r) -> {
            Store st = store(s);
            String me = Accounts.current(p, r), uuid = p.getOrDefault("post_uuid", "");
            Map<String, Object> answer = "2".equals(p.get("post_type")) ? st.comments.get(uuid) : null;
            Map<String, Object> post = answer != null ? st.feed.posts.get(answer.get("post_uuid")) : st.feed.posts.get(uuid);
            if (post == null) return ApiServer.fail(0, "no such post");
            Map<String, Object> d = postView(s, post, me, true);
            if (d.get("parent_post") == null) d.put("parent_post", new LinkedHashMap<>()); // the detail always carries one (empty: not a forward)
            String author = (String) post.get("user_uuid");
            d.put("post_id", post.get("id"));
            d.put("user_id", userNo(s, author));
            d.put("source", "");
            d.put("html_url", "");
            d.put("share_url", "/static/post.html?post_uuid=" + post.get("post_uuid"));
            d.put("is_follow_user", d.get("is_follow"));
            d.put("is_like_post", d.get("is_like"));
            d.put("is_collection", me != null && st.of(st.collections, me).contains(post.get("post_uuid")) ? 1 : 0);
            d.put("post_total_like_num", d.get("count_like"));
            d.put("post_total_comment_num", d.get("count_comment"));
            d.put("post_total_follow_num", d.get("count_zhuanfa"));
            d.put("on_like", 0);
            List<Map<String, Object>> thread = replies(st, (String) post.get("post_uuid"), "");
            if (answer != null) {
                Map<String, Object> a = commentView(s, answer, me);
                d.put("id", answer.get("id")); // the answer's own id (its stamp is sent by it); post_id stays the question's
                d.put("comment_uuid", answer.get("comment_uuid"));
                d.put("comment_title", post.get("title"));
                d.put("content", answer.get("content"));
                d.put("pic", answer.get("pic"));
                d.put("create_time", answer.get("create_time"));
                d.put("user_data", a.get("user_data"));
                d.put("is_follow", me != null && FeedApi.follows(s, me, (String) answer.get("user_uuid")) ? 1 : 0);
                d.put("is_like_post", a.get("is_like"));
                d.put("on_like", ((Set<?>) answer.get("stamps")).contains(me) ? 1 : 0);
                d.put("post_total_like_num", a.get("like_num"));
                thread = replies(st, (String) post.get("post_uuid"), (String) answer.get("comment_uuid"));
                d.put("post_total_comment_num", thread.size());
            }
            int size = p.containsKey("num") ? intOr(p, "num", PAGE_SIZE) : PAGE_SIZE, index = page(p);
            List<Object> list = new ArrayList<>();
            for (int i = (index - 1) * size; i < Math.min(thread.size(), index * size); i++) list.add(commentView(s, thread.get(i), me));
            d.put("comment_list", list);
            d.put("comment_list_count", replies(st, (String) post.get("post_uuid"), "").size()); // its answers, also on an answer's page
            d.put("currentPage", index);
            d.put("totalPage", (thread.size() + size - 1) / size);
            return ApiServer.ok(1, d);
        });
        s.route(COMMENT, (p, r) -> {
            String me = Accounts.current(p, r);
            if (me == null) return ApiServer.fail(0, "not logged in");
            String content = p.getOrDefault("content", "").trim();
            Map<String, Object> post = store(s).feed.posts.get(p.get("post_uuid"));
            if (post == null) return ApiServer.fail(0, "no such post");
            if (content.isEmpty()) return ApiServer.fail(0, "content is empty");
            String parent = p.getOrDefault("comment_uuid", "");
            if (!parent.isEmpty() && !store(s).comments.containsKey(parent)) return ApiServer.fail(0, "no such comment");
            Map<String, Object> c = addComment(s, post, parent, me, content, pics(p.get("pic_url")));
            if ("1".equals(p.get("is_zhuanfa"))) forward(s, me, post, content, List.of(), null);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("comment_data", commentView(s, c, me));
            data.put("msg", "评论成功");
            return ApiServer.ok(1, data);
        });
        s.route(COMMENT_LIKE, (p, r) -> {
            String me = Accounts.current(p, r);
            if (me == null) return ApiServer.fail(0, "not logged in");
            Map<String, Object> c = store(s).comments.get(p.get("comment_uuid"));
            if (c == null) return ApiServer.fail(0, "no such comment");
            Set<String> likes = likes(c);
            if (!likes.remove(me)) {
                likes.add(me);
                stamps(c).remove(me);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_my_like", likes.contains(me) ? 1 : 0);
            data.put("total_like", likes.size());
            return ApiServer.ok(1, data);
        });
        s.route(STAMP, (p, r) -> {
            String me = Accounts.current(p, r);
            if (me == null) return ApiServer.fail(0, "not logged in");
            Map<String, Object> c = store(s).commentById(intOr(p, "comment_id", -1));
            if (c == null) return ApiServer.fail(0, "no such comment");
            Set<String> stamps = stamps(c);
            if (!stamps.remove(me)) {
                stamps.add(me);
                likes(c).remove(me);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("on_like", stamps.contains(me) ? 1 : 0);
            data.put("up_like", likes(c).contains(me) ? 1 : 0);
            data.put("like_count", likes(c).size());
            data.put("message", stamps.contains(me) ? "已踩" : "已取消");
            return ApiServer.ok(200, data);
        });
        s.route(COLLECT, (p, r) -> {
            String me = Accounts.current(p, r);
            if (me == null) return ApiServer.fail(0, "not logged in");
            Store st = store(s);
            Map<String, Object> post = st.postById(intOr(p, "post_id", -1));
            if (post == null) return ApiServer.fail(0, "no such post");
            String uuid = (String) post.get("post_uuid");
            Set<String> mine = st.of(st.collections, me);
            if (!mine.remove(uuid)) mine.add(uuid);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_collection", mine.contains(uuid) ? 1 : 0);
            data.put("collection_count", collectors(st, uuid));
            data.put("message", mine.contains(uuid) ? "收藏成功" : "取消收藏");
            return ApiServer.ok(200, data);
        });
        s.route(QA_LIST, (p, r) -> {
            Store st = store(s);
            String me = Accounts.current(p, r);
            Map<String, Object> q = st.postById(intOr(p, "post_id", -1));
            if (q == null) return ApiServer.fail(0, "no such question");
            String uuid = (String) q.get("post_uuid");
            Map<String, Object> info = new LinkedHashMap<>();
            Map<String, Object> author = Accounts.user(s, (String) q.get("user_uuid"));
            info.put("id", q.get("id"));
            info.put("post_uuid", uuid);
            info.put("user_id", userNo(s, (String) q.get("user_uuid")));
            info.put("user_name", author == null ? "" : author.get("name"));
            info.put("user_head_img", author == null ? "" : author.get("head_img"));
            info.put("title", q.get("title"));
            info.put("content", q.get("content"));
            info.put("pic", q.get("pic"));
            info.put("share_url", "/static/post.html?post_uuid=" + uuid);
            info.put("comment_count", replies(st, uuid, "").size());
            info.put("collection_count", collectors(st, uuid));
            info.put("is_collection", me != null && st.of(st.collections, me).contains(uuid) ? 1 : 0);
            List<Object> answers = new ArrayList<>();
            for (Map<String, Object> c : replies(st, uuid, "")) {
                Map<String, Object> a = commentView(s, c, me);
                a.put("post_uuid", uuid);
                a.put("like_count", a.get("like_num"));
                a.put("up_like", a.get("is_like"));
                a.put("on_like", stamps(c).contains(me) ? 1 : 0);
                answers.add(a);
            }
            Map<String, Object> data = paged(answers, page(p), size(p));
            data.put("post_info", info);
            return ApiServer.ok(200, data);
        });

        // writing: releases, forwards, deletes, shields
        s.route(RELEASE, (p, r) -> {
            String me = Accounts.current(p, r);
            if (me == null) return ApiServer.fail(0, "not logged in");
            String type = p.getOrDefault("type", ""), content = p.getOrDefault("content", "").trim(), title = p.getOrDefault("title", "").trim();
            if (!List.of("3", "4", "5").contains(type)) return ApiServer.fail(0, "type must be 3 (talk), 4 (article) or 5 (question)");
            if (content.isEmpty() && title.isEmpty()) return ApiServer.fail(0, "content is empty");
            if (!"3".equals(type) && title.isEmpty()) return ApiServer.fail(0, "title is empty");
            String coin = p.getOrDefault("coin_uuid", "");
            Map<String, Object> post = newPost(s, me, type, title, content, pics(p.get("pic_url")), store(s).coins.containsKey(coin) ? coin : "");
            List<String> at = new ArrayList<>();
            for (Matcher m = MENTION.matcher(content); m.find(); ) {
                for (Map<String, Object> u : Accounts.all(s)) if (m.group(1).equals(u.get("name"))) at.add((String) u.get("user_uuid"));
            }
            post.put("at_users", at);
            return ApiServer.response(1, "ok", "发布成功");
        });
        s.route(FORWARD_POST, (p, r) -> {
            String me = Accounts.current(p, r);
            if (me == null) return ApiServer.fail(0, "not logged in");
            Store st = store(s);
            Map<String, Object> post = st.feed.posts.get(p.get("post_uuid"));
            if (post == null) return ApiServer.fail(0, "no such post");
            String content = p.getOrDefault("content", "").trim();
            forward(s, me, post, content, pics(p.get("pic_url")), st.feed.posts.get(p.get("last_post_uuid")));
            Map<String, Object> c = "1".equals(p.get("is_comment")) && !content.isEmpty() ? addComment(s, post, "", me, content, List.of()) : null;
            return ApiServer.ok(1, forwardAnswer(s, me, content, c));
        });
        s.route(FORWARD_COMMENT, (p, r) -> {
            String me = Accounts.current(p, r);
            if (me == null) return ApiServer.fail(0, "not logged in");
            Store st = store(s);
            // with post_type 2 an answer's page sends the answer as post_uuid (and no comment_uuid), as the detail reads it
            Map<String, Object> answer = "2".equals(p.get("post_type")) ? st.comments.get(p.get("post_uuid")) : null;
            Map<String, Object> post = st.feed.posts.get(answer != null ? answer.get("post_uuid") : p.get("post_uuid"));
            Map<String, Object> comment = answer != null ? answer : st.comments.get(p.get("comment_uuid"));
            if (post == null || comment == null) return ApiServer.fail(0, "no such comment");
            String content = p.getOrDefault("content", "").trim();
            Map<String, Object> f = forward(s, me, post, content, pics(p.get("pic_url")), st.feed.posts.get(p.get("last_post_uuid")));
            chain(f).add(0, link(s, (String) comment.get("user_uuid"), (String) comment.get("content")));
            Map<String, Object> c = "1".equals(p.get("is_comment")) && !content.isEmpty() ? addComment(s, post, (String) comment.get("comment_uuid"), me, content, List.of()) : null;
            return ApiServer.ok(1, forwardAnswer(s, me, content, c));
        });
        s.route(DELETE, (p, r) -> {
            String me = Accounts.current(p, r);
            Store st = store(s);
            Map<String, Object> post = st.feed.posts.get(p.get("post_uuid"));
            if (post == null) return ApiServer.fail(-1, "no such post");
            if (me == null || !me.equals(post.get("user_uuid")) || !me.equals(p.get("user_uuid"))) return ApiServer.fail(-1, "not your post");
            st.feed.posts.remove(post.get("post_uuid"));
            st.feed.likes.remove(post.get("post_uuid"));
            st.comments.values().removeIf(c -> post.get("post_uuid").equals(c.get("post_uuid")));
            return ApiServer.response(0, "删除成功", null);
        });
        s.route(SHIELD, (p, r) -> {
            String me = Accounts.current(p, r);
            if (me == null) return ApiServer.fail(0, "not logged in");
            Map<String, Object> post = store(s).postById(intOr(p, "post_id", -1));
            if (post == null) return ApiServer.fail(0, "no such post");
            store(s).of(store(s).shields, me).add((String) post.get("post_uuid"));
            return ApiServer.ok(200, Map.of("message", "将减少此类内容"));
        });

        // people
        s.route(FOLLOW_LIST, (p, r) -> people(s, p, r, true));
        s.route(FANS_LIST, (p, r) -> people(s, p, r, false));
        s.route(BIG_SHOTS, (p, r) -> {
            String me = Accounts.current(p, r);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> u : Accounts.all(s)) {
                String uuid = (String) u.get("user_uuid");
                if (uuid.equals(me)) continue;
                Map<String, Object> v = userData(s, uuid, me);
                v.put("post_count", posts(s, null, post -> uuid.equals(post.get("user_uuid"))).size());
                v.put("follow_count", followers(s, uuid).size());
                v.put("is_follow", v.get("is_my_follow"));
                list.add(v);
            }
            return ApiServer.ok(200, paged(list, page(p), size(p)));
        });

        // coins
        s.route(FOLLOWED_COINS, (p, r) -> {
            String me = Accounts.current(p, r);
            if (me == null) return ApiServer.fail(0, "not logged in");
            Store st = store(s);
            List<Object> list = new ArrayList<>();
            for (String c : st.of(st.coinFollows, me)) list.add(new LinkedHashMap<>(st.coins.get(c)));
            int index = page(p), size = size(p);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_follow", list.isEmpty() ? 0 : 1);
            data.put("total", list.size());
            data.put("list", list.subList(Math.min(list.size(), (index - 1) * size), Math.min(list.size(), index * size)));
            return ApiServer.ok(200, data);
        });
        s.route(RECOMMENDED_COINS, (p, r) -> {
            Store st = store(s);
            List<Map<String, Object>> free = unfollowedCoins(st, Accounts.current(p, r));
            if (free.size() < 6) return ApiServer.fail(0, "fewer than six projects to recommend");
            int from = (page(p) - 1) * 6;
            Map<String, Object> data = new LinkedHashMap<>();
            for (int i = 0; i < 6; i++) {
                Map<String, Object> c = free.get((from + i) % free.size());
                data.put("id" + i, c.get("id"));
                data.put("cover_pic" + i, c.get("cover_pic"));
                data.put("name" + i, c.get("symbol"));
                data.put("now_us_price" + i, c.get("now_us_price"));
            }
            return ApiServer.ok(200, data);
        });
        s.route(COIN_FOLLOW, (p, r) -> {
            String me = Accounts.current(p, r);
            if (me == null) return ApiServer.fail(0, "not logged in");
            Store st = store(s);
            Set<String> mine = st.of(st.coinFollows, me);
            if (p.containsKey("ids")) {
                List<String> add = new ArrayList<>();
                for (String id : p.get("ids").split(",")) {
                    Map<String, Object> c = id.trim().matches("\\d+") ? st.coinById(Integer.parseInt(id.trim())) : null;
                    if (c == null) return ApiServer.fail(0, "no such project: " + id);
                    add.add((String) c.get("coin_uuid"));
                }
                mine.addAll(add);
                return ApiServer.ok(200, Map.of("message", "关注成功"));
            }
            Map<String, Object> c = st.coinById(intOr(p, "id", -1));
            if (c == null) return ApiServer.fail(0, "no such project");
            boolean now = !mine.remove(c.get("coin_uuid")) && mine.add((String) c.get("coin_uuid"));
            return ApiServer.ok(200, Map.of("message", now ? "关注成功" : "取消关注成功"));
        });
        s.route(FORUM_TOP, (p, r) -> {
            Store st = store(s);
            Map<String, Object> coin = st.coins.get(p.get("coin_uuid"));
            if (coin == null) return ApiServer.fail(0, "no such project");
            String me = Accounts.current(p, r);
            Map<String, Object> data = new LinkedHashMap<>(coin);
            data.put("is_follow", me != null && st.of(st.coinFollows, me).contains(coin.get("coin_uuid")) ? 1 : 0);
            List<String> heads = talkers(s, (String) coin.get("coin_uuid"));
            data.put("person_num", heads.size());
            for (int i = 0; i < 3; i++) data.put("head_img" + i, i < heads.size() ? Accounts.user(s, heads.get(i)).get("head_img") : "");
            return ApiServer.ok(1, data);
        });
        s.route(TALK_BOARDS, (p, r) -> {
            Store st = store(s);
            List<Map<String, Object>> coinPosts = posts(s, null, post -> st.coins.containsKey(post.get("coin_uuid")));
            List<Object> boards = new ArrayList<>();
            for (Map<String, Object> coin : st.coins.values()) {
                List<String> titles = new ArrayList<>();
                for (Map<String, Object> post : coinPosts) {
                    if (!coin.get("coin_uuid").equals(post.get("coin_uuid"))) continue;
                    String t = (String) post.get("title");
                    titles.add(t == null || t.isEmpty() ? (String) post.get("content") : t);
                }
                if (titles.isEmpty()) continue;
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("coin_uuid", coin.get("coin_uuid"));
                b.put("symbol", coin.get("symbol"));
                b.put("cover_pic", coin.get("cover_pic"));
                b.put("user_count", talkers(s, (String) coin.get("coin_uuid")).size());
                b.put("percentage", (double) titles.size() / coinPosts.size());
                b.put("post_list", titles.subList(0, Math.min(3, titles.size())));
                boards.add(b);
            }
            boards.sort(Comparator.comparing(b -> -(double) ((Map<?, ?>) b).get("percentage")));
            return ApiServer.ok(200, paged(boards, page(p), size(p)));
        });

        // help-check answers (the requests' list is HelpCheckApi's), newbie lists, share link
        s.route(ANSWER_FILL_IN, (p, r) -> {
            String me = Accounts.current(p, r);
            if (me == null) return ApiServer.fail(0, "not logged in");
            String content = p.getOrDefault("content", "").trim();
            if (content.isEmpty()) return ApiServer.fail(0, "content is empty");
            if (!HelpCheckAnswersApi.fillIn(s, me, intOr(p, "answer_id", 0), content)) return ApiServer.fail(0, "no such order taken");
            return ApiServer.ok(200, Map.of("message", "回复成功"));
        });
        s.route(NEWBIES, (p, r) -> {
            Store st = store(s);
            String parent = p.getOrDefault("newbies_uuid", "");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> n : st.newbies) {
                if (!parent.equals(n.get("parent")) || (parent.isEmpty() && !"1".equals(n.get("type")))) continue;
                Map<String, Object> v = newbie(n, parent.isEmpty() ? 1 : 2);
                List<Object> children = new ArrayList<>();
                for (Map<String, Object> c : st.newbies) if (n.get("newbies_uuid").equals(c.get("parent"))) children.add(newbie(c, 2));
                v.put("list", children);
                list.add(v);
            }
            return ApiServer.ok(1, Map.of("list", list));
        });
        s.route(NEWBIES_V3, (p, r) -> {
            String type = p.getOrDefault("type", "1");
            int index = page(p), size = intOr(p, "num", PAGE_SIZE);
            List<Object> all = newbiesOf(store(s), type), others = new ArrayList<>();
            for (Map<String, Object> o : store(s).newbieOthers) if (type.equals(o.get("type"))) others.add(o);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", all.subList(Math.min(all.size(), (index - 1) * size), Math.min(all.size(), index * size)));
            Map<String, Object> otherPage = paged(others, index, size);
            data.put("otherList", otherPage.get("list"));
            data.put("totalPage", otherPage.get("totalPage"));
            return ApiServer.ok(1, data);
        });
        s.route(NEWBIES_ALL, (p, r) -> ApiServer.ok(1, Map.of("list", newbiesOf(store(s), p.getOrDefault("type", "1")))));
        s.route(SHARE_LINK, (p, r) -> {
            String me = Accounts.current(p, r);
            if (me == null) return ApiServer.fail(0, "not logged in");
            String code = DialogsApi.inviteCode(me);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("wx_share_url", "/static/invite.html?code=" + code + "&to=wx");
            data.put("qt_share_url", "/static/invite.html?code=" + code);
            return ApiServer.ok(200, data);
        });
    }

    // ---- reading ----

    /** Community posts (talks, articles, questions), as against the project feed's plain posts. */
    private static boolean community(Map<String, Object> post) {
        return List.of("3", "4", "5").contains(post.get("type"));
    }

    /** Posts matching, newest first, without those the viewer shielded. */
    private static List<Map<String, Object>> posts(ApiServer s, String viewer, Predicate<Map<String, Object>> which) {
        Store st = store(s);
        Set<String> hidden = viewer == null ? Set.of() : st.of(st.shields, viewer);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> post : st.feed.posts.values()) if (!hidden.contains(post.get("post_uuid")) && which.test(post)) found.add(post);
        found.sort(Comparator.comparing((Map<String, Object> post) -> (String) post.get("create_time")).reversed());
        return found;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> postPage(ApiServer s, Map<String, String> p, String viewer, Predicate<Map<String, Object>> which) {
        List<Object> views = new ArrayList<>();
        for (Map<String, Object> post : posts(s, viewer, which)) views.add(post);
        Map<String, Object> data = paged(views, page(p), size(p));
        List<Object> list = list(data);
        for (int i = 0; i < list.size(); i++) list.set(i, postView(s, (Map<String, Object>) list.get(i), viewer, true));
        return data;
    }

    /** One page (1-based) of a list as the app reads it: currentPage, totalPage, post_count and list. */
    private static Map<String, Object> paged(List<Object> all, int index, int size) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("currentPage", String.valueOf(index));
        data.put("totalPage", (all.size() + size - 1) / size);
        data.put("post_count", all.size());
        data.put("list", new ArrayList<>(all.subList(Math.min(all.size(), (index - 1) * size), Math.min(all.size(), index * size))));
        return data;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> data) {
        return (List<Object>) data.get("list");
    }

    /** Page 1 of the recommended feed also carries a row of users (first), of projects and of questions to look at. */
    private static void mixIn(ApiServer s, String me, List<Object> list) {
        Store st = store(s);
        List<Object> users = new ArrayList<>(), coins = new ArrayList<>(), questions = new ArrayList<>();
        for (Map<String, Object> u : Accounts.all(s)) {
            String uuid = (String) u.get("user_uuid");
            if (!uuid.equals(me) && (me == null || !FeedApi.follows(s, me, uuid)) && users.size() < 5) users.add(userData(s, uuid, me));
        }
        for (Map<String, Object> c : unfollowedCoins(st, me)) if (coins.size() < 6) coins.add(c);
        for (Map<String, Object> q : posts(s, me, post -> "5".equals(post.get("type")))) {
            if (questions.size() < 2) questions.add(Map.of("id", q.get("id"), "title", q.get("title"), "create_time", q.get("create_time")));
        }
        if (!users.isEmpty()) list.add(0, row("7", "big_shot_rec", users));
        if (!coins.isEmpty()) list.add(Math.min(list.size(), 3), row("6", "recommendCoin_data", coins));
        if (questions.size() == 2) list.add(Math.min(list.size(), 6), row("8", "qa_rec", questions));
    }

    private static Map<String, Object> row(String type, String key, List<Object> items) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("post_uuid", "");
        row.put("type", type);
        row.put("show_type", 1);
        row.put(key, items);
        return row;
    }

    /** A post as the app reads it (PostDataBean): author, viewer's like and follow, counts, forwarded post and chain. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> postView(ApiServer s, Map<String, Object> post, String viewer, boolean withParent) {
        Store st = store(s);
        Map<String, Object> v = new LinkedHashMap<>(post);
        String uuid = (String) post.get("post_uuid"), author = (String) post.get("user_uuid");
        Set<String> likers = st.feed.likes.getOrDefault(uuid, Set.of());
        List<String> pic = (List<String>) post.getOrDefault("pic", List.of());
        v.remove("parent_post_uuid");
        v.remove("at_users");
        v.putIfAbsent("source_url", "");
        v.put("pic_type", Math.min(pic.size(), 2));
        v.put("user_data", userData(s, author, viewer));
        v.put("user_vip_icon", vipIcon(Accounts.user(s, author)));
        v.put("is_like", viewer != null && likers.contains(viewer) ? 1 : 0);
        v.put("count_like", likers.size());
        v.put("is_follow", viewer != null && FeedApi.follows(s, viewer, author) ? 1 : 0);
        v.put("follow_user_comment_list", post.getOrDefault("follow_user_comment_list", List.of()));
        List<Map<String, Object>> answers = replies(st, uuid, "");
        for (int i = 0; i < 3; i++) {
            Map<String, Object> who = i < answers.size() ? Accounts.user(s, (String) answers.get(i).get("user_uuid")) : null;
            v.put("comment_user_pic" + i, who == null ? "" : who.get("head_img"));
        }
        Map<String, Object> parent = st.feed.posts.get(post.get("parent_post_uuid"));
        v.put("parent_post", withParent && parent != null ? postView(s, parent, viewer, false) : null);
        return v;
    }

    /** A comment as the app reads it (CommentBean), with up to five replies. */
    private static Map<String, Object> commentView(ApiServer s, Map<String, Object> c, String viewer) {
        Map<String, Object> v = new LinkedHashMap<>();
        Store st = store(s);
        v.put("id", c.get("id"));
        v.put("comment_uuid", c.get("comment_uuid"));
        v.put("content", c.get("content"));
        v.put("create_time", c.get("create_time"));
        v.put("pic", c.get("pic"));
        v.put("discoloration", List.of());
        v.put("user_data", userData(s, (String) c.get("user_uuid"), viewer));
        v.put("is_like", likes(c).contains(viewer) ? 1 : 0);
        v.put("like_num", likes(c).size());
        List<Map<String, Object>> thread = replies(st, (String) c.get("post_uuid"), (String) c.get("comment_uuid"));
        v.put("comment_count", thread.size());
        List<Object> answers = new ArrayList<>();
        for (Map<String, Object> r : thread.subList(0, Math.min(5, thread.size()))) answers.add(commentView(s, r, viewer)); // a reply is a comment too: it can be liked
        v.put("comment_answer", answers);
        return v;
    }

    /** The comments of a post under a parent ("" for the top ones), oldest first. */
    private static List<Map<String, Object>> replies(Store st, String post, String parent) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : st.comments.values()) if (post.equals(c.get("post_uuid")) && parent.equals(c.get("parent_comment_uuid"))) out.add(c);
        return out;
    }

    /** A user as the app reads it (UserDataBean): name, picture, title and whether the viewer follows them. */
    private static Map<String, Object> userData(ApiServer s, String uuid, String viewer) {
        Map<String, Object> u = Accounts.user(s, uuid), v = new LinkedHashMap<>();
        v.put("user_uuid", uuid);
        v.put("name", u == null ? "" : u.get("name"));
        v.put("head_img", u == null ? "" : u.get("head_img"));
        v.put("des", u == null ? "" : u.getOrDefault("des", ""));
        v.put("title", u == null ? "" : u.getOrDefault("des", ""));
        v.put("user_logo_icon", "");
        v.put("user_vip_icon", vipIcon(u));
        v.put("is_my_follow", viewer != null && FeedApi.follows(s, viewer, uuid) ? 1 : 0);
        return v;
    }

    private static String vipIcon(Map<String, Object> user) {
        return user != null && num(user.get("is_vip")) == 1 ? "/static/vip_icon.png" : "";
    }

    /** The numeric id of a user (order of the accounts), which some screens send back as post_user_id. */
    private static int userNo(ApiServer s, String uuid) {
        int i = 1;
        for (Map<String, Object> u : Accounts.all(s)) {
            if (u.get("user_uuid").equals(uuid)) return i;
            i++;
        }
        return 0;
    }

    /** user_uuid, else user_name (name or login), else the caller. */
    private static Map<String, Object> userOf(ApiServer s, Map<String, String> p) {
        String uuid = p.get("user_uuid"), name = p.get("user_name");
        if (uuid != null && !uuid.isEmpty()) return Accounts.user(s, uuid);
        if (name != null && !name.isEmpty()) {
            for (Map<String, Object> u : Accounts.all(s)) if (name.equals(u.get("name"))) return u;
            return Accounts.byLogin(s, name);
        }
        return null;
    }

    private static Object people(ApiServer s, Map<String, String> p, Request r, boolean followees) {
        String me = Accounts.current(p, r), user = p.getOrDefault("user_uuid", "");
        if (user.isEmpty()) user = me;
        if (user == null || Accounts.user(s, user) == null) return ApiServer.fail(0, "no such user");
        List<Object> list = new ArrayList<>();
        for (String uuid : followees ? followees(s, user) : followers(s, user)) list.add(userData(s, uuid, me));
        return ApiServer.ok(1, paged(list, page(p), PAGE_SIZE));
    }

    private static List<String> followees(ApiServer s, String user) {
        List<String> out = new ArrayList<>();
        for (List<String> f : store(s).feed.follows) if (f.get(0).equals(user)) out.add(f.get(1));
        return out;
    }

    private static List<String> followers(ApiServer s, String user) {
        List<String> out = new ArrayList<>();
        for (List<String> f : store(s).feed.follows) if (f.get(1).equals(user)) out.add(f.get(0));
        return out;
    }

    private static int collectors(Store st, String post) {
        int n = 0;
        for (Set<String> c : st.collections.values()) if (c.contains(post)) n++;
        return n;
    }

    private static List<Map<String, Object>> unfollowedCoins(Store st, String me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : st.coins.values()) if (me == null || !st.of(st.coinFollows, me).contains(c.get("coin_uuid"))) out.add(c);
        return out;
    }

    /** The users who posted about a coin, most recent first. */
    private static List<String> talkers(ApiServer s, String coin) {
        Set<String> users = new LinkedHashSet<>();
        for (Map<String, Object> post : posts(s, null, post -> coin.equals(post.get("coin_uuid")))) users.add((String) post.get("user_uuid"));
        return new ArrayList<>(users);
    }

    private static Map<String, Object> newbie(Map<String, Object> n, int type) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("newbies_uuid", n.get("newbies_uuid"));
        v.put("name", n.get("name"));
        v.put("post_uuid", n.get("post_uuid"));
        v.put("type", type);
        return v;
    }

    private static List<Object> newbiesOf(Store st, String type) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : st.newbies) if (type.equals(n.get("type")) && !((String) n.get("post_uuid")).isEmpty()) out.add(newbie(n, 0));
        return out;
    }

    // ---- writing ----

    private static Map<String, Object> newPost(ApiServer s, String me, String type, String title, String content, List<String> pic, String coin) {
        Store st = store(s);
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("post_uuid", "dp-" + s.state().nextId("discuz_post"));
        post.put("id", ++st.lastPostId);
        post.put("user_uuid", me);
        post.put("ppid", "");
        post.put("coin_uuid", coin);
        post.put("title", title);
        post.put("content", content);
        post.put("create_time", LocalDateTime.now().format(TIME));
        post.put("cate", "1");
        post.put("type", type);
        post.put("show_type", 1);
        post.put("pic", pic);
        post.put("discoloration", new ArrayList<>());
        post.put("count_comment", 0);
        post.put("count_zhuanfa", 0);
        st.knowUser(Accounts.user(s, me));
        st.feed.posts.put((String) post.get("post_uuid"), post);
        st.feed.likes.put((String) post.get("post_uuid"), new LinkedHashSet<>());
        return post;
    }

    /** A forward of post (show_type 2); its chain lists the forwards it went through after `via`. */
    private static Map<String, Object> forward(ApiServer s, String me, Map<String, Object> post, String content, List<String> pic, Map<String, Object> via) {
        Map<String, Object> f = newPost(s, me, "3", "", content, pic, "");
        f.put("show_type", 2);
        f.put("parent_post_uuid", post.get("post_uuid"));
        List<Object> chain = new ArrayList<>();
        if (via != null && via != post) {
            chain.add(link(s, (String) via.get("user_uuid"), (String) via.get("content")));
            chain.addAll(chain(via));
        }
        f.put("follow_user_comment_list", chain);
        post.put("count_zhuanfa", num(post.get("count_zhuanfa")) + 1);
        return f;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> chain(Map<String, Object> post) {
        return (List<Object>) post.computeIfAbsent("follow_user_comment_list", k -> new ArrayList<>());
    }

    private static Map<String, Object> link(ApiServer s, String user, String content) {
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("user_uuid", user);
        l.put("user_name", Accounts.user(s, user) == null ? "" : Accounts.user(s, user).get("name"));
        l.put("content", content);
        return l;
    }

    private static Map<String, Object> forwardAnswer(ApiServer s, String me, String content, Map<String, Object> comment) {
        Map<String, Object> data = comment != null ? commentView(s, comment, me) : new LinkedHashMap<>();
        data.put("content", content);
        data.putIfAbsent("user_data", userData(s, me, me));
        data.put("message", "转发成功");
        return data;
    }

    private static Map<String, Object> addComment(ApiServer s, Map<String, Object> post, String parent, String me, String content, List<String> pic) {
        Store st = store(s);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", ++st.lastCommentId);
        c.put("comment_uuid", "dc-" + st.lastCommentId);
        c.put("post_uuid", post.get("post_uuid"));
        c.put("parent_comment_uuid", parent);
        c.put("user_uuid", me);
        c.put("content", content);
        c.put("pic", pic);
        c.put("create_time", LocalDateTime.now().format(TIME));
        c.put("likes", new LinkedHashSet<String>());
        c.put("stamps", new LinkedHashSet<String>());
        st.comments.put((String) c.get("comment_uuid"), c);
        post.put("count_comment", num(post.get("count_comment")) + 1);
        return c;
    }

    @SuppressWarnings("unchecked")
    private static Set<String> likes(Map<String, Object> comment) {
        return (Set<String>) comment.get("likes");
    }

    @SuppressWarnings("unchecked")
    private static Set<String> stamps(Map<String, Object> comment) {
        return (Set<String>) comment.get("stamps");
    }

    /** Image URLs sent as "a|b|" (uploads joined by |) or "a,b". */
    private static List<String> pics(String joined) {
        List<String> out = new ArrayList<>();
        if (joined != null) for (String u : joined.split("[|,]")) if (!u.trim().isEmpty()) out.add(u.trim());
        return out;
    }

    private static int page(Map<String, String> p) {
        return Math.max(1, intOr(p, "index", 1));
    }

    private static int size(Map<String, String> p) {
        int size = intOr(p, "page", PAGE_SIZE);
        return size < 1 ? PAGE_SIZE : size;
    }

    private static int intOr(Map<String, String> p, String name, int def) {
        Integer v = StartApi.intParam(p, name);
        return v == null ? def : v;
    }

    private static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }

    // ---- for tests ----

    /** A stored post (FeedApi's store) by post_uuid. */
    public static Map<String, Object> post(ApiServer s, String postUuid) {
        return store(s).feed.posts.get(postUuid);
    }

    /** The coin_uuids a user follows. */
    public static Set<String> followedCoins(ApiServer s, String user) {
        return store(s).of(store(s).coinFollows, user);
    }

    /** The post_uuids a user favourited. */
    public static Set<String> collections(ApiServer s, String user) {
        return store(s).of(store(s).collections, user);
    }

    /** The comments of a post under a parent comment ("" for its answers), oldest first; likes and stamps are sets of user ids. */
    public static List<Map<String, Object>> comments(ApiServer s, String postUuid, String parent) {
        return replies(store(s), postUuid, parent);
    }

    /** The newbie area's other entries (wallets, tools) of every type; a test may add to them. */
    public static List<Map<String, Object>> newbieOthers(ApiServer s) {
        return store(s).newbieOthers;
    }

    static Store store(ApiServer s) {
        FeedApi.feed(s); // on a new server state the post store comes first, and seeds this one (seed)
        return STORES.computeIfAbsent(s.state(), k -> new Store(s));
    }

    /** The whole post store from the start: the community's posts and comments, its category feeds' posts and the messages' posts. */
    static void seed(ApiServer s) {
        store(s);
        DiscuzCommunityApi.addPosts(s);
        try {
            MessageApi.addSeed(s);
        } catch (Exception e) {
            throw new IllegalStateException("cannot seed the messages' comments", e);
        }
    }

    /** A coin of the quote store (Coins) as the community reads it: its prices as the quote lists give them, and its rank. */
    private static Map<String, Object> coin(ApiServer s, Map<String, Object> c) {
        Map<String, Object> v = QuoteHomeApi.leader(s, c);
        v.put("marketValueRanking", c.get("rank"));
        return v;
    }

    private static JsonObject load() {
        try (InputStream in = DiscuzApi.class.getResourceAsStream("/server/discuz.json")) {
            if (in == null) throw new IllegalStateException("/server/discuz.json not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
