/*
 * Binds rows for a RecyclerView from PostDataBean items, using one registered layout that holds
 * three alternative blocks. convert hands each row to bindItem, which picks a block from the
 * bean's pic_type, shows it and hides the other two. It then fills in the block's title, post
 * pictures, up to three answerer avatars loaded with Glide, and an answer count. Taps on each
 * block's container and login view are registered as child clicks for the hosting code. A tap on
 * the three-picture strip goes instead to the WendajiaClickListener set through
 * setItemClickListener.
 */
package com.briratix.module_discuz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_discuz.R;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.view.MixtureTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Extends the multi-type adapter but registers a single type, so the multi-type machinery only
 * routes every row to the same layout.
 */
public class AskerAllListAdapter extends BaseMultiItemQuickAdapter<PostDataBean, BaseViewHolder> {

    private CharSequence title;
    /**
     * Null until setItemClickListener is called; the three-picture strip's click handler reads it
     * directly when tapped, so it has to be set before that strip can be tapped.
     */
    private WendajiaClickListener itemClickListener;

    /**
     * Called by the base adapter for every row it binds, including recycled holders, so bindItem
     * has to reset every view whose state depends on the bean.
     */
    @Override
    protected void convert(BaseViewHolder helper, PostDataBean item) {
        bindItem(helper, item);
    }

    /**
     * Returns the same type for every position whatever the bean holds, so the layout registered
     * in the constructor serves all rows.
     */
    @Override
    protected int getDefItemViewType(int position) {
        return itemTypeWendajia;
    }
    /**
     * View type key linking positions to the layout registered in the constructor; bindItem
     * switches on it.
     */
    public final static int itemTypeWendajia = 1;
    /**
     * Registers the layout under itemTypeWendajia and stores the given Context in the inherited
     * mContext field, which every Glide.with call in bindItem loads with.
     */
    public AskerAllListAdapter(List<PostDataBean> data, Context mContext) {
        super(data);
        addItemType(itemTypeWendajia, R.layout.discuz_item_new_dynamic_wendajia);
        this.mContext = mContext;
    }

