/*
 * Shows one answer comment, passed in as the "CommentBean" extra, at the top with its author,
 * time, text and like state, and lists its replies underneath. The user can like the comment or a
 * reply, post a reply through a shared input dialog, and open an author's personal page. Presenter
 * requests (loadLikeType, publishAnswer) come back through the View2 callbacks getLikeTypeResult
 * and getPublishAnswerSucces, which update the views and post RefreshHelpCheckDetail on EventBus.
 * The fields selectedPosition, isMainItemLike and isReplyToComment are set by click handlers
 * before a request or dialog opens, and are read later by the callbacks and the send listener, so
 * each result applies to whichever target was tapped last.
 */
package com.briratix.module_search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.activity.PersonalCenterActivity;
import com.briratix.module_search.R;
import com.briratix.module_search.helpcheck.HelpCheckContract;
import com.briratix.module_search.helpcheck.HelpCheckPresenter;
import com.briratix.module_search.adapter.HelpCheckDetailCommentAdapter;
import com.lorlavio.lib_common.AppConstants;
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
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.view.SpannableFoldTextView;
import com.lorlavio.lib_common.view.dialog.ForwardCommentDialog;
import com.lorlavio.lib_common.view.dialog.InputTextMsgDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for one comment and its replies; it is its own presenter view, so every
 * HelpCheckContract.View2 callback must exist here even when it does nothing.
 */
public class HelpCheckInCommentActivity extends BaseActivity<HelpCheckContract.View2, HelpCheckContract.Presenter> implements HelpCheckContract.View2 {


    /**
     * One dialog serves both plain replies and replies to a reply; whoever opens it sets the hint
     * and the isReplyToComment mode first.
     */
    private InputTextMsgDialog inputDialog;
    private TextView timeView, backView, likeNumView, talkAboutView, nameView, titleView;
    private CircleImageView userImageView;
    private EasyRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ConstraintLayout userInfoLayout;
    private HelpCheckDetailCommentAdapter commentAdapter;
    private LinearLayout likeLayout, bottomLayout;
    /**
     * Text actually sent to the presenter, built in onTextSend from the typed message plus an
     * optional "回复@name:" prefix.
     */
    private String replyText;
    private ImageView likeImageView;
    private SpannableFoldTextView contentView;
    private String createTime, headImageUrl, userTitle, userName, content;
    /**
     * selectedPosition is the adapter index of the reply last tapped or long-pressed;
     * getLikeTypeResult, onTextSend and onEventMainThread all read it, so it must be set before
     * any of those run for a reply row.
     */
    private int likeNum = 0, isLike = 0, selectedPosition, checkedIndex = 0;
    private String userUuid = "", postUuid = "";
    private String parentContent = "";
    private String parentTitle = "";
    private String parentUsername = "";
    private String parentUuid = "";
    private String imageUrl = "";//图片
    /**
     * Set true only by the EVENT_REPLY_COMMENT event and false only by a tap on the bottom bar;
     * the talk-about button leaves it unchanged.
     */
    private boolean isReplyToComment = false;//是否回复某人
    /**
     * Set true by the top like button and false by any child click in the reply list, including a
     * tap on a reply's avatar.
     */
    private boolean isMainItemLike = true;//是否点赞顶部的评论本身
    /**
     * Source of both the header content and the reply list; its id is the target for likes on the
     * header and for every published reply.
     */
    private AnswerCommentBean.ListBean comment;


