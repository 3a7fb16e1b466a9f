/*
 * Binds post rows for a message detail list: author, time, folded content, like, comment and
 * forward counts, and a preview of the parent post when the row is a repost. listType, fixed at
 * construction, decides whether the action bar and the like description line are shown. A full
 * bind runs convertPost; partial rebinds with payloads "like", "comment" or "forward" update only
 * those views. Taps on @names inside the content go to the SomebodyClickListener given to
 * setListener, and several parts of each row are registered for the host's item-child click
 * listener.
 */
package com.briratix.module_message.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_message.R;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.discuz.UserDataBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.view.SpannableFoldTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MessageDetailAdapter extends BaseQuickAdapter<PostDataBean, BaseViewHolder> {

    /**
     * 1 shows the bottom action bar, 3 shows the desc line, and any other value hides both.
     */
    private int listType;

    public MessageDetailAdapter(int _listType) {
        super(R.layout.message_item_messagedatail, null);
        listType = _listType;
    }

    @Override
    protected void convert(BaseViewHolder helper, PostDataBean item) {
        convertPost(helper, item);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        convertPayloads(holder, position, payloads);
    }

    public void convertPayloads(@NonNull BaseViewHolder helper, int position, @NonNull List<Object> payloads) {
        // An empty payload list falls back to a full bind through convert.
        if (payloads.isEmpty()) {
            onBindViewHolder(helper, position);
        } else {
            PostDataBean item = mData.get(position);
            for (Object pa : payloads) {
                switch (String.valueOf(pa)) {
                    // On a like redraw, both the text colour and the thumb icon follow is_like,
                    // and the count comes from count_like. For example, is_like 1 gives the
                    // highlight colour and the selected thumb.
                    case "like":
                        if (item.getIs_like() == 1) {
                            helper.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));
                        } else {
                            helper.setTextColor(R.id.like, Color.parseColor("#FF636363"));
                        }
                        // Appending "" turns the count into a String, so the text overload of
                        // setText is used rather than the one taking a string resource id.
                        helper.setText(R.id.like, item.getCount_like() + "");
                        if (item.getIs_like() == 1) {
                            Glide.with(mContext).load(R.mipmap.thumbup_selected).into((ImageView) helper.getView(R.id.like_img));
                        } else {
                            Glide.with(mContext).load(R.mipmap.thumbup).into((ImageView) helper.getView(R.id.like_img));
                        }
                        break;
                    case "comment":
                        helper.setText(R.id.answer, item.getCount_comment() + "");
                        break;
                    case "forward":
                        helper.setText(R.id.share_num, item.getCount_zhuanfa() + "");
                        break;
                }
            }
        }
    }


    protected void convertPost(BaseViewHolder helper, PostDataBean item) {
        // Both visibilities are set on every bind because rows are recycled.
        if (listType == 1) {
            helper.getView(R.id.bottom_layout).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.bottom_layout).setVisibility(View.GONE);
        }
        if (listType == 3) {
            helper.getView(R.id.desc).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.desc).setVisibility(View.GONE);
        }
        // The desc text is set only for types "3", "4" and "5", compared as strings.
        if ("3".equals(item.getType())) {//3点赞说说 4点赞文章 5点赞问答
            helper.setText(R.id.desc, "赞了这条说说");
        } else if ("4".equals(item.getType())) {
            helper.setText(R.id.desc, "赞了这篇文章");
        } else if ("5".equals(item.getType())) {
            helper.setText(R.id.desc, "赞了这条问答");
        }

        if (item.getIs_like() == 1) {
            Glide.with(mContext).load(R.mipmap.thumbup_selected).into((ImageView) helper.getView(R.id.like_img));
        } else {
            Glide.with(mContext).load(R.mipmap.thumbup).into((ImageView) helper.getView(R.id.like_img));
        }

        //用户信息
        UserDataBean user_data = item.getUser_data();
        // When user data is missing, the row shows the default avatar and a blank name, title and
        // time.
        if (user_data != null) {
            if (!TextUtils.isEmpty(user_data.getHead_img())) {
                Glide.with(mContext).load(user_data.getHead_img()).into((CircleImageView) helper.getView(R.id.project_img));
            } else {
                Glide.with(mContext).load(R.mipmap.account).into((CircleImageView) helper.getView(R.id.project_img));
            }
            if (!TextUtils.isEmpty(user_data.getName())) {
                helper.setText(R.id.user_name, "" + user_data.getName());
            } else {
                helper.setText(R.id.user_name, "");
            }
            if (!TextUtils.isEmpty(user_data.getTitle())) {
                // The title goes through string2emoji before it is displayed.
                helper.setText(R.id.user_title, "" + ComUtil.string2emoji(user_data.getTitle()));
            } else {
                helper.setText(R.id.user_title, "");
            }

            //时间
            if (!TextUtils.isEmpty(item.getCreate_time())) {
                helper.setText(R.id.create_time, "" + item.getCreate_time());
            } else {
                helper.setText(R.id.create_time, "");
            }
        } else {
            Glide.with(mContext).load(R.mipmap.account).into((CircleImageView) helper.getView(R.id.project_img));
            helper.setText(R.id.user_name, "");
            helper.setText(R.id.user_title, "");
            helper.setText(R.id.create_time, "");
        }

        //转发
        helper.setText(R.id.share_num, item.getCount_zhuanfa() + "");
        //评论
        helper.setText(R.id.answer, item.getCount_comment() + "");
        //点赞
        if (item.getIs_like() == 1) {
            helper.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));
        } else {
            helper.setTextColor(R.id.like, Color.parseColor("#FF636363"));
        }
        helper.setText(R.id.like, item.getCount_like() + "");

        SpannableFoldTextView contentTv = helper.getView(R.id.content);
        // A new span listener is attached on every bind. getLayoutPosition is read at click time,
        // so it gives the row's current position.
        contentTv.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
            @Override
            public void spanClick(int type, String value) {
                if (type == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                    // Removes every "@" from the span text, so "@alice" becomes "alice". The
                    // listener must already be set through setListener.
                    listener.onSomebodyClick(helper.getLayoutPosition(), value.replace("@", ""));
                }
            }
        });
        // Content folds after 5 lines.
        contentTv.setShowMaxLine(5);
        if (!TextUtils.isEmpty(item.getContent())) {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(ComUtil.string2emoji(item.getContent()));
        } else {
            contentTv.setVisibility(View.GONE);
        }

        // Show type 2 rows show the parent post preview; any other type hides parent_layout.
        if (item.getShow_type() == 2) {
            PostDataBean parent_post = item.getParent_post();
            UserDataBean parentUserData = parent_post != null ? parent_post.getUser_data() : null;
            if (parent_post != null) {
                helper.getView(R.id.parent_layout).setVisibility(View.VISIBLE);
                // The preview image is the parent's first picture; failing that, the parent
                // author's avatar; failing that, the default account image.
                if (parent_post.getPic() != null && parent_post.getPic().size() != 0) {
                    Glide.with(mContext).load(parent_post.getPic().get(0)).into((ImageView) helper.getView(R.id.parent_img));
                } else {
                    if (parentUserData != null && !TextUtils.isEmpty(parentUserData.getHead_img())) {
                        Glide.with(mContext).load(parentUserData.getHead_img()).into((ImageView) helper.getView(R.id.parent_img));
                    } else {
                        Glide.with(mContext).load(R.mipmap.account).into((ImageView) helper.getView(R.id.parent_img));
                    }
                }
                if (parentUserData != null) {
                    if (!TextUtils.isEmpty(parentUserData.getName())) {
                        // The parent author's name is prefixed with "@".
                        helper.setText(R.id.parent_name, "@" + parentUserData.getName());
                    } else {
                        helper.setText(R.id.parent_name, "");
                    }
                } else {
                    helper.setText(R.id.parent_name, "");
                }

                // 文章title
                if (!TextUtils.isEmpty(parent_post.getContent())) {
                    String content = parent_post.getContent();

                    // A title is wrapped in 【】 ahead of the content, so title "Tips" and content
                    // "Hi" give "【Tips】Hi". When the content is empty, the line is blank even if a
                    // title exists.
                    String title = "";
                    if (parent_post != null && !TextUtils.isEmpty(parent_post.getTitle())) {
                        title = "【" + parent_post.getTitle() + "】";
                    }
                    helper.setText(R.id.parent_content, ComUtil.string2emoji(title + content));
                } else {
                    helper.setText(R.id.parent_content, "");
                }
            } else {
                helper.getView(R.id.parent_layout).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.parent_layout).setVisibility(View.GONE);
        }

        // These ids reach the host's OnItemChildClickListener. addOnClickListener returns the
        // holder, which lets the calls chain.
        helper.addOnClickListener(R.id.layout).addOnClickListener(R.id.parent_layout).addOnClickListener(R.id.share_layout)
                .addOnClickListener(R.id.project_img).addOnClickListener(R.id.user_info)
                .addOnClickListener(R.id.answer_layout).addOnClickListener(R.id.like_layout);
    }

    private SomebodyClickListener listener;

    public void setListener(SomebodyClickListener listener) {
        this.listener = listener;
    }

    /**
     * 内容中@用户名点击
     */
    public interface SomebodyClickListener {
        /**
         * position is the holder's layout position at the time of the tap, and username has its
         * "@" removed.
         */
        void onSomebodyClick(int position, String username);
    }
}
