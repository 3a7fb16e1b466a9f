/*
 * Binds comment rows with an avatar, a name, a time, a comment count, foldable text marked with
 * 查看图片 when pictures exist, and the like state. Each row also gets a nested list of replies. Every
 * bind builds a fresh HelpCheckSpannableStringAdapter for that row's comment_answer list. Up to
 * five replies show inline; six or more collapse into a summary with the first replier's name and
 * the reply count. Taps on a reply or on the summary reach CommentClickListener with the outer
 * row's layout position. The constructor argument sets comment_layout's visibility on every row.
 */
package com.briratix.module_search.adapter;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_discuz.R;
import com.lorlavio.lib_common.bean.helpcheck.AnswerCommentBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.view.SpannableFoldTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 搜索Adapter
 */

public class HelpCheckDetailCommentAdapter extends BaseQuickAdapter<AnswerCommentBean.ListBean,BaseViewHolder> {
    /**
     * A View visibility constant applied to each row's comment_layout; the constructor always
     * overwrites the GONE default.
     */
    private int commentVisibility = View.GONE;
    private CommentClickListener listener;

    /**
     * commentVisibility should be View.VISIBLE, View.INVISIBLE or View.GONE, since it is passed
     * straight to setVisibility.
     */
    public HelpCheckDetailCommentAdapter(int commentVisibility) {
        super(R.layout.discuz_adapter_asker_comment, null);
        this.commentVisibility = commentVisibility;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerCommentBean.ListBean item) {

        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder helper, final AnswerCommentBean.ListBean item) {

        // Neither image nor name has an else branch, so when either is empty a reused row keeps
        // what it showed before.
        if (!TextUtils.isEmpty(item.getHead_img())) {
            Glide.with(mContext).load(item.getHead_img()).into((CircleImageView) helper.getView(R.id.user_img));
        }

        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.user_name, item.getName());

        }

        helper.setText(R.id.create_time, "" + item.getCtime());

        helper.setText(R.id.comment_img_numb, "" + item.getComment_num());


        SpannableFoldTextView view = helper.getView(R.id.comment_context);
        // Allows up to 50 lines, far more than the 4 used for answers in HelpCheckDetailAdapter.
        view.setShowMaxLine(50);
        view.setUserMatch(true);
        List<String> pic = item.getPic();
        String imgText = "";
        // The marker is set only for a non-null, non-empty pic list. Otherwise an empty string is
        // passed, which clears a marker left by an earlier bind.
        if (pic != null && pic.size() != 0) {
            imgText = "查看图片";
        }
        if(!TextUtils.isEmpty(imgText)){
            view.setShowImageText(imgText);
        } else {
            view.setShowImageText("");
        }
        if (!TextUtils.isEmpty(item.getContent())) {
            view.setText(ComUtil.string2emoji(item.getContent()));
        } else {
            view.setText("");
        }

        // is_like 1 selects the filled thumb icon and the #FFFD4A2E count colour; any other value
        // the plain icon and #FF636363.
        if (item.getIs_like() == 1) {
            Glide.with(mContext).load(R.mipmap.thumbup_selected).into((ImageView) helper.getView(R.id.like_img));

        } else {
            Glide.with(mContext).load(R.mipmap.thumbup).into((ImageView) helper.getView(R.id.like_img));

        }
        if (item.getIs_like() == 1) {
            helper.setTextColor(R.id.like_num, android.graphics.Color.parseColor("#FFFD4A2E"));

        } else {
            helper.setTextColor(R.id.like_num, android.graphics.Color.parseColor("#FF636363"));
        }


        helper.setText(R.id.like_num, String.valueOf(item.getLike_num()));

        RecyclerView replyRecyclerView = helper.getView(R.id.comment_recycle);


        // A new reply adapter is created on each bind, seeded with this row's replies, so no reply
        // state carries across recycled rows.
        final HelpCheckSpannableStringAdapter adapter = new HelpCheckSpannableStringAdapter(item.getComment_answer());


        replyRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));


        replyRecyclerView.setAdapter(adapter);

        // Any child tap inside the reply list reports the outer row's layout position, not the
        // reply's own index. The reply adapter registers its content view as a child click.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                listener.onCommentClick(helper.getLayoutPosition());
            }
        });

        // No replies hides the summary, and the reply list shows whatever its fresh adapter holds.
        // With 1 to 5 replies the list is shown inline. With 6 or more the list is hidden and the
        // summary shown; for example, 7 replies put "7" into discuz_comment_count beside the first
        // replier's name.
        if (item.getComment_answer() == null || item.getComment_answer().size() == 0) {
            helper.getView(R.id.comment_total).setVisibility(View.GONE);
        } else {
            if (item.getComment_answer().size() < 6) {
                replyRecyclerView.setVisibility(View.VISIBLE);
                helper.getView(R.id.comment_total).setVisibility(View.GONE);
                adapter.setNewData(item.getComment_answer());
            } else {
                replyRecyclerView.setVisibility(View.GONE);
                helper.getView(R.id.comment_total).setVisibility(View.VISIBLE);
                helper.setText(R.id.cmment_user, item.getComment_answer().get(0).getName());
                String foramt = String.format(mContext.getString(R.string.discuz_comment_count), item.getComment_answer().size() + "");
                TextView commentCountView = helper.getView(R.id.cmment_count);
                commentCountView.setText(foramt);
            }
        }

        // Set on every bind even while the summary is hidden; a tap reports the same layout
        // position as a reply tap.
        helper.getView(R.id.comment_total).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentClick(helper.getLayoutPosition());
            }
        });

        helper.getView(R.id.comment_layout).setVisibility(commentVisibility);

        // forward_layout is always hidden here, although it is still registered for child clicks
        // below.
        helper.getView(R.id.forward_layout).setVisibility(View.GONE);

        helper.addOnClickListener(R.id.like_layout).
                addOnClickListener(R.id.comment_layout).
                addOnClickListener(R.id.forward_layout).
                addOnClickListener(R.id.head_layout).addOnClickListener(R.id.root_view);


    }

    public void setListener(CommentClickListener listener) {
        this.listener = listener;
    }


    /**
     * Receives the outer row's layout position for taps on replies or on the reply summary.
     */
    public interface CommentClickListener {
        void onCommentClick(int position);
    }

}
