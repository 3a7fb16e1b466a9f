/*
 * Shows a feed of posts from followed accounts under one of two headers, picked by whether the
 * user follows any projects. A refresh, a load-more or an app-wide event calls requestProjectList.
 * The presenter answers in getAttentionProjectListResult. That handler either fills a five-slot
 * ranking header and requests a page of posts, which getNewdiscuzResult sets or appends, or shows
 * a six-slot recommendation header that getAttentionReconmendResult fills. pageIndex, totalPage
 * and isLoadingMore carry paging across these callbacks, while lastClickPosition and
 * deletePosition tie follow, like and delete replies to rows.
 */
package com.briratix.module_discuz.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.activity.ForwardActivity;
import com.briratix.module_discuz.activity.PersonalCenterActivity;
import com.briratix.module_discuz.activity.PostDetailActivity;
import com.briratix.module_discuz.adapter.DiscuzNewAdapter;
import com.briratix.module_discuz.adapter.ItemRecycleviewAdapter;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzPresenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.discuz.AskerCollectionBean;
import com.lorlavio.lib_common.bean.discuz.AskerStampBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjReconmendBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjectListBean;
import com.lorlavio.lib_common.bean.discuz.AttentionQuickBean;
import com.lorlavio.lib_common.bean.discuz.CommentBean;
import com.lorlavio.lib_common.bean.discuz.ForwardPostBean;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanList;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.discuz.PostDetailBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalNewBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.discuz.ShieldPostBean;
import com.lorlavio.lib_common.bean.discuz.UserCenterBean;
import com.lorlavio.lib_common.bean.event.FreshAttentionNewBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.quate.TalkDetailsBean;
import com.lorlavio.lib_common.common.ui.ReportActivity;
import com.lorlavio.lib_common.dialog.DeletePostDialog;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinBean2;
import com.lorlavio.lib_common.popup.CommonPopupWindow;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.PreferenceTool;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.MyBoldTextView;
import com.lorlavio.lib_common.view.MyRefreshHeader;
import com.lorlavio.lib_common.view.WrapContentLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view side of DiscuzView: the presenter built in createPresenter answers each request by
 * calling one of the result methods below, and those methods update the adapter, the two headers
 * and the refresh layout.
 */
public class AttentionNewFragment extends BaseLazyFragment implements DiscuzView.View {


    /**
     * Holds the feed rows and whichever header is attached; every handler reads rows through
     * adapter.getData() at the position its callback supplies.
     */
    private DiscuzNewAdapter adapter;
    /**
     * Passed to the adapter constructor as its first row list; later changes go through adapter
     * methods such as setNewData, addData and removeItem.
     */
    private List<PostDataBean> postList = new ArrayList<>();
    private List<PostDataBean> pendingPostList = new ArrayList<>();
    /**
     * Row index of the latest follow or like tap; getAddResult and sendLikeResult read it when the
     * reply arrives, so the reply lands on whatever row sits at that index then.
     */
    private int lastClickPosition = 0;
    private RecyclerView recyclerView;
    /**
     * Primary price labels of the five ranking slots; slot n shows entry n-1 of the project list.
     */
    private MyBoldTextView title3Context1, title3Context2, title3Context3, title3Context4, title3Context5;
    /**
     * Second-currency price labels of the five ranking slots, filled from the currency not shown
     * in the primary label.
     */
    private TextView priceBtc1, priceBtc2, priceBtc3, priceBtc4, priceBtc5;
    /**
     * Change badges of the five ranking slots; text and background colour are always set together.
     */
    private MyBoldTextView increase1, increase2, increase3, increase4, increase5;
    private TextView marketTitle1, rankSymbol1, marketValue1;
    private TextView marketTitle2, rankSymbol2, marketValue2;
    private TextView marketTitle3, rankSymbol3, marketValue3;
    private TextView marketTitle4, rankSymbol4, marketValue4;
    private TextView marketTitle5, rankSymbol5, marketValue5;
    private CircleImageView rankingImg1, rankingImg2, rankingImg3, rankingImg4, rankingImg5;
    /**
     * rankLayoutSign1 to 5 are the ranking slot containers, shown or hidden by the number of
     * followed projects and tapped to open a project.
     */
    private LinearLayout emptyLayout, rankLayoutSign1, rankLayoutSign2, rankLayoutSign3, rankLayoutSign4, rankLayoutSign5;
    private SmartRefreshLayout refreshLayout;
    /**
     * Empty-state view: hidden at the start of each reload and shown by onError, by a
     * finish-refresh event with no rows, or after the last row is deleted.
     */
    private View noDataView;
    private TextView showAllText;
    /**
     * Header used when the user follows projects; inflated once in init and re-added after each
     * project-list reply.
     */
    private View rankHeaderView;
    /**
     * Header with six recommended projects, used when the user follows none; added only at the
     * start of a recommendation cycle.
     */
    private View nullHeaderView;
    /**
     * Cover images of the six recommendation slots, loaded from the recommendation reply.
     */
    private CircleImageView attentionImg1, attentionImg2, attentionImg3, attentionImg4, attentionImg5, attentionImg6;
    private TextView attentionName1, attentionName2, attentionName3, attentionName4, attentionName5, attentionName6;
    private TextView attentionValue1, attentionValue2, attentionValue3, attentionValue4, attentionValue5, attentionValue6;
    /**
     * Per-slot follow icon, swapped between two drawables each time its slot is toggled.
     */
    private ImageView attentionIcon1, attentionIcon2, attentionIcon3, attentionIcon4, attentionIcon5, attentionIcon6;
    /**
     * Tap targets that toggle the matching followStateN flag and icon.
     */
    private RelativeLayout clickLayout1, clickLayout2, clickLayout3, clickLayout4, clickLayout5, clickLayout6;
    /**
     * changeDateView triggers a refresh that fetches the next recommendation page; loginTextView
     * follows every slot still selected.
     */
    private TextView changeDateView,loginTextView;
    private ItemRecycleviewAdapter itemAdapter;
    /**
     * Page count from the latest post page; it is 0 until the first page arrives, so load-more
     * gestures before that end without a request.
     */
    private int totalPage = 0;
    /**
     * One-based page of posts to request next; reset to 1 by refresh and reload events and raised
     * only by load-more.
     */
    private int pageIndex = 1;
    /**
     * Tells getNewdiscuzResult to append instead of replace; true only after a load-more that
     * asked for another page.
     */
    private boolean isLoadingMore = false;
    public static int requestCode = 1002;
    private int cate = 0;
    /**
     * Next recommendation page to request; reset to 1 when the ranking header is shown and raised
     * after every recommendation request.
     */
    private int reconmendPage = 1;
    /**
     * Set when a reload starts and cleared when a post page arrives; while it is set, most row
     * taps are ignored.
     */
    private boolean isRequesting = false;
    public MyRefreshHeader refreshHeader;
    /**
     * projectResultCount and postResultCount count the two kinds of reply; each handler stops the
     * refresh indicators only once the other counter is nonzero.
     */
    private int projectResultCount;
    private int postResultCount;
    /**
     * Followed projects from the latest reply; ranking slot taps index into it, so it holds at
     * least as many entries as there are visible slots.
     */
    private List<AttentionProjectListBean.ListBean> projectList;
    /**
     * Ids of the six recommendations in slot order, joined by buildFollowIds for the quick-follow
     * request.
     */
    private int recommendId1, recommendId2, recommendId3, recommendId4, recommendId5, recommendId6;
    /**
     * Whether each recommendation slot is selected; all start true and are set back to true by
     * every recommendation reply.
     */
    private boolean followState1 = true, followState2 = true, followState3 = true, followState4 = true, followState5 = true, followState6 = true;
    /**
     * Row for which the delete dialog was opened; onDeletePostResult removes this row.
     */
    private int deletePosition;
    private boolean followCancelled = false;


    /**
     * The base class calls this and createView to pair presenter and view; every presenter call in
     * this class casts getPresenter() back to DiscuzView.Presenter.
     */
    @Override
    public BasePresenter createPresenter() {

        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return asView();
    }

