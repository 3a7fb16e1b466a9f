/*
 * Binds answer rows with the question name, an avatar, the user name, and a reward shown only for
 * adopted answers. Each row also gets like and unlike icons with colours, comment and like counts,
 * and foldable content text. Taps on the content view go to the ItemSelectListener given through
 * setListener. Several other child views are registered with addOnClickListener, so the host's
 * item-child click listener receives those taps. The user name view also gets a copy listener from
 * CopyHelper.
 */
package com.briratix.module_search.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_search.R;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailOfferList;
import com.lorlavio.lib_common.copy.CopyHelper;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.view.SpannableFoldTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 搜索Adapter
 */

public class HelpCheckDetailAdapter extends BaseQuickAdapter<HelpCheckDetailOfferList.ListBean,BaseViewHolder> {
    /**
     * Called directly from the content click handler, so setListener has to run before a row's
     * content can be tapped.
     */
    private ItemSelectListener listener;

    public HelpCheckDetailAdapter() {
        super(R.layout.item_activity_detail_item, null);

    }

    @Override
    protected void convert(BaseViewHolder helper, HelpCheckDetailOfferList.ListBean item) {

        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder helper, final HelpCheckDetailOfferList.ListBean item) {
        // When the name is empty the view is cleared.
        if(!TextUtils.isEmpty(item.getQuestion_name())){
            helper.setText(R.id.tv_question_name,item.getQuestion_name());
        }else{
            helper.setText(R.id.tv_question_name,"");
        }

        // An empty head_img falls back to the local account image, so a reused row never keeps the
        // previous row's avatar.
        if (!TextUtils.isEmpty(item.getHead_img())){
            Glide.with(mContext).load(item.getHead_img()).into((CircleImageView) helper.getView(R.id.project_img));
        }else{
            Glide.with(mContext).load(R.mipmap.account).into((CircleImageView) helper.getView(R.id.project_img));
        }
        if(!TextUtils.isEmpty(item.getName())){
            helper.setText(R.id.user_name,""+item.getName());

        }else{
            helper.setText(R.id.user_name,"");
        }
        // Only is_adopt equal to 1 shows the question_integral value; any other value hides the
        // view.
        if (item.getIs_adopt()==1){
            helper.getView(R.id.tv_detail_item_numb).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_detail_item_numb,""+item.getQuestion_integral());

        }else{
            helper.getView(R.id.tv_detail_item_numb).setVisibility(View.GONE);

        }


        // is_like 1 gives the red icon and #FFFD4A2E text for the like count; every other value
        // gives the plain icon and #FF636363.
        if (item.getIs_like()==1){
            Glide.with(mContext).load(R.mipmap.asker_all_people_like_red).into((ImageView) helper.getView(R.id.like_img));
            helper.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));

        }else{
            helper.setTextColor(R.id.like,Color.parseColor("#FF636363"));
            Glide.with(mContext).load(R.mipmap.asker_all_people_like).into((ImageView) helper.getView(R.id.like_img));

        }

        // on_like 1 shows the red unlike icon, any other value the gray one.
        if (item.getOn_like()==1){
            Glide.with(mContext).load(R.mipmap.asker_all_people_unlike_red).into((ImageView)helper.getView(R.id.unlike));

        }else{
            Glide.with(mContext).load(R.mipmap.asker_all_people_unlike_gray).into((ImageView)helper.getView(R.id.unlike));

        }


        helper.setText(R.id.answer,String.valueOf(item.getComment_num()));
        helper.setText(R.id.like,String.valueOf(item.getLike_num()));


        SpannableFoldTextView view=helper.getView(R.id.content);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is passed on unchanged and any other position p as p - 1. For
                // example, a tap at position 3 reports 2, and positions 0 and 1 both report 0.
                if(helper.getAdapterPosition()!=0){
                    System.out.println("helper.getAdapterPosition()==="+helper.getAdapterPosition());

                    listener.onItemSelect(helper.getAdapterPosition()-1);

                }else{
                    listener.onItemSelect(helper.getAdapterPosition());
                }

            }
        });

        // At most 4 lines show before folding. Empty content hides the whole view rather than
        // showing an empty block.
        view.setShowMaxLine(4);
        view.setUserMatch(true);
        if(!TextUtils.isEmpty(item.getContent())){
            view.setVisibility(View.VISIBLE);
            view.setText(ComUtil.string2emoji(item.getContent()));
        }else{
            view.setVisibility(View.GONE);
        }

        // Registers these ids so BaseQuickAdapter routes taps on them to the item-child click
        // listener set by the host.
        helper.addOnClickListener(R.id.project_img).
                addOnClickListener(R.id.nolike_layout).
                addOnClickListener(R.id.rl_item_top_sign).
                addOnClickListener(R.id.cl_attention_major).
                addOnClickListener(R.id.user_info_asker).
                addOnClickListener(R.id.share_layout).
                addOnClickListener(R.id.answer_layout).
                addOnClickListener(R.id.like_layout);

        TextView userName = helper.getView(R.id.user_name);
        CopyHelper.attachCopyListener(mContext, userName);

    }
    public void setListener(ItemSelectListener listener){
        this.listener=listener;

    }


    /**
     * Receives the adjusted row index computed in the content click handler.
     */
    public interface ItemSelectListener {
        void onItemSelect(int position);
    }
}
