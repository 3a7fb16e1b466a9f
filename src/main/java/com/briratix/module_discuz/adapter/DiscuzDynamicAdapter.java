/*
 * Binds a feed of forum posts into a RecyclerView, picking one of five row layouts per item from
 * the item's type string and filling it from a PostDataBean. Full binds reach bindItem, which
 * switches on the holder's view type and has cases for the dynamic, article and Q&A types only.
 * Partial refreshes arrive as string payloads ("like", "comment", "forward", "attention") and
 * repaint just those counters or the follow button. Clicks leave the adapter two ways: view ids
 * registered with addOnClickListener go to the base adapter's child-click handling, while text,
 * image, @mention, link, nine-grid and Q&A image taps go to listener interfaces set through the
 * setters. All of those listeners except the link listener are called without a null check, so
 * they need to be set before a row that can fire them is tapped.
 */
package com.briratix.module_discuz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_discuz.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.discuz.UserDataBean;
import com.lorlavio.lib_common.copy.CopyHelper;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.view.MixtureTextView;
import com.lorlavio.lib_common.view.NineGridTestLayout;
import com.lorlavio.lib_common.view.SpannableFoldTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-type adapter: the base class inflates the layout registered for each view type with
 * addItemType, and getDefItemViewType supplies the type for each position.
 */
public class DiscuzDynamicAdapter extends BaseMultiItemQuickAdapter<PostDataBean,BaseViewHolder> {

    /**
     * View type codes equal the integer value of PostDataBean.getType(), so a type string "4"
     * selects TYPE_ARTICLE and its layout.
     */
    public static final int TYPE_POST = 1;
    public static final int TYPE_NEWS = 2;
    public static final int TYPE_DYNAMIC = 3;
    public static final int TYPE_ARTICLE = 4;
    public static final int TYPE_QA = 5;


    private CharSequence contentText;

    /**
     * 全文点击事件
     */
    private OnContentClickListener contentClickListener;

    /**
     * 九宫格点击事件
     */
    private OnNineGridClickListener nineGridClickListener;

    /**
     * 问答图片区域点击事件
     */
    private OnAnswerClickListener answerClickListener;

    /**
     * @某人点击事件
     */
    private OnSomebodyClickListener somebodyClickListener;
    /**
     * 图片点击事件
     */
    private OnImageClickListener imageClickListener;
    /**
     * Receives link text from tapped URLs in dynamic rows; unlike the other listeners it is
     * null-checked before use, so leaving it unset only makes link taps do nothing.
     */
    private OnHttpClickListener httpClickListener;
    /**
     * Visibility given to the follow button in dynamic rows written by other users; it defaults to
     * VISIBLE and is replaced by the constructor argument, so passing View.GONE hides follow
     * buttons across the whole feed.
     */
    private int attentionVisibility = View.VISIBLE;

    /**
     * Registers all five type-to-layout pairs before any bind can happen; the context goes into
     * the base class's mContext field, which every Glide call and resource lookup in this adapter
     * reads.
     */
    public DiscuzDynamicAdapter(List<PostDataBean> data, Context mContext,int attentionVisibility) {
        super(data);
        addItemType(TYPE_POST, R.layout.discuz_item_new_dynamic_tiezi);
        addItemType(TYPE_NEWS, R.layout.discuz_item_new_dynamic_xinwen);
        addItemType(TYPE_DYNAMIC, R.layout.discuz_item_new_dynamic);
        addItemType(TYPE_ARTICLE, R.layout.discuz_item_new_dynamic_wenzhang);
        addItemType(TYPE_QA, R.layout.discuz_item_new_dynamic_wendajia);
        this.mContext =mContext;
        this.attentionVisibility = attentionVisibility;
    }
    /**
     * Maps the item's type string to a view type: a null or empty type falls back to 1
     * (TYPE_POST), otherwise the string is parsed, so "3" gives TYPE_DYNAMIC. A string that is not
     * a plain integer makes Integer.parseInt throw NumberFormatException while the list is laid
     * out.
     */
    @Override
    protected int getDefItemViewType(int position) {
        System.out.println("getItem(position).getType()===="+getItem(position).getType());
        return !TextUtils.isEmpty(getItem(position).getType())?Integer.parseInt(getItem(position).getType()):1;
    }

    /**
     * Entry point the base adapter uses for each full bind; it delegates to bindItem, which reads
     * the view type back from the holder rather than from the item.
     */
    @Override
    protected void convert(BaseViewHolder helper, PostDataBean item) {
        bindItem(helper, item);
    }

    /**
     * Removes the item at position from the backing list after posting a full change notice and a
     * single-item removal notice; position has to be inside getData() bounds, or List.remove
     * throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        notifyDataSetChanged();
        notifyItemRemoved(position);
        getData().remove(position);
    }

    /**
     * RecyclerView局部刷新
     */
    @Override
    public void onBindViewHolder(
            @NonNull BaseViewHolder holder, int position,
            @NonNull List<Object> payloads) {
        // Every bind, with or without payloads, goes through bindPayloads.
        bindPayloads(holder, position, payloads);
    }

