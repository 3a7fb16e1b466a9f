/*
 * Binds discussion posts into one card layout for a RecyclerView, using the multi-item quick
 * adapter base class. A full bind (convert, then bindItem) fills the author header, the follow
 * button, the like, comment and forward counters, the folding post text and an optional nine-image
 * grid. For forwarded posts it also fills an embedded block showing the parent post. Partial
 * rebinds go through bindPayloads, which refreshes only the counters or follow state named by
 * string payloads such as "like" or "attention", leaving the rest of the card untouched. Clicks
 * reach the host through four listener fields shared by all rows and through child view ids
 * registered on each holder.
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
import com.lorlavio.lib_common.view.NineGridTestLayout;
import com.lorlavio.lib_common.view.SpannableFoldTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends BaseMultiItemQuickAdapter<PostDataBean, BaseViewHolder> {
    /**
     * This is the only view type registered, and every position reports it, so every row inflates
     * discuz_item_sns.
     */
    public static final int ITEM_TYPE_QUESTION = 1;
    /**
     * The anonymous click handlers created in bindItem read these fields when a click happens, not
     * when the row is bound, so a listener set after binding still receives the events.
     */
    private OnItemClickListener itemClickListener;
    private QuestionAdapter.OnSpanClickListener spanClickListener;
    private QuestionAdapter.OnImageClickListener imageClickListener;
    private HttpClickListener httpClickListener;

    /**
     * This visibility is applied to the follow button unless the post's category, type or
     * ownership hides it. The constructor always overwrites the VISIBLE default.
     */
    private int attentionVisibility = View.VISIBLE;

    /**
     * The context is kept for Glide and resource lookups. Passing View.GONE as attentionVisibility
     * hides the follow button on every row.
     */
    public QuestionAdapter(List<PostDataBean> data, Context context, int attentionVisibility) {
        super(data);
        addItemType(ITEM_TYPE_QUESTION, R.layout.discuz_item_sns);
        this.mContext = context;
        this.attentionVisibility = attentionVisibility;
    }

    /**
     * The type never depends on the bean; every position maps to ITEM_TYPE_QUESTION.
     */
    @Override
    protected int getDefItemViewType(int position) {
        return ITEM_TYPE_QUESTION;
    }

    /**
     * Notifies the RecyclerView, then drops the bean from the backing list. The position must be a
     * valid index into getData().
     */
    public void removeItem(int position) {
        notifyDataSetChanged();
        notifyItemRemoved(position);
        getData().remove(position);
    }

    /**
     * The base adapter calls this for full binds, and it delegates all the work to bindItem.
     */
    @Override
    protected void convert(BaseViewHolder helper, PostDataBean item) {
        bindItem(helper, item);
    }

    /**
     * Sends every bind that carries payloads through bindPayloads, which falls back to a full bind
     * when the list is empty.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        bindPayloads(holder, position, payloads);
    }

    /**
     * An empty payload list means a full bind through the two-argument onBindViewHolder, which
     * ends in convert. Otherwise the current bean at the position is read from mData, and each
     * payload is turned into a String and matched against four keys. Unknown keys are ignored, and
     * several keys in one list are applied in order. For example, notifyItemChanged(3, "like")
     * recolours and recounts the like on row 3 and swaps its thumb icon, without reloading images
     * or text.
     */
    public void bindPayloads(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            PostDataBean postDataBean = mData.get(position);
            for (Object playload : payloads) {
                switch (String.valueOf(playload)) {
                    case "like"://点赞
                        // An Is_like of 1 means liked; any other value gets the unliked colour and
                        // icon. This mirrors the like block in bindItem, so the two must change
                        // together.
                        if (postDataBean.getIs_like() == 1) {
                            holder.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));
                        } else {
                            holder.setTextColor(R.id.like, Color.parseColor("#FF636363"));
                        }
                        // Concatenating with "" makes the count a String, so the CharSequence
                        // overload of setText is used rather than the one taking a string resource
                        // id.
                        holder.setText(R.id.like, "" + postDataBean.getCount_like());

                        if (postDataBean.getIs_like() == 1) {
                            Glide.with(mContext).load(R.mipmap.thumbup_selected)
                                    .into((ImageView) holder.getView(R.id.like_img));
                        } else {
                            Glide.with(mContext).load(R.mipmap.thumbup)
                                    .into((ImageView) holder.getView(R.id.like_img));
                        }
                        break;
                    case "comment"://评论
                        holder.setText(R.id.answer, "" + postDataBean.getCount_comment());
                        break;
                    case "forward"://转发
                        holder.setText(R.id.share_num, "" + postDataBean.getCount_zhuanfa());
                        break;
                    case "attention":
                        TextView attention = (TextView) holder.getView(R.id.attention);
                        LinearLayout attention_layout = (LinearLayout) holder.getView(R.id.attention_layout);
                        // Uses the same follow styling as bindItem. An Is_follow of 1 shows the
                        // followed label on the gray shape; anything else shows the follow prompt
                        // on the red shape.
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
     * Does the full bind for one card, in this order: header, follow button, counters, the body
     * (chosen by show_type), content text, title, then child click ids. Because holders are
     * recycled, each condition below sets text, image or visibility explicitly on both of its
     * sides rather than relying on the layout defaults.
     */
    protected void bindItem(BaseViewHolder holder, PostDataBean item) {
        UserDataBean userDataBean = item.getUser_data();
        // Only ITEM_TYPE_QUESTION is handled; a holder of any other type would be left unbound.
        switch (holder.getItemViewType()) {
            case ITEM_TYPE_QUESTION:
                // Avatar, name and time are bound only when user data is present, and reset otherwise.
                if (userDataBean != null) {
                    // A null or empty head image URL falls back to the bundled account icon.
                    if (!TextUtils.isEmpty(userDataBean.getHead_img())) {
                        Glide.with(mContext).load(userDataBean.getHead_img())
                                .into((CircleImageView) holder.getView(R.id.project_img));
                    } else {
                        Glide.with(mContext).load(R.mipmap.account)
                                .into((CircleImageView) holder.getView(R.id.project_img));
                    }
                    if (!TextUtils.isEmpty(userDataBean.getName())) {
                        holder.setText(R.id.user_name, "" + userDataBean.getName());
                    } else
                        holder.setText(R.id.user_name, "");

                    TextView user_name = (TextView) holder.getView(R.id.user_name);
                    // This is attached again on every bind, since the name view may come from a
                    // recycled row.
                    CopyHelper.attachCopyListener(mContext, user_name);

                    if (!TextUtils.isEmpty(item.getCreate_time())) {
                        holder.setText(R.id.create_time, "" + item.getCreate_time());
                    } else
                        holder.setText(R.id.create_time, "");
                } else {
                    Glide.with(mContext).load(R.mipmap.account)
                            .into((CircleImageView) holder.getView(R.id.project_img));
                    holder.setText(R.id.user_name, "");
                    holder.setText(R.id.create_time, "");
                }


                TextView attention = (TextView) holder.getView(R.id.attention);
                LinearLayout attention_layout = (LinearLayout) holder.getView(R.id.attention_layout);
                // Starts from the host's visibility; the checks below may then override it with
                // GONE.
                attention_layout.setVisibility(attentionVisibility);
                // Category "0" or type "4" or "5" hides the follow button. getCate() may be null
                // because the literal is the receiver, but getType() is dereferenced and must be
                // non-null for every post.
                if ("0".equals(item.getCate())
                        || item.getType().equals("5")
                        || item.getType().equals("4")) {
                    attention_layout.setVisibility(View.GONE);
                } else {
                    // On the current user's own post (user_uuid equal to ComUtil.getUserid()) the
                    // button is hidden. Without user data, the host visibility set above stays in
                    // place.
                    if (userDataBean != null) {
                        if (userDataBean.getUser_uuid().equals(ComUtil.getUserid())) {
                            attention_layout.setVisibility(View.GONE);
                        } else {
                            attention_layout.setVisibility(attentionVisibility);
                        }
                    }
                    // The label and background are set even when the ownership check has hidden
                    // the button, so the view holds the right follow state either way.
                    if (item.getIs_follow() == 1) {
                        attention.setText("已关注");
                        attention.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                        attention_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
                    } else {
                        attention.setText("+关注");
                        attention.setTextColor(mContext.getResources().getColor(R.color.title_color));
                        attention_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
                    }
                }

                if (item.getIs_like() == 1)
                    Glide.with(mContext).load(R.mipmap.thumbup_selected)
                            .into((ImageView) holder.getView(R.id.like_img));
                else
                    Glide.with(mContext).load(R.mipmap.thumbup)
                            .into((ImageView) holder.getView(R.id.like_img));
                // String.valueOf serves the same purpose as the "" prefix in bindPayloads: the
                // count goes in as text, not as a resource id.
                holder.setText(R.id.share_num, String.valueOf(item.getCount_zhuanfa()));
                holder.setText(R.id.answer, String.valueOf(item.getCount_comment()));
                if (item.getIs_like() == 1)
                    holder.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));
                else
                    holder.setTextColor(R.id.like, Color.parseColor("#FF636363"));
                holder.setText(R.id.like, String.valueOf(item.getCount_like()));
                SpannableFoldTextView content = (SpannableFoldTextView) holder.getView(R.id.content);
                // ping becomes the inline image text handed to content. It stays empty unless the
                // post is a forward (show_type 2) with its own pictures, because a forward hides
                // its own image grid.
                String ping = "";
                View line = holder.getView(R.id.line);
                // The divider's top constraint is pointed at whichever block sits under the text:
                // forward_layout for forwards, content_img_layout otherwise. setLayoutParams is
                // what applies the change.
                ConstraintLayout.LayoutParams linelp = (ConstraintLayout.LayoutParams) line.getLayoutParams();
                // show_type 2 renders as a forward. getParent_post() and its user data are
                // dereferenced throughout this branch, so both must be non-null.
                if (item.getShow_type() == 2) {
                    holder.getView(R.id.content_img_layout).setVisibility(View.GONE);
                    holder.getView(R.id.forward_layout).setVisibility(View.VISIBLE);
                    linelp.topToBottom = R.id.forward_layout;
                    line.setLayoutParams(linelp);
                    List<String> images = item.getPic();
                    if (images != null && images.size() != 0) {
                        ping = "查看图片";
                    }
                    SpannableFoldTextView forward_content = (SpannableFoldTextView) holder.getView(R.id.forward_content);
                    // ONCLICK_ALL reports a null name, and ONCLICK_SOMEBODY reports the parent
                    // author's name. The position comes from getLayoutPosition() at click time, so
                    // it stays current after items are inserted or removed.
                    forward_content.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                        @Override
                        public void spanClick(int position, String string) {
                            if (position == SpannableFoldTextView.ONCLICK_ALL) {
                                spanClickListener.onSpanClick(holder.getLayoutPosition(), null);

                            } else if (position == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                                spanClickListener.onSpanClick(holder.getLayoutPosition(), item.getParent_post().getUser_data().getName());
                            }
                        }
                    });
                    // The parent author appears as "@name" head text, and a non-empty parent title
                    // is wrapped in 【】 and placed before the parent content.
                    forward_content.setHeadText("@" + item.getParent_post().getUser_data().getName());
                    String title1 = "";
                    if (!TextUtils.isEmpty(item.getParent_post().getTitle())) {
                        title1 = "【" + item.getParent_post().getTitle() + "】";
                    }
                    // Forwarded text folds at 5 lines with user matching off, unlike the main
                    // text, which folds at 6 with matching on.
                    forward_content.setShowMaxLine(5);
                    forward_content.setDiscoloration(item.getParent_post().getDiscoloration());
                    forward_content.setUserMatch(false);
                    if (!TextUtils.isEmpty(item.getParent_post().getContent())) {
                        forward_content.setVisibility(View.VISIBLE);
                        // The leading colon follows the "@name" head text.
                        forward_content.setText(":" + ComUtil.string2emoji(title1 + item.getParent_post().getContent()));
                    } else {
                        forward_content.setVisibility(View.GONE);
                    }
                    // The parent post's pictures fill their own grid, which is hidden when the
                    // list is null or empty.
                    List<String> image = item.getParent_post().getPic();
                    if (image != null && image.size() != 0) {
                        holder.getView(R.id.forward_img_layout).setVisibility(View.VISIBLE);
                        NineGridTestLayout mNineGridTestLayout = (NineGridTestLayout) holder.getView(R.id.forward_img_layout);
                        mNineGridTestLayout.setIsShowAll(false);
                        mNineGridTestLayout.setSpacing(5.0f);
                        mNineGridTestLayout.setUrlList(item.getParent_post().getPic());
                        mNineGridTestLayout.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, List<String> selectList) {
                                // Converts the grid's URL list into LocalMedia entries whose
                                // position is their index; three URLs yield entries 0, 1 and 2.
                                // The grid's position argument is passed through unchanged.
                                List<LocalMedia> medias = new ArrayList<>();
                                for (int i = 0; i < selectList.size(); i++) {
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(selectList.get(i));
                                    localMedia.setPosition(i);
                                    medias.add(localMedia);
                                }
                                imageClickListener.onImageClick(position, medias);
                            }
                        });
                    } else {
                        holder.getView(R.id.forward_img_layout).setVisibility(View.GONE);
                    }


                } else {
                    // In a regular post, the post's own pictures fill content_img_layout and the
                    // forward block is hidden.
                    List<String> images = item.getPic();
                    if (images != null && images.size() != 0) {
                        holder.getView(R.id.content_img_layout).setVisibility(View.VISIBLE);
                        NineGridTestLayout content_img_layout = (NineGridTestLayout) holder.getView(R.id.content_img_layout);
                        content_img_layout.setIsShowAll(false);
                        content_img_layout.setSpacing(5.0f);
                        content_img_layout.setUrlList(item.getPic());
                        content_img_layout.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, List<String> selectList) {
                                // This builds the same LocalMedia list as in the forward branch,
                                // but from the post's own grid.
                                List<LocalMedia> medias = new ArrayList<>();
                                for (int i = 0; i < selectList.size(); i++) {
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(selectList.get(i));
                                    localMedia.setPosition(i);
                                    medias.add(localMedia);
                                }
                                imageClickListener.onImageClick(position, medias);
                            }
                        });
                    } else {
                        holder.getView(R.id.content_img_layout).setVisibility(View.GONE);
                    }
                    holder.getView(R.id.forward_layout).setVisibility(View.GONE);
                    linelp.topToBottom = R.id.content_img_layout;
                    line.setLayoutParams(linelp);
                }
                // ONCLICK_IMAGE opens all of the post's own pictures from index 0, reading
                // item.getPic() at click time. ONCLICK_SOMEBODY removes every "@" from the matched
                // text before reporting it, so "@name" becomes "name".
                content.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                    @Override
                    public void spanClick(int position, String string) {
                        if (position == SpannableFoldTextView.ONCLICK_IMAGE) {
                            List<LocalMedia> medias = new ArrayList<>();
                            for (int i = 0; i < item.getPic().size(); i++) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(item.getPic().get(i));
                                localMedia.setPosition(i);
                                medias.add(localMedia);
                            }
                            imageClickListener.onImageClick(0, medias);
                        } else if (position == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                            spanClickListener.onSpanClick(holder.getLayoutPosition(), string.replace("@", ""));
                        }

                    }
                });
                // Tapping the text body reports the row's layout position through onItemClick3.
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onItemClick3(holder.getLayoutPosition());
                    }
                });
                // Unlike the other three listeners, this one is null-checked, so link taps do
                // nothing while no listener is set.
                content.setHTTPClick(new SpannableFoldTextView.HTTPClick() {
                    @Override
                    public void httpClick(String url) {
                        if (httpClickListener != null) {
                            httpClickListener.onHttpClick(url);
                        }
                    }
                });
                // The main text folds at 6 lines and has user matching on.
                content.setShowImageText(ping);
                content.setShowMaxLine(6);
                content.setDiscoloration(item.getDiscoloration());
                content.setUserMatch(true);
                // Category "8" gets textcolor and all other categories get content_color; the
                // literal receiver makes this safe when getCate() is null.
                if ("8".equalsIgnoreCase(item.getCate())) {
                    content.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                } else {
                    content.setTextColor(mContext.getResources().getColor(R.color.content_color));
                }
                // The text view is hidden when the content is null or empty; otherwise emoji codes
                // are converted before the text is set.
                if (!TextUtils.isEmpty(item.getContent())) {
                    content.setVisibility(View.VISIBLE);
                    content.setText(ComUtil.string2emoji(item.getContent()));
                } else {
                    content.setVisibility(View.GONE);
                }

                // The title row is hidden for a null or empty title so that no blank line remains.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    holder.getView(R.id.title).setVisibility(View.VISIBLE);
                    holder.setText(R.id.title, "" + item.getTitle());
                } else
                    holder.getView(R.id.title).setVisibility(View.GONE);

                // Clicks on these child ids are delivered to the base adapter's item-child click
                // listener together with the view id, which is how the host handles follow,
                // profile, share, comment, like, forward and delete taps.
                holder.addOnClickListener(R.id.attention_layout)
                        .addOnClickListener(R.id.project_img)
                        .addOnClickListener(R.id.content_img_layout)
                        .addOnClickListener(R.id.user_info)
                        .addOnClickListener(R.id.layout)
                        .addOnClickListener(R.id.project_img)
                        .addOnClickListener(R.id.share_layout)
                        .addOnClickListener(R.id.answer_layout)
                        .addOnClickListener(R.id.like_layout)
                        .addOnClickListener(R.id.forward_layout)
                        .addOnClickListener(R.id.forward_content)
                        .addOnClickListener(R.id.tv_delete);
                break;
        }
    }

    /**
     * Receives taps on a row's main text, with the row's layout position.
     */
    public interface OnItemClickListener {
        void onItemClick3(int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    /**
     * headString is null when the whole forwarded text is tapped, and is an author name without
     * "@" for mention taps.
     */
    public interface OnSpanClickListener {
        void onSpanClick(int pos, String headString);
    }

    public void setOnSpanClickListener(QuestionAdapter.OnSpanClickListener listener) {
        this.spanClickListener = listener;
    }

    /**
     * selectList holds every picture as a LocalMedia in its original order, and pos is the index
     * the viewer starts at.
     */
    public interface OnImageClickListener {
        void onImageClick(int pos, List<LocalMedia> selectList);
    }

    public void setOnImageClickListener(QuestionAdapter.OnImageClickListener listener) {
        this.imageClickListener = listener;
    }

    /**
     * Receives link taps from the main content text only; no link handler is set on the forwarded
     * text.
     */
    public interface HttpClickListener {
        /**
         * 链接点击
         *
         * @param url URL
         */
        void onHttpClick(String url);
    }

    public void setHttpClickListener(HttpClickListener listener) {
        this.httpClickListener = listener;
    }
}
