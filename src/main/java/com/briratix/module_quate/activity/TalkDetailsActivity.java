/*
 * Shows one coin's discussion area: a header with the coin's cover, price, member count and three
 * avatars, above a paged list of posts that can be switched between post type 0 and type 1. init
 * reads the coin uuid, symbol and starting tab from the intent, then asks DiscuzPresenter for the
 * header data and the first page. The presenter answers through the DiscuzView.View callbacks,
 * which fill the header and the adapter. Paging state (currentPage, totalPage, loadingMore,
 * loading) is shared by the refresh listeners, loadPostList, getProjectPostList and onError.
 * Follow and like replies update the row saved in clickedPosition, and EventBus events reload the
 * list, open the release screen or update a row.
 */
package com.briratix.module_quate.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.activity.ForwardActivity;
import com.briratix.module_discuz.activity.PersonalCenterActivity;
import com.briratix.module_discuz.activity.PostDetailActivity;
import com.briratix.module_discuz.adapter.TalkListNewAdapter;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzPresenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzView;
import com.briratix.module_quate.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseApplication;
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
import com.lorlavio.lib_common.bean.event.FreshDiscuzTalkAttention;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.quate.TalkDetailsBean;
import com.lorlavio.lib_common.dialog.ProjectShareBottomDialog;
import com.lorlavio.lib_common.ShareResultListener;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ScreenUtils;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.RelationShipRadioGroup;
import com.lorlavio.lib_common.view.dialog.ProgressDialog;
import com.lorlavio.lib_common.view.dialog.TalkDetailChooseDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter path under which other modules open this screen; callers pass "coin_uuid", "symbol" and
 * optionally "jump_to_wendajia" as intent extras.
 */
@Route(path = "/quate/TalkDetailActivity")
public class TalkDetailsActivity extends BaseActivity<DiscuzView.View, DiscuzView.Presenter> implements DiscuzView.View {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Built over postList; later pages are appended to the adapter's data and refreshes replace
     * it, and row indexes from click callbacks are looked up in that same data.
     */
    private TalkListNewAdapter adapter;
    /**
     * Inflated in init and added to the adapter as a header, so it scrolls with the posts instead
     * of staying fixed.
     */
    private View headerView;
    private CircleImageView talkImg, talkImgOne, talkImgTwo, talkImgThree;
    private ImageView releaseButton;
    private TextView titleView, nameEnView, nameValueView, personNumView,attentionView;

    private LinearLayout attentionLayout;
    private LinearLayout moderatorList;
    private RelativeLayout loginLayout, marketValueLayout;

    private RadioButton newestRadio, wendajiaRadio;
    private RelationShipRadioGroup relationGroup;
    private SmartRefreshLayout refreshLayout;

    private List<PostDataBean> postList = new ArrayList<>();
    private ProgressDialog progressDialog;

