/*
 * Binds discussion-board rows, each showing a cover, a name built from the symbol, a participant
 * count, a percentage progress bar and a scrolling list of its posts. Rows at adapter positions 1
 * and 2 get a fire badge. The constructor flag can mark every bound holder as non-recyclable.
 */
package com.briratix.module_discuz.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_discuz.R;
import com.lorlavio.lib_common.bean.discuz.DIscuzTalkListBean;
import com.lorlavio.lib_common.view.SmoothScrollYellowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout adapter for discussion-board entries.
 */
public class DiscuzTalkListAdapter extends BaseQuickAdapter<com.lorlavio.lib_common.bean.discuz.DIscuzTalkListBean.DiscuzTalkListBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, DIscuzTalkListBean.DiscuzTalkListBean item) {
        bindTalkItem(helper, item);
    }

    /**
     * When true, every holder is marked non-recyclable after binding, so RecyclerView does not
     * reuse its views for other rows.
     */
    private boolean disableRecycling = false;
    private List<String> tags = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Starts with no data; rows are supplied later through the base adapter's data methods.
     */
    public DiscuzTalkListAdapter(boolean disableRecycling) {
        super(R.layout.discuz_fragment_item_talklist, null);
        this.disableRecycling = disableRecycling;
    }

    /**
     * Runs the normal bind first, then applies the recycling flag.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (disableRecycling) {
            System.out.println("xxxxxxxxxxxx");
            holder.setIsRecyclable(false);
        }
    }

    protected void bindTalkItem(BaseViewHolder holder, DIscuzTalkListBean.DiscuzTalkListBean item) {


        // An empty cover URL clears the image, so a reused row does not keep the previous cover.
        if (!TextUtils.isEmpty(item.getCover_pic())) {
            Glide.with(mContext).load(item.getCover_pic()).into((CircleImageView) holder.getView(R.id.talk_list_img));
        } else {
            Glide.with(mContext).load((String) null).into((CircleImageView) holder.getView(R.id.talk_list_img));
        }

        // An empty symbol clears the name text.
        if (!TextUtils.isEmpty(item.getSymbol())) {
            holder.setText(R.id.talk_list_name, item.getSymbol() + "讨论区");
        } else {
            holder.setText(R.id.talk_list_name, "");
        }


        // Badges depend on adapter position, which counts any header rows: position 1 gets the red
        // fire icon, position 2 the yellow one, and every other position hides the badge.
        if (holder.getAdapterPosition() == 1 || holder.getAdapterPosition() == 2) {
            holder.getView(R.id.talk_list_fire_img).setVisibility(View.VISIBLE);
            if (holder.getAdapterPosition() == 1) {
                Glide.with(mContext).load(R.mipmap.talk_list_fire_red).into((ImageView) holder.getView(R.id.talk_list_fire_img));
            } else if (holder.getAdapterPosition() == 2) {
                Glide.with(mContext).load(R.mipmap.talk_list_fire_yellow).into((ImageView) holder.getView(R.id.talk_list_fire_img));
            }
        } else {
            holder.getView(R.id.talk_list_fire_img).setVisibility(View.GONE);
        }

        holder.setText(R.id.talk_list_numb, item.getUser_count() + "人参与讨论");
        ProgressBar progressbarScORes = holder.getView(R.id.progressbar);
        // The percentage is a fraction scaled by 100 and truncated by the int cast; for example,
        // 0.456 gives 45.
        progressbarScORes.setProgress((int) (item.getPercentage() * 100.00f));

        SmoothScrollYellowLayout talkListView = (SmoothScrollYellowLayout) holder.getView(R.id.smoothScrollLayout);
        // The row's post list is handed to the scrolling view on every bind.
        talkListView.setData(item.getPost_list());
        // Enter-discussion taps reach the host through the base adapter's child-click callback.
        holder.addOnClickListener(R.id.ll_login_discuz);
    }
}
