/*
 * Binds a mixed feed of PostDataBean rows in a RecyclerView, choosing one of eight registered
 * layouts from each item's numeric type string. Full binds run from the library's convert into
 * convertItem, which switches on the holder's view type. Partial refreshes arrive through the
 * payload overload of onBindViewHolder and go to bindPayload, which patches only the like,
 * comment, forward or follow views. Some taps are exposed as library child-click ids, and others
 * call listener fields that callers fill through the setOn... methods; those fields are read at
 * click time. The coin and checkin rows each nest a horizontal RecyclerView driven by an inner
 * adapter created on every bind, and the latest checkin adapter is kept for getBigShotAdapter.
 */
package com.briratix.module_discuz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_discuz.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.bean.discuz.BigShotRecBean;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.discuz.RecommendCoinBean;
import com.lorlavio.lib_common.bean.discuz.RecommendQaRecBean;
import com.lorlavio.lib_common.bean.discuz.UserDataBean;
import com.lorlavio.lib_common.copy.CopyHelper;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.PreferenceTool;
import com.lorlavio.lib_common.view.MixtureTextView;
import com.lorlavio.lib_common.view.NineGridTestLayout;
import com.lorlavio.lib_common.view.SpannableFoldTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseMultiItemQuickAdapter, so each row's layout comes from the addItemType registry,
 * keyed by the int that getDefItemViewType returns. The data list and the listener fields belong
 * to this instance and are read at bind or click time.
 */
public class DiscuzRecommendAdapter extends BaseMultiItemQuickAdapter<PostDataBean, BaseViewHolder> {

    /**
     * These values must match the numeric strings in PostDataBean.getType(), because
     * getDefItemViewType parses that string straight into one of them. For example, type "6"
     * selects the layout registered for TYPE_RECOMMEND.
     */
    public static final int TYPE_POST = 1;//帖子
    public static final int TYPE_NEWS = 2;//新闻
    public static final int TYPE_DYNAMIC = 3;//动态
    public static final int TYPE_ARTICLE = 4;//文章
    public static final int TYPE_QA = 5;//问答
    public static final int TYPE_RECOMMEND = 6;//币推荐
    public static final int TYPE_CHECKIN = 7;//大咖推荐
    public static final int TYPE_ANSWER = 8;//QA回答

    /**
     * Applied to attention_layout on each TYPE_DYNAMIC bind and then narrowed to GONE by the cate,
     * type and own-user checks in convertItem. It is assigned only here and in the constructor.
     */
    private int visibility = View.VISIBLE;//控制是否显示关注按钮  0可以见  8是不可见




    /**
     * Registers one layout per type constant before any binding happens and keeps the Context used
     * for Glide and resource lookups. spVisibility is passed straight to setVisibility on the
     * follow layout, so it takes a View visibility constant.
     */
    public DiscuzRecommendAdapter(List<PostDataBean> data, Context context, int spVisibility) {
        // The list handed in becomes the adapter's data, so bindPayload's mData.get(position) and
        // getData() index this same list.
        super(data);
        // 将所有类型与布局的映射关系都加进来，相当于注册
        addItemType(TYPE_POST, R.layout.discuz_item_new_dynamic_tiezi);
        addItemType(TYPE_NEWS, R.layout.discuz_item_new_dynamic_xinwen);
        addItemType(TYPE_DYNAMIC, R.layout.discuz_item_new_dynamic);
        addItemType(TYPE_ARTICLE, R.layout.discuz_item_new_dynamic_wenzhang);
        addItemType(TYPE_QA, R.layout.discuz_item_new_dynamic_wendajia);
        addItemType(TYPE_RECOMMEND, R.layout.discuz_item_new_dynamic_bituijian);
        addItemType(TYPE_CHECKIN, R.layout.discuz_item_new_dynamic_daka);
        addItemType(TYPE_ANSWER, R.layout.discuz_item_new_dynamic_huida);
        // convertItem, bindPayload and both inner adapters take their Context from this field, so
        // it has to be non-null by the time a row binds.
        this.context = context;

        visibility = spVisibility;
    }

    /**
     * Called by the library for every full bind, including the empty-payload path of bindPayload;
     * all per-type binding happens in convertItem.
     */
    @Override
    protected void convert(BaseViewHolder helper, PostDataBean item) {
        convertItem(helper, item);
    }

    /**
     * Maps the item's type string to a view type. A null or empty string gives TYPE_POST, and
     * anything else goes through Integer.parseInt, so "4" gives TYPE_ARTICLE and a non-numeric
     * value such as "abc" throws NumberFormatException while the list lays out.
     */
    @Override
    protected int getDefItemViewType(int position) {
        /**
         * 如果PostDataBean的type为空的话,以帖子类型显示
         */
        return !TextUtils.isEmpty(getItem(position).getType()) ? Integer.parseInt(getItem(position).getType()) : TYPE_POST;

    }

    //刷新并移除指定位置的条目
    public void removeItem(int position) {
        notifyDataSetChanged();
        notifyItemRemoved(position);
        getData().remove(position);
    }