    /**
     * Stores cate in the argument bundle, which init reads back; init calls getArguments() without
     * a null check, so instances are expected to come from here.
     */
    public static AttentionNewFragment newInstance(int cate) {
        Bundle args = new Bundle();
        AttentionNewFragment fragment = new AttentionNewFragment();
        args.putInt("cate", cate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.discuz_fragment_attention_new;
    }

    /**
     * Builds a new presenter bound to the fragment's current context each time it is called.
     */
    public DiscuzView.Presenter newPresenter() {
        return new DiscuzPresenter(getContext());
    }

    public DiscuzView.View asView() {
        return this;
    }


    /**
     * One-time setup in a fixed order: read cate, register for events, inflate both headers and
     * look up their views, build the list, then wire listeners; onClick must run last because it
     * dereferences every view found here.
     */
    @Override
    public void init(View view) {
        cate = getArguments().getInt("cate");
        // Paired with unregister in onDestroyView, so a recreated view does not register the same
        // fragment twice.
        EventBus.getDefault().register(this);
        // Inflated with no parent, so the ranking header stays off screen until
        // getAttentionProjectListResult adds it to the adapter.
        rankHeaderView = getLayoutInflater().inflate(R.layout.discuz_item_attention_rank_top_list, null);
        showAllText = rankHeaderView.findViewById(R.id.tv_attention_all);
        rankLayoutSign1 = rankHeaderView.findViewById(R.id.attention_rank_layout_sign1);
        rankLayoutSign2 = rankHeaderView.findViewById(R.id.attention_rank_layout_sign2);
        rankLayoutSign3 = rankHeaderView.findViewById(R.id.attention_rank_layout_sign3);
        rankLayoutSign4 = rankHeaderView.findViewById(R.id.attention_rank_layout_sign4);
        rankLayoutSign5 = rankHeaderView.findViewById(R.id.attention_rank_layout_sign5);
        rankingImg1 = rankHeaderView.findViewById(R.id.ranking_img1);
        rankingImg2 = rankHeaderView.findViewById(R.id.ranking_img2);
        rankingImg3 = rankHeaderView.findViewById(R.id.ranking_img3);
        rankingImg4 = rankHeaderView.findViewById(R.id.ranking_img4);
        rankingImg5 = rankHeaderView.findViewById(R.id.ranking_img5);
        rankSymbol1 = rankHeaderView.findViewById(R.id.symbol1);
        rankSymbol2 = rankHeaderView.findViewById(R.id.symbol2);
        rankSymbol3 = rankHeaderView.findViewById(R.id.symbol3);
        rankSymbol4 = rankHeaderView.findViewById(R.id.symbol4);
        rankSymbol5 = rankHeaderView.findViewById(R.id.symbol5);
        marketTitle1 = rankHeaderView.findViewById(R.id.market_title1);
        marketTitle2 = rankHeaderView.findViewById(R.id.market_title2);
        marketTitle3 = rankHeaderView.findViewById(R.id.market_title3);
        marketTitle4 = rankHeaderView.findViewById(R.id.market_title4);
        marketTitle5 = rankHeaderView.findViewById(R.id.market_title5);
        marketValue1 = rankHeaderView.findViewById(R.id.market_value1);
        marketValue2 = rankHeaderView.findViewById(R.id.market_value2);
        marketValue3 = rankHeaderView.findViewById(R.id.market_value3);
        marketValue4 = rankHeaderView.findViewById(R.id.market_value4);
        marketValue5 = rankHeaderView.findViewById(R.id.market_value5);
        title3Context1 = rankHeaderView.findViewById(R.id.title3_context1);
        title3Context2 = rankHeaderView.findViewById(R.id.title3_context2);
        title3Context3 = rankHeaderView.findViewById(R.id.title3_context3);
        title3Context4 = rankHeaderView.findViewById(R.id.title3_context4);
        title3Context5 = rankHeaderView.findViewById(R.id.title3_context5);
        priceBtc1 = rankHeaderView.findViewById(R.id.price_btc1);
        priceBtc2 = rankHeaderView.findViewById(R.id.price_btc2);
        priceBtc3 = rankHeaderView.findViewById(R.id.price_btc3);
        priceBtc4 = rankHeaderView.findViewById(R.id.price_btc4);
        priceBtc5 = rankHeaderView.findViewById(R.id.price_btc5);
        increase1 = rankHeaderView.findViewById(R.id.increase1);
        increase2 = rankHeaderView.findViewById(R.id.increase2);
        increase3 = rankHeaderView.findViewById(R.id.increase3);
        increase4 = rankHeaderView.findViewById(R.id.increase4);
        increase5 = rankHeaderView.findViewById(R.id.increase5);

        //null_top
        nullHeaderView = getLayoutInflater().inflate(R.layout.discuz_item_attention_null_top, null);
        // Lookups for the recommendation header, whose six slots are filled by
        // getAttentionReconmendResult and toggled by the clickLayout listeners.
        attentionImg1 = nullHeaderView.findViewById(R.id.attention_img1);
        attentionImg2 = nullHeaderView.findViewById(R.id.attention_img2);
        attentionImg3 = nullHeaderView.findViewById(R.id.attention_img3);
        attentionImg4 = nullHeaderView.findViewById(R.id.attention_img4);
        attentionImg5 = nullHeaderView.findViewById(R.id.attention_img5);
        attentionImg6 = nullHeaderView.findViewById(R.id.attention_img6);
        attentionName1 = nullHeaderView.findViewById(R.id.tv_attention_name1);
        attentionName2 = nullHeaderView.findViewById(R.id.tv_attention_name2);
        attentionName3 = nullHeaderView.findViewById(R.id.tv_attention_name3);
        attentionName4 = nullHeaderView.findViewById(R.id.tv_attention_name4);
        attentionName5 = nullHeaderView.findViewById(R.id.tv_attention_name5);
        attentionName6 = nullHeaderView.findViewById(R.id.tv_attention_name6);
        attentionValue1 = nullHeaderView.findViewById(R.id.tv_attention_value1);
        attentionValue2 = nullHeaderView.findViewById(R.id.tv_attention_value2);
        attentionValue3 = nullHeaderView.findViewById(R.id.tv_attention_value3);
        attentionValue4 = nullHeaderView.findViewById(R.id.tv_attention_value4);
        attentionValue5 = nullHeaderView.findViewById(R.id.tv_attention_value5);
        attentionValue6 = nullHeaderView.findViewById(R.id.tv_attention_value6);
        attentionIcon1 = nullHeaderView.findViewById(R.id.iv_attention1);
        attentionIcon2 = nullHeaderView.findViewById(R.id.iv_attention2);
        attentionIcon3 = nullHeaderView.findViewById(R.id.iv_attention3);
        attentionIcon4 = nullHeaderView.findViewById(R.id.iv_attention4);
        attentionIcon5 = nullHeaderView.findViewById(R.id.iv_attention5);
        attentionIcon6 = nullHeaderView.findViewById(R.id.iv_attention6);
        clickLayout1 = nullHeaderView.findViewById(R.id.rl_click1);
        clickLayout2 = nullHeaderView.findViewById(R.id.rl_click2);
        clickLayout3 = nullHeaderView.findViewById(R.id.rl_click3);
        clickLayout4 = nullHeaderView.findViewById(R.id.rl_click4);
        clickLayout5 = nullHeaderView.findViewById(R.id.rl_click5);
        clickLayout6 = nullHeaderView.findViewById(R.id.rl_click6);
        changeDateView = nullHeaderView.findViewById(R.id.tv_change_date);
        loginTextView = nullHeaderView.findViewById(R.id.tv_attention_login);

        // The refresh layout, list and empty view belong to the fragment's own layout, not to
        // either header.
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.no_data);

        adapter = new DiscuzNewAdapter(postList, getContext(), 8);
        // Stable ids keep view holders matched to rows across the full rebinds done by
        // notifyDataSetChanged, and the next line turns off change animations so a rebound row
        // does not cross-fade; that cast assumes the list still uses the default item animator.
        adapter.setHasStableIds(true);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Wired only after the adapter exists, since several listeners are set on it.
        onClick();
    }


