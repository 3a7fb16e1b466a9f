/*
 * Turns mixed search results into RecyclerView rows: each SearchBean.ListBean becomes one of
 * eleven row kinds, and each kind is filled from the bean's fields. The flow follows the
 * quick-adapter library. getDefItemViewType picks a kind from the item's show_type, and remaps
 * type "5" community posts to the Q&A kind. The library inflates the layout that the constructor
 * registered for that kind, and convert fills every view. bindPayload handles partial refreshes
 * sent as string payloads, such as like, comment, forward and follow state, without a full rebind.
 * Some taps go through child views registered with addOnClickListener; spans, links, image grids
 * and post bodies call the four listener fields instead, so those listeners must be set before
 * rows can be tapped.
 */
package com.briratix.module_search.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_search.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlavio.lib_common.bean.discuz.UserDataBean;
import com.lorlavio.lib_common.bean.search.SearchBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.view.MixtureTextView;
import com.lorlavio.lib_common.view.NineGridTestLayout;
import com.lorlavio.lib_common.view.SpannableFoldTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchAllAdapter extends BaseMultiItemQuickAdapter<SearchBean.ListBean, BaseViewHolder> {

    /**
     * View-type codes returned by getDefItemViewType. Codes 1 to 5, 12 and 6 to 9 come straight
     * from the item's show_type. Code 11 is also produced by remapping, and codes 6 to 9 are
     * project variants that share one project layout.
     */
    public static final int TYPE_PROJECT = 1;//项目
    public static final int TYPE_PEOPLE = 2;//人物
    public static final int TYPE_USER = 3;//用户
    public static final int TYPE_DISCUZ = 4;//社区
    public static final int TYPE_ACCOUNT = 5;//账户
    public static final int TYPE_PROJECT_TITLE_RISK = 6;
    public static final int TYPE_PROJECT_RELATION = 7;
    public static final int TYPE_PROJECT_LEVEL = 8;
    public static final int TYPE_PROJECT_MARKET = 9;
    public static final int TYPE_ASK_DISCUZ = 11;//问答
    public static final int TYPE_ASK_HELP = 12;//求助查询
    private boolean showPlaceholder = true;
    private ItemClickListener itemClickListener;
    private UserClickListener userClickListener;
    private ImageClickListener imageClickListener;
    private LinkClickListener linkClickListener;
    /**
     * Placeholder options, applied only to the avatar load of TYPE_USER rows; every other Glide
     * load in convert runs without a placeholder.
     */
    private com.bumptech.glide.request.RequestOptions requestOptions;
    TextView titleView;
    LinearLayout container;

    /**
     * Registers a layout for each of the eleven codes, so any show_type outside this set has no
     * layout. Project codes 1 and 6 to 9 share search_item_searchproject, and codes 11 and 12
     * share search_item_searchask. The caller's context is kept because every Glide call and
     * resource lookup below depends on it.
     */
    public SearchAllAdapter(List data, Context context) {
        super(data);
        addItemType(TYPE_PROJECT, R.layout.search_item_searchproject);
        addItemType(TYPE_PEOPLE, R.layout.search_item_searchpeople);
        addItemType(TYPE_USER, R.layout.search_item_searchuser);
        addItemType(TYPE_ASK_HELP, R.layout.search_item_searchask);
        addItemType(TYPE_ACCOUNT, R.layout.search_item_searchaccount);
        addItemType(TYPE_PROJECT_TITLE_RISK, R.layout.search_item_searchproject);
        addItemType(TYPE_PROJECT_RELATION, R.layout.search_item_searchproject);
        addItemType(TYPE_PROJECT_LEVEL, R.layout.search_item_searchproject);
        addItemType(TYPE_PROJECT_MARKET, R.layout.search_item_searchproject);
        addItemType(TYPE_ASK_DISCUZ, R.layout.search_item_searchask);
        addItemType(TYPE_DISCUZ, R.layout.search_item_searchdiscuz);
        // Assigned before any binding happens, because convert and bindPayload both resolve
        // colors, drawables and Glide requests through mContext.
        mContext = context;
        // Built once and reused for every user row, so each bind does not create a new options
        // object.
        requestOptions = new com.bumptech.glide.request.RequestOptions().placeholder(R.mipmap.account);

    }

    /**
     * Chooses the row kind for a position from two bean fields. When type is "5" and show_type is
     * 4, the row is rendered as a Q&A card. Example: type "5" with show_type 4 returns 11 and gets
     * the ask layout. Type "4" with show_type 4 returns 4 and gets the community-post layout. Type
     * "5" with show_type 1 returns 1.
     */
    @Override
    protected int getDefItemViewType(int position) {
        SearchBean.ListBean item = getItem(position);
        String type = item.getType();
        int show_type = item.getShow_type();
        // The constant is placed first in equals, so a null type falls through to show_type
        // without a NullPointerException.
        if ("5".equals(type) && show_type == TYPE_DISCUZ) {
            return TYPE_ASK_DISCUZ;
        } else {
            return show_type;
        }
    }

    /**
     * Routes every payload-aware bind through bindPayload, so a partial refresh does not trigger a
     * full convert.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        bindPayload(holder, position, payloads);
    }

    /**
     * Does a full bind when payloads is empty and otherwise only patches the views named by each
     * payload. Each payload is applied in list order, and unknown values are ignored. Each case
     * looks views up by id in the row as it stands, so a payload suits only rows whose layout
     * holds those ids. "like", "comment" and "forward" target community rows, "attention" targets
     * user rows, "attentiondiscuz" targets community-post follow buttons, and "attentionproject"
     * targets project rows.
     */
    public void bindPayload(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // Delegates to the library's two-argument bind, which ends in convert and redraws the
            // whole row.
            onBindViewHolder(holder, position);
        } else {
            // Reads the bean straight from the backing list, so the payload reflects whatever
            // state the caller changed in the item before notifying.
            SearchBean.ListBean item = mData.get(position);
            for (Object payload : payloads) {
                // Payloads are compared as strings, so senders may pass a String. A null payload
                // becomes "null" and falls to the default branch.
                switch (String.valueOf(payload)) {
                    // Keeps the like count, its color and its thumb icon in step with is_like.
                    // This uses the same red and gray colors and the same icons as the full bind
                    // in the TYPE_DISCUZ case, so a partial refresh looks identical to a rebind.
                    case "like":
                        if (item.getIs_like() == 1) {
                            holder.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));
                        } else {
                            holder.setTextColor(R.id.like, Color.parseColor("#FF636363"));
                        }
                        // Prefixing an empty string turns the int count into text. Without it, the
                        // int would be taken as a string resource id.
                        holder.setText(R.id.like, "" + item.getCount_like());
                        if (item.getIs_like() == 1) {
                            Glide.with(mContext).load(R.mipmap.thumbup_selected).into((ImageView) holder.getView(R.id.like_img));
                        } else {
                            Glide.with(mContext).load(R.mipmap.thumbup).into((ImageView) holder.getView(R.id.like_img));
                        }
                        break;
                    case "comment":
                        holder.setText(R.id.answer, "" + item.getCount_comment());
                        break;
                    case "forward":
                        holder.setText(R.id.share_num, "" + item.getCount_zhuanfa());
                        break;
                    // Follow state for user rows uses the follow field and attentionuser_layout.
                    // When follow is 1, the button shows gray "已关注". Any other value shows red
                    // "+关注".
                    case "attention":
                        TextView attention = (TextView) holder.getView(R.id.attention);
                        LinearLayout attentionuser_layout = holder.getView(R.id.attentionuser_layout);
                        if (item.getFollow() == 1) {
                            attention.setText("已关注");
                            attention.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                            attentionuser_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
                        } else {
                            attention.setText("+关注");
                            attention.setTextColor(mContext.getResources().getColor(R.color.title_color));
                            attentionuser_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
                        }
                        break;
                    // Community-post variant: it reads is_follow rather than follow, and styles
                    // attention_layout, matching what convert does for TYPE_DISCUZ.
                    case "attentiondiscuz":
                        TextView attentionDis = (TextView) holder.getView(R.id.attention);
                        LinearLayout attentionDisLayout = holder.getView(R.id.attention_layout);
                        if (item.getIs_follow() == 1) {
                            attentionDis.setText("已关注");
                            attentionDis.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                            attentionDisLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
                        } else {
                            attentionDis.setText("+关注");
                            attentionDis.setTextColor(mContext.getResources().getColor(R.color.title_color));
                            attentionDisLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
                        }
                        break;
                    // Project variant: it reads follow and styles attention_project with
                    // attentionproject_layout, matching the TYPE_PROJECT branch of convert.
                    case "attentionproject":
                        System.out.println("============attentionproject===========");
                        TextView attentionpro = (TextView) holder.getView(R.id.attention_project);
                        LinearLayout attentionproLayout = holder.getView(R.id.attentionproject_layout);
                        if (item.getFollow() == 1) {
                            attentionpro.setText("已关注");
                            attentionpro.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                            attentionproLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
                        } else {
                            attentionpro.setText("+关注");
                            attentionpro.setTextColor(mContext.getResources().getColor(R.color.title_color));
                            attentionproLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Fills every view of a row according to its view type. Each branch writes an explicit value,
     * often "" or the default_str resource, for absent fields. Rows are recycled, so a skipped
     * write would leave text from an earlier item on screen. A view type with no case here leaves
     * the row as inflated.
     */
    @Override
    protected void convert(BaseViewHolder holder, final SearchBean.ListBean bean) {

        switch (holder.getItemViewType()) {
            // Full project row: it is the only project kind that shows the follow button and
            // registers taps on it.
            case TYPE_PROJECT:

                // Writing "" when the field is empty clears text left by the previous item bound
                // to this recycled holder.
                if (!TextUtils.isEmpty(bean.getType_name())) {
                    holder.setText(R.id.id_identity, bean.getType_name());
                } else {
                    holder.setText(R.id.id_identity, "");
                }
                // Registers these child views with the library's item-child click mechanism. Which
                // view was tapped is reported to the adapter's child-click callback, not to the
                // listener fields below.
                holder.addOnClickListener(R.id.project_layout);
                holder.addOnClickListener(R.id.self_risk);
                holder.addOnClickListener(R.id.relationship_layout);
                holder.addOnClickListener(R.id.attentionproject_layout);
                holder.addOnClickListener(R.id.id_originator);
                holder.addOnClickListener(R.id.id_originator_name);
                // The cover loads even when the URL is empty, so the image request for the
                // recycled view is always replaced.
                Glide.with(mContext).load(bean.getCover_pic()).into((CircleImageView) holder.getView(R.id.project_img));

                if (!TextUtils.isEmpty(bean.getFirst_title())) {
                    holder.setText(R.id.id_originator, bean.getFirst_title());
                } else {
                    holder.setText(R.id.id_originator, "");
                }
                if (!TextUtils.isEmpty(bean.getSecond_title())) {
                    holder.setText(R.id.id_start_time, bean.getSecond_title());
                } else {
                    holder.setText(R.id.id_start_time, "");
                }
                if (!TextUtils.isEmpty(bean.getThird_title())) {
                    holder.setText(R.id.id_market_value, bean.getThird_title());
                } else {
                    holder.setText(R.id.id_market_value, "");
                }
                // Shows symbol and name joined by a slash, and falls back to the English name when
                // the name is empty. Example: symbol "ABC", an empty name and name_en "Alpha" give
                // "ABC/Alpha".
                if (!TextUtils.isEmpty(bean.getName())) {
                    holder.setText(R.id.symbol, bean.getSymbol() + "/" + bean.getName());
                } else {
                    holder.setText(R.id.symbol, bean.getSymbol() + "/" + bean.getName_en());
                }
                // A username of "--" is drawn in dark gray and any other name in blue. When the
                // username is empty, neither the color nor the text is written here.
                if (!TextUtils.isEmpty(bean.getUsername())) {
                    if (bean.getUsername().equals("--")) {
                        holder.setTextColor(R.id.id_originator_name, Color.parseColor("#ff404040"));
                    } else {
                        holder.setTextColor(R.id.id_originator_name, Color.parseColor("#448FFC"));
                    }
                    holder.setText(R.id.id_originator_name, bean.getUsername());
                }
                // When no start time is given, the shared default_str resource is shown rather
                // than a blank.
                if (!TextUtils.isEmpty(bean.getTime())) {
                    holder.setText(R.id.id_start_time_value, bean.getTime());
                } else {
                    holder.setText(R.id.id_start_time_value, R.string.default_str);
                }
                if (!TextUtils.isEmpty(bean.getUsd_market_value())) {
                    holder.setText(R.id.id_market_value_value, bean.getUsd_market_value());
                } else {
                    holder.setText(R.id.id_market_value_value, R.string.default_str);
                }
                // The library's setGone shows a view when passed true and removes it when passed
                // false. The divider, the risk text and the risk tag therefore appear together
                // only when project_risk_text is non-empty.
                if (!TextUtils.isEmpty(bean.getProject_risk_text())) {
                    holder.setGone(R.id.line, true);
                    holder.setGone(R.id.id_risk_text, true);
                    holder.setGone(R.id.risk_tip, true);

                    holder.setText(R.id.id_risk_text, bean.getProject_risk_text());
                } else {
                    holder.setGone(R.id.line, false);
                    holder.setGone(R.id.id_risk_text, false);
                    holder.setGone(R.id.risk_tip, false);
                }
                // Level is written into risk_tip whether or not the tag is visible, so the tag is
                // already filled in if a later bind reveals it.
                if (!TextUtils.isEmpty(bean.getLevel())) {
                    holder.setText(R.id.risk_tip, bean.getLevel());
                } else {
                    holder.setText(R.id.risk_tip, "");
                }
                TextView attentionpro = (TextView) holder.getView(R.id.attention_project);
                LinearLayout attentionproLayout = holder.getView(R.id.attentionproject_layout);
                // Codes 6 to 9 hide this button on the same layout, so it is made visible again
                // here. Otherwise a holder recycled from one of those rows would keep it hidden.
                attentionproLayout.setVisibility(View.VISIBLE);
                if (bean.getFollow() == 1) {
                    attentionpro.setText("已关注");
                    attentionpro.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                    attentionproLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
                } else {
                    attentionpro.setText("+关注");
                    attentionpro.setTextColor(mContext.getResources().getColor(R.color.title_color));
                    attentionproLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
                }
                break;
            // Person row: avatar, Chinese name, role, counts of linked projects and companies with
            // their name lists, and an optional risk block.
            case TYPE_PEOPLE:
                // The avatar loads only for a non-empty URL. Otherwise the image view keeps
                // whatever it showed before.
                if (!TextUtils.isEmpty(bean.getCover_pic())) {
                    Glide.with(mContext).load(bean.getCover_pic()).into((CircleImageView) holder.getView(R.id.head_img));
                }
                if (!TextUtils.isEmpty(bean.getName_cn())) {
                    holder.setText(R.id.name, bean.getName_cn());
                } else {
                    holder.setText(R.id.name, "");
                }
                if (!TextUtils.isEmpty(bean.getType_name())) {
                    holder.setText(R.id.id_identity, bean.getType_name());
                } else {
                    holder.setText(R.id.id_identity, "");
                }
                holder.setText(R.id.desc, "Ta参与的项目和公司，分别如下：");
                holder.addOnClickListener(R.id.peoplelayout);
                // The counts are rendered as HTML so the number appears in red inside fixed
                // wording. See buildProjectCountText.
                holder.setText(R.id.project_category, buildProjectCountText(bean.getProject_count()));
                holder.setText(R.id.company_category, buildCompanyCountText(bean.getCompany_count()));
                holder.setText(R.id.projects, bean.getProject_name_list());
                holder.setText(R.id.companys, bean.getCompany_name_list());
                // The risk tag, risk text and divider are hidden together when person_risk is
                // empty. When person_risk is present, the text and level are written only in that
                // case.
                if (TextUtils.isEmpty(bean.getPerson_risk())) {
                    holder.setGone(R.id.risk_tip, false);
                    holder.setGone(R.id.risk_text, false);
                    holder.setGone(R.id.line, false);
                } else {
                    holder.setGone(R.id.risk_tip, true);
                    holder.setGone(R.id.risk_text, true);
                    holder.setGone(R.id.line, true);
                    holder.setText(R.id.risk_text, bean.getPerson_risk());
                    holder.setText(R.id.risk_tip, bean.getLevel());
                }
                break;
            // Project row reached from a title-risk search. It has no follow button. It shows the
            // name alone in the symbol slot and reads risk from risk_content instead of
            // project_risk_text.
            case TYPE_PROJECT_TITLE_RISK:
                // This kind never shows the follow button, so it is removed for every bind of this
                // view type.
                holder.getView(R.id.attentionproject_layout).setVisibility(View.GONE);
                holder.addOnClickListener(R.id.project_layout);
                holder.addOnClickListener(R.id.id_originator);
                holder.addOnClickListener(R.id.id_originator_name);
                Glide.with(mContext).load(bean.getCover_pic()).into((CircleImageView) holder.getView(R.id.project_img));
                if (!TextUtils.isEmpty(bean.getType_name())) {
                    holder.setText(R.id.id_identity, bean.getType_name());
                } else {
                    holder.setText(R.id.id_identity, "");
                }
                if (!TextUtils.isEmpty(bean.getName())) {
                    holder.setText(R.id.symbol, bean.getName());
                } else {
                    holder.setText(R.id.symbol, "");
                }
                if (!TextUtils.isEmpty(bean.getType_name())) {
                    holder.setText(R.id.id_identity, bean.getType_name());
                }
                if (!TextUtils.isEmpty(bean.getFirst_title())) {
                    holder.setText(R.id.id_originator, bean.getFirst_title());
                } else {
                    holder.setText(R.id.id_originator, "");
                }
                if (!TextUtils.isEmpty(bean.getSecond_title())) {
                    holder.setText(R.id.id_start_time, bean.getSecond_title());
                } else {
                    holder.setText(R.id.id_start_time, "");
                }
                if (!TextUtils.isEmpty(bean.getThird_title())) {
                    holder.setText(R.id.id_market_value, bean.getThird_title());
                } else {
                    holder.setText(R.id.id_market_value, "");
                }
                // Unlike the other project kinds, an empty username here is replaced by
                // default_str in gray, so this row never keeps a recycled name.
                if (!TextUtils.isEmpty(bean.getUsername())) {
                    if (bean.getUsername().equals("--")) {
                        holder.setTextColor(R.id.id_originator_name, Color.parseColor("#ff404040"));
                    } else {
                        holder.setTextColor(R.id.id_originator_name, Color.parseColor("#448FFC"));
                    }
                    holder.setText(R.id.id_originator_name, bean.getUsername());
                } else {
                    holder.setText(R.id.id_originator_name, R.string.default_str);
                    holder.setTextColor(R.id.id_originator_name, Color.parseColor("#ff404040"));
                }
                if (!TextUtils.isEmpty(bean.getTime())) {
                    holder.setText(R.id.id_start_time_value, bean.getTime());
                } else {
                    holder.setText(R.id.id_start_time_value, R.string.default_str);
                }
                if (!TextUtils.isEmpty(bean.getUsd_market_value())) {
                    holder.setText(R.id.id_market_value_value, bean.getUsd_market_value());
                } else {
                    holder.setText(R.id.id_market_value_value, R.string.default_str);
                }
                // Risk visibility follows risk_content, using the same all-or-nothing rule as the
                // TYPE_PROJECT branch.
                if (!TextUtils.isEmpty(bean.getRisk_content())) {
                    holder.setGone(R.id.line, true);
                    holder.setGone(R.id.id_risk_text, true);
                    holder.setGone(R.id.risk_tip, true);
                    holder.setText(R.id.id_risk_text, bean.getRisk_content());
                } else {
                    holder.setGone(R.id.line, false);
                    holder.setGone(R.id.id_risk_text, false);
                    holder.setGone(R.id.risk_tip, false);
                }

                if (!TextUtils.isEmpty(bean.getLevel())) {
                    holder.setText(R.id.risk_tip, bean.getLevel());
                } else {
                    holder.setText(R.id.risk_tip, "");
                }
                break;
            // Project row from a relation search. It binds the same fields as TYPE_PROJECT_LEVEL,
            // without a follow button.
            case TYPE_PROJECT_RELATION:
                holder.addOnClickListener(R.id.project_layout);
                holder.addOnClickListener(R.id.self_risk);
                holder.addOnClickListener(R.id.relationship_layout);
                Glide.with(mContext).load(bean.getCover_pic()).into((CircleImageView) holder.getView(R.id.project_img));
                holder.getView(R.id.attentionproject_layout).setVisibility(View.GONE);
                // The symbol slot tries name, then name_en, then "". Example: an empty name and
                // name_en "Alpha" give "Alpha". If both are empty, the slot is blank.
                if (!TextUtils.isEmpty(bean.getName())) {
                    holder.setText(R.id.symbol, bean.getName());
                } else if (!TextUtils.isEmpty(bean.getName_en())) {
                    holder.setText(R.id.symbol, bean.getName_en());
                } else {
                    holder.setText(R.id.symbol, "");
                }
                if (!TextUtils.isEmpty(bean.getType_name())) {
                    holder.setText(R.id.id_identity, bean.getType_name());
                } else {
                    holder.setText(R.id.id_identity, "");
                }
                if (!TextUtils.isEmpty(bean.getFirst_title())) {
                    holder.setText(R.id.id_originator, bean.getFirst_title());
                } else {
                    holder.setText(R.id.id_originator, "");
                }
                if (!TextUtils.isEmpty(bean.getSecond_title())) {
                    holder.setText(R.id.id_start_time, bean.getSecond_title());
                } else {
                    holder.setText(R.id.id_start_time, "");
                }
                if (!TextUtils.isEmpty(bean.getThird_title())) {
                    holder.setText(R.id.id_market_value, bean.getThird_title());
                } else {
                    holder.setText(R.id.id_market_value, "");
                }
                if (!TextUtils.isEmpty(bean.getUsername())) {
                    // The constant-first comparison is used, although the surrounding isEmpty
                    // check has already excluded null.
                    if ("--".equals(bean.getUsername())) {
                        holder.setTextColor(R.id.id_originator_name, Color.parseColor("#ff404040"));
                    } else {
                        holder.setTextColor(R.id.id_originator_name, Color.parseColor("#448FFC"));
                    }
                    holder.setText(R.id.id_originator_name, bean.getUsername());
                }
                if (!TextUtils.isEmpty(bean.getTime())) {
                    holder.setText(R.id.id_start_time_value, bean.getTime());
                } else {
                    holder.setText(R.id.id_start_time_value, R.string.default_str);
                }
                if (!TextUtils.isEmpty(bean.getUsd_market_value())) {
                    holder.setText(R.id.id_market_value_value, bean.getUsd_market_value());
                } else {
                    holder.setText(R.id.id_market_value_value, R.string.default_str);
                }
                if (!TextUtils.isEmpty(bean.getRisk_content())) {
                    holder.setGone(R.id.line, true);
                    holder.setGone(R.id.id_risk_text, true);
                    holder.setGone(R.id.risk_tip, true);
                    holder.setText(R.id.id_risk_text, bean.getRisk_content());
                } else {
                    holder.setGone(R.id.line, false);
                    holder.setGone(R.id.id_risk_text, false);
                    holder.setGone(R.id.risk_tip, false);
                }
                if (!TextUtils.isEmpty(bean.getLevel())) {
                    holder.setText(R.id.risk_tip, bean.getLevel());
                } else {
                    holder.setText(R.id.risk_tip, "");
                }
                break;
            // Project row from a level search. Its bindings are the same as TYPE_PROJECT_RELATION,
            // case by case.
            case TYPE_PROJECT_LEVEL:
                holder.addOnClickListener(R.id.project_layout);
                holder.addOnClickListener(R.id.self_risk);
                holder.addOnClickListener(R.id.relationship_layout);
                Glide.with(mContext).load(bean.getCover_pic()).into((CircleImageView) holder.getView(R.id.project_img));
                holder.getView(R.id.attentionproject_layout).setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.getName())) {
                    holder.setText(R.id.symbol, bean.getName());
                } else if (!TextUtils.isEmpty(bean.getName_en())) {
                    holder.setText(R.id.symbol, bean.getName_en());
                } else {
                    holder.setText(R.id.symbol, "");
                }
                if (!TextUtils.isEmpty(bean.getType_name())) {
                    holder.setText(R.id.id_identity, bean.getType_name());
                } else {
                    holder.setText(R.id.id_identity, "");
                }
                if (!TextUtils.isEmpty(bean.getFirst_title())) {
                    holder.setText(R.id.id_originator, bean.getFirst_title());
                } else {
                    holder.setText(R.id.id_originator, "");
                }
                if (!TextUtils.isEmpty(bean.getSecond_title())) {
                    holder.setText(R.id.id_start_time, bean.getSecond_title());
                } else {
                    holder.setText(R.id.id_start_time, "");
                }
                if (!TextUtils.isEmpty(bean.getThird_title())) {
                    holder.setText(R.id.id_market_value, bean.getThird_title());
                } else {
                    holder.setText(R.id.id_market_value, "");
                }
                if (!TextUtils.isEmpty(bean.getUsername())) {
                    if ("--".equals(bean.getUsername())) {
                        holder.setTextColor(R.id.id_originator_name, Color.parseColor("#ff404040"));
                    } else {
                        holder.setTextColor(R.id.id_originator_name, Color.parseColor("#448FFC"));
                    }
                    holder.setText(R.id.id_originator_name, bean.getUsername());
                }
                if (!TextUtils.isEmpty(bean.getTime())) {
                    holder.setText(R.id.id_start_time_value, bean.getTime());
                } else {
                    holder.setText(R.id.id_start_time_value, R.string.default_str);
                }
                if (!TextUtils.isEmpty(bean.getUsd_market_value())) {
                    holder.setText(R.id.id_market_value_value, bean.getUsd_market_value());
                } else {
                    holder.setText(R.id.id_market_value_value, R.string.default_str);
                }
                if (!TextUtils.isEmpty(bean.getRisk_content())) {
                    holder.setGone(R.id.line, true);
                    holder.setGone(R.id.id_risk_text, true);
                    holder.setGone(R.id.risk_tip, true);
                    holder.setText(R.id.id_risk_text, bean.getRisk_content());
                } else {
                    holder.setGone(R.id.line, false);
                    holder.setGone(R.id.id_risk_text, false);
                    holder.setGone(R.id.risk_tip, false);
                }
                if (!TextUtils.isEmpty(bean.getLevel())) {
                    holder.setText(R.id.risk_tip, bean.getLevel());
                } else {
                    holder.setText(R.id.risk_tip, "");
                }
                break;
            // Project row from a market search. The symbol slot uses name only, with no English
            // fallback.
            case TYPE_PROJECT_MARKET:
                holder.addOnClickListener(R.id.project_layout);
                holder.addOnClickListener(R.id.self_risk);
                holder.addOnClickListener(R.id.relationship_layout);
                Glide.with(mContext).load(bean.getCover_pic()).into((CircleImageView) holder.getView(R.id.project_img));
                holder.getView(R.id.attentionproject_layout).setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.getName())) {
                    holder.setText(R.id.symbol, bean.getName());
                } else {
                    holder.setText(R.id.symbol, "");
                }
                if (!TextUtils.isEmpty(bean.getType_name())) {
                    holder.setText(R.id.id_identity, bean.getType_name());
                } else {
                    holder.setText(R.id.id_identity, "");
                }
                if (!TextUtils.isEmpty(bean.getFirst_title())) {
                    holder.setText(R.id.id_originator, bean.getFirst_title());
                } else {
                    holder.setText(R.id.id_originator, "");
                }
                if (!TextUtils.isEmpty(bean.getSecond_title())) {
                    holder.setText(R.id.id_start_time, bean.getSecond_title());
                } else {
                    holder.setText(R.id.id_start_time, "");
                }
                if (!TextUtils.isEmpty(bean.getThird_title())) {
                    holder.setText(R.id.id_market_value, bean.getThird_title());
                } else {
                    holder.setText(R.id.id_market_value, "");
                }
                if (!TextUtils.isEmpty(bean.getTime())) {
                    holder.setText(R.id.id_start_time_value, bean.getTime());
                } else {
                    holder.setText(R.id.id_start_time_value, R.string.default_str);
                }
                if (!TextUtils.isEmpty(bean.getUsd_market_value())) {
                    holder.setText(R.id.id_market_value_value, bean.getUsd_market_value());
                } else {
                    holder.setText(R.id.id_market_value_value, R.string.default_str);
                }
                if (!TextUtils.isEmpty(bean.getRisk_content())) {
                    holder.setGone(R.id.line, true);
                    holder.setGone(R.id.id_risk_text, true);
                    holder.setGone(R.id.risk_tip, true);
                    holder.setText(R.id.id_risk_text, bean.getRisk_content());
                } else {
                    holder.setGone(R.id.line, false);
                    holder.setGone(R.id.id_risk_text, false);
                    holder.setGone(R.id.risk_tip, false);
                }
                // The username is bound after the risk block here. The two touch different views,
                // so the order does not change the result.
                if (!TextUtils.isEmpty(bean.getUsername())) {
                    if (bean.getUsername().equals("--")) {
                        holder.setTextColor(R.id.id_originator_name, Color.parseColor("#ff404040"));
                    } else {
                        holder.setTextColor(R.id.id_originator_name, Color.parseColor("#448FFC"));
                    }
                    holder.setText(R.id.id_originator_name, bean.getUsername());
                }
                if (!TextUtils.isEmpty(bean.getLevel())) {
                    holder.setText(R.id.risk_tip, bean.getLevel());
                } else {
                    holder.setText(R.id.risk_tip, "");
                }
                break;
            // User row. The avatar uses requestOptions, so the account image shows until the cover
            // loads.
            case TYPE_USER:
                Glide.with(mContext).load(bean.getCover_pic()).apply(requestOptions).into((CircleImageView) holder.getView(R.id.head_img));

                if (!TextUtils.isEmpty(bean.getName())) {
                    holder.setText(R.id.name, bean.getName());
                } else {
                    holder.setText(R.id.name, "");
                }
                if (!TextUtils.isEmpty(bean.getDes())) {
                    holder.setText(R.id.desc, bean.getDes());
                } else {
                    holder.setText(R.id.desc, "");
                }
                TextView attention = (TextView) holder.getView(R.id.attention);
                LinearLayout attentionuser_layout = holder.getView(R.id.attentionuser_layout);
                // The follow button is removed for user rows. Its text and background are still
                // kept in line with the follow state below, and its tap is still registered.
                attentionuser_layout.setVisibility(View.GONE);
                if (bean.getFollow() == 1) {
                    attention.setText("已关注");
                    attention.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                    attentionuser_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
                } else {
                    attention.setText("+关注");
                    attention.setTextColor(mContext.getResources().getColor(R.color.title_color));
                    attentionuser_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
                }
                // Both the row body and the follow button report taps through the library's
                // child-click callback.
                holder.addOnClickListener(R.id.user_layout);
                holder.addOnClickListener(R.id.attentionuser_layout);

                break;
            // Account row: it shows the first picture as the avatar, plus a name and an address.
            case TYPE_ACCOUNT:
                List<String> accountPic = bean.getPic();
                // Only the first entry of pic is used. A null or empty list passes a null model to
                // Glide instead of indexing into the list.
                Glide.with(mContext).load(accountPic != null && !accountPic.isEmpty() ? accountPic.get(0) : null).into((CircleImageView) holder.getView(R.id.head_img));
                if (!TextUtils.isEmpty(bean.getName())) {
                    holder.setText(R.id.name, bean.getName());
                } else {
                    holder.setText(R.id.name, "");
                }
                if (!TextUtils.isEmpty(bean.getAddress())) {
                    holder.setText(R.id.account, bean.getAddress());
                } else {
                    holder.setText(R.id.account, "");
                }

                break;

            // Q&A card. This kind is reached from show_type 11 or from the type "5" remap in
            // getDefItemViewType.
            case TYPE_ASK_DISCUZ:
                // 问答
                MixtureTextView attention_wendajia = (MixtureTextView) holder.getView(R.id.attention_wendajia_mix);

                attention_wendajia.setTextColor(Color.parseColor("#0F1826"));
                // The size is given in scaled pixels, so it follows the user's font-size setting.
                attention_wendajia.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                holder.setImageResource(R.id.iv_tag, R.mipmap.discuz_wendajia);
                if (!TextUtils.isEmpty(bean.getTitle())) {
                    // The title is prefixed with one space. Without a title the text is cleared
                    // for the recycled view.
                    attention_wendajia.setText(" " + bean.getTitle());
                } else {
                    attention_wendajia.setText("");
                }
                TextView tv_answer_count = (TextView) holder.getView(R.id.tv_answer_count);
                // The answer count comes from count_comment. Example: 3 gives "3个回答", while 0 or a
                // negative value gives "暂无回答".
                if (bean.getCount_comment() > 0) {
                    tv_answer_count.setText(bean.getCount_comment() + "个回答");
                } else {
                    tv_answer_count.setText("暂无回答");
                }
                holder.addOnClickListener(R.id.layout);
                break;

            // Help-request card. It shares the ask layout with TYPE_ASK_DISCUZ but has its own tag
            // icon, wording and count source.
            case TYPE_ASK_HELP:
                // 求助
                MixtureTextView attention_wend = (MixtureTextView) holder.getView(R.id.attention_wendajia_mix);

                attention_wend.setTextColor(Color.parseColor("#0F1826"));
                attention_wend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                holder.setImageResource(R.id.iv_tag, R.mipmap.help_check_cha_logo);

                if (!TextUtils.isEmpty(bean.getTitle())) {
                    // The title is wrapped in fixed wording. Example: a title "X" becomes "
                    // 求助查询X的相关信息".
                    attention_wend.setText(" 求助查询" + bean.getTitle() + "的相关信息");
                } else {
                    attention_wend.setText("");
                }
                TextView tv_answerCount = (TextView) holder.getView(R.id.tv_answer_count);
                // The count here comes from the public answer_num field, not count_comment. A
                // value of 0 or less shows "暂无回答".
                if (bean.answer_num > 0) {
                    tv_answerCount.setText(bean.answer_num + "个回答");
                } else {
                    tv_answerCount.setText("暂无回答");
                }
                holder.addOnClickListener(R.id.layout);
                break;



            // Community-post row: author header, follow button, like, share and comment counts,
            // body text, and either its own image grid or a forwarded post block.
            case TYPE_DISCUZ:

                UserDataBean user_data = bean.getUser_data();
                // When user_data is null, the avatar, name and create time are not written, so
                // these views keep what the recycled holder last showed.
                if (user_data != null) {
                    if (!TextUtils.isEmpty(user_data.getHead_img())) {
                        Glide.with(mContext).load(user_data.getHead_img()).into((CircleImageView) holder.getView(R.id.project_img));
                    } else {
                        // A post author with no head image shows the local account icon through
                        // Glide.
                        Glide.with(mContext).load(R.mipmap.account).into((CircleImageView) holder.getView(R.id.project_img));
                    }
                    if (!TextUtils.isEmpty(user_data.getName())) {
                        holder.setText(R.id.user_name, "" + user_data.getName());
                    } else {
                        holder.setText(R.id.user_name, "");
                    }
                    if (!TextUtils.isEmpty(bean.getCreate_time())) {
                        holder.setText(R.id.create_time, "" + bean.getCreate_time());
                    } else {
                        holder.setText(R.id.create_time, "");
                    }
                }

                TextView attention2 = (TextView) holder.getView(R.id.attention);
                LinearLayout attention_layout = holder.getView(R.id.attention_layout);
                // Posts of type "5" or "4" never show the follow button, whatever the author is.
                if ("5".equals(bean.getType()) || "4".equals(bean.getType())) {
                    attention_layout.setVisibility(View.GONE);
                } else {
                    //自己发的内容不显示关注按钮，再更新关注布局
                    if (user_data != null) {
                        // The follow button is hidden when the author's uuid equals the current
                        // user id from ComUtil. If user_data is null, the button's visibility is
                        // left unchanged.
                        if (ComUtil.getUserid().equals(user_data.getUser_uuid())) {
                            attention_layout.setVisibility(View.GONE);
                        } else {
                            attention_layout.setVisibility(View.VISIBLE);
                        }
                    }
                    // This post row reads is_follow, matching the "attentiondiscuz" payload, not
                    // the follow field used by user and project rows.
                    if (bean.getIs_follow() == 1) {
                        attention2.setText("已关注");
                        attention2.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                        attention_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
                    } else {
                        attention2.setText("+关注");
                        attention2.setTextColor(mContext.getResources().getColor(R.color.title_color));
                        attention_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
                    }
                }


                //点赞
                if (bean.getIs_like() == 1) {
                    // The icon choice and the count color below use the same rule as the "like"
                    // payload, so full binds and partial refreshes agree.
                    Glide.with(mContext).load(R.mipmap.thumbup_selected).into((ImageView) holder.getView(R.id.like_img));
                } else {
                    Glide.with(mContext).load(R.mipmap.thumbup).into((ImageView) holder.getView(R.id.like_img));
                }
                // String.valueOf keeps the int counts from being taken as string resource ids by
                // setText.
                holder.setText(R.id.share_num, String.valueOf(bean.getCount_zhuanfa()));
                holder.setText(R.id.answer, String.valueOf(bean.getCount_comment()));
                if (bean.getIs_like() == 1) {
                    holder.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));
                } else {
                    holder.setTextColor(R.id.like, Color.parseColor("#FF636363"));
                }
                holder.setText(R.id.like, String.valueOf(bean.getCount_like()));
                SpannableFoldTextView content_view = (SpannableFoldTextView) holder.getView(R.id.content);
                String showImageText = "";
                View lineView = (View) holder.getView(R.id.line);
                // The divider's top constraint is reattached below whichever block is visible, the
                // forward block or the image grid, so the divider is not left anchored to a
                // removed view.
                ConstraintLayout.LayoutParams lineLayoutParams = (ConstraintLayout.LayoutParams) lineView.getLayoutParams();
                // Compared against a constant defined by SearchDiscuzAdapter. When show_type2
                // matches it, the row is drawn as a forward: the post's own image grid is hidden
                // and the forward block is shown.
                if (bean.getShow_type2() == SearchDiscuzAdapter.TYPE_FORWARD) {

                    holder.getView(R.id.content_img_layout).setVisibility(View.GONE);
                    holder.getView(R.id.forward_layout).setVisibility(View.VISIBLE);

                    // Changing a field of the LayoutParams does nothing until setLayoutParams is
                    // called again, which requests a new layout pass.
                    lineLayoutParams.topToBottom = R.id.forward_layout;
                    lineView.setLayoutParams(lineLayoutParams);

                    List<String> forwardUrls = bean.getPic();
                    // A forward that carries its own pictures gets a "查看图片" link in the body text
                    // instead of a grid. showImageText passes the link text to content_view below.
                    if (forwardUrls != null && forwardUrls.size() != 0) {
                        showImageText = "查看图片";
                    }
                    // 转发文案
                    SpannableFoldTextView forward_content = (SpannableFoldTextView) holder.getView(R.id.forward_content);
                    // Taps on the forwarded text are sent to the user listener. ONCLICK_ALL passes
                    // a null name, and ONCLICK_SOMEBODY passes the forwarded post author's name.
                    // Positions are read at tap time, so they stay correct after items move.
                    forward_content.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                        @Override
                        public void spanClick(int type, String text) {
                            if (type == SpannableFoldTextView.ONCLICK_ALL) {
                                userClickListener.onUserClick(holder.getLayoutPosition(), null);
                            } else if (type == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                                userClickListener.onUserClick(holder.getLayoutPosition(), bean.getParent_post().getUser_data().getName());
                            }

                        }
                    });
                    // The forwarded author's name leads the text as "@name". This path expects
                    // parent_post and its user_data to be present on forward rows.
                    forward_content.setHeadText("@" + bean.getParent_post().getUser_data().getName());   //被转发dynamic 用户名字

                    // The bracketed title is built only when the parent post has one, so an
                    // untitled post gets no empty brackets.
                    String tiele = "";
                    if (!TextUtils.isEmpty(bean.getParent_post().getTitle())) {
                        tiele = "【" + bean.getParent_post().getTitle() + "】";
                    }
                    // The forwarded text folds after 5 lines, one fewer than the 6 allowed for the
                    // post body.
                    forward_content.setShowMaxLine(5);//最大行数
                    forward_content.setDiscoloration(bean.getParent_post().getDiscoloration());
                    forward_content.setUserMatch(false);//不匹配@的人名

                    // The forwarded text view is hidden when the parent post has no content. The
                    // title alone does not keep it visible.
                    if (!TextUtils.isEmpty(bean.getParent_post().getContent())) {

                        forward_content.setVisibility(View.VISIBLE);

                        // The displayed text is a colon, then the bracketed title, then the
                        // content. Example: title "T" and content "hi" give ":【T】hi"; no title
                        // gives ":hi".
                        String str = tiele + bean.getParent_post().getContent();
                        String textContent = ":" + str;//转发动态的内容

                        forward_content.setText(textContent);
                    } else {
                        forward_content.setVisibility(View.GONE);
                    }
                    // The forwarded post's pictures fill the forward grid. The grid is hidden when
                    // they are missing.
                    List<String> forwardPic = bean.getParent_post().getPic();
                    if (forwardPic == null || forwardPic.size() == 0) {
                        holder.getView(R.id.forward_img_layout).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.forward_img_layout).setVisibility(View.VISIBLE);
                        NineGridTestLayout forward_nine_grid_layout = (NineGridTestLayout) holder.getView(R.id.forward_img_layout);
                        forward_nine_grid_layout.setIsShowAll(false);
                        forward_nine_grid_layout.setSpacing(5.0F);
                        forward_nine_grid_layout.setUrlList(bean.getParent_post().getPic());
                        // A tapped grid image turns the URL list into LocalMedia entries, each
                        // with its path and index. The tapped index is then passed to the image
                        // listener, so the viewer opens on that picture.
                        forward_nine_grid_layout.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, List<String> list) {
                                List<LocalMedia> selectList = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(list.get(i));
                                    localMedia.setPosition(i);
                                    selectList.add(localMedia);
                                }
                                imageClickListener.onImageClick(position, selectList);
                            }
                        });
                    }
                } else {
                    //正常动态数据
                    //图片
                    List<String> pic = bean.getPic();
                    // A normal post shows its own pictures in content_img_layout. An empty or null
                    // list hides the grid.
                    if (pic != null && pic.size() != 0) {
                        holder.getView(R.id.content_img_layout).setVisibility(View.VISIBLE);
                        NineGridTestLayout nine_grid_layout = (NineGridTestLayout) holder.getView(R.id.content_img_layout);
                        nine_grid_layout.setIsShowAll(false);
                        nine_grid_layout.setSpacing(5.0F);
                        nine_grid_layout.setUrlList(bean.getPic());
                        nine_grid_layout.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, List<String> list) {
                                List<LocalMedia> selectList = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(list.get(i));
                                    localMedia.setPosition(i);
                                    selectList.add(localMedia);
                                }
                                imageClickListener.onImageClick(position, selectList);
                            }
                        });
                    } else {
                        holder.getView(R.id.content_img_layout).setVisibility(View.GONE);
                    }

                    // The forward block is hidden for normal posts, because a recycled holder may
                    // come from a forward row.
                    holder.getView(R.id.forward_layout).setVisibility(View.GONE);

                    // The divider is re-anchored under the image grid, undoing the forward-row
                    // constraint a recycled holder may carry.
                    lineLayoutParams.topToBottom = R.id.content_img_layout;
                    lineView.setLayoutParams(lineLayoutParams);

                    // Normal posts never show the "查看图片" link, because their pictures are already
                    // in the grid.
                    showImageText = "";
                }
                // 正文
                content_view.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                    @Override
                    public void spanClick(int type, String text) {
                        // The image link opens the viewer at index 0 over this post's own pic
                        // list, not the parent post's. The link is only offered on forward rows
                        // that have pictures. A tapped mention is sent to the user listener with
                        // the "@" removed; for example, "@alice" becomes "alice".
                        if (type == SpannableFoldTextView.ONCLICK_IMAGE) {
                            List<LocalMedia> selectList = new ArrayList<>();
                            for (int i = 0; i < bean.getPic().size(); i++) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(bean.getPic().get(i));
                                localMedia.setPosition(i);
                                selectList.add(localMedia);
                            }
                            imageClickListener.onImageClick(0, selectList);
                        } else if (type == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                            userClickListener.onUserClick(holder.getLayoutPosition(), text.replace("@", ""));
                        }

                    }
                });

                // A tap on the body text opens the item through onItemClick5. It bypasses the
                // library's child-click callback.
                content_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onItemClick5(holder.getLayoutPosition());
                    }
                });
                // Links recognized by the fold text view go to the link listener with the tapped
                // URL.
                content_view.setHTTPClick(new SpannableFoldTextView.HTTPClick() {
                    @Override
                    public void httpClick(String url) {
                        linkClickListener.onLinkClick(url);
                    }
                });

                // These settings are applied before setText below, so the text is laid out with
                // the current link text, line limit and highlight.
                content_view.setShowImageText(showImageText);//显示查看图片
                // The body folds after 6 lines.
                content_view.setShowMaxLine(6);//最大行数
                content_view.setDiscoloration(bean.getDiscoloration());
                content_view.setUserMatch(false);//去掉匹配@名字

                // The body view is hidden when the post has no content. The title is handled
                // separately below.
                if (!TextUtils.isEmpty(bean.getContent())) {
                    content_view.setVisibility(View.VISIBLE);
                    content_view.setText(bean.getContent());
                } else {
                    content_view.setVisibility(View.GONE);
                }


                // The title view shows only for a non-empty title and is hidden otherwise, so a
                // recycled row does not keep an old title.
                if (!TextUtils.isEmpty(bean.getTitle())) {
                    holder.getView(R.id.title).setVisibility(View.VISIBLE);
                    holder.setText(R.id.title, "" + bean.getTitle());
                } else {
                    holder.getView(R.id.title).setVisibility(View.GONE);
                }

                // Registers every tappable area of the post row with the library's child-click
                // mechanism, so the host can tell which part was tapped from the view id.
                holder.addOnClickListener(R.id.attention_layout)
                        .addOnClickListener(R.id.project_img)
                        .addOnClickListener(R.id.content_img_layout)
                        .addOnClickListener(R.id.user_info)
                        .addOnClickListener(R.id.layout)
                        .addOnClickListener(R.id.project_img)
                        .addOnClickListener(R.id.share_layout)
                        .addOnClickListener(R.id.answer_layout)
                        .addOnClickListener(R.id.like_layout).addOnClickListener(R.id.forward_layout).addOnClickListener(R.id.forward_content);
                break;

        }


    }




    /**
     * Receives body taps on community rows through onItemClick5. It must be set before such rows
     * can be tapped, because the callback is invoked without a null check.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callback for a tap on a post's body text. It carries the row's layout position at tap time.
     */
    public interface ItemClickListener {
        void onItemClick5(int position);
    }

    /**
     * Receives mention and forwarded-author taps. It must be set before community rows can be
     * tapped.
     */
    public void setOnUserClickListener(UserClickListener userClickListener) {
        this.userClickListener = userClickListener;
    }

    /**
     * Callback for a tapped user. userName is null when the whole forwarded text was tapped, and
     * otherwise is the mentioned or forwarded author's name.
     */
    public interface UserClickListener {
        void onUserClick(int position, String userName);
    }

    /**
     * Receives picture taps from the image grids and from the "查看图片" link. It must be set before
     * community rows can be tapped.
     */
    public void setOnImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    /**
     * Callback with the starting index and the pictures as LocalMedia entries, each with its path
     * and position set.
     */
    public interface ImageClickListener {
        void onImageClick(int position, List<LocalMedia> list);
    }

    /**
     * Receives links tapped in a post body. It must be set before community rows can be tapped.
     */
    public void setOnLinkClickListener(LinkClickListener linkClickListener) {
        this.linkClickListener = linkClickListener;
    }

    /**
     * Callback with the URL recognized by the fold text view.
     */
    public interface LinkClickListener {
        void onLinkClick(String url);
    }
    /**
     * Builds the project-count label as HTML with only the number in red. Example: 3 becomes "项目(共
     * 3 个)" with the 3 colored. The single-argument Html.fromHtml form is used.
     */
    private Spanned buildProjectCountText( int amt) {
        String html = "项目(共 <font color='#D32F2F'>" + amt + "</font> 个)";
        return Html.fromHtml(html);
    }
    /**
     * Same construction for the company count. Example: 0 gives "公司(共 0 个)" with the 0 in red.
     */
    private Spanned buildCompanyCountText( int amt) {
        String html = "公司(共 <font color='#D32F2F'>" + amt + "</font> 个)";
        return Html.fromHtml(html);
    }
}
