/*
 * Binds feed entries, each a PostDataBean, into a multi-type RecyclerView list. The bean's numeric
 * type string picks the layout, and the bind fills avatars, names, times, like and comment counts,
 * titles, text and picture grids. A full bind goes through convert into convertItem, which
 * branches first on view type (status, article, question) and then on show type, picture type or
 * parent post type to pick the visible sub-layout of the card. A partial bind arrives through
 * onBindViewHolder with payload keys and touches only the follow button, the comment, forward or
 * like views, reading the current bean from mData. Child view ids registered with
 * addOnClickListener go to the base adapter's child-click mechanism, while text spans, picture
 * grids and content taps call the listener interfaces held in fields, which callers set through
 * the setters.
 */
package com.briratix.module_quate.adapter;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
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
import com.lorlavio.lib_common.view.SpannableNewTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the raw BaseMultiItemQuickAdapter, so items arrive as Object and are cast to
 * PostDataBean in convert, convertPayloads and getDefItemViewType. Every entry in the data list
 * must therefore be a PostDataBean, or the cast throws ClassCastException during binding or type
 * lookup.
 */
public class TalkListAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Type codes compared against the integer parsed from PostDataBean.getType(). The constructor
     * maps each of the five to a layout, but convertItem has binding code only for TYPE_STATUS,
     * TYPE_ARTICLE and TYPE_QA. Rows of TYPE_POST or TYPE_NEWS are inflated and then fall to the
     * default branch, keeping whatever their layouts define.
     */
    public static final int TYPE_POST = 1;
    public static final int TYPE_NEWS = 2;
    public static final int TYPE_STATUS = 3;
    public static final int TYPE_ARTICLE = 4;
    public static final int TYPE_QA = 5;

    /**
     * Called when the parent content of a forwarded picture-post card is tapped. The handler calls
     * it without a null check, so it must be set before such rows can be tapped.
     */
    private ForwardClickListener forwardListener;

    /**
     * Called when the three-picture strip of a question card is tapped, with the row's layout
     * position and the bean id. Like forwardListener, it is used without a null check and must be
     * set first.
     */
    private QuestionClickListener questionListener;

    /**
     * Called when the main text of a plain status card is tapped. The reported position is the
     * layout position less one, except at position zero.
     */
    private ContentClickListener contentClickListener;

    /**
     * Shared by three span handlers: the parent text of a forwarded picture post, the forwarded
     * text in the main status layout, and mentions in the main content. The content argument is
     * either null or a user name.
     */
    private AtClickListener atClickListener;

    /**
     * Receives the picture list as LocalMedia entries plus the index to open. Both picture grids
     * and the view-picture span of the main content call it.
     */
    private ImageClickListener imageClickListener;

    /**
     * The only listener checked for null before use, so link taps in the main content are silently
     * ignored while it is unset.
     */
    private HttpClickListener httpClickListener;

    private int maxItems = 8;

    /**
     * Every full bind passes through here. The cast fixes the item type, and the work is handed to
     * convertItem, which picks the sub-layout from the holder's view type.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        PostDataBean postDataBean = (PostDataBean) item;
        convertItem(helper, postDataBean);
    }

    /**
     * Overrides the payload variant so that every bind, with or without payloads, is routed
     * through convertPayloads. That method decides between a full rebind and a partial update.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        convertPayloads((BaseViewHolder) holder, position, payloads);
    }

    /**
     * Registers one layout per type code with the base adapter before any row is bound, since the
     * base class inflates rows by these codes. It also stores the context used for Glide loads and
     * resource lookups, and keeps the max argument in maxItems.
     */
    public TalkListAdapter(List data, Context mContext, int max) {
        super(data);
        addItemType(TYPE_POST, R.layout.discuz_item_new_dynamic_tiezi);
        addItemType(TYPE_NEWS, R.layout.discuz_item_new_dynamic_xinwen);
        addItemType(TYPE_STATUS, R.layout.discuz_item_new_shuoshuo);
        addItemType(TYPE_ARTICLE, R.layout.discuz_item_new_attention_wenzhang);
        addItemType(TYPE_QA, R.layout.discuz_item_new_dynamic_wendajia);
        this.mContext = mContext;
        this.maxItems = max;

    }

    /**
     * Maps a row to its layout by parsing the bean's type string, so "4" yields TYPE_ARTICLE and
     * "3" yields TYPE_STATUS. A null or non-numeric string makes Integer.parseInt throw
     * NumberFormatException.
     */
    @Override
    protected int getDefItemViewType(int position) {
        PostDataBean bean = (PostDataBean) getItem(position);
        return Integer.parseInt(bean.getType());
    }

    public void removeItem(int position){
        notifyDataSetChanged();
        notifyItemRemoved(position);
        mData.remove(position);
    }

    // payload 刷新，用于item中部分数据变化
    public void convertPayloads(@NonNull final BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) { // payloads为空，调用原先的整体刷新
            onBindViewHolder(holder, position);
        } else {
            // The bean is read from mData at bind time, so a caller must change the bean before
            // posting the payload. The views then simply mirror its current state.
            PostDataBean postDataBean = (PostDataBean) mData.get(position);
            System.out.println("position=====" + position);
            for (Object payload : payloads) {
                // Payloads are matched by their string form, so any object whose toString gives
                // one of the four keys works. Unknown keys are ignored, and several payloads in
                // one bind are applied in list order.
                switch (String.valueOf(payload)) {
                    case "attention":
                        TextView textView = holder.getView(R.id.attention);
                        LinearLayout linearLayout = holder.getView(R.id.attention_layout);
                        System.out.println("postDataBean.getIs_follow()===" + postDataBean.getIs_follow());
                        // Follow state 1 shows "已关注" with textcolor on a gray shape; any other
                        // value shows "+关注" with title_color on a red shape. These are the same
                        // texts and drawables the full bind uses, so a partial and a full refresh
                        // look alike.
                        if (postDataBean.getIs_follow() == 1) {
                            textView.setText("已关注");
                            textView.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                            linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
                        } else {
                            textView.setText("+关注");
                            textView.setTextColor(mContext.getResources().getColor(R.color.title_color));
                            linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
                        }
                        break;

                    case "comment":
                        // Only the comment count text is rewritten. The empty-string concatenation
                        // turns the int into text, so a count of 7 shows "7".
                        holder.setText(R.id.answer, "" + postDataBean.getCount_comment());
                        break;
                    case "forward":
                        // share_num is written only by this payload; the full bind in convertItem
                        // never sets it.
                        holder.setText(R.id.share_num, "" + postDataBean.getCount_zhuanfa());
                        break;
                    case "like":
                        System.out.println("getIs_like======" + postDataBean.getIs_like());
                        // For like state 1 and a count of 12, the like text becomes "12" in the
                        // first color and the icon becomes thumbup_selected. Any other state uses
                        // the second color and the plain thumbup icon.
                        if (postDataBean.getIs_like() == 1) {
                            holder.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));
                        } else {
                            holder.setTextColor(R.id.like, Color.parseColor("#FF636363"));
                        }
                        holder.setText(R.id.like, "" + postDataBean.getCount_like());
                        if (postDataBean.getIs_like() == 1) {
                            Glide.with(mContext).load(Integer.valueOf(R.mipmap.thumbup_selected)).into((ImageView) holder.getView(R.id.like_img));
                        } else {
                            Glide.with(mContext).load(Integer.valueOf(R.mipmap.thumbup)).into((ImageView) holder.getView(R.id.like_img));
                        }
                        break;
                }

            }
        }
    }

    /**
     * The author data is read once and shared by all branches. Each branch first makes exactly one
     * of its sub-layouts visible and hides the others, because a recycled holder may still show
     * the layout chosen for an earlier bean.
     */
    protected void convertItem(BaseViewHolder helper, PostDataBean item) {
        UserDataBean user = item.getUser_data();
        // The holder's view type is the code returned by getDefItemViewType, so this switch
        // matches the bean's own type string.
        switch (helper.getItemViewType()) {
            case TYPE_STATUS: {//状态说说

                // Forwarded status (show type 2) whose parent has picture type 1 gets the special
                // forward card. The && short-circuit means the parent post is dereferenced only
                // when show type is 2, so such beans must carry a non-null parent post.
                if (item.getShow_type() == 2 && item.getParent_post().getPic_type() == 1) {
                    System.out.println("type========" + item.getParent_post().getType());
                    // Hiding both sibling layouts and showing this one on every bind is what lets
                    // the same holder switch between the three status layouts as it is recycled.
                    helper.getView(R.id.cl_attention_major).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_wendajia_zhuanfa).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_zhuanfa_special).setVisibility(View.VISIBLE);
                    // When user is null, the avatar, name and time are not rewritten, so they keep
                    // whatever the recycled view last showed. An empty avatar URL falls back to
                    // the account image, and empty name or time becomes an empty string.
                    if (user != null) {
                        if (!TextUtils.isEmpty(user.getHead_img())) {
                            Glide.with(mContext).load(user.getHead_img()).into((CircleImageView) helper.getView(R.id.attention_special_img));
                        } else {
                            Glide.with(mContext).load(R.mipmap.account).into((CircleImageView) helper.getView(R.id.attention_special_img));
                        }
                        if (!TextUtils.isEmpty(user.getName())) {
                            helper.setText(R.id.attention_special_name, "" + user.getName());
                        } else {
                            helper.setText(R.id.attention_special_name, "");
                        }
                        if (!TextUtils.isEmpty(item.getCreate_time())) {
                            helper.setText(R.id.attention_special_time, "" + item.getCreate_time());
                        } else {
                            helper.setText(R.id.attention_special_time, "");
                        }
                    }

                    // The like icon, like color and like count are set as three separate steps
                    // from the same like state. The payload path in convertPayloads updates only
                    // the main layout's ids, not these special-card ids.
                    if (item.getIs_like() == 1) {
                        Glide.with(mContext).load(Integer.valueOf(R.mipmap.thumbup_selected)).into((ImageView) helper.getView(R.id.attention_special_like_img));
                    } else {
                        Glide.with(mContext).load(Integer.valueOf(R.mipmap.thumbup)).into((ImageView) helper.getView(R.id.attention_special_like_img));
                    }
                    helper.setText(R.id.attention_special_answer_numb, String.valueOf(item.getCount_comment()));
                    if (item.getIs_like() == 1) {
                        helper.setTextColor(R.id.attention_special_like_numb, Color.parseColor("#FFFD4A2E"));
                    } else {
                        helper.setTextColor(R.id.attention_special_like_numb, Color.parseColor("#FF636363"));
                    }
                    helper.setText(R.id.attention_special_like_numb, String.valueOf(item.getCount_like()));
                    // The card title is the forwarder's own comment. When that comment is empty,
                    // the fixed text "转发了" is shown instead.
                    if (!TextUtils.isEmpty(item.getContent())) {
                        helper.setText(R.id.attention_special_title, "" + item.getContent());
                    } else {
                        helper.setText(R.id.attention_special_title, "转发了");
                    }

                    // This view shows the parent post's text. Tapping it reports the row to
                    // forwardListener, and tapping spans inside it reports to atClickListener.
                    SpannableNewTextView spannableNewTextView = helper.getView(R.id.attention_special_content);
                    spannableNewTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the layout position less one, except at zero. Layout
                            // position 3 reports 2, while positions 0 and 1 both report 0.
                            if (helper.getLayoutPosition() != 0) {
                                forwardListener.onForwardClick(helper.getLayoutPosition() - 1);
                            } else {
                                forwardListener.onForwardClick(helper.getLayoutPosition());
                            }
                        }
                    });
                    spannableNewTextView.setspanOnClick(new SpannableNewTextView.SpanOnClick() {
                        @Override


                        public void spanClick(int click, String content) {
                            System.out.println("helper.getLayoutPosition()========" + helper.getLayoutPosition());
                            // Uses the same position rule as the tap handler. ONCLICK_ALL sends
                            // null as the content, and ONCLICK_SOMEBODY sends the parent author's
                            // name, so the parent post's user data must be present.
                            if (helper.getLayoutPosition() != 0) {
                                if (click == SpannableNewTextView.ONCLICK_ALL) {
                                    atClickListener.onAtClick(helper.getLayoutPosition() - 1, null);
                                } else if (click == SpannableNewTextView.ONCLICK_SOMEBODY) {
                                    atClickListener.onAtClick(helper.getLayoutPosition() - 1, item.getParent_post().getUser_data().getName());
                                }
                            } else {
                                if (click == SpannableNewTextView.ONCLICK_ALL) {
                                    atClickListener.onAtClick(helper.getLayoutPosition(), null);
                                } else if (click == SpannableNewTextView.ONCLICK_SOMEBODY) {
                                    atClickListener.onAtClick(helper.getLayoutPosition(), item.getParent_post().getUser_data().getName());
                                }
                            }
                        }
                    });

                    // The head text is the parent author's name prefixed with "@". The user-match
                    // flag is switched off below, so only this head takes part in the SOMEBODY
                    // span.
                    spannableNewTextView.setHeadText("@" + item.getParent_post().getUser_data().getName());
                    String headStr = "";
                    // A non-empty parent title is wrapped in corner brackets and put before the
                    // parent content. An empty or null title adds nothing.
                    if (!TextUtils.isEmpty(item.getParent_post().getTitle())) {
                        headStr = "【" + item.getParent_post().getTitle() + "】";
                    }
                    spannableNewTextView.setShowMaxLine(3);
                    spannableNewTextView.setUserMatch(false);
                    // For parent title "A" and content "b", the text is ":" followed by
                    // string2emoji of "【A】b". When the parent content is empty, setText is skipped
                    // and the view keeps its earlier text.
                    if (!TextUtils.isEmpty(item.getParent_post().getContent())) {
                        spannableNewTextView.setText(":" + ComUtil.string2emoji(headStr + item.getParent_post().getContent()));
                    }
                    if (item.getParent_post().getPic() != null && !item.getParent_post().getPic().isEmpty()) {
                        // Only the first picture is shown. A null or empty list leaves the photo
                        // view untouched.
                        if (!TextUtils.isEmpty(item.getParent_post().getPic().get(0))) {
                            Glide.with(mContext).load(item.getParent_post().getPic().get(0)).into((ImageView) helper.getView(R.id.attention_special_photo));
                        } else {
                            Glide.with(mContext).load(R.mipmap.attention_photo_default).into((ImageView) helper.getView(R.id.attention_special_photo));
                        }
                    }
                    // The delete control is hidden on every bind of this card, yet its id is still
                    // registered for child clicks below.
                    helper.getView(R.id.attention_special_delete).setVisibility(View.GONE);
                    // Registering child ids lets the base adapter's item-child click listener fire
                    // for these views. The outer container and the zhuanfa controls are included,
                    // so a tap anywhere on the card can be handled by the owner of the adapter.
                    helper.addOnClickListener(R.id.attention_special_name).addOnClickListener(R.id.attention_special_delete).addOnClickListener(R.id.attention_special_img)
                            .addOnClickListener(R.id.ll_attention_special).addOnClickListener(R.id.ll_attention_zhuanfa_special).addOnClickListener(R.id.attention_special_zhuanfa)
                            .addOnClickListener(R.id.attention_special_answer).addOnClickListener(R.id.attention_special_like);

                    // Attaches CopyHelper's listener to the author name, using the same context as
                    // the rest of the bind.
                    TextView attention_special_name = helper.getView(R.id.attention_special_name);
                    CopyHelper.attachCopyListener(mContext, attention_special_name);

                } else if (item.getShow_type() == 2 && (TextUtils.equals(item.getParent_post().getType(), "5") || TextUtils.equals(item.getParent_post().getType(), "10"))) {
                    // Reached for a forwarded status whose parent is not picture type 1 but has
                    // type string "5" or "10". It gets the question-style forward card, whose
                    // header and counters are filled exactly as in the special card but under its
                    // own ids.
                    helper.getView(R.id.cl_attention_major).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_zhuanfa_special).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_wendajia_zhuanfa).setVisibility(View.VISIBLE);
                    if (user != null) {
                        if (!TextUtils.isEmpty(user.getHead_img())) {
                            Glide.with(mContext).load(user.getHead_img()).into((CircleImageView) helper.getView(R.id.attention_wendajia_img_zhuanfa));
                        } else {
                            Glide.with(mContext).load(R.mipmap.account).into((CircleImageView) helper.getView(R.id.attention_wendajia_img_zhuanfa));
                        }
                        if (!TextUtils.isEmpty(user.getName())) {
                            helper.setText(R.id.attention_wendajia_name_zhuanfa, "" + user.getName());
                        } else {
                            helper.setText(R.id.attention_wendajia_name_zhuanfa, "");
                        }
                        if (!TextUtils.isEmpty(item.getCreate_time())) {
                            helper.setText(R.id.attention_wendajia_time_zhuanfa, "" + item.getCreate_time());
                        } else {
                            helper.setText(R.id.attention_wendajia_time_zhuanfa, "");
                        }
                    }

                    if (item.getIs_like() == 1) {
                        Glide.with(mContext).load(Integer.valueOf(R.mipmap.thumbup_selected)).into((ImageView) helper.getView(R.id.attention_wendajia_like_img_zhuanfa));
                    } else {
                        Glide.with(mContext).load(Integer.valueOf(R.mipmap.thumbup)).into((ImageView) helper.getView(R.id.attention_wendajia_like_img_zhuanfa));
                    }
                    helper.setText(R.id.attention_wendajia_answer_numb_zhuanfa, String.valueOf(item.getCount_comment()));
                    if (item.getIs_like() == 1) {
                        helper.setTextColor(R.id.attention_wendajia_like_numb_zhuanfa, Color.parseColor("#FFFD4A2E"));
                    } else {
                        helper.setTextColor(R.id.attention_wendajia_like_numb_zhuanfa, Color.parseColor("#FF636363"));
                    }
                    helper.setText(R.id.attention_wendajia_like_numb_zhuanfa, String.valueOf(item.getCount_like()));
                    if (!TextUtils.isEmpty(item.getContent())) {
                        helper.setText(R.id.attention_wendajia_title_zhuanfa, "" + item.getContent());
                    } else {
                        helper.setText(R.id.attention_wendajia_title_zhuanfa, "转发了");
                    }

                    // The parent title goes into a MixtureTextView with a fixed dark color and 16
                    // sp size, prefixed with one space. The question cards below use the same
                    // color at 18 sp.
                    MixtureTextView attention_wendajia_mix_zhuanfa = helper.getView(R.id.attention_wendajia_mix_zhuanfa);
                    attention_wendajia_mix_zhuanfa.setTextColor(Color.parseColor("#0F1826"));
                    attention_wendajia_mix_zhuanfa.setTextSize(COMPLEX_UNIT_SP, 16);
                    System.out.println("item.getContent()===" + item.getParent_post().getTitle());
                    attention_wendajia_mix_zhuanfa.setText(" " + item.getParent_post().getTitle());
                    helper.getView(R.id.attention_wendajia_delete_zhuanfa).setVisibility(View.GONE);
                    // The clickable set for this card includes the title view and the outer
                    // forward container, so taps on either reach the adapter's child-click
                    // listener.
                    helper.addOnClickListener(R.id.attention_wendajia_name_zhuanfa).addOnClickListener(R.id.attention_wendajia_delete_zhuanfa).addOnClickListener(R.id.attention_wendajia_img_zhuanfa)
                            .addOnClickListener(R.id.attention_wendajia_mix_zhuanfa).addOnClickListener(R.id.attention_wendajia_zhuanfa_zhuanfa).addOnClickListener(R.id.attention_wendajia_answer_zhuanfa)
                            .addOnClickListener(R.id.attention_wendajia_like_zhuanfa).addOnClickListener(R.id.ll_attention_wendajia_zhuanfa);

                    TextView attention_wendajia_name_zhuanfa = helper.getView(R.id.attention_wendajia_name_zhuanfa);
                    CopyHelper.attachCopyListener(mContext, attention_wendajia_name_zhuanfa);
                } else {
                    // Default status card. It is used when the bean is not forwarded, or when it
                    // is forwarded with a parent that is neither picture type 1 nor of type "5" or
                    // "10". Here, too, both forward cards are hidden first so a recycled holder
                    // shows only the main layout.
                    helper.getView(R.id.ll_attention_zhuanfa_special).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_wendajia_zhuanfa).setVisibility(View.GONE);
                    helper.getView(R.id.cl_attention_major).setVisibility(View.VISIBLE);

                    if (user != null) {
                        if (!TextUtils.isEmpty(user.getHead_img())) {
                            Glide.with(mContext).load(user.getHead_img()).into((CircleImageView) helper.getView(R.id.project_img));
                        } else {
                            Glide.with(mContext).load(R.mipmap.account).into((CircleImageView) helper.getView(R.id.project_img));
                        }
                        if (!TextUtils.isEmpty(user.getName())) {
                            helper.setText(R.id.user_name, "" + user.getName());
                        } else {
                            helper.setText(R.id.user_name, "");
                        }
                        if (!TextUtils.isEmpty(item.getCreate_time())) {
                            helper.setText(R.id.create_time, "" + item.getCreate_time());
                        } else {
                            helper.setText(R.id.create_time, "");
                        }
                    }
                    // Both textView and the follow layout are written here and again by the
                    // "attention" payload in convertPayloads, so the two paths must stay in step.
                    final TextView textView = helper.getView(R.id.attention);
                    helper.getView(R.id.tv_delete).setVisibility(View.GONE);
                    LinearLayout linearLayout = helper.getView(R.id.attention_layout);
                    if (user != null) {
                        // The follow button is hidden on the current user's own posts, judged by
                        // comparing the author uuid with ComUtil.getUserid(). A non-null user must
                        // therefore carry a non-null uuid, or equals throws NullPointerException.
                        if (user.getUser_uuid().equals(ComUtil.getUserid())) {
                            linearLayout.setVisibility(View.GONE);
                        } else {
                            System.out.println("item.getIs_follow()=======" + item.getIs_follow());
                            // Same follow rendering as the payload path. The layout is made
                            // visible again because a recycled holder may have hidden it for the
                            // user's own post.
                            if (item.getIs_follow() == 1) {
                                textView.setText("已关注");
                                textView.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                                linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
                            } else {
                                textView.setText("+关注");
                                textView.setTextColor(mContext.getResources().getColor(R.color.title_color));
                                linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
                            }
                            linearLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // These ids, like_img, like and answer, are the ones the "like" and "comment"
                    // payloads update, so a partial refresh lands on this main layout.
                    if (item.getIs_like() == 1) {
                        Glide.with(mContext).load(Integer.valueOf(R.mipmap.thumbup_selected)).into((ImageView) helper.getView(R.id.like_img));
                    } else {
                        Glide.with(mContext).load(Integer.valueOf(R.mipmap.thumbup)).into((ImageView) helper.getView(R.id.like_img));
                    }
                    helper.setText(R.id.answer, String.valueOf(item.getCount_comment()));
                    if (item.getIs_like() == 1) {
                        helper.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));
                    } else {
                        helper.setTextColor(R.id.like, Color.parseColor("#FF636363"));
                    }
                    helper.setText(R.id.like, String.valueOf(item.getCount_like()));
                    //设置属性


                    SpannableFoldTextView content = helper.getView(R.id.content);
                    // The divider is constrained in ConstraintLayout below whichever block is
                    // visible. Its topToBottom is changed per branch, and the layout params are
                    // set back so the constraint takes effect.
                    View line = helper.getView(R.id.line);

                    // Holds the label passed to content.setShowImageText. It stays empty unless a
                    // forwarded bean has its own pictures, which are then not shown in a grid.
                    String showImageText = "";

                    // The params object belongs to the line view and is changed in place. It is
                    // passed back through setLayoutParams so the view lays itself out again.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) line.getLayoutParams();
                    // Forwarded status: the own-picture grid is hidden and the forward block
                    // shown, with the divider anchored below the forward block.
                    if (item.getShow_type() == 2) {
                        helper.getView(R.id.content_img_layout).setVisibility(View.GONE);
                        helper.getView(R.id.forward_layout).setVisibility(View.VISIBLE);
                        params.topToBottom = R.id.forward_layout;
                        line.setLayoutParams(params);
                        // A forwarded bean's own pictures appear only as the "查看图片" label inside
                        // the main text. A null or empty list gives an empty label.
                        List<String> piclist = item.getPic();
                        if (piclist != null && piclist.size() != 0) {
                            showImageText = "查看图片";
                        } else {
                            showImageText = "";
                        }

                        // The forwarded text span handler uses the plain layout position, without
                        // the minus-one rule the other status handlers apply.
                        SpannableFoldTextView forward_content = helper.getView(R.id.forward_content);
                        forward_content.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                            @Override
                            public void spanClick(int click, String content) {
                                if (click == SpannableFoldTextView.ONCLICK_ALL) {
                                    atClickListener.onAtClick(helper.getLayoutPosition(), null);
                                } else if (click == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                                    atClickListener.onAtClick(helper.getLayoutPosition(), item.getParent_post().getUser_data().getName());
                                }
                            }
                        });
                        // The parent author's "@name" head plus optional bracketed title, the same
                        // format as the special card. This view also takes the parent's
                        // discoloration setting.
                        forward_content.setHeadText("@" + item.getParent_post().getUser_data().getName());
                        String headStr = "";
                        if (!TextUtils.isEmpty(item.getParent_post().getTitle())) {
                            headStr = "【" + item.getParent_post().getTitle() + "】";
                        }
                        forward_content.setShowMaxLine(3);
                        forward_content.setDiscoloration(item.getParent_post().getDiscoloration());
                        forward_content.setUserMatch(false);
                        // Empty parent content hides the forwarded text entirely rather than
                        // leaving stale text, unlike the special card.
                        if (!TextUtils.isEmpty(item.getParent_post().getContent())) {
                            forward_content.setVisibility(View.VISIBLE);
                            forward_content.setText(":"+ComUtil.string2emoji(headStr + item.getParent_post().getContent()));
                        } else {
                            forward_content.setVisibility(View.GONE);
                        }

                        // The parent picture grid is hidden for a null or empty list. Otherwise it
                        // shows the parent's URLs in a collapsed grid with 5 as the spacing.
                        List<String> parentpic = item.getParent_post().getPic();
                        if (parentpic == null || parentpic.size() == 0) {
                            helper.getView(R.id.forward_img_layout).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.forward_img_layout).setVisibility(View.VISIBLE);
                            NineGridTestLayout forward_img_layout = helper.getView(R.id.forward_img_layout);
                            forward_img_layout.setIsShowAll(false);
                            forward_img_layout.setSpacing(5);
                            forward_img_layout.setUrlList(item.getParent_post().getPic());
                            // Turns the grid's URL list into LocalMedia entries whose position is
                            // their index. Two URLs give entries at positions 0 and 1, and the
                            // tapped index is passed on as the one to open.
                            forward_img_layout.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(int positon, List<String> piclist) {
                                    List<LocalMedia> list = new ArrayList<>();
                                    for (int j = 0; j < piclist.size(); j++) {
                                        LocalMedia localMedia = new LocalMedia();
                                        localMedia.setPath(piclist.get(j));
                                        localMedia.setPosition(j);
                                        list.add(localMedia);
                                    }
                                    imageClickListener.onImageClick(positon, list);
                                }
                            });
                        }
                    } else {
                        // Plain status: the bean's own pictures go into the content grid, which is
                        // hidden for a null or empty list, and no image label is shown.
                        List<String> piclist = item.getPic();
                        if (piclist == null || piclist.size() == 0) {
                            showImageText = "";
                            helper.getView(R.id.content_img_layout).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.content_img_layout).setVisibility(View.VISIBLE);
                            NineGridTestLayout content_img_layout = helper.getView(R.id.content_img_layout);
                            content_img_layout.setIsShowAll(false);
                            content_img_layout.setSpacing(5);
                            content_img_layout.setUrlList(item.getPic());
                            content_img_layout.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(int positon, List<String> piclist) {
                                    List<LocalMedia> list = new ArrayList<>();
                                    for (int j = 0; j < piclist.size(); j++) {
                                        LocalMedia localMedia = new LocalMedia();
                                        localMedia.setPath(piclist.get(j));
                                        localMedia.setPosition(j);
                                        list.add(localMedia);
                                    }
                                    imageClickListener.onImageClick(positon, list);
                                }
                            });
                        }

                        // The forward block is hidden and the divider anchored below the
                        // own-picture grid. That grid may itself be gone, in which case the
                        // divider follows the constraint rules for a gone target.
                        helper.getView(R.id.forward_layout).setVisibility(View.GONE);
                        params.topToBottom = R.id.content_img_layout;
                        line.setLayoutParams(params);
                    }


                    // Span taps on the main text. An image span opens the bean's own pictures from
                    // index 0, and a mention span reports the tapped text with its "@" removed, so
                    // "@Tom" becomes "Tom".
                    content.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                        @Override
                        public void spanClick(int click, String content) {
                            if (click == SpannableFoldTextView.ONCLICK_IMAGE) {
                                List<LocalMedia> list = new ArrayList<>();
                                // Reads item.getPic() afresh on each tap, so the list must be
                                // non-null whenever the image span can be tapped.
                                for (int j = 0; j < item.getPic().size(); j++) {
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(item.getPic().get(j));
                                    localMedia.setPosition(j);
                                    list.add(localMedia);
                                }
                                imageClickListener.onImageClick(0, list);
                            } else if (click == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                                // Here content is the span text parameter, which hides the view
                                // variable of the same name inside this method.
                                atClickListener.onAtClick(helper.getLayoutPosition(), content.replace("@", ""));
                            }
                        }
                    });
                    // A tap on the main text reports the layout position less one, except at zero.
                    // Layout position 5 reports 4, and position 0 reports 0.
                    content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (helper.getLayoutPosition() != 0) {
                                contentClickListener.onContentClick(helper.getLayoutPosition() - 1);
                            } else {
                                contentClickListener.onContentClick(helper.getLayoutPosition());
                            }
                        }
                    });

                    content.setHTTPClick(new SpannableFoldTextView.HTTPClick() {
                        @Override
                        public void httpClick(String text) {
                            if (httpClickListener != null) {
                                httpClickListener.onHttpClick(text);
                            }
                        }
                    });
                    // Here showImageText is either "" or "查看图片", as decided by the branch above.
                    content.setShowImageText(showImageText);
                    // The main text folds at 6 lines with user matching on, whereas the forwarded
                    // texts fold at 3 lines with matching off.
                    content.setShowMaxLine(6);
                    // Discoloration comes from the bean itself here; the forwarded text above took
                    // it from the parent post.
                    content.setDiscoloration(item.getDiscoloration());
                    content.setUserMatch(true);
                    // Category "8" gets textcolor; every other category, including null, gets
                    // content_color. The constant is on the left, so a null category takes the
                    // else branch instead of throwing.
                    if ("8".equalsIgnoreCase(item.getCate())) {
                        content.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                    } else {
                        content.setTextColor(mContext.getResources().getColor(R.color.content_color));
                    }

                    // An empty content string hides the main text; otherwise the content is shown
                    // after string2emoji conversion.
                    if (!TextUtils.isEmpty(item.getContent())) {
                        content.setVisibility(View.VISIBLE);
                        content.setText(ComUtil.string2emoji(item.getContent()));
                    } else {
                        content.setVisibility(View.GONE);
                    }

                    // The title row is shown only when the bean has a non-empty title, and is
                    // hidden again on recycled holders when it does not.
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        helper.getView(R.id.title).setVisibility(View.VISIBLE);
                        helper.setText(R.id.title, "" + item.getTitle());
                    } else {
                        helper.getView(R.id.title).setVisibility(View.GONE);
                    }
                    // Registers the main card's interactive ids with the base adapter's
                    // child-click mechanism, among them the follow layout, avatar, user area,
                    // title, share, answer, like and forward areas.
                    helper.addOnClickListener(R.id.attention_layout).addOnClickListener(R.id.project_img).addOnClickListener(R.id.content_img_layout).addOnClickListener(R.id.user_info)
                            .addOnClickListener(R.id.project_img).addOnClickListener(R.id.title).addOnClickListener(R.id.share_layout).addOnClickListener(R.id.answer_layout)
                            .addOnClickListener(R.id.like_layout).addOnClickListener(R.id.forward_layout).addOnClickListener(R.id.forward_content).addOnClickListener(R.id.tv_delete);

                    // Attaches CopyHelper's listener to the author name, as the other status cards
                    // do.
                    TextView user_name = helper.getView(R.id.user_name);
                    CopyHelper.attachCopyListener(mContext, user_name);
                }
                break;
            }

            // Article card. Picture type 1 chooses the layout with a cover picture; any other
            // value chooses the layout without one.
            case TYPE_ARTICLE: {//文章
                // Each side shows its own layout and hides the other, so a recycled article holder
                // switches cleanly between the two layouts.
                if (item.getPic_type() == 1) {
                    helper.getView(R.id.ll_attention_wenzhang_null).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_wenzhang).setVisibility(View.VISIBLE);
                    // Same header rule as the status cards. A null user leaves avatar, name and
                    // time untouched, and empty values become the account image or empty text.
                    if (user != null) {
                        if (!TextUtils.isEmpty(user.getHead_img())) {
                            Glide.with(mContext).load(user.getHead_img()).into((CircleImageView) helper.getView(R.id.attention_wenzhang_img));
                        } else {
                            Glide.with(mContext).load(R.mipmap.account).into((CircleImageView) helper.getView(R.id.attention_wenzhang_img));
                        }
                        if (!TextUtils.isEmpty(user.getName())) {
                            helper.setText(R.id.attention_wenzhang_name, "" + user.getName());
                        } else {
                            helper.setText(R.id.attention_wenzhang_name, "");
                        }
                        if (!TextUtils.isEmpty(item.getCreate_time())) {
                            helper.setText(R.id.attention_wenzhang_time, "" + item.getCreate_time());
                        } else {
                            helper.setText(R.id.attention_wenzhang_time, "");
                        }

                    }
                    // The like icon, comment count, like color and like count use the same two
                    // icons and two colors as the status cards, under the article ids.
                    if (item.getIs_like() == 1) {
                        Glide.with(mContext).load(Integer.valueOf(R.mipmap.thumbup_selected)).into((ImageView) helper.getView(R.id.attention_wenzhang_like_img));
                    } else {
                        Glide.with(mContext).load(Integer.valueOf(R.mipmap.thumbup)).into((ImageView) helper.getView(R.id.attention_wenzhang_like_img));
                    }
                    helper.setText(R.id.attention_wenzhang_answer_numb, String.valueOf(item.getCount_comment()));
                    if (item.getIs_like() == 1) {
                        helper.setTextColor(R.id.attention_wenzhang_like_numb, Color.parseColor("#FFFD4A2E"));
                    } else {
                        helper.setTextColor(R.id.attention_wenzhang_like_numb, Color.parseColor("#FF636363"));
                    }
                    helper.setText(R.id.attention_wenzhang_like_numb, String.valueOf(item.getCount_like()));
                    // An empty or null title is written as empty text, so no stale title survives
                    // on a recycled holder.
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        helper.setText(R.id.attention_wenzhang_title, "" + item.getTitle());
                    } else {
                        helper.setText(R.id.attention_wenzhang_title, "");
                    }
                    // The cover is loaded from the first picture only when that URL is non-empty.
                    // An empty first URL, unlike the special status card, does not load a default
                    // image.
                    if (item.getPic() != null && !item.getPic().isEmpty()) {
                        // A non-empty picture list is read at index 0 for the cover. A null or
                        // empty list leaves the previous image in place.
                        if (!TextUtils.isEmpty(item.getPic().get(0))) {
                            Glide.with(mContext).load(item.getPic().get(0)).into((ImageView) helper.getView(R.id.attention_wenzhang_photo));
                        }

                    }
                    // The delete view is hidden on every bind, but its id stays registered for
                    // child clicks.
                    helper.getView(R.id.attention_wenzhang_delete).setVisibility(View.GONE);
                    helper.addOnClickListener(R.id.attention_wenzhang_name).addOnClickListener(R.id.attention_wenzhang_delete).addOnClickListener(R.id.attention_wenzhang_img)
                            .addOnClickListener(R.id.attention_wenzhang_content).addOnClickListener(R.id.attention_wenzhang_zhuanfa).addOnClickListener(R.id.attention_wenzhang_answer)
                            .addOnClickListener(R.id.attention_wenzhang_like);

                    TextView attention_wenzhang_name = helper.getView(R.id.attention_wenzhang_name);
                    CopyHelper.attachCopyListener(mContext, attention_wenzhang_name);

                } else {
                    // Article without a cover. It mirrors the covered layout under "_null" ids,
                    // apart from the photo, which this layout does not touch.
                    helper.getView(R.id.ll_attention_wenzhang_null).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_attention_wenzhang).setVisibility(View.GONE);
                    if (user != null) {
                        if (!TextUtils.isEmpty(user.getHead_img())) {
                            Glide.with(mContext).load(user.getHead_img()).into((CircleImageView) helper.getView(R.id.attention_wenzhang_img_null));
                        } else {
                            Glide.with(mContext).load(R.mipmap.account).into((CircleImageView) helper.getView(R.id.attention_wenzhang_img_null));
                        }
                        if (!TextUtils.isEmpty(user.getName())) {
                            helper.setText(R.id.attention_wenzhang_name_null, "" + user.getName());
                        } else {
                            helper.setText(R.id.attention_wenzhang_name_null, "");
                        }
                        if (!TextUtils.isEmpty(item.getCreate_time())) {
                            helper.setText(R.id.attention_wenzhang_time_null, "" + item.getCreate_time());
                        } else {
                            helper.setText(R.id.attention_wenzhang_time_null, "");
                        }

                    }
                    // The like state drives both the icon and the count color, as in the covered
                    // article layout.
                    if (item.getIs_like() == 1) {
                        Glide.with(mContext).load(Integer.valueOf(R.mipmap.thumbup_selected)).into((ImageView) helper.getView(R.id.attention_wenzhang_like_img_null));
                    } else {
                        Glide.with(mContext).load(Integer.valueOf(R.mipmap.thumbup)).into((ImageView) helper.getView(R.id.attention_wenzhang_like_img_null));
                    }
                    helper.setText(R.id.attention_wenzhang_answer_numb_null, String.valueOf(item.getCount_comment()));
                    if (item.getIs_like() == 1) {
                        helper.setTextColor(R.id.attention_wenzhang_like_numb_null, Color.parseColor("#FFFD4A2E"));
                    } else {
                        helper.setTextColor(R.id.attention_wenzhang_like_numb_null, Color.parseColor("#FF636363"));
                    }
                    helper.setText(R.id.attention_wenzhang_like_numb_null, String.valueOf(item.getCount_like()));
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        helper.setText(R.id.attention_wenzhang_title_null, "" + item.getTitle());
                    } else {
                        helper.setText(R.id.attention_wenzhang_title_null, "");
                    }

                    // The clickable ids mirror the covered article layout, each with the "_null"
                    // suffix.
                    helper.getView(R.id.attention_wenzhang_delete_null).setVisibility(View.GONE);
                    helper.addOnClickListener(R.id.attention_wenzhang_name_null).addOnClickListener(R.id.attention_wenzhang_delete_null).addOnClickListener(R.id.attention_wenzhang_img_null)
                            .addOnClickListener(R.id.attention_wenzhang_content_null).addOnClickListener(R.id.attention_wenzhang_zhuanfa_null).addOnClickListener(R.id.attention_wenzhang_answer_null)
                            .addOnClickListener(R.id.attention_wenzhang_like_null);

                    TextView attention_wenzhang_name_null = helper.getView(R.id.attention_wenzhang_name_null);
                    CopyHelper.attachCopyListener(mContext, attention_wenzhang_name_null);
                }
                break;
            }

            // Question card. Picture type 0 chooses the no-picture layout, 1 the single-picture
            // layout, and any other value the three-picture layout.
            case TYPE_QA: {//问答专家
                // Any picture type other than 0 or 1, such as 2 or 3, lands in this branch.
                if (item.getPic_type() != 1 && item.getPic_type() != 0) {//有图
                    helper.getView(R.id.ll_attention_wendajia_showone).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_wendajia).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_attention_wendajia_shownulll).setVisibility(View.GONE);
                    // The title is shown in a MixtureTextView at 18 sp with a leading space. An
                    // empty title clears the text.
                    MixtureTextView attention_wendajia_mix = helper.getView(R.id.attention_wendajia_mix);
                    attention_wendajia_mix.setTextColor(Color.parseColor("#0F1826"));
                    attention_wendajia_mix.setTextSize(COMPLEX_UNIT_SP, 18);
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        attention_wendajia_mix.setText(" " + item.getTitle());
                    } else {
                        attention_wendajia_mix.setText("");
                    }
                    List<String> piclist = item.getPic();
                    LinearLayout ll_wendajia_img = helper.getView(R.id.ll_wendajia_img);
                    // A tap on the picture strip reports the plain layout position and the bean id
                    // to questionListener, without the minus-one rule of the status cards.
                    ll_wendajia_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            questionListener.onQuestionClick(helper.getLayoutPosition(), item.getId());
                        }
                    });
                    // The strip is shown only for exactly three pictures, one per image view. Any
                    // other non-zero count hides it, and a null or empty list leaves its
                    // visibility as the recycled holder had it.
                    if (piclist != null && piclist.size() != 0) {
                        // 只有正好三张图时才展示图片列表
                        if (piclist.size() == 3) {
                            ll_wendajia_img.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(piclist.get(0)).into((ImageView) helper.getView(R.id.iv_wendajia_img1));
                            Glide.with(mContext).load(piclist.get(1)).into((ImageView) helper.getView(R.id.iv_wendajia_img2));
                            Glide.with(mContext).load(piclist.get(2)).into((ImageView) helper.getView(R.id.iv_wendajia_img3));
                        } else {
                            ll_wendajia_img.setVisibility(View.GONE);
                        }

                    }


                    // The answerer avatar row handles four combinations of the three avatar URLs:
                    // none, all three, only the first, or the first two. Any other pattern, such
                    // as only the second, matches no branch and leaves the row and text unchanged.
                    if (TextUtils.isEmpty(item.getComment_user_pic0()) && TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                        helper.getView(R.id.attention_wendajia_answer_photo).setVisibility(View.GONE);
                        helper.setText(R.id.attention_wendajia_answer_numb, "暂无回答");
                    } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && !TextUtils.isEmpty(item.getComment_user_pic1()) && !TextUtils.isEmpty(item.getComment_user_pic2())) {
                        helper.getView(R.id.attention_wendajia_answer_photo).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getComment_user_pic0()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo1));
                        Glide.with(mContext).load(item.getComment_user_pic1()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo2));
                        Glide.with(mContext).load(item.getComment_user_pic2()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo3));
                        helper.getView(R.id.attention_wendajia_answer_photo2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.attention_wendajia_answer_photo3).setVisibility(View.VISIBLE);
                        helper.setText(R.id.attention_wendajia_answer_numb, item.getCount_comment() + "人回答了问题");
                    } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                        helper.getView(R.id.attention_wendajia_answer_photo).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getComment_user_pic0()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo1));
                        helper.getView(R.id.attention_wendajia_answer_photo2).setVisibility(View.GONE);
                        helper.getView(R.id.attention_wendajia_answer_photo3).setVisibility(View.GONE);
                        helper.setText(R.id.attention_wendajia_answer_numb, item.getCount_comment() + "人回答了问题");
                    } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && !TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                        helper.getView(R.id.attention_wendajia_answer_photo).setVisibility(View.VISIBLE);
                        helper.getView(R.id.attention_wendajia_answer_photo2).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getComment_user_pic0()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo1));
                        Glide.with(mContext).load(item.getComment_user_pic1()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo2));
                        helper.getView(R.id.attention_wendajia_answer_photo3).setVisibility(View.GONE);
                        helper.setText(R.id.attention_wendajia_answer_numb, item.getCount_comment() + "人回答了问题");
                    }
                    // Registers the card container and the login control for child clicks in the
                    // three-picture layout.
                    helper.addOnClickListener(R.id.ll_attention_wendajia).addOnClickListener(R.id.iv_attention_wendajia_login);
                } else if (item.getPic_type() == 0) {//无图
                    // Picture type 0: the no-picture layout is shown and both others are hidden.
                    // The title and answerer rules match the three-picture branch under
                    // "_shownulll" ids.
                    helper.getView(R.id.ll_attention_wendajia_shownulll).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_attention_wendajia).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_wendajia_showone).setVisibility(View.GONE);
                    MixtureTextView attention_wendajia_mix_shownulll = helper.getView(R.id.attention_wendajia_mix_shownulll);
                    attention_wendajia_mix_shownulll.setTextColor(Color.parseColor("#0F1826"));
                    attention_wendajia_mix_shownulll.setTextSize(COMPLEX_UNIT_SP, 18);
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        attention_wendajia_mix_shownulll.setText(" " + item.getTitle());
                    } else {
                        attention_wendajia_mix_shownulll.setText("");
                    }


                    // Same four avatar combinations as above, here writing the "_shownulll" views.
                    // An unmatched pattern again leaves them as they were.
                    if (TextUtils.isEmpty(item.getComment_user_pic0()) && TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                        helper.getView(R.id.attention_wendajia_answer_photo_shownulll).setVisibility(View.GONE);
                        helper.setText(R.id.attention_wendajia_answer_numb_shownulll, "暂无回答");
                    } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && !TextUtils.isEmpty(item.getComment_user_pic1()) && !TextUtils.isEmpty(item.getComment_user_pic2())) {
                        helper.getView(R.id.attention_wendajia_answer_photo_shownulll).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getComment_user_pic0()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo1_shownulll));
                        Glide.with(mContext).load(item.getComment_user_pic1()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo2_shownulll));
                        Glide.with(mContext).load(item.getComment_user_pic2()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo3_shownulll));
                        helper.getView(R.id.attention_wendajia_answer_photo2_shownulll).setVisibility(View.VISIBLE);
                        helper.getView(R.id.attention_wendajia_answer_photo3_shownulll).setVisibility(View.VISIBLE);
                        helper.setText(R.id.attention_wendajia_answer_numb_shownulll, item.getCount_comment() + "人回答了问题");
                    } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                        helper.getView(R.id.attention_wendajia_answer_photo_shownulll).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getComment_user_pic0()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo1_shownulll));
                        helper.getView(R.id.attention_wendajia_answer_photo2_shownulll).setVisibility(View.GONE);
                        helper.getView(R.id.attention_wendajia_answer_photo3_shownulll).setVisibility(View.GONE);
                        helper.setText(R.id.attention_wendajia_answer_numb_shownulll, item.getCount_comment() + "人回答了问题");
                    } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && !TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                        helper.getView(R.id.attention_wendajia_answer_photo_shownulll).setVisibility(View.VISIBLE);
                        helper.getView(R.id.attention_wendajia_answer_photo2_shownulll).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getComment_user_pic0()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo1_shownulll));
                        Glide.with(mContext).load(item.getComment_user_pic1()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo2_shownulll));
                        helper.getView(R.id.attention_wendajia_answer_photo3_shownulll).setVisibility(View.GONE);
                        helper.setText(R.id.attention_wendajia_answer_numb_shownulll, item.getCount_comment() + "人回答了问题");
                    }
                    // Registers the no-picture container and its login control for child clicks.
                    helper.addOnClickListener(R.id.ll_attention_wendajia_shownulll).addOnClickListener(R.id.iv_attention_wendajia_login_shownull);
                } else {//单图
                    // Picture type 1: the single-picture layout is shown and both others are
                    // hidden.
                    helper.getView(R.id.ll_attention_wendajia_shownulll).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_wendajia).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_wendajia_showone).setVisibility(View.VISIBLE);

                    // The title is set as in the other question layouts, at 18 sp with a leading
                    // space.
                    MixtureTextView attention_wendajia_showone_mix = helper.getView(R.id.attention_wendajia_showone_mix);
                    attention_wendajia_showone_mix.setTextColor(Color.parseColor("#0F1826"));
                    attention_wendajia_showone_mix.setTextSize(COMPLEX_UNIT_SP, 18);

                    if (!TextUtils.isEmpty(item.getTitle())) {
                        attention_wendajia_showone_mix.setText(" " + item.getTitle());
                    } else {
                        attention_wendajia_showone_mix.setText("");
                    }

                    // Only the first picture is used for the single-picture card. A null or empty
                    // list leaves the photo as it was.
                    if (item.getPic() != null && !item.getPic().isEmpty()) {
                        if (!TextUtils.isEmpty(item.getPic().get(0))) {
                            Glide.with(mContext).load(item.getPic().get(0)).into((ImageView) helper.getView(R.id.attention_wenzhang_showone_photo));
                        }
                    }


                    // The avatar row follows the same four-combination rule under the "showone"
                    // ids, and the count text is built the same way.
                    if (TextUtils.isEmpty(item.getComment_user_pic0()) && TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                        helper.getView(R.id.attention_wendajia_showone_answer_photo).setVisibility(View.GONE);
                        helper.setText(R.id.attention_wendajia_showone_answer_numb, "暂无回答");
                    } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && !TextUtils.isEmpty(item.getComment_user_pic1()) && !TextUtils.isEmpty(item.getComment_user_pic2())) {
                        helper.getView(R.id.attention_wendajia_showone_answer_photo).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getComment_user_pic0()).into((CircleImageView) helper.getView(R.id.attention_wendajia_showone_answer_photo1));
                        Glide.with(mContext).load(item.getComment_user_pic1()).into((CircleImageView) helper.getView(R.id.attention_wendajia_showone_answer_photo2));
                        Glide.with(mContext).load(item.getComment_user_pic2()).into((CircleImageView) helper.getView(R.id.attention_wendajia_showone_answer_photo3));
                        helper.getView(R.id.attention_wendajia_showone_answer_photo2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.attention_wendajia_showone_answer_photo3).setVisibility(View.VISIBLE);
                        helper.setText(R.id.attention_wendajia_showone_answer_numb, item.getCount_comment() + "人回答了问题");
                    } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                        helper.getView(R.id.attention_wendajia_showone_answer_photo).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getComment_user_pic0()).into((CircleImageView) helper.getView(R.id.attention_wendajia_showone_answer_photo1));
                        helper.getView(R.id.attention_wendajia_showone_answer_photo2).setVisibility(View.GONE);
                        helper.getView(R.id.attention_wendajia_showone_answer_photo3).setVisibility(View.GONE);
                        helper.setText(R.id.attention_wendajia_showone_answer_numb, item.getCount_comment() + "人回答了问题");
                    } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && !TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                        helper.getView(R.id.attention_wendajia_showone_answer_photo).setVisibility(View.VISIBLE);
                        helper.getView(R.id.attention_wendajia_showone_answer_photo2).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getComment_user_pic0()).into((CircleImageView) helper.getView(R.id.attention_wendajia_showone_answer_photo1));
                        Glide.with(mContext).load(item.getComment_user_pic1()).into((CircleImageView) helper.getView(R.id.attention_wendajia_showone_answer_photo2));
                        helper.getView(R.id.attention_wendajia_showone_answer_photo3).setVisibility(View.GONE);
                        helper.setText(R.id.attention_wendajia_showone_answer_numb, item.getCount_comment() + "人回答了问题");
                    }
                    // Registers the single-picture container and its login control for child
                    // clicks.
                    helper.addOnClickListener(R.id.ll_attention_wendajia_showone).addOnClickListener(R.id.iv_attention_wendajia_login_showone);
                }

                break;
            }
            // Type codes without binding code, such as TYPE_POST and TYPE_NEWS, bind nothing.
            default:
                break;
        }
    }

    /**
     * Receives the adjusted layout position when a forwarded picture post's parent text is tapped.
     */
    public interface ForwardClickListener {
        void onForwardClick(int position);
    }

    /**
     * Must be called before forwarded picture-post rows can be tapped, since the tap handler uses
     * the field directly.
     */
    public void setForwardListener(ForwardClickListener forwardListener) {
        this.forwardListener = forwardListener;
    }

    /**
     * Receives the plain layout position and the question's id from the three-picture strip of a
     * question card.
     */
    public interface QuestionClickListener {
        void onQuestionClick(int position, int question_id);
    }

    /**
     * Stores the listener used by the question picture strip; it must be set before that strip can
     * be tapped.
     */
    public void setQuestionListener(QuestionClickListener questionListener) {

        this.questionListener = questionListener;
    }


    /**
     * Receives the adjusted layout position when the main status text is tapped.
     */
    public interface ContentClickListener {
        void onContentClick(int position);
    }

    /**
     * Must be set before the main status text can be tapped.
     */
    public void setContentClickListener(ContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }


    /**
     * Receives a position and either null, for a whole-text tap, or a user name taken from the
     * parent author or from a mention with "@" removed.
     */
    public interface AtClickListener {
        void onAtClick(int position, String content);
    }

    /**
     * Shared by all three span handlers in the status cards, so it must be set before any status
     * text span can be tapped.
     */
    public void setAtClickListener(AtClickListener atClickListener) {
        this.atClickListener = atClickListener;
    }


    /**
     * Receives the index to open and the picture list converted to LocalMedia, each entry carrying
     * its index as position.
     */
    public interface ImageClickListener {
        void onImageClick(int position, List<LocalMedia> piclist);
    }

    /**
     * Used by both picture grids and the view-picture span, so it must be set before any of them
     * can be tapped.
     */
    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    /**
     * Optional: while unset, link taps in the main status content do nothing.
     */
    public void setHttpClickListener(HttpClickListener httpClickListener) {
        this.httpClickListener = httpClickListener;
    }

    /**
     * Receives the tapped link text from the main status content.
     */
    public interface HttpClickListener {
        void onHttpClick(String text);
    }
}
