/*
 * Binds post search results into rows. A full bind goes through convertPost, which builds the
 * header, follow button, counts, content text and either the post's own image grid or an embedded
 * forwarded post. convertPayloads refreshes only parts of a row when a notify carries the payload
 * strings "like", "comment", "forward" or "attention", reading the updated bean from mData. Four
 * listener interfaces, stored by their setters and called from click handlers built during
 * binding, report taps on the body, names, images and links. The follow button's visibility comes
 * from the constructor's followVisibility, overridden per post.
 */
package com.briratix.module_search.adapter;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_search.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.discuz.UserDataBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.view.NineGridTestLayout;
import com.lorlavio.lib_common.view.SpannableFoldTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchDiscuzAdapter extends BaseQuickAdapter<PostDataBean, BaseViewHolder> {


    /**
     * Each of these four listener fields is called directly from the click handlers built in
     * convertPost, so the matching setter has to run before users can tap rows.
     */
    private OnItemClickListener itemClickListener;
    private OnSomebodyClickListener somebodyClickListener;
    private OnImageClickListener imageClickListener;
    private OnUrlClickListener urlClickListener;
    /**
     * Compared against getShow_type2; only TYPE_FORWARD is tested, so any other value, including
     * TYPE_CONTENT, binds as an original post.
     */
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_FORWARD = 2;
    /**
     * Passed straight to setVisibility on the follow button, so it holds a View visibility
     * constant; the default 0 equals View.VISIBLE.
     */
    private int followVisibility = 0;

    @Override
    protected void convert(BaseViewHolder holder, PostDataBean item) {
        convertPost(holder, item);
    }

    /**
     * Stores the given context in the base adapter's mContext field, which the bind methods use
     * for Glide loads and resource lookups.
     */
    public SearchDiscuzAdapter(List<PostDataBean> data, Context mContext, int followVisibility) {
        super(R.layout.search_item_searchdiscuz, data);
        this.mContext = mContext;
        this.followVisibility = followVisibility;
    }

    /**
     * Every bind is routed through convertPayloads so a notifyItemChanged call with a payload
     * redraws only part of a row instead of the whole post.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        convertPayloads(holder, position, payloads);
    }

    public void convertPayloads(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind: the two-argument onBindViewHolder leads on to
        // convert and then convertPost.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The partial refresh reads the current bean from mData, so the caller must update
            // that bean before notifying with a payload.
            PostDataBean postDataBean = mData.get(position);
            for (Object payload : payloads) {
                // Payloads are matched by their string form; unknown strings fall through the
                // switch and change nothing, and several payloads in one notify are applied in
                // list order.
                switch (String.valueOf(payload)) {
                    case "like":
                        if (postDataBean.getIs_like() == 1) {
                            holder.setTextColor(R.id.like,
                                    Color.parseColor("#FFFD4A2E"));
                        } else {
                            holder.setTextColor(R.id.like,
                                    Color.parseColor("#FF636363"));
                        }
                        // Example: is_like 1 with count_like 12 shows "12" in the first colour
                        // together with the selected thumb icon; any other is_like gives the
                        // second colour and the plain icon.
                        holder.setText(R.id.like, postDataBean.getCount_like() + "");
                        if (postDataBean.getIs_like() == 1) {
                            Glide.with(mContext)
                                    .load(R.mipmap.thumbup_selected)
                                    .into((ImageView) holder.getView(R.id.like_img));
                        } else {
                            Glide.with(mContext)
                                    .load(R.mipmap.thumbup)
                                    .into((ImageView) holder.getView(R.id.like_img));
                        }
                        break;
                    case "comment":
                        holder.setText(R.id.answer, postDataBean.getCount_comment() + "");
                        break;
                    case "forward":
                        holder.setText(R.id.share_num, postDataBean.getCount_zhuanfa() + "");
                        break;
                    case "attention":
                        // Mirrors the follow styling of convertPost but leaves visibility alone,
                        // so a button hidden during the full bind stays hidden.
                        TextView attention = holder.getView(R.id.attention);
                        LinearLayout attentionLayout = holder.getView(R.id.attention_layout);
                        if (postDataBean.getIs_follow() == 1) {
                            attention.setText("已关注");
                            attention.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                            attentionLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
                        } else {
                            attention.setText("+关注");
                            attention.setTextColor(mContext.getResources().getColor(R.color.title_color));
                            attentionLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
                        }
                        break;
                }
            }
        }
    }

    /**
     * Full bind of one post, in order: header from user_data, follow button, like, comment and
     * forward counts, then the forward block or the own image grid, and finally the content text
     * with its click routes and the title.
     */
    protected void convertPost(final BaseViewHolder holder, final PostDataBean bean) {
        UserDataBean userdata = bean.getUser_data();
        // Avatar, user name and create time are all set inside this check, so they depend on
        // user_data being present.
        if (userdata != null) {
            // Falls back to the bundled account image when head_img is null or empty.
            if (!TextUtils.isEmpty(userdata.getHead_img())) {
                //头像
                Glide.with(mContext)
                        .load(userdata.getHead_img())
                        .into((CircleImageView) holder.getView(R.id.project_img));
            } else {
                //头像
                Glide.with(mContext)
                        .load(R.mipmap.account)
                        .into((CircleImageView) holder.getView(R.id.project_img));
            }
            //用户名
            if (!TextUtils.isEmpty(userdata.getName())) {
                holder.setText(R.id.user_name, userdata.getName() + "");
            } else {
                holder.setText(R.id.user_name, "");
            }

            //创建时间
            if (!TextUtils.isEmpty(bean.getCreate_time())) {
                holder.setText(R.id.create_time, bean.getCreate_time() + "");
            } else {
                holder.setText(R.id.create_time, "");
            }
        }

        //判断是否订阅
        TextView attention = holder.getView(R.id.attention);
        LinearLayout attentionLayout = holder.getView(R.id.attention_layout);
        // Begins from the constructor's visibility; the branches below may hide it or set it
        // again.
        attentionLayout.setVisibility(followVisibility);
        // Post types "4" and "5" always hide the follow button, and for them the follow text and
        // background are not touched.
        if ("5".equals(bean.getType()) || "4".equals(bean.getType())) {
            attentionLayout.setVisibility(View.GONE);
        } else {
            //如果是自己文章则隐藏
            if (userdata != null) {
                // Compares the author's user_uuid with ComUtil.getUserid() so the viewer's own
                // posts show no follow button.
                if (userdata.getUser_uuid().equals(ComUtil.getUserid())) {
                    attentionLayout.setVisibility(View.GONE);
                } else {
                    attentionLayout.setVisibility(followVisibility);
                }
            }
            //判断是否关注
            if (bean.getIs_follow() == 1) {
                attention.setText("已关注");
                attention.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                attentionLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
            } else {
                attention.setText("+关注");
                attention.setTextColor(mContext.getResources().getColor(R.color.title_color));
                attentionLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
            }
        }
        //判断是否点赞
        if (bean.getIs_like() == 1) {
            Glide.with(mContext)
                    .load(R.mipmap.thumbup_selected)
                    .into((ImageView) holder.getView(R.id.like_img));
        } else {
            Glide.with(mContext)
                    .load(R.mipmap.thumbup)
                    .into((ImageView) holder.getView(R.id.like_img));
        }
        //分享
        holder.setText(R.id.share_num, String.valueOf(bean.getCount_zhuanfa()));
        holder.setText(R.id.answer, String.valueOf(bean.getCount_comment()));

        if (bean.getIs_like() == 1) {
            holder.setTextColor(R.id.like,
                    Color.parseColor("#FFFD4A2E"));
        } else {
            holder.setTextColor(R.id.like,
                    Color.parseColor("#FF636363"));
        }
        holder.setText(R.id.like, String.valueOf(bean.getCount_like()));

        //标题和内容
        SpannableFoldTextView content = holder.getView(R.id.content);
        // Stays empty except for forwards whose own pic list is non-empty, where it becomes the
        // image link label on the content view; original posts show their pictures in the grid
        // instead.
        String showImageText = "";
        View line = holder.getView(R.id.line);
        // The divider's top constraint is moved under whichever block is shown, forward_layout or
        // content_img_layout, so it sits below the visible content.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) line.getLayoutParams();
        // Forward branch: the post's own grid is hidden and its parent post is drawn inside
        // forward_layout; parent_post and its user_data are dereferenced without checks, so both
        // must be present for forwards.
        if (bean.getShow_type2() == TYPE_FORWARD) {
            holder.getView(R.id.content_img_layout).setVisibility(View.GONE);
            holder.getView(R.id.forward_layout).setVisibility(View.VISIBLE);
            layoutParams.topToBottom = R.id.forward_layout;
            line.setLayoutParams(layoutParams);
            List<String> pic = bean.getPic();
            if (pic == null || pic.size() == 0) {
                showImageText = "";
            } else {
                showImageText = "查看图片";
            }

            SpannableFoldTextView forward_content = holder.getView(R.id.forward_content);
            forward_content.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                @Override
                public void spanClick(int BtnType, String linkStr) {
                    // A tap on the whole forward text reports a null name; a tap on the @ head
                    // reports the parent author's name.
                    if (BtnType == SpannableFoldTextView.ONCLICK_ALL) {
                        somebodyClickListener.onSomebodyClick(holder.getLayoutPosition(), null);
                    } else if (BtnType == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                        somebodyClickListener.onSomebodyClick(holder.getLayoutPosition(), bean.getParent_post().getUser_data().getName());
                    }
                }
            });
            // The "@name" head text is the span that produces ONCLICK_SOMEBODY above.
            forward_content.setHeadText("@" + bean.getParent_post().getUser_data().getName());

            // Forward text is ":" plus an optional title in brackets plus the content; example:
            // title "A" and content "B" give ":【A】B". With empty content the view is hidden even
            // when a title exists.
            String forwardText = "";
            if (!TextUtils.isEmpty(bean.getParent_post().getTitle())) {
                forwardText = "【" + bean.getParent_post().getTitle() + "】";
            }
            forward_content.setShowMaxLine(5);
            forward_content.setDiscoloration(bean.getParent_post().getDiscoloration());
            forward_content.setUserMatch(false);
            if (!TextUtils.isEmpty(bean.getParent_post().getContent())) {
                forward_content.setVisibility(View.VISIBLE);
                forwardText = forwardText + bean.getParent_post().getContent();
                forward_content.setText(":" + forwardText);
            } else {
                forward_content.setVisibility(View.GONE);
            }

            // The parent's pictures get their own grid; null or empty lists hide it.
            List<String> parentPics = bean.getParent_post().getPic();
            if (parentPics == null || parentPics.size() == 0) {
                holder.getView(R.id.forward_img_layout).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.forward_img_layout).setVisibility(View.VISIBLE);
                NineGridTestLayout forward_gridviewLayout = holder.getView(R.id.forward_img_layout);
                forward_gridviewLayout.setIsShowAll(false);
                forward_gridviewLayout.setSpacing(5);
                forward_gridviewLayout.setUrlList(bean.getParent_post().getPic());
                forward_gridviewLayout.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, List<String> urlList) {
                        // Turns the grid's URLs into LocalMedia items carrying path and index, so
                        // the image listener gets the whole list plus the tapped position.
                        List<LocalMedia> urls = new ArrayList<>();
                        for (int i = 0; i < urlList.size(); i++) {
                            LocalMedia imgLocalMedia = new LocalMedia();
                            imgLocalMedia.setPath(urlList.get(i));
                            imgLocalMedia.setPosition(i);
                            urls.add(imgLocalMedia);
                        }
                        imageClickListener.onImageClick(position, urls);
                    }
                });
            }
        } else {
            // Original post branch: its own pictures fill content_img_layout, and the forward
            // block is hidden.
            List<String> pic = bean.getPic();
            if (pic == null || pic.size() == 0) {
                holder.getView(R.id.content_img_layout).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.content_img_layout).setVisibility(View.VISIBLE);
                NineGridTestLayout gridviewLayout = holder.getView(R.id.content_img_layout);
                gridviewLayout.setIsShowAll(false);
                gridviewLayout.setSpacing(5);
                gridviewLayout.setUrlList(bean.getPic());
                gridviewLayout.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, List<String> urlList) {
                        List<LocalMedia> urls = new ArrayList<>();
                        for (int i = 0; i < urlList.size(); i++) {
                            LocalMedia imgLocalMedia = new LocalMedia();
                            imgLocalMedia.setPath(urlList.get(i));
                            imgLocalMedia.setPosition(i);
                            urls.add(imgLocalMedia);
                        }
                        imageClickListener.onImageClick(position, urls);
                    }
                });
            }

            holder.getView(R.id.forward_layout).setVisibility(View.GONE);
            layoutParams.topToBottom = R.id.content_img_layout;
            line.setLayoutParams(layoutParams);
            showImageText = "";
        }
        content.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
            @Override
            public void spanClick(int BtnType, String linkStr) {
                // The image link span opens the post's own pic list starting at index 0.
                if (BtnType == SpannableFoldTextView.ONCLICK_IMAGE) {
                    List<LocalMedia> urls = new ArrayList<>();
                    for (int i = 0; i < bean.getPic().size(); i++) {
                        LocalMedia imgLocalMedia = new LocalMedia();
                        imgLocalMedia.setPath(bean.getPic().get(i));
                        imgLocalMedia.setPosition(i);
                        urls.add(imgLocalMedia);
                    }
                    imageClickListener.onImageClick(0, urls);
                } else if (BtnType == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                    // Mention spans report the name with every "@" removed; for example "@Tom"
                    // becomes "Tom".
                    somebodyClickListener.onSomebodyClick(holder.getLayoutPosition(), linkStr.replace("@", ""));
                }
            }
        });
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the layout position at tap time, not the position captured at bind time.
                itemClickListener.onItemClick6(holder.getLayoutPosition());
            }
        });
        content.setHTTPClick(new SpannableFoldTextView.HTTPClick() {
            @Override
            public void httpClick(String url) {
                urlClickListener.onUrlClick(url);
            }
        });
        content.setShowImageText(showImageText);
        content.setShowMaxLine(6);
        content.setDiscoloration(bean.getDiscoloration());
        content.setUserMatch(false);
        // Empty content hides the text view entirely; a title can still show on its own below.
        if (!TextUtils.isEmpty(bean.getContent())) {
            content.setVisibility(View.VISIBLE);
            content.setText(bean.getContent());
        } else {
            content.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getTitle())) {
            holder.getView(R.id.title).setVisibility(View.VISIBLE);
            holder.setText(R.id.title, bean.getTitle() + "");
        } else {
            holder.getView(R.id.title).setVisibility(View.GONE);
        }
        // These child views route taps to the base adapter's child-click listener, which tells
        // them apart by view id.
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
        ;
    }


    /**
     * Setters only store the reference; the click handlers read the field when a tap happens, so a
     * listener set later also applies to rows already bound.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick6(int position);
    }

    public void setOnSomebodyClickListener(OnSomebodyClickListener listener) {
        this.somebodyClickListener = listener;
    }

    public interface OnSomebodyClickListener {
        /**
         * name is null when the whole forward text is tapped, otherwise the author or mentioned
         * name without "@".
         */
        void onSomebodyClick(int position, String name);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
    }

    public interface OnImageClickListener {
        /**
         * position indexes into urls; it is 0 when the image link in the content text was tapped.
         */
        void onImageClick(int position, List<LocalMedia> urls);
    }

    public void setOnUrlClickListener(OnUrlClickListener listener) {
        this.urlClickListener = listener;
    }

    public interface OnUrlClickListener {
        /**
         * Receives the link string passed by the content view's HTTP span.
         */
        void onUrlClick(String url);
    }
}
