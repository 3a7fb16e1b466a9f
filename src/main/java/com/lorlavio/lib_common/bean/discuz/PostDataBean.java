/*
 * Holds one feed post: text, images, counters, author, viewer flags, optional extras for
 * recommended rows and a forward chain. When the post forwards another, parent_post holds that
 * post as another PostDataBean, so posts nest. Through MultiItemEntity from
 * BaseRecyclerViewAdapterHelper, getItemType passes show_type to a multi-type adapter, which picks
 * the row layout from that number.
 */
package com.lorlavio.lib_common.bean.discuz;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** One post of a feed; a forwarded post carries the original as parent_post. */
public class PostDataBean implements MultiItemEntity {
    private String post_uuid;
    private String title;
    private String content;
    private String create_time;
    private String cate;
    private String type;
    /**
     * show_type picks the row layout; show_type2 is a second value that getItemType does not read.
     */
    private int show_type;
    private int show_type2;
    private int is_follow;
    private int is_like;
    private int count_like;
    private int count_comment;
    private int count_zhuanfa;
    private List<String> pic;
    private List<String> discoloration;
    private UserDataBean user_data;
    /**
     * parent_post is itself a PostDataBean, so forwards can nest to any depth; an unfilled value
     * stays null and must be checked.
     */
    private PostDataBean parent_post;
    private int id;
    private int pic_type;
    private String source_url;
    private String user_vip_icon;
    /**
     * The commenter pictures are three fixed fields, so at most three are held and any may be
     * null.
     */
    private String comment_user_pic0;
    private String comment_user_pic1;
    private String comment_user_pic2;
    private String parent_post_id;
    private int count_follow;
    /**
     * follow_user_comment_list holds the forward chain as ForwardPostBean entries, separate from
     * the nested parent_post.
     */
    private List<ForwardPostBean> follow_user_comment_list;
    private List<BigShotRecBean> big_shot_rec;
    private List<RecommendCoinBean> recommendCoin_data;
    private List<RecommendQaRecBean> qa_rec;

    /**
     * Returns show_type unchanged, so a post whose show_type was never filled reports item type 0.
     */
    @Override
    public int getItemType() {
        return show_type;
    }

    public String getPost_uuid() {
        return post_uuid;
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

    public String getCate() {
        return cate;
    }

    public String getType() {
        return type;
    }

    public int getShow_type() {
        return show_type;
    }

    public int getShow_type2() {
        return show_type2;
    }

    public int getIs_follow() {
        return is_follow;
    }

    /**
     * Only is_follow, is_like and count_like have setters, so a follow or like can be applied to
     * the row in place. Nothing ties is_like to count_like, so the caller must keep them in step.
     */
    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getCount_like() {
        return count_like;
    }

    public void setCount_like(int count_like) {
        this.count_like = count_like;
    }

    public int getCount_comment() {
        return count_comment;
    }

    public int getCount_zhuanfa() {
        return count_zhuanfa;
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

    public int getId() {
        return id;
    }

    public int getPic_type() {
        return pic_type;
    }

    public String getSource_url() {
        return source_url;
    }

    public String getUser_vip_icon() {
        return user_vip_icon;
    }

    public String getComment_user_pic0() {
        return comment_user_pic0;
    }

    public String getComment_user_pic1() {
        return comment_user_pic1;
    }

    public String getComment_user_pic2() {
        return comment_user_pic2;
    }

    public List<ForwardPostBean> getFollow_user_comment_list() {
        return follow_user_comment_list;
    }

    public List<BigShotRecBean> getBig_shot_rec() {
        return big_shot_rec;
    }

    public List<RecommendCoinBean> getRecommendCoin_data() {
        return recommendCoin_data;
    }

    public List<RecommendQaRecBean> getQa_rec() {
        return qa_rec;
    }

    public String getParent_post_id() {
        return parent_post_id;
    }

    public int getCount_follow() {
        return count_follow;
    }
}
