/*
 * Binds a feed of PostDataBean entries to a RecyclerView. Each entry's numeric type string picks
 * one of the row layouts registered in the constructor, and the row is then filled with author,
 * counters, text, pictures and click hooks. A full bind goes from convert into bindPost. A bind
 * that carries a non-empty payload list goes through onBindViewHolder into bindPayload, which
 * repaints only the like, comment, forward or follow widgets of a row that is already bound. Taps
 * reach callers in two ways: ids registered with addOnClickListener use the base adapter's
 * child-click dispatch, and the rich-text views and picture grids call the listener interfaces
 * declared at the bottom, which callers install through the setters. Rows are recycled, so where a
 * type has alternative containers, each bind shows one and hides the others.
 */
package com.briratix.module_discuz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.lorlavio.lib_common.view.SpannableNewTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-type adapter whose row type comes from getDefItemViewType and whose layouts are registered
 * in the constructor. Only the TYPE_SHUOSHUO, TYPE_ARTICLE and TYPE_QUESTION cases of bindPost
 * fill in views, so rows of TYPE_DYNAMIC_POST and TYPE_NEWS are inflated with their layouts but
 * receive no data in this class.
 */
public class TalkListNewAdapter extends BaseMultiItemQuickAdapter<PostDataBean, BaseViewHolder> {

    /**
     * Receives the adapter position when the main text of a plain TYPE_SHUOSHUO row is tapped. It
     * is called without a null check, so it must be set before such a row can be tapped.
     */
    private ItemClickListener itemClickListener;

    /**
     * Called when the forwarded text, or an @-name inside it or inside the row's own text, is
     * tapped; the user argument is null for a tap on the forwarded text as a whole. It is called
     * without a null check.
     */
    private ForwardClickListener forwardClickListener;

    /**
     * Receives a row's picture URLs wrapped as LocalMedia together with the index of the tapped
     * picture. It is called without a null check.
     */
    private ImageClickListener imageClickListener;

    /**
     * Gets links tapped in a plain row's text, and is the only listener that bindPost checks for
     * null before calling.
     */
    private HttpClickListener httpClickListener;
    private WendajiaClickListener wendajiaClickListener;
    /**
     * Receives taps on the forwarded text of the special forward card, using the shifted position
     * computed in that click handler. It is called without a null check.
     */
    private SpecialClickListener specialClickListener;
    /**
     * Starts at 8 and is replaced by the constructor argument.
     */
    private int maxCount = 8;

    /**
     * 动态_帖子
     */
    public static final int TYPE_DYNAMIC_POST = 1;
    /**
     * 快讯
     */
    public static final int TYPE_NEWS = 2;
    /**
     * 说说
     */
    public static final int TYPE_SHUOSHUO = 3;
    /**
     * 文章
     */
    public static final int TYPE_ARTICLE = 4;
    /**
     * 问答
     */
    public static final int TYPE_QUESTION = 5;

    /**
     * Base-adapter hook for a full bind; all per-type work is handed to bindPost.
     */
    @Override
    protected void convert(BaseViewHolder helper, PostDataBean item) {
        bindPost(helper, item);
    }

    /**
     * Overridden so that partial updates sent through RecyclerView's notifyItemChanged(position,
     * payload) reach bindPayload instead of the full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List payloads) {
        bindPayload(holder, position, payloads);
    }

    /**
     * Registers one layout per type constant before any row is created, because the base adapter
     * inflates rows from this type-to-layout table. mContext is inherited from the base adapter
     * and is overwritten here with the caller's context, which Glide and every resource lookup in
     * the bind methods use.
     */
    public TalkListNewAdapter(List data, Context mContext, int maxCount) {
        super(data);
        addItemType(TYPE_DYNAMIC_POST, R.layout.discuz_item_new_dynamic_tiezi);
        addItemType(TYPE_NEWS, R.layout.discuz_item_new_dynamic_xinwen);
        addItemType(TYPE_SHUOSHUO, R.layout.discuz_item_new_shuoshuo);
        addItemType(TYPE_ARTICLE, R.layout.discuz_item_new_attention_wenzhang);
        addItemType(TYPE_QUESTION, R.layout.discuz_item_new_attention_wendajia);

        this.mContext = mContext;
        this.maxCount = maxCount;
    }

    /**
     * Parses the entry's type string into a row type. A null or empty string falls back to
     * TYPE_DYNAMIC_POST, "4" gives TYPE_ARTICLE, and a string that is not a whole number makes
     * Integer.parseInt throw NumberFormatException. Numbers outside 1 to 5 are returned as they
     * are, and the constructor registers no layout for them.
     */
    @Override
    protected int getDefItemViewType(int position) {
        int type = TYPE_DYNAMIC_POST;
        if (!TextUtils.isEmpty(((PostDataBean) getItem(position)).getType())) {
            type = Integer.parseInt(((PostDataBean) getItem(position)).getType());
        }
        return type;
    }

