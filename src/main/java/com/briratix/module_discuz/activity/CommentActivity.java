/*
 * Shows one comment, passed in as a serialized CommentBean, above the replies that came with it,
 * and lets the user like the comment or a reply, write a reply, open an author's profile or
 * forward a reply. init copies the intent into fields, fills the header views from them, seeds the
 * adapter with the comment's answers and then wires the listeners. Clicks store the chosen row in
 * choose_positioin before calling the presenter, and result callbacks such as sendRepleLikeResult
 * read that index to update either a row or the header. The EventBus events EVENT_REPLY_COMMENT
 * and EVENT_FORWARD_COMMENT act on that stored row. An activity result inserts an @-mention into
 * the reply dialog.
 */
package com.briratix.module_discuz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.adapter.CommentAdapter;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzPresenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzView;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseActivity;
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
import com.lorlavio.lib_common.bean.discuz.PostDetailBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalNewBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.discuz.ShieldPostBean;
import com.lorlavio.lib_common.bean.discuz.UserCenterBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.quate.TalkDetailsBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.SpannableFoldTextView;
import com.lorlavio.lib_common.view.dialog.ForwardCommentDialog;
import com.lorlavio.lib_common.view.dialog.InputTextMsgDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentActivity extends BaseActivity<DiscuzView.View, DiscuzView.Presenter> implements DiscuzView.View {
    private EasyRefreshLayout easyRefreshLayout;
    private RecyclerView recyclerView;
    private ConstraintLayout user_info_layout;
    private CommentAdapter commentAdapter;
    private TextView create_time, user_title, user_name, talk_about, back_postdetail;
    private CircleImageView user_img;
    private SpannableFoldTextView content;
    private ImageView like;
    private TextView like_num;
    private LinearLayout like_layout, bottom_layout;
    /**
     * Adapter index of the reply that the last like, child click or long press targeted. -1 stands
     * for the header comment. sendRepleLikeResult uses it to pick which views to update and sets
     * it back to -1 after updating a row.
     */
    private int choose_positioin = -1;
    private String username;
    private String usertitle;
    private String contentstr;
    private String cratetime;
    private String headimg;
    /**
     * Like count and like state of the header comment, copied from the bean in init. is_like 0
     * means not liked and any other value means liked, as initViewContent reads it.
     */
    private int likenum = 0;
    private int is_like = 0;
    /**
     * Checkbox state reported by the input dialog's onCheckBox. It is passed unchanged to every
     * sendReply call and starts at 0.
     */
    private int iszhuanfa = 0;
    /**
     * Uuid of the header comment. Header likes use it, and so does every reply sent from this
     * screen, including replies aimed at a row.
     */
    private String comment_uuid = "";
    private String user_uuid = "";
    private String post_uuid = "";
    /**
     * Text of the last reply handed to sendReply, built in onTextSend.
     */
    private String str_count;
    private CommentBean commentBean;
    /**
     * The parent_* fields and imgurl are read from intent extras and are only passed on to
     * ForwardActivity.
     */
    private String parent_content = "";
    private String parent_title = "";
    private String parent_username = "";
    private String parent_uuid = "";
    private String imgurl = "";
    /**
     * When true, the next sent text is prefixed with "回复@" plus reply_name. EVENT_REPLY_COMMENT
     * sets it and a tap on bottom_layout clears it.
     */
    private boolean addHide = false;
    private String reply_name = "";
    /**
     * One dialog instance is reused for every reply opened from this screen. Its hint stays at
     * whatever the last opener set.
     */
    private InputTextMsgDialog inputTextMsgDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discuz_activity_comment);
    }

    @Override
    public DiscuzView.Presenter createPresenter() {
        return new DiscuzPresenter(this);
    }

    @Override
    public DiscuzView.View createView() {
        return this;
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        hideSearch();
        showToolbar();
        inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog);
        inputTextMsgDialog.setActivity(this);
        create_time = (TextView) findViewById(R.id.create_time);
        user_title = (TextView) findViewById(R.id.user_title);
        like = (ImageView) findViewById(R.id.like);
        user_img = (CircleImageView) findViewById(R.id.user_img);
        talk_about = (TextView) findViewById(R.id.talk_about);
        user_name = (TextView) findViewById(R.id.user_name);
        content = (SpannableFoldTextView) findViewById(R.id.content);
        like_num = (TextView) findViewById(R.id.like_num);
        like_layout = (LinearLayout) findViewById(R.id.like_layout);
        user_info_layout = (ConstraintLayout) findViewById(R.id.user_info_layout);
        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        back_postdetail = (TextView) findViewById(R.id.back_postdetail);
        commentBean = (CommentBean) getIntent().getSerializableExtra("CommentBean");
        // The author fields are filled only when user_data is present. Otherwise name, title and
        // image stay null and user_uuid stays "".
        if (commentBean.getUser_data() != null) {
            username = commentBean.getUser_data().getName();
            usertitle = commentBean.getUser_data().getDes();
            headimg = commentBean.getUser_data().getHead_img();
            user_uuid = commentBean.getUser_data().getUser_uuid();
        }
        cratetime = commentBean.getCreate_time();
        contentstr = commentBean.getContent();
        likenum = commentBean.getLike_num();
        is_like = commentBean.getIs_like();
        comment_uuid = commentBean.getComment_uuid();
        post_uuid = getIntent().getStringExtra("post_uuid");
        parent_content = getIntent().getStringExtra("parent_content");
        parent_username = getIntent().getStringExtra("parent_username");
        parent_title = getIntent().getStringExtra("parent_title");
        parent_uuid = getIntent().getStringExtra("parent_uuid");
        imgurl = getIntent().getStringExtra("imgurl");

        // Must run after the fields above are filled, because initViewContent only copies them
        // into views.
        initViewContent();
        easyRefreshLayout = (EasyRefreshLayout) findViewById(R.id.easylayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        commentAdapter = new CommentAdapter(8);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The list does not take part in nested scrolling with a parent.
        recyclerView.setNestedScrollingEnabled(false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_gray));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(commentAdapter);

        // The replies come straight from the bean, so no request is made to load them.
        commentAdapter.setNewData(commentBean.getComment_answer());
        initListener();
    }

    private void initListener() {
        // Only the toolbar back action does anything; the other callbacks are empty.
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void Onreply() {

            }
        });
        back_postdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This callback opens a profile by user name, while the head_layout click opens one by
        // user_uuid.
        commentAdapter.setForwardClickListener(new CommentAdapter.CommentForwardClickListener() {
            @Override
            public void itemForwardOnclick(String user_name) {
                Intent intent = new Intent(CommentActivity.this, PersonalCenterActivity.class);
                intent.putExtra("user_name", user_name);
                startActivity(intent);
            }
        });

        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The index is stored before the request so the like result can find this row. A
                // head_layout click also overwrites it.
                choose_positioin = position;
                if (view.getId() == R.id.like_layout) {
                    // Sends the reply's own comment uuid, and the response arrives in
                    // sendRepleLikeResult.
                    getPresenter().sendRepleLike(commentAdapter.getData().get(position).getComment_uuid());
                } else if (view.getId() == R.id.head_layout) {
                    Intent intent = new Intent(CommentActivity.this, PersonalCenterActivity.class);
                    intent.putExtra("user_uuid", commentAdapter.getData().get(position).getUser_data().getUser_uuid());
                    startActivity(intent);
                }
            }
        });

        commentAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the row that the reply and forward events act on, then shows the dialog.
                // Returning true consumes the long press.
                choose_positioin = position;
                new ForwardCommentDialog(CommentActivity.this).show();
                return true;
            }
        });
        like_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 makes sendRepleLikeResult update the header like views instead of a row.
                choose_positioin = -1;
                getPresenter().sendRepleLike(comment_uuid);
            }
        });
        user_info_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommentActivity.this, PersonalCenterActivity.class);
                intent.putExtra("user_uuid", user_uuid);
                startActivity(intent);
            }
        });
        easyRefreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, AppConstants.LOAD_MORE_ADVANCE_COUNT);
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Neither load more nor refresh fetches anything. Each only ends its animation,
                // since all replies came with the bean.
                easyRefreshLayout.loadMoreComplete();
            }

            @Override
            public void onRefreshing() {
                easyRefreshLayout.refreshComplete();
            }
        });
        bottom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain reply to the header comment: clearing addHide drops the @ prefix, and the
                // hint replaces one that EVENT_REPLY_COMMENT may have set.
                addHide = false;
                inputTextMsgDialog.show();
                inputTextMsgDialog.setHint("回复评论");

            }
        });
        inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                if (addHide) {
                    // addHide is true only after EVENT_REPLY_COMMENT. The text then names the
                    // author of the row chosen at that event. For example, author "Tom" and message
                    // "hi" give "回复@Tom:hi" after emoji conversion.
                    str_count = "回复@" + reply_name + ":" + ComUtil.emoji2string(msg);
                } else {
                    str_count = ComUtil.emoji2string(msg);
                }
                // The parent is always comment_uuid. A reply aimed at a row differs only by the
                // text prefix built above.
                getPresenter().sendReply(post_uuid, str_count, comment_uuid, iszhuanfa, 0, "");
            }

            @Override
            public void onCheckBox(int check) {
                // Stored and sent with the next reply.
                iszhuanfa = check;
            }
        });
        talk_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialog without touching addHide or the hint, so both keep whatever the
                // last opener set.
                inputTextMsgDialog.show();
            }
        });
    }

    /**
     * Copies the header fields read in init into the views. It also sets the title and the like
     * icon once.
     */
    private void initViewContent() {
        create_time.setText(cratetime);
        Glide.with(this).load(headimg).into(user_img);
        user_title.setText(usertitle);
        user_name.setText(username);
        content.setText(contentstr);
        // Long comment text is folded after 6 lines.
        content.setShowMaxLine(6);
        content.setDiscoloration(commentBean.getDiscoloration());
        content.setUserMatch(false);
        content.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
            @Override
            public void spanClick(int type, String string) {
                if (type == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                }
            }
        });
        like_num.setText(likenum + "");
        // The title counts the replies that came with the bean. For example, 3 answers give
        // "3条回复". It is set only here.
        setTitle(commentBean.getComment_answer().size() + "条回复");
        if (is_like == 0) {// 1赞过    0否
            Glide.with(this).load(R.mipmap.thumbup).into(like);
        } else {
            Glide.with(this).load(R.mipmap.thumbup_selected).into(like);
        }
    }

    @Override
    public void getDiscuzResult(PostTotalDataBean postTotalDataBean) {

    }

    @Override
    public void sendReplyResult(CommentBean commentBean) {
        // Inserts the new reply at index 0 and scrolls there. It then posts
        // EVENT_COMMENT_REPLY_SENT on EventBus for any subscriber.
        commentAdapter.addData(0, commentBean);
        recyclerView.smoothScrollToPosition(0);
        EventBus.getDefault().post(new BaseEventBean(AppConstants.EVENT_COMMENT_REPLY_SENT));
    }

    @Override
    public void sendLikeResult(SendLikeBean sendLikeBean) {

    }

    @Override
    public void sendRepleLikeResult(SendLikeBean sendLikeBean) {
        // choose_positioin picks the target. For a row index, that reply takes the server's total
        // and like state, is rebound and the index is reset. For example, liking row 2 with
        // total_like 5 and is_my_like 1 shows 5 on row 2. For -1, only the header icon and count
        // change; likenum and is_like keep their init values.
        if (choose_positioin != -1) {
            commentAdapter.getData().get(choose_positioin).setLike_num(sendLikeBean.getTotal_like());
            commentAdapter.getData().get(choose_positioin).setIs_like(sendLikeBean.getIs_my_like());
            commentAdapter.notifyItemChanged(choose_positioin);
            choose_positioin = -1;
        } else {
            if (sendLikeBean.getIs_my_like() == 1) {// 0没赞过  1赞过
                Glide.with(this).load(R.mipmap.thumbup_selected).into(like);
            } else {
                Glide.with(this).load(R.mipmap.thumbup).into(like);
            }
            like_num.setText(sendLikeBean.getTotal_like() + "");
        }
    }

    @Override
    public void getAddResult(AttentionBean attentionBean) {

    }

    @Override
    public void getPostDetailResult(PostDetailBean postDetailBean) {

    }

    @Override
    public void getProjectPostList(PostTotalNewBean postTotalNewBean) {

    }

    @Override
    public void getUserCenterResult(UserCenterBean result) {

    }

    @Override
    public void getStampResult(AskerStampBean askerStampBean) {

    }

    @Override
    public void getCollectionResult(AskerCollectionBean askerCollectionBean) {

    }

    @Override
    public void getNewdiscuzResult(PostTotalNewBean postTotalDataBean) {

    }

    @Override
    public void releaseContentResult(String result) {
        // Only a non-empty result is shown as a toast.
        if (!TextUtils.isEmpty(result)) {
            ToastUtil.initToast(result);
        }
    }

    @Override
    public void uploadPicResult(String strurl) {

    }

    @Override
    public void getNewUserResult(NewUserBeanList newUserBeanList) {

    }

    @Override
    public void getTalkTopBeanResult(TalkDetailsBean talkTopBean) {

    }

    @Override
    public void getAttentionProjectListResult(AttentionProjectListBean attentionProjectListBean) {

    }

    @Override
    public void getAttentionProjectListFaile() {

    }

    @Override
    public void getPersonalPostList(PostTotalNewBean postTotalNewBean) {

    }

    @Override
    public void answerFillInSuccess(HelpCheckAnswerFillin helpCheckAnswerFillin) {

    }

    @Override
    public void getAttentionReconmendResult(AttentionProjReconmendBean attentionProjReconmendBean) {

    }

    @Override
    public void getAttentionReconmendFaile() {

    }

    @Override
    public void getAttentionQuickResult(AttentionQuickBean attentionQuickBean) {

    }

    @Override
    public void getNewdiscuzDynamicResult(PostTotalNewBean postTotalNewBean) {

    }

    @Override
    public void getNewdiscuzRecommendResult(PostTotalNewBean postTotalNewBean) {

    }

    @Override
    public void getShieldPostResult(ShieldPostBean shieldPostBean) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onDeletePostResult() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean event) {
        // Reply to the stored row: setting addHide and reply_name makes onTextSend prefix the
        // text, and the hint shows the author.
        if (event.getmMsg() == AppConstants.EVENT_REPLY_COMMENT) {// 回复
            addHide = true;
            reply_name = commentAdapter.getData().get(choose_positioin).getUser_data().getName();
            inputTextMsgDialog.setHint("回复@" + reply_name);
            inputTextMsgDialog.show();

        } else if (event.getmMsg() == AppConstants.EVENT_FORWARD_COMMENT) {// 转发
            // Builds a two-item chain for ForwardActivity. The first item is the stored reply and
            // the second is the header comment, each with content, author name and author uuid.
            List<ForwardPostBean> list = new ArrayList<>();
            Intent intent = new Intent(this, ForwardActivity.class);
            Bundle data = new Bundle();
            ForwardPostBean forwardPostBean = new ForwardPostBean();

            forwardPostBean.setContent(commentAdapter.getData().get(choose_positioin).getContent());
            forwardPostBean.setUser_name(commentAdapter.getData().get(choose_positioin).getUser_data().getName());
            forwardPostBean.setUser_uuid(commentAdapter.getData().get(choose_positioin).getUser_data().getUser_uuid());

            list.add(forwardPostBean);
            ForwardPostBean forwardPostBean2 = new ForwardPostBean();
            forwardPostBean2.setContent(contentstr);
            forwardPostBean2.setUser_name(username);
            forwardPostBean2.setUser_uuid(user_uuid);
            list.add(forwardPostBean2);
            // The ArrayList is Serializable, so the cast lets it go into the Bundle.
            data.putSerializable("follow_user_comment_list", (Serializable) list);
            data.putString("parent_content", parent_content);
            data.putString("parent_title", parent_title);
            // The post's own uuid is sent as last_post_uuid.
            data.putString("parent_post_uuid", parent_uuid);
            data.putString("parent_username", parent_username);
            data.putString("imgurl", imgurl);
            data.putString("parent_uuid", parent_uuid);
            data.putString("comment_uuid", comment_uuid);
            data.putString("last_post_uuid", post_uuid);
            data.putBoolean("type", false);
            intent.putExtras(data);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ContactActivity sets result code 1003 when a contact is tapped, with the name under
        // "atsomeone". The name is inserted into the dialog as "@name ". requestCode is not
        // checked.
        if (resultCode == 1003) {
            String atsomeone = data.getStringExtra("atsomeone");
            inputTextMsgDialog.setAtsomeone("@" + atsomeone + " ");
        }
    }
}
