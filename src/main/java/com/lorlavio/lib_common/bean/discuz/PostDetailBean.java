/*
 * Holds one post or answer for a detail view. It carries the body, source and share links, author,
 * an optional forwarded post, the viewer's follow, like and collect flags, totals, and one page of
 * comments with page numbers. No field has a setter, so every value is as filled or a Java
 * default. The flags are ints, not booleans, and read 0 when absent. The forwarded post is a
 * feed-style PostDataBean and the comments are CommentBean objects.
 */
package com.lorlavio.lib_common.bean.discuz;

import java.util.List;

/** A post (or an answer) with the viewer's state and one page of its comments. */
public class PostDetailBean {
    private String post_uuid;
    /**
     * id, post_id and user_id are three separate ints; none is derived from post_uuid or from
     * another.
     */
    private int id;
    private int post_id;
    private int user_id;
    private String type;
    private int show_type;
    private String title;
    private String content;
    private String create_time;
    private String source;
    private String source_url;
    private String html_url;
    private String share_url;
    private List<String> pic;
    private List<String> discoloration;
    private UserDataBean user_data;
    private PostDataBean parent_post;
    /**
     * is_follow and is_follow_user are separate flags, as are is_like_post and on_like; nothing
     * here links either pair.
     */
    private int is_follow;
    private int is_follow_user;
    private int is_like_post;
    private int on_like;
    private int is_collection;
    /**
     * The post_total_* counts are kept apart from comment_list_count and from the size of
     * comment_list, which holds only one page.
     */
    private int post_total_comment_num;
    private int post_total_like_num;
    private int post_total_follow_num;
    private String comment_uuid;
    private String comment_title;
    private int comment_list_count;
    /**
     * currentPage and totalPage page through comment_list; both read 0 when not filled, so check
     * them before comparing or dividing.
     */
    private int currentPage;
    private int totalPage;
    private List<CommentBean> comment_list;

    public String getPost_uuid() {
        return post_uuid;
    }

    public int getId() {
        return id;
    }

    public int getPost_id() {
        return post_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getType() {
        return type;
    }

    public int getShow_type() {
        return show_type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getSource() {
        return source;
    }

    public String getSource_url() {
        return source_url;
    }

    public String getHtml_url() {
        return html_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public List<String> getPic() {
        return pic;
    }

    public List<String> getDiscoloration() {
        return discoloration;
    }

    public UserDataBean getUser_data() {
        return user_data;
    }

    public PostDataBean getParent_post() {
        return parent_post;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public int getIs_follow_user() {
        return is_follow_user;
    }

    public int getIs_like_post() {
        return is_like_post;
    }

    public int getOn_like() {
        return on_like;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public int getPost_total_comment_num() {
        return post_total_comment_num;
    }

    public int getPost_total_like_num() {
        return post_total_like_num;
    }

    public int getPost_total_follow_num() {
        return post_total_follow_num;
    }

    public String getComment_uuid() {
        return comment_uuid;
    }

    public String getComment_title() {
        return comment_title;
    }

    public int getComment_list_count() {
        return comment_list_count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<CommentBean> getComment_list() {
        return comment_list;
    }
}