    /**
     * Updated from each page result; while it is still 0, onLoadMore's check fails and the layout
     * reports no more data.
     */
    private int totalPage = 0;
    /**
     * One-based page number sent with each request; refreshes reset it to 1, load-more raises it
     * by one, and onError lowers it again when a load-more fails.
     */
    private int currentPage = 1;
    private boolean loaded = false;
    /**
     * Set by loadPostList and cleared by the page result or onError; most tap handlers ignore taps
     * while it is true.
     */
    private boolean loading = false;
    /**
     * 0 for the first tab and 1 for the second; sent with every page request, so changing it only
     * takes effect on the next load.
     */
    private int postType = 0;
    /**
     * Decides whether a page result is appended (true) or replaces the list (false), and whether
     * onError rolls currentPage back.
     */
    private boolean loadingMore = false;
    /**
     * Row index saved before a follow or like request, read back when the reply arrives in
     * getAddResult or sendLikeResult.
     */
    private int clickedPosition = 0;
    private boolean jumpToWendajia = false;
    /**
     * Read from the intent and used for the header request, every page request and the screens
     * opened from here.
     */
    private String coinUuid;
    private View emptyView;
    private int isFollow;   //是否关注过该项目
    /**
     * Comes from the intent, not from the header data; it prefixes the "@" mention text and forms
     * the first half of pathName.
     */
    private String symbol;
    /**
     * Set only when the header data carries a non-empty name, so it stays null until then.
     */
    private String pathName;
    /**
     * Set only when the header data carries a cover picture; passed to the release screen with
     * pathName.
     */
    private String coverPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quate_activity_talkdetail);
        // Registers this activity so onEventMainThread and onEvent receive posted events.
        EventBus.getDefault().register(this);


        hideSimpleToolbar();
        hideSearch();
        hideTop();
        showTalkTop();
        // The loading dialog stays up until the first page result or an error dismisses it.
        progressDialog = new ProgressDialog(this, com.briratix.module_discuz.R.style.my_dialog, "努力加载中…");
        progressDialog.show();
    }

    @Override
    public DiscuzView.Presenter createPresenter() {
        // The presenter is given this activity as its view, so each request it makes answers
        // through one of the callbacks below.
        return new DiscuzPresenter(this);
    }

    @Override
    public DiscuzView.View createView() {
        return this;
    }

    @Override
    public void init() {
        // coinUuid may be null if the caller omitted the extra; it is passed on unchanged to every
        // request.
        coinUuid = getIntent().getStringExtra("coin_uuid");
        symbol = getIntent().getStringExtra("symbol");
        jumpToWendajia = getIntent().getBooleanExtra("jump_to_wendajia", false);
        // Inflated with no parent because the adapter attaches it as a header below.
        headerView = getLayoutInflater().inflate(R.layout.item_quate_activity_talkdetail_top, null);
        talkImg = (CircleImageView) headerView.findViewById(R.id.talk_img);
        titleView = (TextView) headerView.findViewById(R.id.talk_name);
        nameEnView = (TextView) headerView.findViewById(R.id.talk_name_en);
        nameValueView = (TextView) headerView.findViewById(R.id.talk_name_value);
        personNumView = (TextView) headerView.findViewById(R.id.tv_talk_numb);
        attentionView = (TextView) headerView.findViewById(R.id.attention);
        talkImgOne = (CircleImageView) headerView.findViewById(R.id.talk_img_one);
        talkImgTwo = (CircleImageView) headerView.findViewById(R.id.talk_img_two);
        talkImgThree = (CircleImageView) headerView.findViewById(R.id.talk_img_three);
        attentionLayout = (LinearLayout) headerView.findViewById(R.id.attention_layout);
        moderatorList = (LinearLayout) headerView.findViewById(R.id.moderator_list);
        loginLayout = (RelativeLayout) headerView.findViewById(R.id.rl_talk_login);
        marketValueLayout = (RelativeLayout) headerView.findViewById(R.id.rl_talk_market_value);
        relationGroup = (RelationShipRadioGroup) headerView.findViewById(R.id.rg_relationship_group);
        newestRadio = (RadioButton) headerView.findViewById(R.id.zuixin);
        wendajiaRadio = (RadioButton) headerView.findViewById(R.id.wendajia);
        // These views come from the activity layout, unlike the header views above.
        emptyView = findViewById(R.id.rl_no_data);
        releaseButton = (ImageView) findViewById(R.id.release);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        // The tab is checked before setListeners registers the group's change listener, so this
        // first choice does not start an autoRefresh; the first page comes from loadPostList below
        // with the postType set here.
        if (jumpToWendajia) {
            postType = 1;
            relationGroup.check(wendajiaRadio.getId());
        } else {
            postType = 0;
            relationGroup.check(newestRadio.getId());

        }

        // The adapter holds postList directly; setNewData and addData later replace or extend the
        // data it shows.
        adapter = new TalkListNewAdapter(postList, this, 0);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Adding the header after setAdapter makes it the first row of the list.
        adapter.addHeaderView(headerView);

        // The header request and the first page request run side by side; their replies arrive in
        // getTalkTopBeanResult and getProjectPostList in either order.
        getPresenter().getTalkTopBean(coinUuid);

        loadPostList();
        setListeners();
    }

    private void setListeners() {
        // Only onBack does anything, closing the screen; the other toolbar callbacks are left
        // empty.
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void Onreply() {

            }
        });

        //刷新,加载更多
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with currentPage 2 and totalPage 3, page 3 is requested in append mode;
                // with currentPage 3 and totalPage 3, the layout stops offering more pages.
                if (currentPage < totalPage) {
                    currentPage++;
                    loadingMore = true;
                    loadPostList();
                } else {
                    TalkDetailsActivity.this.refreshLayout.finishLoadMoreWithNoMoreData();
                    loadingMore = false;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh always restarts at page 1 in replace mode, whatever page was
                // reached before.
                loadingMore = false;
                currentPage = 1;
                loadPostList();
            }
        });

        //点击图片进入全屏图片
        adapter.setImageClickListener(new TalkListNewAdapter.ImageClickListener() {
            @Override
            public void imageOnClick(int positoion, List<LocalMedia> result) {
                // The tapped image and its list are handed to the picture selector's full-screen
                // preview, starting at that index.
                if (!loading) {
                    PictureSelector.create(TalkDetailsActivity.this).themeStyle(R.style.picture_white_style).openExternalPreview(positoion, result);
                }
            }
        });

        //点击转发文章的底部链接
        adapter.setHttpClickListener(new TalkListNewAdapter.HttpClickListener() {
            @Override
            public void httpClick(String source_url) {
                if (!loading) {
                    Intent intent = new Intent();
                    // The source URL is opened with a plain VIEW intent, so whichever app handles
                    // that URL shows it.
                    intent.setData(Uri.parse(source_url));
                    intent.setAction("android.intent.action.VIEW");
                    startActivity(intent);
                }
            }
        });

        //点击转发的帖子
        adapter.setForwardClickListener(new TalkListNewAdapter.ForwardClickListener() {
            @Override
            public void itemForwardOnclick(int position, String userName) {

                if (!loading) {
                    // An empty userName opens the parent post of the forwarded item; any other value
                    // is passed on as a user name to the personal center.
                    if (TextUtils.isEmpty(userName)) {
                        // The row's parent post uuid is passed on, so the detail screen opens the
                        // forwarded parent rather than the row itself.
                        String post_uuid = adapter.getData().get(position).getParent_post().getPost_uuid();
                        openPostDetail(position, false, post_uuid, false);
                    } else {
                        Intent intent = new Intent(TalkDetailsActivity.this, PersonalCenterActivity.class);
                        intent.putExtra("user_name", userName);
                        startActivity(intent);
                    }
                }
            }
        });

        //点击问大家的三张图片
        adapter.setWendajiaClickListener(new TalkListNewAdapter.WendajiaClickListener() {
            @Override
            public void itemOnWendajiaclick(int position, int type) {
                // Unlike the item and forward handlers, this one and the next do not check
                // loading.
                System.out.println("问大家的三张图片position=====" + position);
                // The type value from the adapter is sent under the key "coin_uuid" as an int.
                ARouter.getInstance().build("/discuz/AskerAllPeopleActivity").withInt("coin_uuid", type).navigation();
            }
        });

        //点击文章的三张图
        adapter.setSpecialClickListener(new TalkListNewAdapter.SpecialClickListener() {
            @Override
            public void itemOnSpecialclick(int position) {
                System.out.println("文章三张图片的position=====" + position);
                // An empty uuid makes openPostDetail use the tapped row's own post uuid.
                openPostDetail(position, false, "", false);
            }
        });

        //点击子项
        adapter.setItemClickListener(new TalkListNewAdapter.ItemClickListener() {
            @Override
            public void itemOnclick(int position) {

                if (!loading) {
                    openPostDetail(position, false, "", false);
                }
            }
        });

        //设置子项中子控件的点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {


                // Child clicks are matched by view id; each branch either calls the presenter or
                // opens another screen for the tapped row.
                if (!loading) {
                    //关注
                    if (view.getId() == R.id.attention_layout) {
                        // Saved before the request so getAddResult updates this row when the reply
                        // comes back.
                        clickedPosition = position;
                        if (ComUtil.getLogin()) {
                            // No follow request is sent for a row without user data.
                            if (adapter.getData().get(position).getUser_data() != null) {
                                getPresenter().addFollow(adapter.getData().get(position).getUser_data().getUser_uuid());
                            }
                        } else {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        }

                    } else if (view.getId() == R.id.content_img_layout || view.getId() == R.id.title ||
                            view.getId() == R.id.attention_wenzhang_content || view.getId() == R.id.ll_attention_zhuanfa_special) {
                        openPostDetail(position, false, "", false);
                    } else if(view.getId() == R.id.ll_attention_wendajia_zhuanfa){
                        // 我来答
                        openPostDetail(position, false, "", true);
                    }
                    else if (view.getId() == R.id.forward_layout || view.getId() == R.id.forward_content ||
                            view.getId() == R.id.ll_attention_special) {
                        // These ids open the forwarded parent post, so its uuid overrides the
                        // row's own.
                        String post_uuid = adapter.getData().get(position).getParent_post().getPost_uuid();
                        openPostDetail(position, false, post_uuid, false);
                    } else if (view.getId() == R.id.attention_wendajia_mix || view.getId() == R.id.attention_wendajia_mix_zhuanfa || view.getId() == R.id.ll_wendajia_wolaida) {
                        // Type "5" opens the asker list with the row's own id; otherwise a parent
                        // of type "10" opens the asker detail with the parent's id and the parent
                        // uuid as both post_uuid and comment_uuid, and any other parent opens the
                        // asker list with the parent's id.
                        if (TextUtils.equals(adapter.getData().get(position).getType(), "5")) {
                            ARouter.getInstance().build("/discuz/AskerAllPeopleActivity").withInt("coin_uuid", adapter.getData().get(position).getId()).navigation();
                        } else if (TextUtils.equals(adapter.getData().get(position).getParent_post().getType(), "10")) {
                            ARouter.getInstance().build("/discuz/AskerAllDetailActivity")
                                    .withInt("id", adapter.getData().get(position).getParent_post().getId())
                                    .withString("post_uuid", adapter.getData().get(position).getParent_post().getPost_uuid())
                                    .withString("comment_uuid", adapter.getData().get(position).getParent_post().getPost_uuid()).navigation();

                        } else {
                            ARouter.getInstance().build("/discuz/AskerAllPeopleActivity").withInt("coin_uuid", adapter.getData().get(position).getParent_post().getId()).navigation();
                        }
                    } else if (view.getId() == R.id.ll_attention_wendajia || view.getId() == R.id.ll_attention_wendajia_showone ||
                            view.getId() == R.id.ll_attention_wendajia_shownulll) {
                        // The row's own id is sent under the key "coin_uuid".
                        ARouter.getInstance().build("/discuz/AskerAllPeopleActivity").withInt("coin_uuid", adapter.getData().get(position).getId()).navigation();
                    } else if (view.getId() == R.id.project_img || view.getId() == R.id.user_info || view.getId() == R.id.attention_wenzhang_img ||
                            view.getId() == R.id.attention_wenzhang_img || view.getId() == R.id.attention_wenzhang_name || view.getId() == R.id.attention_wenzhang_time ||
                            view.getId() == R.id.attention_special_img || view.getId() == R.id.attention_special_name || view.getId() == R.id.attention_special_time ||
                            view.getId() == R.id.attention_wendajia_img || view.getId() == R.id.attention_wendajia_name || view.getId() == R.id.attention_wendajia_time
                            || view.getId() == R.id.attention_wendajia_img_zhuanfa || view.getId() == R.id.attention_wendajia_name_zhuanfa || view.getId() == R.id.attention_wendajia_time_zhuanfa) {
                        // Any tap on an avatar, name or time opens the author's personal center by
                        // user uuid.
                        System.out.println("positionc======" + position);
                        Intent intent = new Intent(TalkDetailsActivity.this, PersonalCenterActivity.class);
                        intent.putExtra("user_uuid", adapter.getData().get(position).getUser_data().getUser_uuid());
                        startActivity(intent);
                    } else if (view.getId() == R.id.share_layout || view.getId() == R.id.attention_wenzhang_zhuanfa
                            || view.getId() == R.id.attention_wenzhang_zhuanfa_null || view.getId() == R.id.attention_special_zhuanfa
                            || view.getId() == R.id.attention_wendajia_zhuanfa || view.getId() == R.id.attention_wendajia_zhuanfa_zhuanfa) {
                        // Sharing requires login; logged-in users reach ForwardActivity through
                        // openPostDetail with isShare true.
                        System.out.println("share_position===" + position);
                        if (!ComUtil.getLogin()) {
                            //跳转到登陆页面
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            openPostDetail(position, true, "", false);
                        }

                    } else if (view.getId() == R.id.answer_layout || view.getId() == R.id.attention_wenzhang_answer
                            || view.getId() == R.id.attention_wenzhang_answer_null || view.getId() == R.id.attention_special_answer) {

                        // Answer taps open the post detail, but only for logged-in users.
                        if (!ComUtil.getLogin()) {
                            //跳转到登陆页面
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            openPostDetail(position, false, "", false);
                        }

                    } else if( view.getId() == R.id.attention_wendajia_answer_zhuanfa){
                        //我来答
                        if (!ComUtil.getLogin()) {
                            //跳转到登陆页面
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            openPostDetail(position, false, "", true);
                        }
                    }else if (view.getId() == R.id.like_layout || view.getId() == R.id.attention_wenzhang_like
                            || view.getId() == R.id.attention_wenzhang_like_null || view.getId() == R.id.attention_special_like ||
                            view.getId() == R.id.attention_wendajia_like  || view.getId() == R.id.attention_wendajia_like_zhuanfa ) {
                        // Saved so sendLikeResult can update this row's like state and count.
                        clickedPosition = position;
                        System.out.println("positiond======" + position);
                        getPresenter().sendLike(adapter.getData().get(position).getPost_uuid());
                    }
                }
            }
        });

        releaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only logged-in users see the choice dialog; others are sent to the login screen.
                if (!ComUtil.getLogin()) {  //判断用户是否登录
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                } else {
                    new TalkDetailChooseDialog(TalkDetailsActivity.this).show();
                }
            }
        });

        relationGroup.setOnCheckedChangeListener(new RelationShipRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RelationShipRadioGroup group, int checkedId) {
                // autoRefresh runs the refresh listener above, which reloads page 1 with the new
                // postType.
                if (checkedId == R.id.zuixin) {
                    postType = 0;
                    refreshLayout.autoRefresh();
                } else if (checkedId == R.id.wendajia) {
                    postType = 1;
                    refreshLayout.autoRefresh();
                }

                // The empty view from the previous tab is hidden until the new tab's result
                // decides again.
                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });

        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the coin's user list, passing coinUuid under "coin_uuid".
                ARouter.getInstance().build("/quate/TalkUsersActivity").withString("coin_uuid",coinUuid).navigation();

            }
        });
    }

    /**
     * Sends one page request using the current currentPage and postType; whether the reply is
     * appended or replaces the list depends on loadingMore.
     */
    private void loadPostList() {
        // Hidden at the start of each load so a previous empty state does not show while the
        // request runs.
        emptyView.setVisibility(View.GONE);
        // loading stays true until getProjectPostList or onError runs; the click handlers that test it ignore
        // taps in the meantime.
        loading = true;
        System.out.println("type======" + postType);
        System.out.println("currectPage======" + currentPage);
        // The last argument is fixed at 10.
        getPresenter().projectPostList(coinUuid, postType, currentPage, 10);


    }

    @Override
    public void getProjectPostList(PostTotalNewBean postTotalNewBean) {
        // The dialog shown in onCreate is dismissed here, when a page result arrives, or in onError.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Both animations are finished because the same result ends either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        loading = false;
        // totalPage is refreshed from every page result, so onLoadMore always compares against the
        // latest count.
        totalPage = postTotalNewBean.getTotalPage();
        loaded = true;
        // Outside load-more, only a non-null, zero-size list counts as empty; it clears every row
        // and shows the empty view. An empty later page keeps the rows already shown.
        if (!loadingMore && postTotalNewBean.getList() != null && postTotalNewBean.getList().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.GONE);
            if (loadingMore) {
                // Append mode keeps the rows already shown and adds the new page after them;
                // otherwise the new list replaces all rows.
                adapter.addData(postTotalNewBean.getList());
            } else {
                adapter.setNewData(postTotalNewBean.getList());
            }
        }

    }

    /**
     * Required by DiscuzView.View; this screen makes no request that answers here.
     */
    @Override
    public void getDiscuzResult(PostTotalDataBean postTotalDataBean) {

    }


    /**
     * Copies the follow state from the reply onto the row at clickedPosition, which the last
     * follow tap set, then redraws the list.
     */
    @Override
    public void getAddResult(AttentionBean attentionBean) {
        System.out.println("getIs_my_follow====" + attentionBean.getIs_my_follow());
        adapter.getData().get(clickedPosition).setIs_follow(attentionBean.getIs_my_follow());
        adapter.notifyDataSetChanged();
    }

    /**
     * The reply gives both the new like state and the total like count; both are written onto the
     * row at clickedPosition before the list is redrawn.
     */
    @Override
    public void sendLikeResult(SendLikeBean likeBean) {
        System.out.println("attention_position======" + clickedPosition);
        PostDataBean dataBean = adapter.getData().get(clickedPosition);
        System.out.println("commentBean.getIs_my_like()======" + likeBean.getIs_my_like());
        dataBean.setIs_like(likeBean.getIs_my_like());
        dataBean.setCount_like(likeBean.getTotal_like());
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread because each branch touches views or starts navigation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean eventBusBean) {
        // Shows only the refresh animation without running the refresh listener, then loads page 1
        // in replace mode directly.
        if (eventBusBean.getmMsg() == AppConstants.REFRESH_TALK_LIST) {
            refreshLayout.autoRefreshAnimationOnly();
            loadingMore = false;
            currentPage = 1;
            loadPostList();
        }
        else if (eventBusBean.getmMsg()== AppConstants.RELEASE_MENTION_FIRST){
            // This page's coin uuid is stored in the application-wide field before the release
            // screen opens.
            BaseApplication.coin_uuid = coinUuid;
            // The release type follows the pick, and the text is prefilled as "@" plus the symbol,
            // e.g. symbol "ABC" gives "@ABC".
            ARouter.getInstance().build("/discuz/ReleaseActivity").withString("uuid",coinUuid).withString("context","@"+symbol).withInt("type",AppConstants.TYPE_TALK).navigation();
            System.out.println("111111111111111");
        }else if (eventBusBean.getmMsg()==AppConstants.RELEASE_MENTION_SECOND){
            BaseApplication.coin_uuid = coinUuid;
            // Same as the branch above but with the article release type.
            ARouter.getInstance().build("/discuz/ReleaseActivity").withString("uuid",coinUuid).withString("context","@"+symbol).withInt("type",AppConstants.TYPE_ARTICLE).navigation();
            System.out.println("222222222222222");
        }else if (eventBusBean.getmMsg() == AppConstants.RELEASE_WITH_COVER){
            // The ask release passes pathName and coverPic, which stay null if the header data has
            // not arrived or lacked a name or cover.
            BaseApplication.coin_uuid = coinUuid;
            ARouter.getInstance().build("/discuz/ReleaseActivity").withString("uuid",coinUuid).withString("name",pathName).withString("cover_pic",coverPic).withInt("type",AppConstants.TYPE_ASK).navigation();
            System.out.println("33333333333333");
        }else if (eventBusBean.getmMsg() == AppConstants.RELEASE_OTHER_CHOICE) {
            // 此选项在本页不做处理
        }
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(FreshDiscuzTalkAttention talkAttention) {
        // The event carries a row index and a follow state; the index is used directly against the
        // adapter's data.
        adapter.getData().get(talkAttention.getPosition()).setIs_follow(talkAttention.getIs_follow());
        adapter.notifyDataSetChanged();
    }

    /**
     * 打开帖子详情或转发页面
     */
    private void openPostDetail(int position, boolean isShare, String post_uuid, boolean isAttentionAsker) {
        Intent intent;

        // isShare picks the forward screen; every other caller gets the post detail screen, and
        // both receive the same Bundle.
        if (isShare) {
            intent = new Intent(TalkDetailsActivity.this, ForwardActivity.class);
        } else {
            intent = new Intent(TalkDetailsActivity.this, PostDetailActivity.class);
        }
        Bundle bundle = new Bundle();
        String parent_content = "";
        String parent_username = "";
        String pic_url = "";
        String parent_title = "";
        String parent_uuid = "";
        String parentPostUuid = "";

        // The tapped row supplies every fallback value below, and its parent, when present,
        // supplies the primary ones.
        PostDataBean postDataBean = adapter.getData().get(position);
        PostDataBean parent_post = postDataBean.getParent_post();
        // source_url is taken from the parent post only when the item has one.
        if (parent_post != null) {
            bundle.putString("source_url", parent_post.getSource_url());
        }

        List<ForwardPostBean> follow_user_comment_list = new ArrayList<>();

        // Each user mentioned in the row's content becomes one entry, with the map key as user
        // name and the value as content.
        Map<String, String> stringStringMap = ComUtil.findUser(adapter.getData().get(position).getContent());
        for (Map.Entry<String, String> entry : stringStringMap.entrySet()) {
            ForwardPostBean forwardPostBean = new ForwardPostBean();
            forwardPostBean.setUser_name(entry.getKey());
            forwardPostBean.setContent(entry.getValue());
            follow_user_comment_list.add(forwardPostBean);
        }


        // The row's own author and content are always added after the mentions, so the list holds
        // at least one entry.
        ForwardPostBean forwardPostBean1 = new ForwardPostBean();
        forwardPostBean1.setUser_name(adapter.getData().get(position).getUser_data().getName());
        forwardPostBean1.setContent(adapter.getData().get(position).getContent());
        follow_user_comment_list.add(forwardPostBean1);

        // The row's existing comment chain, if any, follows the mentions and the row's own entry.
        if (adapter.getData().get(position).getFollow_user_comment_list() != null) {
            for (ForwardPostBean forwardPostBean : adapter.getData().get(position).getFollow_user_comment_list()) {
                follow_user_comment_list.add(forwardPostBean);
            }
        }


        //有父帖时取父帖的信息
        if (parent_post != null && parent_post.getUser_data() != null) {

            // Empty parent fields are kept as empty strings so the fallbacks further down can
            // replace them.
            if (!TextUtils.isEmpty(parent_post.getContent())) {
                parent_content = parent_post.getContent();
            } else {
                parent_content = "";
            }
            if (!TextUtils.isEmpty(parent_post.getUser_data().getName())) {
                parent_username = parent_post.getUser_data().getName();
            } else {
                parent_username = "";
            }

            if (!TextUtils.isEmpty(parent_post.getTitle())) {
                parent_title = parent_post.getTitle();
            } else {
                parent_title = "";
            }
            if (!TextUtils.isEmpty(parent_post.getPost_uuid())) {
                parentPostUuid = parent_post.getPost_uuid();
            } else {
                parentPostUuid = "";
            }
            // The parent's first picture is preferred; without pictures the parent author's head
            // image is used.
            if (parent_post.getPic().size() != 0) {
                pic_url = parent_post.getPic().get(0);
            } else {
                pic_url = parent_post.getUser_data().getHead_img();
            }


        }

        //ForwardPostBean集合

        if (follow_user_comment_list != null && follow_user_comment_list.size() != 0) {
            // Because the row's own entry is always added, this check passes and the list is
            // always put in the Bundle.
            bundle.putSerializable("follow_user_comment_list", (Serializable) follow_user_comment_list);
        }

        //主贴标题为空时取当前帖子的标题
        if (TextUtils.isEmpty(parent_title)) {
            parent_title = adapter.getData().get(position).getTitle();
        }


        // parent_uuid is still empty at this point, so it always takes the row's own post uuid.
        if (!TextUtils.isEmpty(parent_uuid)) {
            parent_uuid = "";
        } else {
            parent_uuid = adapter.getData().get(position).getPost_uuid();
        }


        //主贴内容为空时取当前帖子的内容
        if (TextUtils.isEmpty(parent_content)) {
            parent_content = adapter.getData().get(position).getContent();
        }

        //主贴用户名为空时取当前帖子的用户名
        if (TextUtils.isEmpty(parent_username)) {
            parent_username = adapter.getData().get(position).getUser_data().getName();
        }

        //主贴图片为空时取当前帖子的图片或头像
        if (TextUtils.isEmpty(pic_url)) {
            // Same rule as for the parent: the row's first picture, else its author's head image.
            if (adapter.getData().get(position).getPic().size() == 0) {
                pic_url = adapter.getData().get(position).getUser_data().getHead_img();
            } else {
                pic_url = adapter.getData().get(position).getPic().get(0);
            }

        }
        //最后发言的id
        String last_post_uuid = adapter.getData().get(position).getPost_uuid();

        bundle.putString("parent_content", parent_content);
        bundle.putString("parent_username", parent_username);
        bundle.putString("parent_title", parent_title);
        bundle.putString("parent_uuid", parent_uuid);
        bundle.putString("last_post_uuid", last_post_uuid);
        // sign_type is a fixed value for every post opened from this screen.
        bundle.putString("sign_type", "discuztalk");
        bundle.putString("imgurl", pic_url);
        // "type" is always true here; isAttentionAsker travels as "isAttention_asker".
        bundle.putBoolean("type", true);
        bundle.putInt("position", position);
        bundle.putString("parent_post_uuid", parentPostUuid);
        bundle.putBoolean("isAttention_asker",isAttentionAsker);

        if (!TextUtils.isEmpty(post_uuid)) {
            bundle.putString("post_uuid", post_uuid);
        } else {
            bundle.putString("post_uuid", adapter.getData().get(position).getPost_uuid());
        }


        // The author uuid is always the tapped row's author, also when the parent post is opened.
        intent.putExtra("user_uuid", adapter.getData().get(position).getUser_data().getUser_uuid());
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Ends the loading state after any failed request, and dismisses the first-load dialog as
     * well.
     */
    @Override
    public void onError(String error) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Example: if loading page 3 in append mode fails, currentPage goes back to 2 so the next
        // load-more asks for page 3 again.
        if (loading && loadingMore) {
            currentPage--;
        }
        loading = false;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // The empty view is shown on every error, also when rows from earlier pages are still
        // listed.
        emptyView.setVisibility(View.VISIBLE);
    }


    /**
     * This and the other empty callbacks below are required by DiscuzView.View but have no use on
     * this screen.
     */
    @Override
    public void onDeletePostResult() {

    }

    @Override
    public void getCollectionResult(AskerCollectionBean bean) {

    }

    /**
     * Fills the header from the coin's top data; the title is the data's symbol plus a fixed
     * suffix on both branches.
     */
    @Override
    public void getTalkTopBeanResult(TalkDetailsBean talkDetailsBean) {

        // Stored in isFollow; nothing else in this method reads it.
        isFollow = talkDetailsBean.getIs_follow();
        if (!TextUtils.isEmpty(talkDetailsBean.getName()) ) {
            titleView.setText(talkDetailsBean.getSymbol()+"讨论区");
            // Example: intent symbol "ABC" and name "Abc Coin" give pathName "ABC/Abc Coin".
            pathName = symbol +"/"+talkDetailsBean.getName();
        } else {
            titleView.setText(talkDetailsBean.getSymbol()+"讨论区");
        }

        if(!TextUtils.isEmpty(talkDetailsBean.getCover_pic())){
            // coverPic is stored only here, so the ask release screen gets a cover only after this
            // runs with a non-empty cover.
            Glide.with(this).load(talkDetailsBean.getCover_pic()).into(talkImg);
            coverPic = talkDetailsBean.getCover_pic();
        }


        // The price row shows only when a market value is present, yet it displays the intent's
        // symbol and the current price rather than the market value.
        if (!TextUtils.isEmpty(talkDetailsBean.getMarket_value())) {
            marketValueLayout.setVisibility(View.VISIBLE);
            nameEnView.setText(symbol);
            nameValueView.setText(talkDetailsBean.getNow_rmb_price());
        } else {
            marketValueLayout.setVisibility(View.GONE);
        }

        // Concatenating with an empty string hands setText a String, so the count is shown as
        // text.
        personNumView.setText(""+ talkDetailsBean.getPerson_num());
        // Each avatar loads only when its URL is non-empty; otherwise the view keeps its layout
        // image.
        if (!TextUtils.isEmpty(talkDetailsBean.getHead_img0())) {
            Glide.with(this).load(talkDetailsBean.getHead_img0()).into(talkImgOne);
        }
        if (!TextUtils.isEmpty(talkDetailsBean.getHead_img1())) {
            Glide.with(this).load(talkDetailsBean.getHead_img1()).into(talkImgTwo);
        }
        if (!TextUtils.isEmpty(talkDetailsBean.getHead_img2())) {
            Glide.with(this).load(talkDetailsBean.getHead_img2()).into(talkImgThree);
        }
        // The header is made visible after all its views are filled.
        headerView.setVisibility(View.VISIBLE);

    }


    @Override
    public void getNewdiscuzResult(PostTotalNewBean postTotalDataBean) {

    }

    @Override
    public void getNewdiscuzDynamicResult(PostTotalNewBean postTotalDataBean) {

    }

    @Override
    public void getNewdiscuzRecommendResult(PostTotalNewBean postTotalDataBean) {

    }

    @Override
    public void getShieldPostResult(ShieldPostBean shieldPostBean) {

    }

    /**
     * Only non-empty messages are shown as a toast.
     */
    @Override
    public void releaseContentResult(String msg) {
        if(!TextUtils.isEmpty(msg)){
            ToastUtil.initToast(msg);
        }
    }
    @Override
    public void getPostDetailResult(PostDetailBean postDetailBean) {

    }

    @Override
    public void getPersonalPostList(PostTotalNewBean postTotalDataBean) {

    }

    @Override
    public void answerFillInSuccess(HelpCheckAnswerFillin helpCheckAnswerFillin) {

    }

    @Override
    public void getUserCenterResult(UserCenterBean userCenterBean) {

    }

    @Override
    public void sendReplyResult(CommentBean commentBean) {

    }

    @Override
    public void uploadPicResult(String tempUrl) {

    }

    @Override
    public void getNewUserResult(NewUserBeanList newUserBeanList) {

    }


    @Override
    public void sendRepleLikeResult(SendLikeBean sendLikeBean) {

    }

    @Override
    public void getStampResult(AskerStampBean askerStampBean) {

    }

    @Override
    public void getAttentionProjectListResult(AttentionProjectListBean bean) {

    }

    @Override
    public void getAttentionProjectListFaile() {

    }

    @Override
    public void getAttentionReconmendResult(AttentionProjReconmendBean bean) {

    }

    @Override
    public void getAttentionReconmendFaile() {

    }

    @Override
    public void getAttentionQuickResult(AttentionQuickBean bean) {

    }




    /**
     * Stops any running refresh or load-more animation while the screen is paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Shares a screenshot of this page through the bottom share dialog.
     */
    @Override
    protected void onTalkShareOnClick() {
        super.onProjectShareOnClick();
        // The screenshot is taken before the dialog shows, so it captures the page rather than the
        // dialog.
        final Bitmap bitmap = ScreenUtils.activityShot(this);
        final ProjectShareBottomDialog shareDialog = new ProjectShareBottomDialog();
        // The preview is loaded only once the dialog reports it is shown.
        shareDialog.showDialog(getSupportFragmentManager(), "", new ProjectShareBottomDialog.ShowListener() {
            @Override
            public void onShow() {
                shareDialog.loadPreview(TalkDetailsActivity.this, bitmap);
            }
        });
        shareDialog.setShareTopDialogItemClickListener(new ProjectShareBottomDialog.ProjectShareActionListener() {
            @Override
            public void onSaveImage(ScrollView scrollView) {
                // Saves the dialog's scroll view rendered as a bitmap, not the earlier screenshot.
                ScreenUtils.saveBitmap(TalkDetailsActivity.this, ScreenUtils.getBitmapByView(scrollView));
            }

            // Each share target renders the dialog's scroll view to a bitmap, shares it to one
            // platform with a result callback, and logs a fixed analytics event id.
            @Override
            public void onWechatShare(ScrollView scrollView) {
                UMImage image = new UMImage(TalkDetailsActivity.this, ScreenUtils.getBitmapByView(scrollView));
                new ShareAction(TalkDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(image).setCallback(new ShareResultListener(TalkDetailsActivity.this)).share();
                MobclickAgent.onEvent(TalkDetailsActivity.this, "Project_shareweixin");
            }

            @Override
            public void onFriendsShare(ScrollView scrollView) {
                UMImage image = new UMImage(TalkDetailsActivity.this, ScreenUtils.getBitmapByView(scrollView));
                // Same flow as the chat share above, posted to the timeline platform instead.
                new ShareAction(TalkDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(image).setCallback(new ShareResultListener(TalkDetailsActivity.this)).share();
                MobclickAgent.onEvent(TalkDetailsActivity.this, "Project_sharepengyouquan");
            }

            @Override
            public void onWeiboShare(ScrollView scrollView) {
                UMImage image = new UMImage(TalkDetailsActivity.this, ScreenUtils.getBitmapByView(scrollView));
                // Same flow, posted to the Sina platform.
                new ShareAction(TalkDetailsActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .withMedia(image).setCallback(new ShareResultListener(TalkDetailsActivity.this)).share();
                MobclickAgent.onEvent(TalkDetailsActivity.this, "Project_shareweibo");
            }

            @Override
            public void onQQShare(ScrollView scrollView) {
                UMImage image = new UMImage(TalkDetailsActivity.this, ScreenUtils.getBitmapByView(scrollView));
                // Same flow, sent to the QQ platform.
                new ShareAction(TalkDetailsActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(image).setCallback(new ShareResultListener(TalkDetailsActivity.this)).share();
                MobclickAgent.onEvent(TalkDetailsActivity.this, "Project_shareqq");
            }

            // Cancelling the dialog needs no cleanup here.
            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Only passes the result to BaseActivity; this screen handles no request codes itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