    /**
     * Signals a full data change and a removal at position to the RecyclerView, then drops that
     * entry from getData(). The position must be a valid index into the data list, or the final
     * remove throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        notifyDataSetChanged();
        notifyItemRemoved(position);
        getData().remove(position);
    }

    /**
     * Partial rebind of one row. An empty payload list means a normal bind was requested, so the
     * two-argument onBindViewHolder runs the full path through convert. Otherwise each payload is
     * turned into a string and matched against four keys. Unknown keys, including a null payload
     * that String.valueOf turns into "null", are ignored, and several keys in one list are applied
     * in list order.
     */
    public void bindPayload(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The entry is read from mData at this moment, so the caller must update the bean's
            // counters or flags before sending the payload for the new values to appear.
            PostDataBean postDataBean = mData.get(position);
            System.out.println("position=====" + position);
            for (Object attr : payloads) {
                switch (String.valueOf(attr)) {
                    // Repaints the like counter and thumb icon from getIs_like(): 1 selects the
                    // highlighted text colour and the thumbup_selected image, and any other value
                    // selects the other colour and thumbup. These ids are the ones bound in the
                    // plain TYPE_SHUOSHUO layout.
                    case "like":
                        System.out.println("getIs_like======" + postDataBean.getIs_like());
                        if (postDataBean.getIs_like() == 1) {
                            holder.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));
                        } else {
                            holder.setTextColor(R.id.like, Color.parseColor("#FF636363"));
                        }
                        holder.setText(R.id.like, postDataBean.getCount_like() + "");
                        if (postDataBean.getIs_like() == 1) {
                            Glide.with(mContext).load(R.mipmap.thumbup_selected).into(((ImageView) holder.getView(R.id.like_img)));
                        } else {
                            Glide.with(mContext).load(R.mipmap.thumbup).into(((ImageView) holder.getView(R.id.like_img)));
                        }
                        break;
                    // Only the comment count text changes; appending an empty string turns the
                    // number into text.
                    case "comment":
                        holder.setText(R.id.answer, postDataBean.getCount_comment() + "");
                        break;
                    // Writes the forward counter into share_num; bindPost itself never sets this
                    // view.
                    case "forward":
                        holder.setText(R.id.share_num, postDataBean.getCount_zhuanfa() + "");
                        break;
                    // A follow flag of 1 shows the 已关注 label with the textcolor colour on the
                    // shape_btn_gray background. Any other value shows +关注 with title_color on
                    // shape_btn_red.
                    case "attention":
                        TextView attention = holder.getView(R.id.attention);
                        LinearLayout attention_layout = holder.getView(R.id.attention_layout);
                        System.out.println("postDataBean.getIs_follow()===" + postDataBean.getIs_follow());
                        if (postDataBean.getIs_follow() == 1) {
                            attention.setText("已关注");
                            attention.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                            attention_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
                        } else {
                            attention.setText("+关注");
                            attention.setTextColor(mContext.getResources().getColor(R.color.title_color));
                            attention_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
                        }
                        break;
                }
            }
        }
    }

    /**
     * Full bind that switches on the row type the base adapter already resolved through
     * getDefItemViewType. authorBean may be null; the avatar, name and time widgets are then left
     * untouched, while the counters and text are still filled.
     */
    protected void bindPost(BaseViewHolder helper, PostDataBean item) {
        UserDataBean authorBean = item.getUser_data();//发布者信息

        switch (helper.getItemViewType()) {
            case TYPE_SHUOSHUO://说说
                //认证icon
                if (!TextUtils.isEmpty(item.getUser_vip_icon())) {
                    // A non-empty icon URL shows and loads vip_icon. An empty one hides it, so a
                    // recycled row does not keep another author's icon.
                    helper.getView(R.id.vip_icon).setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(item.getUser_vip_icon()).into(((ImageView) helper.getView(R.id.vip_icon)));
                } else {
                    helper.getView(R.id.vip_icon).setVisibility(View.GONE);
                }
                //三种类型转发不同版式
                if (item.getShow_type() == 2 && item.getParent_post().getPic_type() == 1) {
                    // This card is used for a forward (show_type 2) whose parent post has pic_type
                    // 1. The test runs first, so such a parent lands here even when its type is
                    // "5" or "10". The getParent_post() calls are reached only when show_type is
                    // 2, so they assume a forward always carries a parent post.
                    helper.getView(R.id.cl_attention_major).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_wendajia_zhuanfa).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_zhuanfa_special).setVisibility(View.VISIBLE);
                    // The avatar falls back to the bundled account image when the head image URL
                    // is empty. An empty create time leaves the time view's current text in place.
                    if (authorBean != null) {

                        if (!TextUtils.isEmpty(authorBean.getHead_img())) {
                            Glide.with(mContext).load(authorBean.getHead_img()).into(((CircleImageView) helper.getView(R.id.attention_special_img)));
                        } else {
                            Glide.with(mContext).load(R.mipmap.account).into(((CircleImageView) helper.getView(R.id.attention_special_img)));
                        }
                        if (!TextUtils.isEmpty(authorBean.getName())) {
                            helper.setText(R.id.attention_special_name, authorBean.getName() + "");
                        } else {
                            helper.setText(R.id.attention_special_name, "");
                        }
                        if (!TextUtils.isEmpty(item.getCreate_time())) {
                            helper.setText(R.id.attention_special_time, item.getCreate_time() + "");
                        }
                    }
                    // Icon and like-count colour both follow getIs_like() == 1, the same rule
                    // bindPayload uses, so a full bind and a partial "like" update paint the same
                    // state.
                    if (item.getIs_like() == 1) {
                        Glide.with(mContext).load(R.mipmap.thumbup_selected).into(((ImageView) helper.getView(R.id.attention_special_like_img)));
                    } else {
                        Glide.with(mContext).load(R.mipmap.thumbup).into(((ImageView) helper.getView(R.id.attention_special_like_img)));
                    }
                    helper.setText(R.id.attention_special_answer_numb, String.valueOf(item.getCount_comment()));
                    if (item.getIs_like() == 1) {
                        helper.setTextColor(R.id.attention_special_like_numb, Color.parseColor("#FFFD4A2E"));
                    } else {
                        helper.setTextColor(R.id.attention_special_like_numb, Color.parseColor("#FF636363"));
                    }
                    helper.setText(R.id.attention_special_like_numb, String.valueOf(item.getCount_like()));
                    // The forwarder's own words become the card title, with 转发了 as the text when
                    // the content is empty.
                    if (!TextUtils.isEmpty(item.getContent())) {
                        helper.setText(R.id.attention_special_title, item.getContent() + "");
                    } else {
                        helper.setText(R.id.attention_special_title, "转发了");
                    }
                    // A tap on the text outside any span goes to specialClickListener.
                    SpannableNewTextView attention_special_content = helper.getView(R.id.attention_special_content);
                    attention_special_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reported position is the layout position minus one, except at
                            // layout position 0, which is reported as 0. Layout position 3 yields
                            // 2, and layout positions 0 and 1 both yield 0.
                            if (helper.getLayoutPosition() != 0) {
                                specialClickListener.itemOnSpecialclick(helper.getLayoutPosition() - 1);
                            } else {
                                specialClickListener.itemOnSpecialclick(helper.getLayoutPosition());
                            }
                        }
                    });
                    // Span taps go to forwardClickListener with the same position shift.
                    // ONCLICK_ALL passes null as the user, ONCLICK_SOMEBODY passes the parent
                    // author's name, and other span codes are ignored.
                    attention_special_content.setspanOnClick(new SpannableNewTextView.SpanOnClick() {
                        @Override
                        public void spanClick(int position, String user) {
                            System.out.println("helper.getLayoutPosition()========" + helper.getLayoutPosition());
                            if (helper.getLayoutPosition() != 0) {
                                if (position == SpannableNewTextView.ONCLICK_ALL) {
                                    forwardClickListener.itemForwardOnclick(helper.getLayoutPosition() - 1, null);
                                } else if (position == SpannableNewTextView.ONCLICK_SOMEBODY) {
                                    forwardClickListener.itemForwardOnclick(helper.getLayoutPosition() - 1, item.getParent_post().getUser_data().getName());
                                }
                            } else {
                                if (position == SpannableNewTextView.ONCLICK_ALL) {
                                    forwardClickListener.itemForwardOnclick(helper.getLayoutPosition(), null);
                                } else if (position == SpannableNewTextView.ONCLICK_SOMEBODY) {
                                    forwardClickListener.itemForwardOnclick(helper.getLayoutPosition(), item.getParent_post().getUser_data().getName());
                                }
                            }
                        }
                    });
                    //设置用户名
                    attention_special_content.setHeadText("@" + item.getParent_post().getUser_data().getName());
                    //标题显示逻辑
                    String title = "";
                    // A non-empty parent title is wrapped in 【】 and put before the body. Title
                    // "News" with content "hi" sets ":" followed by string2emoji("【News】hi").
                    if (!TextUtils.isEmpty(item.getParent_post().getTitle())) {
                        title = "【" + item.getParent_post().getTitle() + "】";
                    }
                    // The forwarded body is clamped to three lines, and @-name matching is
                    // switched off through setUserMatch(false).
                    attention_special_content.setShowMaxLine(3);
                    attention_special_content.setUserMatch(false);
                    // setText is skipped entirely when the parent content is empty.
                    if (!TextUtils.isEmpty(item.getParent_post().getContent())) {
                        attention_special_content.setText(":" + ComUtil.string2emoji(title + item.getParent_post().getContent()));
                    }
                    // Only the first parent picture is shown as the cover. A null or empty list
                    // leaves the photo view untouched. An empty first URL loads the default placeholder.
                    if (item.getParent_post().getPic() != null && !item.getParent_post().getPic().isEmpty()) {
                        if (!TextUtils.isEmpty(item.getParent_post().getPic().get(0))) {
                            Glide.with(mContext).load(item.getParent_post().getPic().get(0)).into(((ImageView) helper.getView(R.id.attention_special_photo)));
                        } else {
                            Glide.with(mContext).load(R.mipmap.attention_photo_default).into(((ImageView) helper.getView(R.id.attention_special_photo)));
                        }
                    }
                    // The delete control is hidden in this card on every bind.
                    helper.getView(R.id.attention_special_delete).setVisibility(View.GONE);
                    // Registers these ids with the base adapter's child-click dispatch, so taps on
                    // them reach the item-child click listener set on the adapter, together with
                    // this row.
                    helper.addOnClickListener(R.id.attention_special_name)
                            .addOnClickListener(R.id.attention_special_delete)
                            .addOnClickListener(R.id.attention_special_img)
                            .addOnClickListener(R.id.ll_attention_special)
                            .addOnClickListener(R.id.ll_attention_zhuanfa_special)
                            .addOnClickListener(R.id.attention_special_zhuanfa)
                            .addOnClickListener(R.id.attention_special_answer)
                            .addOnClickListener(R.id.attention_special_like);
                    // The author name view gets CopyHelper's copy listener, which is attached
                    // again each time the recycled row is bound.
                    TextView attention_special_name = helper.getView(R.id.attention_special_name);
                    CopyHelper.attachCopyListener(mContext, attention_special_name);
                } else if (item.getShow_type() == 2 && (TextUtils.equals(item.getParent_post().getType(), "5") || TextUtils.equals(item.getParent_post().getType(), "10"))) {
                    // Second forward card, for a forward whose parent type string is exactly "5"
                    // or "10" and whose parent pic_type is not 1. TextUtils.equals accepts null,
                    // so a null parent type falls through to the plain layout instead of throwing.
                    helper.getView(R.id.cl_attention_major).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_zhuanfa_special).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_wendajia_zhuanfa).setVisibility(View.VISIBLE);
                    if (authorBean != null) {
                        if (!TextUtils.isEmpty(authorBean.getHead_img())) {
                            Glide.with(mContext).load(authorBean.getHead_img()).into(((CircleImageView) helper.getView(R.id.attention_wendajia_img_zhuanfa)));
                        } else {
                            Glide.with(mContext).load(R.mipmap.account).into(((CircleImageView) helper.getView(R.id.attention_wendajia_img_zhuanfa)));
                        }
                        if (!TextUtils.isEmpty(authorBean.getName())) {
                            helper.setText(R.id.attention_wendajia_name_zhuanfa, authorBean.getName() + "");
                        } else {
                            helper.setText(R.id.attention_wendajia_name_zhuanfa, "");
                        }
                        if (!TextUtils.isEmpty(item.getCreate_time())) {
                            helper.setText(R.id.attention_wendajia_time_zhuanfa, item.getCreate_time() + "");
                        }
                    }
                    // Like icon, colour and count follow getIs_like() == 1 exactly as in the
                    // special card.
                    if (item.getIs_like() == 1) {
                        Glide.with(mContext).load(R.mipmap.thumbup_selected).into(((ImageView) helper.getView(R.id.attention_wendajia_like_img_zhuanfa)));
                    } else {
                        Glide.with(mContext).load(R.mipmap.thumbup).into(((ImageView) helper.getView(R.id.attention_wendajia_like_img_zhuanfa)));
                    }

                    helper.setText(R.id.attention_wendajia_answer_numb_zhuanfa, String.valueOf(item.getCount_comment()));
                    if (item.getIs_like() == 1) {
                        helper.setTextColor(R.id.attention_wendajia_like_numb_zhuanfa, Color.parseColor("#FFFD4A2E"));
                    } else {
                        helper.setTextColor(R.id.attention_wendajia_like_numb_zhuanfa, Color.parseColor("#FF636363"));
                    }
                    helper.setText(R.id.attention_wendajia_like_numb_zhuanfa, String.valueOf(item.getCount_like()));

                    // As in the special card, the forwarder's content becomes the title, falling
                    // back to 转发了.
                    if (!TextUtils.isEmpty(item.getContent())) {
                        helper.setText(R.id.attention_wendajia_title_zhuanfa, item.getContent() + "");
                    } else {
                        helper.setText(R.id.attention_wendajia_title_zhuanfa, "转发了");
                    }
                    // The parent's title is written into the MixtureTextView after a leading
                    // space. The fixed text colour and 16sp size are set again on every bind.
                    MixtureTextView attention_wendajia_mix = helper.getView(R.id.attention_wendajia_mix_zhuanfa);
                    attention_wendajia_mix.setTextColor(Color.parseColor("#0F1826"));
                    attention_wendajia_mix.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    System.out.println("item.getContent()===" + item.getParent_post().getTitle());
                    attention_wendajia_mix.setText(" " + item.getParent_post().getTitle());

                    // Delete is hidden. The whole container ll_attention_wendajia_zhuanfa is
                    // registered for clicks along with its parts.
                    helper.getView(R.id.attention_wendajia_delete_zhuanfa).setVisibility(View.GONE);
                    helper.addOnClickListener(R.id.attention_wendajia_name_zhuanfa)
                            .addOnClickListener(R.id.attention_wendajia_delete_zhuanfa)
                            .addOnClickListener(R.id.attention_wendajia_img_zhuanfa)
                            .addOnClickListener(R.id.attention_wendajia_mix_zhuanfa)
                            .addOnClickListener(R.id.attention_wendajia_zhuanfa_zhuanfa)
                            .addOnClickListener(R.id.attention_wendajia_answer_zhuanfa)
                            .addOnClickListener(R.id.attention_wendajia_like_zhuanfa)
                            .addOnClickListener(R.id.ll_attention_wendajia_zhuanfa);
                    TextView attention_wendajia_name = helper.getView(R.id.attention_wendajia_name_zhuanfa);
                    CopyHelper.attachCopyListener(mContext, attention_wendajia_name);

                } else {
                    // Plain layout, used for entries that are not forwards and for forwards that
                    // matched neither card above. Unlike the cards, an empty create time clears
                    // the time view here.
                    helper.getView(R.id.ll_attention_zhuanfa_special).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_wendajia_zhuanfa).setVisibility(View.GONE);
                    helper.getView(R.id.cl_attention_major).setVisibility(View.VISIBLE);

                    if (authorBean != null) {
                        if (!TextUtils.isEmpty(authorBean.getHead_img())) {
                            Glide.with(mContext).load(authorBean.getHead_img()).into(((CircleImageView) helper.getView(R.id.project_img)));
                        } else {
                            Glide.with(mContext).load(R.mipmap.account).into(((CircleImageView) helper.getView(R.id.project_img)));
                        }
                        if (!TextUtils.isEmpty(authorBean.getName())) {
                            helper.setText(R.id.user_name, authorBean.getName() + "");
                        } else {
                            helper.setText(R.id.user_name, "");
                        }
                        if (!TextUtils.isEmpty(item.getCreate_time())) {
                            helper.setText(R.id.create_time, item.getCreate_time() + "");
                        } else {
                            helper.setText(R.id.create_time, "");
                        }
                    }
                    // The like state is painted by the same rule as bindPayload's "like" case, on
                    // the same like_img and like ids.
                    if (item.getIs_like() == 1) {
                        Glide.with(mContext).load(R.mipmap.thumbup_selected).into(((ImageView) helper.getView(R.id.like_img)));
                    } else {
                        Glide.with(mContext).load(R.mipmap.thumbup).into(((ImageView) helper.getView(R.id.like_img)));
                    }

                    helper.setText(R.id.answer, String.valueOf(item.getCount_comment()));
                    if (item.getIs_like() == 1) {
                        helper.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));
                    } else {
                        helper.setTextColor(R.id.like, Color.parseColor("#FF636363"));
                    }
                    helper.setText(R.id.like, String.valueOf(item.getCount_like()));
                    // The row's main text; its click handlers and display settings are attached
                    // further down, after the forward or picture block is decided.
                    SpannableFoldTextView content = helper.getView(R.id.content);

                    String showImageText = "";
                    // The divider's ConstraintLayout params are edited in place and reapplied with
                    // setLayoutParams, so the divider's top edge follows whichever block is shown
                    // above it.
                    View line = helper.getView(R.id.line);
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) line.getLayoutParams();
                    //处理转发
                    if (item.getShow_type() == 2) {
                        // Forward inside the plain layout: the row's own picture grid is hidden,
                        // the forwarded block is shown, and the divider is attached under
                        // forward_layout.
                        helper.getView(R.id.content_img_layout).setVisibility(View.GONE);
                        helper.getView(R.id.forward_layout).setVisibility(View.VISIBLE);
                        params.topToBottom = R.id.forward_layout;
                        line.setLayoutParams(params);

                        //转发帖自身带图时以“查看图片”文字显示
                        List<String> imgList = item.getPic();
                        // The forwarder's own pictures are not drawn as a grid here. A non-empty
                        // list only makes the main text show the 查看图片 link, whose tap is handled
                        // by the ONCLICK_IMAGE case below.
                        if (imgList != null && imgList.size() != 0) {
                            showImageText = "查看图片";
                        }

                        SpannableFoldTextView forward_content = helper.getView(R.id.forward_content);
                        // Unlike the special card, positions are passed here straight from
                        // getLayoutPosition() with no shift.
                        forward_content.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                            @Override
                            public void spanClick(int position, String user) {
                                if (position == SpannableFoldTextView.ONCLICK_ALL) {
                                    forwardClickListener.itemForwardOnclick(helper.getLayoutPosition(), null);
                                } else if (position == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                                    forwardClickListener.itemForwardOnclick(helper.getLayoutPosition(), item.getParent_post().getUser_data().getName());
                                }
                            }
                        });
                        //设置用户名
                        forward_content.setHeadText("@" + item.getParent_post().getUser_data().getName());
                        //标题显示逻辑
                        String title = "";
                        if (!TextUtils.isEmpty(item.getParent_post().getTitle())) {
                            title = "【" + item.getParent_post().getTitle() + "】";
                        }
                        forward_content.setShowMaxLine(3);
                        // The forwarded text uses three lines, the parent's discoloration value
                        // and @-matching off. It is hidden when the parent has no content.
                        forward_content.setDiscoloration(item.getParent_post().getDiscoloration());
                        forward_content.setUserMatch(false);
                        if (!TextUtils.isEmpty(item.getParent_post().getContent())) {
                            forward_content.setVisibility(View.VISIBLE);
                            forward_content.setText(":" + ComUtil.string2emoji(title + item.getParent_post().getContent()));
                        } else {
                            forward_content.setVisibility(View.GONE);
                        }
                        // The parent's pictures go into a nine-grid with spacing 5 and
                        // setIsShowAll(false). The grid is hidden when the list is null or empty.
                        List<String> images = item.getParent_post().getPic();
                        if (images != null && images.size() != 0) {
                            helper.getView(R.id.forward_img_layout).setVisibility(View.VISIBLE);
                            NineGridTestLayout forward_img_layout = helper.getView(R.id.forward_img_layout);
                            forward_img_layout.setIsShowAll(false);
                            forward_img_layout.setSpacing(5);
                            forward_img_layout.setUrlList(item.getParent_post().getPic());
                            // Each URL becomes a LocalMedia holding its path and index. With three
                            // URLs and a tap on the second, imageOnClick receives 1 and the three
                            // media in URL order.
                            forward_img_layout.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, List<String> images) {
                                    List<LocalMedia> medias = new ArrayList<>();
                                    for (int i = 0; i < images.size(); i++) {
                                        LocalMedia media = new LocalMedia();
                                        media.setPath(images.get(i));
                                        media.setPosition(i);
                                        medias.add(media);
                                    }
                                    imageClickListener.imageOnClick(position, medias);
                                }
                            });
                        } else {
                            helper.getView(R.id.forward_img_layout).setVisibility(View.GONE);
                        }
                    } else {
                        // Not a forward: the row's own pictures fill content_img_layout under the
                        // same rules as the forwarded grid. The forwarded block is hidden, and the
                        // divider attaches under the picture grid whether or not that grid is
                        // visible.
                        List<String> imgList = item.getPic();
                        if (imgList != null && imgList.size() != 0) {
                            helper.getView(R.id.content_img_layout).setVisibility(View.VISIBLE);
                            NineGridTestLayout img = helper.getView(R.id.content_img_layout);
                            img.setIsShowAll(false);
                            img.setSpacing(5);
                            img.setUrlList(item.getPic());
                            img.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, List<String> images) {
                                    List<LocalMedia> medias = new ArrayList<>();
                                    for (int i = 0; i < images.size(); i++) {
                                        LocalMedia media = new LocalMedia();
                                        media.setPath(images.get(i));
                                        media.setPosition(i);
                                        medias.add(media);
                                    }
                                    imageClickListener.imageOnClick(position, medias);
                                }
                            });
                        } else {
                            helper.getView(R.id.content_img_layout).setVisibility(View.GONE);
                        }
                        helper.getView(R.id.forward_layout).setVisibility(View.GONE);
                        params.topToBottom = R.id.content_img_layout;
                        line.setLayoutParams(params);
                    }


                    // Span taps in the main text. ONCLICK_IMAGE opens the row's own pictures from
                    // index 0, which is the 查看图片 case set up for forwards. ONCLICK_SOMEBODY strips
                    // every @ from the matched name, so "@Tom" is reported as "Tom". Other codes
                    // do nothing.
                    content.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                        @Override
                        public void spanClick(int position, String user) {
                            if (position == SpannableFoldTextView.ONCLICK_IMAGE) {
                                List<LocalMedia> medias = new ArrayList<>();
                                for (int i = 0; i < item.getPic().size(); i++) {
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(item.getPic().get(i));
                                    media.setPosition(i);
                                    medias.add(media);
                                }
                                imageClickListener.imageOnClick(0, medias);
                            } else if (position == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                                forwardClickListener.itemForwardOnclick(helper.getLayoutPosition(), user.replace("@", ""));
                            }
                        }
                    });
                    // A tap on the text outside a span reports getAdapterPosition(), not the
                    // layout position the forward callbacks use.
                    content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.itemOnclick(helper.getAdapterPosition());
                        }
                    });
                    // Link taps are dropped when no httpClickListener has been set.
                    content.setHTTPClick(new SpannableFoldTextView.HTTPClick() {
                        @Override
                        public void httpClick(String url) {
                            if (httpClickListener != null) {
                                httpClickListener.httpClick(url);
                            }
                        }
                    });
                    // The image link text, a six-line limit, discoloration and @-matching are
                    // applied before setText runs below. showImageText stays empty unless this row
                    // is a forward with its own pictures.
                    content.setShowImageText(showImageText);
                    content.setShowMaxLine(6);
                    content.setDiscoloration(item.getDiscoloration());
                    content.setUserMatch(true);
                    // A category equal to "8", compared ignoring case, gives the body the
                    // textcolor resource. Any other category, or null, uses content_color.
                    if ("8".equalsIgnoreCase(item.getCate())) {
                        content.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                    } else {
                        content.setTextColor(mContext.getResources().getColor(R.color.content_color));
                    }
                    // Emoji codes in the content are converted by ComUtil.string2emoji before
                    // display, and empty content hides the view.
                    if (!TextUtils.isEmpty(item.getContent())) {
                        content.setVisibility(View.VISIBLE);
                        content.setText(ComUtil.string2emoji(item.getContent()));
                    } else {
                        content.setVisibility(View.GONE);
                    }
                    // An empty title hides the title row instead of showing it blank.
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        helper.getView(R.id.title).setVisibility(View.VISIBLE);
                        helper.setText(R.id.title, item.getTitle() + "");
                    } else {
                        helper.getView(R.id.title).setVisibility(View.GONE);
                    }
                    // tv_delete is hidden on every bind of this layout.
                    helper.getView(R.id.tv_delete).setVisibility(View.GONE);
                    // Child-click ids for the plain layout. attention_layout is the follow button
                    // that bindPayload's "attention" case repaints.
                    helper.addOnClickListener(R.id.attention_layout)
                            .addOnClickListener(R.id.project_img)
                            .addOnClickListener(R.id.content_img_layout)
                            .addOnClickListener(R.id.user_info)
                            .addOnClickListener(R.id.project_img)
                            .addOnClickListener(R.id.title)
                            .addOnClickListener(R.id.share_layout)
                            .addOnClickListener(R.id.answer_layout)
                            .addOnClickListener(R.id.like_layout)
                            .addOnClickListener(R.id.forward_layout)
                            .addOnClickListener(R.id.forward_content)
                            .addOnClickListener(R.id.tv_delete);
                    TextView user_name = helper.getView(R.id.user_name);
                    CopyHelper.attachCopyListener(mContext, user_name);

                }
                break;
            case TYPE_ARTICLE://文章
                // When an icon URL is present, it is loaded into both vip_icon and vip_icon1.
                // Nothing is done to either view when the URL is empty.
                if (!TextUtils.isEmpty(item.getUser_vip_icon())) {
                    Glide.with(mContext).load(item.getUser_vip_icon()).into(((ImageView) helper.getView(R.id.vip_icon)));
                    Glide.with(mContext).load(item.getUser_vip_icon()).into(((ImageView) helper.getView(R.id.vip_icon1)));
                }
                // pic_type 1 selects the layout with a cover photo, and any other value selects
                // the text-only layout with the _null ids. The container not in use is hidden.
                if (item.getPic_type() == 1) {
                    helper.getView(R.id.ll_attention_wenzhang_null).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_wenzhang).setVisibility(View.VISIBLE);
                    if (authorBean != null) {

                        if (!TextUtils.isEmpty(authorBean.getHead_img())) {
                            Glide.with(mContext).load(authorBean.getHead_img()).into(((CircleImageView) helper.getView(R.id.attention_wenzhang_img)));
                        } else {
                            Glide.with(mContext).load(R.mipmap.account).into(((CircleImageView) helper.getView(R.id.attention_wenzhang_img)));
                        }
                        if (!TextUtils.isEmpty(authorBean.getName())) {
                            helper.setText(R.id.attention_wenzhang_name, authorBean.getName() + "");
                        } else {
                            helper.setText(R.id.attention_wenzhang_name, "");
                        }
                        // As in the other cards, the time view is written only when the create
                        // time is non-empty.
                        if (!TextUtils.isEmpty(item.getCreate_time())) {
                            helper.setText(R.id.attention_wenzhang_time, item.getCreate_time() + "");
                        }
                    }
                    if (item.getIs_like() == 1) {
                        Glide.with(mContext).load(R.mipmap.thumbup_selected).into(((ImageView) helper.getView(R.id.attention_wenzhang_like_img)));
                    } else {
                        Glide.with(mContext).load(R.mipmap.thumbup).into(((ImageView) helper.getView(R.id.attention_wenzhang_like_img)));
                    }
                    helper.setText(R.id.attention_wenzhang_answer_numb, String.valueOf(item.getCount_comment()));
                    if (item.getIs_like() == 1) {
                        helper.setTextColor(R.id.attention_wenzhang_like_numb, Color.parseColor("#FFFD4A2E"));
                    } else {
                        helper.setTextColor(R.id.attention_wenzhang_like_numb, Color.parseColor("#FF636363"));
                    }
                    helper.setText(R.id.attention_wenzhang_like_numb, String.valueOf(item.getCount_like()));
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        helper.setText(R.id.attention_wenzhang_title, item.getTitle() + "");
                    } else {
                        helper.setText(R.id.attention_wenzhang_title, "");
                    }

                    // The cover is the first picture. It is loaded only when the list is non-empty
                    // and its first URL is non-empty; otherwise the photo view is not updated.
                    if (item.getPic() != null && !item.getPic().isEmpty() && !TextUtils.isEmpty(item.getPic().get(0))) {
                        Glide.with(mContext).load(item.getPic().get(0)).into(((ImageView) helper.getView(R.id.attention_wenzhang_photo)));
                    }
                    helper.getView(R.id.attention_wenzhang_delete).setVisibility(View.GONE);
                    // Child-click ids for the photo layout, including the content area
                    // attention_wenzhang_content.
                    helper.addOnClickListener(R.id.attention_wenzhang_name)
                            .addOnClickListener(R.id.attention_wenzhang_delete)
                            .addOnClickListener(R.id.attention_wenzhang_img)
                            .addOnClickListener(R.id.attention_wenzhang_content)
                            .addOnClickListener(R.id.attention_wenzhang_zhuanfa)
                            .addOnClickListener(R.id.attention_wenzhang_answer)
                            .addOnClickListener(R.id.attention_wenzhang_like);
                    TextView attention_wenzhang_name = helper.getView(R.id.attention_wenzhang_name);
                    CopyHelper.attachCopyListener(mContext, attention_wenzhang_name);
                } else {
                    // The text-only variant binds the same author, counters and title as the photo
                    // variant through the _null ids, with no cover image.
                    helper.getView(R.id.ll_attention_wenzhang_null).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_attention_wenzhang).setVisibility(View.GONE);
                    if (authorBean != null) {

                        if (!TextUtils.isEmpty(authorBean.getHead_img())) {
                            Glide.with(mContext).load(authorBean.getHead_img()).into(((CircleImageView) helper.getView(R.id.attention_wenzhang_img_null)));
                        } else {
                            Glide.with(mContext).load(R.mipmap.account).into(((CircleImageView) helper.getView(R.id.attention_wenzhang_img_null)));
                        }
                        if (!TextUtils.isEmpty(authorBean.getName())) {
                            helper.setText(R.id.attention_wenzhang_name_null, authorBean.getName() + "");
                        } else {
                            helper.setText(R.id.attention_wenzhang_name_null, "");
                        }
                        if (!TextUtils.isEmpty(item.getCreate_time())) {
                            helper.setText(R.id.attention_wenzhang_time_null, item.getCreate_time() + "");
                        }
                    }
                    if (item.getIs_like() == 1) {
                        Glide.with(mContext).load(R.mipmap.thumbup_selected).into(((ImageView) helper.getView(R.id.attention_wenzhang_like_img_null)));
                    } else {
                        Glide.with(mContext).load(R.mipmap.thumbup).into(((ImageView) helper.getView(R.id.attention_wenzhang_like_img_null)));
                    }
                    helper.setText(R.id.attention_wenzhang_answer_numb_null, String.valueOf(item.getCount_comment()));
                    if (item.getIs_like() == 1) {
                        helper.setTextColor(R.id.attention_wenzhang_like_numb_null, Color.parseColor("#FFFD4A2E"));
                    } else {
                        helper.setTextColor(R.id.attention_wenzhang_like_numb_null, Color.parseColor("#FF636363"));
                    }
                    helper.setText(R.id.attention_wenzhang_like_numb_null, String.valueOf(item.getCount_like()));
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        helper.setText(R.id.attention_wenzhang_title_null, item.getTitle() + "");
                    } else {
                        helper.setText(R.id.attention_wenzhang_title_null, "");
                    }
                    helper.getView(R.id.attention_wenzhang_delete_null).setVisibility(View.GONE);
                    helper.addOnClickListener(R.id.attention_wenzhang_name_null)
                            .addOnClickListener(R.id.attention_wenzhang_delete_null)
                            .addOnClickListener(R.id.attention_wenzhang_img_null)
                            .addOnClickListener(R.id.attention_wenzhang_content_null)
                            .addOnClickListener(R.id.attention_wenzhang_zhuanfa_null)
                            .addOnClickListener(R.id.attention_wenzhang_answer_null)
                            .addOnClickListener(R.id.attention_wenzhang_like_null);
                    TextView attention_wenzhang_name = helper.getView(R.id.attention_wenzhang_name_null);
                    CopyHelper.attachCopyListener(mContext, attention_wenzhang_name);
                }
                break;
            case TYPE_QUESTION://问答
                // The question container is made visible on every bind. Here the VIP icon comes
                // from the author bean, not from the entry as in the other types, and is loaded
                // only when an author is present.
                helper.getView(R.id.rl_attention_wendajia).setVisibility(View.VISIBLE);
                if (authorBean != null) {
                    if (!TextUtils.isEmpty(authorBean.getUser_vip_icon())) {
                        Glide.with(mContext).load(authorBean.getUser_vip_icon()).into(((ImageView) helper.getView(R.id.vip_icon)));
                    }

                    if (!TextUtils.isEmpty(authorBean.getHead_img())) {
                        Glide.with(mContext).load(authorBean.getHead_img()).into(((CircleImageView) helper.getView(R.id.attention_wendajia_img)));
                    } else {
                        Glide.with(mContext).load(R.mipmap.account).into(((CircleImageView) helper.getView(R.id.attention_wendajia_img)));
                    }
                    if (!TextUtils.isEmpty(authorBean.getName())) {
                        helper.setText(R.id.attention_wendajia_name, authorBean.getName() + "");
                    } else {
                        helper.setText(R.id.attention_wendajia_name, "");
                    }
                    if (!TextUtils.isEmpty(item.getCreate_time())) {
                        helper.setText(R.id.attention_wendajia_time, item.getCreate_time() + "");
                    }
                }
                // Like icon, colour and count follow getIs_like() == 1 as in every other layout.
                if (item.getIs_like() == 1) {
                    Glide.with(mContext).load(R.mipmap.thumbup_selected).into(((ImageView) helper.getView(R.id.attention_wendajia_like_img)));
                } else {
                    Glide.with(mContext).load(R.mipmap.thumbup).into(((ImageView) helper.getView(R.id.attention_wendajia_like_img)));
                }
                helper.setText(R.id.attention_wendajia_answer_numb, String.valueOf(item.getCount_comment()));
                if (item.getIs_like() == 1) {
                    helper.setTextColor(R.id.attention_wendajia_like_numb, Color.parseColor("#FFFD4A2E"));
                } else {
                    helper.setTextColor(R.id.attention_wendajia_like_numb, Color.parseColor("#FF636363"));
                }
                System.out.println("item.getCount_like()====" + item.getCount_like());
                helper.setText(R.id.attention_wendajia_like_numb, String.valueOf(item.getCount_like()));
                // The entry's content fills the title view, while its title goes into the
                // MixtureTextView after a leading space, with the fixed colour and 16sp size.
                if (!TextUtils.isEmpty(item.getContent())) {
                    helper.setText(R.id.attention_wendajia_title, item.getContent() + "");
                } else {
                    helper.setText(R.id.attention_wendajia_title, "");
                }
                MixtureTextView attention_wendajia_mix = helper.getView(R.id.attention_wendajia_mix);
                attention_wendajia_mix.setTextColor(Color.parseColor("#0F1826"));
                attention_wendajia_mix.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                attention_wendajia_mix.setText(" " + item.getTitle());

                // Besides the usual name, avatar, forward, comment and like ids,
                // ll_wendajia_wolaida and the whole ll_attention_wendajia container are registered
                // for clicks.
                helper.addOnClickListener(R.id.attention_wendajia_name)
                        .addOnClickListener(R.id.attention_wendajia_delete)
                        .addOnClickListener(R.id.ll_wendajia_wolaida)
                        .addOnClickListener(R.id.attention_wendajia_img)
                        .addOnClickListener(R.id.attention_wendajia_mix)
                        .addOnClickListener(R.id.attention_wendajia_zhuanfa)
                        .addOnClickListener(R.id.attention_wendajia_answer)
                        .addOnClickListener(R.id.attention_wendajia_like)
                        .addOnClickListener(R.id.ll_attention_wendajia);
                // The author name receives CopyHelper's copy listener, as in the other layouts.
                TextView attention_wendajia_name = helper.getView(R.id.attention_wendajia_name);
                CopyHelper.attachCopyListener(mContext, attention_wendajia_name);

                break;
        }
    }

    /**
     * The setters only store the reference. The click handlers read the field when the tap
     * happens, so a listener set after rows are bound is still the one that gets called.
     */
    public void setSpecialClickListener(SpecialClickListener specialClickListener) {
        this.specialClickListener = specialClickListener;
    }

    public void setWendajiaClickListener(WendajiaClickListener wendajiaClickListener) {
        this.wendajiaClickListener = wendajiaClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setForwardClickListener(ForwardClickListener forwardClickListener) {
        this.forwardClickListener = forwardClickListener;
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    /**
     * TalkListNewAdapter.this is the same instance as this at this point.
     */
    public void setHttpClickListener(HttpClickListener httpClickListener) {
        TalkListNewAdapter.this.httpClickListener = httpClickListener;
    }

    /**
     * Gets the adapter position of a plain row whose main text was tapped.
     */
    public interface ItemClickListener {
        void itemOnclick(int position);
    }

    /**
     * Callback type stored in wendajiaClickListener; it takes a position and an int flag.
     */
    public interface WendajiaClickListener {
        void itemOnWendajiaclick(int position, int isCancel);
    }

    /**
     * Gets the shifted position computed by the special card's text click handler.
     */
    public interface SpecialClickListener {
        void itemOnSpecialclick(int position);
    }

    /**
     * user is null when the whole forwarded text was tapped. Otherwise it is the parent author's
     * name for that author's span, or a name with @ removed when the tap came from the row's own
     * text.
     */
    public interface ForwardClickListener {
        void itemForwardOnclick(int position, String user);
    }

    /**
     * position indexes into medias; the main text's image link always passes 0.
     */
    public interface ImageClickListener {
        void imageOnClick(int position, List<LocalMedia> medias);
    }

    /**
     * Receives the URL string of a tapped link as the text view passes it.
     */
    public interface HttpClickListener {
        void httpClick(String url);
    }
}