    /**
     * Overriding the payload overload sends every bind through bindPayload, which chooses between
     * a full convert and a partial update. A call such as notifyItemChanged(position, "like")
     * therefore ends up in the "like" branch there.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        bindPayload(holder, position, payloads);
    }

    /**
     * Switches on the holder's view type rather than on item fields, so the chosen branch always
     * matches the inflated layout. Optional views are set both VISIBLE and GONE explicitly because
     * holders are recycled between rows. TYPE_POST and TYPE_NEWS rows are left exactly as
     * inflated.
     */
    protected void convertItem(BaseViewHolder helper, PostDataBean item) {
        // May be null. The TYPE_DYNAMIC header block and its own-user check are guarded on it,
        // while the TYPE_ARTICLE branches call getUser_data() again with their own null checks.
        UserDataBean userDataBean = item.getUser_data();
        switch (helper.getItemViewType()) {
            case TYPE_POST:
                break;
            case TYPE_NEWS:
                break;
            case TYPE_DYNAMIC:
                if (userDataBean != null) {

                    Log.i(DiscuzRecommendAdapter.class.getSimpleName(), userDataBean.toString());


                    // An empty head_img loads the bundled account image instead, so this holder
                    // does not keep the avatar of the previous row it showed.
                    if (!TextUtils.isEmpty(userDataBean.getHead_img())) {
                        Glide.with(context).load(userDataBean.getHead_img()).into((CircleImageView) helper.getView(R.id.project_img));
                    } else {
                        Glide.with(context).load(R.mipmap.account).into((CircleImageView) helper.getView(R.id.project_img));
                    }
                    if (!TextUtils.isEmpty(userDataBean.getName())) {
                        helper.setText(R.id.user_name, "" + userDataBean.getName());
                    } else {
                        helper.setText(R.id.user_name, "");
                    }

//vip图标
                    if (!TextUtils.isEmpty(userDataBean.getUser_logo_icon())) {
                        // The icon view is hidden explicitly when there is no logo URL, because
                        // the same holder may have shown one for an earlier row.
                        helper.getView(R.id.vip_icon).setVisibility(View.VISIBLE);
                        Glide.with(context).load(userDataBean.getUser_logo_icon()).into((CircleImageView) helper.getView(R.id.vip_icon));
                    } else {
                        helper.getView(R.id.vip_icon).setVisibility(View.GONE);
                    }

                    // create_time is written only when non-empty; an empty value leaves the text
                    // this view already had.
                    if (!TextUtils.isEmpty(item.getCreate_time())) {
                        helper.setText(R.id.create_time, "" + item.getCreate_time());
                    }
                }
                final TextView attentionTv = helper.getView(R.id.attention);
                final LinearLayout attentionLayout = helper.getView(R.id.attention_layout);
                // The follow layout starts from the adapter-wide default and is then narrowed. It
                // is hidden for cate "0" or type "4"/"5". It is also hidden when the author's uuid
                // equals ComUtil.getUserid(). Otherwise it is set back to the default.
                attentionLayout.setVisibility(visibility);
//                cate==0 或 type为4、5 时不显示关注按钮
                if ("0".equals(item.getCate()) || item.getType().equals("5") || (item.getType().equals("4"))) {
                    attentionLayout.setVisibility(View.GONE);
                } else {
                    // With no user data the layout keeps the default visibility set above, but the
                    // follow label and background below are still styled from is_follow.
                    if (userDataBean != null) {
                        // Comparing the author against the signed-in user id hides the follow
                        // button on the user's own posts.
                        if (userDataBean.getUser_uuid().equals(ComUtil.getUserid())) {
                            attentionLayout.setVisibility(View.GONE);
                        } else {
                            attentionLayout.setVisibility(visibility);
                        }
                    }

                    System.out.println("item.getIs_follow()========" + item.getIs_follow());
                    // An is_follow of 1 gives the followed text, colour and background; any other
                    // value, including 0, gives the second style. The "attention" branch of
                    // bindPayload repeats these rules for partial refreshes, so the two must stay
                    // in step.
                    if (item.getIs_follow() == 1) {
                        attentionTv.setText("已关注");
                        attentionTv.setTextColor(context.getResources().getColor(R.color.textcolor));
                        attentionLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_btn_gray));
                    } else {
                        attentionTv.setText("+关注");
                        attentionTv.setTextColor(context.getResources().getColor(R.color.title_color));
                        attentionLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_btn_red));
                    }
                }


                // The like icon and the like-count colour follow the same is_like flag. The "like"
                // branch of bindPayload applies identical rules, so a change here needs mirroring
                // there.
                if (item.getIs_like() == 1) {
                    Glide.with(context).load(R.mipmap.thumbup_selected).into((ImageView) helper.getView(R.id.like_img));
                } else {
                    Glide.with(context).load(R.mipmap.thumbup).into((ImageView) helper.getView(R.id.like_img));
                }
                // The same answer view is rewritten by the "comment" payload without a full
                // rebind.
                helper.setText(R.id.answer, String.valueOf(item.getCount_comment()));
                if (item.getIs_like() == 1) {
                    helper.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));
                } else {
                    helper.setTextColor(R.id.like, Color.parseColor("#FF636363"));
                }
                helper.setText(R.id.like, String.valueOf(item.getCount_like()));
                // The divider's ConstraintLayout params are fetched here and re-applied further
                // down with topToBottom pointing at the image grid.
                final SpannableFoldTextView content = helper.getView(R.id.content);
                final View line = helper.getView(R.id.line);
                final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) line.getLayoutParams();
                // The grid is shown only when there is at least one picture URL. Setting GONE in
                // the other case matters because a recycled holder may still be showing the
                // previous row's images.
                if (item.getPic() != null && item.getPic().size() != 0) {
                    helper.getView(R.id.content_img_layout).setVisibility(View.VISIBLE);
                    NineGridTestLayout nineGridTestLayout = helper.getView(R.id.content_img_layout);
                    nineGridTestLayout.setIsShowAll(false);
                    nineGridTestLayout.setSpacing(5);
                    nineGridTestLayout.setUrlList(item.getPic());
                    // Turns the grid's URL list into LocalMedia entries whose position equals
                    // their list index, then forwards the tapped index. With three URLs and a tap
                    // on the second cell, the ImageClickListener receives 1 and entries 0, 1 and
                    // 2.
                    nineGridTestLayout.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {

                        @Override
                        public void onItemClick(int position, List<String> list) {
                            List<LocalMedia> picList = new ArrayList();
                            for (int i = 0; i < list.size(); i++) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(list.get(i));
                                localMedia.setPosition(i);
                                picList.add(localMedia);
                            }
                            imageClickListener.onImageClick(position, picList);
                        }
                    });
                } else {
                    helper.getView(R.id.content_img_layout).setVisibility(View.GONE);
                }
                // The divider is anchored under the image grid whether or not the grid is shown.
                // ConstraintLayout treats a GONE target as collapsed, so the anchor stays valid in
                // both cases.
                layoutParams.topToBottom = R.id.content_img_layout;
                line.setLayoutParams(layoutParams);

                //内容中图片和@用户的点击
                content.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                    @Override
                    public void spanClick(int type, String data) {
                        // ONCLICK_IMAGE rebuilds the LocalMedia list from the item's own pic list
                        // at tap time and always opens at index 0, whichever inline image was
                        // tapped. ONCLICK_SOMEBODY removes every "@" from the span text before
                        // passing it on, so "@abc" arrives as "abc".
                        if (type == SpannableFoldTextView.ONCLICK_IMAGE) {
                            System.out.println("ONCLICK_IMAGE==========");
                            List<LocalMedia> picList = new ArrayList();

                            for (int i = 0; i < item.getPic().size(); i++) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(item.getPic().get(i));
                                localMedia.setPosition(i);
                                picList.add(localMedia);
                            }

                            imageClickListener.onImageClick(0, picList);
                        } else if (type == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                            System.out.println("ONCLICK_SOMEBODY========");
                            // getLayoutPosition is read when the span is tapped, not at bind time,
                            // so the reported position reflects where the row sits after
                            // insertions or removals.
                            somebodyClickListener.onSomebodyClick(helper.getLayoutPosition(), data.replace("@", ""));
                        }
                    }
                });


                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the row's current layout position through the listener set by
                        // setOnContentClickListener.
                        contentClickListener.onContentClick(helper.getLayoutPosition());
                    }
                });

                content.setHTTPClick(new SpannableFoldTextView.HTTPClick() {
                    @Override
                    public void httpClick(String url) {
                        // Link taps are dropped when no HttpClickListener has been set.
                        if (httpClickListener != null) {
                            httpClickListener.onHttpClick(url);
                        }
                    }
                });

                // These view settings are reapplied on each bind because the content view is
                // shared by whichever row reuses this holder. The folded view shows at most six
                // lines.
                content.setShowImageText("");
                content.setShowMaxLine(6);
                content.setDiscoloration(item.getDiscoloration());
                content.setUserMatch(true);
                // cate "8" is compared case-insensitively, which changes nothing for a digit.
                // Every other cate, including null, gets content_color.
                if ("8".equalsIgnoreCase(item.getCate())) {
                    content.setTextColor(context.getResources().getColor(R.color.textcolor));
                } else {
                    content.setTextColor(context.getResources().getColor(R.color.content_color));
                }
                // ComUtil.string2emoji converts the stored content before it is displayed. Null or
                // empty content hides the view so it takes no space.
                if (!TextUtils.isEmpty(item.getContent())) {
                    content.setVisibility(View.VISIBLE);
                    content.setText(ComUtil.string2emoji(item.getContent()));
                } else {
                    content.setVisibility(View.GONE);
                }
                // The title view is hidden for an empty title rather than left holding text from a
                // recycled row.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    helper.getView(R.id.title).setVisibility(View.VISIBLE);
                    helper.setText(R.id.title, "" + item.getTitle());
                } else {
                    helper.getView(R.id.title).setVisibility(View.GONE);
                }
                // These ids are handed to the library's child-click mechanism, so taps on them
                // reach the OnItemChildClickListener set on this adapter rather than any listener
                // field here. The receiver tells them apart by view id.
                helper.addOnClickListener(R.id.attention_layout)
                        .addOnClickListener(R.id.project_img)
                        .addOnClickListener(R.id.content_img_layout)
                        .addOnClickListener(R.id.user_info)
                        .addOnClickListener(R.id.project_img)
                        .addOnClickListener(R.id.title)
                        .addOnClickListener(R.id.share_layout)
                        .addOnClickListener(R.id.answer_layout)
                        .addOnClickListener(R.id.like_layout)
                        .addOnClickListener(R.id.forward_layout)
                        .addOnClickListener(R.id.forward_content)
                        .addOnClickListener(R.id.tv_delete);
                TextView textView = helper.getView(R.id.user_name);
                // Attaches CopyHelper's copy behaviour to the user-name view on each bind.
                CopyHelper.attachCopyListener(context, textView);

                break;
            case TYPE_ARTICLE:
//                文章的显示一张图标的布局
                if (item.getPic_type() == 1) {
                    System.out.println("文章的显示一张图片的布局");
                    helper.getView(R.id.ll_attention_wenzhang_null).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_wenzhang_nine).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_wenzhang).setVisibility(View.VISIBLE);


                    if (!TextUtils.isEmpty(item.getCreate_time())) {
                        helper.setText(R.id.attention_wenzhang_bottom_answer_time, "" + item.getCreate_time());
                    }

                    if (item.getUser_data() != null && !TextUtils.isEmpty(item.getUser_data().getName())) {
                        helper.setText(R.id.attention_wenzhang_bottom_sign, item.getUser_data().getName());
                    }
                    helper.setText(R.id.attention_wenzhang_bottom_answer_numb, String.valueOf(item.getCount_comment()));
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        helper.setText(R.id.attention_wenzhang_title, "" + item.getTitle());
                    } else {
                        helper.setText(R.id.attention_wenzhang_title, "");
                    }

                    // Only the first URL is loaded. A null or empty list, or an empty first entry,
                    // leaves the image view with whatever it last showed.
                    if (item.getPic() != null && !item.getPic().isEmpty() && !TextUtils.isEmpty(item.getPic().get(0))) {
                        Glide.with(context).load(item.getPic().get(0)).into((ImageView) helper.getView(R.id.attention_wenzhang_photo));
                    }
                    // Delete and whole-card taps go through the library child-click listener. Each
                    // pic_type branch registers its own pair of ids because those views live in
                    // different containers.
                    helper.addOnClickListener(R.id.attention_wenzhang_delete)
                            .addOnClickListener(R.id.ll_attention_wenzhang);

