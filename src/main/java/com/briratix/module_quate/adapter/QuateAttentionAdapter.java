/*
 * Binds a mixed RecyclerView list of DiscuzCoinAttentionBean records to two row layouts: social
 * post rows (author, follow button, like, comment and forward counts, text, image grid, optional
 * forwarded parent post) and market-leader rows (coin symbol, prices, percentage change badge).
 * Each bean's getItemType picks the row kind, and the constructor maps each kind to a layout. A
 * full bind runs through convert into convertAttentionItem. A partial refresh with string payloads
 * runs through convertPayloads and touches only the views named by the payload. Taps reach the
 * host through three listener interfaces and the base adapter's child-click registrations; the
 * click callbacks call the listeners directly, so each must be set before rows can be tapped.
 */
package com.briratix.module_quate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.bean.discuz.UserDataBean;
import com.lorlavio.lib_common.bean.quate.DiscuzCoinAttentionBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.PreferenceTool;
import com.lorlavio.lib_common.view.NineGridTestLayout;
import com.lorlavio.lib_common.view.SpannableFoldTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the multi-item quick adapter, so the view type of each position decides which registered
 * layout is inflated and which branch of convertAttentionItem fills it.
 */
public class QuateAttentionAdapter extends BaseMultiItemQuickAdapter<DiscuzCoinAttentionBean, BaseViewHolder> {

    /**
     * 关注
     */
    public static final int ITEM_TYPE_ATTENTION = 1;
    /**
     * 领涨板块
     */
    public static final int ITEM_TYPE_LEADER = 2;
    /**
     * A View visibility constant (VISIBLE, INVISIBLE or GONE) given by the host. It is applied to
     * the follow-button layout of every post row, unless the post's category or type, or
     * authorship by the signed-in user, hides it.
     */
    private int attentionVisibility;
    /**
     * Receives plain taps on a post's body text through onItemClick4.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Receives taps on @-mentions and on forwarded text, with the user id resolved in
     * convertAttentionItem.
     */
    private OnUserClickListener userClickListener;
    /**
     * Receives picture taps from both image grids and from the view-images span of the body text.
     */
    private OnImageClickListener imageClickListener;

    /**
     * Full binds for both item types go through one method, which then switches on the holder's
     * view type.
     */
    @Override
    protected void convert(BaseViewHolder helper, DiscuzCoinAttentionBean item) {
        convertAttentionItem(helper, item);
    }

    /**
     * 按payload局部刷新
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder helper, int position, @NonNull List<Object> payloads) {
        // Overriding the payload variant sends every bind through convertPayloads, which falls
        // back to a full bind when no payload was given.
        convertPayloads(helper, position, payloads);
    }

    /**
     * The raw data list must hold only DiscuzCoinAttentionBean elements, because
     * getDefItemViewType and convertPayloads cast or read them as such. mContext is the base
     * adapter's field; it is assigned here because the Glide loads and resource lookups below use
     * it.
     */
    public QuateAttentionAdapter(List data, Context mContext, int attentionVisibility) {
        super(data);
        // Type 1 inflates the post layout and type 2 the leader layout, so the bean's getItemType
        // must return one of these two values.
        addItemType(ITEM_TYPE_ATTENTION, R.layout.quate_item_attention);
        addItemType(ITEM_TYPE_LEADER, R.layout.quate_leader);
        this.mContext = mContext;
        this.attentionVisibility = attentionVisibility;
    }

    /**
     * Reads the type straight from the bean at that position. A bean reporting any value other
     * than 1 or 2 matches no case in convertAttentionItem and is bound with nothing.
     */
    @Override
    protected int getDefItemViewType(int position) {
        DiscuzCoinAttentionBean itemBean = (DiscuzCoinAttentionBean) getItem(position);
        return itemBean.getItemType();
    }

