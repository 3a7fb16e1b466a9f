/*
 * Binds social-feed posts into a RecyclerView through a single row layout, either fully from a
 * PostDataBean or partly from string payloads. A full bind in bindPostData fills in the author,
 * the follow button, the like, comment and forward counters and the body text. It also switches
 * between a plain post with its own image grid and a forwarded post that shows the parent post's
 * text and images, moving the divider line to match. A payload bind in bindPayloads refreshes only
 * the named counters or follow state from the bean already held in the data list. Taps are
 * reported through four host-set listener interfaces and the base adapter's child-click ids.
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
import java.util.Iterator;
import java.util.List;

/**
 * Multi-item adapter that registers one view type, so every row uses discuz_item_sns.
 */
public class DiscuzAdapter extends BaseMultiItemQuickAdapter<PostDataBean, BaseViewHolder> {


    /**
     * The only type passed to addItemType; getDefItemViewType returns it for every position, so
     * the switch in bindPostData always takes this case.
     */
    public static final int ITEM_TYPE_SNS = 1;
    /**
     * A View visibility constant from the constructor, applied to the follow button whenever no
     * rule hides it; the default 0 equals View.VISIBLE.
     */
    private int attentionVisibility = 0;

    /**
     * Full-bind entry point from the base adapter; all row filling happens in bindPostData.
     */
    @Override
    protected void convert(BaseViewHolder helper, PostDataBean item) {
        bindPostData(helper, item);
    }

    /**
     * Sends payload-aware binds to bindPayloads, which falls back to the normal full bind when the
     * payload list is empty.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        bindPayloads(holder, position, payloads);
    }

    /**
     * mContext is assigned here because Glide calls and resource lookups in the bind methods read
     * it.
     */
    public DiscuzAdapter(List<PostDataBean> data, Context context,int attentionVisibility) {
        super(data);
        addItemType(ITEM_TYPE_SNS, R.layout.discuz_item_sns);
        mContext = context;
        this.attentionVisibility=attentionVisibility;
    }


    /**
     * Returns the same type for every position, whatever the bean holds.
     */
    @Override
    protected int getDefItemViewType(int position) {
        return ITEM_TYPE_SNS;
    }

    //删除某条详情
    public void removeItem(int position) {
        notifyDataSetChanged();
        notifyItemRemoved(position);
        getData().remove(position);
    }