    /**
     * Only inflates the layout; view lookup and wiring happen in init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_check_comment);
    }

    @Override
    public HelpCheckContract.Presenter createPresenter() {
        // The presenter is given this activity so it can deliver results to the View2 callbacks
        // below.
        return new HelpCheckPresenter(this);
    }

    @Override
    public HelpCheckContract.View2 createView() {
        return this;
    }

    @Override
    public void init() {
        // Registers so onEventMainThread receives reply events posted on the default bus.
        EventBus.getDefault().register(this);
        hideSearch();
        showToolbar();
        inputDialog = new InputTextMsgDialog(this, R.style.dialog);
        inputDialog.setActivity(this);

        timeView = (TextView) findViewById(R.id.create_time);
        titleView = (TextView) findViewById(R.id.user_title);
        likeImageView = (ImageView) findViewById(R.id.like);
        userImageView = (CircleImageView) findViewById(R.id.user_img);
        talkAboutView = (TextView) findViewById(R.id.talk_about);
        nameView = (TextView) findViewById(R.id.user_name);
        contentView = (SpannableFoldTextView) findViewById(R.id.content);
        likeNumView = (TextView) findViewById(R.id.like_num);
        likeLayout = (LinearLayout) findViewById(R.id.like_layout);
        userInfoLayout = (ConstraintLayout) findViewById(R.id.user_info_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        backView = (TextView) findViewById(R.id.back_postdetail);
        // Author fields are copied only when the extra is present; userTitle is always blanked, so
        // the title view shows empty text.
        comment = (AnswerCommentBean.ListBean) getIntent().getSerializableExtra("CommentBean");
        if (comment != null) {
            userName = comment.getName();
            userTitle = "";
            headImageUrl = comment.getHead_img();
            userUuid = comment.getUser_uuid();
        }

        // Time, text, like count and like flag come from the same comment object and feed
        // bindData.
        createTime = comment.getCtime();
        content = comment.getContent();
        likeNum = comment.getLike_num();
        isLike = comment.getIs_like();
        postUuid = getIntent().getStringExtra("post_uuid");
        parentContent = getIntent().getStringExtra("parent_content");
        parentUsername = getIntent().getStringExtra("parent_username");
        parentTitle = getIntent().getStringExtra("parent_title");
        parentUuid = getIntent().getStringExtra("parent_uuid");
        imageUrl = getIntent().getStringExtra("imgurl");

        // bindData reads the fields set above and the comment's reply count, so it must run after
        // they are filled.
        bindData();

        refreshLayout = (EasyRefreshLayout) findViewById(R.id.easylayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        commentAdapter = new HelpCheckDetailCommentAdapter(8);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // 1 is the vertical orientation constant, so a gray line drawable is drawn between stacked
        // rows.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(HelpCheckInCommentActivity.this, 1);
        itemDecoration.setDrawable(ContextCompat.getDrawable(HelpCheckInCommentActivity.this, R.drawable.line_gray));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(commentAdapter);
        // Replaces the adapter's data with the comment's reply list; this is the only place the
        // list is loaded.
        commentAdapter.setNewData(comment.getComment_answer());
        setListeners();
    }

    private void setListeners() {

        // Toolbar callbacks; only the back action does anything, closing the screen.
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

        // The back text in the layout also just closes this screen.
        backView.setOnClickListener(new View.OnClickListener() {      //详情
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Records the row and marks the reply list as the like target before branching. For
        // example, tapping like on row 2 calls loadLikeType(row 2's id, 1), and getLikeTypeResult
        // then writes the new count and flag into row 2.
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selectedPosition = position;
                isMainItemLike = false;
                if (view.getId() == R.id.like_layout)
                    getPresenter().loadLikeType(commentAdapter.getData().get(position).getId(), 1);
                else if (view.getId() == R.id.head_layout) {  //点击头像
                    Intent intent = new Intent(HelpCheckInCommentActivity.this, PersonalCenterActivity.class);
                    intent.putExtra("user_uuid", commentAdapter.getData().get(position).getUser_uuid());
                    startActivity(intent);
                }
            }
        });

        // Saves the row so a later EVENT_REPLY_COMMENT event addresses that reply's author;
        // returning true consumes the long press.
        commentAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                selectedPosition = position;
                new ForwardCommentDialog(HelpCheckInCommentActivity.this).show();
                return true;
            }
        });

        // Likes the header comment itself, so the result updates the top thumb image and counter
        // instead of a list row.
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMainItemLike = true;
                getPresenter().loadLikeType(comment.getId(), 1);
            }
        });

        // Opens the header author's personal page with the uuid copied from the comment in init.
        userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HelpCheckInCommentActivity.this, PersonalCenterActivity.class);
                intent.putExtra("user_uuid", userUuid);
                startActivity(intent);
            }
        });

        // Load-more is armed ahead of the list end by the shared advance count.
        refreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, AppConstants.LOAD_MORE_ADVANCE_COUNT);

        // Both gestures finish at once without fetching, so pulling never changes the list.
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                refreshLayout.loadMoreComplete();
            }

            @Override
            public void onRefreshing() {
                refreshLayout.refreshComplete();
            }
        });

        // Resets reply-to mode so the next send is a plain reply to the header comment.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReplyToComment = false;
                inputDialog.show();
                inputDialog.setHint("回复评论");
            }
        });

        // When replying to a reply, the text is prefixed with that row's name; for example, row 0
        // named "A" and message "hi" give "回复@A:hi". Emoji are converted by ComUtil.emoji2string,
        // and the reply always goes to the header comment's id with an empty third argument.
        inputDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                if (isReplyToComment)
                    replyText = "回复@" + commentAdapter.getData().get(selectedPosition).getName() + ":" + ComUtil.emoji2string(msg);

                else
                    replyText = ComUtil.emoji2string(msg);
                getPresenter().publishAnswer(comment.getId(), replyText, "");

            }

            @Override
            public void onCheckBox(int checkedId) {
                // Keeps the id reported by the dialog's check box.
                checkedIndex = checkedId;
            }
        });

        //点击弹出输入框

        talkAboutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the dialog without touching isReplyToComment or the hint, so it keeps
                // whatever mode was last set.
                inputDialog.show();
            }
        });

    }

    /**
     * Fills the header views from the fields set in init.
     */
    private void bindData() {
        timeView.setText(createTime);
        Glide.with(HelpCheckInCommentActivity.this).load(headImageUrl).into(userImageView);
        titleView.setText(userTitle);
        nameView.setText(userName);
        contentView.setText(content);
        // Long text folds after 6 lines.
        contentView.setShowMaxLine(6);
        contentView.setUserMatch(false);
        contentView.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
            @Override
            public void spanClick(int type, String text) {
                if (type == SpannableFoldTextView.ONCLICK_SOMEBODY) {

                }
            }
        });
        // Concatenation with "" turns the int count into text for setText.
        likeNumView.setText(likeNum + "");
        // Toolbar title is the reply count plus "条回复", e.g. 3 replies give "3条回复".
        setTitle(comment.getComment_answer().size() + "条回复");
        // A flag of 0 shows the plain thumb; any other value shows the selected thumb.
        if (isLike == 0)
            Glide.with(HelpCheckInCommentActivity.this).load(R.mipmap.thumbup).into(likeImageView);
        else
            Glide.with(HelpCheckInCommentActivity.this).load(R.mipmap.thumbup_selected).into(likeImageView);
    }


    /**
     * This and the other empty callbacks are required by View2 but have no role on this screen.
     */
    @Override
    public void getAddQueryOrderResult(HelpCheckBuildBean result) {

    }

    @Override
    public void getSelectQueryResult(HelpCheckNumbBean result) {

    }

    @Override
    public void getReleaseQueryResult(HelpCheckPostBean result) {

    }

    @Override
    public void getProblemInfoResult(HelpCheckDetailTop result) {

    }

    @Override
    public void getProblemListResult(HelpCheckDetailList result) {

    }

    @Override
    public void getAnswerListResult(HelpCheckDetailOfferList result) {

    }

    @Override
    public void getStatementListResult(HelpCheckGetForm result) {

    }

    @Override
    public void getStatementListFaile(String msg) {

    }

    @Override
    public void receiptConfirmSuccess(ReceiptConFirmBean result) {

    }

    @Override
    public void receiptConfirmFaile() {

    }

    @Override
    public void getReleaseQueryFaile() {

    }

    @Override
    public void getPersonalAnswerResult(HelpCheckMyInfo result) {

    }

    /**
     * Chooses the target from isMainItemLike, which the last tap set.
     */
    @Override
    public void getLikeTypeResult(LikeTypeBean result) {

        System.out.println("choose_positioin=======" + selectedPosition);
        if (isMainItemLike) {
            // Here only a flag of exactly 1 shows the selected thumb, while bindData treats any
            // nonzero value as liked.
            if (result.getIs_like() == 1) {
                Glide.with(HelpCheckInCommentActivity.this).load(R.mipmap.thumbup_selected).into(likeImageView);

            } else
                Glide.with(HelpCheckInCommentActivity.this).load(R.mipmap.thumbup).into(likeImageView);
            likeNumView.setText(result.getTotal_like() + "");

        } else {
            // Writes the server's totals into the row's model, then rebinds just that row.
            commentAdapter.getData().get(selectedPosition).setLike_num(result.getTotal_like());
            commentAdapter.getData().get(selectedPosition).setIs_like(result.getIs_like());
            commentAdapter.notifyItemChanged(selectedPosition);
        }
        // Posted after either branch, so a detail screen listening for it can reload its counts.
        EventBus.getDefault().post(new RefreshHelpCheckDetail());
    }

    @Override
    public void getAnswerCommentSucces(AnswerCommentBean result) {

    }

    @Override
    public void getAnswerCommentFaile(String msg) {

    }

    @Override
    public void getAnswerAdoptSucces(AnswerAdoptBean result) {

    }

    /**
     * The new reply goes to the top of the list and the view scrolls there, after which the detail
     * screen is told to refresh.
     */
    @Override
    public void getPublishAnswerSucces(AnswerCommentBean.ListBean item) {

        commentAdapter.addData(0, item);
        recyclerView.smoothScrollToPosition(0);
        EventBus.getDefault().post(new RefreshHelpCheckDetail());

    }

    @Override
    public void getAnswerInfoSucces(AnswerInfoBean result) {

    }

    @Override
    public void getAddResult(AttentionBean result) {

    }

    @Override
    public void getPostOrderDetailResult(HelpCheckOrderBean result) {

    }

    @Override
    public void getCancelOrderResult(HelpCheckAnswerFillin result) {


    }

    @Override
    public void getCancelOrderFaile(String msg) {

    }

    @Override
    public void getDeleteOrderResult(HelpCheckAnswerFillin result) {

    }

    @Override
    public void getDeleteOrderFaile(String msg) {

    }

    @Override
    public void getIsAuthorizeResult(IsAuthorizeBean result) {

    }

    @Override
    public void getBindAuthorizeResult(CurrencyMsgBean result) {

    }

    /**
     * Request errors are ignored on this screen.
     */
    @Override
    public void onError() {
    }

    /**
     * Runs on the main thread so the dialog can be changed directly; only EVENT_REPLY_COMMENT is
     * handled, switching to reply-to mode with a hint naming the selectedPosition row's author.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean bean) {
        if (bean.getmMsg() == AppConstants.EVENT_REPLY_COMMENT) {
            isReplyToComment = true;
            inputDialog.setHint("回复@" + commentAdapter.getData().get(selectedPosition).getName());
            inputDialog.show();
        }
    }

    /**
     * For result code 1003, reads the "atsomeone" extra and inserts it into the dialog as "@" +
     * value + " ".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1003) {
            String atsomeone = data.getStringExtra("atsomeone");
            inputDialog.setAtsomeone("@" + atsomeone + " ");
        }

    }

}