    /**
     * Empty payloads mean a full rebind through the base two-argument onBindViewHolder, which ends
     * in convert. Otherwise each payload is turned into a string and matched against like,
     * comment, forward or price. Each key updates only its own views from the current bean, and
     * unknown keys change nothing. Example: notifyItemChanged(3, "like") after toggling is_like
     * only recolors the like text, updates its count and swaps the thumb icon of row 3.
     */
    public void convertPayloads(@NonNull BaseViewHolder helper, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(helper, position);
        } else {
            // Reads mData at this position rather than a saved copy, so the bean must already hold
            // the new values when the payload notification is sent.
            DiscuzCoinAttentionBean bean = mData.get(position);
            for (Object payload : payloads) {
                switch (String.valueOf(payload)) {
                    case "like":
                        // A like state of 1 turns the count text highlight red, and any other
                        // value makes it grey. These are the same two colors the full bind uses,
                        // so both paths look alike.
                        if (bean.getIs_like() == 1) {
                            helper.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));
                        } else {
                            helper.setTextColor(R.id.like, Color.parseColor("#FF636363"));
                        }

                        // The empty-string prefix turns the count into text before it reaches
                        // setText.
                        helper.setText(R.id.like, "" + bean.getCount_like());
                        if (bean.getIs_like() == 1) {
                            Glide.with(mContext).load(Integer.valueOf(R.mipmap.thumbup_selected)).into(((ImageView) helper.getView(R.id.like_img)));
                        } else {
                            Glide.with(mContext).load(Integer.valueOf(R.mipmap.thumbup)).into(((ImageView) helper.getView(R.id.like_img)));
                        }

                        break;
                    case "comment":
                        helper.setText(R.id.answer, "" + bean.getCount_comment());
                        break;
                    case "forward":
                        helper.setText(R.id.share_num, "" + bean.getCount_zhuanfa());
                        break;
                    // Mirrors the price and change logic of the leader branch, so a price update
                    // can refresh a row without a full rebind.
                    case "price":

                        // The main price follows the selected currency. With RMB selected it shows
                        // the RMB figure after getHelpUnit; otherwise it shows the USD figure
                        // after getUnit. The text is written only when the USD string is
                        // non-empty.
                        if (!TextUtils.isEmpty(bean.getNow_us_price())) {
                            if (ComUtil.isRMBUnit()) {
                                helper.setText(R.id.title3_context, ComUtil.getHelpUnit() + bean.getNow_rmb_price());
                            } else {
                                helper.setText(R.id.title3_context, ComUtil.getUnit() + bean.getNow_us_price());
                            }
                        }

                        // The secondary price shows the other currency, so the two prefixes swap
                        // relative to the main price. The text is written only when the RMB string
                        // is non-empty.
                        if (!TextUtils.isEmpty(bean.getNow_rmb_price())) {
                            if (ComUtil.isRMBUnit()) {
                                helper.setText(R.id.price_btc, ComUtil.getUnit() + bean.getNow_us_price());
                            } else {
                                helper.setText(R.id.price_btc, ComUtil.getHelpUnit() + bean.getNow_rmb_price());
                            }
                        }


                        // Float.parseFloat throws NumberFormatException on a non-numeric string.
                        // The saved ZHANGDIE_KEY preference picks the color scheme and defaults to
                        // GROW_COLOR_RED. Under that scheme a rise gets the red background and a
                        // fall the green one; any other stored value swaps them. Example: "2.5"
                        // under the red scheme shows "+2.5%" on red, and "-1.2" shows "-1.2%" on
                        // green. A "NaN" string matches no branch and leaves the badge unchanged.
                        if (!TextUtils.isEmpty(bean.getIncrease_range())) {
                            float increaseRange = Float.parseFloat(bean.getIncrease_range());
                            int zhangdie = PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, AppConstants.GROW_COLOR_RED);
                            if (zhangdie == AppConstants.GROW_COLOR_RED) {
                                if (increaseRange > 0) {
                                    helper.setText(R.id.increase, "+" + bean.getIncrease_range() + "%");
                                    ((TextView) helper.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                                } else if (increaseRange < 0) {
                                    helper.setText(R.id.increase, bean.getIncrease_range() + "%");
                                    ((TextView) helper.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                                } else if (increaseRange == 0) {
                                    // Zero shows the raw string without a percent sign and takes
                                    // the rising color of the current scheme.
                                    helper.setText(R.id.increase, bean.getIncrease_range());
                                    ((TextView) helper.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                                }
                            } else {
                                if (increaseRange > 0) {
                                    helper.setText(R.id.increase, "+" + bean.getIncrease_range() + "%");
                                    ((TextView) helper.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                                } else if (increaseRange < 0) {
                                    helper.setText(R.id.increase, bean.getIncrease_range() + "%");
                                    ((TextView) helper.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                                } else if (increaseRange == 0) {
                                    helper.setText(R.id.increase, bean.getIncrease_range());
                                    ((TextView) helper.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                                }
                            }
                        } else {
                            // A missing change value shows "0.0" on green, whatever the color
                            // scheme.
                            helper.setText(R.id.increase, "0.0");
                            ((TextView) helper.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                        }
                }
            }
        }
    }

    /**
     * 关注与领涨板块条目
     *
     * @param detailItem
     */
    protected void convertAttentionItem(BaseViewHolder helper, DiscuzCoinAttentionBean detailItem) {
        // Holders are recycled, so any view this method leaves unset keeps the content of the row
        // it showed before.
        UserDataBean userData = detailItem.getUser_data();

        // Switches on the holder's type, which came from getDefItemViewType, rather than reading
        // the bean again.
        switch (helper.getItemViewType()) {
            case ITEM_TYPE_ATTENTION:
                // When user data is null, the avatar, name and creation time are not written, so a
                // recycled holder keeps the previous row's values. An empty avatar URL loads the
                // bundled account icon instead.
                if (userData != null) {
                    if (!TextUtils.isEmpty(userData.getHead_img())) {
                        Glide.with(mContext).load(userData.getHead_img()).into((CircleImageView) helper.getView(R.id.project_img));
                    } else {
                        Glide.with(mContext).load(Integer.valueOf(R.mipmap.account)).into(((CircleImageView) helper.getView(R.id.project_img)));
                    }
                    if (!TextUtils.isEmpty(userData.getName())) {
                        helper.setText(R.id.user_name, "" + userData.getName());
                    } else {
                        helper.setText(R.id.user_name, "");
                    }
                    if (!TextUtils.isEmpty(detailItem.getCreate_time())) {
                        helper.setText(R.id.create_time, "" + detailItem.getCreate_time());
                    } else {
                        helper.setText(R.id.create_time, "");
                    }
                }
                TextView attentionView = (TextView) helper.getView(R.id.attention);
                LinearLayout attentionLayout = (LinearLayout) helper.getView(R.id.attention_layout);
                // The host's visibility is applied first and then narrowed. Category "0", or type
                // "4" or "5", always hides the follow button. So does a post whose user_uuid
                // equals ComUtil.getUserid(). getType is called with equals unless cate is "0", so
                // it must be non-null. The same holds for user_uuid whenever user data is present.
                attentionLayout.setVisibility(attentionVisibility);
                if ("0".equals(detailItem.getCate()) || detailItem.getType().equals("5") || detailItem.getType().equals("4")) {
                    attentionLayout.setVisibility(View.GONE);
                } else {
                    if (userData != null) {
                        if (userData.getUser_uuid().equals(ComUtil.getUserid())) {
                            attentionLayout.setVisibility(View.GONE);
                        } else {
                            attentionLayout.setVisibility(attentionVisibility);
                        }
                    }
                    // An is_follow value of 1 shows the followed label on a grey button; any other
                    // value shows the follow prompt on a red button.
                    if (detailItem.getIs_follow() == 1) {
                        //关注
                        attentionView.setText("已关注");
                        attentionView.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                        attentionLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
                    } else {
                        attentionView.setText("+关注");
                        attentionView.setTextColor(mContext.getResources().getColor(R.color.title_color));
                        attentionLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_red));
                    }
                }


                //点赞
                if (detailItem.getIs_like() == 1) {
                    Glide.with(mContext).load(Integer.valueOf(R.mipmap.thumbup_selected)).into(((ImageView) helper.getView(R.id.like_img)));
                } else {
                    Glide.with(mContext).load(Integer.valueOf(R.mipmap.thumbup)).into(((ImageView) helper.getView(R.id.like_img)));
                }
                // String.valueOf here and string concatenation in the payload path give the same
                // text, so partial and full binds show the counts the same way.
                helper.setText(R.id.share_num, String.valueOf(detailItem.getCount_zhuanfa()));
                helper.setText(R.id.answer, String.valueOf(detailItem.getCount_comment()));

                if (detailItem.getIs_like() == 1) {
                    helper.setTextColor(R.id.like, Color.parseColor("#FFFD4A2E"));
                } else {
                    helper.setTextColor(R.id.like, Color.parseColor("#FF636363"));
                }
                helper.setText(R.id.like, String.valueOf(detailItem.getCount_like()));
                SpannableFoldTextView contentTextView = (SpannableFoldTextView) helper.getView(R.id.content);
                View view = (View) helper.getView(R.id.line);
                // The divider's top constraint is set in code: it is tied to the forward block for
                // forwards and to the image grid otherwise. The cast requires the divider's parent
                // to be a ConstraintLayout.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                // Stays empty unless a forward carries pictures of its own. In that case the body
                // text gets a view-images label, because the forward branch hides this post's own
                // grid.
                String showImageText = "";
                //转发
                if (detailItem.getShow_type() == 2) {
                    helper.getView(R.id.content_img_layout).setVisibility(View.GONE);
                    helper.getView(R.id.forward_layout).setVisibility(View.VISIBLE);
                    params.topToBottom = R.id.forward_layout;
                    view.setLayoutParams(params);
                    List<String> contentUrlList = detailItem.getPic();

                    if (contentUrlList != null && contentUrlList.size() != 0) {
                        showImageText = "查看图片";
                    }
                    SpannableFoldTextView forwardContentText = (SpannableFoldTextView) helper.getView(R.id.forward_content);
                    forwardContentText.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                        @Override
                        public void spanClick(int type, String text) {
                            // Tapping the whole forwarded text reports a null uuid; tapping the
                            // @name reports the parent author's uuid. The position is read from
                            // the holder at tap time, so it stays correct after rows above it are
                            // inserted or removed.
                            if (type == SpannableFoldTextView.ONCLICK_ALL) {
                                userClickListener.onUserClick(helper.getLayoutPosition(), null);
                            } else if (type == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                                //点击@用户昵称
                                userClickListener.onUserClick(helper.getLayoutPosition(), detailItem.getParent_post().getUser_data().getUser_uuid());
                            }
                        }
                    });
                    // The head text puts an @ before the parent author's name. The parent text is
                    // given 4 as its max line count, against 5 for the post's own body.
                    forwardContentText.setHeadText("@" + detailItem.getParent_post().getUser_data().getName());
                    forwardContentText.setShowMaxLine(4);
                    forwardContentText.setDiscoloration(detailItem.getDiscoloration());
                    forwardContentText.setUserMatch(false);
                    String title = "";
                    if (!TextUtils.isEmpty(detailItem.getParent_post().getTitle())) {
                        title = "【" + detailItem.getParent_post().getTitle() + "】";
                    }

                    if (!TextUtils.isEmpty(detailItem.getParent_post().getContent())) {
                        forwardContentText.setVisibility(View.VISIBLE);
                        // A parent title, when present, is wrapped in 【】 and placed before the
                        // content. string2emoji is applied to the content and then to the combined
                        // string. The leading colon follows the @name head text.
                        forwardContentText.setText(":" + ComUtil.string2emoji(title + ComUtil.string2emoji(detailItem.getParent_post().getContent())));
                    } else {
                        forwardContentText.setVisibility(View.GONE);
                    }
                    // A null or empty parent picture list hides the forward grid; otherwise the
                    // parent's URLs fill it.
                    if (detailItem.getParent_post().getPic() == null || detailItem.getParent_post().getPic().size() == 0) {
                        helper.getView(R.id.forward_img_layout).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.forward_img_layout).setVisibility(View.VISIBLE);
                        NineGridTestLayout forwardNineGridTestLayout = (NineGridTestLayout) helper.getView(R.id.forward_img_layout);
                        forwardNineGridTestLayout.setIsShowAll(false);
                        forwardNineGridTestLayout.setSpacing(5);
                        forwardNineGridTestLayout.setUrlList(detailItem.getParent_post().getPic());
                        forwardNineGridTestLayout.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, List<String> urlList) {
                                // Builds one LocalMedia per URL, with setPosition equal to its
                                // index, and passes the tapped index together with the full list.
                                List<LocalMedia> selectList = new ArrayList<>();
                                for (int i1 = 0; i1 < urlList.size(); i1++) {
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(urlList.get(i1));
                                    media.setPosition(i1);
                                    selectList.add(media);
                                }
                                imageClickListener.onImageClick(position, selectList);
                            }
                        });
                    }

                } else {
                    // A non-forward post shows its own pictures in the grid and hides the forward
                    // block; a null or empty list hides the grid.
                    List<String> contentUrlList = detailItem.getPic();
                    if (contentUrlList == null || contentUrlList.size() == 0) {
                        helper.getView(R.id.content_img_layout).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.content_img_layout).setVisibility(View.VISIBLE);
                        NineGridTestLayout postNineGridTestLayout = (NineGridTestLayout) helper.getView(R.id.content_img_layout);
                        postNineGridTestLayout.setIsShowAll(false);
                        postNineGridTestLayout.setSpacing(5);
                        postNineGridTestLayout.setUrlList(detailItem.getPic());
                        postNineGridTestLayout.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, List<String> urlList) {
                                List<LocalMedia> selectList = new ArrayList<>();
                                for (int i1 = 0; i1 < urlList.size(); i1++) {
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(urlList.get(i1));
                                    media.setPosition(i1);
                                    selectList.add(media);
                                }
                                imageClickListener.onImageClick(position, selectList);
                            }
                        });
                    }
                    helper.getView(R.id.forward_layout).setVisibility(View.GONE);
                    params.topToBottom = R.id.content_img_layout;
                    view.setLayoutParams(params);
                }
                contentTextView.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                    @Override
                    public void spanClick(int type, String text) {
                        // Reads getPic at tap time and starts at index 0, so the post's pic list
                        // must be non-null whenever the image span can be tapped. An @-mention
                        // span passes the tapped text with every @ removed as the user id; for
                        // example, "@name" becomes "name".
                        if (type == SpannableFoldTextView.ONCLICK_IMAGE) {
                            //查看原图
                            List<LocalMedia> selectList = new ArrayList<>();
                            for (int i1 = 0; i1 < detailItem.getPic().size(); i1++) {
                                LocalMedia media = new LocalMedia();
                                media.setPath(detailItem.getPic().get(i1));
                                media.setPosition(i1);
                                selectList.add(media);
                            }
                            imageClickListener.onImageClick(0, selectList);

                        } else if (type == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                            //点击@用户昵称
                            userClickListener.onUserClick(helper.getLayoutPosition(), text.replace("@", ""));
                        }
                    }
                });
                contentTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A plain tap on the body text reports the holder's layout position at the
                        // moment of the tap.
                        itemClickListener.onItemClick4(helper.getLayoutPosition());
                    }
                });
                // Label, line limit, discoloration and mention matching are set again on every
                // bind, so a recycled view does not keep the previous row's settings.
                contentTextView.setShowImageText(showImageText);
                contentTextView.setShowMaxLine(5);
                contentTextView.setDiscoloration(detailItem.getDiscoloration());
                contentTextView.setUserMatch(true);
                // Empty content hides the body view, and an empty title hides the title view, so
                // rows without text take no space for it.
                if (!TextUtils.isEmpty(detailItem.getContent())) {
                    contentTextView.setVisibility(View.VISIBLE);
                    contentTextView.setText(ComUtil.string2emoji(detailItem.getContent()));
                } else {
                    contentTextView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(detailItem.getTitle())) {
                    helper.getView(R.id.title).setVisibility(View.VISIBLE);
                    helper.setText(R.id.title, "" + detailItem.getTitle());
                } else {
                    helper.getView(R.id.title).setVisibility(View.GONE);
                }
                // Registers child view ids with the base adapter. A tap on any of them reaches its
                // item-child click listener with the view id, and the host tells follow, avatar,
                // share, comment, like, forward and delete taps apart by that id.
                helper.addOnClickListener(R.id.attention_layout)
                        .addOnClickListener(R.id.project_img)
                        .addOnClickListener(R.id.content_img_layout)
                        .addOnClickListener(R.id.user_info)
                        .addOnClickListener(R.id.layout)
                        .addOnClickListener(R.id.project_img)
                        .addOnClickListener(R.id.share_layout)
                        .addOnClickListener(R.id.answer_layout)
                        .addOnClickListener(R.id.like_layout)
                        .addOnClickListener(R.id.forward_layout)
                        .addOnClickListener(R.id.forward_content)
                        .addOnClickListener(R.id.tv_delete)
                        .addOnClickListener(R.id.layout);
                break;
            // Leader rows show a coin: cover image, symbol with an optional "/name", market value
            // through getBigNumUnit, the two prices and the change badge. Prices and badge follow
            // the same rules as the price payload. An empty cover, symbol or market value leaves
            // the recycled holder's earlier content in place.
            case ITEM_TYPE_LEADER:
                //领涨板块
                if (!TextUtils.isEmpty(detailItem.getCover_pic())) {
                    Glide.with(mContext).load(detailItem.getCover_pic()).into(((CircleImageView) helper.getView(R.id.ranking_img)));
                }
                if (!TextUtils.isEmpty(detailItem.getSymbol())) {
                    if (!TextUtils.isEmpty(detailItem.getName())) {
                        helper.setText(R.id.symbol, detailItem.getSymbol() + "/" + detailItem.getName());
                    } else {
                        helper.setText(R.id.symbol, detailItem.getSymbol());
                    }
                }
                if (!TextUtils.isEmpty(detailItem.getMarket_value())) {
                    helper.setText(R.id.market_value, ComUtil.getBigNumUnit(detailItem.getMarket_value()));
                }
                if (!TextUtils.isEmpty(detailItem.getNow_us_price())) {
                    if (ComUtil.isRMBUnit()) {
                        helper.setText(R.id.title3_context, ComUtil.getHelpUnit() + detailItem.getNow_rmb_price());
                    } else {
                        helper.setText(R.id.title3_context, ComUtil.getUnit() + detailItem.getNow_us_price());
                    }
                }

                if (!TextUtils.isEmpty(detailItem.getNow_rmb_price())) {
                    if (ComUtil.isRMBUnit()) {
                        helper.setText(R.id.price_btc, ComUtil.getUnit() + detailItem.getNow_us_price());
                    } else {
                        helper.setText(R.id.price_btc, ComUtil.getHelpUnit() + detailItem.getNow_rmb_price());
                    }
                }
                // Written without a check, so market_title shows the key even when it is null or
                // empty.
                helper.setText(R.id.market_title, detailItem.getKey());
                if (!TextUtils.isEmpty(detailItem.getIncrease_range())) {
                    float increaseRange = Float.parseFloat(detailItem.getIncrease_range());
                    int zhangdie = PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, AppConstants.GROW_COLOR_RED);
                    if (zhangdie == AppConstants.GROW_COLOR_RED) {
                        if (increaseRange > 0) {
                            helper.setText(R.id.increase, "+" + detailItem.getIncrease_range() + "%");
                            ((TextView) helper.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                        } else if (increaseRange < 0) {
                            helper.setText(R.id.increase, detailItem.getIncrease_range() + "%");
                            ((TextView) helper.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                        } else if (increaseRange == 0) {
                            helper.setText(R.id.increase, detailItem.getIncrease_range());
                            ((TextView) helper.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                        }
                    } else {
                        if (increaseRange > 0) {
                            helper.setText(R.id.increase, "+" + detailItem.getIncrease_range() + "%");
                            ((TextView) helper.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                        } else if (increaseRange < 0) {
                            helper.setText(R.id.increase, detailItem.getIncrease_range() + "%");
                            ((TextView) helper.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                        } else if (increaseRange == 0) {
                            helper.setText(R.id.increase, detailItem.getIncrease_range());
                            ((TextView) helper.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                        }
                    }
                } else {
                    helper.setText(R.id.increase, "0.0");
                    ((TextView) helper.getView(R.id.increase)).setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                }
                // Both short and long taps on the row container go to the base adapter's child
                // listeners.
                helper.addOnClickListener(R.id.rank_layout);
                helper.addOnLongClickListener(R.id.rank_layout);
                break;
        }
    }

    /**
     * Callback for a plain tap on a post's body text.
     */
    public interface OnItemClickListener {

        void onItemClick4(int position);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnUserClickListener {

        void onUserClick(int position, String suserUuid);

    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        this.userClickListener = listener;
    }

    /**
     * list holds one LocalMedia per picture URL, each positioned at its index. position is the
     * tapped grid index, or 0 when the view-images label is tapped.
     */
    public interface OnImageClickListener {
        void onImageClick(int position, List<LocalMedia> list);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
    }

    /**
     * Removes the bean at position from the backing list and reports the removal. position must be
     * below the current data size, or the list's remove throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        notifyDataSetChanged();
        getData().remove(position);
        notifyItemRemoved(position);
    }
}