    /**
     * Partial rebind for notifyItemChanged(position, payload) calls. Each payload is matched by
     * its string form against like, comment, forward and attention, and only those views are
     * refreshed. The bean at position must already carry the new values, because this method only
     * reads mData. Unknown payloads, including null (which becomes "null"), fall through the
     * switch and change nothing.
     */
    public void bindPayloads(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            PostDataBean postDataBean = mData.get(position);
            Object payload;
            Iterator payloadIterator = payloads.iterator();
            while (payloadIterator.hasNext()) {
                payload = payloadIterator.next();
                switch (String.valueOf(payload)) {
                    case "like":
                        // Same liked and unliked colour and icon choice as the full bind, so a
                        // payload update looks like a full rebind of these views.
                        if (postDataBean.getIs_like() == 1) {
                            holder.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));
                        } else {
                            holder.setTextColor(R.id.like, Color.parseColor("#FF636363"));
                        }

                        holder.setText(R.id.like, postDataBean.getCount_like() + "");
                        if (postDataBean.getIs_like() == 1) {
                            Glide.with(mContext).load(R.mipmap.thumbup_selected).into((ImageView) holder.getView(R.id.like_img));
                        } else {
                            Glide.with(mContext).load(R.mipmap.thumbup).into((ImageView) holder.getView(R.id.like_img));
                        }

                        break;
                    case "comment":
                        holder.setText(R.id.answer, postDataBean.getCount_comment() + "");
                        break;
                    case "forward":
                        holder.setText(R.id.share_num, postDataBean.getCount_zhuanfa() + "");
                        break;
                    // Restyles the follow label and background only; the button's visibility is
                    // left as the last full bind set it.
                    case "attention":
                        TextView attention = holder.getView(R.id.attention);
                        LinearLayout mattentionLayout = holder.getView(R.id.attention_layout);
                        if (postDataBean.getIs_follow() == 1) {
                            attention.setText("已关注");
                            attention.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                            mattentionLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
                        } else {
                            attention.setText("+关注");
                            attention.setTextColor(mContext.getResources().getColor(R.color.title_color));
                            mattentionLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
                        }
                        break;
                }
            }
        }
    }

    /**
     * Fills every view of the row from item. When user data is null, the avatar, name and create
     * time are not written, so a recycled row keeps its previous values for those views.
     */
    protected void bindPostData(BaseViewHolder helper, PostDataBean item) {
        UserDataBean dataBean = item.getUser_data();
        switch (helper.getItemViewType()) {
            case ITEM_TYPE_SNS:
                if (dataBean != null) {
                    if (!TextUtils.isEmpty(dataBean.getHead_img())) {
                        Glide.with(mContext).load(dataBean.getHead_img()).into((CircleImageView) helper.getView(R.id.project_img));
                    } else {
                        Glide.with(mContext).load(R.mipmap.account).into((CircleImageView) helper.getView(R.id.project_img));
                    }
                    if (!TextUtils.isEmpty(dataBean.getName())) {
                        helper.setText(R.id.user_name, dataBean.getName() + "");
                    } else {
                        helper.setText(R.id.user_name, "");
                    }
                    if (!TextUtils.isEmpty(item.getCreate_time())) {
                        helper.setText(R.id.create_time, item.getCreate_time() + "");
                    } else {
                        helper.setText(R.id.create_time, "");
                    }
                }

                TextView attention = helper.getView(R.id.attention);
                LinearLayout mattentionLayout = helper.getView(R.id.attention_layout);


                //cate为0或type为4、5时隐藏关注按钮

                mattentionLayout.setVisibility(attentionVisibility);
                // Category 0 or type 4 or 5 always hides the follow button. getCate is compared
                // null-tolerantly, but getType is dereferenced, so type must be non-null here.
                if ("0".equals(item.getCate())||item.getType().equals("5")||item.getType().equals("4")) {
                    mattentionLayout.setVisibility(View.GONE);
                }else {
                    if (dataBean != null) {
                        // Hides the follow button on the signed-in user's own posts by comparing
                        // uuids; getUser_uuid must be non-null when user data is present.
                        if (dataBean.getUser_uuid().equals(ComUtil.getUserid())) {
                            mattentionLayout.setVisibility(View.GONE);
                        } else {
                            mattentionLayout.setVisibility(attentionVisibility);
                        }
                    }
                    // Follow styling is only set in this branch; in the hidden branch the view
                    // keeps whatever styling it had.
                    if (item.getIs_follow() == 1) {
                        attention.setText("已关注");
                        attention.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                        mattentionLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
                    } else {
                        attention.setText("+关注");
                        attention.setTextColor(mContext.getResources().getColor(R.color.title_color));
                        mattentionLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
                    }
                }

                if (item.getIs_like() == 1) {
                    Glide.with(mContext).load(R.mipmap.thumbup_selected).into((ImageView) helper.getView(R.id.like_img));
                } else {
                    Glide.with(mContext).load(R.mipmap.thumbup).into((ImageView) helper.getView(R.id.like_img));//未点赞
                }

                helper.setText(R.id.share_num, item.getCount_zhuanfa() + "");
                helper.setText(R.id.answer, item.getCount_comment() + "");
                if (item.getIs_like() == 1) {
                    helper.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));
                } else {
                    helper.setTextColor(R.id.like, Color.parseColor("#FF636363"));
                }
                helper.setText(R.id.like, item.getCount_like() + "");

                SpannableFoldTextView textview_content = helper.getView(R.id.content);//内容
                String text = "";
                View line = helper.getView(R.id.line);
                // The divider's parent must be a ConstraintLayout for this cast; its topToBottom
                // anchor is rewritten below for each post kind.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) line.getLayoutParams();
                // Show type 2 is a forwarded post: its own image grid is hidden, the forward block
                // is shown and the divider is anchored beneath the forward block.
                if (item.getShow_type() == 2) {//转发
                    helper.getView(R.id.content_img_layout).setVisibility(View.GONE);
                    helper.getView(R.id.forward_layout).setVisibility(View.VISIBLE);
                    params.topToBottom = R.id.forward_layout;
                    line.setLayoutParams(params);

                    List<String> pic = item.getPic();
                    // For a forward that has its own pictures, a view-pictures label is later
                    // handed to the body text via setShowImageText; the ONCLICK_IMAGE handler then
                    // opens item.getPic().
                    if (pic != null && pic.size() != 0) {
                        text = "查看图片";
                    }

                    SpannableFoldTextView forwardContent = helper.getView(R.id.forward_content);//转发内容

                    // A tap on the whole forwarded text reports a null user name, while a tap on
                    // the mention reports the parent author's name, both with the row's layout
                    // position.
                    forwardContent.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                        @Override
                        public void spanClick(int type, String somebody) {
                            if (type == SpannableFoldTextView.ONCLICK_ALL) {
                                forwardClickListener.itemForwardOnclick(helper.getLayoutPosition(), null);
                            } else if (type == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                                forwardClickListener.itemForwardOnclick(helper.getLayoutPosition(), item.getParent_post().getUser_data().getName());
                            }
                        }
                    });
                    // In this branch the parent post and its user data must be non-null, since
                    // they are dereferenced without checks.
                    forwardContent.setHeadText("@" + item.getParent_post().getUser_data().getName());

                    // A non-empty parent title is wrapped in brackets and put before the content.
                    // For example, title "A" and content "B" produce ":" followed by the emoji
                    // conversion of "【A】B".
                    String string = "";
                    if (!TextUtils.isEmpty(item.getParent_post().getTitle())) {
                        string = "【" + item.getParent_post().getTitle() + "】";
                    }

                    // The forwarded text folds at 5 lines and does not match user mentions, unlike
                    // the body text's 6 lines with matching on.
                    forwardContent.setShowMaxLine(5);
                    forwardContent.setDiscoloration(item.getParent_post().getDiscoloration());
                    forwardContent.setUserMatch(false);
                    if (!TextUtils.isEmpty(item.getParent_post().getContent())) {
                        forwardContent.setVisibility(View.VISIBLE);
                        forwardContent.setText(":" + ComUtil.string2emoji(string + item.getParent_post().getContent()));
                    } else {
                        forwardContent.setVisibility(View.GONE);
                    }


                    // The parent's pictures go in the forward grid; with none, the grid is hidden
                    // so a recycled row shows no stale images.
                    List<String> pic2 = item.getParent_post().getPic();
                    if (pic2 != null && pic2.size() != 0) {
                        helper.getView(R.id.forward_img_layout).setVisibility(View.VISIBLE);
                        NineGridTestLayout imgLayout = helper.getView(R.id.forward_img_layout);
                        imgLayout.setIsShowAll(false);
                        imgLayout.setSpacing(5);
                        imgLayout.setUrlList(item.getParent_post().getPic());
                        imgLayout.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                            @Override
                            public void onItemClick(int i,List<String> pics) {
                                // Turns the grid's URL list into LocalMedia entries whose position
                                // is their list index, and passes on the grid's index i unchanged.
                                // For example, three URLs and i = 1 give entries at positions 0, 1
                                // and 2 with index 1.
                                List<LocalMedia> lists = new ArrayList<>();
                                for (int j = 0; j < pics.size(); j++) {
                                    LocalMedia local = new LocalMedia();
                                    local.setPath(pics.get(j));
                                    local.setPosition(j);
                                    lists.add(local);
                                }
                                imageClickListener.imageOnClick(i,lists);
                            }
                        });
                    } else {
                        helper.getView(R.id.forward_img_layout).setVisibility(View.GONE);
                    }

                } else {

                    // Plain post: its own pictures fill content_img_layout, the forward block is
                    // hidden and the divider is anchored beneath the image grid.
                    List<String> pic = item.getPic();
                    if (pic != null && pic.size() != 0) {
                        helper.getView(R.id.content_img_layout).setVisibility(View.VISIBLE);
                        NineGridTestLayout imgLayout = helper.getView(R.id.content_img_layout);
                        imgLayout.setIsShowAll(false);
                        imgLayout.setSpacing(5);
                        imgLayout.setUrlList(item.getPic());

                        imgLayout.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                            @Override
                            public void onItemClick(int i,List<String> pics) {
                                List<LocalMedia> lists = new ArrayList<>();
                                for (int j = 0; j < pics.size(); j++) {
                                    LocalMedia local = new LocalMedia();
                                    local.setPath(pics.get(j));
                                    local.setPosition(j);
                                    lists.add(local);
                                }
                                imageClickListener.imageOnClick(i,lists);
                            }
                        });

                    } else {
                        helper.getView(R.id.content_img_layout).setVisibility(View.GONE);//没有图片时隐藏
                    }

                    helper.getView(R.id.forward_layout).setVisibility(View.GONE);
                    params.topToBottom = R.id.content_img_layout;
                    line.setLayoutParams(params);
                    text = "";

                }

                // An image span opens the post's own pictures starting at index 0. A mention span
                // has every "@" removed before it is reported, so "@Tom" becomes "Tom".
                textview_content.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                    @Override
                    public void spanClick(int type, String somebody) {
                        if (type == SpannableFoldTextView.ONCLICK_IMAGE) {
                            List<LocalMedia> lists = new ArrayList<>();
                            for (int i = 0; i < item.getPic().size(); i++) {
                                LocalMedia local = new LocalMedia();
                                local.setPath(item.getPic().get(i));
                                local.setPosition(i);
                                lists.add(local);
                            }
                            imageClickListener.imageOnClick(0,lists);
                        } else if (type == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                            String s1 = somebody.replace("@", "");
                            forwardClickListener.itemForwardOnclick(helper.getLayoutPosition(), s1);
                        }
                    }
                });
                // A tap on the body text reports the row's layout position, read at tap time so it
                // stays current after inserts or removals.
                textview_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.itemOnclick(helper.getLayoutPosition());
                    }
                });

                // Unlike the other listeners, the link listener is optional: a null one makes link
                // taps do nothing.
                textview_content.setHTTPClick(new SpannableFoldTextView.HTTPClick() {
                    @Override
                    public void httpClick(String url) {
                        if (httpClickListener != null)
                            httpClickListener.onHttpClick(url);
                    }
                });

                // Empty for plain posts, so only forwards with pictures show the image label in
                // the body.
                textview_content.setShowImageText(text);
                textview_content.setShowMaxLine(6);
                textview_content.setDiscoloration(item.getDiscoloration());
                textview_content.setUserMatch(true);
                // Category "8", compared case-insensitively, uses textcolor for the body; all
                // other categories use content_color.
                if("8".equalsIgnoreCase(item.getCate())) {
                    textview_content.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                }else {
                    textview_content.setTextColor(mContext.getResources().getColor(R.color.content_color));
                }
                // An empty body hides the text view entirely rather than showing a blank line.
                if (!TextUtils.isEmpty(item.getContent())) {
                    textview_content.setVisibility(View.VISIBLE);
                    textview_content.setText(ComUtil.string2emoji(item.getContent()));
                } else {
                    textview_content.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.getTitle())) {
                    helper.getView(R.id.title).setVisibility(View.VISIBLE);
                    helper.setText(R.id.title, item.getTitle() + "");
                } else {
                    helper.getView(R.id.title).setVisibility(View.GONE);
                }

                // These ids raise the base adapter's item-child-click callback, where the host
                // handles follow, like, share, comment, delete and profile taps.
                helper.addOnClickListener(R.id.attention_layout).addOnClickListener(R.id.project_img).addOnClickListener(R.id.content_img_layout).addOnClickListener(R.id.user_info)
                        .addOnClickListener(R.id.layout).addOnClickListener(R.id.project_img).addOnClickListener(R.id.share_layout).addOnClickListener(R.id.answer_layout).addOnClickListener(R.id.like_layout)
                        .addOnClickListener(R.id.forward_layout).addOnClickListener(R.id.forward_content).addOnClickListener(R.id.tv_delete);

                TextView userName=helper.getView(R.id.user_name);
                // Attaches the copy helper to the user name view on each bind.
                CopyHelper.attachCopyListener(mContext,userName);

                break;
        }
    }

    /**
     * These four listeners are set by the host through the setters below. The item, forward and
     * image listeners are invoked without a null check, so they must be set before the matching
     * taps can occur.
     */
    private OnItemClickListener itemClickListener;
    private OnForwardClickListener forwardClickListener;
    private OnImageClickListener imageClickListener;
    private OnHttpClickListener httpClickListener;

    /**
     * Receives the row's layout position when the body text is tapped.
     */
    public interface OnItemClickListener {
        void itemOnclick(int position);
    }

    /**
     * Receives the starting picture index and the full picture list as LocalMedia.
     */
    public interface OnImageClickListener {
        void imageOnClick(int index,List<LocalMedia> images);
    }

    /**
     * Receives the row position and a user name, which is null when the whole forwarded text is
     * tapped.
     */
    public interface OnForwardClickListener {
        void itemForwardOnclick(int position, String userName);
    }

    /**
     * Receives the URL of a link tapped inside the body text.
     */
    public interface OnHttpClickListener{
        void onHttpClick(String url);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setForwardClickListener(OnForwardClickListener forwardClickListener) {
        this.forwardClickListener = forwardClickListener;
    }

    public void setImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setHttpClickListener(OnHttpClickListener httpClickListener) {
        this.httpClickListener=httpClickListener;
    }
}
