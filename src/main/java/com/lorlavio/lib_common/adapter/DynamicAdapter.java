/*
 * Binds post beans to a single list-row layout and refreshes parts of a row on request. The
 * constructor registers one layout under type 1, and getDefItemViewType returns that type for
 * every position. A plain bind runs convert, which fills the header, follow button, counters,
 * text, image grid and repost block. A bind carrying payloads only restyles the like, repost,
 * comment or follow views of the bean already in mData. Taps are forwarded through four listener
 * fields filled by the setters; the click handlers call them without checks, so each must be set
 * before the list can be touched.
 */
package com.lorlavio.lib_common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.discuz.UserDataBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.view.NineGridTestLayout;
import com.lorlavio.lib_common.view.SpannableFoldTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row's header, counters and follow button are set both in convert and in the payload branch
 * of onBindViewHolder, so a style change in one place has to be copied to the other to keep full
 * and partial refreshes looking the same.
 */
public class DynamicAdapter extends BaseMultiItemQuickAdapter<PostDataBean, BaseViewHolder> {
    //关注按钮的可见性（View.VISIBLE / View.GONE）
    private int showAttention = 0;

    public static final int table = 2;
    public static final int showType_sns = 1;

    @Override
    protected int getDefItemViewType(int position) {
        // Every position gets type 1 whatever type the bean itself reports, so all posts use
        // searchboss_item_dynamic and convert only ever takes its showType_sns branch.
        return showType_sns;
    }

