/*
 * Binds search-result user rows: avatar, name, description and a follow button whose text, color
 * and background show whether the user is followed. A full bind goes through convert to bindItem.
 * A partial refresh with the "attention" payload redraws only the follow button from the same row
 * data, so a caller can change an item's follow value and notify that payload without reloading
 * the avatar. Taps on the follow button and on the user row are registered as child clicks for the
 * host to handle.
 */
package com.briratix.module_search.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_search.R;
import com.lorlavio.lib_common.bean.search.SearchUserBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchUserAdapter extends BaseQuickAdapter<SearchUserBean.ListBean, BaseViewHolder> {

    /**
     * Rows are inflated from search_item_searchuser, and the adapter is created with no data; rows
     * are supplied later through the base adapter's data methods.
     */
    public SearchUserAdapter() {
        super(R.layout.search_item_searchuser, null);
    }

    // Partial refresh: the "attention" payload only updates the follow state
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // With no payload the row gets a full rebind, which reaches convert and so bindItem.
            onBindViewHolder(holder, position);
        } else {
            SearchUserBean.ListBean item = mData.get(position);
            for (Object payload : payloads) {
                // Payloads are compared by their string form, and any value other than "attention"
                // is ignored, so the row stays as it was.
                switch (String.valueOf(payload)) {
                    case "attention":
                        TextView attentionuser = (TextView) holder.getView(R.id.attention);
                        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.attentionuser_layout);
                        // A follow value of 1 shows the followed text on a gray background; every
                        // other value, including 0, shows the red "+关注" prompt.
                        if (item.getFollow() == 1) {
                            attentionuser.setText("已关注");
                            attentionuser.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                            linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
                        } else {
                            attentionuser.setText("+关注");
                            attentionuser.setTextColor(mContext.getResources().getColor(R.color.title_color));
                            linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchUserBean.ListBean item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, SearchUserBean.ListBean item) {
        Glide.with(mContext).load(item.getHead_img()).into(((CircleImageView) holder.getView(R.id.head_img)));
        // Empty or null text is replaced with "" so a recycled view never keeps the previous
        // user's name or description.
        if (!TextUtils.isEmpty(item.getName())) {
            holder.setText(R.id.name, item.getName());
        } else {
            holder.setText(R.id.name, "");
        }
        if (!TextUtils.isEmpty(item.getDes())) {
            holder.setText(R.id.desc, item.getDes());
        } else {
            holder.setText(R.id.desc, "");
        }

        TextView attentionuser = (TextView) holder.getView(R.id.attention);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.attentionuser_layout);
        // The styling matches the payload branch, so a full bind and a partial refresh draw the
        // button the same way.
        if (item.getFollow() == 1) {
            attentionuser.setText("已关注");
            attentionuser.setTextColor(mContext.getResources().getColor(R.color.textcolor));
            linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
        } else {
            attentionuser.setText("+关注");
            attentionuser.setTextColor(mContext.getResources().getColor(R.color.title_color));
            linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
        }
        // These listeners are registered on every bind, and taps reach the host's item child click
        // listener with the view id, which tells the follow button apart from the rest of the row.
        holder.addOnClickListener(R.id.attentionuser_layout)
                .addOnClickListener(R.id.user_layout);
    }
}