    /**
     * Attaches every listener once; the handlers share state through fields, so each reads
     * whatever the fields hold at tap time.
     */
    private void onClick() {

        rankLayoutSign1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        // Opens the project detail route with the coin uuid and symbol of the first followed
        // project; slots past the list size are hidden when fewer than five are followed, so a
        // visible slot has an entry.
        rankLayoutSign1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/quate/ProjectDetailActivity")
                        .withString("coin_uuid", projectList.get(0).getCoin_uuid())
                        .withString("symbol", projectList.get(0).getSymbol())
                        .navigation();
            }
        });
        // Slots two to five repeat the first slot with project indexes 1 to 4.
        rankLayoutSign2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/quate/ProjectDetailActivity")
                        .withString("coin_uuid", projectList.get(1).getCoin_uuid())
                        .withString("symbol", projectList.get(1).getSymbol())
                        .navigation();
            }
        });
        rankLayoutSign3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/quate/ProjectDetailActivity")
                        .withString("coin_uuid", projectList.get(2).getCoin_uuid())
                        .withString("symbol", projectList.get(2).getSymbol())
                        .navigation();
            }
        });
        rankLayoutSign4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/quate/ProjectDetailActivity")
                        .withString("coin_uuid", projectList.get(3).getCoin_uuid())
                        .withString("symbol", projectList.get(3).getSymbol())
                        .navigation();
            }
        });
        rankLayoutSign5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/quate/ProjectDetailActivity")
                        .withString("coin_uuid", projectList.get(4).getCoin_uuid())
                        .withString("symbol", projectList.get(4).getSymbol())
                        .navigation();
            }
        });

        // Opens the full list of followed projects; the link is visible only when the total
        // followed is five or more.
        showAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/discuz/AttentionAllActivity").navigation();
            }
        });

        // Goes through onRefresh and requestProjectList; on the recommendation path the reply then
        // requests the next recommendation page, because reconmendPage was raised by the previous
        // reply.
        changeDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        // Sends the selected recommendation ids in one request; getAttentionQuickResult then
        // refreshes, which reloads the project list and may switch the screen to the ranking
        // header.
        loginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String followIds = buildFollowIds();
                System.out.println("post========" + followIds);
                ((DiscuzView.Presenter) getPresenter()).getAttentionQuickAll(followIds);
            }
        });
        // A selected slot shows the default icon and is cleared; a cleared slot shows the follow
        // icon and is selected again. buildFollowIds reads the resulting flags.
        clickLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followState1) {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow_default).into(attentionIcon1);
                    followState1 = false;
                } else {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow).into(attentionIcon1);
                    followState1 = true;
                }
            }
        });
        clickLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followState2) {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow_default).into(attentionIcon2);
                    followState2 = false;
                } else {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow).into(attentionIcon2);
                    followState2 = true;
                }
            }
        });
        clickLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followState3) {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow_default).into(attentionIcon3);
                    followState3 = false;
                } else {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow).into(attentionIcon3);
                    followState3 = true;
                }
            }
        });
        clickLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followState4) {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow_default).into(attentionIcon4);
                    followState4 = false;
                } else {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow).into(attentionIcon4);
                    followState4 = true;
                }
            }
        });
        clickLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followState5) {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow_default).into(attentionIcon5);
                    followState5 = false;
                } else {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow).into(attentionIcon5);
                    followState5 = true;
                }
            }
        });
        clickLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followState6) {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow_default).into(attentionIcon6);
                    followState6 = false;
                } else {
                    Glide.with(getContext()).load(R.drawable.attention_isfollow).into(attentionIcon6);
                    followState6 = true;
                }
            }
        });

        // Advances only while pages remain; the new pageIndex is used when the project-list reply
        // requests posts, and isLoadingMore makes that page append.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // With totalPage 3 and pageIndex 2 this fetches page 3; at pageIndex 3 it only
                // stops the spinner and leaves append mode off.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    isLoadingMore = true;
                    requestProjectList();
                } else {
                    refreshLayout.finishLoadMore();
                    isLoadingMore = false;
                }
            }
        });

        // Starts over at page one in replace mode, both for a pull gesture and for autoRefresh
        // calls made elsewhere in this class.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                isLoadingMore = false;
                pageIndex = 1;
                requestProjectList();
            }
        });

        // Opens the post's pictures in the picker's external preview, starting at the tapped
        // picture; ignored while a reload runs.
        adapter.setMediaClickListener(new DiscuzNewAdapter.MediaClickListener() {
            @Override
            public void onMediaClick(int postion, List<LocalMedia> imagePicList) {
                if (!isRequesting)
                    PictureSelector.create(AttentionNewFragment.this.getActivity()).
                            themeStyle(R.style.picture_white_style).
                            openExternalPreview(postion, imagePicList);
            }
        });
        // Views a link from the post text with any app that handles the URI; when none exists,
        // ActivityNotFoundException is caught and only printed.
        adapter.setHttpClickListener(new DiscuzNewAdapter.HttpClickListener() {
            @Override
            public void onHttpClick(String content) {
                if (!isRequesting) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(content));
                    intent.setAction(Intent.ACTION_VIEW);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // A non-empty name opens that user's profile by name; an empty one opens the detail of the
        // parent post, so such a row needs a parent post.
        adapter.setMentionClickListener(new DiscuzNewAdapter.MentionClickListener() {
            @Override
            public void onMentionClick(int position, String content) {
                if (!isRequesting) {
                    if (!TextUtils.isEmpty(content)) {
                        System.out.println("pppppppccccccc");
                        Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                        intent.putExtra("user_name", content);
                        startActivity(intent);
                    } else {
                        String post_uuid = adapter.getData().get(position).getParent_post().getPost_uuid();
                        openPostDetail(position, false, post_uuid, false);
                    }
                }
            }
        });
        // Opens the row's own detail; the empty uuid makes openPostDetail use the row's post uuid.
        adapter.setItemClickListener(new DiscuzNewAdapter.ItemClickListener() {
            @Override
            public void onItemClick2(int position) {
                if (!isRequesting)
                    openPostDetail(position, false, "", false);
            }
        });
        // Opens the detail of the parent post; unlike the other adapter listeners this one does
        // not check isRequesting, and the row needs a parent post.
        adapter.setContentClickListener(new DiscuzNewAdapter.ContentClickListener() {
            @Override
            public void onContentClick(int postion) {
                String post_uuid = adapter.getData().get(postion).getParent_post().getPost_uuid();
                openPostDetail(postion, false, post_uuid, false);
            }
        });


        // Dispatches on the tapped child's view id; the first matching branch wins, and an id
        // matching none does nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, final View view, final int position) {

                if (!isRequesting) {
                    // Logged-in users follow the row's author when not yet following, with the
                    // reply routed to getAddResult through lastClickPosition; logged-out users are
                    // sent to the login route.
                    if (view.getId() == R.id.attention_layout) {
                        if (ComUtil.getLogin()) {
                            lastClickPosition = position;
                            // A row already followed, is_follow not 0, sends nothing.
                            if (AttentionNewFragment.this.adapter.getData().get(position).getIs_follow() == 0) {
                                // A row without author data shows a toast instead of sending a
                                // request.
                                if (AttentionNewFragment.this.adapter.getData().get(position).getUser_data() != null) {
                                    ((DiscuzView.Presenter) getPresenter()).addFollow(AttentionNewFragment.this.adapter.getData().get(position).getUser_data().getUser_uuid());
                                } else {
                                    ToastUtil.initToast("该用户无法添加关注");
                                }
                            }
                        } else {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        }
                    } else if (view.getId() == R.id.content_img_layout
                            || view.getId() == R.id.title
                            || view.getId() == R.id.ll_attention_wenzhang_null
                            || view.getId() == R.id.ll_attention_wenzhang
                            || view.getId() == R.id.ll_attention_zhuanfa_special) {

                        // Body, title and article areas open the row's own detail with no explicit
                        // post uuid and no asker flag.
                        System.out.println("positiona======" + position);
                        String post_uuid1 = "";
                        openPostDetail(position, false, post_uuid1, false);

                    } else if (view.getId() == R.id.forward_layout || view.getId() == R.id.forward_content
                            || view.getId() == R.id.ll_attention_special) {
                        // Forward areas open the forwarded parent post by uuid, so the row must
                        // have a parent post.
                        System.out.println("positionb======" + position);
                        String post_uuid1 = adapter.getData().get(position).getParent_post().getPost_uuid();
                        openPostDetail(position, false, post_uuid1, false);
                    } else if (view.getId() == R.id.ll_attention_wendajia || view.getId() == R.id.ll_attention_wendajia_zhuanfa) {
                        // A type "5" row opens the asker list keyed by its own id; any other type
                        // opens its detail with the asker flag set.
                        System.out.println("id===" + adapter.getData().get(position).getId());
                        if (TextUtils.equals(adapter.getData().get(position).getType(), "5")) {
                            ARouter.getInstance()
                                    .build("/discuz/AskerAllPeopleActivity")
                                    .withInt("coin_uuid", adapter.getData().get(position).getId())
                                    .navigation();
                        } else {
                            String post_uuid1 = "";
                            openPostDetail(position, false, post_uuid1, true);
                        }

                    } else if (view.getId() == R.id.attention_wendajia_mix
                            || view.getId() == R.id.attention_wendajia_mix_zhuanfa
                            || view.getId() == R.id.attention_wendajia_answer
                            || view.getId() == R.id.ll_wendajia_wolaida) {
                        // Type "5" rows use their own id. Otherwise a parent of type "10" opens
                        // the asker detail, passing the parent's uuid as both post and comment
                        // uuid, and any other parent opens the asker list keyed by the parent id.
                        if (TextUtils.equals(adapter.getData().get(position).getType(), "5")) {
                            ARouter.getInstance()
                                    .build("/discuz/AskerAllPeopleActivity")
                                    .withInt("coin_uuid", adapter.getData().get(position).getId())
                                    .navigation();
                        } else if (TextUtils.equals(adapter.getData().get(position).getParent_post().getType(), "10")) {
                            ARouter.getInstance()
                                    .build("/discuz/AskerAllDetailActivity")
                                    .withInt("id", adapter.getData().get(position).getParent_post().getId())
                                    .withString("post_uuid", adapter.getData().get(position).getParent_post().getPost_uuid())
                                    .withString("comment_uuid", adapter.getData().get(position).getParent_post().getPost_uuid())
                                    .navigation();
                        } else {
                            ARouter.getInstance()
                                    .build("/discuz/AskerAllPeopleActivity")
                                    .withInt("coin_uuid", adapter.getData().get(position).getParent_post().getId())
                                    .navigation();
                        }
                    } else if (view.getId() == R.id.project_img || view.getId() == R.id.user_info
                            || view.getId() == R.id.attention_wenzhang_img
                            || view.getId() == R.id.attention_wenzhang_img
                            || view.getId() == R.id.attention_wenzhang_name
                            || view.getId() == R.id.attention_wenzhang_time
                            || view.getId() == R.id.attention_special_img
                            || view.getId() == R.id.attention_special_name
                            || view.getId() == R.id.attention_special_time
                            || view.getId() == R.id.attention_wendajia_img
                            || view.getId() == R.id.attention_wendajia_name
                            || view.getId() == R.id.attention_wendajia_time
                            || view.getId() == R.id.attention_wendajia_img_zhuanfa
                            || view.getId() == R.id.attention_wendajia_name_zhuanfa
                            || view.getId() == R.id.attention_wendajia_time_zhuanfa) {
                        // Avatar, name and time areas open the author's profile by uuid; the row's
                        // author data must be non-null.
                        System.out.println("positionc======" + position);
                        Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                        intent.putExtra("user_uuid", AttentionNewFragment.this.adapter.getData().get(position).getUser_data().getUser_uuid());
                        startActivity(intent);
                    } else if (view.getId() == R.id.share_layout
                            || view.getId() == R.id.attention_wenzhang_zhuanfa
                            || view.getId() == R.id.attention_wenzhang_zhuanfa_null
                            || view.getId() == R.id.attention_special_zhuanfa
                            || view.getId() == R.id.attention_wendajia_zhuanfa
                            || view.getId() == R.id.attention_wendajia_zhuanfa_zhuanfa
                    ) {
                        // Share areas require a login; logged-in users reach ForwardActivity
                        // because isForward is true.
                        System.out.println("share_position===" + position);

                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance()
                                    .build("/main/LoginActivity")
                                    .navigation();
                        } else {
                            String post_uuid = "";
                            openPostDetail(position, true, post_uuid, false);
                        }
                    } else if (view.getId() == R.id.answer_layout
                            || view.getId() == R.id.attention_wenzhang_answer
                            || view.getId() == R.id.attention_wenzhang_answer_null
                            || view.getId() == R.id.attention_special_answer
                    ) {

                        // Answer areas require a login and then open the row's detail without the
                        // asker flag.
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance()
                                    .build("/main/LoginActivity")
                                    .navigation();
                        } else {
                            String post_uuid = "";
                            openPostDetail(position, false, post_uuid, false);
                        }

                    } else if (view.getId() == R.id.attention_wendajia_answer_zhuanfa) {
                        // The forwarded asker answer area also requires a login and opens the
                        // detail with the asker flag set.
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance()
                                    .build("/main/LoginActivity")
                                    .navigation();
                        } else {
                            String post_uuid = "";
                            openPostDetail(position, false, post_uuid, true);
                        }


                    } else if (view.getId() == R.id.like_layout
                            || view.getId() == R.id.attention_wenzhang_like
                            || view.getId() == R.id.attention_wenzhang_like_null
                            || view.getId() == R.id.attention_special_like
                            || view.getId() == R.id.attention_wendajia_like
                            || view.getId() == R.id.attention_wendajia_like_zhuanfa
                    ) {
                        // Stores the row for sendLikeResult, asks the presenter to toggle the like
                        // on the row's post, then logs an analytics event.
                        lastClickPosition = position;
                        System.out.println("positiond======" + position);
                        ((DiscuzView.Presenter) getPresenter()).sendLike(adapter.getData().get(position).getPost_uuid());
                        MobclickAgent.onEvent(getActivity(), "Like_click");
                    } else if (view.getId() == R.id.tv_delete
                            || view.getId() == R.id.attention_wenzhang_delete
                            || view.getId() == R.id.attention_special_delete
                            || view.getId() == R.id.attention_wendajia_delete
                            || view.getId() == R.id.attention_wendajia_delete_zhuanfa
                    ) {
                        // Remembers the row for onDeletePostResult before the dialog opens, since
                        // the reply carries no position.
                        System.out.println("delete_position====" + position);
                        deletePosition = position;
                        // Dialog actions: the first asks the presenter to delete the post for the
                        // current user and slides the dialog out, report opens ReportActivity for
                        // request code 101, and cancel only slides out.
                        final DeletePostDialog deletePostDialog = new DeletePostDialog();
                        deletePostDialog.setOnDeletePostItemClickListener(new DeletePostDialog.DeletePostActionListener() {
                            @Override
                            public void onNotWantSee() {
                                ((DiscuzView.Presenter) getPresenter()).deletePost(adapter.getData().get(position).getPost_uuid(), ComUtil.getUserid());
                                deletePostDialog.slideOut();
                            }

                            @Override
                            public void onReport() {
                                Intent intent = new Intent(getActivity(), ReportActivity.class);
                                // onActivityResult answers request code 101 with the report toast.
                                startActivityForResult(intent, 101);

                                deletePostDialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                deletePostDialog.slideOut();
                            }
                        });
                        // Compares the current user id with the row's author uuid: own posts show
                        // the dialog tagged "delete", others tagged "report"; ComUtil.getUserid()
                        // and the author data must be non-null.
                        if (ComUtil.getUserid().equals(adapter.getData().get(position).getUser_data().getUser_uuid())) {
                            deletePostDialog.show(getFragmentManager(), "delete");
                        } else {
                            deletePostDialog.show(getFragmentManager(), "report");
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds extras for the detail or forward screen from the row at position and starts it for a
     * result. Values come from the parent post when it and its author exist, else from the row. A
     * non-empty post_uuid1 overrides the posted uuid, and isAttenionQuiad becomes the
     * isAttention_asker flag.
     */
    private void openPostDetail(int position, boolean isForward, String post_uuid1, boolean isAttenionQuiad) {
        Intent intent;
        // Forward taps open ForwardActivity and every other tap PostDetailActivity; both receive
        // the same extras.
        if (isForward) {
            intent = new Intent(getContext(), ForwardActivity.class);
        } else {
            intent = new Intent(getContext(), PostDetailActivity.class);
        }
        Bundle bundle1 = new Bundle();
        String parent_content = "";
        String parent_username = "";
        String title = "";
        String post_uuid = "";

        String imgurl = "";

        // Null for rows that are not forwards; reads guarded by the null check are safe for such
        // rows, while reads under show_type 2 dereference it directly.
        PostDataBean parentPost = adapter.getData().get(position).getParent_post();

        //@数据
        Map<String, String> map = ComUtil.findUser(adapter.getData().get(position).getContent());
        // Each user mentioned in the row text becomes an entry whose name is the map key and whose
        // content is the map value.
        List<ForwardPostBean> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            ForwardPostBean forwardPostBean = new ForwardPostBean();
            forwardPostBean.setUser_name(entry.getKey());
            forwardPostBean.setContent(entry.getValue());
            list.add(forwardPostBean);
        }
        // The row's own author and text are added after the mention entries, so the list keeps
        // mentions first.
        ForwardPostBean forwardPostBean = new ForwardPostBean();
        forwardPostBean.setUser_name(adapter.getData().get(position).getUser_data().getName());
        forwardPostBean.setContent(adapter.getData().get(position).getContent());
        list.add(forwardPostBean);
        // Follower comments carried by the row come last, in the order the row holds them.
        if (adapter.getData().get(position).getFollow_user_comment_list() != null) {
            for (ForwardPostBean forward : adapter.getData().get(position).getFollow_user_comment_list()) {
                list.add(forward);
            }
        }

        // Parent values are read only when the parent and its author both exist; an empty parent
        // value keeps the empty default for the fallbacks below.
        if (parentPost != null && parentPost.getUser_data() != null) {
            if (!TextUtils.isEmpty(parentPost.getContent())) {
                parent_content = parentPost.getContent();
            }
            if (!TextUtils.isEmpty(parentPost.getUser_data().getName())) {
                parent_username = parentPost.getUser_data().getName();
            }
            if (!TextUtils.isEmpty(parentPost.getTitle())) {
                title = parentPost.getTitle();
            }
            if (!TextUtils.isEmpty(parentPost.getPost_uuid())) {
                post_uuid = parentPost.getPost_uuid();
            }
            // The parent's first picture is the thumbnail, else the parent author's avatar;
            // getPic() must be non-null here.
            if (parentPost.getPic().size() != 0) {
                imgurl = parentPost.getPic().get(0);
            } else {
                imgurl = parentPost.getUser_data().getHead_img();
            }
        }

        // The list always holds at least the row's own entry, so this extra is always set.
        if (list != null && list.size() != 0) {
            bundle1.putSerializable("follow_user_comment_list", (Serializable) list);
        }

        // Each value left empty falls back to the row's own title, content, author name and first
        // picture or avatar.
        if (TextUtils.isEmpty(title)) {
            title = adapter.getData().get(position).getTitle();
        }
        // parent_uuid starts empty, so the check always takes the row's post uuid.
        String parent_uuid = "";
        if (TextUtils.isEmpty(parent_uuid)) {
            parent_uuid = adapter.getData().get(position).getPost_uuid();
        }

        if (TextUtils.isEmpty(parent_content)) {
            parent_content = adapter.getData().get(position).getContent();
        }
        if (TextUtils.isEmpty(parent_username)) {
            parent_username = adapter.getData().get(position).getUser_data().getName();
        }
        if (TextUtils.isEmpty(imgurl)) {
            if (adapter.getData().get(position).getPic().size() == 0) {
                imgurl = adapter.getData().get(position).getUser_data().getHead_img();
            } else {
                imgurl = adapter.getData().get(position).getPic().get(0);
            }
        }
        // The row's own uuid always goes out as last_post_uuid, even when the row is a forward.
        String last_post_uuid = adapter.getData().get(position).getPost_uuid();
        bundle1.putString("parent_content", parent_content);
        bundle1.putString("parent_username", parent_username);
        bundle1.putString("parent_title", title);
        // Rows with show_type 2 send the parent post's uuid as parent_uuid instead of the row's,
        // which needs a non-null parent.
        if (adapter.getData().get(position).getShow_type() == 2) {
            bundle1.putString("parent_uuid", adapter.getData().get(position).getParent_post().getPost_uuid());
        } else {
            bundle1.putString("parent_uuid", parent_uuid);

        }
        bundle1.putString("last_post_uuid", last_post_uuid);
        bundle1.putInt("show_type", adapter.getData().get(position).getShow_type());
        bundle1.putString("imgurl", imgurl);
        // type is always true from this screen.
        bundle1.putBoolean("type", true);

        // For show_type 2, a parent of type "5" or "10" is passed on as is_zhuanfa_zhuanfa; any
        // other parent type sends no such extra.
        if (adapter.getData().get(position).getShow_type() == 2) {
            if(TextUtils.equals(adapter.getData().get(position).getParent_post().getType(),"5")) {
                bundle1.putString("is_zhuanfa_zhuanfa","5");
            }else{
                if(TextUtils.equals(adapter.getData().get(position).getParent_post().getType(),"10")) {
                    bundle1.putString("is_zhuanfa_zhuanfa","10");
                }
            }

        }

        // The tapped position travels with the extras alongside the uuids.
        bundle1.putInt("position", position);
        // A forward takes its parent post's page, any other row its own.
        bundle1.putString("source_url", (parentPost != null ? parentPost : adapter.getData().get(position)).getSource_url());
        // Empty when the row has no parent, the parent has no author data, or the parent uuid is
        // empty.
        bundle1.putString("parent_post_uuid", post_uuid);
        bundle1.putBoolean("isAttention_asker", isAttenionQuiad);
        // Example: a forward-area tap passes the parent's uuid here, so post_uuid names the parent
        // while last_post_uuid still names the row.
        if (!TextUtils.isEmpty(post_uuid1)) {
            bundle1.putString("post_uuid", post_uuid1);
        } else {
            bundle1.putString("post_uuid", adapter.getData().get(position).getPost_uuid());
        }

        // The author uuid comes from the row itself, whose author data must be non-null.
        intent.putExtra("user_uuid", adapter.getData().get(position).getUser_data().getUser_uuid());
        intent.putExtras(bundle1);
        // Started with PostDetailActivity.DELETE_CODE as the request code.
        startActivityForResult(intent, PostDetailActivity.DELETE_CODE);
    }

    @Override
    public void onFragmentFirst() {

    }


    /**
     * Starts a reload: hides the empty view, blocks row taps and asks for the first five followed
     * projects. The page argument here is always 1; the posts page in pageIndex is requested later
     * from getAttentionProjectListResult.
     */
    private void requestProjectList() {

        noDataView.setVisibility(View.GONE);
        isRequesting = true;
        ((DiscuzView.Presenter) getPresenter()).getAttentionProjectList(1, 5);
    }

    @Override
    public void getDiscuzResult(PostTotalDataBean bean) {

    }

    @Override
    public void getNewdiscuzDynamicResult(PostTotalNewBean bean) {

    }


    @Override
    public void getNewdiscuzRecommendResult(PostTotalNewBean bean) {

    }

    /**
     * Applies a page of posts requested from getAttentionProjectListResult: clears the tap block,
     * stores the page count, then clears, appends or replaces rows according to isLoadingMore.
     */
    @Override
    public void getNewdiscuzResult(PostTotalNewBean bean) {
        isRequesting = false;
        // Read by the load-more listener to decide whether another page exists.
        totalPage = bean.getTotalPage();
        int is_follow = bean.getIs_follow();
        // An empty first page or refresh clears the list; an empty load-more page keeps the rows.
        // A null list skips this branch and goes on to addData or setNewData.
        if (!isLoadingMore && bean.getList() != null && bean.getList().size() == 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else if (isLoadingMore) {
            adapter.addData(bean.getList());
        } else {
            System.out.println("is_follow=======" + is_follow);
            adapter.setNewData(bean.getList());
        }
        // Spinners stop here only after at least one project-list reply has been counted; the
        // counters are never reset, so after the first reply of each kind every reply stops them.
        postResultCount++;
        if (projectResultCount != 0) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Broadcasts the new follow state for the author of the last tapped row; this fragment
     * receives the same event as CODE_ADD_FOLLOW and reloads page one.
     */
    @Override
    public void getAddResult(AttentionBean bean) {
        BaseEventBean eventBean = new BaseEventBean();
        eventBean.setIs_follow(bean.getIs_my_follow());
        eventBean.setmMsg(AppConstants.CODE_ADD_FOLLOW);
        // lastClickPosition must still point at the followed row, and that row's author data must
        // be non-null.
        String user_uuid = adapter.getData().get(lastClickPosition).getUser_data().getUser_uuid();
        eventBean.setUser_uuid(user_uuid);
        EventBus.getDefault().post(eventBean);
    }

    @Override
    public void getTalkTopBeanResult(TalkDetailsBean bean) {

    }


    /**
     * Writes the new like flag and total into the row at lastClickPosition as it stands when the
     * reply arrives.
     */
    @Override
    public void sendLikeResult(SendLikeBean bean) {
        PostDataBean postDataBean = adapter.getData().get(lastClickPosition);
        postDataBean.setIs_like(bean.getIs_my_like());
        postDataBean.setCount_like(bean.getTotal_like());
        System.out.println("attention_position=======" + lastClickPosition);
        // Rebinds every row; stable ids keep holders matched, and change animations are off so
        // nothing flickers.
        adapter.notifyDataSetChanged();
    }


    /**
     * Handles app-wide codes on the main thread. Every reload code resets to page 1 and replaces
     * the list rather than appending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean eventBean) {

        // The first four codes all trigger the same page-one reload in replace mode.
        if (eventBean.getmMsg() == AppConstants.CODE_REFRESH_FIRST_PAGE) {
            System.out.println("vvvvvvvvvv");
            pageIndex = 1;
            isLoadingMore = false;
            requestProjectList();
        } else if (eventBean.getmMsg() == AppConstants.CODE_RELOAD_ATTENTION) {
            System.out.println("bbbbbbbbb");
            pageIndex = 1;
            isLoadingMore = false;
            requestProjectList();
        } else if (eventBean.getmMsg() == AppConstants.CODE_ADD_FOLLOW) {
            System.out.println("ccccccccccc");
            pageIndex = 1;
            isLoadingMore = false;
            requestProjectList();
        } else if (eventBean.getmMsg() == AppConstants.CODE_ATTENTION_CHANGED) {
            System.out.println("ddddddddddd");
            pageIndex = 1;
            isLoadingMore = false;
            requestProjectList();
        } else if (eventBean.getmMsg() == AppConstants.CODE_AUTO_REFRESH) {
            System.out.println("eeeeeeeeeee");
            // Refreshes only while visible, so a hidden instance ignores this broadcast.
            if (isCurrentVisibleState()) {
                System.out.println("jjjjjjjccccccc");
                refreshLayout.autoRefresh();
                recyclerView.scrollToPosition(0);
            }
        } else if (eventBean.getmMsg() == AppConstants.CODE_FINISH_REFRESH) {
            System.out.println("ggggggggggg");
            // Stops both spinners and, when no rows remain, shows the empty view; this too applies
            // only while visible.
            if (isCurrentVisibleState()) {
                System.out.println("hhhhhhhhhhh");
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        } else if (eventBean.getmMsg() == 1179649) {
            // This code refreshes and scrolls to the top whether or not the fragment is visible.
            System.out.println("iiiiiiiiiii");
            refreshLayout.autoRefresh();
            recyclerView.scrollToPosition(0);
        }

    }

    /**
     * Each FreshAttentionNewBean post refreshes and scrolls to the top; with no thread mode,
     * EventBus delivers it on the posting thread.
     */
    @Subscribe
    public void onEvent(FreshAttentionNewBean eventBean) {
        refreshLayout.autoRefresh();
        recyclerView.scrollToPosition(0);
    }

    /**
     * A failed request stops both spinners and shows the empty view, whatever rows are already
     * listed.
     */
    @Override
    public void onError(String msg) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the row stored when the delete dialog opened, then shows the empty view if no rows
     * remain.
     */
    @Override
    public void onDeletePostResult() {
        adapter.removeItem(deletePosition);
        if (adapter.getData().size() <= 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the empty view keeps its space while rows are listed.
            noDataView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the presenter's message as a toast; an empty or null message shows nothing.
     */
    @Override
    public void releaseContentResult(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.initToast(msg);
        }
    }

    @Override
    public void getPostDetailResult(PostDetailBean bean) {

    }

    @Override
    public void getUserCenterResult(UserCenterBean bean) {

    }

    @Override
    public void getPersonalPostList(PostTotalNewBean bean) {

    }

    @Override
    public void answerFillInSuccess(HelpCheckAnswerFillin bean) {

    }

    @Override
    public void sendReplyResult(CommentBean bean) {

    }

    @Override
    public void uploadPicResult(String urls) {

    }

    @Override
    public void getNewUserResult(NewUserBeanList tops) {

    }


    @Override
    public void sendRepleLikeResult(SendLikeBean bean) {

    }

    @Override
    public void getCollectionResult(AskerCollectionBean bean) {

    }

    @Override
    public void getStampResult(AskerStampBean bean) {

    }

    /**
     * Handles the followed-projects reply. With is_follow 1 it rebuilds the ranking header, shows
     * one slot per entry up to five and requests the posts page in pageIndex. Otherwise it swaps
     * in the recommendation header and requests the next recommendation page. Both paths raise
     * projectResultCount.
     */
    @Override
    public void getAttentionProjectListResult(AttentionProjectListBean bean) {

        // Stops the pull-to-refresh spinner as soon as any reply arrives, before either path runs.
        refreshLayout.finishRefresh();
        // Replaced before any slot is drawn, so slot taps always match the current header.
        projectList = bean.getList();
        if (bean.getIs_follow() == 1) {
            // Removing every header first keeps repeated replies from stacking headers; the
            // ranking header is added back at the end.
            adapter.removeAllHeaderView();
            // Leaving the recommendation path restarts its paging at page one.
            reconmendPage = 1;
            rankHeaderView.setVisibility(View.VISIBLE);
            ((DiscuzView.Presenter) getPresenter()).getNewdiscuz(pageIndex, 10);
            // Fewer than five followed in total hides the show-all link and shows one slot per
            // entry; an empty list hides the whole header.
            if (bean.getTotal() < 5) {
                showAllText.setVisibility(View.GONE);
                if (bean.getList().size() == 0) {
                    rankHeaderView.setVisibility(View.GONE);
                } else if (bean.getList().size() == 1) {
                    rankLayoutSign1.setVisibility(View.VISIBLE);
                    rankLayoutSign2.setVisibility(View.GONE);
                    rankLayoutSign3.setVisibility(View.GONE);
                    rankLayoutSign4.setVisibility(View.GONE);
                    rankLayoutSign5.setVisibility(View.GONE);
                } else if (bean.getList().size() == 2) {
                    rankLayoutSign1.setVisibility(View.VISIBLE);
                    rankLayoutSign2.setVisibility(View.VISIBLE);
                    rankLayoutSign3.setVisibility(View.GONE);
                    rankLayoutSign4.setVisibility(View.GONE);
                    rankLayoutSign5.setVisibility(View.GONE);
                } else if (bean.getList().size() == 3) {
                    rankLayoutSign1.setVisibility(View.VISIBLE);
                    rankLayoutSign2.setVisibility(View.VISIBLE);
                    rankLayoutSign3.setVisibility(View.VISIBLE);
                    rankLayoutSign4.setVisibility(View.GONE);
                    rankLayoutSign5.setVisibility(View.GONE);
                } else if (bean.getList().size() == 4) {
                    rankLayoutSign1.setVisibility(View.VISIBLE);
                    rankLayoutSign2.setVisibility(View.VISIBLE);
                    rankLayoutSign3.setVisibility(View.VISIBLE);
                    rankLayoutSign4.setVisibility(View.VISIBLE);
                    rankLayoutSign5.setVisibility(View.GONE);
                }
            } else {
                // Five or more in total shows the link and all five slots.
                showAllText.setVisibility(View.VISIBLE);
                rankLayoutSign1.setVisibility(View.VISIBLE);
                rankLayoutSign2.setVisibility(View.VISIBLE);
                rankLayoutSign3.setVisibility(View.VISIBLE);
                rankLayoutSign4.setVisibility(View.VISIBLE);
                rankLayoutSign5.setVisibility(View.VISIBLE);
            }
            System.out.println("bean.getList().size()======" + bean.getList().size());
            // Only indexes 0 to 4 match a slot, so entries past the fifth are never drawn.
            for (int i = 0; i < bean.getList().size(); i++) {
                if (i == 0) {
                    // An empty cover leaves the image already in the slot.
                    if (!TextUtils.isEmpty(bean.getList().get(i).getCover_pic()))
                        Glide.with(mContext).load(bean.getList().get(i).getCover_pic()).into(rankingImg1);
                    // The label joins symbol and name with "/"; when the symbol is empty the
                    // English name is used instead.
                    if (!TextUtils.isEmpty(bean.getList().get(i).getSymbol()))
                        rankSymbol1.setText(bean.getList().get(i).getSymbol() + "/" + bean.getList().get(i).getName());
                    else
                        rankSymbol1.setText(bean.getList().get(i).getSymbol() + "/" + bean.getList().get(i).getName_en());
                    // Ranking with a leading "#", so ranking 3 shows as "#3".
                    marketTitle1.setText("#" + bean.getList().get(i).getMarketValueRanking());
                    // Market value is formatted by ComUtil.getBigNumUnit; an empty value keeps the
                    // old text.
                    if (!TextUtils.isEmpty(bean.getList().get(i).getMarket_value()))
                        marketValue1.setText(ComUtil.getBigNumUnit(bean.getList().get(i).getMarket_value()));
                    // The main price follows the currency setting, with the RMB price and its unit
                    // or the US price and its unit, but is drawn only when the US price is
                    // non-empty.
                    if (!TextUtils.isEmpty(bean.getList().get(i).getNow_us_price())) {
                        if (ComUtil.isRMBUnit())
                            title3Context1.setText(ComUtil.getHelpUnit() + bean.getList().get(i).getNow_rmb_price());
                        else
                            title3Context1.setText(ComUtil.getUnit() + bean.getList().get(i).getNow_us_price());

                    }
                    // The second price shows the other currency and is drawn only when the RMB
                    // price is non-empty.
                    if (!TextUtils.isEmpty(bean.getList().get(i).getNow_rmb_price())) {
                        if (ComUtil.isRMBUnit())
                            priceBtc1.setText(ComUtil.getUnit() + bean.getList().get(i).getNow_us_price());
                        else
                            priceBtc1.setText(ComUtil.getHelpUnit() + bean.getList().get(i).getNow_rmb_price());

                    }

                    // A non-empty change must parse as a float; positive values get a "+" prefix
                    // and every value a "%" suffix.
                    if (!TextUtils.isEmpty(bean.getList().get(i).getIncrease_range())) {
                        float ir = Float.parseFloat(bean.getList().get(i).getIncrease_range());
                        // Preference value 1, the default, paints rises and zero red and falls
                        // green; any other value swaps them. Example: "2.5" shows "+2.5%" on red
                        // by default and on green otherwise.
                        if (PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, 1) == 1) {
                            if (ir > 0) {
                                increase1.setText("+" + bean.getList().get(i).getIncrease_range() + "%");
                                increase1.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                            } else if (ir < 0) {
                                increase1.setText(bean.getList().get(i).getIncrease_range() + "%");
                                increase1.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                            } else if (ir == 0) {
                                increase1.setText(bean.getList().get(i).getIncrease_range() + "%");
                                increase1.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                            }
                        } else {
                            if (ir > 0) {
                                increase1.setText("+" + bean.getList().get(i).getIncrease_range() + "%");
                                increase1.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                            } else if (ir < 0) {
                                increase1.setText(bean.getList().get(i).getIncrease_range() + "%");
                                increase1.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                            } else if (ir == 0) {
                                increase1.setText(bean.getList().get(i).getIncrease_range() + "%");
                                increase1.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                            }
                        }
                    } else {
                        // An empty change shows "0.0" with no percent sign on green, whatever the
                        // preference.
                        increase1.setText("0.0");
                        increase1.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                    }
                }
                // Slots two to five repeat slot one's rules for indexes 1 to 4, each with its own
                // views.
                if (i == 1) {
                    if (!TextUtils.isEmpty(bean.getList().get(i).getCover_pic()))

                        Glide.with(mContext).load(bean.getList().get(i).getCover_pic()).into(rankingImg2);
                    if (!TextUtils.isEmpty(bean.getList().get(i).getSymbol()))
                        rankSymbol2.setText(bean.getList().get(i).getSymbol() + "/" + bean.getList().get(i).getName());
                    else
                        rankSymbol2.setText(bean.getList().get(i).getSymbol() + "/" + bean.getList().get(i).getName_en());
                    marketTitle2.setText("#" + bean.getList().get(i).getMarketValueRanking());
                    if (!TextUtils.isEmpty(bean.getList().get(i).getMarket_value()))
                        marketValue2.setText(ComUtil.getBigNumUnit(bean.getList().get(i).getMarket_value()));
                    if (!TextUtils.isEmpty(bean.getList().get(i).getNow_us_price())) {
                        if (ComUtil.isRMBUnit())
                            title3Context2.setText(ComUtil.getHelpUnit() + bean.getList().get(i).getNow_rmb_price());
                        else
                            title3Context2.setText(ComUtil.getUnit() + bean.getList().get(i).getNow_us_price());

                    }
                    if (!TextUtils.isEmpty(bean.getList().get(i).getNow_rmb_price())) {
                        if (ComUtil.isRMBUnit())
                            priceBtc2.setText(ComUtil.getUnit() + bean.getList().get(i).getNow_us_price());
                        else
                            priceBtc2.setText(ComUtil.getHelpUnit() + bean.getList().get(i).getNow_rmb_price());

                    }

                    if (!TextUtils.isEmpty(bean.getList().get(i).getIncrease_range())) {
                        float ir = Float.parseFloat(bean.getList().get(i).getIncrease_range());
                        if (PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, 1) == 1) {
                            if (ir > 0) {
                                increase2.setText("+" + bean.getList().get(i).getIncrease_range() + "%");
                                increase2.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                            } else if (ir < 0) {
                                increase2.setText(bean.getList().get(i).getIncrease_range() + "%");
                                increase2.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                            } else if (ir == 0) {
                                increase2.setText(bean.getList().get(i).getIncrease_range() + "%");
                                increase2.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                            }
                        } else {
                            if (ir > 0) {
                                increase2.setText("+" + bean.getList().get(i).getIncrease_range() + "%");
                                increase2.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                            } else if (ir < 0) {
                                increase2.setText(bean.getList().get(i).getIncrease_range() + "%");
                                increase2.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                            } else if (ir == 0) {
                                increase2.setText(bean.getList().get(i).getIncrease_range() + "%");
                                increase2.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                            }
                        }
                    } else {
                        increase2.setText("0.0");
                        increase2.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                    }
                }
                if (i == 2) {
                    if (!TextUtils.isEmpty(bean.getList().get(i).getCover_pic()))

                        Glide.with(mContext).load(bean.getList().get(i).getCover_pic()).into(rankingImg3);
                    if (!TextUtils.isEmpty(bean.getList().get(i).getSymbol()))
                        rankSymbol3.setText(bean.getList().get(i).getSymbol() + "/" + bean.getList().get(i).getName());
                    else
                        rankSymbol3.setText(bean.getList().get(i).getSymbol() + "/" + bean.getList().get(i).getName_en());
                    marketTitle3.setText("#" + bean.getList().get(i).getMarketValueRanking());
                    if (!TextUtils.isEmpty(bean.getList().get(i).getMarket_value()))
                        marketValue3.setText(ComUtil.getBigNumUnit(bean.getList().get(i).getMarket_value()));
                    if (!TextUtils.isEmpty(bean.getList().get(i).getNow_us_price())) {
                        if (ComUtil.isRMBUnit())
                            title3Context3.setText(ComUtil.getHelpUnit() + bean.getList().get(i).getNow_rmb_price());
                        else
                            title3Context3.setText(ComUtil.getUnit() + bean.getList().get(i).getNow_us_price());

                    }
                    if (!TextUtils.isEmpty(bean.getList().get(i).getNow_rmb_price())) {
                        if (ComUtil.isRMBUnit())
                            priceBtc3.setText(ComUtil.getUnit() + bean.getList().get(i).getNow_us_price());
                        else
                            priceBtc3.setText(ComUtil.getHelpUnit() + bean.getList().get(i).getNow_rmb_price());

                    }
                    if (!TextUtils.isEmpty(bean.getList().get(i).getIncrease_range())) {
                        float ir = Float.parseFloat(bean.getList().get(i).getIncrease_range());
                        if (PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, 1) == 1) {
                            if (ir > 0) {
                                increase3.setText("+" + bean.getList().get(i).getIncrease_range() + "%");
                                increase3.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                            } else if (ir < 0) {
                                increase3.setText(bean.getList().get(i).getIncrease_range() + "%");
                                increase3.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                            } else if (ir == 0) {
                                increase3.setText(bean.getList().get(i).getIncrease_range() + "%");
                                increase3.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                            }
                        } else {
                            if (ir > 0) {
                                increase3.setText("+" + bean.getList().get(i).getIncrease_range() + "%");
                                increase3.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                            } else if (ir < 0) {
                                increase3.setText(bean.getList().get(i).getIncrease_range() + "%");
                                increase3.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                            } else if (ir == 0) {
                                increase3.setText(bean.getList().get(i).getIncrease_range() + "%");
                                increase3.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                            }
                        }
                    } else {
                        increase3.setText("0.0");
                        increase3.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                    }
                }
                if (i == 3) {
                    if (!TextUtils.isEmpty(bean.getList().get(i).getCover_pic()))

                        Glide.with(mContext).load(bean.getList().get(i).getCover_pic()).into(rankingImg4);
                    if (!TextUtils.isEmpty(bean.getList().get(i).getSymbol()))
                        rankSymbol4.setText(bean.getList().get(i).getSymbol() + "/" + bean.getList().get(i).getName());
                    else
                        rankSymbol4.setText(bean.getList().get(i).getSymbol() + "/" + bean.getList().get(i).getName_en());
                    marketTitle4.setText("#" + bean.getList().get(i).getMarketValueRanking());
                    if (!TextUtils.isEmpty(bean.getList().get(i).getMarket_value()))
                        marketValue4.setText(ComUtil.getBigNumUnit(bean.getList().get(i).getMarket_value()));
                    if (!TextUtils.isEmpty(bean.getList().get(i).getNow_us_price())) {
                        if (ComUtil.isRMBUnit())
                            title3Context4.setText(ComUtil.getHelpUnit() + bean.getList().get(i).getNow_rmb_price());
                        else
                            title3Context4.setText(ComUtil.getUnit() + bean.getList().get(i).getNow_us_price());

                    }
                    if (!TextUtils.isEmpty(bean.getList().get(i).getNow_rmb_price())) {
                        if (ComUtil.isRMBUnit())
                            priceBtc4.setText(ComUtil.getUnit() + bean.getList().get(i).getNow_us_price());
                        else
                            priceBtc4.setText(ComUtil.getHelpUnit() + bean.getList().get(i).getNow_rmb_price());

                    }
                    if (!TextUtils.isEmpty(bean.getList().get(i).getIncrease_range())) {
                        float ir = Float.parseFloat(bean.getList().get(i).getIncrease_range());
                        if (PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, 1) == 1) {
                            if (ir > 0) {
                                increase4.setText("+" + bean.getList().get(i).getIncrease_range() + "%");
                                increase4.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                            } else if (ir < 0) {
                                increase4.setText(bean.getList().get(i).getIncrease_range() + "%");
                                increase4.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                            } else if (ir == 0) {
                                increase4.setText(bean.getList().get(i).getIncrease_range() + "%");
                                increase4.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                            }
                        } else {
                            if (ir > 0) {
                                increase4.setText("+" + bean.getList().get(i).getIncrease_range() + "%");
                                increase4.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                            } else if (ir < 0) {
                                increase4.setText(bean.getList().get(i).getIncrease_range() + "%");
                                increase4.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                            } else if (ir == 0) {
                                increase4.setText(bean.getList().get(i).getIncrease_range() + "%");
                                increase4.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                            }
                        }
                    } else {
                        increase4.setText("0.0");
                        increase4.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                    }
                }
                if (i == 4) {
                    if (!TextUtils.isEmpty(bean.getList().get(i).getCover_pic()))

                        Glide.with(mContext).load(bean.getList().get(i).getCover_pic()).into(rankingImg5);
                    if (!TextUtils.isEmpty(bean.getList().get(i).getSymbol()))
                        rankSymbol5.setText(bean.getList().get(i).getSymbol() + "/" + bean.getList().get(i).getName());
                    else
                        rankSymbol5.setText(bean.getList().get(i).getSymbol() + "/" + bean.getList().get(i).getName_en());
                    marketTitle5.setText("#" + bean.getList().get(i).getMarketValueRanking());
                    if (!TextUtils.isEmpty(bean.getList().get(i).getMarket_value()))
                        marketValue5.setText(ComUtil.getBigNumUnit(bean.getList().get(i).getMarket_value()));
                    if (!TextUtils.isEmpty(bean.getList().get(i).getNow_us_price())) {
                        if (ComUtil.isRMBUnit())
                            title3Context5.setText(ComUtil.getHelpUnit() + bean.getList().get(i).getNow_rmb_price());
                        else
                            title3Context5.setText(ComUtil.getUnit() + bean.getList().get(i).getNow_us_price());

                    }
                    if (!TextUtils.isEmpty(bean.getList().get(i).getNow_rmb_price())) {
                        if (ComUtil.isRMBUnit())
                            priceBtc5.setText(ComUtil.getUnit() + bean.getList().get(i).getNow_us_price());
                        else
                            priceBtc5.setText(ComUtil.getHelpUnit() + bean.getList().get(i).getNow_rmb_price());

                    }
                    if (!TextUtils.isEmpty(bean.getList().get(i).getIncrease_range())) {
                        float ir = Float.parseFloat(bean.getList().get(i).getIncrease_range());
                        if (PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, 1) == 1) {
                            if (ir > 0) {
                                increase5.setText("+" + bean.getList().get(i).getIncrease_range() + "%");
                                increase5.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                            } else if (ir < 0) {
                                increase5.setText(bean.getList().get(i).getIncrease_range() + "%");
                                increase5.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                            } else if (ir == 0) {
                                increase5.setText(bean.getList().get(i).getIncrease_range() + "%");
                                increase5.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                            }
                        } else {
                            if (ir > 0) {
                                increase5.setText("+" + bean.getList().get(i).getIncrease_range() + "%");
                                increase5.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                            } else if (ir < 0) {
                                increase5.setText(bean.getList().get(i).getIncrease_range() + "%");
                                increase5.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                            } else if (ir == 0) {
                                increase5.setText(bean.getList().get(i).getIncrease_range() + "%");
                                increase5.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                            }
                        }
                    } else {
                        increase5.setText("0.0");
                        increase5.setBackground(mContext.getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                    }
                }
            }


            // Added once per reply, after the slots are filled, since every header was removed at
            // the start.
            adapter.addHeaderView(rankHeaderView);

        } else {
            //获取推荐关注列表
            if (reconmendPage == 1) {
                // Only the first recommendation page clears headers, so later batches keep the
                // recommendation header in place.
                adapter.removeAllHeaderView();
            }
            ((DiscuzView.Presenter) getPresenter()).getAttentionProjectReconmend(reconmendPage);

            // The recommendation header is added once per cycle, on the first page only.
            if (reconmendPage == 1) {
                adapter.addHeaderView(nullHeaderView);
            }
            // Raised after each request, so refreshes on this path walk pages 1, 2, 3 and on until
            // the ranking path resets it.
            reconmendPage++;
        }
        // Lets getNewdiscuzResult stop spinners, and this reply stops them too once a post page
        // has been counted.
        projectResultCount++;
        if (postResultCount != 0) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void getAttentionProjectListFaile() {
        ToastUtil.initToast("请求失败");
    }

    /**
     * Fills the six recommendation slots from one reply and empties the feed below them.
     */
    @Override
    public void getAttentionReconmendResult(AttentionProjReconmendBean bean) {
        // Clearing the rows leaves only the recommendation header on screen.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();

        // Kept for buildFollowIds, slot n holding reply id n-1.
        recommendId1 = bean.getId0();
        recommendId2 = bean.getId1();
        recommendId3 = bean.getId2();
        recommendId4 = bean.getId3();
        recommendId5 = bean.getId4();
        recommendId6 = bean.getId5();

        // Covers, names and prices go to slot n from reply fields ending in n-1.
        Glide.with(getContext()).load(bean.getCover_pic0()).into(attentionImg1);
        Glide.with(getContext()).load(bean.getCover_pic1()).into(attentionImg2);
        Glide.with(getContext()).load(bean.getCover_pic2()).into(attentionImg3);
        Glide.with(getContext()).load(bean.getCover_pic3()).into(attentionImg4);
        Glide.with(getContext()).load(bean.getCover_pic4()).into(attentionImg5);
        Glide.with(getContext()).load(bean.getCover_pic5()).into(attentionImg6);

        attentionName1.setText(bean.getName0());
        attentionName2.setText(bean.getName1());
        attentionName3.setText(bean.getName2());
        attentionName4.setText(bean.getName3());
        attentionName5.setText(bean.getName4());
        attentionName6.setText(bean.getName5());

        // Prices always use "$" with the US price, unlike the ranking slots, which follow the
        // currency setting.
        attentionValue1.setText("$" + bean.getNow_us_price0());
        attentionValue2.setText("$" + bean.getNow_us_price1());
        attentionValue3.setText("$" + bean.getNow_us_price2());
        attentionValue4.setText("$" + bean.getNow_us_price3());
        attentionValue5.setText("$" + bean.getNow_us_price4());
        attentionValue6.setText("$" + bean.getNow_us_price5());
        // Every slot starts selected, so tapping the follow text at once sends all six ids.
        followState1 = true;
        followState2 = true;
        followState3 = true;
        followState4 = true;
        followState5 = true;
        followState6 = true;
        // Icons are reset to match the flags, since a slot toggled before the reply would
        // otherwise keep its old icon.
        Glide.with(getContext()).load(R.drawable.attention_isfollow).into(attentionIcon1);
        Glide.with(getContext()).load(R.drawable.attention_isfollow).into(attentionIcon2);
        Glide.with(getContext()).load(R.drawable.attention_isfollow).into(attentionIcon3);
        Glide.with(getContext()).load(R.drawable.attention_isfollow).into(attentionIcon4);
        Glide.with(getContext()).load(R.drawable.attention_isfollow).into(attentionIcon5);
        Glide.with(getContext()).load(R.drawable.attention_isfollow).into(attentionIcon6);
    }

    /**
     * Stops the pull-to-refresh spinner when recommendations cannot be loaded.
     */
    @Override
    public void getAttentionReconmendFaile() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void getProjectPostList(PostTotalNewBean bean) {

    }

    @Override
    public void getAttentionQuickResult(AttentionQuickBean bean) {
        if (!followCancelled) {
            followCancelled = false;
            ToastUtil.initToast("关注成功");
        }
        // The refresh runs requestProjectList, so the newly followed projects can bring back the
        // ranking header.
        refreshLayout.autoRefresh();
    }

    @Override
    public void getShieldPostResult(ShieldPostBean bean) {

    }

    /**
     * Request code 101 comes from the report action and shows the report toast whatever the result
     * code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            ToastUtil.showReportToast(AttentionNewFragment.this.getActivity());
        } else if (requestCode == PostDetailActivity.DELETE_CODE) {
        }
    }

    /**
     * The base call runs first; only a visible fragment then refreshes and jumps to the top.
     */
    @Override
    public void autoRefresh() {
        super.autoRefresh();
        if (isCurrentVisibleState()) {
            refreshLayout.autoRefresh();
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Stops both spinners so none is left running while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Balances the register call in init.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void showFollowPopup(View view, final int position, boolean isAdd) {

        TextView contentView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.attention_coin_layout, null);

        final PopupWindow popupWindow = new CommonPopupWindow.Builder(getContext())
                .setContentView(contentView)
                .setText(isAdd ? "添加关注" : "取消关注")
                .setSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(com.lorlavio.lib_common.R.style.AnimDown)
                .setTouchable(true)
                .build();

        int[] location = new int[2];
        view.getLocationInWindow(location);

        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + 20, location[1] - view.getHeight() - 40);

        popupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AttentionProjectListBean.ListBean listBean = itemAdapter.getData().get(position);

                CoinBean2 coinBean2 = new CoinBean2();

                coinBean2.setCoinUuid(listBean.getCoin_uuid());
                coinBean2.setName(listBean.getName());
                coinBean2.setSymbol(listBean.getSymbol());
                coinBean2.setNameEn(listBean.getName_en());
                coinBean2.setCoverPic(listBean.getCover_pic());
                coinBean2.setMarketValue(listBean.getMarket_value());
                coinBean2.setNowUsPrice(listBean.getNow_us_price());
                coinBean2.setNowRmbPrice(listBean.getNow_rmb_price());
                coinBean2.setIncreaseRange(listBean.getIncrease_range());

                ((DiscuzView.Presenter) getPresenter()).getAttentionQuickOne(listBean.getId());


                SQLiteUtils.getInstance().deleteCoinByName(coinBean2);
                ToastUtil.initToast("取消成功");
                followCancelled = true;
                itemAdapter.removeItem(position);
                popupWindow.dismiss();

            }
        });
    }

    // Joins the ids of the recommended projects that are still selected, comma separated
    private String buildFollowIds() {

        // Each branch matches one exact pattern of the six flags and joins the matching ids with
        // commas in slot order; the first match wins.
        String post = "";

        // Example: all six selected gives the six ids in slot order; only slots 1 and 3 selected
        // reaches the branch for that pattern and gives recommendId1 and recommendId3 joined by
        // one comma.
        if (followState1 && followState2 && followState3 && followState4 && followState5 && followState6) {
            post = recommendId1 + "," + recommendId2 + "," + recommendId3 + "," + recommendId4 + "," + recommendId5 + "," + recommendId6;
        } else if (followState1 && followState2 && followState3 && followState4 && followState5 && !followState6) {
            post = recommendId1 + "," + recommendId2 + "," + recommendId3 + "," + recommendId4 + "," + recommendId5;
        } else if (followState1 && followState2 && followState3 && followState4 && !followState5 && !followState6) {
            post = recommendId1 + "," + recommendId2 + "," + recommendId3 + "," + recommendId4;
        } else if (followState1 && followState2 && followState3 && !followState4 && !followState5 && !followState6) {
            post = recommendId1 + "," + recommendId2 + "," + recommendId3;
        } else if (followState1 && followState2 && !followState3 && !followState4 && !followState5 && !followState6) {
            post = recommendId1 + "," + recommendId2;
        } else if (followState1 && !followState2 && !followState3 && !followState4 && !followState5 && !followState6) {
            // Appending "" turns the single int into a String.
            post = recommendId1 + "";
        } else if (followState2 && followState3 && followState4 && followState5 && followState6 && !followState1) {
            post = recommendId2 + "," + recommendId3 + "," + recommendId4 + "," + recommendId5 + "," + recommendId6;
        } else if (followState2 && followState3 && followState4 && followState5 && !followState1 && !followState6) {
            post = recommendId2 + "," + recommendId3 + "," + recommendId4 + "," + recommendId5;
        } else if (followState2 && followState3 && followState4 && !followState1 && !followState5 && !followState6) {
            post = recommendId2 + "," + recommendId3 + "," + recommendId4;
        } else if (followState2 && followState3 && !followState1 && !followState4 && !followState5 && !followState6) {
            post = recommendId2 + "," + recommendId3;
        } else if (followState2 && !followState1 && !followState3 && !followState4 && !followState5 && !followState6) {
            post = recommendId2 + "";
        } else if (followState3 && followState4 && followState5 && followState6 && !followState1 && !followState2) {
            post = recommendId3 + "," + recommendId4 + "," + recommendId5 + "," + recommendId6;
        } else if (followState3 && followState4 && followState5 && !followState1 && !followState2 && !followState6) {
            post = recommendId3 + "," + recommendId4 + "," + recommendId5;
        } else if (followState3 && followState4 && !followState1 && !followState2 && !followState5 && !followState6) {
            post = recommendId3 + "," + recommendId4;
        } else if (followState3 && !followState1 && !followState2 && !followState4 && !followState5 && !followState6) {
            post = recommendId3 + "";
        } else if (followState4 && followState5 && followState6 && !followState1 && !followState2 && !followState3) {
            post = recommendId4 + "," + recommendId5 + "," + recommendId6;
        } else if (followState4 && followState5 && !followState1 && !followState2 && !followState3 && !followState6) {
            post = recommendId4 + "," + recommendId5;
        } else if (followState4 && !followState1 && !followState2 && !followState3 && !followState5 && !followState6) {
            post = recommendId4 + "";
        } else if (followState5 && followState6 && !followState1 && !followState2 && !followState3 && !followState4) {
            post = recommendId5 + "," + recommendId6;
        } else if (followState5 && !followState1 && !followState2 && !followState3 && !followState4 && !followState6) {
            post = recommendId5 + "";
        } else if (followState6 && !followState1 && !followState2 && !followState3 && !followState4 && !followState5) {
            post = recommendId6 + "";
        } else if (followState1 && followState2 && followState3 && followState4 && followState6 && !followState5) {
            post = recommendId1 + "," + recommendId2 + "," + recommendId3 + "," + recommendId4 + "," + recommendId6;
        } else if (followState1 && followState2 && followState3 && followState5 && followState6 && !followState4) {
            post = recommendId1 + "," + recommendId2 + "," + recommendId3 + "," + recommendId5 + "," + recommendId6;
        } else if (followState1 && followState2 && followState3 && followState5 && followState6 && !followState4) {
            post = recommendId1 + "," + recommendId2 + "," + recommendId3 + "," + recommendId5 + "," + recommendId6;
        } else if (followState1 && followState2 && followState4 && followState5 && followState6 && !followState3) {
            post = recommendId1 + "," + recommendId2 + "," + recommendId4 + "," + recommendId5 + "," + recommendId6;
        } else if (followState1 && followState3 && followState4 && followState5 && followState6 && !followState2) {
            post = recommendId1 + "," + recommendId3 + "," + recommendId4 + "," + recommendId5 + "," + recommendId6;
        } else if (followState2 && followState4 && followState5 && followState6 && !followState1 && !followState3) {
            post = recommendId2 + "," + recommendId4 + "," + recommendId5 + "," + recommendId6;
        } else if (followState2 && followState3 && followState5 && followState6 && !followState1 && !followState4) {
            post = recommendId2 + "," + recommendId3 + "," + recommendId5 + "," + recommendId6;
        } else if (followState2 && followState3 && followState4 && followState6 && !followState1 && !followState5) {
            post = recommendId2 + "," + recommendId3 + "," + recommendId4 + "," + recommendId6;
        } else if (followState1 && followState2 && followState4 && followState6 && !followState3 && !followState5) {
            post = recommendId1 + "," + recommendId2 + "," + recommendId4 + "," + recommendId6;
        } else if (followState1 && followState2 && followState6 && !followState3 && !followState4 && !followState5) {
            post = recommendId1 + "," + recommendId2 + "," + recommendId6;
        } else if (followState1 && followState2 && followState4 && followState5 && !followState3 && !followState6) {
            post = recommendId1 + "," + recommendId2 + "," + recommendId4 + "," + recommendId5;
        } else if (followState2 && followState4 && followState5 && !followState1 && !followState3 && !followState6) {
            post = recommendId2 + "," + recommendId4 + "," + recommendId5;
        } else if (followState1 && followState2 && followState4 && !followState3 && !followState5 && !followState6) {
            post = recommendId1 + "," + recommendId2 + "," + recommendId4;
        } else if (followState1 && followState4 && !followState2 && !followState3 && !followState5 && !followState6) {
            post = recommendId1 + "," + recommendId4;
        } else if (followState1 && followState6 && !followState2 && !followState3 && !followState4 && !followState5) {
            post = recommendId1 + "," + recommendId6;
        } else if (followState1 && followState5 && !followState2 && !followState3 && !followState4 && !followState6) {
            post = recommendId1 + "," + recommendId5;
        } else if (followState1 && followState3 && !followState2 && !followState4 && !followState5 && !followState6) {
            post = recommendId1 + "," + recommendId3;
        } else if (followState2 && followState4 && !followState1 && !followState3 && !followState5 && !followState6) {
            post = recommendId2 + "," + recommendId4;
        } else if (followState2 && followState5 && !followState1 && !followState3 && !followState4 && !followState6) {
            post = recommendId2 + "," + recommendId5;
        } else if (followState2 && followState6 && !followState1 && !followState3 && !followState4 && !followState5) {
            post = recommendId2 + "," + recommendId6;
        } else if (followState1 && followState3 && followState4 && !followState2 && !followState5 && !followState6) {
            post = recommendId1 + "," + recommendId3 + "," + recommendId4;
        } else if (followState1 && followState3 && followState4 && followState6 && !followState2 && !followState5) {
            post = recommendId1 + "," + recommendId3 + "," + recommendId4 + "," + recommendId6;
        } else if (followState1 && followState2 && followState5 && !followState3 && !followState4 && !followState6) {
            post = recommendId1 + "," + recommendId2 + "," + recommendId5;
        } else if (followState1 && followState2 && followState3 && followState5 && !followState4 && !followState6) {
            post = recommendId1 + "," + recommendId2 + "," + recommendId3 + "," + recommendId5;
        } else if (followState1 && followState2 && followState3 && followState6 && !followState4 && !followState5) {
            post = recommendId1 + "," + recommendId2 + "," + recommendId3 + "," + recommendId6;
        } else if (followState1 && followState4 && followState6 && !followState2 && !followState3 && !followState5) {
            post = recommendId1 + "," + recommendId4 + "," + recommendId6;
        } else if (followState1 && followState4 && followState5 && !followState2 && !followState3 && !followState6) {
            post = recommendId1 + "," + recommendId4 + "," + recommendId5;
        } else if (followState1 && followState3 && followState6 && !followState2 && !followState4 && !followState5) {
            post = recommendId1 + "," + recommendId3 + "," + recommendId6;
        } else if (followState1 && followState3 && followState5 && !followState2 && !followState4 && !followState6) {
            post = recommendId1 + "," + recommendId3 + "," + recommendId5;
        } else if (followState2 && followState3 && followState6 && !followState1 && !followState4 && !followState5) {
            post = recommendId2 + "," + recommendId3 + "," + recommendId6;
        } else if (followState2 && followState3 && followState5 && !followState1 && !followState4 && !followState6) {
            post = recommendId2 + "," + recommendId3 + "," + recommendId5;
        } else if (followState3 && followState5 && !followState1 && !followState2 && !followState4 && !followState6) {
            post = recommendId3 + "," + recommendId5;
        } else if (followState3 && followState6 && !followState1 && !followState2 && !followState4 && !followState5) {
            post = recommendId3 + "," + recommendId6;
        } else if (followState1 && followState2 && followState5 && !followState3 && !followState4 && !followState6) {
            post = recommendId1 + "," + recommendId2 + "," + recommendId5;
        } else if (followState3 && followState5 && followState6 && !followState1 && !followState2 && !followState4) {
            post = recommendId3 + "," + recommendId5 + "," + recommendId6;
        } else if (followState4 && followState6 && !followState1 && !followState2 && !followState3 && !followState5) {
            post = recommendId4 + "," + recommendId6;
        } else if (followState2 && followState4 && followState6 && !followState1 && !followState3 && !followState5) {
            post = recommendId2 + "," + recommendId4 + "," + recommendId6;
        } else if (followState1 && followState3 && followState4 && followState5 && !followState2 && !followState6) {
            post = recommendId1 + "," + recommendId3 + "," + recommendId4 + "," + recommendId5;
        } else if (followState1 && followState3 && followState5 && followState6 && !followState2 && !followState4) {
            post = recommendId1 + "," + recommendId3 + "," + recommendId5 + "," + recommendId6;
        } else if (followState1 && followState5 && followState6 && !followState2 && !followState3 && !followState4) {
            post = recommendId1 + "," + recommendId5 + "," + recommendId6;
        } else if (followState2 && followState5 && followState6 && !followState1 && !followState3 && !followState4) {
            post = recommendId2 + "," + recommendId5 + "," + recommendId6;
        } else if (followState3 && followState4 && followState6 && !followState1 && !followState2 && !followState5) {
            post = recommendId3 + "," + recommendId4 + "," + recommendId6;
        } else if (followState1 && followState2 && followState5 && followState6 && !followState3 && !followState4) {
            post = recommendId1 + "," + recommendId2 + "," + recommendId5 + "," + recommendId6;
        } else if (followState1 && followState4 && followState5 && followState6 && !followState2 && !followState3) {
            post = recommendId1 + "," + recommendId4 + "," + recommendId5 + "," + recommendId6;
        }
        // When no branch matches, as with all six cleared, the empty string is returned and sent
        // unchanged.
        return post;
    }
}
