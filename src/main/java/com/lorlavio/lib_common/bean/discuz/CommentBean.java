/*
 * Holds one comment: its author, text, images, like state and nested replies. comment_answer holds
 * further CommentBean objects, so a reply tree nests as deep as the data goes. The class is
 * Serializable, and so is UserDataBean, because Java serialization needs every object it reaches
 * to be serializable.
 */
package com.lorlavio.lib_common.bean.discuz;

import java.io.Serializable;
import java.util.List;

/** A comment (or forward reply) on a post, with its author. */
public class CommentBean implements Serializable {
    private String content;
    private UserDataBean user_data;
    private String comment_uuid;
    private String create_time;
    private List<String> pic;
    /**
     * discoloration is a string list kept beside pic; nothing here ties their sizes together.
     */
    private List<String> discoloration;
    private int is_like;
    private int like_num;
    private int comment_count;
    private List<CommentBean> comment_answer;
    private String message;

    public String getContent() {
        return content;
    }

    public UserDataBean getUser_data() {
        return user_data;
    }

    public String getComment_uuid() {
        return comment_uuid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public List<String> getPic() {
        return pic;
    }

    public List<String> getDiscoloration() {
        return discoloration;
    }

    public int getIs_like() {
        return is_like;
    }

    /**
     * is_like and like_num have setters so a like can be applied in place; nothing keeps the two
     * in step, so the caller must update both.
     */
    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getComment_count() {
        return comment_count;
    }

    public List<CommentBean> getComment_answer() {
        return comment_answer;
    }

    public String getMessage() {
        return message;
    }
}
