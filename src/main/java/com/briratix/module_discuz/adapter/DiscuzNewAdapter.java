/*
 * Binds a mixed feed of post beans into a RecyclerView through BaseMultiItemQuickAdapter, choosing
 * one of five row layouts from each bean's type string and filling in the poster header, like
 * state, counters, text and pictures. For a full bind the base adapter calls convert, which hands
 * every row to bindItem. Partial rebinds carrying payloads such as "like" or "comment" go through
 * the overridden onBindViewHolder and refresh only counters on views that are already inflated.
 * Taps on views registered with addOnClickListener reach the host through the base adapter's
 * child-click callback, while taps inside span text views, image grids and links go through five
 * listener interfaces. Those callbacks mostly report the holder's layout position minus one, which
 * treats one header row as sitting above the data.
 */
package com.briratix.module_discuz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_discuz.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlavio.lib_common.bean.discuz.CoinList;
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
 * The five constants are the numeric forms of PostDataBean.getType(). The constructor registers a
 * layout for each of them, and bindItem switches on them, but it has cases only for TYPE_STATUS,
 * TYPE_ARTICLE and TYPE_QUESTION, so it writes nothing into TYPE_POST or TYPE_NEWS rows.
 */
public class DiscuzNewAdapter extends BaseMultiItemQuickAdapter<PostDataBean, BaseViewHolder> {
    public static final int TYPE_POST=1;
    public static final int TYPE_NEWS=2;
    public static final int TYPE_STATUS=3;
    public static final int TYPE_ARTICLE=4;
    public static final int TYPE_QUESTION=5;
    /**
     * Set once by the constructor from its mode argument.
     */
    private int mode = 0;
    private List<CoinList> coinList = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, PostDataBean post) {
        // Every full bind funnels through bindItem. The payload path in onBindViewHolder calls the
        // plain two-argument bind, so it reaches this same code whenever it has no payloads.
        bindItem(helper,post);

    }
    /**
     * Maps each type key to a layout before any bind happens, because getDefItemViewType returns
     * these same keys. mContext is the inherited base-adapter field, and Glide, CopyHelper and
     * resource lookups in bindItem all use it.
     */
    public DiscuzNewAdapter(List<PostDataBean> data,Context mContext,int mode){
        super(data);
        addItemType(TYPE_POST,R.layout.discuz_item_new_dynamic_tiezi);
        addItemType(TYPE_NEWS,R.layout.discuz_item_new_dynamic_xinwen);
        addItemType(TYPE_STATUS,R.layout.discuz_item_new_shuoshuo);
        addItemType(TYPE_ARTICLE,R.layout.discuz_item_new_attention_wenzhang);
        addItemType(TYPE_QUESTION,R.layout.discuz_item_new_attention_wendajia);
        this.mContext = mContext;
        this.mode = mode;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The view type is the bean's type string parsed as an int, and a null or empty string
        // falls back to 1, which is TYPE_POST. For example, "4" gives TYPE_ARTICLE and "" gives 1.
        // A non-numeric string makes Integer.parseInt throw NumberFormatException during layout.
        int type = 0;
        if (!TextUtils.isEmpty(((PostDataBean)getItem(position)).getType())){
            type = Integer.parseInt(((PostDataBean)getItem(position)).getType());
        }else {
            type = 1;
        }
        return type;
    }
    /**
     * Sends a full refresh and then a removal notice, and after that removes index position from
     * getData(). The index is into the data list, and a value outside it makes List.remove throw
     * IndexOutOfBoundsException.
     */
    public void removeItem(int position){
        notifyDataSetChanged();
        notifyItemRemoved(position);
        getData().remove(position);
    }
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads){
        if (payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else {
            // Adapter positions count header rows, so the data index is position minus
            // getHeaderLayoutCount(). For example, with one header, adapter position 3 reads mData
            // index 2.
            PostDataBean item = mData.get(position - getHeaderLayoutCount());
            for (Object object:payloads){
                // Keys are matched on String.valueOf(payload), so any object whose string form
                // equals a key will work. "attention" and any unknown key change nothing.
                switch (String.valueOf(object)){
                    case "attention":
                        break;
                    case "forward":
                        // share_num and answer are ids from the main status layout, so these
                        // refreshes only reach rows that inflate those views.
                        holder.setText(R.id.share_num, "" + item.getCount_zhuanfa());
                        break;
                    case "comment":
                        holder.setText(R.id.answer, "" + item.getCount_comment());
                        break;
                    case "like":
                        // Like state is shown both by the count's text colour and by the thumb
                        // icon. Both follow getIs_like() == 1, and any other value, including 0,
                        // shows the unliked look.
                        if (item.getIs_like() == 1){
                            holder.setTextColor(R.id.like,Color.parseColor("#FFFD4A2E"));
                        }else {
                            holder.setTextColor(R.id.like,Color.parseColor("#FF636363"));
                        }
                        holder.setText(R.id.like, "" + item.getCount_like());
                        if (item.getIs_like() == 1){
                            Glide.with(mContext).load(R.mipmap.thumbup_selected).into((ImageView) holder.getView(R.id.like_img));
                        }else {
                            Glide.with(mContext).load(R.mipmap.thumbup).into((ImageView) holder.getView(R.id.like_img));
                        }
                        break;

                }
            }
        }
    }


    /**
     * Full bind for one row, chosen by the holder's view type. TYPE_STATUS rows contain three
     * alternative containers in one layout: a forward of a picture post (show type 2 and parent
     * pic type 1), a forward of a parent whose type is "5" or "10", and the main layout for
     * everything else. Because holders are recycled, each branch hides the other two containers
     * before filling its own.
     */
    protected void bindItem(BaseViewHolder helper, PostDataBean item){
        // May be null. In that case every header block below is skipped, so avatar, name and time
        // keep whatever a recycled holder showed for its previous post.
        UserDataBean userDataBean = item.getUser_data();
        // Used only by the main status branch, which moves the divider's top constraint.
        ConstraintLayout.LayoutParams liner_layoutParams;
        switch (helper.getItemViewType()){
            case DiscuzNewAdapter.TYPE_STATUS://说说
                // The && short-circuits, so getParent_post() is dereferenced only when show type
                // is 2. The else-if further down checks show type first in the same way, which
                // lets non-forward posts carry a null parent.
                if (item.getShow_type() == 2&&(item.getParent_post().getPic_type()==1)){
                    System.out.println("type========"+item.getParent_post().getType());
                    // Only the picture-forward container stays visible. The other two are hidden
                    // because this holder may have shown a different status variant before.
                    helper.getView(R.id.cl_attention_major).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_wendajia_zhuanfa).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_zhuanfa_special).setVisibility(View.VISIBLE);

                    if (userDataBean != null){
                        if (!TextUtils.isEmpty(userDataBean.getHead_img())){
                            Glide.with(mContext).load(userDataBean.getHead_img()).into((CircleImageView) helper.getView(R.id.attention_special_img));
                        }else {
                            Glide.with(mContext).load(R.mipmap.account).into((CircleImageView) helper.getView(R.id.attention_special_img));
                        }
                        if (!TextUtils.isEmpty(userDataBean.getUser_logo_icon())){
                            helper.getView(R.id.vip_icon1).setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(userDataBean.getUser_logo_icon()).into((CircleImageView) helper.getView(R.id.vip_icon1));
                        }else {
                            helper.getView(R.id.vip_icon1).setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(userDataBean.getName())){
                            helper.setText(R.id.attention_special_name,"" + userDataBean.getName());
                        }else {
                            helper.setText(R.id.attention_special_name,"");
                        }
                        // Time is written only when it is present. An empty create time leaves the
                        // text from the holder's previous bind, unlike the main branch, which
                        // clears it.
                        if (!TextUtils.isEmpty(item.getCreate_time())){
                            helper.setText(R.id.attention_special_time,""+item.getCreate_time());
                        }
                    }
                    if (item.getIs_like() == 1){
                        Glide.with(mContext).load(R.mipmap.thumbup_selected).into((ImageView) helper.getView(R.id.attention_special_like_img));
                    }else {
                        Glide.with(mContext).load(R.mipmap.thumbup).into((ImageView) helper.getView(R.id.attention_special_like_img));
                    }

                    // Counts are turned into text with String.valueOf, so a count of 0 shows "0"
                    // rather than being hidden.
                    helper.setText(R.id.attention_special_answer_numb,String.valueOf(item.getCount_comment()));

                    if(item.getIs_like() == 1){
                        helper.setTextColor(R.id.attention_special_like_numb, Color.parseColor("#FFFD4A2E"));
                    }else {
                        helper.setTextColor(R.id.attention_special_like_numb, Color.parseColor("#FF636363"));
                    }
                    helper.setText(R.id.attention_special_like_numb,String.valueOf(item.getCount_like()));

                    // An empty forward comment falls back to a fixed caption, so the title line is
                    // never blank in this variant.
                    if (!TextUtils.isEmpty(item.getContent())){
                        helper.setText(R.id.attention_special_title,""+item.getContent());
                    }else {
                        helper.setText(R.id.attention_special_title,"转发了");
                    }

                    SpannableNewTextView contentSpanView = helper.getView(R.id.attention_special_content);
                    contentSpanView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Layout position 0 reports 0 instead of -1, and every other row
                            // reports layout position minus one. For example, layout position 5
                            // reports 4.
                            if (helper.getLayoutPosition() != 0){
                                contentClickListener.onContentClick(helper.getLayoutPosition()-1);
                            }else {
                                contentClickListener.onContentClick(helper.getLayoutPosition());
                            }
                        }
                    });
                    contentSpanView.setspanOnClick(new SpannableNewTextView.SpanOnClick() {
                        @Override
                        public void spanClick(int spanType, String text) {
                            System.out.println("helper.getLayoutPosition()========"+helper.getLayoutPosition());
                            // Same position rule as the content click: no subtraction at layout
                            // position 0, minus one elsewhere.
                            if (helper.getLayoutPosition() != 0){
                                if (spanType == SpannableNewTextView.ONCLICK_ALL) {
                                    mentionClickListener.onMentionClick(helper.getLayoutPosition()-1, null);
                                } else if (spanType == SpannableNewTextView.ONCLICK_SOMEBODY) {
                                    // ONCLICK_SOMEBODY reports the parent author's name and
                                    // ignores the tapped span text. ONCLICK_ALL reports a null
                                    // name.
                                    mentionClickListener.onMentionClick(helper.getLayoutPosition()-1, item.getParent_post().getUser_data().getName());
                                }
                            }else {
                                if (spanType == SpannableNewTextView.ONCLICK_ALL) {
                                    mentionClickListener.onMentionClick(helper.getLayoutPosition(), null);
                                } else if (spanType == SpannableNewTextView.ONCLICK_SOMEBODY) {
                                    mentionClickListener.onMentionClick(helper.getLayoutPosition(), item.getParent_post().getUser_data().getName());
                                }
                            }
                        }
                    });
                    // The head text is "@" plus the parent author's name, so the parent's user
                    // data must be non-null whenever this variant is bound.
                    contentSpanView.setHeadText("@" + item.getParent_post().getUser_data().getName());
                    String atTitle = "";
                    if (!TextUtils.isEmpty(item.getParent_post().getTitle())){
                        // The title is wrapped in corner brackets and placed in front of the
                        // content. For example, title "Hi" and content "abc" give ":【Hi】abc"
                        // before emoji conversion, and with no title the result is ":abc".
                        atTitle = "【" + item.getParent_post().getTitle() + "】";
                    }
                    contentSpanView.setShowMaxLine(3);
                    contentSpanView.setUserMatch(false);
                    // When the parent content is empty, setText is skipped, so the span view keeps
                    // the text from its last bind.
                    if (!TextUtils.isEmpty(item.getParent_post().getContent())){
                        contentSpanView.setText(":" + ComUtil.string2emoji(atTitle + item.getParent_post().getContent()));
                    }
                    // Only the first picture is shown. A null or empty list leaves the photo view
                    // untouched.
                    if (item.getParent_post().getPic() != null && !item.getParent_post().getPic().isEmpty()){
                        // An empty first URL loads the default photo placeholder in place of a
                        // network image.
                        if (!TextUtils.isEmpty(item.getParent_post().getPic().get(0))){
                            Glide.with(mContext).load(item.getParent_post().getPic().get(0)).into((ImageView) helper.getView(R.id.attention_special_photo));
                        }else {
                            Glide.with(mContext).load(R.mipmap.attention_photo_default).into((ImageView) helper.getView(R.id.attention_special_photo));
                        }
                    }

                    // These ids reach the host through the base adapter's child-click callback,
                    // and the host tells them apart by view id rather than by position.
                    helper.addOnClickListener(R.id.attention_special_name).addOnClickListener(R.id.attention_special_delete)
                            .addOnClickListener(R.id.attention_special_img).addOnClickListener(R.id.ll_attention_special)
                            .addOnClickListener(R.id.ll_attention_zhuanfa_special)
                            .addOnClickListener(R.id.attention_special_zhuanfa)
                            .addOnClickListener(R.id.attention_special_answer)
                            .addOnClickListener(R.id.attention_special_like);
                    TextView tv_name = helper.getView(R.id.attention_special_name);
                    // The poster's name view is passed to CopyHelper together with mContext.
                    CopyHelper.attachCopyListener(mContext, tv_name);

                }else if (item.getShow_type()==2&&(TextUtils.equals(item.getParent_post().getType(),"5")||TextUtils.equals(item.getParent_post().getType(),"10"))){
                    // Forward card for a parent whose type string is "5" or "10". Only the
                    // question-style forward container stays visible.
                    helper.getView(R.id.cl_attention_major).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_zhuanfa_special).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_wendajia_zhuanfa).setVisibility(View.VISIBLE);

                    if (userDataBean != null){
                        if (!TextUtils.isEmpty(userDataBean.getHead_img())){
                            Glide.with(mContext).load(userDataBean.getHead_img()).into((CircleImageView) helper.getView(R.id.attention_wendajia_img_zhuanfa));
                        }else {
                            Glide.with(mContext).load(R.mipmap.account).into((CircleImageView) helper.getView(R.id.attention_wendajia_img_zhuanfa));
                        }
                        if (!TextUtils.isEmpty(userDataBean.getName())){
                            helper.setText(R.id.attention_wendajia_name_zhuanfa,""+userDataBean.getName());
                        }else {
                            helper.setText(R.id.attention_wendajia_name_zhuanfa,"");
                        }
                        // As in the picture-forward branch, an empty create time leaves the
                        // previous text in place.
                        if (!TextUtils.isEmpty(item.getCreate_time())){
                            helper.setText(R.id.attention_wendajia_time_zhuanfa,""+item.getCreate_time());
                        }

                        // The vip badge is hidden when the user has no logo icon, so a recycled
                        // holder does not keep another user's badge.
                        ImageView vipIconView = helper.getView(R.id.vip_icon2);
                        if (!TextUtils.isEmpty(userDataBean.getUser_logo_icon())){
                            vipIconView.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(userDataBean.getUser_logo_icon()).into(vipIconView);
                        }else {
                            vipIconView.setVisibility(View.GONE);
                        }
                    }
                    if(item.getIs_like() == 1){
                        Glide.with(mContext).load(R.mipmap.thumbup_selected).into((ImageView) helper.getView(R.id.attention_wendajia_like_img_zhuanfa));
                    }else {
                        Glide.with(mContext).load(R.mipmap.thumbup).into((ImageView) helper.getView(R.id.attention_wendajia_like_img_zhuanfa));
                    }

                    helper.setText(R.id.attention_wendajia_answer_numb_zhuanfa,String.valueOf(item.getCount_comment()));

                    if(item.getIs_like() == 1){
                        helper.setTextColor(R.id.attention_wendajia_like_numb_zhuanfa, Color.parseColor("#FFFD4A2E"));
                    }else {
                        helper.setTextColor(R.id.attention_wendajia_like_numb_zhuanfa, Color.parseColor("#FF636363"));
                    }
                    helper.setText(R.id.attention_wendajia_like_numb_zhuanfa,String.valueOf(item.getCount_like()));

                    // An empty forward comment falls back to the same fixed caption as the
                    // picture-forward variant.
                    if (!TextUtils.isEmpty(item.getContent())){
                        helper.setText(R.id.attention_wendajia_title_zhuanfa,""+item.getContent());
                    }else {
                        helper.setText(R.id.attention_wendajia_title_zhuanfa,"转发了");
                    }

                    // Colour and size are set on every bind, before the text. The parent title
                    // gets a leading space, and a null title becomes " null" through string
                    // concatenation.
                    MixtureTextView mixText = helper.getView(R.id.attention_wendajia_mix_zhuanfa);
                    mixText.setTextColor(Color.parseColor("#0F1826"));
                    mixText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    System.out.println("item.getContent()==="+item.getParent_post().getTitle());
                    mixText.setText(" " + item.getParent_post().getTitle());

                    //设置一些点击
                    helper.addOnClickListener(R.id.attention_wendajia_name_zhuanfa).addOnClickListener(R.id.attention_wendajia_delete_zhuanfa)
                            .addOnClickListener(R.id.attention_wendajia_img_zhuanfa).addOnClickListener(R.id.attention_wendajia_mix_zhuanfa)
                            .addOnClickListener(R.id.attention_wendajia_zhuanfa_zhuanfa).addOnClickListener(R.id.attention_wendajia_answer_zhuanfa)
                            .addOnClickListener(R.id.attention_wendajia_like_zhuanfa)
                            .addOnClickListener(R.id.ll_attention_wendajia_zhuanfa);
                    // As in the other variants, the name view gets CopyHelper's listener after the
                    // click ids are registered.
                    TextView tv_name = helper.getView(R.id.attention_wendajia_name_zhuanfa);
                    CopyHelper.attachCopyListener(mContext, tv_name);

                }else {
                    // Main status layout, used for ordinary posts and for forwards not matched by
                    // the two special cases above.
                    helper.getView(R.id.ll_attention_zhuanfa_special).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_wendajia_zhuanfa).setVisibility(View.GONE);
                    helper.getView(R.id.cl_attention_major).setVisibility(View.VISIBLE);

                    if (userDataBean != null){
                        // Here the vip badge is loaded only when an icon is present, and this
                        // branch does not set the view's visibility.
                        ImageView vipIconView = helper.getView(R.id.vip_icon);
                        if (!TextUtils.isEmpty(userDataBean.getUser_logo_icon())){
                            Glide.with(mContext).load(userDataBean.getUser_logo_icon()).into(vipIconView);
                        }
                        if (!TextUtils.isEmpty(userDataBean.getHead_img())){
                            Glide.with(mContext).load(userDataBean.getHead_img()).into((CircleImageView) helper.getView(R.id.project_img));
                        }else {
                            Glide.with(mContext).load(R.mipmap.account).into((CircleImageView) helper.getView(R.id.project_img));
                        }
                        if (!TextUtils.isEmpty(userDataBean.getName())){
                            helper.setText(R.id.user_name,"" + userDataBean.getName());
                        }else {
                            helper.setText(R.id.user_name,"");
                        }
                        // Unlike the two forward variants, this branch clears an empty create time
                        // to "".
                        if (!TextUtils.isEmpty(item.getCreate_time())){
                            helper.setText(R.id.create_time,""+item.getCreate_time());
                        } else {
                            helper.setText(R.id.create_time, "");
                        }
                    }
                    if (item.getIs_like() == 1){
                        Glide.with(mContext).load(R.mipmap.thumbup_selected).into((ImageView) helper.getView(R.id.like_img));
                    }else {
                        Glide.with(mContext).load(R.mipmap.thumbup).into((ImageView) helper.getView(R.id.like_img));
                    }

                    // The comment count goes on answer and the like count on like, the same ids
                    // the payload path refreshes.
                    helper.setText(R.id.answer,String.valueOf(item.getCount_comment()));

                    if(item.getIs_like() == 1){
                        helper.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));
                    }else {
                        helper.setTextColor(R.id.like, Color.parseColor("#FF636363"));
                    }
                    helper.setText(R.id.like,String.valueOf(item.getCount_like()));

                    SpannableFoldTextView contentSpanView = helper.getView(R.id.content);
                    // Label for the image span in the main text. Only a forward row whose own bean
                    // has pictures gets a non-empty label, and every other case leaves it empty.
                    String imgText = "";
                    View line = helper.getView(R.id.line);
                    // The divider's top constraint is re-pointed below whichever block is visible,
                    // the forward layout or the picture grid. That is why the params are edited
                    // and then set back on the view.
                    liner_layoutParams = (ConstraintLayout.LayoutParams) line.getLayoutParams();

                    // Forward row: the row's own picture grid is hidden and the parent post is
                    // shown inside forward_layout.
                    if (item.getShow_type() == 2){//转发
                        helper.getView(R.id.content_img_layout).setVisibility(View.GONE);
                        helper.getView(R.id.forward_layout).setVisibility(View.VISIBLE);
                        liner_layoutParams.topToBottom = R.id.forward_layout;
                        line.setLayoutParams(liner_layoutParams);

                        List<String> img = item.getPic();
                        // The forwarder's own pictures are not drawn as a grid here. A non-empty
                        // list only turns on the image label in the main text.
                        if (img == null || img.size() == 0) {
                            imgText = "";
                        } else {
                            imgText = "查看图片";
                        }


                        SpannableFoldTextView forwardSpanView = helper.getView(R.id.forward_content);
                        // Forward-content mentions report the row's data position (the header
                        // row above the posts is left out), as the other click handlers do.
                        forwardSpanView.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                            @Override
                            public void spanClick(int spanType, String text) {
                                if (spanType == SpannableFoldTextView.ONCLICK_ALL) {
                                    // There is no zero check here, so layout position 0 reports
                                    // -1.
                                    mentionClickListener.onMentionClick(helper.getLayoutPosition() - 1, null);
                                } else if (spanType == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                                    mentionClickListener.onMentionClick(helper.getLayoutPosition() - 1, item.getParent_post().getUser_data().getName());
                                }

                            }
                        });

                        // The head text needs non-null parent user data, just like the
                        // picture-forward variant.
                        forwardSpanView.setHeadText("@" + item.getParent_post().getUser_data().getName());
                        String forwardAtTitle = "";
                        // Same bracketed title prefix as the picture-forward variant, but the
                        // forwarded text is limited to three lines.
                        if (!TextUtils.isEmpty(item.getParent_post().getTitle())){
                            forwardAtTitle = "【" + item.getParent_post().getTitle() + "】";
                        }
                        forwardSpanView.setShowMaxLine(3);
                        forwardSpanView.setDiscoloration(item.getParent_post().getDiscoloration());
                        forwardSpanView.setUserMatch(false);
                        // An empty parent content hides the forward text view entirely instead of
                        // leaving stale text.
                        if (!TextUtils.isEmpty(item.getParent_post().getContent())){
                            forwardSpanView.setVisibility(View.VISIBLE);
                            forwardSpanView.setText(":" + ComUtil.string2emoji(forwardAtTitle + item.getParent_post().getContent()));
                        }else {
                            forwardSpanView.setVisibility(View.GONE);
                        }
                        List<String> forwardUrl = item.getParent_post().getPic();
                        // The parent's pictures go into the nine-grid, and the grid is hidden when
                        // the parent has none.
                        if (forwardUrl != null && forwardUrl.size() != 0){
                            helper.getView(R.id.forward_img_layout).setVisibility(View.VISIBLE);
                            NineGridTestLayout forwardImgLayout = helper.getView(R.id.forward_img_layout);
                            forwardImgLayout.setIsShowAll(false);
                            forwardImgLayout.setSpacing(5);
                            forwardImgLayout.setUrlList(item.getParent_post().getPic());
                            forwardImgLayout.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, List<String> imgUrl) {
                                    // Every URL is wrapped in a LocalMedia that carries its index,
                                    // so the viewer receives the full list plus the tapped index.
                                    // For example, three URLs and a tap on the second give
                                    // position 1 and medias at positions 0, 1 and 2.
                                    List<LocalMedia> select = new ArrayList<>();
                                    for (int i = 0; i < imgUrl.size(); i++) {
                                        LocalMedia media = new LocalMedia();
                                        media.setPath(imgUrl.get(i));
                                        media.setPosition(i);
                                        select.add(media);
                                    }
                                    mediaClickListener.onMediaClick(position, select);
                                }
                            });
                        }else {
                            helper.getView(R.id.forward_img_layout).setVisibility(View.GONE);
                        }

                    }else {
                        // Own-post row: the row's own pictures fill the nine-grid, and the forward
                        // block is hidden.
                        List<String> img = item.getPic();
                        if (img != null && img.size() != 0) {
                            helper.getView(R.id.content_img_layout).setVisibility(View.VISIBLE);
                            NineGridTestLayout contentImgLayout = helper.getView(R.id.content_img_layout);
                            contentImgLayout.setIsShowAll(false);
                            contentImgLayout.setSpacing(5);
                            contentImgLayout.setUrlList(item.getPic());
                            contentImgLayout.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, List<String> imgUrl) {
                                    // Same URL-to-LocalMedia wrapping as the forward grid, but
                                    // built from the grid's own URL list.
                                    List<LocalMedia> select = new ArrayList<>();
                                    for (int i = 0; i < imgUrl.size(); i++) {
                                        LocalMedia media = new LocalMedia();
                                        media.setPath(imgUrl.get(i));
                                        media.setPosition(i);
                                        select.add(media);
                                    }
                                    mediaClickListener.onMediaClick(position, select);
                                }
                            });
                        }else {
                            helper.getView(R.id.content_img_layout).setVisibility(View.GONE);
                        }
                        helper.getView(R.id.forward_layout).setVisibility(View.GONE);
                        // Own-post rows show pictures in the grid, so the text gets no image
                        // label.
                        imgText = "";
                        // With the forward block gone, the divider is anchored under the picture
                        // grid.
                        liner_layoutParams.topToBottom = R.id.content_img_layout;
                        line.setLayoutParams(liner_layoutParams);
                    }
                    contentSpanView.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                        @Override
                        public void spanClick(int spanType, String text) {
                            // The image span opens the viewer at index 0 over the row's own
                            // pictures. The label exists only when getPic() is non-empty, and
                            // getPic() must be non-null when this span fires.
                            if (spanType == SpannableFoldTextView.ONCLICK_IMAGE) { //查看大图
                                List<LocalMedia> selectList = new ArrayList<>();
                                for (int i = 0; i < item.getPic().size(); i++){
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(item.getPic().get(i));
                                    media.setPosition(i);
                                    selectList.add(media);
                                }
                                mediaClickListener.onMediaClick(0, selectList);
                            } else if (spanType == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                                // The name passed on is the span text with every '@' removed. For
                                // example, "@name" gives "name".
                                mentionClickListener.onMentionClick(helper.getLayoutPosition() - 1, text.replace("@", ""));
                            }
                        }
                    });

                    contentSpanView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same clamp as the picture-forward content click: layout position 0
                            // reports 0, and other rows report one less.
                            if (helper.getLayoutPosition() != 0){
                                itemClickListener.onItemClick2(helper.getLayoutPosition()-1);
                            }else {
                                itemClickListener.onItemClick2(helper.getLayoutPosition());
                            }

                        }
                    });
                    contentSpanView.setHTTPClick(new SpannableFoldTextView.HTTPClick() {
                        @Override
                        public void httpClick(String link) {
                            // This is the only listener checked for null before use. A link tap
                            // with no listener set is ignored.
                            if (httpClickListener != null) {
                                httpClickListener.onHttpClick(link);
                            }
                        }
                    });
                    // The image label, line limit, colouring and mention matching are applied
                    // before the text is assigned. Own content shows up to six lines, while
                    // forwarded content shows three.
                    contentSpanView.setShowImageText(imgText);
                    contentSpanView.setShowMaxLine(6);
                    contentSpanView.setDiscoloration(item.getDiscoloration());
                    contentSpanView.setUserMatch(true);

                    // Category "8", compared ignoring case, uses the textcolor resource. Any other
                    // category, including null, uses content_color.
                    if ("8".equalsIgnoreCase(item.getCate())){
                        contentSpanView.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                    }else{
                        contentSpanView.setTextColor(mContext.getResources().getColor(R.color.content_color));
                    }

                    // Empty content hides the text view, so the row collapses to title, pictures
                    // and counters.
                    if (!TextUtils.isEmpty(item.getContent())){
                        contentSpanView.setVisibility(View.VISIBLE);
                        contentSpanView.setText(ComUtil.string2emoji(item.getContent()));
                    }else {
                        contentSpanView.setVisibility(View.GONE);
                    }

                    // The title view is shown only when the title is non-empty and gone otherwise,
                    // so recycled rows do not keep an old title.
                    if (!TextUtils.isEmpty(item.getTitle())){
                        helper.getView(R.id.title).setVisibility(View.VISIBLE);
                        helper.setText(R.id.title, ""+item.getTitle());
                    }else {
                        helper.getView(R.id.title).setVisibility(View.GONE);
                    }


                    // Both the layouts and the text views are registered, so the host sees taps on
                    // header, pictures, counters, forward block and delete by their view ids.
                    helper.addOnClickListener(R.id.attention_layout).addOnClickListener(R.id.project_img)
                            .addOnClickListener(R.id.content_img_layout).addOnClickListener(R.id.user_info)
                            .addOnClickListener(R.id.project_img).addOnClickListener(R.id.title)
                            .addOnClickListener(R.id.share_layout).addOnClickListener(R.id.answer_layout)
                            .addOnClickListener(R.id.like_layout).addOnClickListener(R.id.forward_layout)
                            .addOnClickListener(R.id.forward_content).addOnClickListener(R.id.tv_delete);
                    TextView tv_name = helper.getView(R.id.user_name);
                    CopyHelper.attachCopyListener(mContext, tv_name);

                }


                break;
            case DiscuzNewAdapter.TYPE_ARTICLE://文章
                // Pic type 1 shows the card with a cover picture, and any other value shows the
                // text-only card. Both live in one layout, so each branch hides the other.
                if (item.getPic_type() == 1){
                    helper.getView(R.id.ll_attention_wenzhang_null).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_wenzhang).setVisibility(View.VISIBLE);
                    if (userDataBean != null){
                        if (!TextUtils.isEmpty(userDataBean.getHead_img())){
                            Glide.with(mContext).load(userDataBean.getHead_img()).into((CircleImageView) helper.getView(R.id.attention_wenzhang_img));
                        }else {
                            Glide.with(mContext).load(R.mipmap.account).into((CircleImageView) helper.getView(R.id.attention_wenzhang_img));
                        }
                        if (!TextUtils.isEmpty(userDataBean.getUser_logo_icon())){
                            // The badge is hidden when the icon is empty, so a recycled row does
                            // not keep another user's badge.
                            helper.getView(R.id.vip_icon).setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(userDataBean.getUser_logo_icon()).into((ImageView) helper.getView(R.id.vip_icon));
                        }else {
                            helper.getView(R.id.vip_icon).setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(userDataBean.getName())){
                            helper.setText(R.id.attention_wenzhang_name,"" + userDataBean.getName());
                        }else {
                            helper.setText(R.id.attention_wenzhang_name,"");
                        }
                        // The time is written only when present, so an empty value keeps the
                        // previous text.
                        if (!TextUtils.isEmpty(item.getCreate_time())){
                            helper.setText(R.id.attention_wenzhang_time,""+item.getCreate_time());
                        }
                    }
                    if (item.getIs_like() == 1){
                        Glide.with(mContext).load(R.mipmap.thumbup_selected).into((ImageView) helper.getView(R.id.attention_wenzhang_like_img));
                    }else {
                        Glide.with(mContext).load(R.mipmap.thumbup).into((ImageView) helper.getView(R.id.attention_wenzhang_like_img));
                    }
                    helper.setText(R.id.attention_wenzhang_answer_numb,String.valueOf(item.getCount_comment()));
                    if(item.getIs_like() == 1){
                        helper.setTextColor(R.id.attention_wenzhang_like_numb, Color.parseColor("#FFFD4A2E"));
                    }else {
                        helper.setTextColor(R.id.attention_wenzhang_like_numb, Color.parseColor("#FF636363"));
                    }
                    helper.setText(R.id.attention_wenzhang_like_numb,String.valueOf(item.getCount_like()));
                    // An empty title is cleared to "" rather than skipped.
                    if (!TextUtils.isEmpty(item.getTitle())){
                        helper.setText(R.id.attention_wenzhang_title,""+item.getTitle());
                    }else {
                        helper.setText(R.id.attention_wenzhang_title,"");
                    }
                    // Only the first picture becomes the cover. When the list is null or empty, or
                    // its first entry is empty, the photo view keeps whatever image it already had.
                    if (item.getPic() != null && !item.getPic().isEmpty() && !TextUtils.isEmpty(item.getPic().get(0))){
                        Glide.with(mContext).load(item.getPic().get(0)).into((ImageView) helper.getView(R.id.attention_wenzhang_photo));
                    }


                    //设置一些点击
                    helper.addOnClickListener(R.id.attention_wenzhang_name).addOnClickListener(R.id.attention_wenzhang_delete)
                            .addOnClickListener(R.id.attention_wenzhang_img).addOnClickListener(R.id.ll_attention_wenzhang)
                            .addOnClickListener(R.id.attention_wenzhang_zhuanfa)
                            .addOnClickListener(R.id.attention_wenzhang_answer)
                            .addOnClickListener(R.id.attention_wenzhang_like);
                    TextView tv_name = helper.getView(R.id.attention_wenzhang_name);
                    CopyHelper.attachCopyListener(mContext, tv_name);

                }else {
                    // Text-only article card, with the same fields as the cover card but on the
                    // _null ids and with no photo.
                    helper.getView(R.id.ll_attention_wenzhang_null).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_attention_wenzhang).setVisibility(View.GONE);
                    if (userDataBean != null){
                        // This card uses vip_icon1, and it hides the badge when the icon is empty.
                        if (!TextUtils.isEmpty(userDataBean.getUser_logo_icon())){
                            helper.getView(R.id.vip_icon1).setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(userDataBean.getUser_logo_icon()).into((ImageView) helper.getView(R.id.vip_icon1));
                        }else {
                            helper.getView(R.id.vip_icon1).setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(userDataBean.getHead_img())){
                            Glide.with(mContext).load(userDataBean.getHead_img()).into((CircleImageView) helper.getView(R.id.attention_wenzhang_img_null));
                        }else {
                            Glide.with(mContext).load(R.mipmap.account).into((CircleImageView) helper.getView(R.id.attention_wenzhang_img_null));
                        }
                        if (!TextUtils.isEmpty(userDataBean.getName())){
                            helper.setText(R.id.attention_wenzhang_name_null,"" + userDataBean.getName());
                        }else {
                            helper.setText(R.id.attention_wenzhang_name_null,"");
                        }
                        if (!TextUtils.isEmpty(item.getCreate_time())){
                            helper.setText(R.id.attention_wenzhang_time_null,""+item.getCreate_time());
                        }
                    }
                    // Like icon and count colour both follow getIs_like() == 1, as in every other
                    // card.
                    if (item.getIs_like() == 1){
                        Glide.with(mContext).load(R.mipmap.thumbup_selected).into((ImageView) helper.getView(R.id.attention_wenzhang_like_img_null));
                    }else {
                        Glide.with(mContext).load(R.mipmap.thumbup).into((ImageView) helper.getView(R.id.attention_wenzhang_like_img_null));
                    }
                    helper.setText(R.id.attention_wenzhang_answer_numb_null,String.valueOf(item.getCount_comment()));
                    if(item.getIs_like() == 1){
                        helper.setTextColor(R.id.attention_wenzhang_like_numb_null, Color.parseColor("#FFFD4A2E"));
                    }else {
                        helper.setTextColor(R.id.attention_wenzhang_like_numb_null, Color.parseColor("#FF636363"));
                    }
                    helper.setText(R.id.attention_wenzhang_like_numb_null,String.valueOf(item.getCount_like()));
                    // The title is cleared to "" when empty, as on the cover card.
                    if (!TextUtils.isEmpty(item.getTitle())){
                        helper.setText(R.id.attention_wenzhang_title_null,""+item.getTitle());
                    }else {
                        helper.setText(R.id.attention_wenzhang_title_null,"");
                    }
                    // The text-only card registers its own set of ids, so the host must handle the
                    // _null ids as well as the cover-card ids.
                    helper.addOnClickListener(R.id.attention_wenzhang_name_null).addOnClickListener(R.id.attention_wenzhang_delete_null)
                            .addOnClickListener(R.id.attention_wenzhang_img_null).addOnClickListener(R.id.ll_attention_wenzhang_null)
                            .addOnClickListener(R.id.attention_wenzhang_zhuanfa_null)
                            .addOnClickListener(R.id.attention_wenzhang_answer_null)
                            .addOnClickListener(R.id.attention_wenzhang_like_null);
                    TextView tv_name = helper.getView(R.id.attention_wenzhang_name_null);
                    CopyHelper.attachCopyListener(mContext, tv_name);
                }
                break;
            case DiscuzNewAdapter.TYPE_QUESTION://问答家
                // Question row: the container is made visible on every bind.
                helper.getView(R.id.rl_attention_wendajia).setVisibility(View.VISIBLE);
                ImageView vipIconView = helper.getView(R.id.vip_icon);
                // The badge is hidden both when there is no user and when the user has no logo
                // icon.
                if (userDataBean != null && !TextUtils.isEmpty(userDataBean.getUser_logo_icon())){
                    vipIconView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(userDataBean.getUser_logo_icon()).into(vipIconView);
                }else {
                    vipIconView.setVisibility(View.GONE);
                }
                if (userDataBean != null){
                    if (!TextUtils.isEmpty(userDataBean.getHead_img())){
                        Glide.with(mContext).load(userDataBean.getHead_img()).into((CircleImageView) helper.getView(R.id.attention_wendajia_img));
                    }else {
                        Glide.with(mContext).load(R.mipmap.account).into((CircleImageView) helper.getView(R.id.attention_wendajia_img));
                    }
                    if (!TextUtils.isEmpty(userDataBean.getName())){
                        helper.setText(R.id.attention_wendajia_name,""+userDataBean.getName());
                    }else {
                        helper.setText(R.id.attention_wendajia_name,"");
                    }
                    // As in the other cards, an empty create time keeps the previous text.
                    if (!TextUtils.isEmpty(item.getCreate_time())){
                        helper.setText(R.id.attention_wendajia_time,""+item.getCreate_time());
                    }
                }
                if (item.getIs_like() == 1){
                    Glide.with(mContext).load(R.mipmap.thumbup_selected).into((ImageView) helper.getView(R.id.attention_wendajia_like_img));
                }else {
                    Glide.with(mContext).load(R.mipmap.thumbup).into((ImageView) helper.getView(R.id.attention_wendajia_like_img));
                }

                helper.setText(R.id.attention_wendajia_answer_numb,String.valueOf(item.getCount_comment()));

                if(item.getIs_like() == 1){
                    helper.setTextColor(R.id.attention_wendajia_like_numb, Color.parseColor("#FFFD4A2E"));
                }else {
                    helper.setTextColor(R.id.attention_wendajia_like_numb, Color.parseColor("#FF636363"));
                }
                System.out.println("item.getCount_like()===="+item.getCount_like());
                helper.setText(R.id.attention_wendajia_like_numb,String.valueOf(item.getCount_like()));

                // In this card the post content goes into the title view, and the post title goes
                // into the mixed text below it.
                if (!TextUtils.isEmpty(item.getContent())){
                    helper.setText(R.id.attention_wendajia_title,""+item.getContent());
                }else {
                    helper.setText(R.id.attention_wendajia_title,"");
                }
                MixtureTextView mixText = helper.getView(R.id.attention_wendajia_mix);
                mixText.setTextColor(Color.parseColor("#0F1826"));
                mixText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // There is a leading space before the title, and a null title shows as " null"
                // through string concatenation.
                mixText.setText(" " + item.getTitle());

                //设置一些点击
                helper.addOnClickListener(R.id.attention_wendajia_name).addOnClickListener(R.id.attention_wendajia_delete)
                        .addOnClickListener(R.id.ll_wendajia_wolaida)
                        .addOnClickListener(R.id.attention_wendajia_img).addOnClickListener(R.id.attention_wendajia_mix)
                        .addOnClickListener(R.id.attention_wendajia_zhuanfa)
                        .addOnClickListener(R.id.attention_wendajia_answer)
                        .addOnClickListener(R.id.attention_wendajia_like)
                        .addOnClickListener(R.id.ll_attention_wendajia);
                TextView tv_name = helper.getView(R.id.attention_wendajia_name);
                // The name view of the question card gets CopyHelper's listener, like every other
                // variant.
                CopyHelper.attachCopyListener(mContext, tv_name);
                break;

        }

    }

    /**
     * Does the same three steps as removeItem, except that the bean is taken out of getData()
     * before notifyItemRemoved is sent. An index outside the list throws
     * IndexOutOfBoundsException.
     */
    public void deleteItem(int position){
        notifyDataSetChanged();
        getData().remove(position);
        notifyItemRemoved(position);
    }
    /**
     * Receives taps on the main status text. The position is layout position minus one, with
     * layout position 0 passed as 0.
     */
    public interface ItemClickListener{
        void onItemClick2(int position);
    }
    /**
     * Receives taps on the forwarded text of picture-forward status rows, with the same position
     * rule as ItemClickListener.
     */
    public interface ContentClickListener{
        void onContentClick(int position);
    }
    /**
     * The name is null for ONCLICK_ALL spans. For mention spans it is either the parent author's
     * name or the tapped text with '@' removed, depending on the row variant.
     */
    public interface MentionClickListener{
        void onMentionClick(int position, String name);
    }
    /**
     * position is the index of the tapped picture, or 0 for the image span in the text, and the
     * list holds one LocalMedia per URL in order.
     */
    public interface MediaClickListener{
        void onMediaClick(int position, List<LocalMedia> imgUrl);
    }
    /**
     * Receives the link string reported by the main text view's link span.
     */
    public interface HttpClickListener{
        void onHttpClick(String url);
    }
    /**
     * The anonymous handlers read these fields when a tap happens, not at bind time, so a listener
     * set after rows are bound still takes effect.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
    public void setContentClickListener(ContentClickListener listener) {
        this.contentClickListener = listener;
    }
    public void setMentionClickListener(MentionClickListener listener) {
        this.mentionClickListener = listener;
    }
    public void setMediaClickListener(MediaClickListener listener) {
        this.mediaClickListener = listener;
    }
    public void setHttpClickListener(HttpClickListener listener) {
        this.httpClickListener = listener;
    }
    /**
     * Only httpClickListener is checked for null before use. The other four are called directly
     * from tap handlers, so they need to be set before the matching views can be tapped.
     */
    private ItemClickListener itemClickListener;
    private ContentClickListener contentClickListener;
    private MentionClickListener mentionClickListener;
    private MediaClickListener mediaClickListener;
    private HttpClickListener httpClickListener;
    private CharSequence summary;
}
