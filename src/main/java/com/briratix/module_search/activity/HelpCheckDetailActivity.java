/*
 * Shows one answer to a help-check question, with the question above it and a paged list of
 * comments below. Three presenter requests fill the screen: question info, answer info and a
 * comment page, and each result comes back through a View2 callback. Shared fields tie the steps
 * together: isReplyToAnswer and commentPosition are set by a click and read when a like or publish
 * result arrives. detailTop and answerInfo are cached for later sharing, following and adopting.
 * Pull-to-refresh reloads all three requests, and load-more pages through comments until totalPage
 * is reached.
 */
package com.briratix.module_search.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_search.R;
import com.briratix.module_search.helpcheck.HelpCheckContract;
import com.briratix.module_search.helpcheck.HelpCheckPresenter;
import com.briratix.module_search.adapter.HelpCheckDetailCommentAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.CurrencyMsgBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.event.RefreshHelpCheckDetail;
import com.lorlavio.lib_common.bean.helpcheck.AnswerAdoptBean;
import com.lorlavio.lib_common.bean.helpcheck.AnswerCommentBean;
import com.lorlavio.lib_common.bean.helpcheck.AnswerInfoBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckBuildBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailList;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailOfferList;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailTop;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckGetForm;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckMyInfo;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckNumbBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckOrderBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckPostBean;
import com.lorlavio.lib_common.bean.helpcheck.IsAuthorizeBean;
import com.lorlavio.lib_common.bean.helpcheck.LikeTypeBean;
import com.lorlavio.lib_common.bean.helpcheck.ReceiptConFirmBean;
import com.lorlavio.lib_common.dialog.ArticleShareBottomDialog;
import com.lorlavio.lib_common.ShareResultListener;
import com.lorlavio.lib_common.utils.AppIsInstallUtils;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.dialog.InputTextMsgNewDialog;
import com.lorlavio.lib_common.view.dialog.ProgressDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
*
* 求助查询问题的详情
* */
@Route(path = "/search/HelpCheckDetailActivity")
public class HelpCheckDetailActivity extends BaseActivity<HelpCheckContract.View2, HelpCheckContract.Presenter> implements HelpCheckContract.View2 {
    /**
     * Result code given to setResult when the user deletes from the share sheet; the returned
     * intent carries the list position the caller passed in.
     */
    public static int DELETE_CODE = 1004;


    private View headerView;
    private TextView titleText;
    private TextView descText;
    private TextView rewardText;
    private TextView answerCountText;
    //中间
    private TextView scoreText;
    private CircleImageView avatarImage;
    private TextView nameText;
    private TextView timeText;
    private LinearLayout attentionLayout;
    private TextView attentionText;
    private LinearLayout cainaLayout;
    private TextView cainaText;
    private TextView contentView;

    private ImageView shareWechat;
    private ImageView shareFriends;
    private ImageView shareQq;
    private ImageView shareWeibo;


    private View footerView;//停留底部
    /**
     * orderId and answerId come from the launching intent and default to 0 when the extras are
     * missing.
     */
    private int orderId;
    private int answerId;
    /**
     * Row index in the caller's list, default -1; it is only echoed back in the delete result.
     */
    private int listPosition;
    //分页
    private int totalPage = 0;
    private int pageIndex = 1;
    private int pendingCount = 0;
    private boolean isLoading = false;
    private boolean isRefreshing = false;
    /**
     * True while comment pages are being appended; only onRefresh or reaching the last page sets
     * it back to false, so a later success keeps appending until then.
     */
    private boolean isLoadingMore = false;
    private int scrollOffset = 0;
    private int lastPosition = -1;
    private int retryCount;
    /**
     * Counts load-more attempts made after the last page; the footer is added only when this is 0,
     * so repeated pulls never add it twice.
     */
    private int footerAddedCount;//上拉添加底部
    //回复弹窗
    private InputTextMsgNewDialog replyDialog;
    /**
     * Data index (header excluded) of the comment last tapped; like and publish results read it to
     * know which row to update.
     */
    private int commentPosition;//用来记录评论列表的位置


    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private HelpCheckDetailCommentAdapter commentAdapter;
    private AnswerInfoBean answerInfo;

