/*
 * Binds project search results: convertProject fills the logo, type, symbol and name, originator,
 * release time, market value, risk block and follow button for each row. onBindViewHolder routes
 * every bind through convertPayloads, whose empty-payload path ends in convert and convertProject.
 * A notify carrying the "attentionproject" payload redraws only the follow button, reading the
 * updated bean from mData, so the caller updates the follow flag before notifying.
 */
package com.briratix.module_search.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_search.R;
import com.lorlavio.lib_common.bean.search.NewSearchProjectBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 搜索项目
 */

public class SearchProjectAdapter extends BaseQuickAdapter<NewSearchProjectBean.ListBean, BaseViewHolder> {

    private ImageAdapter imageAdapter;

    @Override
    protected void convert(BaseViewHolder holder, NewSearchProjectBean.ListBean item) {
        convertProject(holder, item);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Sends all binds through convertPayloads so a payload notify can skip the full row bind.
        convertPayloads(holder, position, payloads);
    }

    public SearchProjectAdapter() {
        super(R.layout.search_item_searchproject, null);
    }

    public void convertPayloads(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // No payload means a full bind, which leads on to convert and convertProject.
            onBindViewHolder(holder, position);
        } else {
            NewSearchProjectBean.ListBean projectBean = mData.get(position);
            for (Object payload : payloads) {
                // Only "attentionproject" is handled; any other payload string changes nothing.
                switch (String.valueOf(payload)) {
                    case "attentionproject":
                        TextView attention = holder.getView(R.id.attention_project);
                        LinearLayout attention_layout = holder.getView(R.id.attentionproject_layout);
                        if (projectBean.getFollow() == 1) {
                            attention.setText("已关注");
                            attention.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                            attention_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
                        } else {
                            attention.setText("+关注");
                            attention.setTextColor(mContext.getResources().getColor(R.color.title_color));
                            attention_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));

                        }
                        break;
                }
            }
        }
    }

    protected void convertProject(BaseViewHolder holder, final NewSearchProjectBean.ListBean item) {

        // Six child views report taps to the base adapter's child-click listener, which tells them
        // apart by view id.
        holder.addOnClickListener(R.id.project_layout)
                .addOnClickListener(R.id.self_risk)
                .addOnClickListener(R.id.relationship_layout)
                .addOnClickListener(R.id.attentionproject_layout);

        holder.addOnClickListener(R.id.id_originator)
                .addOnClickListener(R.id.id_originator_name);
        Glide.with(mContext)
                .load(item.getLogo())
                .into((CircleImageView) holder.getView(R.id.project_img));
        if (!TextUtils.isEmpty(item.getType_name())) {
            holder.setText(R.id.id_identity, item.getType_name());
        } else {
            holder.setText(R.id.id_identity, "");
        }
        // The symbol is joined with name, or with name_en when name is empty; example: symbol
        // "ABC", empty name and name_en "Foo" give "ABC/Foo". name_en itself is not checked, so
        // string concatenation would show "null" for it.
        if (!TextUtils.isEmpty(item.getName())) {
            holder.setText(R.id.symbol, item.getSymbol() + "/" + item.getName());
        } else {
            holder.setText(R.id.symbol, item.getSymbol() + "/" + item.getName_en());
        }
        if (!TextUtils.isEmpty(item.getRole())) {
            holder.setText(R.id.id_originator, item.getRole());
        } else {
            holder.setText(R.id.id_originator, "");
        }
        // The placeholder usernames "- -" and "--" get the first colour and any other name the
        // second; an empty username sets neither colour nor text.
        if (!TextUtils.isEmpty(item.getUsername())) {
            if (item.getUsername().equals("- -") || item.getUsername().equals("--")) {
                holder.setTextColor(R.id.id_originator_name,
                        Color.parseColor("#ff404040"));
            } else {
                holder.setTextColor(R.id.id_originator_name,
                        Color.parseColor("#448FFC"));
            }
            holder.setText(R.id.id_originator_name, item.getUsername());
        }
        if (!TextUtils.isEmpty(item.getRelease_time())) {
            holder.setText(R.id.id_start_time_value, item.getRelease_time());
        } else {
            // Empty release time or market value fall back to the default_str string resource,
            // passed by resource id.
            holder.setText(R.id.id_start_time_value, R.string.default_str);
        }
        if (!TextUtils.isEmpty(item.getUsd_market_value())) {
            holder.setText(R.id.id_market_value_value, item.getUsd_market_value());
        } else {
            holder.setText(R.id.id_market_value_value, R.string.default_str);
        }

        // setGone(id, true) shows the divider, risk text and tip, and false hides all three, so
        // the block follows whether project_risk_text is empty.
        if (!TextUtils.isEmpty(item.getProject_risk_text())) {
            holder.setGone(R.id.line, true);
            holder.setGone(R.id.id_risk_text, true);
            holder.setGone(R.id.risk_tip, true);
            holder.setText(R.id.id_risk_text, item.getProject_risk_text());
        } else {
            holder.setGone(R.id.line, false);
            holder.setGone(R.id.id_risk_text, false);
            holder.setGone(R.id.risk_tip, false);
        }

        // The tip text is set apart from the visibility above, so a level with no risk text is
        // written but stays hidden.
        if (!TextUtils.isEmpty(item.getLevel())){
            holder.setText(R.id.risk_tip, item.getLevel());
        } else {
            holder.setText(R.id.risk_tip, "");
        }


        TextView attention = holder.getView(R.id.attention_project);
        LinearLayout attention_layout = holder.getView(R.id.attentionproject_layout);
        // Same follow styling as the "attentionproject" payload case; both read getFollow, where 1
        // means followed.
        if (item.getFollow() == 1) {
            attention.setText("已关注");
            attention.setTextColor(mContext.getResources().getColor(R.color.textcolor));
            attention_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
        } else {
            attention.setText("+关注");
            attention.setTextColor(mContext.getResources().getColor(R.color.title_color));
            attention_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
        }

    }

}
