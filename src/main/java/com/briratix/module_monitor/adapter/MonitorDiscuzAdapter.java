/*
 * Binds discussion posts into a list where every position uses the single TYPE_NEWS layout. A full
 * bind fills the author header, follow button, like/comment/forward counts and body text. It also
 * shows either the post's own image grid or a quoted forwarded post with that post's grid. A bind
 * with payloads "like", "comment" or "forward" updates only those counters from the current bean.
 * Taps inside text spans and image grids go to four listener interfaces stored through setters,
 * which must be set before users tap. Other taps are registered as child clicks for the hosting
 * screen.
 */
package com.briratix.module_monitor.adapter;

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
import com.briratix.module_monitor.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.discuz.UserDataBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.view.NineGridTestLayout;
import com.lorlavio.lib_common.view.SpannableFoldTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MonitorDiscuzAdapter extends BaseMultiItemQuickAdapter<PostDataBean, BaseViewHolder> {

    /**
     * The only view type: getDefItemViewType returns it for every position, and the constructor
     * maps it to the news item layout.
     */
    public static final int TYPE_NEWS = 1;
    private MonitorDiscuzAdapter.ContentClickListener contentClickListener;
    private MonitorDiscuzAdapter.UserClickListener userClickListener;
    private ImageClickListener imageClickListener;
    private MonitorDiscuzAdapter.LinkClickListener linkClickListener;
    //是否显示已关注
    private int attentionVisibility = View.VISIBLE;

    protected void convert(BaseViewHolder helper, PostDataBean item) {
        convertPost(helper, item);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List payloads) {
        // Every bind is routed through convertPayloads, which falls back to a full bind when no
        // payload is given.
        convertPayloads(holder, position, payloads);
    }

    public MonitorDiscuzAdapter(List<PostDataBean> data, Context mContext, int attentionVisibility) {
        super(data);
        addItemType(TYPE_NEWS, R.layout.monitor_item_news);
        // The caller's context is stored in the base class field, and every Glide load and
        // resource lookup in this adapter uses it.
        this.mContext = mContext;
        this.attentionVisibility = attentionVisibility;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return TYPE_NEWS;
    }

    public void convertPayloads(@NonNull BaseViewHolder helper, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind. The two-argument onBindViewHolder ends in
        // convert and convertPost.
        if (payloads.isEmpty()) {
            onBindViewHolder(helper, position);
        } else {
            // The bean at this position is read as it is now, so the caller must update it before
            // notifying with a payload.
            PostDataBean postDataBean = mData.get(position);
            for (Object payload : payloads) {
                // String.valueOf lets any payload object match by its text. Unknown payloads are
                // ignored, and several payloads in one call are each applied in turn.
                switch (String.valueOf(payload)) {
                    case "like":
                        // is_like == 1 gives the highlighted color and the selected thumb. Any
                        // other value gives the gray color and the plain thumb, the same as the
                        // full bind below.
                        if (postDataBean.getIs_like() == 1) {
                            helper.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));
                        } else {
                            helper.setTextColor(R.id.like, Color.parseColor("#FF636363"));
                        }
                        helper.setText(R.id.like, "" + postDataBean.getCount_like());
                        if (postDataBean.getIs_like() == 1) {
                            Glide.with(mContext).
                                    load(R.mipmap.thumbup_selected).
                                    into((ImageView) helper.getView(R.id.like_img));
                        } else {
                            Glide.with(mContext).
                                    load(R.mipmap.thumbup).
                                    into((ImageView) helper.getView(R.id.like_img));

                        }
                        break;
                    case "comment":
                        helper.setText(R.id.answer, "" + postDataBean.getCount_comment());
                        break;
                    case "forward":
                        helper.setText(R.id.share_num, "" + postDataBean.getCount_zhuanfa());
                        break;
                }
            }

        }
    }

    protected void convertPost(BaseViewHolder helper, final PostDataBean item) {

        UserDataBean userDataBean = item.getUser_data();
        switch (helper.getItemViewType()) {
            case TYPE_NEWS:
                // When user data is null, the avatar, name and time views keep whatever the
                // recycled view showed before.
                if (userDataBean != null) {
                    if (!TextUtils.isEmpty(userDataBean.getHead_img())){
                        Glide.with(mContext).
                                load(userDataBean.getHead_img()).
                                into((CircleImageView) helper.getView(R.id.project_img));
                    }else{
                        Glide.with(mContext).
                                load(R.mipmap.account).
                                into((CircleImageView) helper.getView(R.id.project_img));
                    }
                    if (!TextUtils.isEmpty(userDataBean.getName())) {
                        helper.setText(R.id.user_name, "" + userDataBean.getName());
                    }else {
                        helper.setText(R.id.user_name, "");
                    }
                    if (!TextUtils.isEmpty(item.getCreate_time()))
                        helper.setText(R.id.create_time,""+item.getCreate_time());
                    else
                        helper.setText(R.id.create_time, "");
                }
                TextView textView=(TextView) helper.getView(R.id.attention);
                LinearLayout layout =(LinearLayout)helper.getView(R.id.attention_layout);
                // Visibility is reset to the default first, so a recycled row that was hidden for
                // another post does not stay hidden.
                layout.setVisibility(attentionVisibility);
                // 这些栏目和类型不显示关注按钮
                if ("0".equals(item.getCate())
                        || item.getType().equals("5")
                        || item.getType().equals("4")
                    ) {
                    layout.setVisibility(View.GONE);
                } else {
                    if (userDataBean != null) {
                        // Posts by the logged-in user hide the button. user_uuid is compared with
                        // ComUtil's user id and must not be null here.
                        if (userDataBean.getUser_uuid().equals(ComUtil.getUserid())) {
                            layout.setVisibility(View.GONE);
                        } else {
                            layout.setVisibility(attentionVisibility);
                        }
                    }

                    // is_follow == 1 gives the gray "followed" style, and any other value gives
                    // the red "+follow" style.
                    if (item.getIs_follow() == 1) {
                        textView.setText("已关注");
                        textView.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                        layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
                    } else {
                        textView.setText("+关注");
                        textView.setTextColor(mContext.getResources().getColor(R.color.title_color));
                        layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
                    }
                }

                if(item.getIs_like()==1){
                    Glide.with(mContext).
                            load(R.mipmap.thumbup_selected).
                            into((ImageView) helper.getView(R.id.like_img));
                }else{
                    Glide.with(mContext).
                            load(R.mipmap.thumbup).
                            into((ImageView) helper.getView(R.id.like_img));

                }
                // Counts are written with String.valueOf, so a count of 0 shows as "0" rather than
                // being hidden.
                helper.setText(R.id.share_num, String.valueOf(item.getCount_zhuanfa()));
                helper.setText(R.id.answer, String.valueOf(item.getCount_comment()));
                if(item.getIs_like()==1){
                    helper.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));
                }else{
                    helper.setTextColor(R.id.like, Color.parseColor("#FF636363"));
                }
                helper.setText(R.id.like, String.valueOf(item.getCount_like()));
                final SpannableFoldTextView content = (SpannableFoldTextView) helper.getView(R.id.content);
                String content_show = "";
                View line = (View) helper.getView(R.id.line);
                // The divider's top constraint is moved below whichever block is shown, the
                // forwarded-post block or the image grid, so the two branches must each set it.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) line.getLayoutParams();
                //转发正文
                if (item.getShow_type() == 2) {
                    helper.getView(R.id.content_img_layout).setVisibility(View.GONE);
                    helper.getView(R.id.forward_layout).setVisibility(View.VISIBLE);
                    layoutParams.topToBottom = R.id.forward_layout;
                    line.setLayoutParams(layoutParams);
                    List<String> listImage = item.getPic();
                    // A forward with its own pictures gets a link text in the body instead of a
                    // grid. Tapping it raises ONCLICK_IMAGE in the body's span handler, which
                    // opens item.getPic().
                    if (listImage != null && listImage.size() != 0) {
                        content_show = "查看图片";
                    }
                    SpannableFoldTextView fContent = (SpannableFoldTextView) helper.getView(R.id.forward_content);
                    fContent.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                        @Override
                        public void spanClick(int position, String name) {
                            // ONCLICK_ALL reports a null name and ONCLICK_SOMEBODY reports the
                            // parent author's name. Both use the row's layout position at tap
                            // time.
                            if (position == SpannableFoldTextView.ONCLICK_ALL)
                                userClickListener.onUserClick(helper.getLayoutPosition(), null);
                            else if (position == SpannableFoldTextView.ONCLICK_SOMEBODY)
                                userClickListener.onUserClick(helper.getLayoutPosition(), item.getParent_post().getUser_data().getName());
                        }
                    });
                    // For name "A", title "T" and content "x", the head text is "@A" and the body
                    // text is ":【T】x". An empty title adds no brackets.
                    fContent.setHeadText("@" + item.getParent_post().getUser_data().getName());
                    String title = "";
                    if (!TextUtils.isEmpty(item.getParent_post().getTitle()))
                        title = "【" + item.getParent_post().getTitle() + "】";
                    // Forwarded text folds after 5 lines, the main body after 6.
                    fContent.setShowMaxLine(5);
                    fContent.setDiscoloration(item.getParent_post().getDiscoloration());
                    fContent.setUserMatch(false);
                    if (!TextUtils.isEmpty(item.getParent_post().getContent())) {
                        fContent.setVisibility(View.VISIBLE);
                        String forward_content = title + item.getParent_post().getContent();
                        fContent.setText(":" + forward_content);
                    } else {
                        // Only the quoted text is hidden. The head text is set above regardless.
                        fContent.setVisibility(View.GONE);
                    }
                    //转发grid
                    List<String> list = item.getParent_post().getPic();
                    // The forwarded grid is shown only when the parent post has at least one
                    // picture URL; null and empty lists both hide it.
                    if (list != null && list.size() != 0) {
                        helper.getView(R.id.forward_img_layout).setVisibility(View.VISIBLE);
                        NineGridTestLayout layout_forward = (NineGridTestLayout) helper.getView(R.id.forward_img_layout);
                        layout_forward.setIsShowAll(false);
                        layout_forward.setSpacing(5);
                        layout_forward.setUrlList(item.getParent_post().getPic());
                        layout_forward.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, List<String> urls) {
                                // Each URL becomes a LocalMedia whose position is its index. The
                                // tapped index and the full list go to imageClickListener.
                                List<LocalMedia> listImg = new ArrayList<>();
                                for (int i = 0; i < urls.size(); i++) {
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(urls.get(i));
                                    media.setPosition(i);
                                    listImg.add(media);
                                }
                                imageClickListener.onImageClick(position, listImg);
                            }
                        });
                    } else {
                        helper.getView(R.id.forward_img_layout).setVisibility(View.GONE);
                    }
                    //不是转发
                } else {
                    //图片
                    List<String> listImage = item.getPic();
                    // Own pictures use the content grid. A null or empty list hides it, and the
                    // divider then sits under the hidden grid.
                    if (listImage != null && listImage.size() != 0) {
                        helper.getView(R.id.content_img_layout).setVisibility(View.VISIBLE);
                        NineGridTestLayout layout_except_forward = (NineGridTestLayout) helper.getView(R.id.content_img_layout);
                        layout_except_forward.setIsShowAll(false);
                        layout_except_forward.setSpacing(5);
                        layout_except_forward.setUrlList(item.getPic());
                        layout_except_forward.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, List<String> urls) {
                                List<LocalMedia> listImg = new ArrayList<>();
                                for (int i = 0; i < urls.size(); i++) {
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(urls.get(i));
                                    media.setPosition(i);
                                    listImg.add(media);
                                }
                                imageClickListener.onImageClick(position, listImg);
                            }
                        });
                    } else {
                        helper.getView(R.id.content_img_layout).setVisibility(View.GONE);
                    }
                    // The forward block is hidden explicitly because a recycled row may have been
                    // a forward.
                    helper.getView(R.id.forward_layout).setVisibility(View.GONE);
                    layoutParams.topToBottom = R.id.content_img_layout;
                    line.setLayoutParams(layoutParams);
                    // No image link text is used for non-forwards, because their pictures are
                    // already in the grid.
                    content_show = "";
                }
                //内容

                content.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                    @Override
                    public void spanClick(int position, String text) {
                        if (position == SpannableFoldTextView.ONCLICK_IMAGE) {
                            List<LocalMedia> list = new ArrayList<>();
                            // Reads item.getPic(), which on this path is the forward's own
                            // non-empty picture list behind the link text. It always opens at
                            // index 0.
                            for (int i = 0; i < item.getPic().size(); i++) {
                                LocalMedia media = new LocalMedia();
                                media.setPath(item.getPic().get(i));
                                media.setPosition(i);
                                list.add(media);
                            }
                            imageClickListener.onImageClick(0, list);
                        } else if (position == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                            // The tapped mention has its "@" removed before being passed on; "@A"
                            // becomes "A".
                            userClickListener.onUserClick(helper.getLayoutPosition(), text.replace("@", ""));
                        }
                    }
                });
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // getLayoutPosition is evaluated when the tap happens, so it reflects the
                        // row's position then rather than at bind time.
                        contentClickListener.onContentClick(helper.getLayoutPosition());
                    }
                });
                content.setHTTPClick(new SpannableFoldTextView.HTTPClick() {
                    @Override
                    public void httpClick(String url) {
                        linkClickListener.onLinkClick(url);
                    }
                });
                content.setShowImageText(content_show);
                content.setShowMaxLine(6);
                content.setDiscoloration(item.getDiscoloration());
                content.setUserMatch(false);
                // Cate "8", compared case-insensitively, uses the textcolor color; every other
                // cate, including null, uses content_color.
                if ("8".equalsIgnoreCase(item.getCate())) {
                    content.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                } else {
                    content.setTextColor(mContext.getResources().getColor(R.color.content_color));
                }
                // An empty body is hidden entirely, which keeps the image link text from showing
                // on its own.
                if (!TextUtils.isEmpty(item.getContent())) {
                    content.setVisibility(View.VISIBLE);
                    content.setText("" + item.getContent());
                } else {
                    content.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.getTitle())) {
                    helper.getView(R.id.title).setVisibility(View.VISIBLE);
                    helper.setText(R.id.title, "" + item.getTitle());
                } else {
                    helper.getView(R.id.title).setVisibility(View.GONE);
                }
                // Child click ids are registered on every bind. The host's item-child click
                // listener receives these taps and tells them apart by view id.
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
                        .addOnClickListener(R.id.forward_content)
                        .addOnClickListener(R.id.tv_delete);
                break;
        }

    }

    public void setContentClickListener(MonitorDiscuzAdapter.ContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    public void setUserClickListener(MonitorDiscuzAdapter.UserClickListener userClickListener) {
        this.userClickListener = userClickListener;
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setLinkClickListener(MonitorDiscuzAdapter.LinkClickListener linkClickListener) {
        this.linkClickListener = linkClickListener;
    }

    /**
     * Removes the item from the backing list and notifies only that position, so later items shift
     * down by one. Position must be within the data range.
     */
    public void removeItem(int position) {
        getData().remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Receives the row's layout position when the body text is tapped.
     */
    public interface ContentClickListener {
        void onContentClick(int position);
    }

    /**
     * name is null for a tap on the whole forwarded text, or a user name without "@" for a
     * mention.
     */
    public interface UserClickListener {
        void onUserClick(int position, String name);
    }

    /**
     * position is the tapped image index, or 0 for the body's image link. images lists every
     * picture in order.
     */
    public interface ImageClickListener {
        void onImageClick(int position, List<LocalMedia> images);
    }

    /**
     * Receives the URL of a link tapped in the body text.
     */
    public interface LinkClickListener {
        void onLinkClick(String url);
    }
}