    /**
     * Empty payloads mean a full bind and are handed to the base two-argument onBindViewHolder,
     * which ends in convert and so in bindItem. Otherwise only the named views are repainted, so
     * notifyItemChanged(pos, "like") updates the like counter and icon without reloading avatars,
     * text or picture grids.
     */
    public void bindPayloads(
            @NonNull BaseViewHolder holder, int position,
            @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The bean must already hold the new counts and flags before the payload is sent; a
            // payload carries only the name of what changed, never the value.
            PostDataBean bean = mData.get(position);
            for (Object payload : payloads) {
                // Payloads are compared by their String.valueOf text, so any object whose toString
                // is "like" matches too; unknown names are ignored, and several names in one list
                // are applied in list order.
                switch (String.valueOf(payload)) {
                    case "like":
                        // Like state drives three views: counter colour, counter text and thumb
                        // icon. These mirror the full-bind code in the TYPE_DYNAMIC case and must
                        // stay in step with it, or a partial refresh would look different from a
                        // fresh bind.
                        if (bean.getIs_like()==1) {
                            holder.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));
                        } else {
                            holder.setTextColor(R.id.like, Color.parseColor("#FF636363"));
                        }
                        // Prefixing "" turns the count into a CharSequence, so the text setter is
                        // used rather than an overload that takes an int.
                        holder.setText(R.id.like, "" + bean.getCount_like());
                        if (bean.getIs_like()==1) {
                            Glide.with(mContext).load(R.mipmap.thumbup_selected).into((ImageView) holder.getView(R.id.like_img));
                        } else {
                            Glide.with(mContext).load(R.mipmap.thumbup).into((ImageView) holder.getView(R.id.like_img));
                        }
                        break;
                    case "comment":
                        // answer is the same view the full bind fills with the comment count, so
                        // both paths show getCount_comment.
                        holder.setText(R.id.answer, "" + bean.getCount_comment());
                        break;
                    case "forward":
                        // bindItem never writes share_num, so in this adapter this payload is the
                        // only place that view receives the forward count.
                        holder.setText(R.id.share_num, "" + bean.getCount_zhuanfa());
                        break;
                    case "attention":
                        // Same follow-button styling as the full bind: is_follow 1 gives the grey
                        // "已关注" button, any other value the red "+关注" one. Visibility is not
                        // touched here, so a button hidden for the user's own post stays hidden.
                        TextView attentionTv=(TextView)holder.getView(R.id.attention);
                        LinearLayout attentionLayout=(LinearLayout)holder.getView(R.id.attention_layout);
                        if (bean.getIs_follow()==1) {//说明已关注  变为灰色
                            attentionTv.setText("已关注");//已关注
                            attentionTv.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                            attentionLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
                        } else {//说明未关注  变为红色
                            attentionTv.setText("+关注");//未关注
                            attentionTv.setTextColor(mContext.getResources().getColor(R.color.title_color));
                            attentionLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
                        }

                        break;
                }
            }
        }
    }

    /**
     * Fills one recycled row according to its view type. TYPE_POST and TYPE_NEWS have no case, so
     * their rows keep the inflated layout as it is. Because holders are reused, any view a branch
     * leaves unwritten for an item keeps what a previous item bound into it.
     */
    protected void bindItem(final BaseViewHolder holder, final PostDataBean item) {
        //如果数据不为空再进行数据赋值
        UserDataBean userDataBean=item.getUser_data();
        // The view type was set on the holder from getDefItemViewType for this same position, so
        // it agrees with the item's type string.
        switch (holder.getItemViewType()) {
            // Dynamic row: author header, follow button, like and comment counters, optional
            // picture grid, folding rich text and title.
            case TYPE_DYNAMIC: {
                // With no user data, the avatar, badge, name and creation time are all left as a
                // previous item bound them, since the time is also written inside this block.
                if(userDataBean!=null) {
                    // An empty head image URL loads the default account mipmap, so a reused avatar
                    // view never keeps another author's picture.
                    if (!TextUtils.isEmpty(userDataBean.getHead_img())) {
                        Glide.with(mContext).load(userDataBean.getHead_img()).into((CircleImageView) holder.getView(R.id.project_img));//圆形头像
                    } else {
                        Glide.with(mContext).load(R.mipmap.account).into((CircleImageView) holder.getView(R.id.project_img));//圆形头像
                    }
                    // The badge is shown only when an icon URL exists; both branches set
                    // visibility, so a reused row drops a previous author's badge.
                    if (!TextUtils.isEmpty(userDataBean.getUser_logo_icon())) {
                        holder.getView(R.id.vip_icon).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(userDataBean.getUser_logo_icon()).into((CircleImageView) holder.getView(R.id.vip_icon));
                    } else {
                        holder.getView(R.id.vip_icon).setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(userDataBean.getName())) {
                        holder.setText(R.id.user_name, "" + userDataBean.getName());
                    } else {
                        holder.setText(R.id.user_name, "");
                    }
                    if (!TextUtils.isEmpty(item.getCreate_time())) {
                        holder.setText(R.id.create_time, "" + item.getCreate_time());//讨论同时动态时间
                    } else {
                        holder.setText(R.id.create_time, "");
                    }

                }
                TextView attentionTv=(TextView)holder.getView(R.id.attention);
                LinearLayout attentionLayout=(LinearLayout)holder.getView(R.id.attention_layout);
                System.out.println("item.getIs_follow()-----------"+item.getIs_follow());
                // The follow button is hidden for cate "0" and for type strings "5" or "4";
                // otherwise its visibility and style are worked out below.
                if("0".equals(item.getCate())||item.getType().equals("5")||item.getType().equals("4")){
                    attentionLayout.setVisibility(View.GONE);
                }else{
                    // Own posts never show a follow button: the author uuid is compared with the
                    // signed-in user id from ComUtil, and other authors get attentionVisibility.
                    // Without user data the visibility stays as previously bound.
                    if(userDataBean!=null){
                        if(userDataBean.getUser_uuid().equals(ComUtil.getUserid())){
                            attentionLayout.setVisibility(View.GONE);
                        }else{
                            attentionLayout.setVisibility(attentionVisibility);
                        }
                    }

                    System.out.println("item.getIs_follow()======"+item.getIs_follow());
                    // The style is applied whenever this branch runs, including when the button
                    // was just hidden for the user's own post.
                    if (item.getIs_follow()==1) {//说明已关注  变为灰色
                        attentionTv.setText("已关注");//已关注
                        attentionTv.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                        attentionLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
                    } else {//说明未关注  变为红色
                        attentionTv.setText("+关注");//未关注
                        attentionTv.setTextColor(mContext.getResources().getColor(R.color.title_color));
                        attentionLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
                    }
                }
                // Full-bind counterpart of the "like" payload: selected and unselected thumb
                // icons, counter colour #FFFD4A2E or #FF636363, and the count as text.
                if (item.getIs_like()==1) {
                    Glide.with(mContext).load(R.mipmap.thumbup_selected).into((ImageView) holder.getView(R.id.like_img));
                } else {
                    Glide.with(mContext).load(R.mipmap.thumbup).into((ImageView) holder.getView(R.id.like_img));
                }

                holder.setText(R.id.answer, String.valueOf(item.getCount_comment()));
                if (item.getIs_like()==1) {
                    holder.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));
                } else {
                    holder.setTextColor(R.id.like, Color.parseColor("#FF636363"));
                }
                holder.setText(R.id.like, String.valueOf(item.getCount_like()));

                // Folding text view for the post body; its span callback below reports image and
                // @mention taps, and setHTTPClick reports link taps.
                SpannableFoldTextView content = holder.getView(R.id.content);

                // The divider's layout params are cast to ConstraintLayout params, so the divider
                // must be a direct child of a ConstraintLayout in this row layout.
                View line  = holder.getView(R.id.line);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) line.getLayoutParams();

                List<String> pics = item.getPic();
                // A null or empty picture list hides the grid; both branches set visibility, so a
                // reused row does not show the previous item's grid.
                if (pics == null || pics.size() == 0) {
                    holder.getView(R.id.content_img_layout).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.content_img_layout).setVisibility(View.VISIBLE);
                    NineGridTestLayout layout = (NineGridTestLayout) holder.getView(R.id.content_img_layout);
                    layout.setIsShowAll(false);
                    layout.setSpacing(5.0f); // 动态设置图片之间的间隔
                    // The grid gets the item's list, and its tap callback passes back a URL list
                    // that is turned into LocalMedia entries with path and index, so three URLs
                    // become positions 0, 1 and 2 and the tapped index goes to imageClickListener.
                    layout.setUrlList(item.getPic());
                    layout.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, List<String> pics) {
                            List<LocalMedia> selectList = new ArrayList<>();
                            for(int index=0;index<pics.size();index++){
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(pics.get(index));
                                localMedia.setPosition(index);
                                selectList.add(localMedia);
                            }

                            imageClickListener.onImageClick(position, selectList);
                        }
                    });
                }
                // The divider is always constrained below content_img_layout, even when the grid
                // is GONE; ConstraintLayout still resolves constraints against a gone view, which
                // it treats as collapsed.
                params.topToBottom = R.id.content_img_layout;
                line.setLayoutParams(params);

                //指定位置查看大图
                content.setspanOnClick((type, text) -> {
                    // An image span opens the full picture list at index 0 whichever image span
                    // was tapped; the list is built the same way as for grid taps.
                    if(type==SpannableFoldTextView.ONCLICK_IMAGE){
                        System.out.println("ONCLICK_IMAGE==========");
                        List<LocalMedia> selectList = new ArrayList<>();
                        for(int index=0;index<item.getPic().size();index++){
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(item.getPic().get(index));
                            localMedia.setPosition(index);
                            selectList.add(localMedia);
                        }
                        imageClickListener.onImageClick(0, selectList);
                    }else if(type==SpannableFoldTextView.ONCLICK_SOMEBODY){
                        System.out.println("ONCLICK_SOMEBODY========");
                        // An @mention span reports the row's layout position, read at tap time,
                        // and the span text with every "@" removed, so "@name" arrives as "name".
                        somebodyClickListener.onSomebodyClick(holder.getLayoutPosition(),text.replace("@",""));
                    }
                });

                // A plain click on the text view reports the row's current layout position to
                // contentClickListener.
                content.setOnClickListener(v-> {
                    contentClickListener.onContentClick(holder.getLayoutPosition());
                });

                //http点击监听
                content.setHTTPClick(new SpannableFoldTextView.HTTPClick() {
                    @Override
                    public void httpClick(String http) {
                        if(httpClickListener!=null){
                            httpClickListener.onHttpClick(http);
                        }
                    }
                });

                // The fold view settings (empty image text, 6 lines) are applied before the text
                // itself is set at the end of this block.
                content.setShowImageText("");
                content.setShowMaxLine(6);

                //设置局部内容变色
                content.setDiscoloration(item.getDiscoloration());

                content.setUserMatch(true);
                // Posts with cate "8", compared ignoring case, use textcolor and all others
                // content_color; the colour is set on every bind, so a reused view never keeps the
                // other one.
                if ("8".equalsIgnoreCase(item.getCate())) {
                    content.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                } else {
                    content.setTextColor(mContext.getResources().getColor(R.color.content_color));
                }

                // Content goes through ComUtil.string2emoji before display; null or empty content
                // hides the view instead of showing empty text.
                if(!TextUtils.isEmpty(item.getContent())){
                    content.setVisibility(View.VISIBLE);
                    content.setText(ComUtil.string2emoji(item.getContent()));
                }else{
                    content.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.getTitle())) {
                    holder.getView(R.id.title).setVisibility(View.VISIBLE);
                    holder.setText(R.id.title, "" + item.getTitle());
                } else {
                    holder.getView(R.id.title).setVisibility(View.GONE);
                }

                // Registers child-click view ids with the base adapter; taps on them reach its
                // child-click listener with the view id, and the host tells follow, avatar, title,
                // share, comment, like, forward and delete taps apart by that id.
                holder.
                        addOnClickListener(R.id.attention_layout).
                        addOnClickListener(R.id.project_img).
                        addOnClickListener(R.id.content_img_layout).
                        addOnClickListener(R.id.user_info).
                        addOnClickListener(R.id.project_img).
                        addOnClickListener(R.id.title).
                        addOnClickListener(R.id.share_layout).
                        addOnClickListener(R.id.answer_layout).
                        addOnClickListener(R.id.like_layout).
                        addOnClickListener(R.id.forward_layout).
                        addOnClickListener(R.id.forward_content).
                        addOnClickListener(R.id.tv_delete);

                // Attaches CopyHelper's copy behaviour to the author name view on each bind.
                TextView tv_name = holder.getView(R.id.user_name);
                CopyHelper.attachCopyListener(mContext, tv_name);
                break;
            }
            // Article rows hold three alternative blocks picked by pic_type: 1 shows the
            // single-thumbnail block, 0 the text-only block, any other value the nine-grid block.
            // The chosen block is made visible and the other two are set GONE.
            case TYPE_ARTICLE:
                if (item.getPic_type() == 1) {//说明有一张图片
                    System.out.println("文章的显示一张图片的布局");
                    holder.getView(R.id.ll_attention_wenzhang_null).setVisibility(View.GONE);
                    holder.getView(R.id.ll_attention_wenzhang_nine).setVisibility(View.GONE);
                    holder.getView(R.id.ll_attention_wenzhang).setVisibility(View.VISIBLE);
                    // Time and author name are written only when present, so an empty value leaves
                    // a reused row's previous text in place; the title, by contrast, is cleared.
                    if (!TextUtils.isEmpty(item.getCreate_time())) {
                        holder.setText(R.id.attention_wenzhang_bottom_answer_time, "" + item.getCreate_time());//文章时间
                    }
                    if (item.getUser_data() != null && !TextUtils.isEmpty(item.getUser_data().getName())) {
                        holder.setText(R.id.attention_wenzhang_bottom_sign, item.getUser_data().getName());//用户名
                    }
                    // The comment count is shown as plain text through String.valueOf; only this
                    // single-thumbnail block shows it.
                    holder.setText(R.id.attention_wenzhang_bottom_answer_numb, String.valueOf(item.getCount_comment()));//回答人数
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        holder.setText(R.id.attention_wenzhang_title, "" + item.getTitle());//文章标题
                    } else {
                        holder.setText(R.id.attention_wenzhang_title, "");
                    }
                    // Only the first picture is used as the thumbnail. A null or empty pic list
                    // leaves the thumbnail as it was.
                    if (item.getPic() != null && !item.getPic().isEmpty() && !TextUtils.isEmpty(item.getPic().get(0))) {
                        Glide.with(mContext).load(item.getPic().get(0)).into((ImageView) holder.getView(R.id.attention_wenzhang_photo));//文章缩略图
                    }
                    // The delete button and the whole block are child-click ids; the host tells
                    // them apart by view id.
                    holder
                            .addOnClickListener(R.id.attention_wenzhang_delete)
                            .addOnClickListener(R.id.ll_attention_wenzhang);
                } else if (item.getPic_type() == 0) {
                    // Text-only block: title, time and author name, with no picture or comment
                    // count.
                    holder.getView(R.id.ll_attention_wenzhang).setVisibility(View.GONE);
                    holder.getView(R.id.ll_attention_wenzhang_nine).setVisibility(View.GONE);
                    holder.getView(R.id.ll_attention_wenzhang_null).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        holder.setText(R.id.attention_wenzhang_title_null, "" + item.getTitle());//文章标题
                    } else {
                        holder.setText(R.id.attention_wenzhang_title_null, "");
                    }
                    if (!TextUtils.isEmpty(item.getCreate_time())) {
                        holder.setText(R.id.attention_wenzhang_bottom_answer_time_null, "" + item.getCreate_time());//文章时间
                    }
                    if (item.getUser_data() != null && !TextUtils.isEmpty(item.getUser_data().getName())) {
                        holder.setText(R.id.attention_wenzhang_bottom_sign_null, item.getUser_data().getName());//用户名
                    }
                    holder
                            .addOnClickListener(R.id.attention_wenzhang_delete_null)
                            .addOnClickListener(R.id.ll_attention_wenzhang_null);
                } else {
                    // Nine-grid block, used for any pic_type other than 0 or 1, such as 2 or 3.
                    holder.getView(R.id.ll_attention_wenzhang_null).setVisibility(View.GONE);
                    holder.getView(R.id.ll_attention_wenzhang).setVisibility(View.GONE);
                    holder.getView(R.id.ll_attention_wenzhang_nine).setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(item.getTitle())) {
                        holder.setText(R.id.attention_wenzhang_title_nine, "" + item.getTitle());//文章标题
                    } else {
                        holder.setText(R.id.attention_wenzhang_title_nine, "");
                    }
                    if (item.getUser_data() != null && !TextUtils.isEmpty(item.getUser_data().getName())) {
                        holder.setText(R.id.attention_wenzhang_bottom_sign_nine, item.getUser_data().getName());//用户名
                    }
                    if (!TextUtils.isEmpty(item.getCreate_time())) {
                        holder.setText(R.id.attention_wenzhang_bottom_answer_time_nine, "" + item.getCreate_time());//文章时间
                    }

                    List<String> pics = item.getPic();
                    // The grid is made visible only when pictures exist; with a null or empty list
                    // it keeps whatever visibility it had.
                    if (pics != null && pics.size() != 0) {
                        holder.getView(R.id.attention_wenzhang_img_nine).setVisibility(View.VISIBLE);
                        NineGridTestLayout layout = (NineGridTestLayout) holder.getView(R.id.attention_wenzhang_img_nine);
                        layout.setIsShowAll(false);
                        layout.setSpacing(5.0f); // 动态设置图片之间的间隔
                        layout.setUrlList(item.getPic());
                        layout.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, List<String> pics) {
                                // Grid taps here report only the row's layout position to
                                // nineGridClickListener, not the tapped index.
                                nineGridClickListener.onNineGridClick(holder.getLayoutPosition());
                            }
                        });
                    }

                    holder.addOnClickListener(R.id.attention_wenzhang_delete_nine)
                            .addOnClickListener(R.id.ll_attention_wenzhang_nine);
                }
                break;
            // Q&A rows also pick one of three blocks by pic_type: 0 has no picture, 1 one picture,
            // and any other value a three-image strip. Each block shows the title with a leading
            // space, up to three answerer avatars and an answer count.
            case TYPE_QA:

                if (item.getPic_type() == 1 || item.getPic_type() == 0) {
                    if (item.getPic_type() == 0) {//说明没有图片
                        holder.getView(R.id.ll_attention_wendajia_showone).setVisibility(View.GONE);
                        holder.getView(R.id.ll_attention_wendajia).setVisibility(View.GONE);
                        holder.getView(R.id.ll_attention_wendajia_shownulll).setVisibility(View.VISIBLE);
                        //判断是否有话题
                        MixtureTextView textView =(MixtureTextView)holder.getView(R.id.attention_wendajia_mix_shownulll);
                        textView.setTextColor(Color.parseColor("#0F1826"));
                        textView.setTextSize(2,18);
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            String textt = " " + item.getTitle();//问答家标题
                            textView.setText(textt);
                        }else{
                            textView.setText("");
                        }

                        //判断是否有头像 显示回答人数
                        if (TextUtils.isEmpty(item.getComment_user_pic0()) && TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                            // Avatar cases are keyed on which of comment_user_pic0, 1 and 2 are
                            // non-empty: none hides the avatar strip and shows "暂无回答"; all three
                            // load three avatars; only pic0 shows one; pic0 and pic1 show two.
                            // Other mixes, such as only pic1 set, match no branch and leave the
                            // strip and count as previously bound.
                            holder.getView(R.id.attention_wendajia_answer_photo_shownulll).setVisibility(View.GONE);
                            holder.setText(R.id.attention_wendajia_answer_numb_shownulll, "暂无回答");//文章回答人数
                        } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && !TextUtils.isEmpty(item.getComment_user_pic1()) && !TextUtils.isEmpty(item.getComment_user_pic2())) {

                            holder.getView(R.id.attention_wendajia_answer_photo_shownulll).setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(item.getComment_user_pic0()).into((CircleImageView) holder.getView(R.id.attention_wendajia_answer_photo1_shownulll));//回答用户头像

                            Glide.with(mContext).load(item.getComment_user_pic1()).into((CircleImageView) holder.getView(R.id.attention_wendajia_answer_photo2_shownulll));//回答用户头像

                            Glide.with(mContext).load(item.getComment_user_pic2()).into((CircleImageView) holder.getView(R.id.attention_wendajia_answer_photo3_shownulll));//回答用户头像
                            holder.getView(R.id.attention_wendajia_answer_photo2_shownulll).setVisibility(View.VISIBLE);
                            holder.getView(R.id.attention_wendajia_answer_photo3_shownulll).setVisibility(View.VISIBLE);
                            // The count text is count_comment followed by a fixed suffix, so a
                            // count of 5 shows "5人回答了问题".
                            holder.setText(R.id.attention_wendajia_answer_numb_shownulll, item.getCount_comment() + "人回答了问题");//文章回答人数

                        } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                            //只有一个头像

                            holder.getView(R.id.attention_wendajia_answer_photo_shownulll).setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(item.getComment_user_pic0()).into((CircleImageView) holder.getView(R.id.attention_wendajia_answer_photo1_shownulll));//回答用户头像

                            holder.getView(R.id.attention_wendajia_answer_photo2_shownulll).setVisibility(View.GONE);
                            holder.getView(R.id.attention_wendajia_answer_photo3_shownulll).setVisibility(View.GONE);

                            holder.setText(R.id.attention_wendajia_answer_numb_shownulll, item.getCount_comment() + "人回答了问题");//文章回答人数

                        } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && !TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {

                            Glide.with(mContext).load(item.getComment_user_pic0()).into((CircleImageView) holder.getView(R.id.attention_wendajia_answer_photo1_shownulll));//回答用户头像
                            holder.getView(R.id.attention_wendajia_answer_photo_shownulll).setVisibility(View.VISIBLE);
                            holder.getView(R.id.attention_wendajia_answer_photo2_shownulll).setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(item.getComment_user_pic1()).into((CircleImageView) holder.getView(R.id.attention_wendajia_answer_photo2_shownulll));//回答用户头像
                            holder.getView(R.id.attention_wendajia_answer_photo3_shownulll).setVisibility(View.GONE);
                            holder.setText(R.id.attention_wendajia_answer_numb_shownulll, item.getCount_comment() + "人回答了问题");//文章回答人数

                        }
                        // The block and its iv_attention_wendajia_login view are registered as
                        // child-click ids.
                        holder.addOnClickListener(R.id.ll_attention_wendajia_shownulll)
                                .addOnClickListener(R.id.iv_attention_wendajia_login_shownull);
                    } else {
                        // One-picture block: title, first picture as thumbnail, answerer avatars
                        // and count.
                        holder.getView(R.id.ll_attention_wendajia_shownulll).setVisibility(View.GONE);
                        holder.getView(R.id.ll_attention_wendajia).setVisibility(View.GONE);
                        holder.getView(R.id.ll_attention_wendajia_showone).setVisibility(View.VISIBLE);
                        //判断是否有话题
                        MixtureTextView textView =(MixtureTextView)holder.getView(R.id.attention_wendajia_showone_mix);
                        textView.setTextColor(Color.parseColor("#0F1826"));
                        textView.setTextSize(2,18);
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            String textt = " " + item.getTitle();//问答家标题
                            textView.setText(textt);
                        }else{
                            textView.setText("");
                        }
                        // Only the first picture is shown. A null or empty pic list leaves the
                        // photo as it was.
                        if (item.getPic() != null && !item.getPic().isEmpty() && !TextUtils.isEmpty(item.getPic().get(0))) {
                            Glide.with(mContext).load(item.getPic().get(0)).into((ImageView) holder.getView(R.id.attention_wenzhang_showone_photo));//文章缩略图
                        }

                        //判断是否有头像 显示回答人数
                        if (TextUtils.isEmpty(item.getComment_user_pic0()) && TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                            // Same avatar rules as the no-picture block, applied to the showone
                            // view ids.
                            holder.getView(R.id.attention_wendajia_showone_answer_photo).setVisibility(View.GONE);
                            holder.setText(R.id.attention_wendajia_showone_answer_numb, "暂无回答");//文章回答人数
                        } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && !TextUtils.isEmpty(item.getComment_user_pic1()) && !TextUtils.isEmpty(item.getComment_user_pic2())) {

                            holder.getView(R.id.attention_wendajia_showone_answer_photo).setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(item.getComment_user_pic0()).into((CircleImageView) holder.getView(R.id.attention_wendajia_showone_answer_photo1));//回答用户头像

                            Glide.with(mContext).load(item.getComment_user_pic1()).into((CircleImageView) holder.getView(R.id.attention_wendajia_showone_answer_photo2));//回答用户头像

                            Glide.with(mContext).load(item.getComment_user_pic2()).into((CircleImageView) holder.getView(R.id.attention_wendajia_showone_answer_photo3));//回答用户头像
                            holder.getView(R.id.attention_wendajia_showone_answer_photo2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.attention_wendajia_showone_answer_photo3).setVisibility(View.VISIBLE);
                            holder.setText(R.id.attention_wendajia_showone_answer_numb, item.getCount_comment() + "人回答了问题");//文章回答人数

                        } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                            //只有一个头像

                            holder.getView(R.id.attention_wendajia_showone_answer_photo).setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(item.getComment_user_pic0()).into((CircleImageView) holder.getView(R.id.attention_wendajia_showone_answer_photo1));//回答用户头像

                            holder.getView(R.id.attention_wendajia_showone_answer_photo2).setVisibility(View.GONE);
                            holder.getView(R.id.attention_wendajia_showone_answer_photo3).setVisibility(View.GONE);

                            holder.setText(R.id.attention_wendajia_showone_answer_numb, item.getCount_comment() + "人回答了问题");//文章回答人数

                        } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && !TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {


                            Glide.with(mContext).load(item.getComment_user_pic0()).into((CircleImageView) holder.getView(R.id.attention_wendajia_showone_answer_photo1));//回答用户头像
                            holder.getView(R.id.attention_wendajia_showone_answer_photo).setVisibility(View.VISIBLE);
                            holder.getView(R.id.attention_wendajia_showone_answer_photo2).setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(item.getComment_user_pic1()).into((CircleImageView) holder.getView(R.id.attention_wendajia_showone_answer_photo2));//回答用户头像
                            holder.getView(R.id.attention_wendajia_showone_answer_photo3).setVisibility(View.GONE);
                            holder.setText(R.id.attention_wendajia_showone_answer_numb, item.getCount_comment() + "人回答了问题");//文章回答人数

                        }

                        holder.addOnClickListener(R.id.ll_attention_wendajia_showone)
                                .addOnClickListener(R.id.iv_attention_wendajia_login_showone);
                    }
                } else {
                    // Three-image block for any pic_type other than 0 or 1.
                    holder.getView(R.id.ll_attention_wendajia_shownulll).setVisibility(View.GONE);
                    holder.getView(R.id.ll_attention_wendajia_showone).setVisibility(View.GONE);
                    holder.getView(R.id.ll_attention_wendajia).setVisibility(View.VISIBLE);

                    MixtureTextView textView =(MixtureTextView)holder.getView(R.id.attention_wendajia_mix);
                    textView.setTextColor(Color.parseColor("#0F1826"));
                    textView.setTextSize(2,18);
                    String title = item.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        String textt = " " + item.getTitle();
                        textView.setText(textt);
                    }else{
                        textView.setText("");
                    }

                    //判断图片是否有数据
                    List<String> pic = item.getPic();

                    // The image strip's click goes straight to answerClickListener with the row's
                    // layout position and the item id, not through child-click ids.
                    LinearLayout iv_wendajia_img = (LinearLayout) holder.getView(R.id.ll_wendajia_img);
                    iv_wendajia_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            answerClickListener.onAnswerClick(holder.getLayoutPosition(), item.getId());
                        }
                    });

                    // The strip is filled only when exactly three URLs exist; any other non-zero
                    // count hides it, and a null or empty list leaves its visibility as previously
                    // bound.
                    if (pic == null || pic.size() == 0) {
                        //没有图片问题
                    } else if (pic.size() == 3) {//三张图片问题需要数据进行显示
                        iv_wendajia_img.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(pic.get(0)).into((ImageView) holder.getView(R.id.iv_wendajia_img1));
                        Glide.with(mContext).load(pic.get(1)).into((ImageView) holder.getView(R.id.iv_wendajia_img2));
                        Glide.with(mContext).load(pic.get(2)).into((ImageView) holder.getView(R.id.iv_wendajia_img3));
                    } else {
                        //数据不正确情况
                        iv_wendajia_img.setVisibility(View.GONE);
                    }

                    //问答家回答的人数显示
                    if (TextUtils.isEmpty(item.getComment_user_pic0()) && TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                        // Same avatar rules as the no-picture block, applied to the base Q&A view
                        // ids.
                        holder.getView(R.id.attention_wendajia_answer_photo).setVisibility(View.GONE);
                        holder.setText(R.id.attention_wendajia_answer_numb, "暂无回答");//文章回答人数
                    } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && !TextUtils.isEmpty(item.getComment_user_pic1()) && !TextUtils.isEmpty(item.getComment_user_pic2())) {

                        holder.getView(R.id.attention_wendajia_answer_photo).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getComment_user_pic0()).into((CircleImageView) holder.getView(R.id.attention_wendajia_answer_photo1));//回答用户头像

                        Glide.with(mContext).load(item.getComment_user_pic1()).into((CircleImageView) holder.getView(R.id.attention_wendajia_answer_photo2));//回答用户头像

                        Glide.with(mContext).load(item.getComment_user_pic2()).into((CircleImageView) holder.getView(R.id.attention_wendajia_answer_photo3));//回答用户头像
                        holder.getView(R.id.attention_wendajia_answer_photo2).setVisibility(View.VISIBLE);
                        holder.getView(R.id.attention_wendajia_answer_photo3).setVisibility(View.VISIBLE);
                        holder.setText(R.id.attention_wendajia_answer_numb, item.getCount_comment() + "人回答了问题");//文章回答人数

                    } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                        //只有一个头像

                        holder.getView(R.id.attention_wendajia_answer_photo).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getComment_user_pic0()).into((CircleImageView) holder.getView(R.id.attention_wendajia_answer_photo1));//回答用户头像

                        holder.getView(R.id.attention_wendajia_answer_photo2).setVisibility(View.GONE);
                        holder.getView(R.id.attention_wendajia_answer_photo3).setVisibility(View.GONE);

                        holder.setText(R.id.attention_wendajia_answer_numb, item.getCount_comment() + "人回答了问题");//文章回答人数

                    } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && !TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {

                        Glide.with(mContext).load(item.getComment_user_pic0()).into((CircleImageView) holder.getView(R.id.attention_wendajia_answer_photo1));//回答用户头像
                        holder.getView(R.id.attention_wendajia_answer_photo).setVisibility(View.VISIBLE);
                        holder.getView(R.id.attention_wendajia_answer_photo2).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getComment_user_pic1()).into((CircleImageView) holder.getView(R.id.attention_wendajia_answer_photo2));//回答用户头像
                        holder.getView(R.id.attention_wendajia_answer_photo3).setVisibility(View.GONE);
                        holder.setText(R.id.attention_wendajia_answer_numb, item.getCount_comment() + "人回答了问题");//文章回答人数

                    }

                    // The block and its iv_attention_wendajia_login view are registered as
                    // child-click ids.
                    holder.addOnClickListener(R.id.ll_attention_wendajia)
                            .addOnClickListener(R.id.iv_attention_wendajia_login);
                }
                break;
        }
    }

    /**
     * 设置全文点击监听
     */
    public void setOnContentClickListener(OnContentClickListener contentClickListener) {
        // Must be set before a dynamic row's text is clicked, since the click handler calls it
        // directly.
        this.contentClickListener = contentClickListener;
    }

    /**
     * 设置九宫格点击监听
     */
    public void setOnNineGridClickListener(OnNineGridClickListener nineGridClickListener) {
        // Must be set before an article row's nine-grid is tapped.
        this.nineGridClickListener = nineGridClickListener;
    }

    /**
     * 设置问答图片区域点击监听
     */
    public void setOnAnswerClickListener(OnAnswerClickListener answerClickListener) {
        // Must be set before a Q&A row's image strip is clicked.
        this.answerClickListener = answerClickListener;
    }

    /**
     * 设置@某人点击监听
     */
    public void setOnSomebodyClickListener(OnSomebodyClickListener ondiscoveryClickListener) {
        // Must be set before an @mention span in a dynamic row is tapped.
        this.somebodyClickListener = ondiscoveryClickListener;
    }

    /**
     * 设置图片点击监听
     */
    public void setOnImageClickListener(OnImageClickListener imageClickListener) {
        // Used by both grid taps and image span taps in dynamic rows; must be set before either
        // fires.
        this.imageClickListener = imageClickListener;
    }

    /**
     * Sets the receiver for link taps in dynamic rows; passing null makes those taps do nothing.
     */
    public void setOnHttpClickListener(OnHttpClickListener httpClickListener) {
        this.httpClickListener = httpClickListener;
    }


    /**
     * pos is the layout position of the dynamic row whose text view was clicked.
     */
    public interface OnContentClickListener {
        void onContentClick(int pos);
    }

    /**
     * pos is the layout position of the article row whose nine-grid was tapped.
     */
    public interface OnNineGridClickListener {
        void onNineGridClick(int pos);
    }

    /**
     * pos is the layout position; answer_id is item.getId() of the Q&A row.
     */
    public interface OnAnswerClickListener {
        void onAnswerClick(int pos,int answer_id);
    }

    /**
     * text is the mention span text with every "@" removed.
     */
    public interface OnSomebodyClickListener {
        void onSomebodyClick(int pos, String text);
    }

    /**
     * pos is the start index (0 for image spans); pics holds every picture of the item as
     * LocalMedia with path and index.
     */
    public interface OnImageClickListener {
        void onImageClick(int pos, List<LocalMedia> pics);
    }
    /**
     * text is the link string passed up from the content view's HTTP click callback.
     */
    public interface OnHttpClickListener {
        void onHttpClick(String text);
    }
}
