/*
 * Binds a comment row from a CommentBean: author, reply count, time, folded rich text with
 * @mentions and an image link, like state, and either an inline reply list or a reply summary.
 * Mention taps go to the forward listener, image taps go to the image listener, and taps in the
 * reply area go to the position listener with the outer row's position. Like, comment, root,
 * forward and head taps are reported through the base adapter's child-click callback, and the
 * constructor's visibility value controls the comment and forward areas.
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
 * 评论适配器
 */
public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    //评论区域点击事件
    private CommentPositionClickListener positionClickListener;
    //@用户点击事件
    private CommentForwardClickListener forwardClickListener;
    //图片点击事件
    private CommentImageClickListener imageClickListener;

    //隐藏评论、转发ui
    private int layoutVisibility=View.GONE;

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        fillComment(helper, item);
    }

    /**
     * Passes the comment row layout and a null initial list. The visibility value is applied to
     * the comment and forward areas on every bind.
     */
    public CommentAdapter(int visibility) {
        super(R.layout.discuz_adapter_comment, null);
        layoutVisibility=visibility;
    }

    /**
     * 设置数据
     */
    protected void fillComment(BaseViewHolder holder, CommentBean bean) {

        UserDataBean userData = bean.getUser_data();
        // Name and avatar are reset first and then overwritten only when data exists, so a null
        // user or empty fields leave a blank row instead of stale content from a recycled view.
        holder.setText(R.id.user_name, "");
        Glide.with(mContext).load((String) null).into((CircleImageView) holder.getView(R.id.user_img));
        if (userData != null) {
            //用户头像
            if (!TextUtils.isEmpty(userData.getHead_img())) {
                Glide.with(mContext).load(userData.getHead_img()).into((CircleImageView) holder.getView(R.id.user_img));
            }
            //用户姓名
            if (!TextUtils.isEmpty(userData.getName())) {
                holder.setText(R.id.user_name, userData.getName());
            }
        }

        // The count here is the size of comment_answer, so 3 replies show "3". It is cleared
        // when the list is null.
        if (bean.getComment_answer() != null){
            holder.setText(R.id.comment_img_numb, String.valueOf(bean.getComment_answer().size()));//评论数
        } else {
            holder.setText(R.id.comment_img_numb, "");
        }

        if (!TextUtils.isEmpty(bean.getCreate_time())) {//获取时间
            holder.setText(R.id.create_time, bean.getCreate_time());
        } else {
            holder.setText(R.id.create_time, "");
        }

        List<String> pics = bean.getPic();
        String picString = "";
        // The image link text is set only when the pic list is non-empty, so image spans can only
        // be tapped on rows that have pictures.
        if (pics != null && pics.size() != 0) {
            picString = "查看图片";
        }
        SpannableFoldTextView spannableFoldTextView = (SpannableFoldTextView) holder.getView(R.id.comment_context);
        // Passes 50 as the maximum number of lines the fold view shows.
        spannableFoldTextView.setShowMaxLine(50);
        spannableFoldTextView.setUserMatch(true);   //是否对“@xxx”的高亮
        if (!TextUtils.isEmpty(picString)){
            spannableFoldTextView.setShowImageText(picString);
        } else {
            spannableFoldTextView.setShowImageText("");
        }
        if (!TextUtils.isEmpty(bean.getContent()))
            spannableFoldTextView.setText(ComUtil.string2emoji(bean.getContent()));
        else
            spannableFoldTextView.setText("");
        // A new span listener is set on each bind, so its handlers use the bean currently shown in
        // this row.
        spannableFoldTextView.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
            @Override
            public void spanClick(int type, String someBody) {
                if (type == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                    // Strips every "@" from the tapped mention and passes the bare name to the
                    // forward listener. For example, "@bob" becomes "bob".
                    String someName = someBody.replace("@", "");
                    forwardClickListener.itemForwardOnclick(someName);
                }else if (type==SpannableFoldTextView.ONCLICK_IMAGE){
                    // Builds one LocalMedia for each picture URL, with its list index stored as
                    // the position.
                    List<LocalMedia> localMediaList = new ArrayList<>();
                    for (int i = 0; i < bean.getPic().size(); i++) {
                        LocalMedia image = new LocalMedia();
                        image.setPath(bean.getPic().get(i));
                        image.setPosition(i);
                        localMediaList.add(image);
                    }
                    // The image viewer is always started at index 0, whichever image span was
                    // tapped.
                    imageClickListener.onImageClick(0,localMediaList);
                }
            }
        });

        // is_like equal to 1 selects the highlighted thumb icon and the accent count color. Any
        // other value uses the plain icon and the grey color.
        if (bean.getIs_like()==1){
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
        // The nested reply adapter is rebuilt on every bind from this comment's comment_answer
        // list.
        SpannableStringAdapter mAdapter = new SpannableStringAdapter(bean.getComment_answer());
        commentRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        commentRecycle.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the outer row's layout position at the moment of the tap, so any tapped
                // reply reports its parent comment.
                positionClickListener.onPositionClick(holder.getLayoutPosition());
            }
        });

        // From 1 to 5 replies are listed inline with the summary hidden. At 6 or more the inline
        // list is hidden and the summary is shown.
        if(bean.getComment_answer()!=null&&bean.getComment_answer().size()!=0){
            if(bean.getComment_answer().size()<6){
                holder.getView(R.id.comment_total).setVisibility(View.GONE);
                commentRecycle.setVisibility(View.VISIBLE);
                mAdapter.setNewData(bean.getComment_answer());
            }else{
                commentRecycle.setVisibility(View.GONE);
                holder.getView(R.id.comment_total).setVisibility(View.VISIBLE);
                // The summary shows the name of the first reply's author.
                String user=bean.getComment_answer().get(0).getUser_data().getName();
                holder.setText(R.id.cmment_user,user);
                // The reply count is converted to a string and formatted into
                // discuz_comment_count. For example, 7 replies give "7" as the argument.
                String sum=String.format(mContext.getString(R.string.discuz_comment_count),bean.getComment_answer().size()+"");
                ((TextView)holder.getView(R.id.cmment_count)).setText(sum);
            }
        }else{
            holder.getView(R.id.comment_total).setVisibility(View.GONE);
        }

        // A tap on the summary sends the same outer position to the position listener as a tap on
        // an inline reply.
        holder.getView(R.id.comment_total).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                positionClickListener.onPositionClick(holder.getLayoutPosition());
            }
        });
        //评论、转发隐藏/显示
        holder.getView(R.id.comment_layout).setVisibility(layoutVisibility);
        // Together with the line above, applies the constructor's visibility value to the comment
        // and forward areas.
        holder.getView(R.id.forward_layout).setVisibility(layoutVisibility);

        // These child views are reported through the base adapter's item-child click callback,
        // which the host screen sets.
        holder.addOnClickListener(R.id.like_layout)
                .addOnClickListener(R.id.comment_layout)
                .addOnClickListener(R.id.root_view)
                .addOnClickListener(R.id.forward_layout)
                .addOnClickListener(R.id.head_layout);
    }

    /**
     * The position, forward and image listeners are called without null checks, so each must be
     * set before its tap can happen.
     */
    public void setPositionClickListener(CommentPositionClickListener listener){
        this.positionClickListener = listener;
    }

    public void setForwardClickListener(CommentForwardClickListener listener){
        this.forwardClickListener = listener;
    }

    public void setImageClickListener(CommentImageClickListener listener){
        this.imageClickListener = listener;
    }

    public interface CommentPositionClickListener {
        void onPositionClick(int position);
    }

    public interface CommentForwardClickListener{
        void itemForwardOnclick(String name);
    }

    public interface CommentImageClickListener{
        void onImageClick(int position, List<LocalMedia> url);
    }
}
