/*
 * Binds a question-and-answer comment row from a CommentBean: author avatar and name, time, reply
 * count, folded rich text with @mentions and an image link, like state, and either an inline reply
 * list or a reply summary. The three listener fields receive span taps and reply-area taps, while
 * like, comment, forward, head and root taps go through the base adapter's child-click mechanism.
 * The constructor's visibility value is applied to the comment and forward areas on every bind.
 */
package com.briratix.module_discuz.adapter;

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
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlavio.lib_common.adapter.SpannableStringAdapter;
import com.lorlavio.lib_common.bean.discuz.CommentBean;
import com.lorlavio.lib_common.bean.discuz.UserDataBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.view.SpannableFoldTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答适配器
 */
public class AskerCommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
   //评论区域点击事件
    private AskerCommentAdapter.AskerPositionClickListener positionClickListener;
    //@用户点击事件
    private AskerCommentAdapter.AskerSomebodyClickListener somebodyClickListener;
    //图片点击事件
    private AskerCommentAdapter.AskerImageClickListener imageClickListener;

    //隐藏评论、转发ui
    private int layoutVisibility = View.GONE;

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        fillComment(helper, item);
    }

    /**
     * Passes the row layout and a null initial list to the base adapter. Pass View.VISIBLE or
     * View.GONE to show or hide the comment and forward areas on every row.
     */
    public AskerCommentAdapter(int visibility) {
        super(R.layout.discuz_adapter_asker_comment, null);
        layoutVisibility = visibility;
    }

    /**
     * 设置数据
     */
    protected void fillComment(BaseViewHolder holder, CommentBean bean) {

        // A null user_data is handled like empty fields: the avatar is cleared and the name is set
        // to "".
        UserDataBean userData = bean.getUser_data();
        if (userData != null) {
            //用户头像
            if (!TextUtils.isEmpty(userData.getHead_img())) {
                Glide.with(mContext).load(userData.getHead_img()).into((CircleImageView) holder.getView(R.id.user_img));
            } else {
                // Loading a null string through Glide clears the avatar, so a recycled row does
                // not keep the previous author's picture.
                Glide.with(mContext).load((String) null).into((CircleImageView) holder.getView(R.id.user_img));
            }
            //用户姓名
            if (!TextUtils.isEmpty(userData.getName())) {
                holder.setText(R.id.user_name, userData.getName());
            } else {
                holder.setText(R.id.user_name, "");
            }
        } else {
            Glide.with(mContext).load((String) null).into((CircleImageView) holder.getView(R.id.user_img));
            holder.setText(R.id.user_name, "");
        }

        if (!TextUtils.isEmpty(bean.getCreate_time()))
            holder.setText(R.id.create_time, bean.getCreate_time());

        // Shows the bean's own comment_count rather than the size of comment_answer. For example,
        // a count of 4 shows "4".
        holder.setText(R.id.comment_img_numb, bean.getComment_count()+"");
        List<String> pics = bean.getPic();
        String picString = "";
        // The image link text is set only when at least one picture exists, so image spans can
        // only be tapped on rows whose pic list is non-empty.
        if (pics != null && pics.size() != 0) {
            picString = "查看图片";
        }
        SpannableFoldTextView spannableFoldTextView = (SpannableFoldTextView) holder.getView(R.id.comment_context);
        // Passes 50 as the maximum number of lines the fold view shows.
        spannableFoldTextView.setShowMaxLine(50);
        spannableFoldTextView.setUserMatch(true);   // 是否对“@xxx”的高亮
        if (!TextUtils.isEmpty(picString)) {
            spannableFoldTextView.setShowImageText(picString);
        } else {
            spannableFoldTextView.setShowImageText("");
        }
        if (!TextUtils.isEmpty(bean.getContent())) {
             spannableFoldTextView.setText(ComUtil.string2emoji(bean.getContent()));
        } else {
             spannableFoldTextView.setText("");
        }
        // A new span listener is installed on each bind, so it always reads the bean that is
        // currently bound to this row.
        spannableFoldTextView.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
            @Override
            public void spanClick(int type, String someBody) {
                if (type == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                    // Removes every "@" from the tapped text before passing it on. For example,
                    // "@alice" becomes "alice".
                    String someName = someBody.replace("@", "");
                    somebodyClickListener.onSomebodyClick(someName);
                } else if (type == SpannableFoldTextView.ONCLICK_IMAGE) {
                    // Wraps each picture URL in a LocalMedia and records its index as the
                    // position. Three URLs give positions 0, 1 and 2.
                    List<LocalMedia> localMediaList = new ArrayList<>();
                    for (int i = 0; i < bean.getPic().size(); i++) {
                        LocalMedia image = new LocalMedia();
                        image.setPath(bean.getPic().get(i));
                        image.setPosition(i);
                        localMediaList.add(image);
                    }
                    // The viewer is always opened at index 0, whichever image span was tapped.
                    imageClickListener.onImageClick(0, localMediaList);
                }
            }
        });

        // Only is_like equal to 1 counts as liked. Any other value shows the plain thumb icon and
        // the grey count color.
        if(bean.getIs_like()==1){
            Glide.with(mContext).load(R.mipmap.thumbup_selected).into((ImageView) holder.getView(R.id.like_img));
        }else {
            Glide.with(mContext).load(R.mipmap.thumbup).into((ImageView) holder.getView(R.id.like_img));
        }

        if(bean.getIs_like()==1){
            holder.setTextColor(R.id.like_num, Color.parseColor("#FFFD4A2E"));
        }else{
            holder.setTextColor(R.id.like_num,Color.parseColor("#FF636363"));
        }

        holder.setText(R.id.like_num,String.valueOf(bean.getLike_num()));

        RecyclerView commentRecycle = (RecyclerView) holder.getView(R.id.comment_recycle);
        // A fresh nested adapter is built on every bind from this row's reply list.
        SpannableStringAdapter mAdapter = new SpannableStringAdapter(bean.getComment_answer());
        commentRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        commentRecycle.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer row's position is read when the tap happens, not when the row is
                // bound, so it stays correct after items shift.
                positionClickListener.onPositionClick(holder.getLayoutPosition());
            }
        });

        // Fewer than 6 replies are shown inline and the summary is hidden. With 6 or more replies
        // the inline list is hidden and a one-line summary is shown instead.
        if(bean.getComment_answer()!=null&&bean.getComment_answer().size()!=0){
            if(bean.getComment_answer().size()<6){
                commentRecycle.setVisibility(View.VISIBLE);
                holder.getView(R.id.comment_total).setVisibility(View.GONE);
                mAdapter.setNewData(bean.getComment_answer());
            }else{
                commentRecycle.setVisibility(View.GONE);
                holder.getView(R.id.comment_total).setVisibility(View.VISIBLE);
                // The summary names the author of the first reply only.
                String user=bean.getComment_answer().get(0).getUser_data().getName();
                holder.setText(R.id.cmment_user,user);
                // The reply count is passed as a string into the discuz_comment_count format. For
                // example, 8 replies pass "8".
                String sum=String.format(mContext.getString(R.string.discuz_comment_count),bean.getComment_answer().size()+"");
                ((TextView)holder.getView(R.id.cmment_count)).setText(sum);
            }
        }else{
            holder.getView(R.id.comment_total).setVisibility(View.GONE);
        }

        // A tap on the summary reports the same outer row position as a tap on an inline reply.
        holder.getView(R.id.comment_total).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                positionClickListener.onPositionClick(holder.getLayoutPosition());
            }
        });
        //评论、转发隐藏/显示
        holder.getView(R.id.comment_layout).setVisibility(layoutVisibility);
        // Together with the line above, applies the constructor's visibility value to both action
        // areas.
        holder.getView(R.id.forward_layout).setVisibility(layoutVisibility);

        // These child views are reported through the base adapter's item-child click callback,
        // which the host screen registers.
        holder.addOnClickListener(R.id.like_layout)
                .addOnClickListener(R.id.comment_layout)
                .addOnClickListener(R.id.forward_layout)
                .addOnClickListener(R.id.head_layout)
                .addOnClickListener(R.id.root_view);
    }

    /**
     * Each of the three listeners is called without a null check, so each one must be set before
     * the matching tap can happen.
     */
    public void setPositionClickListener(AskerCommentAdapter.AskerPositionClickListener listener) {
        this.positionClickListener = listener;
    }

    public void setSomebodyClickListener(AskerCommentAdapter.AskerSomebodyClickListener listener) {
        this.somebodyClickListener = listener;
    }

    public void setImageClickListener(AskerCommentAdapter.AskerImageClickListener listener) {
        this.imageClickListener = listener;
    }

    public interface AskerPositionClickListener {
        void onPositionClick(int position);
    }

    public interface AskerSomebodyClickListener {
        void onSomebodyClick(String name);
    }

    public interface AskerImageClickListener {
        void onImageClick(int position, List<LocalMedia> url);
    }
}