    /**
     * The showAttention value is later passed straight to setVisibility, so it must be a View
     * visibility constant; the field's default 0 (View.VISIBLE) is always replaced here.
     */
    public DynamicAdapter(List data, Context context, int showAttention) {
        super(data);
        addItemType(showType_sns, R.layout.searchboss_item_dynamic);
        this.mContext = context;
        this.showAttention = showAttention;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload the row is fully rebound, which ends in convert. With payloads, only the
        // named parts are redrawn, so a call like notifyItemChanged(pos, "like") after toggling
        // the bean's is_like updates colour, count and icon without reloading images.
        if (payloads.isEmpty()) {
            System.out.println("isEmpty==" + payloads.isEmpty());
            onBindViewHolder(holder, position);
        } else {
            System.out.println("mData.size()====" + mData.size());
            // The bean is read from mData at this position, so the caller must change the bean
            // before notifying with a payload, or the old values are redrawn.
            PostDataBean bean = mData.get(position);
            for (Object object : payloads) {
                // Each payload is matched by its string form. Several payloads may be merged into
                // one bind, hence the loop; strings other than the four cases are ignored.
                switch (String.valueOf(object)) {
                    case "like":
                        //更新点赞
                        if (bean.getIs_like() == 1) {
                            holder.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));
                        } else {
                            holder.setTextColor(R.id.like, Color.parseColor("#FF636363"));
                        }
                        holder.setText(R.id.like, "" + bean.getCount_like());
                        if (bean.getIs_like() == 1) {
                            com.bumptech.glide.Glide.with(mContext).load(R.mipmap.thumbup_selected).into((ImageView) holder.getView(R.id.like_img));
                        } else {
                            com.bumptech.glide.Glide.with(mContext).load(R.mipmap.thumbup).into((ImageView) holder.getView(R.id.like_img));
                        }
                        break;
                    case "forward":
                        //更新转发
                        holder.setText(R.id.share_num, "" + bean.getCount_zhuanfa());
                        break;
                    case "comment":
                        //更新评论
                        holder.setText(R.id.answer, "" + bean.getCount_comment());
                        break;
                    case "attention":
                        //更新关注
                        TextView textView = holder.getView(R.id.attention);
                        LinearLayout linearLayout = holder.getView(R.id.attention_layout);
                        if (bean.getIs_follow() == 1) {
                            textView.setText("已关注");
                            textView.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                            linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
                        } else {
                            textView.setText("+关注");
                            textView.setTextColor(mContext.getResources().getColor(R.color.title_color));
                            linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
                        }
                        break;
                }
            }

        }
    }

    @Override
    protected void convert(BaseViewHolder helper, PostDataBean item) {
        // When the post has no user data, avatar, name and time are not set at all, so the row
        // keeps whatever those views last showed.
        UserDataBean data = item.getUser_data();
        switch (helper.getItemViewType()) {
            case showType_sns://普通类型
                //头像，用户名，时间
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getHead_img())) {
                        com.bumptech.glide.Glide.with(mContext).load(data.getHead_img()).into((CircleImageView) helper.getView(R.id.project_img));
                    } else {
                        com.bumptech.glide.Glide.with(mContext).load(R.mipmap.account).into((CircleImageView) helper.getView(R.id.project_img));
                    }
                    if (!TextUtils.isEmpty(data.getName())) {
                        helper.setText(R.id.user_name, data.getName() + "");
                    } else {
                        helper.setText(R.id.user_name, "");
                    }
                    if (!TextUtils.isEmpty(item.getCreate_time())) {
                        helper.setText(R.id.create_time, item.getCreate_time() + "");
                    } else {
                        helper.setText(R.id.create_time, "");
                    }
                }

                //关注（显示与隐藏）
                TextView tvAttention = helper.getView(R.id.attention);
                LinearLayout attentionLayout = (LinearLayout) helper.getView(R.id.attention_layout);
                // The caller's visibility is applied first and then overridden below. When data is
                // null on a followable post, this value is the one that stays.
                attentionLayout.setVisibility(showAttention);
                //cate为"0"或type为"5"、"4"的帖子隐藏关注按钮
                if ("0".equals(item.getCate()) || item.getType().equals("5") || item.getType().equals("4")) {
                    attentionLayout.setVisibility(View.GONE);
                } else {
                    if (data != null) {
                        // Posts by the signed-in user (author uuid equal to ComUtil.getUserid())
                        // hide the follow button. The author uuid must be non-null here.
                        if (data.getUser_uuid().equals(ComUtil.getUserid())) {
                            attentionLayout.setVisibility(View.GONE);
                        } else {
                            attentionLayout.setVisibility(showAttention);
                        }
                    }

                    // Follow styling is applied only in this branch. For hidden rows the text and
                    // background keep their recycled state, which is harmless because the layout
                    // is gone.
                    if (item.getIs_follow() == 1) {
                        tvAttention.setText("已关注");
                        tvAttention.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                        attentionLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
                    } else {
                        tvAttention.setText("+关注");
                        tvAttention.setTextColor(mContext.getResources().getColor(R.color.title_color));
                        attentionLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
                    }
                }


                //点赞图片，点赞数，转发数，评论数
                if (item.getIs_like() == 1) {
                    // The like icon and colour use the same resources and colours as the "like"
                    // payload case, so a partial refresh matches a full bind.
                    com.bumptech.glide.Glide.with(mContext).load(R.mipmap.thumbup_selected).into((ImageView) helper.getView(R.id.like_img));
                } else {
                    com.bumptech.glide.Glide.with(mContext).load(R.mipmap.thumbup).into((ImageView) helper.getView(R.id.like_img));
                }
                helper.setText(R.id.share_num, String.valueOf(item.getCount_zhuanfa()));
                helper.setText(R.id.answer, String.valueOf(item.getCount_comment()));
                if (item.getIs_like() == 1) {
                    helper.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));
                } else {
                    helper.setTextColor(R.id.like, Color.parseColor("#FF636363"));
                }
                helper.setText(R.id.like, String.valueOf(item.getCount_like()));

                SpannableFoldTextView spannableFoldTextView = helper.getView(R.id.content);
                ConstraintLayout.LayoutParams layoutParams = null;
                View line = helper.getView(R.id.line);
                // The divider's parent is expected to be a ConstraintLayout. Its top constraint is
                // repointed below so the divider sits under the repost block for reposts and under
                // the image grid otherwise.
                layoutParams = (ConstraintLayout.LayoutParams) line.getLayoutParams();

                String showtext = "";
                List<String> images;
                //转发帖格式
                //转发帖内容，转发动态图片
                if (item.getShow_type() == 2) {
                    helper.getView(R.id.content_img_layout).setVisibility(View.GONE);
                    helper.getView(R.id.forward_layout).setVisibility(View.VISIBLE);
                    layoutParams.topToBottom = R.id.forward_layout;
                    line.setLayoutParams(layoutParams);
                    images = item.getPic();
                    if (images != null && images.size() != 0) {
                        // This text is later handed to the body view with setShowImageText. It
                        // stays empty for ordinary posts and for reposts without pictures.
                        showtext = "查看图片";
                    }
                    SpannableFoldTextView forward_content = helper.getView(R.id.forward_content);
                    forward_content.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                        @Override
                        public void spanClick(int type, String source) {
                            // Tapping the quoted text passes null as the source. Tapping the @name
                            // mention passes the parent author's name, so the listener can tell
                            // the two apart.
                            if (type == SpannableFoldTextView.ONCLICK_ALL) {
                                iOnForwardClick.itemForwardOnclick(helper.getLayoutPosition(), null);
                            } else if (type == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                                iOnForwardClick.itemForwardOnclick(helper.getLayoutPosition(), item.getParent_post().getUser_data().getName());
                            }
                        }
                    });
                    forward_content.setHeadText("@" + item.getParent_post().getUser_data().getName());

                    // The quoted text is built as the title in 【】 followed by the content,
                    // prefixed with ":" after the "@name" head. For example, title "A" and content
                    // "B" give ":【A】B". If the content is empty the whole view is hidden even when
                    // a title exists.
                    String forwardSource = "";
                    if (!TextUtils.isEmpty(item.getParent_post().getTitle())) {
                        forwardSource = "【" + item.getParent_post().getTitle() + "】";
                    }
                    forward_content.setShowMaxLine(5);
                    forward_content.setDiscoloration(item.getParent_post().getDiscoloration());
                    forward_content.setUserMatch(false);
                    if (!TextUtils.isEmpty(item.getParent_post().getContent())) {
                        forward_content.setVisibility(View.VISIBLE);
                        forwardSource = forwardSource + item.getParent_post().getContent();
                        forward_content.setText(":" + forwardSource);
                    } else {
                        forward_content.setVisibility(View.GONE);
                    }

                    //转发贴图片
                    images = item.getParent_post().getPic();
                    if (images != null && images.size() != 0) {
                        helper.getView(R.id.forward_img_layout).setVisibility(View.VISIBLE);
                        NineGridTestLayout content_img = helper.getView(R.id.forward_img_layout);
                        content_img.setIsShowAll(false);
                        content_img.setSpacing(5.0F);
                        content_img.setUrlList(item.getParent_post().getPic());
                        content_img.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, List<String> imagesList) {
                                // The tapped grid's URL list becomes LocalMedia entries carrying
                                // path and index. The tapped index is passed on, so the viewer can
                                // open at that picture.
                                List<LocalMedia> selectList = new ArrayList<>();
                                for (int i = 0; i < imagesList.size(); i++) {
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(imagesList.get(i));
                                    localMedia.setPosition(i);
                                    selectList.add(localMedia);
                                }
                                imageOnClick.imageOnClick(position, selectList);
                            }
                        });

                    } else {
                        helper.getView(R.id.forward_img_layout).setVisibility(View.GONE);
                    }
                } else {
                    //帖子类型图片处理
                    //动态图片
                    images = item.getPic();
                    if (images != null && images.size() != 0) {
                        helper.getView(R.id.content_img_layout).setVisibility(View.VISIBLE);
                        NineGridTestLayout content_img = helper.getView(R.id.content_img_layout);
                        content_img.setIsShowAll(false);
                        content_img.setSpacing(5.0F);
                        content_img.setUrlList(item.getPic());
                        content_img.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, List<String> imagesList) {
                                List<LocalMedia> selectList = new ArrayList<>();
                                for (int i = 0; i < imagesList.size(); i++) {
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(imagesList.get(i));
                                    localMedia.setPosition(i);
                                    selectList.add(localMedia);
                                }
                                imageOnClick.imageOnClick(position, selectList);
                            }
                        });
                    } else {
                        helper.getView(R.id.content_img_layout).setVisibility(View.GONE);
                    }

                    helper.getView(R.id.forward_layout).setVisibility(View.GONE);
                    // The divider is anchored under the image grid. If the grid is GONE,
                    // ConstraintLayout resolves the constraint against the collapsed grid's
                    // position.
                    layoutParams.topToBottom = R.id.content_img_layout;
                    line.setLayoutParams(layoutParams);
                }

                spannableFoldTextView.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                    @Override
                    public void spanClick(int type, String source) {
                        // An image-link tap builds the list from this post's own pictures and
                        // opens at index 0. item.getPic() must be non-null whenever the link text
                        // was shown, which happens only for reposts with pictures.
                        if (type == SpannableFoldTextView.ONCLICK_IMAGE) {
                            List<LocalMedia> selectList = new ArrayList<>();
                            for (int i = 0; i < item.getPic().size(); i++) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(item.getPic().get(i));
                                localMedia.setPosition(i);
                                selectList.add(localMedia);
                            }
                            imageOnClick.imageOnClick(0, selectList);
                        } else if (type == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                            // Mention taps arrive with the "@" still attached; it is stripped so
                            // the listener gets the bare name, the same form the repost handler
                            // passes.
                            iOnForwardClick.itemForwardOnclick(helper.getLayoutPosition(), source.replace("@", ""));
                        }
                    }
                });

                //内容
                spannableFoldTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's current layout position is read at tap time rather than
                        // captured at bind time, so the index stays correct after rows are
                        // inserted or removed.
                        iOnClick.itemOnclick(helper.getLayoutPosition());
                    }
                });
                spannableFoldTextView.setHTTPClick(new SpannableFoldTextView.HTTPClick() {
                    @Override
                    public void httpClick(String httpUrl) {
                        httpClick.httpClick(httpUrl);

                    }
                });
                // The body allows 6 lines before folding, one more than the quoted repost text,
                // and gets the image-link text computed above.
                spannableFoldTextView.setShowImageText(showtext);
                spannableFoldTextView.setShowMaxLine(6);
                spannableFoldTextView.setDiscoloration(item.getDiscoloration());
                spannableFoldTextView.setUserMatch(false);
                if (!TextUtils.isEmpty(item.getContent())) {
                    spannableFoldTextView.setVisibility(View.VISIBLE);
                    spannableFoldTextView.setText(item.getContent());
                } else {
                    spannableFoldTextView.setVisibility(View.GONE);
                }

                //标题
                if (!TextUtils.isEmpty(item.getTitle())) {
                    helper.getView(R.id.title).setVisibility(View.VISIBLE);
                    helper.setText(R.id.title, item.getTitle() + "");
                } else {
                    helper.getView(R.id.title).setVisibility(View.GONE);
                }

                //点击事件
                helper.addOnClickListener(R.id.attention_layout)
                        .addOnClickListener(R.id.project_img)
                        .addOnClickListener(R.id.content_img_layout)
                        .addOnClickListener(R.id.user_info)
                        .addOnClickListener(R.id.layout)
                        .addOnClickListener(R.id.project_img)
                        .addOnClickListener(R.id.share_layout)
                        .addOnClickListener(R.id.answer_layout)
                        .addOnClickListener(R.id.like_layout)
                        .addOnClickListener(R.id.forward_layout)
                        .addOnClickListener(R.id.forward_content);
                break;
        }

    }

    /**
     * Stored for the body text click. The handler calls it unguarded, so it must be set before
     * rows can be tapped.
     */
    public void setiOnClick(IOnClick iOnClick) {
        this.iOnClick = iOnClick;
    }

    public void setiOnForwardClick(IOnForwardClick iOnForwardClick) {
        this.iOnForwardClick = iOnForwardClick;
    }

    /**
     * Used by both image grids and by the inline image link.
     */
    public void setimageOnClick(ImageOnClick imageOnClick) {
        this.imageOnClick = imageOnClick;
    }

    /**
     * The body view reports link taps here with the tapped URL string.
     */
    public void setHTTPClick(HTTPClick httpClick) {
        this.httpClick = httpClick;
    }

    public interface IOnClick {

        void itemOnclick(int position);

    }

    public interface IOnForwardClick {

        /**
         * The source is null when the whole quoted post was tapped. Otherwise it is an author name
         * without the "@".
         */
        void itemForwardOnclick(int position, String source);

    }

    public interface ImageOnClick {
        /**
         * The position is the tapped picture's index in the list, or 0 when opened from the inline
         * image link.
         */
        void imageOnClick(int position, List<LocalMedia> imagesUrl);
    }

    public interface HTTPClick {
        void httpClick(String httpUrl);
    }


    /**
     * These four fields are filled only by the setters above. None is initialised here, so each
     * stays null until its setter runs.
     */
    private IOnClick iOnClick;
    private IOnForwardClick iOnForwardClick;
    private ImageOnClick imageOnClick;
    private HTTPClick httpClick;
}