//                    没有图片的布局
                } else if (item.getPic_type() == 0) {
                    helper.getView(R.id.ll_attention_wenzhang).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_wenzhang_nine).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_wenzhang_null).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        helper.setText(R.id.attention_wenzhang_title_null, "" + item.getTitle());
                    } else {
                        helper.setText(R.id.attention_wenzhang_title_null, "");
                    }

                    if (!TextUtils.isEmpty(item.getCreate_time())) {
                        helper.setText(R.id.attention_wenzhang_bottom_answer_time_null, "" + item.getCreate_time());
                    }
                    if (item.getUser_data() != null && !TextUtils.isEmpty(item.getUser_data().getName())) {
                        helper.setText(R.id.attention_wenzhang_bottom_sign_null, item.getUser_data().getName());
                    }
                    helper.addOnClickListener(R.id.attention_wenzhang_delete_null)
                            .addOnClickListener(R.id.ll_attention_wenzhang_null);
                } else {
                    helper.getView(R.id.ll_attention_wenzhang_null).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_wenzhang).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_wenzhang_nine).setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(item.getTitle())) {
                        helper.setText(R.id.attention_wenzhang_title_nine, "" + item.getTitle());
                    } else {
                        helper.setText(R.id.attention_wenzhang_title_nine, "");
                    }
                    if (item.getUser_data() != null && !TextUtils.isEmpty(item.getUser_data().getName())) {
                        helper.setText(R.id.attention_wenzhang_bottom_sign_nine, item.getUser_data().getName());
                    }

                    if (!TextUtils.isEmpty(item.getCreate_time())) {
                        helper.setText(R.id.attention_wenzhang_bottom_answer_time_nine, "" + item.getCreate_time());
                    }

                    List<String> picList = item.getPic();
                    // The grid is hidden for a null or empty picture list, so a recycled holder
                    // does not keep the previous row's images.
                    if (picList != null && picList.size() != 0) {
                        helper.getView(R.id.attention_wenzhang_img_nine).setVisibility(View.VISIBLE);
                        NineGridTestLayout nineGridTestLayout = helper.getView(R.id.attention_wenzhang_img_nine);
                        nineGridTestLayout.setIsShowAll(false);
                        nineGridTestLayout.setSpacing(5);
                        nineGridTestLayout.setUrlList(item.getPic());
                        // Unlike the TYPE_DYNAMIC grid, a tap on any cell here ignores the cell
                        // index and passes only the row's layout position to
                        // NineGridClickListener.
                        nineGridTestLayout.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, List<String> list) {
                                nineGridClickListener.onNineGridClick(helper.getLayoutPosition());
                            }
                        });
                    } else {
                        helper.getView(R.id.attention_wenzhang_img_nine).setVisibility(View.GONE);
                    }

                    helper.addOnClickListener(R.id.attention_wenzhang_delete_nine)
                            .addOnClickListener(R.id.ll_attention_wenzhang_nine);
                }
                break;
            case TYPE_QA:
                // pic_type 0 and 1 share an outer branch and split inside it: 0 selects the
                // shownulll container, 1 the showone container, and any other value the
                // three-image container. Each branch hides the other two containers.
                if (item.getPic_type() == 1 || item.getPic_type() == 0) {
                    if (item.getPic_type() == 0) {
                        helper.getView(R.id.ll_attention_wendajia_showone).setVisibility(View.GONE);
                        helper.getView(R.id.ll_attention_wendajia).setVisibility(View.GONE);
                        helper.getView(R.id.ll_attention_wendajia_shownulll).setVisibility(View.VISIBLE);
                        //标题设置
                        final MixtureTextView mix = helper.getView(R.id.attention_wendajia_mix_shownulll);
                        mix.setTextColor(Color.parseColor("#0F1826"));
                        mix.setTextSize(2, 18);
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            // The title is prefixed with one space before being set. An empty
                            // title sets an empty string, so text from a recycled row is cleared.
                            String s = " " + item.getTitle();
                            mix.setText(s);
                        } else {
                            mix.setText("");
                        }
//                            用户头像的按顺序显示
                        if (TextUtils.isEmpty(item.getComment_user_pic0()) && TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                            // The avatar branches cover four cases: no URLs (avatars hidden, fixed
                            // no-answer text), all three URLs, only the first, and the first two.
                            // Each shown case writes count_comment followed by the literal suffix,
                            // so 12 gives "12" plus that suffix. Any other mix, such as only the
                            // second URL present, matches no branch and leaves these views as the
                            // holder last had them.
                            helper.getView(R.id.attention_wendajia_answer_photo_shownulll).setVisibility(View.GONE);
                            helper.setText(R.id.attention_wendajia_answer_numb_shownulll, "暂无回答");
                        } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && !TextUtils.isEmpty(item.getComment_user_pic1()) && !TextUtils.isEmpty(item.getComment_user_pic2())) {
                            helper.getView(R.id.attention_wendajia_answer_photo_shownulll).setVisibility(View.VISIBLE);
                            Glide.with(context).load(item.getComment_user_pic0()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo1_shownulll));
                            Glide.with(context).load(item.getComment_user_pic1()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo2_shownulll));
                            Glide.with(context).load(item.getComment_user_pic2()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo3_shownulll));
                            // photo2 and photo3 are made visible again here because the one- and
                            // two-avatar branches may have hidden them on an earlier bind of this
                            // holder.
                            helper.getView(R.id.attention_wendajia_answer_photo2_shownulll).setVisibility(View.VISIBLE);
                            helper.getView(R.id.attention_wendajia_answer_photo3_shownulll).setVisibility(View.VISIBLE);
                            helper.setText(R.id.attention_wendajia_answer_numb_shownulll, "" + item.getCount_comment() + "人回答了问题");
                        } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                            helper.getView(R.id.attention_wendajia_answer_photo_shownulll).setVisibility(View.VISIBLE);
                            Glide.with(context).load(item.getComment_user_pic0()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo1_shownulll));
                            helper.getView(R.id.attention_wendajia_answer_photo2_shownulll).setVisibility(View.GONE);
                            helper.getView(R.id.attention_wendajia_answer_photo3_shownulll).setVisibility(View.GONE);
                            helper.setText(R.id.attention_wendajia_answer_numb_shownulll, "" + item.getCount_comment() + "人回答了问题");
                        } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && !TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                            helper.getView(R.id.attention_wendajia_answer_photo_shownulll).setVisibility(View.VISIBLE);
                            helper.getView(R.id.attention_wendajia_answer_photo2_shownulll).setVisibility(View.VISIBLE);
                            Glide.with(context).load(item.getComment_user_pic0()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo1_shownulll));
                            Glide.with(context).load(item.getComment_user_pic1()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo2_shownulll));
                            helper.getView(R.id.attention_wendajia_answer_photo3_shownulll).setVisibility(View.GONE);
                            helper.setText(R.id.attention_wendajia_answer_numb_shownulll, "" + item.getCount_comment() + "人回答了问题");
                        }
                        // The card and its extra icon are registered as child-click ids. They are
                        // read through the adapter's OnItemChildClickListener like the other rows'
                        // ids.
                        helper.addOnClickListener(R.id.ll_attention_wendajia_shownulll)
                                .addOnClickListener(R.id.iv_attention_wendajia_login_shownull);

                    } else {
                        helper.getView(R.id.ll_attention_wendajia_shownulll).setVisibility(View.GONE);
                        helper.getView(R.id.ll_attention_wendajia).setVisibility(View.GONE);
                        helper.getView(R.id.ll_attention_wendajia_showone).setVisibility(View.VISIBLE);
                        //标题设置
                        final MixtureTextView mixx = helper.getView(R.id.attention_wendajia_showone_mix);
                        mixx.setTextColor(Color.parseColor("#0F1826"));
                        mixx.setTextSize(2, 18);
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            String s = " " + item.getTitle();
                            mixx.setText(s);
                        } else {
                            mixx.setText("");
                        }
//                            显示单张图片
                        if (item.getPic() != null && !item.getPic().isEmpty() && !TextUtils.isEmpty(item.getPic().get(0))) {
                            Glide.with(context).load(item.getPic().get(0)).into((ImageView) helper.getView(R.id.attention_wenzhang_showone_photo));
                        }
