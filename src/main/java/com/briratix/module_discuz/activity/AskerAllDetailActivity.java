/*
 * Shows one answer from a question thread: init reads the launch extras, binds the views and asks
 * the presenter for the answer by comment_uuid, and getPostDetailResult then draws it in one of
 * two ways. With no source or HTML address the answer is drawn natively as text, an image grid or
 * a forwarded parent block. Otherwise it is loaded into an AgentWeb page. Either way a one-page
 * comment pager sits below. The ids, share data and author fields that getPostDetailResult stores
 * are read later by the click handlers, sharePlatform and transpond, which onClick wires up front.
 * The bottom-bar callbacks send like, stamp, reply and collect requests, and the matching result
 * callbacks repaint the bar. EventBus keeps the follow button in step with follow changes made
 * elsewhere and closes the share dialog on request.
 */
package com.briratix.module_discuz.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.fragment.AskerCommentFragment;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzPresenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzView;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.ShareResultListener;
import com.lorlavio.lib_common.adapter.BaseFragmentPagerAdapter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.bean.AskerDetailShareBean;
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
import com.lorlavio.lib_common.copy.CopyHelper;
import com.lorlavio.lib_common.dialog.ArticleShareBottomDialog;
import com.lorlavio.lib_common.utils.AppIsInstallUtils;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.MyBoldTextView;
import com.lorlavio.lib_common.view.NineGridTestLayout;
import com.lorlavio.lib_common.view.SpannableFoldTextView;
import com.lorlavio.lib_common.view.dialog.InputTextMsgDialog;
import com.lorlavio.lib_common.view.dialog.ProgressDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问答
 */
@Route(path = "/discuz/AskerAllDetailActivity")
public class AskerAllDetailActivity extends BaseActivity<DiscuzView.View, DiscuzView.Presenter> implements DiscuzView.View {
    /**
     * Post type codes compared with the type string stored from the detail. After a web page
     * finishes loading, type "4" or "3" shows the share row and top share button, and any other
     * type hides them.
     */
    private static final String ARTICLE = "4";
    private static final String QUESTIONS_AND_ANSWERS = "5";
    private static final String TALK = "3";
    private ViewPager autoHeightViewPager;
    private TabLayout tablayout;
    private NineGridTestLayout pic_post;//主贴图片
    private NineGridTestLayout pic_parent;//被转发贴图片
    /**
     * Holds the most recently sent message after ComUtil.emoji2string has converted it.
     */
    private String str_count = "";
    /**
     * Stays 0 until the input dialog's checkbox reports a value through onCheckBox. Every
     * sendReply call passes its current value.
     */
    private int iszhuanfa = 0;
    private View separator;
    private AppBarLayout appbar;
    protected AgentWeb mAgentWeb;
    private ProgressDialog progressDialog;
    private LinearLayout webview_layout, ll_share;
    public InputTextMsgDialog inputTextMsgDialog;
    private SpannableFoldTextView context_post, content_parent;//主贴和被转发贴内容
    private LinearLayout title_layout, user_info, attention_layout;
    private ImageView shareWechat, shareFriends, shareQQ, shareWeBo;
    /**
     * Seeded from the detail's post_total_comment_num. It is then raised by one in sendReplyResult
     * for each reply sent from here. The comment tab label is built from this count.
     */
    private int totalComment = 0;
    /**
     * Holds exactly one fragment, added by initViewPage. titles is sized to match, and both
     * branches of initViewPage set its only entry to an empty string.
     */
    private List<BaseLazyFragment> fragments = new ArrayList<>();
    private String[] titles = new String[1];
    private MyBoldTextView poti_title, user_name;
    private TextView create_time, user_title, attention;
    private CircleImageView user_img;
    private String title, parent_uuid, type;
    /**
     * Request code used when an @-mention span opens a profile. onActivityResult tests the result
     * code, not the request code, against the literal 1003, which is the same number.
     */
    private static int RESULT_CODE = 1003;
    /**
     * Result code returned to the caller, together with the launch position, when the delete item
     * of the share dialog is chosen.
     */
    public static int DELETE_CODE = 1004;
    private ArticleShareBottomDialog articleShareBottomDialog;
    private ImageView iv_login;
    private TextView tv_login;
    private AskerCommentFragment commentFragment;
    private RelativeLayout rl_askerdetail_info;
    private PostDetailBean mPostDetail;
    /**
     * True sends a reply to the answer's own comment_uuid. False sends it to comment_uid_position.
     * Onreply forces it back to true.
     */
    public boolean isCommentPost = true;
    private ConstraintLayout post_detail, forward_layout, discuz_head_layout;
    private String post_uuid, comment_uuid;
    /**
     * Public and never assigned inside this class. It is the reply target whenever isCommentPost
     * is false.
     */
    public String comment_uid_position;
    /**
     * The position comes from the launching list and is -1 when absent. mId is the intent "id"
     * until the post id replaces it. answerId is the detail's own id.
     */
    private int position, mId, answerId;
    /**
     * parent_content and parent_username start as "" so that transpond can fall back to this
     * answer's own content and author. The other strings stay null until a detail arrives.
     */
    private String head_img, username, content, parent_content = "", parent_username = "", share_url, user_uuid, comment_title = "";
    private String source_url, image_url = "";
    private int post_id, user_id;