    protected void bindItem(BaseViewHolder helper, final PostDataBean bean) {

        // Rows bound here carry itemTypeWendajia because getDefItemViewType returns nothing else;
        // the default branch covers any other type and leaves the views untouched.
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case itemTypeWendajia:
                // pic_type picks the block: 0 and 1 are handled in this branch, and every other
                // value, e.g. 3 or -1, falls to the multi-picture block further down.
                if (bean.getPic_type() == 1 || bean.getPic_type() == 0) {
                    if (bean.getPic_type() == 0) {
                        // pic_type 0: title only, no image
                        helper.getView(R.id.ll_attention_wendajia_shownulll).setVisibility(View.VISIBLE);
                        // Each bind sets all three blocks' visibility explicitly, because a
                        // recycled row may have shown a different block for its previous bean.
                        helper.getView(R.id.ll_attention_wendajia).setVisibility(View.GONE);
                        helper.getView(R.id.ll_attention_wendajia_showone).setVisibility(View.GONE);//普通图标单展示

                        MixtureTextView attention_wendajia_mix = (MixtureTextView) helper.getView(R.id.attention_wendajia_mix_shownulll);
                        // Colour and an 18sp size are applied on every bind, the same values each
                        // of the three title views gets.
                        attention_wendajia_mix.setTextColor(Color.parseColor("#0F1826"));
                        attention_wendajia_mix.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        // A non-empty title is shown with one leading space, e.g. "abc" becomes "
                        // abc"; a null or empty title sets empty text so a recycled row keeps no
                        // old title.
                        if (!TextUtils.isEmpty(bean.getTitle())) {
                            attention_wendajia_mix.setText(" " + bean.getTitle());
                        } else {
                            attention_wendajia_mix.setText("");
                        }

                        // The three avatar URLs are tested as a pattern, and only four patterns
                        // are handled: none set, all three, the first alone, and the first two.
                        // Any other pattern, such as only the second URL set, matches no branch
                        // and changes none of the avatar views or the count text.
                        if (TextUtils.isEmpty(bean.getComment_user_pic0()) && TextUtils.isEmpty(bean.getComment_user_pic1()) && TextUtils.isEmpty(bean.getComment_user_pic2())
                        ) {
                            helper.getView(R.id.attention_wendajia_answer_photo_shownulll).setVisibility(View.GONE);
                            helper.getView(R.id.attention_wendajia_answer_photo2_shownulll).setVisibility(View.GONE);
                            helper.getView(R.id.attention_wendajia_answer_photo3_shownulll).setVisibility(View.GONE);

                            // With no avatar URLs the count line shows a fixed no-answer text
                            // instead of a number, whatever getCount_comment returns.
                            helper.setText(R.id.attention_wendajia_answer_numb_shownulll, "暂无回答");
                        } else if (!TextUtils.isEmpty(bean.getComment_user_pic0()) && !TextUtils.isEmpty(bean.getComment_user_pic1()) && !TextUtils.isEmpty(bean.getComment_user_pic2())) {
                            helper.getView(R.id.attention_wendajia_answer_photo_shownulll).setVisibility(View.VISIBLE);
                            helper.getView(R.id.attention_wendajia_answer_photo2_shownulll).setVisibility(View.VISIBLE);
                            helper.getView(R.id.attention_wendajia_answer_photo3_shownulll).setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(bean.getComment_user_pic0())
                                    .into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo1_shownulll));
                            Glide.with(mContext).load(bean.getComment_user_pic1())
                                    .into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo2_shownulll));
                            Glide.with(mContext).load(bean.getComment_user_pic2())
                                    .into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo3_shownulll));
                            // The number comes from getCount_comment, not from how many avatars
                            // are set, e.g. three avatars with a count of 12 show 12 followed by
                            // the answer suffix.
                            helper.setText(R.id.attention_wendajia_answer_numb_shownulll, bean.getCount_comment() + "个回答");
                        } else if (!TextUtils.isEmpty(bean.getComment_user_pic0()) && TextUtils.isEmpty(bean.getComment_user_pic1()) && TextUtils.isEmpty(bean.getComment_user_pic2())) {
                            helper.getView(R.id.attention_wendajia_answer_photo_shownulll).setVisibility(View.VISIBLE);
                            // With only the first URL, the second and third slots are hidden so no
                            // empty avatar frames show.
                            helper.getView(R.id.attention_wendajia_answer_photo2_shownulll).setVisibility(View.GONE);
                            helper.getView(R.id.attention_wendajia_answer_photo3_shownulll).setVisibility(View.GONE);
                            Glide.with(mContext).load(bean.getComment_user_pic0())
                                    .into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo1_shownulll));
                            helper.setText(R.id.attention_wendajia_answer_numb_shownulll, bean.getCount_comment() + "个回答");
                        } else if (!TextUtils.isEmpty(bean.getComment_user_pic0()) && !TextUtils.isEmpty(bean.getComment_user_pic1()) && TextUtils.isEmpty(bean.getComment_user_pic2())) {
                            helper.getView(R.id.attention_wendajia_answer_photo_shownulll).setVisibility(View.VISIBLE);
                            // With the first two URLs, only the third slot is hidden.
                            helper.getView(R.id.attention_wendajia_answer_photo2_shownulll).setVisibility(View.VISIBLE);
                            helper.getView(R.id.attention_wendajia_answer_photo3_shownulll).setVisibility(View.GONE);
                            Glide.with(mContext).load(bean.getComment_user_pic0())
                                    .into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo1_shownulll));
                            Glide.with(mContext).load(bean.getComment_user_pic1())
                                    .into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo2_shownulll));
                            helper.setText(R.id.attention_wendajia_answer_numb_shownulll, bean.getCount_comment() + "个回答");
                        }

                        // The block's container and login view become child-click targets; the
                        // library reports them through the adapter's item-child click listener
                        // rather than through itemClickListener.
                        helper.addOnClickListener(R.id.ll_attention_wendajia_shownulll)
                                .addOnClickListener(R.id.iv_attention_wendajia_login_shownull);
                    } else {
                        // pic_type 1: a single image
                        helper.getView(R.id.ll_attention_wendajia_shownulll).setVisibility(View.GONE);
                        helper.getView(R.id.ll_attention_wendajia).setVisibility(View.GONE);
                        // Only the single-picture block stays visible for pic_type 1.
                        helper.getView(R.id.ll_attention_wendajia_showone).setVisibility(View.VISIBLE);//普通图标单展示


                        // Styled and filled the same way as the pic_type 0 title, on this block's
                        // own view.
                        MixtureTextView attention_wendajia_showone_mix = (MixtureTextView) helper.getView(R.id.attention_wendajia_showone_mix);
                        attention_wendajia_showone_mix.setTextColor(Color.parseColor("#0F1826"));
                        attention_wendajia_showone_mix.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        if (!TextUtils.isEmpty(bean.getTitle())) {
                            attention_wendajia_showone_mix.setText(" " + bean.getTitle());
                        } else {
                            attention_wendajia_showone_mix.setText("");
                        }


                        // The pic list is read at index 0 only when it is non-null and holds at
                        // least one entry.
                        if (bean.getPic() != null && !bean.getPic().isEmpty() && !TextUtils.isEmpty(bean.getPic().get(0))) {
                            // Only the first URL is loaded here; any further entries in the list
                            // are not displayed in this block.
                            Glide.with(mContext).load(bean.getPic().get(0)).into((ImageView) helper.getView(R.id.attention_wenzhang_showone_photo));
                        }
                        // Same four-pattern avatar handling as the pic_type 0 block, on this
                        // block's own view ids.
                        if (TextUtils.isEmpty(bean.getComment_user_pic0()) && TextUtils.isEmpty(bean.getComment_user_pic1()) && TextUtils.isEmpty(bean.getComment_user_pic2())
                        ) {
                            helper.getView(R.id.attention_wendajia_showone_answer_photo).setVisibility(View.GONE);
                            helper.getView(R.id.attention_wendajia_showone_answer_photo2).setVisibility(View.GONE);
                            helper.getView(R.id.attention_wendajia_showone_answer_photo3).setVisibility(View.GONE);
                            helper.setText(R.id.attention_wendajia_showone_answer_numb, "暂无回答");
                        } else if (!TextUtils.isEmpty(bean.getComment_user_pic0()) && !TextUtils.isEmpty(bean.getComment_user_pic1()) && !TextUtils.isEmpty(bean.getComment_user_pic2())) {
                            helper.getView(R.id.attention_wendajia_showone_answer_photo).setVisibility(View.VISIBLE);
                            helper.getView(R.id.attention_wendajia_showone_answer_photo2).setVisibility(View.VISIBLE);
                            helper.getView(R.id.attention_wendajia_showone_answer_photo3).setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(bean.getComment_user_pic0())
                                    .into((CircleImageView) helper.getView(R.id.attention_wendajia_showone_answer_photo1));
                            Glide.with(mContext).load(bean.getComment_user_pic1())
                                    .into((CircleImageView) helper.getView(R.id.attention_wendajia_showone_answer_photo2));
                            Glide.with(mContext).load(bean.getComment_user_pic2())
                                    .into((CircleImageView) helper.getView(R.id.attention_wendajia_showone_answer_photo3));
                            // Count text is built from getCount_comment as in the other blocks,
                            // e.g. 5 shows 5 with the answer suffix.
                            helper.setText(R.id.attention_wendajia_showone_answer_numb, bean.getCount_comment() + "个回答");
                        } else if (!TextUtils.isEmpty(bean.getComment_user_pic0()) && TextUtils.isEmpty(bean.getComment_user_pic1()) && TextUtils.isEmpty(bean.getComment_user_pic2())) {
                            helper.getView(R.id.attention_wendajia_showone_answer_photo).setVisibility(View.VISIBLE);
                            helper.getView(R.id.attention_wendajia_showone_answer_photo2).setVisibility(View.GONE);
                            helper.getView(R.id.attention_wendajia_showone_answer_photo3).setVisibility(View.GONE);
                            Glide.with(mContext).load(bean.getComment_user_pic0())
                                    .into((CircleImageView) helper.getView(R.id.attention_wendajia_showone_answer_photo1));
                            helper.setText(R.id.attention_wendajia_showone_answer_numb, bean.getCount_comment() + "个回答");
                        } else if (!TextUtils.isEmpty(bean.getComment_user_pic0()) && !TextUtils.isEmpty(bean.getComment_user_pic1()) && TextUtils.isEmpty(bean.getComment_user_pic2())) {
                            helper.getView(R.id.attention_wendajia_showone_answer_photo).setVisibility(View.VISIBLE);
                            helper.getView(R.id.attention_wendajia_showone_answer_photo2).setVisibility(View.VISIBLE);
                            helper.getView(R.id.attention_wendajia_showone_answer_photo3).setVisibility(View.GONE);
                            Glide.with(mContext).load(bean.getComment_user_pic0())
                                    .into((CircleImageView) helper.getView(R.id.attention_wendajia_showone_answer_photo1));
                            Glide.with(mContext).load(bean.getComment_user_pic1())
                                    .into((CircleImageView) helper.getView(R.id.attention_wendajia_showone_answer_photo2));
                            helper.setText(R.id.attention_wendajia_showone_answer_numb, bean.getCount_comment() + "个回答");
                        }

                        // Child-click targets for the single-picture block, reported the same way
                        // as the other blocks' targets.
                        helper.addOnClickListener(R.id.ll_attention_wendajia_showone)
                                .addOnClickListener(R.id.iv_attention_wendajia_login_showone);
                    }
                } else {
                    // any other pic_type: up to three images
                    helper.getView(R.id.ll_attention_wendajia_shownulll).setVisibility(View.GONE);
                    // Only the multi-picture block stays visible here.
                    helper.getView(R.id.ll_attention_wendajia).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_attention_wendajia_showone).setVisibility(View.GONE);//普通图标单展示


                    // Same title styling and empty-title handling as the other two blocks, on this
                    // block's own view.
                    MixtureTextView attention_wendajia_mix = (MixtureTextView) helper.getView(R.id.attention_wendajia_mix);
                    attention_wendajia_mix.setTextColor(Color.parseColor("#0F1826"));
                    attention_wendajia_mix.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    if (!TextUtils.isEmpty(bean.getTitle())) {
                        attention_wendajia_mix.setText(" " + bean.getTitle());
                    } else {
                        attention_wendajia_mix.setText("");
                    }
                    final List<String> pic = bean.getPic();
                    LinearLayout ll_wendajia_img = helper.getView(R.id.ll_wendajia_img);

                    // A new handler replaces the previous one on each bind and captures this row's
                    // holder and bean, so a tap reports the holder's layout position at tap time
                    // together with the id of the bean bound last.
                    ll_wendajia_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.itemOnWendajiaclick(helper.getLayoutPosition(), bean.getId());

                        }
                    });
                    // A null or empty list hides ll_wendajia_img, so it does not keep the
                    // visibility it had from its previous bind.
                    if (pic != null && pic.size() != 0) {
                        // The strip shows only when the list holds exactly three URLs; e.g. two or
                        // four pictures hide it just like an empty list, so no partial strip is
                        // drawn.
                        if (pic.size() == 3) {
                            ll_wendajia_img.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(pic.get(0)).into((ImageView) helper.getView(R.id.iv_wendajia_img1));
                            Glide.with(mContext).load(pic.get(1)).into((ImageView) helper.getView(R.id.iv_wendajia_img2));
                            Glide.with(mContext).load(pic.get(2)).into((ImageView) helper.getView(R.id.iv_wendajia_img3));
                        } else {
                            // Any count other than three hides the strip and leaves the three
                            // ImageViews unloaded.
                            ll_wendajia_img.setVisibility(View.GONE);

                        }
                    } else {
                        ll_wendajia_img.setVisibility(View.GONE);
                    }

                    // Same four-pattern avatar handling as above, on the multi-picture block's
                    // view ids.
                    if (TextUtils.isEmpty(bean.getComment_user_pic0()) && TextUtils.isEmpty(bean.getComment_user_pic1()) && TextUtils.isEmpty(bean.getComment_user_pic2())
                    ) {
                        helper.getView(R.id.attention_wendajia_answer_photo).setVisibility(View.GONE);
                        helper.getView(R.id.attention_wendajia_answer_photo2).setVisibility(View.GONE);
                        helper.getView(R.id.attention_wendajia_answer_photo3).setVisibility(View.GONE);
                        helper.setText(R.id.attention_wendajia_answer_numb, "暂无回答");
                    } else if (!TextUtils.isEmpty(bean.getComment_user_pic0()) && !TextUtils.isEmpty(bean.getComment_user_pic1()) && !TextUtils.isEmpty(bean.getComment_user_pic2())) {
                        helper.getView(R.id.attention_wendajia_answer_photo).setVisibility(View.VISIBLE);
                        helper.getView(R.id.attention_wendajia_answer_photo2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.attention_wendajia_answer_photo3).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(bean.getComment_user_pic0())
                                .into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo1));
                        Glide.with(mContext).load(bean.getComment_user_pic1())
                                .into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo2));
                        Glide.with(mContext).load(bean.getComment_user_pic2())
                                .into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo3));
                        helper.setText(R.id.attention_wendajia_answer_numb, bean.getCount_comment() + "个回答");
                    } else if (!TextUtils.isEmpty(bean.getComment_user_pic0()) && TextUtils.isEmpty(bean.getComment_user_pic1()) && TextUtils.isEmpty(bean.getComment_user_pic2())) {
                        helper.getView(R.id.attention_wendajia_answer_photo).setVisibility(View.VISIBLE);
                        helper.getView(R.id.attention_wendajia_answer_photo2).setVisibility(View.GONE);
                        helper.getView(R.id.attention_wendajia_answer_photo3).setVisibility(View.GONE);
                        Glide.with(mContext).load(bean.getComment_user_pic0())
                                .into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo1));
                        helper.setText(R.id.attention_wendajia_answer_numb, bean.getCount_comment() + "个回答");
                    } else if (!TextUtils.isEmpty(bean.getComment_user_pic0()) && !TextUtils.isEmpty(bean.getComment_user_pic1()) && TextUtils.isEmpty(bean.getComment_user_pic2())) {
                        helper.getView(R.id.attention_wendajia_answer_photo).setVisibility(View.VISIBLE);
                        helper.getView(R.id.attention_wendajia_answer_photo2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.attention_wendajia_answer_photo3).setVisibility(View.GONE);
                        Glide.with(mContext).load(bean.getComment_user_pic0())
                                .into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo1));
                        Glide.with(mContext).load(bean.getComment_user_pic1())
                                .into((CircleImageView) helper.getView(R.id.attention_wendajia_answer_photo2));
                        helper.setText(R.id.attention_wendajia_answer_numb, bean.getCount_comment() + "个回答");
                    }

                    // Child-click targets for the multi-picture block, separate from the strip's
                    // own click handler above.
                    helper.addOnClickListener(R.id.ll_attention_wendajia)
                            .addOnClickListener(R.id.iv_attention_wendajia_login);

                }


                break;
            default:
                break;
        }
    }


    /**
     * Replaces any earlier listener; the strip handlers created in bindItem read the field at tap
     * time, so rows bound before this call also report to the new listener.
     */
    public void setItemClickListener(WendajiaClickListener itemClickListener) {

        this.itemClickListener = itemClickListener;
    }


    /**
     * Receives the layout position of the tapped row and the id of the bean bound to it.
     */
    public interface WendajiaClickListener {
        void itemOnWendajiaclick(int position, int id);
    }



}