//                            用户头像的按顺序显示
                        if (TextUtils.isEmpty(item.getComment_user_pic0()) && TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                            helper.getView(R.id.attention_wendajia_showone_answer_photo).setVisibility(View.GONE);
                            helper.setText(R.id.attention_wendajia_showone_answer_numb, "暂无回答");
                        } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && !TextUtils.isEmpty(item.getComment_user_pic1()) && !TextUtils.isEmpty(item.getComment_user_pic2())) {
                            helper.getView(R.id.attention_wendajia_showone_answer_photo).setVisibility(View.VISIBLE);
                            Glide.with(context).load(item.getComment_user_pic0()).into((CircleImageView) helper.getView(R.id.attention_wendajia_showone_answer_photo1));
                            Glide.with(context).load(item.getComment_user_pic1()).into((CircleImageView) helper.getView(R.id.attention_wendajia_showone_answer_photo2));
                            Glide.with(context).load(item.getComment_user_pic2()).into((CircleImageView) helper.getView(R.id.attention_wendajia_showone_answer_photo3));
                            helper.getView(R.id.attention_wendajia_showone_answer_photo2).setVisibility(View.VISIBLE);
                            helper.getView(R.id.attention_wendajia_showone_answer_photo3).setVisibility(View.VISIBLE);
                            helper.setText(R.id.attention_wendajia_showone_answer_numb, "" + item.getCount_comment() + "人回答了问题");
                        } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                            helper.getView(R.id.attention_wendajia_showone_answer_photo).setVisibility(View.VISIBLE);
                            Glide.with(context).load(item.getComment_user_pic0()).into((CircleImageView) helper.getView(R.id.attention_wendajia_showone_answer_photo1));
                            helper.getView(R.id.attention_wendajia_showone_answer_photo2).setVisibility(View.GONE);
                            helper.getView(R.id.attention_wendajia_showone_answer_photo3).setVisibility(View.GONE);
                            helper.setText(R.id.attention_wendajia_showone_answer_numb, "" + item.getCount_comment() + "人回答了问题");
                        } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && !TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                            helper.getView(R.id.attention_wendajia_showone_answer_photo).setVisibility(View.VISIBLE);
                            helper.getView(R.id.attention_wendajia_showone_answer_photo2).setVisibility(View.VISIBLE);
                            Glide.with(context).load(item.getComment_user_pic0()).into((CircleImageView) helper.getView(R.id.attention_wendajia_showone_answer_photo1));
                            Glide.with(context).load(item.getComment_user_pic1()).into((CircleImageView) helper.getView(R.id.attention_wendajia_showone_answer_photo2));
                            helper.getView(R.id.attention_wendajia_showone_answer_photo3).setVisibility(View.GONE);
                            helper.setText(R.id.attention_wendajia_showone_answer_numb, "" + item.getCount_comment() + "人回答了问题");
                        }

                        helper.addOnClickListener(R.id.ll_attention_wendajia_showone)
                                .addOnClickListener(R.id.iv_attention_wendajia_login_showone);
                    }
                } else {
                    helper.getView(R.id.ll_attention_wendajia_shownulll).setVisibility(View.GONE);
                    helper.getView(R.id.ll_attention_wendajia_showone).setVisibility(View.GONE);
                    // This container shows up to three fixed thumbnails plus the same avatar
                    // logic, with its own set of ids.
                    helper.getView(R.id.ll_attention_wendajia).setVisibility(View.VISIBLE);

                    MixtureTextView mix = helper.getView(R.id.attention_wendajia_mix);
                    mix.setTextColor(Color.parseColor("#0F1826"));
                    mix.setTextSize(2, 18);
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        String s = " " + item.getTitle();
                        mix.setText(s);
                    } else {
                        mix.setText("");
                    }

                    List<String> picList = item.getPic();

                    LinearLayout linearLayout = helper.getView(R.id.ll_wendajia_img);
                    // The listener is replaced on each bind. It captures the item and passes its
                    // id and the current layout position to the listener set by
                    // setOnWendajiaClickListener.
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            wendajiaClickListener.onWendajiaClick(helper.getLayoutPosition(), item.getId());
                        }
                    });
                    // The image row is shown only for exactly three URLs, because three fixed
                    // ImageViews are filled from indexes 0 to 2. Two or four URLs hide it. A null
                    // or empty list leaves the row's visibility from the previous bind.
                    if (picList != null && picList.size() != 0) {
                        if (picList.size() == 3) {
                            linearLayout.setVisibility(View.VISIBLE);
                            Glide.with(context).load(picList.get(0)).into((ImageView) helper.getView(R.id.iv_wendajia_img1));
                            Glide.with(context).load(picList.get(1)).into((ImageView) helper.getView(R.id.iv_wendajia_img2));
                            Glide.with(context).load(picList.get(2)).into((ImageView) helper.getView(R.id.iv_wendajia_img3));
                        } else {
                            linearLayout.setVisibility(View.GONE);
                        }
                    }

                    // Same four-case avatar logic as the other two QA layouts, applied to this
                    // container's ids.
                    if (TextUtils.isEmpty(item.getComment_user_pic0()) && TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                        helper.getView(R.id.attention_wendajia_answer_photo).setVisibility(View.GONE);
                        helper.setText(R.id.attention_wendajia_answer_numb, "暂无回答");
                    } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && !TextUtils.isEmpty(item.getComment_user_pic1()) && !TextUtils.isEmpty(item.getComment_user_pic2())) {
                        helper.getView(R.id.attention_wendajia_answer_photo).setVisibility(View.VISIBLE);
                        Glide.with(context).load(item.getComment_user_pic0()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo1));
                        Glide.with(context).load(item.getComment_user_pic1()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo2));
                        Glide.with(context).load(item.getComment_user_pic2()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo3));
                        helper.getView(R.id.attention_wendajia_answer_photo2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.attention_wendajia_answer_photo3).setVisibility(View.VISIBLE);
                        helper.setText(R.id.attention_wendajia_answer_numb, "" + item.getCount_comment() + "人回答了问题");
                    } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                        helper.getView(R.id.attention_wendajia_answer_photo).setVisibility(View.VISIBLE);
                        Glide.with(context).load(item.getComment_user_pic0()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo1));
                        helper.getView(R.id.attention_wendajia_answer_photo2).setVisibility(View.GONE);
                        helper.getView(R.id.attention_wendajia_answer_photo3).setVisibility(View.GONE);
                        helper.setText(R.id.attention_wendajia_answer_numb, "" + item.getCount_comment() + "人回答了问题");
                    } else if (!TextUtils.isEmpty(item.getComment_user_pic0()) && !TextUtils.isEmpty(item.getComment_user_pic1()) && TextUtils.isEmpty(item.getComment_user_pic2())) {
                        helper.getView(R.id.attention_wendajia_answer_photo).setVisibility(View.VISIBLE);
                        helper.getView(R.id.attention_wendajia_answer_photo2).setVisibility(View.VISIBLE);
                        Glide.with(context).load(item.getComment_user_pic0()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo1));
                        Glide.with(context).load(item.getComment_user_pic1()).into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo2));
                        helper.getView(R.id.attention_wendajia_answer_photo3).setVisibility(View.GONE);
                        helper.setText(R.id.attention_wendajia_answer_numb, "" + item.getCount_comment() + "人回答了问题");
                    }

                    helper.addOnClickListener(R.id.ll_attention_wendajia)
                            .addOnClickListener(R.id.iv_attention_wendajia_login);
                }
                break;

            case TYPE_CHECKIN:
                // A new LinearLayoutManager and a new DiscuzBigShotRecAdapter are built on each
                // bind of this row. The adapter is also stored in bigShotAdapter, so
                // getBigShotAdapter returns the one from the most recent checkin bind.
                RecyclerView recommendItemRecyclerView = helper.getView(R.id.daka_recommend_item_recycleview);
                TextView changeTv = helper.getView(R.id.tv_daka_recommend_change_more);
                LinearLayoutManager layoutManager_checkin = new LinearLayoutManager(context);
                layoutManager_checkin.setOrientation(LinearLayoutManager.HORIZONTAL);
                recommendItemRecyclerView.setLayoutManager(layoutManager_checkin);
                // The inner adapter receives item.getBig_shot_rec() itself, and its last position
                // renders as the separate tile described in convertBigShot.
                bigShotAdapter = new DiscuzBigShotRecAdapter(context, item.getBig_shot_rec());
                recommendItemRecyclerView.setAdapter(bigShotAdapter);
                // Callbacks index item.getBig_shot_rec() with the inner adapter position, which
                // lines up because the inner adapter was built from that same list. The list size
                // is passed along too: position 4 of a 5-entry list is the last one, shown as the
                // tile.
                bigShotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        BigShotRecBean bigShotRecBean = item.getBig_shot_rec().get(position);
                        if (bigShotRecClickListener != null) {
                            bigShotRecClickListener.onBigShotItemClick(bigShotRecBean, position, view, item.getBig_shot_rec().size());
                        }
                    }
                });

                // Only taps whose view id is ll_daka_attention_layout, the id registered in
                // convertBigShot, are forwarded; other child ids do nothing.
                bigShotAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        BigShotRecBean bigShotRecBean = item.getBig_shot_rec().get(position);
                        if (view.getId() == R.id.ll_daka_attention_layout) {
                            if (bigShotRecClickListener != null) {
                                bigShotRecClickListener.onBigShotItemChildClick(bigShotRecBean, position, view);
                            }
                        }
                    }
                });
                changeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigates by ARouter path without extras, so the destination receives no
                        // data from this row.
                        ARouter.getInstance().build("/discuz/BigShotRecActivity").navigation();
                    }
                });
                break;
            case TYPE_ANSWER:

                // Fills the two slots from qa_rec. With one entry, only the first slot is written
                // and the second keeps what it showed before. A null or empty list leaves both
                // slots untouched.
                if (item.getQa_rec() != null && item.getQa_rec().size() > 0) {
                    helper.setText(R.id.wendajia_special_answer_title1, item.getQa_rec().get(0).getTitle());
                    helper.setText(R.id.wendajia_special_answer_time1, item.getQa_rec().get(0).getCreate_time());
                    if (item.getQa_rec().size() > 1) {
                        helper.setText(R.id.wendajia_special_answer_title2, item.getQa_rec().get(1).getTitle());
                        helper.setText(R.id.wendajia_special_answer_time2, item.getQa_rec().get(1).getCreate_time());
                    }
                }
                LinearLayout page1 = helper.getView(R.id.ll_wendajia_special_page1);
                LinearLayout page2 = helper.getView(R.id.ll_wendajia_special_page2);
                TextView loginall = helper.getView(R.id.tv_wendajia_special_answer_loginall);

                // The page listeners read qa_rec when tapped, not at bind time: page1 passes entry
                // 0's id and page2 entry 1's id. loginall passes 0 as the id. All three go to the
                // AnswerClickListener stored in attentionClickListener.
                page1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (attentionClickListener != null) {
                            attentionClickListener.onAnswerClick(v, item.getQa_rec().get(0).getId());
                        }
                    }
                });
                page2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (attentionClickListener != null) {
                            attentionClickListener.onAnswerClick(v, item.getQa_rec().get(1).getId());
                        }
                    }
                });
                loginall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (attentionClickListener != null) {
                            attentionClickListener.onAnswerClick(v, 0);
                        }
                    }
                });
                break;
            case TYPE_RECOMMEND:
                // Builds a horizontal list with a fresh DiscuzRecommendItemAdapter over
                // getRecommendCoin_data() on each bind. Unlike the checkin row, this adapter is
                // not kept in a field.
                LinearLayout recommend_title = helper.getView(R.id.ll_recommend_top_recycleview);
                RecyclerView recommendRecyclerView = helper.getView(R.id.recommend_item_recycleview);
                LinearLayoutManager layoutManager_bituijian = new LinearLayoutManager(context);
                layoutManager_bituijian.setOrientation(LinearLayoutManager.HORIZONTAL);
                recommendRecyclerView.setLayoutManager(layoutManager_bituijian);

                DiscuzRecommendItemAdapter recommendItemAdapter = new DiscuzRecommendItemAdapter(context, item.getRecommendCoin_data());
                recommendRecyclerView.setAdapter(recommendItemAdapter);
                // A tap reports the RecommendCoinBean at the tapped index and the list size to the
                // listener set by setOnItemChildItemClickListener. Nothing happens if that
                // listener was never set.
                recommendItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        RecommendCoinBean recommendCoinBean = item.getRecommendCoin_data().get(position);
                        if (itemChildClickListener != null) {
                            itemChildClickListener.onRecommendItemClick(recommendCoinBean, position, view, item.getRecommendCoin_data().size());
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    //条目的刷新
    public void bindPayload(@NonNull BaseViewHolder holder, final int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind through the two-argument onBindViewHolder and
        // therefore convert. Otherwise each payload patches only the views for its key and leaves
        // the rest of the row as it was bound.
        if (payloads.isEmpty()) {
            //如果没有载荷，则调用 onBindViewHolder 方法
            onBindViewHolder(holder, position);
        } else {
            // The bean is read from mData at the position RecyclerView handed in. It is expected
            // to already hold the updated counters and flags, because the branches below only copy
            // them into views.
            PostDataBean postDataBean = mData.get(position);
            // Payloads are applied in list order. RecyclerView can merge a "like" and a "comment"
            // notification for the same row into one list, and both are then handled here.
            for (Object payload : payloads) {
                // Keys are compared as strings, so a payload must be a String or an object whose
                // toString() yields one of the keys. Unknown keys fall to default and change
                // nothing.
                switch (String.valueOf(payload)) {
                    case "like":
                        // Applies the same is_like rules as the TYPE_DYNAMIC bind to the count
                        // colour, count text and icon.
                        if (postDataBean.getIs_like() == 1) {
                            holder.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));
                        } else {
                            holder.setTextColor(R.id.like, Color.parseColor("#FF636363"));
                        }
                        holder.setText(R.id.like, "" + postDataBean.getCount_like());

//                        点赞的判断是否选中
                        if (postDataBean.getIs_like() == 1) {
                            Glide.with(context).load(R.mipmap.thumbup_selected).into((ImageView) holder.getView(R.id.like_img));
                        } else {
                            Glide.with(context).load(R.mipmap.thumbup).into((ImageView) holder.getView(R.id.like_img));
                        }
                        break;
                    case "comment":
                        // Copies count_comment into the same view that convertItem fills on a full
                        // bind.
                        holder.setText(R.id.answer, "" + postDataBean.getCount_comment());
                        break;
                    case "forward":
                        // share_num is written only by this payload branch; convertItem does not
                        // set it.
                        holder.setText(R.id.share_num, "" + postDataBean.getCount_zhuanfa());
                        break;
                    case "attention":
                        // The null checks let this payload reach a holder whose layout has no
                        // attention view without failing. Visibility is not recomputed here; only
                        // text, colour and background change.
                        final TextView attentionTVV = holder.getView(R.id.attention);
                        final LinearLayout attentionLayoutt = holder.getView(R.id.attention_layout);
                        System.out.println("positionzzzzz===" + position);
                        System.out.println("postDataBean.getIs_follow()===" + postDataBean.getIs_follow());

                        if (postDataBean.getIs_follow() == 1) {
                            if (attentionTVV != null) {
                                attentionTVV.setText("已关注");
                                attentionTVV.setTextColor(context.getResources().getColor(R.color.textcolor));
                                attentionLayoutt.setBackground(context.getResources().getDrawable(R.drawable.shape_btn_gray));
                            }
                        } else {
                            if (attentionTVV != null) {
                                attentionTVV.setText("+关注");
                                attentionTVV.setTextColor(context.getResources().getColor(R.color.title_color));
                                attentionLayoutt.setBackground(context.getResources().getDrawable(R.drawable.shape_btn_red));
                            }
                        }
                        break;
                    case "bigattention":
                        System.out.println("vvvvvvrrrrrrrrrrrr");
                        // Styles the follow views found under this holder by the big-shot item
                        // ids, with the outer PostDataBean's is_follow choosing between the two
                        // styles.
                        final TextView attentionTv = holder.getView(R.id.tv_daka_recommend_attention);
                        final LinearLayout attentionLayout = holder.getView(R.id.ll_daka_attention_layout);
                        if (postDataBean.getIs_follow() == 1) {
                            attentionTv.setText("已关注");
                            attentionTv.setTextColor(context.getResources().getColor(R.color.textcolor));
                            attentionLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_discuz_recommend_daka));
                        } else {
                            attentionTv.setText("+关注");
                            attentionTv.setTextColor(context.getResources().getColor(R.color.title_color));
                            attentionLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_discuz_recommend_daka_red));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Set once in the constructor and used for each Glide request and resource lookup in
     * convertItem and bindPayload.
     */
    private Context context;

    /**
     * Called from TYPE_ANSWER rows. id is a qa_rec entry id, or 0 from the loginall text. Stored
     * in attentionClickListener through setOnAttentionClickListener.
     */
    public interface AnswerClickListener {
        void onAnswerClick(View v, int id);
    }

    /**
     * Receives only the row's layout position, from the grid in the article grid layout.
     */
    public interface NineGridClickListener {
        void onNineGridClick(int position);
    }

    /**
     * Receives the row's layout position when the TYPE_DYNAMIC content view is tapped.
     */
    public interface ContentClickListener {
        void onContentClick(int position);
    }

    /**
     * position indexes into imageList. From the grid it is the tapped cell; from an inline image
     * span it is always 0.
     */
    public interface ImageClickListener {
        void onImageClick(int position, List<LocalMedia> imageList);
    }

    /**
     * Receives the row's layout position and the PostDataBean id from the three-image QA row.
     */
    public interface WendajiaClickListener {
        void onWendajiaClick(int position, int id);
    }

    /**
     * userName arrives with every "@" already removed.
     */
    public interface SomebodyClickListener {
        void onSomebodyClick(int position, String userName);
    }

    public interface HttpClickListener {
        void onHttpClick(String httpUrl);
    }

    /**
     * itemSize is the length of the row's coin list, passed with the tapped bean and index.
     */
    public interface RecommendItemClickListener {
        void onRecommendItemClick(RecommendCoinBean recommendItemBean, int curPosition, View view, int itemSize);
    }

    /**
     * onBigShotItemClick handles taps on whole entries, including the trailing tile.
     * onBigShotItemChildClick handles only the follow-layout child id.
     */
    public interface BigShotRecClickListener {
        void onBigShotItemClick(BigShotRecBean bigShotRecBean, int curPosition, View view, int itemSize);

        void onBigShotItemChildClick(BigShotRecBean bigShotRecBean, int curPosition, View view);
    }

    /**
     * Each listener field stays null until its setter runs. Callbacks read the field when a click
     * happens, so setting one after binding still affects rows already on screen.
     */
    private AnswerClickListener attentionClickListener;

    private ContentClickListener contentClickListener;

    private NineGridClickListener nineGridClickListener;

    private WendajiaClickListener wendajiaClickListener;

    private SomebodyClickListener somebodyClickListener;

    private ImageClickListener imageClickListener;

    private HttpClickListener httpClickListener;

    /**
     * Set by setOnItemChildItemClickListener and read only by the TYPE_RECOMMEND item click.
     */
    private RecommendItemClickListener itemChildClickListener;

    private BigShotRecClickListener bigShotRecClickListener;

    /**
     * The AnswerClickListener stored here is called from TYPE_ANSWER rows. Follow-button taps on
     * TYPE_DYNAMIC rows go through the child-click ids instead.
     */
    public void setOnAttentionClickListener(AnswerClickListener listener) {
        this.attentionClickListener = listener;
    }

    public void setOnContentClickListener(ContentClickListener listener) {
        this.contentClickListener = listener;
    }

    public void setOnNineGridClickListener(NineGridClickListener listener) {
        this.nineGridClickListener = listener;
    }

    public void setOnWendajiaClickListener(WendajiaClickListener listener) {
        this.wendajiaClickListener = listener;
    }

    public void setOnSomebodyClickListener(SomebodyClickListener listener) {
        this.somebodyClickListener = listener;
    }

    public void setOnImageClickListener(ImageClickListener listener) {
        this.imageClickListener = listener;
    }

    public void setOnHttpClickListener(HttpClickListener listener) {
        this.httpClickListener = listener;
    }

    public void setOnItemChildItemClickListener(RecommendItemClickListener listener) {
        this.itemChildClickListener = listener;
    }

    public void setOnBigShotRecItemClickListener(BigShotRecClickListener listener) {
        this.bigShotRecClickListener = listener;
    }

    /**
     * Converts dp to pixels with +0.5 for rounding but returns the float untruncated. 10 dp at
     * density 3.0 gives 30.5, and a cast to int yields the rounded 30.
     */
    private float toPx(Context context, float dip) {
        return dip * getDensity(context) + 0.5f;
    }

    /**
     * Reads the display density from the given Context's resources, such as 2.0 or 3.0.
     */
    private float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Non-static inner class, so each instance holds a reference to the outer adapter. It binds
     * one coin entry per cell of the TYPE_RECOMMEND row's horizontal list.
     */
    public class DiscuzRecommendItemAdapter extends BaseQuickAdapter<RecommendCoinBean, BaseViewHolder> {
        /**
         * Separate from the outer adapter's context, which it shadows inside this class; filled
         * from the constructor argument.
         */
        private Context context = null;

        public DiscuzRecommendItemAdapter(Context ctx, @Nullable List<RecommendCoinBean> data) {
            super(R.layout.discuz_item_new_recommend_item, data);
            this.recommendList = data;
            context = ctx;
        }

        @Override
        protected void convert(BaseViewHolder helper, RecommendCoinBean item) {
            convertRecommendItem(helper, item);
        }

        /**
         * Each field is written only when non-empty, so an empty value leaves the text from the
         * cell this holder showed before.
         */
        protected void convertRecommendItem(BaseViewHolder helper, RecommendCoinBean item) {


            //名字
            if (!TextUtils.isEmpty(item.getName())) {
                helper.setText(R.id.discuz_recommend_item_name, item.getName());
            }

//            货币符号
            if (PreferenceTool.getInt(AppConstants.CURRENCY_KEY, 1) == 1) {
                // CURRENCY_KEY defaults to 1 when unset. A stored 1 shows now_rmb_price with a "¥"
                // prefix; any other value shows now_us_price with "$". ComUtil.fmtMicrometer
                // formats the price string before the symbol is prepended.
                if (!TextUtils.isEmpty(item.getNow_rmb_price())) {
                    helper.setText(R.id.discuz_recommend_item_value, "¥" + ComUtil.fmtMicrometer(item.getNow_rmb_price()));
                }
            } else {
                if (!TextUtils.isEmpty(item.getNow_us_price())) {
                    helper.setText(R.id.discuz_recommend_item_value, "$" + ComUtil.fmtMicrometer(item.getNow_us_price()));
                }
            }
//            涨跌幅
            if (!TextUtils.isEmpty(item.getIncrease_range())) {
                // Float.parseFloat throws NumberFormatException for a non-numeric increase_range.
                // "NaN" parses but fails all three comparisons below, so nothing is set.
                float value = Float.parseFloat(item.getIncrease_range());
                // ZHANGDIE_KEY (default 1) swaps which of the two colours marks a rise. With 1, a
                // positive value gets "#E20000" and a negative one "#00B578"; any other stored
                // value reverses the pair. Zero takes the colour used for positive values in the
                // active mode.
                if (PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, 1) == 1) {
                    if (value > 0) {
                        // Only positive values get a "+". Negatives keep the minus sign already in
                        // the string, so "2.5" shows "+2.5%", "-1.2" shows "-1.2%" and "0" shows
                        // "0%".
                        helper.setText(R.id.discuz_recommend_item_zhangdie, "+" + item.getIncrease_range() + "%");
                        helper.setTextColor(R.id.discuz_recommend_item_zhangdie, Color.parseColor("#E20000"));

                    } else if (value < 0) {
                        helper.setText(R.id.discuz_recommend_item_zhangdie, item.getIncrease_range() + "%");
                        helper.setTextColor(R.id.discuz_recommend_item_zhangdie, Color.parseColor("#00B578"));
                    } else if (value == 0) {
                        helper.setText(R.id.discuz_recommend_item_zhangdie, item.getIncrease_range() + "%");
                        helper.setTextColor(R.id.discuz_recommend_item_zhangdie, Color.parseColor("#E20000"));
                    }
                } else {
                    if (value > 0) {
                        helper.setText(R.id.discuz_recommend_item_zhangdie, "+" + item.getIncrease_range() + "%");
                        helper.setTextColor(R.id.discuz_recommend_item_zhangdie, Color.parseColor("#00B578"));
                    } else if (value < 0) {
                        helper.setText(R.id.discuz_recommend_item_zhangdie, item.getIncrease_range() + "%");
                        helper.setTextColor(R.id.discuz_recommend_item_zhangdie, Color.parseColor("#E20000"));
                    } else if (value == 0) {
                        helper.setText(R.id.discuz_recommend_item_zhangdie, item.getIncrease_range() + "%");
                        helper.setTextColor(R.id.discuz_recommend_item_zhangdie, Color.parseColor("#00B578"));
                    }
                }
            }

        }

        private List<RecommendCoinBean> recommendList;
    }

    /**
     * Binds the entries of the TYPE_CHECKIN row's horizontal list. The final position is rendered
     * as a separate tile instead of a person entry.
     */
    public class DiscuzBigShotRecAdapter extends BaseQuickAdapter<BigShotRecBean, BaseViewHolder> {
        private Context context = null;

        public DiscuzBigShotRecAdapter(Context ctx, @Nullable List<BigShotRecBean> data) {
            super(R.layout.discuz_item_big_shot_item, data);
            // Keeps the same list reference the adapter was built with, so the last-position check
            // sees the size of the list being displayed.
            bigShotList = data;
            context = ctx;
        }

        @Override
        protected void convert(BaseViewHolder helper, BigShotRecBean item) {
            convertBigShot(helper, item);
        }

        protected void convertBigShot(BaseViewHolder helper, BigShotRecBean item) {

            // Compares against bigShotList.size() - 1: with five entries, positions 0 to 3 show
            // the normal layout and position 4 shows the more container, whatever that last bean
            // holds. Both containers' visibility is set in each case because holders are recycled
            // across positions.
            if (helper.getAdapterPosition() != bigShotList.size() - 1) {
                helper.getView(R.id.rl_daka_recommend_item_more).setVisibility(View.GONE);
                helper.getView(R.id.rl_daka_recommend_item_normal).setVisibility(View.VISIBLE);
                // Name and description are written only when non-empty; empty values leave the
                // text from a recycled cell.
                if (!TextUtils.isEmpty(item.getName())) {
                    helper.setText(R.id.tv_daka_recommend_name, item.getName());
                }
                if (!TextUtils.isEmpty(item.getDes())) {
                    helper.setText(R.id.tv_daka_recommend_name_sign, item.getDes());
                }

                // An empty head_img falls back to the bundled account image rather than keeping a
                // recycled cell's avatar.
                if (!TextUtils.isEmpty(item.getHead_img())) {
                    Glide.with(context).load(item.getHead_img()).into((CircleImageView) helper.getView(R.id.ci_daka_recommend_photo));
                } else {
                    Glide.with(context).load(R.mipmap.account).into((CircleImageView) helper.getView(R.id.ci_daka_recommend_photo));
                }

                final TextView attentionTv = helper.getView(R.id.tv_daka_recommend_attention);
                final LinearLayout attentionLayout = helper.getView(R.id.ll_daka_attention_layout);
                // An is_follow of 1 gives the followed style; any other value gives the second
                // style. The "bigattention" payload uses the same text, colours and backgrounds.
                if (item.getIs_follow() == 1) {
                    attentionTv.setText("已关注");
                    attentionTv.setTextColor(context.getResources().getColor(R.color.textcolor));
                    attentionLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_discuz_recommend_daka));
                } else {
                    attentionTv.setText("+关注");
                    attentionTv.setTextColor(context.getResources().getColor(R.color.title_color));
                    attentionLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_discuz_recommend_daka_red));
                }
            } else {
                helper.getView(R.id.rl_daka_recommend_item_more).setVisibility(View.VISIBLE);
                helper.getView(R.id.rl_daka_recommend_item_normal).setVisibility(View.GONE);
            }
            // Registered for every position, including the trailing tile. The outer
            // onItemChildClick listener set in convertItem forwards these taps together with the
            // bean at that index.
            helper.addOnClickListener(R.id.ll_daka_attention_layout);
        }

        private List<BigShotRecBean> bigShotList;
    }

    /**
     * Returns the inner adapter created by the latest TYPE_CHECKIN bind, or null if no such row
     * has been bound yet.
     */
    public DiscuzBigShotRecAdapter getBigShotAdapter() {
        return bigShotAdapter;
    }

    /**
     * Overwritten each time a TYPE_CHECKIN row binds, so it points only at the most recent row's
     * inner adapter.
     */
    private DiscuzBigShotRecAdapter bigShotAdapter;
}
