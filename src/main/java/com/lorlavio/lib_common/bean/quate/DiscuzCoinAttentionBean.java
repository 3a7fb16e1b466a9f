/*
 * Lets one list hold two kinds of row through BaseRecyclerViewAdapterHelper's MultiItemEntity:
 * getItemType returns attentionType, and a multi-type adapter uses it to choose each row's layout.
 * Fields for both kinds sit in one class, so a reader must check the item type before trusting
 * either group. Most fields have setters, so rows can be built or edited in code as well as filled
 * from data.
 */
package com.lorlavio.lib_common.bean.quate;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlavio.lib_common.bean.discuz.ForwardPostBean;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.discuz.UserDataBean;

import java.util.List;

/** One row of the watch list: a followed coin (attentionType 2) or a followed post (attentionType 1). */
public class DiscuzCoinAttentionBean implements MultiItemEntity {
    /**
     * Read only through getItemType. It is 0 until set, which matches neither kind, so a row built
     * in code needs setAttentionType before it reaches the adapter.
     */
    private int attentionType;
    /**
     * A boxed Long, so it can be null; unboxing it into a long then throws NullPointerException.
     */
    private Long id;
    private String coin_uuid;
    private String symbol;
    private String name;
    private String name_en;
    private String cover_pic;
    private String market_value;
    private String now_us_price;
    private String now_rmb_price;
    private String increase_range;
    /**
     * key has a getter but no setter, so it cannot be set from code here.
     */
    private String key;
    private String post_uuid;
    private String title;
    private String content;
    private String type;
    private String cate;
    private String create_time;
    /**
     * parent_post_id has a setter but no getter; the parent is read through parent_post.
     */
    private String parent_post_id;
    /**
     * Reuses PostDataBean, the same type MessageListBean lists, so code that reads posts there
     * also reads this parent.
     */
    private PostDataBean parent_post;
    /**
     * Both lists are stored and returned as the same objects, so editing a returned list edits
     * this row.
     */
    private List<String> pic;
    private List<String> discoloration;
    private int count_comment;
    private int count_like;
    /**
     * count_follow has a setter but no getter, and is_follow a getter but no setter, so neither
     * can be both changed and read through this class.
     */
    private int count_follow;
    private int count_zhuanfa;
    /**
     * A separate int from attentionType that plays no part in getItemType.
     */
    private int show_type;
    /**
     * is_like and count_like are set independently, so toggling a like must update both.
     */
    private int is_like;
    private int is_follow;
    private UserDataBean user_data;
    /**
     * ForwardPostBean entries, null unless the data or a setter fills them.
     */
    private List<ForwardPostBean> follow_user_comment_list;

    /**
     * Returns attentionType unchanged, so a value that has no matching layout reaches the adapter
     * as it is.
     */
    @Override
    public int getItemType() { return attentionType; }
    public void setAttentionType(int attentionType) { this.attentionType = attentionType; }
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getCoin_uuid() { return coin_uuid; }
    public void setCoin_uuid(String coin_uuid) { this.coin_uuid = coin_uuid; }
    public String getSymbol() { return symbol; }
    public void setSymbol(String symbol) { this.symbol = symbol; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getName_en() { return name_en; }
    public void setName_en(String name_en) { this.name_en = name_en; }
    public String getCover_pic() { return cover_pic; }
    public void setCover_pic(String cover_pic) { this.cover_pic = cover_pic; }
    public String getMarket_value() { return market_value; }
    public void setMarket_value(String market_value) { this.market_value = market_value; }
    public String getNow_us_price() { return now_us_price; }
    public void setNow_us_price(String now_us_price) { this.now_us_price = now_us_price; }
    public String getNow_rmb_price() { return now_rmb_price; }
    public void setNow_rmb_price(String now_rmb_price) { this.now_rmb_price = now_rmb_price; }
    public String getIncrease_range() { return increase_range; }
    public void setIncrease_range(String increase_range) { this.increase_range = increase_range; }
    public String getKey() { return key; }
    public String getPost_uuid() { return post_uuid; }
    public void setPost_uuid(String post_uuid) { this.post_uuid = post_uuid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getCate() { return cate; }
    public void setCate(String cate) { this.cate = cate; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
    public void setParent_post_id(String parent_post_id) { this.parent_post_id = parent_post_id; }
    public PostDataBean getParent_post() { return parent_post; }
    public void setParent_post(PostDataBean parent_post) { this.parent_post = parent_post; }
    public List<String> getPic() { return pic; }
    public void setPic(List<String> pic) { this.pic = pic; }
    public List<String> getDiscoloration() { return discoloration; }
    public void setDiscoloration(List<String> discoloration) { this.discoloration = discoloration; }
    public int getCount_comment() { return count_comment; }
    public void setCount_comment(int count_comment) { this.count_comment = count_comment; }
    public int getCount_like() { return count_like; }
    public void setCount_like(int count_like) { this.count_like = count_like; }
    public void setCount_follow(int count_follow) { this.count_follow = count_follow; }
    public int getCount_zhuanfa() { return count_zhuanfa; }
    public void setCount_zhuanfa(int count_zhuanfa) { this.count_zhuanfa = count_zhuanfa; }
    public int getShow_type() { return show_type; }
    public void setShow_type(int show_type) { this.show_type = show_type; }
    public int getIs_like() { return is_like; }
    public void setIs_like(int is_like) { this.is_like = is_like; }
    public int getIs_follow() { return is_follow; }
    public UserDataBean getUser_data() { return user_data; }
    public void setUser_data(UserDataBean user_data) { this.user_data = user_data; }
    public List<ForwardPostBean> getFollow_user_comment_list() { return follow_user_comment_list; }
    public void setFollow_user_comment_list(List<ForwardPostBean> follow_user_comment_list) { this.follow_user_comment_list = follow_user_comment_list; }
}