    /**
     * Routes both like results and publish results: true targets the answer and the bottom bar,
     * false targets the comment at commentPosition.
     */
    private boolean isReplyToAnswer = true;//弹窗的回复是回复的是答主还是评论
    /**
     * Timestamps of the last adopt and follow taps, used to ignore taps less than 1000 ms apart.
     */
    private long lastCainaClickTime;
    private long lastAttentionClickTime;
    /**
     * Question data cached from getProblemInfoResult; shareTo reads its title and reward quota.
     */
    private HelpCheckDetailTop detailTop;
    private String shareUrl;
    private String thumbUrl;
    private String contentString;
    private String questionName;
    private String orderTitle;
    private String extraText;

    private ProgressDialog progressDialog;
    //分享的弹窗
    private ArticleShareBottomDialog shareDialog;
    private Dialog adoptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpcheck_detail);
        // Registration is needed for onEvent to receive RefreshHelpCheckDetail posts.
        EventBus.getDefault().register(this);

        hideSearch();
        showAskerTop();
        showAskerShare();
        setAskerTopName("详情");
        showNewBottom_layout();
        progressDialog = new ProgressDialog(this, com.briratix.module_discuz.R.style.my_dialog, "努力加载中…");
        progressDialog.show();
    }


    @Override
    public HelpCheckContract.Presenter createPresenter() {
        // The presenter is built with this activity, and createView hands it this same activity as
        // the View2 that receives every result callback.
        return new HelpCheckPresenter(this);
    }

    @Override
    public HelpCheckContract.View2 createView() {
        return this;
    }

    @Override
    public void init() {
        // Reads the ids first because all three load methods below send them.
        orderId = getIntent().getIntExtra("order_id", 0);
        answerId = getIntent().getIntExtra("answer_id", 0);
        listPosition = getIntent().getIntExtra("position", -1);


        //列表头部
        headerView = getLayoutInflater().inflate(R.layout.item_activity_detail_top_detail, null);
        titleText = headerView.findViewById(R.id.tv_detail_title);
        descText = headerView.findViewById(R.id.tv_detail_des);
        rewardText = headerView.findViewById(R.id.tv_detail_numb_value);
        answerCountText = headerView.findViewById(R.id.tv_login);
        scoreText = headerView.findViewById(R.id.tv_detail_center_numb_value);
        avatarImage = headerView.findViewById(R.id.center_img);
        nameText = headerView.findViewById(R.id.center_name);
        timeText = headerView.findViewById(R.id.center_time);
        attentionLayout = headerView.findViewById(R.id.attention_layout);
        attentionText = headerView.findViewById(R.id.attention);
        cainaLayout = headerView.findViewById(R.id.caina_layout);
        cainaText = headerView.findViewById(R.id.caina);
        contentView = headerView.findViewById(R.id.content);


        shareWechat = headerView.findViewById(R.id.share_wechat);
        shareFriends = headerView.findViewById(R.id.share_friends);
        shareQq = headerView.findViewById(R.id.share_qq);
        shareWeibo = headerView.findViewById(R.id.share_webo);

        //回复的弹窗
        replyDialog = new InputTextMsgNewDialog(this, R.style.dialog);
        replyDialog.setActivity(this);

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);

        commentAdapter = new HelpCheckDetailCommentAdapter(0);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter must be attached before the header is added so that header positions are
        // counted from the start.
        recyclerView.setAdapter(commentAdapter);

        commentAdapter.addHeaderView(headerView);
        //添加加载完全部数据的布局
        footerView = getLayoutInflater().inflate(R.layout.discuz_item_new_no_footer, null);


        // The three requests run without waiting on each other, and their results may arrive in
        // any order.
        loadAnswerComments();
        loadProblemInfo();
        loadAnswerInfo();
        // Runs after every header view has been bound, because it sets listeners on those fields.
        onClick();
    }

    /**
     * Binds every listener in one place: bottom bar actions, share icons, profile links, the reply
     * dialog, adopt and follow, comment clicks and refresh/load-more.
     */
    private void onClick() {

        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onComment() {

            }

            @Override
            public void Onreply() {
                System.out.println("=====cccczzzzzzzzzz");
                // Marks the reply as aimed at the answer, so the text sent from the dialog goes to
                // answerInfo's id.
                isReplyToAnswer = true;
                replyDialog.show();
            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void OnLike() {
                isReplyToAnswer = true;
                // Code 1 is sent by the like button and 2 by the unlike button; the result updates
                // the bottom bar because isReplyToAnswer is true.
                getPresenter().loadLikeType(answerInfo.getId(), 1);

            }

            @Override
            public void onUnLike() {
                isReplyToAnswer = true;
                getPresenter().loadLikeType(answerInfo.getId(), 2);

            }

            @Override
            public void OnClickRight() {

            }
        });

        // The four header icons send the same share content as the top share sheet, differing only
        // in platform.
        shareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(SHARE_MEDIA.WEIXIN);
            }
        });
        shareFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        shareQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(SHARE_MEDIA.QQ);
            }
        });
        shareWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(SHARE_MEDIA.SINA);

            }
        });


        // Avatar, name and time all open the same profile page for the answer's author.
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/discuz/PersonalCenterActivity")
                        .withString("user_uuid", answerInfo.getUser_uuid())
                        .navigation();
            }
        });
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/discuz/PersonalCenterActivity")
                        .withString("user_uuid", answerInfo.getUser_uuid())
                        .navigation();
            }
        });
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/discuz/PersonalCenterActivity")
                        .withString("user_uuid", answerInfo.getUser_uuid())
                        .navigation();
            }
        });
        //回复的监听
        replyDialog.setmOnTextSendListener(new InputTextMsgNewDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                // Emoji in the typed text are converted with ComUtil.emoji2string before sending.
                String contentStr = ComUtil.emoji2string(msg);
                if (isReplyToAnswer) {
                    System.out.println("回复中间的人=====");
                    getPresenter().publishAnswer(answerInfo.getId(), contentStr, "");
                } else {
                    System.out.println("回复评论=====");
                    // When replying to a comment, the target id is that comment's id, taken from
                    // the data list at commentPosition.
                    getPresenter().publishAnswer(commentAdapter.getData().get(commentPosition).getId(), contentStr, "");
                }

            }

            @Override
            public void onCheckBox(int type) {

            }
        });
        //采纳的逻辑
        cainaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap counts only if 1000 ms have passed since the previous tap, and each tap,
                // rejected or not, resets the timer. With taps at 0, 600 and 1300 ms (after an
                // earlier accepted tap), the 600 tap is rejected, and so is the 1300 one, because
                // it is only 700 ms after the 600 tap.
                if (System.currentTimeMillis() - lastCainaClickTime >= 1000) {
                    showCainaDialog("");
                } else {
                    ToastUtil.initToast("请稍等~");
                }
                lastCainaClickTime = System.currentTimeMillis();
            }
        });
        //关注的监听
        attentionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastAttentionClickTime >= 1000) {
                    // Logged-out users are sent to login instead; the follow request needs
                    // answerInfo to have arrived.
                    if (ComUtil.getLogin()) {
                        if (answerInfo != null) {
                            getPresenter().followUser(answerInfo.getUser_uuid());
                        }
                    } else {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    }
                } else {
                    ToastUtil.initToast("请稍等~");
                }
                lastAttentionClickTime = System.currentTimeMillis();
            }
        });

        answerCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full answer list for this question, keyed by orderId.
                ARouter.getInstance().build("/search/HelpCheckDetailListActivity")
                        .withInt("order_id", orderId)
                        .navigation();
            }
        });
        commentAdapter.setListener(new HelpCheckDetailCommentAdapter.CommentClickListener() {
            @Override
            public void onCommentClick(int position) {
                System.out.println("=======position======" + position);
                if (position != 0) {
                    openCommentDetail(position - 1);
                } else {
                    openCommentDetail(position);
                }
            }
        });
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Used here directly as a data index into getData(); the value is saved so that
                // later like and publish results can find the same comment.
                commentPosition = position;
                System.out.println("position======" + position);
                if (view.getId() == R.id.comment_layout) {
                    System.out.println("comment_layout======");
                    isReplyToAnswer = false;
                    replyDialog.show();
                } else if (view.getId() == R.id.head_layout) {
                    System.out.println("head_layout======");
                    ARouter.getInstance().build("/discuz/PersonalCenterActivity")
                            .withString("user_uuid", commentAdapter.getData().get(position).getUser_uuid())
                            .navigation();

                } else if (view.getId() == R.id.like_layout) {
                    System.out.println("like_layout======");
                    // Marks the like as aimed at a comment so getLikeTypeResult updates this row
                    // rather than the bottom bar.
                    isReplyToAnswer = false;
                    getPresenter().loadLikeType(commentAdapter.getData().get(position).getId(), 1);
                } else if (view.getId() == R.id.root_view) {
                    //跳转到评论的详情
                    System.out.println("root_view======");
                    openCommentDetail(position);
                }

            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Moves to the next page only while pages remain. With totalPage 3, pulls load
                // pages 2 and 3; the next pull stops with no more data and shows the footer.
                if (pageIndex < totalPage) {
                    pageIndex = pageIndex + 1;
                    isLoadingMore = true;
                    loadAnswerComments();
                } else {
                    //没有更多数据时停止加载
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    isLoadingMore = false;
                    if (footerAddedCount == 0) {
                        commentAdapter.addFooterView(footerView);
                    }
                    footerAddedCount++;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                isLoadingMore = false;
                pageIndex = 1;
                // A refresh first takes the footer out if it was added, so it can be added again
                // when the end is reached.
                if (footerAddedCount > 0) {
                    commentAdapter.removeFooterView(footerView);
                    footerAddedCount = 0;
                }
                // A refresh reloads the answer and question as well as comments, so counts and
                // follow state also update.
                loadAnswerComments();
                loadAnswerInfo();
                loadProblemInfo();

            }
        });
    }

    //1求助内容
    private void loadProblemInfo() {
        getPresenter().loadProblemInfo(orderId);
    }

    //2请求中间的数据
    private void loadAnswerInfo() {
        getPresenter().loadAnswerInfo(answerId);
    }


    //3请求评论列表
    private void loadAnswerComments() {
        // Always asks for 10 comments of the page held in pageIndex, so callers set pageIndex
        // before calling.
        getPresenter().loadAnswerComments(answerId, pageIndex, 10);
    }

    @Override
    public void getAddQueryOrderResult(HelpCheckBuildBean bean) {

    }

    @Override
    public void getSelectQueryResult(HelpCheckNumbBean bean) {

    }

    @Override
    public void getReleaseQueryResult(HelpCheckPostBean bean) {

    }

    @Override
    public void getProblemInfoResult(HelpCheckDetailTop bean) {
        detailTop = bean;
        // The question title is shown in red inside fixed text, built as HTML and parsed with
        // Html.fromHtml.
        titleText.setText(Html.fromHtml("求助查询" + "<font color='#E20000'>" + bean.getTitle() + "</font>" + "的相关信息"));
        if (!TextUtils.isEmpty(bean.getContent())) {
            descText.setText("" + bean.getContent());
            descText.setVisibility(View.VISIBLE);
        } else {
            descText.setVisibility(View.GONE);
        }
        // The reward view is hidden when the quota string is empty or null.
        if (!TextUtils.isEmpty(bean.getReward_quota())) {
            rewardText.setText(bean.getReward_quota() + "");
            rewardText.setVisibility(View.VISIBLE);
        } else {
            rewardText.setVisibility(View.GONE);
        }
        answerCountText.setText("看看全部" + bean.getAnswer_count() + "个回复");
        // The share URL is cached for shareTo and for copy-link in the share sheet.
        shareUrl = bean.getShare_url();
        contentString = bean.getContent();

    }

    @Override
    public void getProblemListResult(HelpCheckDetailList bean) {

    }

    @Override
    public void getAnswerListResult(HelpCheckDetailOfferList bean) {

    }

    @Override
    public void getStatementListResult(HelpCheckGetForm bean) {

    }

    @Override
    public void getStatementListFaile(String msg) {

    }


    @Override
    public void receiptConfirmSuccess(ReceiptConFirmBean bean) {

    }

    @Override
    public void receiptConfirmFaile() {

    }

    @Override
    public void getReleaseQueryFaile() {

    }

    @Override
    public void getPersonalAnswerResult(HelpCheckMyInfo bean) {

    }

    @Override
    public void getLikeTypeResult(LikeTypeBean bean) {
        // The result goes to whichever target the last like tap chose. For the answer, on_like ==
        // 1 shows unlike as red and is_like == 1 shows like as red, and the total count is set on
        // the bottom bar.
        if (isReplyToAnswer) {
            if (bean.getOn_like() == 1) {
                setBottomUnLikeBackground(R.mipmap.asker_bottom_unlike_red);
                setAsker_unlike_Color(getResources().getColor(R.color.asker_red));
            } else {
                setBottomUnLikeBackground(R.mipmap.asker_bottom_unlike_defualt);
                setAsker_unlike_Color(getResources().getColor(R.color.asker_defual));
            }
            if (bean.getIs_like() == 1) {
                setBottomLikeBackground(R.mipmap.asker_bottom_like_red);
                setAsker_like_Color(getResources().getColor(R.color.asker_red));
            } else {
                setBottomLikeBackground(R.mipmap.asker_bottom_like_default);
                setAsker_like_Color(getResources().getColor(R.color.asker_defual));
            }
            setAskerLike_num("赞同 " + bean.getTotal_like());
        }else{
            // For a comment, the new count and like state go into the data item, and the row is
            // refreshed at commentPosition + 1 because the header takes adapter position 0.
            commentAdapter.getData().get(commentPosition).setLike_num(bean.getTotal_like());
            commentAdapter.getData().get(commentPosition).setIs_like(bean.getIs_like());
            commentAdapter.notifyItemChanged(commentPosition+1);
        }


    }

    @Override
    public void getAnswerCommentSucces(AnswerCommentBean bean) {
        // Both finish calls run on every success, so either the refresh or the load-more spinner
        // stops.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        isRefreshing = false;
        // totalPage is updated on each response, so later load-more checks use the most recent
        // count.
        totalPage = bean.getTotalPage();
        // Only a non-null empty list outside load-more clears the data. Otherwise load-more appends,
        // and the initial load or a refresh replaces the list (isLoadingMore is false in both).
        if (!isLoadingMore && bean.getList() != null && bean.getList().size() == 0) {
            commentAdapter.getData().clear();
            commentAdapter.notifyDataSetChanged();
        } else {
            if (isLoadingMore) {
                commentAdapter.addData(bean.getList());
            } else {
                commentAdapter.setNewData(bean.getList());
            }
        }
    }

    @Override
    public void getAnswerCommentFaile(String msg) {
        // Passing false tells the refresh layout the attempt failed.
        refreshLayout.finishLoadMore(false);
        refreshLayout.finishRefresh(false);
        isRefreshing = false;
        // A failed load-more undoes the page step so the next pull asks for the same page. If page
        // 3 fails, pageIndex goes back to 2, and the next pull asks for 3 again.
        if (isLoadingMore && pageIndex > 1) {
            pageIndex = pageIndex - 1;
        }
    }

    @Override
    public void getAnswerAdoptSucces(AnswerAdoptBean bean) {
        //采纳成功之后将按钮隐藏
        cainaLayout.setVisibility(View.GONE);
        ToastUtil.showNormalDialogToast(this, "分配成功");
    }

    @Override
    public void getPublishAnswerSucces(AnswerCommentBean.ListBean bean) {

        System.out.println("isOutAnswer=======" + isReplyToAnswer);
        //用来判断是回复答主的还是回复评论里的回复
        if (isReplyToAnswer) {
            System.out.println("评论帖子");
            // A reply to the answer becomes a new top-level comment at data index 0, and the list
            // scrolls up to show it.
            commentAdapter.addData(0, bean);
            recyclerView.scrollToPosition(0);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The new row is at adapter position 1, below the header; it may not be laid
                    // out when the header fills the screen. The 200 ms delay lets the list lay it
                    // out before it is tinted for 500 ms. The cast needs the row's root to be a
                    // ConstraintLayout.
                    ConstraintLayout newRowView = (ConstraintLayout) layoutManager.findViewByPosition(1);
                    if (newRowView == null) {
                        return;
                    }
                    newRowView.setBackgroundColor(Color.parseColor("#f2eada"));
                    newRowView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            newRowView.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    }, 500);
                }
            }, 200);
        } else {
            System.out.println("回复帖子里的评论position===" + commentPosition);
            //回复帖子的 有一个回复的数量数量要加一
            commentAdapter.getData().get(commentPosition).setComment_num(commentAdapter.getData().get(commentPosition).getComment_num() + 1);
            commentAdapter.getData().get(commentPosition).getComment_answer().add(0, bean);
            System.out.println("回复帖子里的评论position---" + commentPosition);
            // Header offset again: data index commentPosition is drawn at adapter position
            // commentPosition + 1.
            commentAdapter.notifyItemChanged(commentPosition + 1);
        }
    }

    @Override
    public void getAnswerInfoSucces(AnswerInfoBean bean) {
        // The answer is cached because the profile, follow, like, reply, adopt and share actions
        // all read it.
        answerInfo = bean;
        System.out.println("center_bean.getId()=====" + answerInfo.getId());
        // This result closes the loading dialog opened in onCreate, so the screen becomes usable
        // once the answer arrives, even if the comments are still loading.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // An empty head image URL falls back to the bundled account image.
        if (!TextUtils.isEmpty(bean.getHead_img())) {
            Glide.with(this).load(bean.getHead_img()).into(avatarImage);
        } else {
            Glide.with(this).load(R.mipmap.account).into(avatarImage);
        }
        if (!TextUtils.isEmpty(bean.getName())) {
            nameText.setText(bean.getName());
        } else {
            nameText.setText("");
        }
        timeText.setText(bean.getCtime() + "");
        if (!TextUtils.isEmpty(bean.getQuestion_integral())) {
            scoreText.setVisibility(View.VISIBLE);
            scoreText.setText(bean.getQuestion_integral());
        } else {
            scoreText.setVisibility(View.GONE);
        }

        // The follow button is hidden when the answer's author is the current user; otherwise
        // is_follow == 1 shows the followed style.
        if (TextUtils.equals(bean.getUser_uuid(), ComUtil.getUserid())) {
            attentionLayout.setVisibility(View.GONE);
        } else {
            attentionLayout.setVisibility(View.VISIBLE);
            if (bean.getIs_follow() == 1) {
                attentionText.setText("已关注");
                attentionText.setTextColor(getResources().getColor(R.color.gray_33));
                attentionLayout.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray));
            } else {
                attentionText.setText("+关注");
                attentionText.setTextColor(getResources().getColor(R.color.title_color));
                attentionLayout.setBackground(getResources().getDrawable(R.drawable.shape_btn_red));
            }
        }
        // The adopt button appears only when the server sets is_display_adopt to 1.
        if (bean.getIs_display_adopt() == 1) {
            cainaLayout.setVisibility(View.VISIBLE);
        } else {
            cainaLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getContent())) {
            contentView.setText(bean.getContent());
        } else {
            contentView.setText("");
        }

    }

    @Override
    public void getAddResult(AttentionBean bean) {
//        关注成功
        if (bean.getIs_my_follow() == 1) {
            attentionText.setText("已关注");
            attentionText.setTextColor(getResources().getColor(R.color.gray_33));
            attentionLayout.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray));
        } else {
            attentionText.setText("+关注");
            attentionText.setTextColor(getResources().getColor(R.color.title_color));
            attentionLayout.setBackground(getResources().getDrawable(R.drawable.shape_btn_red));
        }
    }


    @Override
    public void getPostOrderDetailResult(HelpCheckOrderBean bean) {

    }

    @Override
    public void getCancelOrderResult(HelpCheckAnswerFillin bean) {

    }

    @Override
    public void getCancelOrderFaile(String msg) {

    }

    @Override
    public void getDeleteOrderResult(HelpCheckAnswerFillin bean) {

    }

    @Override
    public void getDeleteOrderFaile(String msg) {

    }

    @Override
    public void getIsAuthorizeResult(IsAuthorizeBean bean) {

    }

    @Override
    public void getBindAuthorizeResult(CurrencyMsgBean bean) {

    }

    @Override
    public void onError() {
        // Any failure reported this way closes the loading dialog so it doesn't stay on screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onEventMainThread(BaseEventBean baseEventBean) {
    }

    @Subscribe
    public void onEvent(RefreshHelpCheckDetail refreshHome) {
        //刷新回答的列表
        System.out.println("============");
        // autoRefresh runs the same onRefresh path as a manual pull, which resets paging and
        // reloads all three requests.
        refreshLayout.autoRefresh();
    }

    private void shareTo(SHARE_MEDIA share_media) {

        // QQ, WeChat and Weibo are checked for an installed client before sharing. WeChat Moments
        // is not checked.
        if (share_media.equals(SHARE_MEDIA.QQ)) {
            if (!AppIsInstallUtils.isQQClientAvailable(this)) {
                ToastUtil.initToast("您的手机未安装该应用");
                return;
            }
        } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
            if (!AppIsInstallUtils.isWeixinAvilible(this)) {
                ToastUtil.initToast("您的手机未安装该应用");
                return;
            }
        } else if (share_media.equals(SHARE_MEDIA.SINA)) {
            if (!AppIsInstallUtils.isWeboClientAvailable(this)) {
                ToastUtil.initToast("您的手机未安装该应用");
                return;
            }
        }
        System.out.println("share_url=========" + shareUrl);
        UMWeb web = new UMWeb(shareUrl);
        // The title is built as "[reward]" + author name + a fixed suffix, and the description as
        // the question title + the answer's question name. Both detailTop and answerInfo must have
        // arrived first.
        StringBuilder title = new StringBuilder("[" + detailTop.getReward_quota() + "]" + answerInfo.getName() + "的" + "精彩回答");
        StringBuilder descBuilder = new StringBuilder().append("回答关于\"" + detailTop.getTitle() + "\"的" + answerInfo.getQuestion_name());
        web.setTitle("" + title);
        web.setDescription(descBuilder.toString());
        // thumbUrl is used as the thumbnail when set; otherwise the bundled share logo is used.
        if (!TextUtils.isEmpty(thumbUrl)) {
            web.setThumb(new UMImage(this, thumbUrl));
        } else {
            web.setThumb(new UMImage(this, R.drawable.logo_share));  //缩略图
        }
        // Share results are reported through ShareResultListener.
        new ShareAction(this)
                .setPlatform(share_media)
                .withMedia(web)
                .setCallback(new ShareResultListener(this))
                .share();
    }

    @Override
    protected void onTopShareOnClick() {
        super.onTopShareOnClick();
        // A new bottom sheet is created on every tap; each action closes it with slideOut.
        shareDialog = new ArticleShareBottomDialog();
        shareDialog.show(getSupportFragmentManager(), "");
        shareDialog.setShareTopDialogItemClickListener(new ArticleShareBottomDialog.ShareActionListener() {

            @Override
            public void onTranspond(ArticleShareBottomDialog dialog) {
                ToastUtil.showToast(HelpCheckDetailActivity.this, "敬请期待!");
            }

            @Override
            public void onWechat(ArticleShareBottomDialog dialog) {
                shareTo(SHARE_MEDIA.WEIXIN);
                dialog.slideOut();
            }

            @Override
            public void onFriends(ArticleShareBottomDialog dialog) {
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                dialog.slideOut();
            }

            @Override
            public void onWebo(ArticleShareBottomDialog dialog) {
                shareTo(SHARE_MEDIA.SINA);
                dialog.slideOut();
            }

            @Override
            public void onCopyLink(ArticleShareBottomDialog dialog) {
                // Copies the cached share URL as plain text to the clipboard.
                ClipboardManager systemService = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", shareUrl);
                systemService.setPrimaryClip(clipData);
                dialog.slideOut();
                ToastUtil.initToast("复制成功");
            }

            @Override
            public void onDelete(ArticleShareBottomDialog dialog) {
                // Delete does not call the presenter here; it returns DELETE_CODE and the list
                // position to the caller and then closes this screen.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("position", listPosition);
                intent.putExtras(bundle);
                dialog.slideOut();
                setResult(DELETE_CODE, intent);
                finish();
            }

            @Override
            public void onQQ(ArticleShareBottomDialog dialog) {
                shareTo(SHARE_MEDIA.QQ);
                dialog.slideOut();
            }

            @Override
            public void onCancel(ArticleShareBottomDialog dialog) {
                dialog.slideOut();
            }
        });
    }


    private void openCommentDetail(int position) {
        // position is a data index; the comment item itself is passed as a Serializable, together
        // with its text, author name and author uuid as parent fields.
        AnswerCommentBean.ListBean item = commentAdapter.getData().get(position);
        Intent intent = new Intent(HelpCheckDetailActivity.this, HelpCheckInCommentActivity.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable("CommentBean", item);
        // The post uuid, parent title and image URL are always sent as empty strings from this
        // screen.
        bundle.putString("post_uuid", "");
        bundle.putString("parent_content", item.getContent());
        bundle.putString("parent_username", item.getName());
        bundle.putString("parent_title", "");
        bundle.putString("parent_uuid", item.getUser_uuid());
        bundle.putString("imgurl", "");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void showCainaDialog(String message) {

        //采纳确认弹窗
        Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_help_check_detail_caina);

        TextView tv_dialog_des = (TextView) dialog.findViewById(R.id.tv_dialog_des);
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView login = dialog.findViewById(R.id.login);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("center_bean.getId()======" + answerInfo.getId());
                // Success comes back through getAnswerAdoptSucces, which hides the adopt button.
                getPresenter().adoptAnswer(answerInfo.getId());
                dialog.dismiss();
            }
        });

        // Tapping outside closes the dialog just like cancel, and no request is sent.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }
}