    /**
     * Taken from the launch intent and handed on to ForwardActivity untouched. It may be null when
     * the extra is absent.
     */
    private List<ForwardPostBean> follow_user_comment_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discuz_activity_askerall_detail);
        // Registering before init runs lets onEventMainThread and onEvent receive posts while the
        // screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public DiscuzView.Presenter createPresenter() {
        // The presenter sends each server reply back to one of the DiscuzView.View callbacks
        // below.
        return new DiscuzPresenter(this);
    }

    @Override
    public DiscuzView.View createView() {
        return this;
    }

    @Override
    public void init() {
        // Configures the shared top and bottom bars from the base activity for the question-answer
        // style before any data arrives.
        hideSearch();
        showAskerTop();
        showAskerShare();
        setAskerTopName("问大家");
        showNewBottom_layout();
        // The dialog stays up until getPostDetailResult or onError dismisses it. For web posts the
        // chrome client also shows it again during loading.
        progressDialog = new ProgressDialog(this, R.style.my_dialog, "努力加载中…");
        progressDialog.show();
        follow_user_comment_list = (ArrayList<ForwardPostBean>) getIntent().getSerializableExtra("follow_user_comment_list");
        // Defaults to 0 when absent. getPostDetailResult later overwrites it with the post id.
        mId = getIntent().getIntExtra("id", 0);
        post_uuid = getIntent().getStringExtra("post_uuid");
        comment_uuid = getIntent().getStringExtra("comment_uuid");
        String source = getIntent().getStringExtra("source");
        comment_title = getIntent().getStringExtra("comment_title");
        // Defaults to -1. It is only echoed back to the caller through DELETE_CODE.
        position = getIntent().getIntExtra("position", -1);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        autoHeightViewPager = (ViewPager) findViewById(R.id.viewPager);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        rl_askerdetail_info = findViewById(R.id.rl_askerdetail_info);
        iv_login = findViewById(R.id.iv_askerdetail_myanswer);
        tv_login = findViewById(R.id.tv_askerdetail_login_in);
        forward_layout = (ConstraintLayout) findViewById(R.id.forward_layout);
        context_post = (SpannableFoldTextView) findViewById(R.id.context_post);
        webview_layout = (LinearLayout) findViewById(R.id.webview);
        post_detail = (ConstraintLayout) findViewById(R.id.webview_layout);
        // A limit of 100 lines on both text views keeps long answers from being folded early.
        context_post.setShowMaxLine(100);
        content_parent = (SpannableFoldTextView) findViewById(R.id.forward_content);
        content_parent.setShowMaxLine(100);
        pic_post = (NineGridTestLayout) findViewById(R.id.content_img_layout);
        pic_parent = (NineGridTestLayout) findViewById(R.id.forward_img_layout);
        title_layout = (LinearLayout) findViewById(R.id.title);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        shareWechat = (ImageView) findViewById(R.id.share_wechat);
        shareFriends = (ImageView) findViewById(R.id.share_friends);
        shareWeBo = (ImageView) findViewById(R.id.share_webo);
        shareQQ = (ImageView) findViewById(R.id.share_qq);
        separator = findViewById(R.id.separator);
        inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog);
        inputTextMsgDialog.setActivity(this);
        poti_title = (MyBoldTextView) findViewById(R.id.poti_title);
        create_time = (TextView) findViewById(R.id.create_time);
        user_title = (TextView) findViewById(R.id.user_title);
        // When launched with source "question", the time and source labels are hidden, so the
        // later setText calls on them stay invisible.
        if ("question".equals(source)) {
            create_time.setVisibility(View.GONE);
            user_title.setVisibility(View.GONE);
        }
        attention = (TextView) findViewById(R.id.attention);
        user_img = (CircleImageView) findViewById(R.id.user_img);
        user_name = (MyBoldTextView) findViewById(R.id.user_name);
        // Lets the author name be copied through CopyHelper's listener.
        CopyHelper.attachCopyListener(this, user_name);
        attention_layout = (LinearLayout) findViewById(R.id.attention_layout);
        user_info = (LinearLayout) findViewById(R.id.user_info);
        discuz_head_layout = (ConstraintLayout) findViewById(R.id.discuz_head_layout);
        System.out.println("comment_uuid======" + comment_uuid);
        // The reply lands in getPostDetailResult or onError. onClick runs straight after, before
        // data exists, so any handler tapped early sees null or zero in the detail-derived fields.
        getPresenter().getPostDetail(comment_uuid, 1, 2, 10);
        onClick();
    }

    /**
     * Builds the comment pager around a single AskerCommentFragment that receives the whole
     * detail. Both title branches assign "", so the visible tab text comes only from the later
     * setText calls on tab 0. setupWithViewPager creates that tab from the adapter, and the
     * getTabAt(0) calls elsewhere rely on it. The fragment gets post_uuid last, after the adapter
     * has been attached.
     */
    private void initViewPage(PostDetailBean postDetail) {
        if (!TextUtils.isEmpty(comment_title)) {
            titles[0] = "";
        } else {
            titles[0] = "";
        }
        commentFragment = AskerCommentFragment.newInstance();
        commentFragment.setPostDetail(postDetail);
        fragments.add(commentFragment);
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            protected Fragment getItemFragment(int position) {
                return fragments.get(position);
            }
            @Override
            protected String[] getMTitles() {
                return titles;
            }

            @Override
            protected List<String> getAutoMTitles() {
                return null;
            }
        };
        autoHeightViewPager.setAdapter(adapter);
        // One page only, so the offscreen limit of 1 simply keeps that fragment alive.
        autoHeightViewPager.setOffscreenPageLimit(1);
        autoHeightViewPager.setCurrentItem(0);
        tablayout.setupWithViewPager(autoHeightViewPager);
        commentFragment.setPostUuid(post_uuid);
    }

    /**
     * Wires every click handler, the bottom-bar callbacks from the base activity and the reply
     * dialog's send listener. It runs once from init, before the detail arrives.
     */
    private void onClick() {
        // Logged-out users are routed to login. Otherwise the collect toggle is sent with post_id
        // and user_id, which are both 0 until the detail loads, and getCollectionResult repaints
        // the icon.
        asker_all_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                } else {
                    getPresenter().upDateCollection(post_id,user_id);
                }
            }
        });
        // This reads mPostDetail, which stays null until getPostDetailResult gets a non-null bean.
        iv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/discuz/AskerOfferActivity")
                        .withString("uuid", post_uuid)
                        .withString("post_title", mPostDetail.getComment_title())
                        .navigation();

            }
        });
        // Opens the full answer list, passing mId under the key "coin_uuid" as written.
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("-------mId---------"+mId);
                ARouter.getInstance().build("/discuz/AskerAllPeopleActivity")
                        .withInt("coin_uuid", mId)
                        .navigation();
            }
        });
        // Opens a new instance of this screen for the forwarded parent. Only post_uuid is put in
        // the extras, so that instance reads null for comment_uuid and defaults for its other
        // extras.
        forward_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AskerAllDetailActivity.this, AskerAllDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("post_uuid", parent_uuid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        content_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AskerAllDetailActivity.this, AskerAllDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("post_uuid", parent_uuid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Sends a follow toggle for the author. The result repaints the button in getAddResult.
        attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ComUtil.getLogin()) {
                    getPresenter().addFollow(user_uuid);
                } else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }
            }
        });
        // Each of the four icons only picks a share target. sharePlatform does the client check
        // and builds the share.
        shareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePlatform(SHARE_MEDIA.WEIXIN);
            }
        });
        shareFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        shareQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePlatform(SHARE_MEDIA.QQ);
            }
        });
        shareWeBo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePlatform(SHARE_MEDIA.SINA);
            }
        });
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                // With a web page loaded, back first walks the page history. The screen finishes
                // only when AgentWeb reports there is nothing to go back to.
                if (mAgentWeb != null) {
                    if (!mAgentWeb.back())
                        AskerAllDetailActivity.this.finish();
                } else {
                    AskerAllDetailActivity.this.finish();
                }
            }

            // Stamping uses answerId, the answer's id from the detail; liking uses the answer's
            // comment_uuid (the bar shows the answer's likes). Stamping needs getPostDetailResult.
            @Override
            public void onUnLike() {
                getPresenter().commentStamp(answerId);
                MobclickAgent.onEvent(AskerAllDetailActivity.this,"Comment_Stamp");
            }

            @Override
            public void OnClickRight() {

            }

            // Collecting from the bottom bar only shows the discuz_noopen string. The real collect
            // request goes through the separate collection button wired above.
            @Override
            public void OnCollect() {
                ToastUtil.initToast(getString(com.lorlavio.lib_common.R.string.discuz_noopen));
            }

            @Override
            public void OnLike() {
                getPresenter().sendRepleLike(comment_uuid);
                MobclickAgent.onEvent(AskerAllDetailActivity.this,"Details_like");
            }

            @Override
            public void OnShare() {
                transpond();
            }

            @Override
            public void onComment() {
                // Only collapses the header so the comment tab reaches the top. It opens no
                // dialog.
                scrollToCommentTab();
            }

            // Replying from the bottom bar always targets the answer itself. Both this screen and
            // the fragment are flagged before the dialog opens, so a send goes to mPostDetail's
            // comment_uuid.
            @Override
            public void Onreply() {
                scrollToCommentTab();
                isCommentPost = true;
                if(commentFragment!=null){
                    commentFragment.replyToPost = true;
                }
                inputTextMsgDialog.show();
            }
        });
        inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                // Converts emoji to the stored string form before sending. getPostDetail is
                // requested with the answer's comment_uuid, and a post-level reply needs
                // mPostDetail for that same id, so a send made before the detail arrives is
                // dropped silently.
                str_count = ComUtil.emoji2string(msg);
                System.out.println("外面true里面false=====" + isCommentPost);
                if (isCommentPost && mPostDetail == null) {
                    return;
                }
                if (isCommentPost) {
                    getPresenter().sendReply(post_uuid, str_count, mPostDetail.getComment_uuid(), iszhuanfa, 0,"");
                } else {
                    // When another part of the screen has set isCommentPost to false, the reply
                    // goes to comment_uid_position under the same post_uuid.
                    getPresenter().sendReply(post_uuid, str_count, comment_uid_position, iszhuanfa,0,"");
                }
            }

            @Override
            public void onCheckBox(int iszhuanfa) {
                // Remembered for the next send. It is never reset after a reply.
                AskerAllDetailActivity.this.iszhuanfa = iszhuanfa;
            }
        });
        user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the info row and the avatar open the author's profile by user_uuid, which
                // stays null when the detail had no user data.
                Intent intent = new Intent(AskerAllDetailActivity.this, PersonalCenterActivity.class);
                intent.putExtra("user_uuid", user_uuid);
                startActivity(intent);
            }
        });
        user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AskerAllDetailActivity.this, PersonalCenterActivity.class);
                intent.putExtra("user_uuid", user_uuid);
                startActivity(intent);
            }
        });
    }
    /**
     * Fills the ForwardActivity extras. When no parent content or author was stored, this answer's
     * own content and author name are used, and they are written back to the fields so later calls
     * reuse them. The bundle also carries the answer text as "parent_title" and the author avatar
     * as "imgurl".
     */
    private void transpond() {
        Intent intent = new Intent(this, ForwardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("follow_user_comment_list", (Serializable) follow_user_comment_list);
        if (TextUtils.isEmpty(parent_content)) {
            parent_content = content;
        }
        bundle.putString("parent_content", parent_content);
        if (TextUtils.isEmpty(parent_username)) {
            parent_username = username;
        }
        bundle.putString("parent_username", parent_username);
        bundle.putString("parent_title", mPostDetail.getContent());
        bundle.putString("imgurl", head_img);
        if (TextUtils.isEmpty(parent_uuid)) {
            parent_uuid = post_uuid;
        }
        bundle.putString("parent_uuid", comment_uuid);
        // The question's post_uuid goes out as last_post_uuid. Both flags are true, marking a
        // forward from this answer screen.
        bundle.putString("last_post_uuid", post_uuid);
        bundle.putBoolean("type", true);
        bundle.putBoolean("isAsker", true);//问大家
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * QQ, WEIXIN and SINA return early with a toast when their client is not installed.
     * WEIXIN_CIRCLE has no check and goes straight to building the share. The web card uses
     * share_url, the answer's comment title and content, and a thumbnail. Results are reported by
     * ShareResultListener.
     */
    private void sharePlatform(SHARE_MEDIA platform) {
        if (platform.equals(SHARE_MEDIA.QQ)) {
            if (!AppIsInstallUtils.isQQClientAvailable(this)) {
                ToastUtil.initToast("您的手机未安装该应用");
                return;
            }
        } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
            if (!AppIsInstallUtils.isWeixinAvilible(this)) {
                ToastUtil.initToast("您的手机未安装该应用");
                return;
            }
        } else if (platform.equals(SHARE_MEDIA.SINA)) {
            if (!AppIsInstallUtils.isWeboClientAvailable(this)) {
                ToastUtil.initToast("您的手机未安装该应用");
                return;
            }
        }
        System.out.println("share_url=========" + share_url);
        //网页连接
        UMWeb umWeb = new UMWeb(share_url);
        // mPostDetail is null until a non-null detail arrives, and this line reads it directly.
        String title = mPostDetail.getComment_title();
        String desc = content + "";
        umWeb.setTitle(title + "");
        umWeb.setDescription(desc);
        //缩略图
        if (!TextUtils.isEmpty(image_url)) {
            umWeb.setThumb(new UMImage(this, image_url));
        } else {
            umWeb.setThumb(new UMImage(this, R.drawable.logo_share));
        }
        ShareAction mShare = new ShareAction(this);
        mShare.setPlatform(platform).withMedia(umWeb)
                .setCallback(new ShareResultListener(this)).share();
    }

    /**
     * The count rises before the null check, so it goes up even when the bean is null. For
     * example, 12 becomes a tab reading "评论 13". The fragment only receives non-null replies and
     * exists only after initViewPage has run.
     */
    @Override
    public void sendReplyResult(CommentBean commentBean) {
        totalComment++;
        if (tablayout != null) {
            tablayout.getTabAt(0).setText("评论 " + totalComment);
        }
        if (commentBean != null) {
            commentFragment.addReply(commentBean);
        }

    }

    /**
     * A negative offset equal to the tab bar's y position pushes the header up by that much. For
     * example, a tab at y 640 gives an offset of -640, and the tabs end up at the top. Nothing
     * happens unless the layout behavior is an AppBarLayout.Behavior.
     */
    public void scrollToCommentTab() {
        //折叠AppBarLayout
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            //当behavior有值才进行操作
            ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset((int) -tablayout.getY());
        }
    }

    /**
     * First posts RELEASE_RELEASESUCCESS_RESULT, which this screen's own subscriber only logs,
     * then applies the same header offset as scrollToCommentTab.
     */
    public void scrollToTop() {
        EventBus.getDefault().post(new BaseEventBean(AppConstants.RELEASE_RELEASESUCCESS_RESULT));
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            //当behavior有值才进行操作
            ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset((int) -tablayout.getY());
        }
    }

    /**
     * When the user now likes the answer, the like button turns red and the stamp button is reset
     * to default. When not, only the like button is reset and the stamp state is left alone. The
     * count label is updated in both cases.
     */
    @Override
    public void sendLikeResult(SendLikeBean bean) {
        if (bean.getIs_my_like() == 1) {
            setBottomLikeBackground(R.mipmap.asker_bottom_like_red);
            setAsker_like_Color(getResources().getColor(R.color.asker_red));
            setBottomUnLikeBackground(R.mipmap.asker_bottom_unlike_defualt);
            setAsker_unlike_Color(getResources().getColor(R.color.asker_defual));
        } else {
            setBottomLikeBackground(R.mipmap.asker_bottom_like_default);
            setAsker_like_Color(getResources().getColor(R.color.asker_defual));
        }
        setAskerLike_num("赞同 " + bean.getTotal_like());
    }

    @Override
    public void sendRepleLikeResult(SendLikeBean bean) {
        // Likes on the answer come back through this reply-like callback and are drawn exactly
        // like post likes.
        sendLikeResult(bean);
    }

    @Override
    public void getTalkTopBeanResult(TalkDetailsBean bean) {

    }

    /**
     * Stores everything later handlers read, paints the bottom bar and author row, then chooses
     * native or web rendering. A null bean hides only the title and leaves the rest of the screen
     * unchanged.
     */
    @Override
    public void getPostDetailResult(PostDetailBean data) {
        // Dismissed before the null check, so the loading dialog goes away whether or not data
        // arrived.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (data != null) {
            this.mPostDetail = data;
            type = data.getType();
            // mId starts as the intent's "id" extra and is replaced here by the post id. From this
            // point the "view all answers" click sends the post id. answerId holds the item's own id,
            // which is the one the stamp request uses.
            mId = data.getPost_id();
            // post_id and user_id feed the collection request. answerId feeds the stamp request.
            answerId =data.getId();
            post_id = data.getPost_id();
            user_id = data.getUser_id();
            // Builds the link text from the detail's answer count, for example 7 gives "查看全部7个回答".
            tv_login.setText("查看全部"+data.getComment_list_count()+"个回答");
            totalComment = data.getPost_total_comment_num();
            if (data.getIs_collection() == 1) {
                setAskershouCangDrawable(R.drawable.shoucang);
            } else {
                setAskershouCangDrawable(R.drawable.shoucang_null);
            }
            showAskerShoucang();
            System.out.println("getOn_like=====" + data.getOn_like());
            // A value of 1 shows the stamp button as active, in red. Any other value shows it as
            // inactive.
            if (data.getOn_like() == 1){
                setBottomUnLikeBackground(R.mipmap.asker_bottom_unlike_red);
                setAsker_unlike_Color(getResources().getColor(R.color.asker_red));
            } else {
                setBottomUnLikeBackground(R.mipmap.asker_bottom_unlike_defualt);
                setAsker_unlike_Color(getResources().getColor(R.color.asker_defual));
            }
            // Both branches write the same like-count text and differ only in icon and color.
            if (data.getIs_like_post() == 1) {
                setBottomLikeBackground(R.mipmap.asker_bottom_like_red);
                setAsker_like_Color(getResources().getColor(R.color.asker_red));
                setAskerLike_num("赞同 "+data.getPost_total_like_num());
            } else {
                setBottomLikeBackground(R.mipmap.asker_bottom_like_default);
                setAsker_like_Color(getResources().getColor(R.color.asker_defual));
                setAskerLike_num("赞同 "+data.getPost_total_like_num());
            }

            setAsker_offer_num("评论 "+data.getPost_total_comment_num());
            // Paints the follow button from is_follow. setAttention repeats this near the end and
            // also hides the button on the user's own answers.
            if (data.getIs_follow() == 1) {
                attention.setText("已关注");
                attention.setTextColor(getResources().getColor(R.color.gray_33));
                attention_layout.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray));
            } else {
                attention.setText("+关注");
                attention.setTextColor(getResources().getColor(R.color.title_color));
                attention_layout.setBackground(getResources().getDrawable(R.drawable.shape_btn_red));
            }
            content = data.getContent();
            share_url = data.getShare_url();
            // Only a non-empty picture list replaces image_url. Otherwise it keeps its earlier
            // value, which starts as "".
            if (data.getPic() != null && data.getPic().size() > 0) {
                image_url = data.getPic().get(0);
            }
            if (data != null) {
                // parent_uuid is set only when a parent post exists. The forward-area clicks then
                // open that parent.
                if (data.getParent_post() != null) {
                    parent_uuid = data.getParent_post().getPost_uuid();
                }
            }
            // The title view is made visible either way. A missing comment title gives empty text
            // and an empty title field.
            if (!TextUtils.isEmpty(data.getComment_title())) {
                poti_title.setVisibility(View.VISIBLE);
                poti_title.setText(data.getComment_title());
                title = data.getComment_title();
            } else {
                poti_title.setVisibility(View.VISIBLE);
                poti_title.setText("");
                title = "";
            }
            // The time and source labels are only overwritten with non-empty values, so earlier
            // text stays otherwise.
            if (!TextUtils.isEmpty(data.getCreate_time())) {
                create_time.setText(data.getCreate_time());
            }
            if (!TextUtils.isEmpty(data.getSource())) {
                user_title.setText(data.getSource());
            }
            // Without user data, username, head_img and user_uuid stay null. That disables the
            // follow sync and sends a null uuid to the profile screen.
            if (data.getUser_data() != null) {
                if (!TextUtils.isEmpty(data.getUser_data().getName())) {
                    user_name.setText(data.getUser_data().getName());
                    username = data.getUser_data().getName();
                }
                if (!TextUtils.isEmpty(data.getUser_data().getHead_img())) {
                    Glide.with(this).load(data.getUser_data().getHead_img()).into(user_img);
                    head_img = data.getUser_data().getHead_img();
                } else {
                    Glide.with(this).load(R.mipmap.account).into(user_img);
                }
                user_uuid = data.getUser_data().getUser_uuid();
            }
            //主文章
            if (TextUtils.isEmpty(data.getSource_url()) && TextUtils.isEmpty(data.getHtml_url())) {
                title_layout.setVisibility(View.VISIBLE);
                discuz_head_layout.setVisibility(View.VISIBLE);
                rl_askerdetail_info.setVisibility(View.VISIBLE);
                post_detail.setVisibility(View.VISIBLE);
                context_post.setUserMatch(false);
                separator.setVisibility(View.VISIBLE);
                context_post.setDiscoloration(data.getDiscoloration());
                context_post.setText(ComUtil.string2emoji(content));
                // Tapping an @-mention opens that user's profile by name with the "@" stripped.
                // The request code lets onActivityResult put the chosen name into the reply
                // dialog.
                context_post.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                    @Override
                    public void spanClick(int textposition, String content) {
                        if (textposition == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                            Intent intent1 = new Intent(AskerAllDetailActivity.this, PersonalCenterActivity.class);
                            intent1.putExtra("user_name", content.replace("@", ""));
                            startActivityForResult(intent1, RESULT_CODE);
                        }
                    }
                });
                // Plain links open in whatever app handles ACTION_VIEW for that URL.
                context_post.setHTTPClick(new SpannableFoldTextView.HTTPClick() {
                    @Override
                    public void httpClick(String url) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(url));//Url 就是你要打开的网址
                        intent.setAction(Intent.ACTION_VIEW);
                        AskerAllDetailActivity.this.startActivity(intent); //启动浏览器
                    }
                });

                // show_type 2 marks a forward. Such answers hide their own image grid and show the
                // parent block, while every other show_type shows the grid.
                if (data.getShow_type() != 2) {
                    pic_post.setVisibility(View.VISIBLE);
                    pic_post.setInitWidth(false);
                    pic_post.setIsShowAll(false);
                    pic_post.setSpacing(5);
                    pic_post.setUrlList(data.getPic());
                    pic_post.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(int imgPosition, List<String> imgList) {
                            // Wraps each URL in a LocalMedia with its index and opens the preview
                            // at the tapped image. For example, tapping the third of four images
                            // gives imgPosition 2 and a list of four.
                            List<LocalMedia> selectList = new ArrayList<LocalMedia>();
                            for (int i = 0; i < imgList.size(); i++) {
                                LocalMedia media = new LocalMedia();
                                media.setPath(imgList.get(i));
                                media.setPosition(i);
                                selectList.add(media);
                            }
                            com.luck.picture.lib.PictureSelector.create(AskerAllDetailActivity.this).themeStyle(R.style.picture_white_style).openExternalPreview(imgPosition, selectList);
                        }
                    });
                } else {
                    pic_post.setVisibility(View.GONE);
                }
                if (data.getShow_type() == 2) {
                    forward_layout.setVisibility(View.VISIBLE);
                    //被转载的
                    content_parent.setHeadText("@" + data.getParent_post().getUser_data().getName());
                    // These locals shadow the title and content fields. A parent titled "A" with
                    // content "B" is shown as ":【A】B" after emoji conversion, behind the "@name"
                    // head text.
                    String title = "";
                    if (!TextUtils.isEmpty(data.getParent_post().getTitle())) {
                        title = "【" + data.getParent_post().getTitle() + "】";
                    }
                    String content = title+ data.getParent_post().getContent();
                    content_parent.setText(":"+ ComUtil.string2emoji(content));
                    content_parent.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                        @Override
                        public void spanClick(int textposition, String content) {
                            if (textposition == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                                Intent intent1 = new Intent(AskerAllDetailActivity.this, PersonalCenterActivity.class);
                                intent1.putExtra("user_name", content.replace("@", ""));
                                startActivityForResult(intent1, RESULT_CODE);
                            }
                        }
                    });
                    pic_parent.setIsShowAll(false);
                    pic_parent.setSpacing(5);
                    pic_parent.setUrlList(data.getParent_post().getPic());
                    pic_parent.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(int imgPosition, List<String> imgList) {
                            List<LocalMedia> selectList = new ArrayList<LocalMedia>();
                            for (int i = 0; i < imgList.size(); i++) {
                                LocalMedia media = new LocalMedia();
                                media.setPath(imgList.get(i));
                                media.setPosition(i);
                                selectList.add(media);
                            }
                            com.luck.picture.lib.PictureSelector.create(AskerAllDetailActivity.this).themeStyle(R.style.picture_white_style).openExternalPreview(imgPosition, selectList);
                        }
                    });

                } else {
                    forward_layout.setVisibility(View.GONE);
                }
                // The tab label joins comment_title and the count with no space, for example
                // "回答5". The fallback is "评论" plus the count.
                initViewPage(data);
                tablayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(comment_title)) {
                    tablayout.getTabAt(0).setText(comment_title+ totalComment);
                } else {
                    tablayout.getTabAt(0).setText("评论" + totalComment);
                }
            } else {
                // The source URL wins when both are present. The HTML URL is used only when the
                // source URL is empty.
                String url = TextUtils.isEmpty(data.getSource_url())?data.getHtml_url():data.getSource_url();
                // With an HTML URL the header, info and title areas are shown. With only a source
                // URL the header and title are hidden. Either way post_detail is hidden right
                // after.
                if (!TextUtils.isEmpty(data.getHtml_url())) {
                    discuz_head_layout.setVisibility(View.VISIBLE);
                    rl_askerdetail_info.setVisibility(View.VISIBLE);
                    post_detail.setVisibility(View.VISIBLE);
                    title_layout.setVisibility(View.VISIBLE);
                } else {
                    discuz_head_layout.setVisibility(View.GONE);
                    rl_askerdetail_info.setVisibility(View.VISIBLE);
                    post_detail.setVisibility(View.VISIBLE);
                    title_layout.setVisibility(View.GONE);
                }
                post_detail.setVisibility(View.GONE);
                // Embeds the page full size in webview_layout, with the default progress bar and
                // the two clients defined below. It uses strict security, asks before opening
                // other apps and intercepts unknown URL schemes, then loads the chosen URL at
                // once.
                mAgentWeb = AgentWeb.with(this)
                        .setAgentWebParent(webview_layout,
                                new LinearLayout.LayoutParams(-1, -1))//父控件
                        .useDefaultIndicator(-1, 2)//进度条和颜色
                        .setWebChromeClient(mWebChromeClient)
                        .setWebViewClient(mWebViewClient)
                        .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                        .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                        .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                        .interceptUnkownUrl()
                        .createAgentWeb()
                        .ready()
                        .go(url);
                // Wide viewport plus overview mode makes the page fit the screen width.
                mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
                mAgentWeb.getWebCreator().getWebView().getSettings().setLoadWithOverviewMode(true);
                mAgentWeb.getWebCreator().getWebView().setLayerType(View.LAYER_TYPE_NONE, null);
                // The pager stays hidden until mWebChromeClient sees 100 percent progress.
                // initViewPage still runs now, so the fragment is ready when it appears.
                autoHeightViewPager.setVisibility(View.GONE);
                initViewPage(data);
            }
            // These common bottom-bar values are set in both rendering branches.
            setAttention(data.getIs_follow());
            setLike_num(data.getPost_total_like_num());
            setShare_num(data.getPost_total_follow_num());
            if (data.getIs_like_post() == 1) {
                setLike_img(R.mipmap.thumbup_selected);
            } else {
                setLike_img(R.mipmap.thumbup);
            }
        } else {
            poti_title.setVisibility(View.GONE);
        }

    }

    @Override
    public void getUserCenterResult(UserCenterBean data) {

    }

    @Override
    public void getDiscuzResult(PostTotalDataBean bean) {

    }

    @Override
    public void getNewdiscuzResult(PostTotalNewBean bean) {

    }

    @Override
    public void releaseContentResult(String data) {
        // Shows the server's message only when one came back.
        if (!TextUtils.isEmpty(data)) {
            ToastUtil.initToast(data);
        }
    }

    @Override
    public void uploadPicResult(String data) {

    }

    @Override
    public void getNewUserResult(NewUserBeanList bean) {

    }

    @Override
    public void getStampResult(AskerStampBean bean) {
        // Stamp results carry both states. The stamp button follows on_like, the like button
        // follows up_like, and the like count is refreshed in either case.
        if (bean.getOn_like() == 1){
            setBottomUnLikeBackground(R.mipmap.asker_bottom_unlike_red);
            setAsker_unlike_Color(getResources().getColor(R.color.asker_red));
        } else {
            setBottomUnLikeBackground(R.mipmap.asker_bottom_unlike_defualt);
            setAsker_unlike_Color(getResources().getColor(R.color.asker_defual));
        }
        if (bean.getUp_like() == 1){
            setBottomLikeBackground(R.mipmap.asker_bottom_like_red);
            setAsker_like_Color(getResources().getColor(R.color.asker_red));
            setAskerLike_num("赞同 "+bean.getLike_count());
        } else {
            setBottomLikeBackground(R.mipmap.asker_bottom_like_default);
            setAsker_like_Color(getResources().getColor(R.color.asker_defual));
            setAskerLike_num("赞同 "+bean.getLike_count());
        }
    }

    @Override
    public void getAttentionProjectListResult(AttentionProjectListBean attentionProjectListBean) {

    }

    @Override
    public void getAttentionProjectListFaile() {

    }

    @Override
    public void getAttentionReconmendResult(AttentionProjReconmendBean attentionProjReconmendBean) {

    }

    @Override
    public void getPersonalPostList(PostTotalNewBean bean) {

    }

    @Override
    public void answerFillInSuccess(HelpCheckAnswerFillin fillin) {

    }

    @Override
    public void getAttentionReconmendFaile() {

    }

    @Override
    public void getAttentionQuickResult(AttentionQuickBean attentionQuickBean) {

    }

    @Override
    public void getNewdiscuzDynamicResult(PostTotalNewBean bean) {

    }

    @Override
    public void getNewdiscuzRecommendResult(PostTotalNewBean bean) {

    }

    @Override
    public void onError(String msg) {
        // Failures only close the loading dialog. The screen keeps whatever it already shows.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onDeletePostResult() {

    }

    @Override
    public void getCollectionResult(AskerCollectionBean bean) {
        // 1 shows the filled collection icon and any other value shows the empty one.
        if (bean.getIs_collection() == 1) {
            setAskershouCangDrawable(R.drawable.shoucang);
        } else {
            setAskershouCangDrawable(R.drawable.shoucang_null);
        }
    }

    @Override
    public void getAddResult(AttentionBean bean) {
        // Repaints the follow button from the server's answer, using the same styles as
        // getPostDetailResult.
        if (bean.getIs_my_follow() == 1) {
            attention.setText("已关注");
            attention.setTextColor(getResources().getColor(R.color.gray_33));
            attention_layout.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray));
        } else {
            attention.setText("+关注");
            attention.setTextColor(getResources().getColor(R.color.title_color));
            attention_layout.setBackground(getResources().getDrawable(R.drawable.shape_btn_red));
        }

    }

    /**
     * Reaching 100 closes the dialog, reveals the pager and tabs, sets the share row by post type,
     * and rewrites the tab as "评论 N" from totalComment. Each update below 100 shows the loading
     * dialog again.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100) {
                if (progressDialog != null && newProgress == 100) {
                    progressDialog.dismiss();
                    autoHeightViewPager.setVisibility(View.VISIBLE);
                    tablayout.setVisibility(View.VISIBLE);

                    // type was stored by getPostDetailResult before the page load began, so it is
                    // known here.
                    if (ARTICLE.equals(type) || TALK.equals(type)) {
                        setTopShareVisibility(View.VISIBLE);
                        ll_share.setVisibility(View.VISIBLE);
                    } else {
                        setTopShareVisibility(View.INVISIBLE);
                        ll_share.setVisibility(View.GONE);
                    }

                    tablayout.getTabAt(0).setText("评论 " + totalComment);
                    separator.setVisibility(View.VISIBLE);
                }
            } else {

                progressDialog.show();
            }
        }
    };

    ///// webviewclient    ///////////////////////
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }
    };

    private void loadLinkUrl(String url) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing when user_uuid is empty, which leaves the button as painted earlier. On the
     * user's own answer it hides the follow button. Otherwise it shows the button and styles it
     * from is_follow.
     */
    private void setAttention(int is_follow) {
        if (!TextUtils.isEmpty(user_uuid)) {
            if (user_uuid.equals(ComUtil.getUserid())) {
                attention_layout.setVisibility(View.GONE);
            } else {
                attention_layout.setVisibility(View.VISIBLE);
                if (is_follow == 1) {
                    attention.setText("已关注");
                    attention.setTextColor(getResources().getColor(R.color.gray_33));
                    attention_layout.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray));
                } else {
                    attention.setText("+关注");
                    attention.setTextColor(getResources().getColor(R.color.title_color));
                    attention_layout.setBackground(getResources().getDrawable(R.drawable.shape_btn_red));
                }
            }
        }
    }


    @Override
    public void getShieldPostResult(ShieldPostBean bean) {

    }

    @Override
    public void getProjectPostList(PostTotalNewBean bean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean msgEvent) {
        // A follow change posted elsewhere repaints the button only when it concerns this author.
        // The other codes are only logged.
        if (msgEvent.getmMsg() == AppConstants.FOLLOW_STATUS_CHANGED) {
            if (!TextUtils.isEmpty(user_uuid) && user_uuid.equals(msgEvent.getUser_uuid())) {
                if (msgEvent.getIs_follow() == 1) {
                    attention.setText("已关注");
                    attention.setTextColor(getResources().getColor(R.color.gray_33));
                    attention_layout.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray));
                } else {
                    attention.setText("+关注");
                    attention.setTextColor(getResources().getColor(R.color.title_color));
                    attention_layout.setBackground(getResources().getDrawable(R.drawable.shape_btn_red));
                }
            }
        } else if (msgEvent.getmMsg() == AppConstants.REPLY_SUCCESS) {
            System.out.println("AppConfig.REPLY_SUCCESS");
        } else if (msgEvent.getmMsg() == AppConstants.RELEASE_RELEASESUCCESS_RESULT) {
            System.out.println("AppConfig.RELEASE_RELEASESUCCESS_RESULT");
        } else if (msgEvent.getmMsg() == 1179651) {//AppConfig.REFRESH_ASKER_OFFER_DATA
            System.out.println("AppConfig.REFRESH_ASKER_OFFER_DATA");
        }
    }


    @Subscribe
    public void onEvent(AskerDetailShareBean bean) {
        // The dialog field is null until the top share button has been used, hence the check.
        if(articleShareBottomDialog != null){
            articleShareBottomDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the shared bottom bar after the base teardown and releases the share SDK's hold on
        // this activity.
        hideBottom_layout();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A profile screen returning 1003 supplies a name under "atsomeone", which goes into the
        // reply dialog as a mention. For example, "abc" becomes "@abc ". Every result is then
        // passed to UMShareAPI so share callbacks complete.
        if (resultCode == 1003) {
            // 需要刷新界面上的@人
            String atsomeone = data.getStringExtra("atsomeone");
            inputTextMsgDialog.setAtsomeone("@" + atsomeone + " ");
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onTopShareOnClick() {
        super.onTopShareOnClick();
        // A fresh dialog is created on each tap and kept in the field so that onEvent can dismiss
        // it.
        articleShareBottomDialog = new ArticleShareBottomDialog();
        articleShareBottomDialog.show(getSupportFragmentManager(), "");
        articleShareBottomDialog.setShareTopDialogItemClickListener(new ArticleShareBottomDialog.ShareActionListener() {
            @Override
            public void onTranspond(ArticleShareBottomDialog dialog) {
                // Forwarding leaves the dialog open, unlike the share targets, which slide it out.
                transpond();
            }

            @Override
            public void onWechat(ArticleShareBottomDialog dialog) {
                sharePlatform(SHARE_MEDIA.WEIXIN);
                dialog.slideOut();
            }

            @Override
            public void onFriends(ArticleShareBottomDialog dialog) {
                sharePlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                dialog.slideOut();
            }

            @Override
            public void onWebo(ArticleShareBottomDialog dialog) {
                sharePlatform(SHARE_MEDIA.SINA);
                dialog.slideOut();
            }

            @Override
            public void onCopyLink(ArticleShareBottomDialog dialog) {
                // Copies share_url, which is null until the detail has loaded.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", share_url);
                cm.setPrimaryClip(clipData);
                dialog.slideOut();
                ToastUtil.initToast("复制成功");
            }

            @Override
            public void onDelete(ArticleShareBottomDialog dialog) {
                // No delete request is made here. The caller gets DELETE_CODE with the launch
                // position, and the screen then finishes.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                dialog.slideOut();
                setResult(DELETE_CODE, intent);
                finish();
            }

            @Override
            public void onQQ(ArticleShareBottomDialog dialog) {
                sharePlatform(SHARE_MEDIA.QQ);
                dialog.slideOut();
            }

            @Override
            public void onCancel(ArticleShareBottomDialog dialog) {
                dialog.slideOut();
            }
        });
    }
}
