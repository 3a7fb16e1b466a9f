/*
 * Shows one post, identified by the post_uuid extra, together with its comment list. init binds
 * the views, asks the presenter for the detail and attaches every listener. The presenter answers
 * in getPostDetailResult, which either loads a page into an AgentWeb view or fills the native text
 * and image views, then builds the single comment tab through initViewPage. Like, reply, follow,
 * collect, share and forward actions go to the presenter or to other screens, and results return
 * through the DiscuzView.View callbacks. Fields copied from the detail bean (type, content, title,
 * share_url, parent_uuid, user_uuid) are read later by those handlers, so they hold data only
 * after the first detail result.
 */
package com.briratix.module_discuz.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.briratix.module_discuz.fragment.CommentFragment;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzPresenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzView;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.ShareResultListener;
import com.lorlavio.lib_common.adapter.BaseFragmentPagerAdapter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseLazyFragment;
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
import com.lorlavio.lib_common.bean.event.FreshDiscuzTalkAttention;
import com.lorlavio.lib_common.bean.event.FreshDynamicAttention;
import com.lorlavio.lib_common.bean.event.FreshRecommendAttention;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.quate.TalkDetailsBean;
import com.lorlavio.lib_common.copy.CopyHelper;
import com.lorlavio.lib_common.dialog.ArticleShareBottomDialog;
import com.lorlavio.lib_common.utils.AppIsInstallUtils;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.LogUtils;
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
 * ARouter can open this screen by its route path, and plain Intents from this class open it as
 * well. The generic pair ties BaseActivity to the DiscuzView contract that createPresenter and
 * createView supply.
 */
@Route(path = "/discuz/PostDetailActivity")
public class PostDetailActivity extends BaseActivity<DiscuzView.View, DiscuzView.Presenter>
        implements DiscuzView.View {

    /**
     * Bound to R.id.webview_layout; it holds the native post body. It is made visible for native
     * posts and hidden when a web page is loaded instead.
     */
    private ConstraintLayout post_detail;
    private AppBarLayout appbar;
    private ImageView iv_img;
    // 帖子标题
    private MyBoldTextView poti_title;
    /**
     * Image grid for the post's own pictures, used when the picture count is anything other than
     * exactly one.
     */
    private NineGridTestLayout pic_post;
    private RelativeLayout rl_img;
    /**
     * Bound to R.id.webview; AgentWeb inserts its WebView into this layout as a MATCH_PARENT
     * child.
     */
    private LinearLayout webview_layout;
    // 转发帖子的内容区域
    private ConstraintLayout forward_layout;
    private SpannableFoldTextView content_parent;
    // 转发帖子的图片列表
    private NineGridTestLayout pic_parent;
    /**
     * The four inline share icons; each one calls sharePlatform with its own SHARE_MEDIA constant.
     */
    private ImageView shareWechat;
    private ImageView shareFriends;
    private ImageView shareQQ;
    private ImageView shareWeBo;
    /**
     * Holds the text of the most recent reply after emoji2string has converted it, just before it
     * is sent.
     */
    private String str_count = "";
    public InputTextMsgDialog inputTextMsgDialog;
    /**
     * Shown while the web page is loading (progress below 100) and dismissed by mWebChromeClient
     * when progress reaches 100.
     */
    private ProgressDialog progressDialog;

    private View separator;
    private SpannableFoldTextView context_post;
    private ConstraintLayout discuz_head_layout;
    private LinearLayout title_layout;
    private TextView create_time;
    private TextView attention;
    private TextView user_title;
    private CircleImageView user_img;
    private MyBoldTextView user_name;
    private LinearLayout user_info;
    private LinearLayout attention_layout;

    /**
     * Chooses the reply target in the send listener: true sends an empty comment uuid (a reply to
     * the post), false sends comment_uuid. Within this class it is only ever set to true, by
     * Onreply.
     */
    public boolean isCommentPost = true;
    /**
     * Holds the value last reported by the dialog's onCheckBox; it is passed unchanged as the
     * fourth argument of sendReply.
     */
    private int iszhuanfa = 0;
    private TabLayout tablayout;
    /**
     * Set from post_total_comment_num on every detail result and incremented by each
     * sendReplyResult. For example, 12 becomes 13 after one reply, and the tab then reads "评论 13".
     */
    private int totalComment = 0;
    private CommentFragment commentFragment;
    /**
     * Holds only the CommentFragment. initViewPage adds it once. titles is the one-element title
     * array the adapter returns.
     */
    private List<BaseLazyFragment> fragments = new ArrayList<>();
    private String[] titles = new String[1];
    private ViewPager autoHeightViewPager;

    /**
     * Server type code as a string; it is compared with TALK and ARTICLE to decide sharing and
     * share text.
     */
    private String type; // 帖子类型

    private int show_type;//（2.转发）

    /**
     * Target comment for replies when isCommentPost is false; it is passed as the third argument
     * of sendReply.
     */
    public String comment_uuid;

    /**
     * Read from the intent in init and passed unchanged to ForwardActivity by transpond; it is
     * null when the extra is absent.
     */
    private List<ForwardPostBean> follow_user_comment_list;
    /**
     * Both start as "". transpond fills them from this post's own content and username when they
     * are still empty, and stores the result for later calls.
     */
    private String parent_content = "";
    private String parent_username = "";
    /**
     * When show_type is 2 this is the original post's uuid; otherwise it is this post's own uuid.
     * It is the target of forwarding and of taps on the forwarded area.
     */
    private String parent_uuid;  //被转发帖子uuid
    private String title; //帖子标题
    /**
     * List index from the intent, -1 when absent. It is sent back in follow-refresh events and in
     * the delete result.
     */
    private int position;

    private String content;
    private String username; //发帖人的昵称
    private String head_img;
    /**
     * URL used by the UMWeb share object and by the copy-link action; it stays null until a detail
     * result arrives.
     */
    private String share_url;
    private String source_url;
    private String comment_title = "";
    /**
     * user_id and post_id come from the detail bean and are the arguments of upDateCollection.
     */
    private int user_id;
    private String post_uuid;
    private String user_uuid;
    /**
     * First picture of the post. It is left at "" when the post has none, in which case
     * sharePlatform falls back to the logo_share drawable.
     */
    private String image_url = "";
    /**
     * Intent extra that selects which follow-refresh event getAddResult posts: "dynamic",
     * "recommend" or "discuztalk".
     */
    private String sign_type;

    private LinearLayout ll_share;
    private int post_id;

    /**
     * Type codes compared with the string in type. Only TALK and ARTICLE enable sharing and
     * produce share text.
     */
    private static final String TALK = "3";
    private static final String ARTICLE = "4";
    private static final String QUESTIONS_AND_ANSWERS = "5";

    /**
     * Created once, on the first detail result that carries a source or html URL. It stays null
     * for native posts, and onBack checks it before calling back().
     */
    protected AgentWeb mAgentWeb;

    private static int RESULT_CODE = 1003;
    public static int DELETE_CODE = 1004;

    //原帖daihao
    private String parent_type;
    //原帖id
    private int mId;
    /**
     * Read from the intent, false by default. When true, taps on the forwarded area open the asker
     * screens through ARouter instead of another PostDetailActivity.
     */
    private boolean isAttention_asker;

    /**
     * Registers this activity with EventBus so that onEventMainThread receives BaseEventBean posts
     * for follow changes and replies.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discuz_activity_postdetail);
        EventBus.getDefault().register(this);
    }

    /**
     * Supplies the presenter that calls back into this activity through the DiscuzView.View
     * methods.
     */
    @Override
    public DiscuzView.Presenter createPresenter() {
        return new DiscuzPresenter(this);
    }

    /**
     * Returns the activity itself because it implements DiscuzView.View.
     */
    @Override
    public DiscuzView.View createView() {
        return this;
    }

    /**
     * Reads the intent extras, binds every view and creates the dialogs, then requests the post
     * detail and attaches the listeners. onClick must run after the view lookups and after
     * inputTextMsgDialog exists, because it sets listeners on all of them.
     */
    @Override
    public void init() {
        hideSearch();
        showToolbar();
        showBottom_layout();
        progressDialog = new ProgressDialog(this, R.style.my_dialog, "努力加载中…");
        setTitle(getString(R.string.discuz_detail));
        // The cast requires the extra to be an ArrayList of ForwardPostBean or absent; when absent
        // the field is null.
        follow_user_comment_list = (ArrayList<ForwardPostBean>)
                getIntent().getSerializableExtra("follow_user_comment_list");

        post_uuid = getIntent().getStringExtra("post_uuid");

        String source = getIntent().getStringExtra("source");
        comment_title = getIntent().getStringExtra("comment_title");
        isAttention_asker = getIntent().getBooleanExtra("isAttention_asker", false);
        position = getIntent().getIntExtra("position", -1);
        sign_type = getIntent().getStringExtra("sign_type");
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        autoHeightViewPager = (ViewPager) findViewById(R.id.viewPager);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        forward_layout = (ConstraintLayout) findViewById(R.id.forward_layout);
        context_post = (SpannableFoldTextView) findViewById(R.id.context_post);
        webview_layout = (LinearLayout) findViewById(R.id.webview);
        post_detail = (ConstraintLayout) findViewById(R.id.webview_layout);
        // Both text views are allowed up to 100 lines before SpannableFoldTextView folds them.
        context_post.setShowMaxLine(100);
        content_parent = (SpannableFoldTextView) findViewById(R.id.forward_content);
        content_parent.setShowMaxLine(100);
        pic_post = (NineGridTestLayout) findViewById(R.id.content_img_layout);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        rl_img = (RelativeLayout) findViewById(R.id.rl_img);
        pic_parent = (NineGridTestLayout) findViewById(R.id.forward_img_layout);
        title_layout = (LinearLayout) findViewById(R.id.title);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        shareWechat = (ImageView) findViewById(R.id.share_wechat);
        shareFriends = (ImageView) findViewById(R.id.share_friends);
        shareWeBo = (ImageView) findViewById(R.id.share_webo);
        shareQQ = (ImageView) findViewById(R.id.share_qq);
        separator = (View) findViewById(R.id.separator);
        inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog);
        if (inputTextMsgDialog != null) {
            inputTextMsgDialog.setActivity(this);
        }

        poti_title = (MyBoldTextView) findViewById(R.id.poti_title);
        create_time = (TextView) findViewById(R.id.create_time);
        user_title = (TextView) findViewById(R.id.user_title);
        // With source "question" the time and source label stay hidden; getPostDetailResult still
        // sets their text, but it never makes them visible again.
        if ("question".equals(source)) {
            create_time.setVisibility(View.GONE);
            user_title.setVisibility(View.GONE);
        }
        attention = (TextView) findViewById(R.id.attention);
        user_img = (CircleImageView) findViewById(R.id.user_img);
        user_name = (MyBoldTextView) findViewById(R.id.user_name);
        CopyHelper.attachCopyListener(this, user_name);
        attention_layout = (LinearLayout) findViewById(R.id.attention_layout);
        user_info = (LinearLayout) findViewById(R.id.user_info);
        discuz_head_layout = (ConstraintLayout)findViewById(R.id.discuz_head_layout);
        // The detail arrives asynchronously in getPostDetailResult. The same call with the same
        // arguments is repeated when a REPLY_SUCCESS event arrives.
        getPresenter().getPostDetail(post_uuid, 1, 0, 0);
        onClick();
    }

    /**
     * The first call creates the CommentFragment, the adapter and the tab link. Later calls, such
     * as the reload after REPLY_SUCCESS, only pass the new bean to the existing fragment and
     * return early, so the pager never gets a second page.
     */
    private void initViewPage(PostDetailBean bean) {
        if (!TextUtils.isEmpty(comment_title)) {
            titles[0] = "";
        } else {
            titles[0] = "";
        }

        if (commentFragment != null) {
            commentFragment.setPostDetail(bean);
            return;
        }

        // The fragment receives the bean before it is added, and it receives the post uuid once
        // the pager is attached.
        commentFragment = CommentFragment.newInstance();

        commentFragment.setPostDetail(bean);
        fragments.add(commentFragment);
        // The adapter indexes straight into fragments, so its item count must match that list.
        // getAutoMTitles returns null because titles come from getMTitles.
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
        autoHeightViewPager.setOffscreenPageLimit(1);
        autoHeightViewPager.setCurrentItem(0);
        // setupWithViewPager creates tab 0 from the adapter. Callers rely on getTabAt(0) existing
        // after this method to set the visible tab text.
        tablayout.setupWithViewPager(autoHeightViewPager);
        commentFragment.setPostUuid(post_uuid);
    }


    /**
     * Attaches every listener once from init. The handlers read fields filled later by
     * getPostDetailResult, so a tap before the detail arrives uses null or default values, such as
     * a null parent_uuid or user_uuid.
     */
    private void onClick() {
        // On the asker path, parent_type "10" opens AskerAllDetailActivity with mId as id and
        // parent_uuid as both post_uuid and comment_uuid. parent_type "5" opens
        // AskerAllPeopleActivity with mId under the int key coin_uuid, and any other type does
        // nothing. Otherwise a new PostDetailActivity is opened for parent_uuid.
        forward_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("isAttention_asker======"+isAttention_asker);
                if (isAttention_asker) {
                    if (TextUtils.equals(parent_type, "10")) {
                        ARouter.getInstance().build("/discuz/AskerAllDetailActivity")
                                .withInt("id", mId)
                                .withString("post_uuid", parent_uuid)
                                .withString("comment_uuid", parent_uuid)
                                .navigation();
                    } else if (TextUtils.equals(parent_type, "5")) {
                        ARouter.getInstance().build("/discuz/AskerAllPeopleActivity")
                                .withInt("coin_uuid",mId)
                                .navigation();
                    }
                } else {
                    Intent intent = new Intent(PostDetailActivity.this, PostDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("post_uuid", parent_uuid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
        //转发帖子内容可点击
        content_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("新isAttention_asker======"+isAttention_asker);
                if (isAttention_asker) {
                    if (TextUtils.equals(parent_type, "10")) {
                        ARouter.getInstance().build("/discuz/AskerAllDetailActivity")
                                .withInt("id", mId)
                                .withString("post_uuid", parent_uuid)
                                .withString("comment_uuid", parent_uuid)
                                .navigation();
                    } else if (TextUtils.equals(parent_type, "5")) {
                        ARouter.getInstance().build("/discuz/AskerAllPeopleActivity")
                                .withInt("coin_uuid",mId)
                                .navigation();
                    }
                } else {
                    Intent intent = new Intent(PostDetailActivity.this, PostDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("post_uuid", parent_uuid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });

        // A logged-in user toggles the follow state of the author, and the answer arrives in
        // getAddResult. Anyone else is sent to the login route.
        attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ComUtil.getLogin()) {
                    System.out.println("user_uuid========"+user_uuid);
                    getPresenter().addFollow(user_uuid);
                } else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }
            }
        });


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

        // Handlers for the bottom bar and toolbar supplied by BaseActivity through setiOnclik.
        setiOnclik(new IOnclik() {
            @Override
            public void OnLike() {
                // The like result returns through sendLikeResult, which updates the icon and
                // count. The analytics event is sent at the same time, regardless of the result.
                getPresenter().sendLike(post_uuid);
                MobclickAgent.onEvent(PostDetailActivity.this, "Details_like");
            }

            @Override
            public void Onreply() {
                // Forces the reply target to the post and sets the fragment's own flag as well, so
                // neither side still holds a comment target, before the input dialog opens.
                isCommentPost = true;
                scrollToCommentTab();
                if (commentFragment != null) {
                    commentFragment.commentToPost = true;
                }
                if (inputTextMsgDialog != null) {
                    inputTextMsgDialog.show();
                }
            }


            @Override
            public void onComment() {
                scrollToCommentTab();
            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void onBack() {
                // With a web page, back() is tried first, and the activity finishes only when
                // back() returns false. Native posts finish directly.
                if (mAgentWeb != null) {
                    if (!mAgentWeb.back()) {
                        finish();
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void OnCollect() {
                // Shows a "not open" toast; collecting is handled by top_share_shoucang instead.
                ToastUtil.initToast(getString(com.lorlavio.lib_common.R.string.discuz_noopen));
            }

            @Override
            public void OnShare() {
                transpond();
            }

            @Override
            public void onUnLike() {

            }
        });


        // The text is converted with emoji2string before sending. The reply goes to the post or to
        // comment_uuid depending on isCommentPost, and its result arrives in sendReplyResult.
        inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                //点击发送按钮后，回调此方法，msg为输入框内的值
                str_count = ComUtil.emoji2string(msg);

                System.out.println("外面true里面false=====" + isCommentPost);
                if (isCommentPost) {
                    getPresenter().sendReply(post_uuid, str_count, "", iszhuanfa, 0, "");
                } else {
                    getPresenter().sendReply(post_uuid, str_count, comment_uuid, iszhuanfa, 0, "");
                }
            }

            @Override
            public void onCheckBox(int ischecked) {
                iszhuanfa = ischecked;
            }
        });

        // The author area and the avatar both open PersonalCenterActivity with user_uuid, which is
        // null until the detail loads.
        user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostDetailActivity.this, PersonalCenterActivity.class);
                intent.putExtra("user_uuid", user_uuid);
                startActivity(intent);
            }
        });

        user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostDetailActivity.this, PersonalCenterActivity.class);
                intent.putExtra("user_uuid", user_uuid);
                startActivity(intent);
            }
        });

        // Toggles collection with the detail's post_id and user_id after a login check. The new
        // state comes back in getCollectionResult.
        top_share_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                } else {
                    getPresenter().upDateCollection(post_id, user_id);
                }
            }
        });
    }

    /**
     * Builds the bundle for ForwardActivity. An empty parent_content or parent_username falls back
     * to this post's content or username, for example "" becomes "abc" for a post whose content is
     * "abc". parent_uuid is sent under both parent_uuid and parent_post_uuid, and this post's uuid
     * is sent as last_post_uuid.
     */
    private void transpond() {
        Intent intent = new Intent(PostDetailActivity.this, ForwardActivity.class);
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

        if (TextUtils.isEmpty(parent_content)) {
            title = title;
        }
        // title holds the detail's title only when that title was non-empty; otherwise it keeps
        // its earlier value, null on a first load.
        bundle.putString("parent_title", title);

        // Author avatar URL, which stays null when the author has no avatar.
        bundle.putString("imgurl", head_img);
        System.out.println("哈哈哈哈哈哈哈id======" + parent_uuid);
        bundle.putString("parent_uuid", parent_uuid);
        bundle.putString("last_post_uuid", post_uuid);
        bundle.putString("parent_post_uuid", parent_uuid);

        bundle.putInt("show_type", show_type);
        bundle.putBoolean("type", true);

        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Stops with a toast when the QQ, WEIXIN or SINA client is not installed. WEIXIN_CIRCLE and
     * other platforms go straight to building the share.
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

        //新闻跳转的地址
        UMWeb web = new UMWeb(share_url);

        StringBuilder titleText = new StringBuilder();
        StringBuilder contentText = new StringBuilder();

        // The text depends on platform and type. SINA prefixes a fixed label to the title
        // (articles) or the content (talks). WEIXIN uses title plus content, or username plus
        // content. Other platforms use title plus content, or content twice. Types other than
        // ARTICLE and TALK leave both strings empty.
        if (SHARE_MEDIA.SINA.equals(platform)) {
            if (ARTICLE.equals(type)) {
                titleText.append("分享示例App的内容:" + title);
                contentText.append("分享示例App的内容:" + title);
            } else if (TALK.equals(type)) {
                titleText.append("分享示例App的内容:" + content);
                contentText.append("分享示例App的内容:" + content);
            }
        } else if (SHARE_MEDIA.WEIXIN.equals(platform)){
            if (ARTICLE.equals(type)) {
                titleText.append(title);
                contentText.append(content);
            } else if (TALK.equals(type)) {
                titleText.append(username);
                contentText.append(content);
            }
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(platform)) {
            if (ARTICLE.equals(type)) {
                titleText.append(title);
                contentText.append(content);
            } else if (TALK.equals(type)) {
                titleText.append(content);
                contentText.append(content);
            }
        } else {
            if (ARTICLE.equals(type)) {
                titleText.append(title);
                contentText.append(content);
            } else if (TALK.equals(type)) {
                titleText.append(content);
                contentText.append(content);
            }
        }

        web.setTitle(titleText.toString());//标题
        web.setDescription(contentText.toString());//描述

        // Uses the post's first picture as the thumbnail when there is one; otherwise it uses the
        // bundled logo_share drawable.
        if (!TextUtils.isEmpty(image_url)) {
            UMImage thumb = new UMImage(this, image_url);
            web.setThumb(thumb);
        } else {
            web.setThumb(new UMImage(this, R.drawable.logo_share));
        }

        // ShareResultListener receives the outcome. onActivityResult forwards results to
        // UMShareAPI so the callback can fire, and onDestroy releases it.
        new ShareAction(this)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(new ShareResultListener(this))
                .share();
    }

    //发表回复
    @Override
    public void sendReplyResult(CommentBean comment) {
        // 发布评论后帖子下面的总评论就加一
        totalComment++;
        if (tablayout != null && tablayout.getTabAt(0) != null) {
            tablayout.getTabAt(0).setText("评论 " + totalComment);
        }

        if (comment != null) {
            commentFragment.addReplyComment(comment);
        }
    }

    /**
     * Moves the AppBarLayout by minus the tab strip's y position so the header collapses until the
     * tabs reach the top. For example, tablayout.getY() of 840 gives an offset of -840. Nothing
     * happens when the layout behavior is not an AppBarLayout.Behavior.
     */
    public void scrollToCommentTab() {
        //评论列表的滚动类
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            //设置AppBarLayout的偏移量
            appBarLayoutBehavior.setTopAndBottomOffset(-(int) tablayout.getY());
        }
    }

    /**
     * Posts SCROLL_TO_TOP for other subscribers, though this activity's own handler takes no
     * action on it, then applies the same AppBarLayout offset as scrollToCommentTab.
     */
    public void scrollToTop() {
        EventBus.getDefault().post(new BaseEventBean(AppConstants.SCROLL_TO_TOP));
        // 里面评论回复回到头部
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            //设置AppBarLayout的偏移量
            appBarLayoutBehavior.setTopAndBottomOffset(-(int) tablayout.getY());
        }

    }

    // 点赞
    @Override
    public void sendLikeResult(SendLikeBean sendLikeBean) {
        // is_my_like equal to 1 shows the selected thumb icon. The count is replaced with the
        // server's total_like rather than being adjusted locally.
        if (sendLikeBean.getIs_my_like() == 1) {
            setLike_img(R.mipmap.thumbup_selected);
        } else {
            setLike_img(R.mipmap.thumbup);
        }
        setLike_num(sendLikeBean.getTotal_like());
    }

    @Override
    public void sendRepleLikeResult(SendLikeBean sendLikeBean) {

    }

    @Override
    public void getTalkTopBeanResult(TalkDetailsBean talkDetailsBean) {

    }

    //获取详情
    @Override
    public void getPostDetailResult(final PostDetailBean postDetailBean) {
        if (postDetailBean != null) {
            type = postDetailBean.getType();
            mId = postDetailBean.getParent_post().getId();
            parent_type = postDetailBean.getParent_post().getType();
            totalComment = postDetailBean.getPost_total_comment_num();
            content = postDetailBean.getContent();
            share_url = postDetailBean.getShare_url();
            // image_url is only overwritten when pictures exist, so a reload without pictures
            // keeps the previous value.
            if (postDetailBean.getPic() != null && postDetailBean.getPic().size() > 0) {
                image_url = postDetailBean.getPic().get(0);
            }

            post_id = postDetailBean.getId();
            user_id = postDetailBean.getUser_id();

            show_type = postDetailBean.getShow_type();
            // show_type 2 means the post is forwarded, and parent_uuid then points at the
            // original. Otherwise it points at this post.
            if (postDetailBean.getShow_type() == 2) {
                System.out.println("里面");
                parent_uuid = postDetailBean.getParent_post().getPost_uuid();
            } else {
                System.out.println("外面");
                parent_uuid = postDetailBean.getPost_uuid();
            }


            // The collection icon reflects is_collection, and it is made visible on every detail
            // result.
            if (postDetailBean.getIs_collection() == 1) {
                setTopShareshouCangDrawable(R.drawable.shoucang);
            } else {
                setTopShareshouCangDrawable(R.drawable.shoucang_null);
            }
            showTopShareShoucang();

            setOffer_numb(postDetailBean.getPost_total_comment_num());

            if (!TextUtils.isEmpty(postDetailBean.getTitle())) {
                poti_title.setVisibility(View.VISIBLE);
                poti_title.setText(postDetailBean.getTitle());
                title = postDetailBean.getTitle();
            } else {
                poti_title.setVisibility(View.GONE);
            }


            // Empty time or source values leave the previous text in place instead of clearing it.
            if (!TextUtils.isEmpty(postDetailBean.getCreate_time())) {
                create_time.setText(postDetailBean.getCreate_time());
            }

            if (!TextUtils.isEmpty(postDetailBean.getSource())) {
                user_title.setText(postDetailBean.getSource());
            }

            if (postDetailBean.getUser_data() != null) {
                if (!TextUtils.isEmpty(postDetailBean.getUser_data().getName())) {
                    user_name.setText(postDetailBean.getUser_data().getName());
                    username = postDetailBean.getUser_data().getName();
                }

                if (!TextUtils.isEmpty(postDetailBean.getUser_data().getHead_img())) {
                    Glide.with(this)
                            .load(postDetailBean.getUser_data().getHead_img())
                            .into(user_img);
                    head_img = postDetailBean.getUser_data().getHead_img();
                } else {
                    Glide.with(this)
                            .load(R.mipmap.account)
                            .into(user_img);
                }

                // user_uuid is set here, before setAttention runs at the end of this method,
                // because setAttention compares it with the logged-in user.
                user_uuid = postDetailBean.getUser_data().getUser_uuid();
            }

            // source_url wins over html_url. For example, when source_url is "" and html_url is
            // set, html_url is loaded and the header stays visible. When only source_url is set,
            // the header and title are hidden.
            if (!TextUtils.isEmpty(postDetailBean.getSource_url()) || !TextUtils.isEmpty(postDetailBean.getHtml_url())) {
                  String url = "";
                  if (!TextUtils.isEmpty(postDetailBean.getSource_url())) {
                      url = postDetailBean.getSource_url();
                 } else {
                      url = postDetailBean.getHtml_url();
                 }

                if (!TextUtils.isEmpty(postDetailBean.getHtml_url())){
                    discuz_head_layout.setVisibility(View.VISIBLE);
                    title_layout.setVisibility(View.VISIBLE);
                } else {
                    discuz_head_layout.setVisibility(View.GONE);
                    title_layout.setVisibility(View.GONE);
                }
                post_detail.setVisibility(View.GONE);

                // The WebView is built and loaded only on the first web result. Later detail
                // reloads keep the current page and skip go(url).
                boolean newWeb = mAgentWeb == null;
                if (newWeb) {
                // The -1, -1 layout params make the WebView MATCH_PARENT in webview_layout. Page
                // loads are reported to mWebChromeClient and mWebViewClient.
                mAgentWeb = AgentWeb.with(this)
                        .setAgentWebParent(webview_layout, new LinearLayout.LayoutParams(-1, -1))
                        .useDefaultIndicator(-1, 2)
                        .setWebChromeClient(mWebChromeClient)
                        .setWebViewClient(mWebViewClient)
                        .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                        .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                        .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                        .interceptUnkownUrl()
                        .createAgentWeb()
                        .ready()
                        .go(url);
                }
                // These view settings are applied on every web result, not only when the view is
                // created.
                mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
                mAgentWeb.getWebCreator().getWebView().getSettings().setLoadWithOverviewMode(true);
                mAgentWeb.getWebCreator().getWebView().setLayerType(View.LAYER_TYPE_NONE, null);


                // On first load the comment pager stays hidden until mWebChromeClient reports
                // progress 100 and shows it again.
                if (newWeb) {
                    autoHeightViewPager.setVisibility(View.GONE);
                }
                initViewPage(postDetailBean);
            } else {

                // Native branch: the top share button and the inline share row are shown only for
                // ARTICLE and TALK posts.
                if (ARTICLE.equals(type) || TALK.equals(type)) {
                    setTopShareVisibility(View.VISIBLE);
                    ll_share.setVisibility(View.VISIBLE);
                } else {
                    setTopShareVisibility(View.INVISIBLE);
                    ll_share.setVisibility(View.GONE);
                }
                title_layout.setVisibility(View.VISIBLE);

                discuz_head_layout.setVisibility(View.VISIBLE);
                post_detail.setVisibility(View.VISIBLE);

                //转发帖子 true
                if (show_type == 2) {
                    // Passes whether the post is a forward to the text view before its text is
                    // set.
                    context_post.setUserMatch(true);
                } else {
                    context_post.setUserMatch(false);
                }

                separator.setVisibility(View.VISIBLE);
                context_post.setDiscoloration(postDetailBean.getDiscoloration());
                // If string2emoji throws, a toast is shown and the text view keeps whatever it
                // showed before.
                try {
                    if (!TextUtils.isEmpty(content)) {
                        context_post.setText(ComUtil.string2emoji(content));
                    }
                } catch (Exception e) {
                    ToastUtil.initToast("emoji表情数据异常~");
                }

                // Tapping an @mention opens the profile by name with every "@" removed, for
                // example "@name" becomes "name". It is started for a result with RESULT_CODE.
                context_post.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                    @Override
                    public void spanClick(int type, String string) {
                        System.out.println("zzzzzzzzzzzzvvv");
                        if (type == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                            Intent intent = new Intent(PostDetailActivity.this, PersonalCenterActivity.class);
                            System.out.println("user_name=======" + string.replace("@", ""));
                            intent.putExtra("user_name", string.replace("@", ""));
                            startActivityForResult(intent, RESULT_CODE);
                        }
                    }
                });

                // Links found in the text open with ACTION_VIEW in whichever app handles the URL.
                context_post.setHTTPClick(new SpannableFoldTextView.HTTPClick() {
                    @Override
                    public void httpClick(String url) {
                        System.out.println("llllllllllllll");
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(url));
                        intent.setAction(Intent.ACTION_VIEW);
                        startActivity(intent);
                    }
                });


                // For non-forwarded posts, exactly one picture uses the single ImageView. Any
                // other count, including zero, uses the nine-grid. getPic() must not be null here.
                if (postDetailBean.getShow_type() != 2) {/*原创帖子显示post图片*/

                    if (postDetailBean.getPic().size() == 1 ) {
                        rl_img.setVisibility(View.VISIBLE);
                        iv_img.setVisibility(View.VISIBLE);
                        pic_post.setVisibility(View.GONE);
                        Glide.with(PostDetailActivity.this)
                                .load(postDetailBean.getPic().get(0))
                                .into(iv_img);

                        iv_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Preview opens on the single picture at index 0.
                                List<LocalMedia> images = new ArrayList<>();
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(postDetailBean.getPic().get(0));
                                images.add(localMedia);
                                PictureSelector.create(PostDetailActivity.this)
                                        .themeStyle(R.style.picture_white_style)
                                        .openExternalPreview(0, images);
                            }
                        });
                    } else {
                        iv_img.setVisibility(View.GONE);
                        rl_img.setVisibility(View.VISIBLE);
                        pic_post.setVisibility(View.VISIBLE);
                        pic_post.setInitWidth(false);
                        pic_post.setIsShowAll(false);
                        pic_post.setSpacing(5f);
                        pic_post.setUrlList(postDetailBean.getPic());
                        pic_post.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, List<String> list) {
                                // All grid URLs become LocalMedia items with their index, and the
                                // preview opens at the tapped position.
                                List<LocalMedia> images = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(list.get(i));
                                    localMedia.setPosition(i);
                                    images.add(localMedia);
                                }
                                PictureSelector.create(PostDetailActivity.this)
                                        .themeStyle(R.style.picture_white_style)
                                        .openExternalPreview(position, images);
                            }
                        });
                    }
                } else {/*其他显示gone*/
                    rl_img.setVisibility(View.GONE);
                }

                // The quoted block is built as ":" + optional "【title】" + content. For example,
                // title "T" and content "c" give ":【T】c", under the head text "@" plus the
                // original author's name.
                if (postDetailBean.getShow_type() == 2) {
                    forward_layout.setVisibility(View.VISIBLE);
                    content_parent.setHeadText("@" + postDetailBean.getParent_post().getUser_data().getName());
                    String nick_name = "";
                    if (!TextUtils.isEmpty(postDetailBean.getParent_post().getTitle())) {
                        nick_name = "【" + postDetailBean.getParent_post().getTitle() + "】";
                    }

                    String forward_content = nick_name + postDetailBean.getParent_post().getContent();
                    content_parent.setText(":" + ComUtil.string2emoji(forward_content));

                    content_parent.setspanOnClick(new SpannableFoldTextView.SpanOnClick() {
                        @Override
                        public void spanClick(int type, String string) {
                            if (type == SpannableFoldTextView.ONCLICK_SOMEBODY) {
                                Intent intent = new Intent(PostDetailActivity.this, PersonalCenterActivity.class);
                                intent.putExtra("user_name", string.replace("@", ""));
                                startActivityForResult(intent, RESULT_CODE);
                            }
                        }
                    });

                    pic_parent.setIsShowAll(false);
                    pic_parent.setSpacing(5f);
                    pic_parent.setUrlList(postDetailBean.getParent_post().getPic());
                    pic_parent.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, List<String> list) {
                            List<LocalMedia> images = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(list.get(i));
                                localMedia.setPosition(i);
                                images.add(localMedia);
                            }
                            PictureSelector.create(PostDetailActivity.this)
                                    .themeStyle(R.style.picture_white_style)
                                    .openExternalPreview(position, images);
                        }
                    });
                } else {
                    forward_layout.setVisibility(View.GONE);
                }

                // The tab text must be set after initViewPage, because getTabAt(0) exists only
                // once setupWithViewPager has run. A custom comment_title replaces "评论" as the
                // label before the count.
                initViewPage(postDetailBean);

                tablayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(comment_title)) {
                    tablayout.getTabAt(0).setText(comment_title + totalComment);
                } else {
                    tablayout.getTabAt(0).setText("评论" + totalComment);
                }
            }
            // These run on both branches. The like icon here uses the asker_bottom_like images,
            // chosen by is_like_post.
            setAttention(postDetailBean.getIs_follow_user());
            setLike_num(postDetailBean.getPost_total_like_num()); //赞
            setShare_num(postDetailBean.getPost_total_follow_num()); //转发

            if (postDetailBean.getIs_like_post() == 1) {
                setLike_img(R.mipmap.asker_bottom_like_red);
            } else {
                setLike_img(R.mipmap.asker_bottom_like_default);
            }



        } else {
            // A null bean only hides the title; all other views and fields keep their previous
            // state.
            poti_title.setVisibility(View.GONE);
        }
    }

    /**
     * At progress 100 it dismisses the loading dialog, shows the pager, tabs and separator, and
     * applies the same share visibility rule as the native branch. Below 100 it shows the dialog,
     * but only while the activity is not destroyed, so no dialog is shown on a destroyed activity.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100) {//加载完成
                if (progressDialog != null && newProgress == 100) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    autoHeightViewPager.setVisibility(View.VISIBLE);
                    tablayout.setVisibility(View.VISIBLE);
                    if (ARTICLE.equals(type) || TALK.equals(type)) {
                        setTopShareVisibility(View.VISIBLE);
                        ll_share.setVisibility(View.VISIBLE);
                    } else {
                        setTopShareVisibility(View.INVISIBLE);
                        ll_share.setVisibility(View.GONE);
                    }
                    // The web path writes "评论 " with a space before the count, the same format as
                    // sendReplyResult.
                    tablayout.getTabAt(0).setText("评论 " + totalComment);

                    separator.setVisibility(View.VISIBLE);
                }
            } else {//开始加载或加载中
                if (progressDialog != null && !progressDialog.isShowing()) {
                    if (!isDestroyed()) {
                        progressDialog.show();
                    }
                }
            }
        }
    };

    /**
     * URL handling is left to AgentWeb's default client; only page starts are logged.
     */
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

    @Override
    public void getProjectPostList(PostTotalNewBean projectPostBean) {

    }


    private void loadLinkUrl(String url) {

    }

    @Override
    public void getUserCenterResult(UserCenterBean userCenterBean) {
    }

    @Override
    public void getDiscuzResult(PostTotalDataBean postTotalDataBean) {
    }

    @Override
    public void getNewdiscuzResult(PostTotalNewBean discuzResult) {
    }

    /**
     * Shows the server's message, if any, after content is released.
     */
    @Override
    public void releaseContentResult(String result){
        if (!TextUtils.isEmpty(result)) {
            ToastUtil.initToast(result);
        }
    }

    @Override
    public void uploadPicResult(String imgUUid){

    }

    @Override
    public void getStampResult(AskerStampBean list) {

    }

    @Override
    public void getNewUserResult(NewUserBeanList userlist) {

    }

    /**
     * is_collection equal to 1 shows the filled icon and a success toast; any other value shows
     * the empty icon and a "cancelled" toast.
     */
    @Override
    public void getCollectionResult(AskerCollectionBean bean) {

        if (bean.getIs_collection() == 1) {
            setTopShareshouCangDrawable(R.drawable.shoucang);
            ToastUtil.initToast("收藏成功");
        } else {
            setTopShareshouCangDrawable(R.drawable.shoucang_null);
            ToastUtil.initToast("取消成功");
        }
    }

    @Override
    public void getAttentionProjectListResult(AttentionProjectListBean projectListBean) {

    }

    @Override
    public void getAttentionProjectListFaile() {

    }

    @Override
    public void getAttentionReconmendResult(AttentionProjReconmendBean projReconmendBean) {

    }

    @Override
    public void getAttentionReconmendFaile() {

    }

    @Override
    public void getPersonalPostList(PostTotalNewBean personalPostBean) {

    }

    @Override
    public void answerFillInSuccess(HelpCheckAnswerFillin body) {

    }

    @Override
    public void getAttentionQuickResult(AttentionQuickBean quickBean) {

    }

    @Override
    public void getNewdiscuzDynamicResult(PostTotalNewBean discuzResult) {

    }

    @Override
    public void getNewdiscuzRecommendResult(PostTotalNewBean discuzResult) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onDeletePostResult() {

    }

    /**
     * Updates the follow button from is_my_follow, then posts a refresh event with position and
     * the new state so the list this screen was opened from can update its row. A sign_type with
     * any other value posts nothing.
     */
    @Override
    public void getAddResult(AttentionBean attentionBean) {
        if (attentionBean.getIs_my_follow() == 1) {
            attention.setText("已关注");
            attention.setTextColor(getResources().getColor(R.color.gray_33));
            attention_layout.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray));
        } else {
            attention.setText("+关注");
            attention.setTextColor(getResources().getColor(R.color.title_color));
            attention_layout.setBackground(getResources().getDrawable(R.drawable.shape_btn_red));
        }

        if (TextUtils.equals(sign_type, "dynamic")) {
            EventBus.getDefault().post(new FreshDynamicAttention(position, attentionBean.getIs_my_follow()));
        } else if (TextUtils.equals(sign_type, "recommend")) {
            EventBus.getDefault().post(new FreshRecommendAttention(position, attentionBean.getIs_my_follow()));
        } else if (TextUtils.equals(sign_type, "discuztalk")) {
            EventBus.getDefault().post(new FreshDiscuzTalkAttention(position, attentionBean.getIs_my_follow()));
        }
    }

    /**
     * The follow button is hidden when the author is the logged-in user. An empty user_uuid leaves
     * the button as it was, and any is_follow_user other than 1 shows the "+关注" style.
     */
    private void setAttention(int is_follow_user) {
        if (!TextUtils.isEmpty(user_uuid)) {
            if (user_uuid.equals(ComUtil.getUserid())) {
                attention_layout.setVisibility(View.GONE);
            } else {
                attention_layout.setVisibility(View.VISIBLE);
                if (is_follow_user == 1) {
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
    public void getShieldPostResult(ShieldPostBean shieldBean){

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    /**
     * FOLLOW_STATE_CHANGED repaints the follow button only for this post's author and does not
     * post again. REPLY_SUCCESS reloads the detail, which reaches initViewPage's early return and
     * leaves a loaded web page untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread (BaseEventBean eventBean) {
        if (eventBean.getmMsg() == AppConstants.FOLLOW_STATE_CHANGED) {
            if (user_uuid != null && user_uuid.equals(eventBean.getUser_uuid())) {
                if (eventBean.getIs_follow() == 1) {
                    attention.setText("已关注");
                    attention.setTextColor(getResources().getColor(R.color.gray_33));
                    attention_layout.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray));
                } else {
                    attention.setText("+关注");
                    attention.setTextColor(getResources().getColor(R.color.title_color));
                    attention_layout.setBackground(getResources().getDrawable(R.drawable.shape_btn_red));
                }
            }
        } else if (eventBean.getmMsg() == AppConstants.REPLY_SUCCESS) {
            getPresenter().getPostDetail(post_uuid, 1, 0, 0);
            LogUtils.e("REPLY_SUCCESS");
        } else if (eventBean.getmMsg() == AppConstants.SCROLL_TO_TOP) {

        }
    }

    /**
     * Hides the bottom bar and releases the share API resources held for this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideBottom_layout();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 1003) {
            String name = data.getStringExtra("atsomeone");
            if (inputTextMsgDialog != null) {
                inputTextMsgDialog.setAtsomeone("@" + name + " ");
            }
        }

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Opens the bottom share sheet. Each option closes it with slideOut, except onTranspond, which
     * starts the forward screen and leaves the sheet open.
     */
    @Override
    protected void onTopShareOnClick() {
        super.onTopShareOnClick();
        ArticleShareBottomDialog dialog = new ArticleShareBottomDialog();
        dialog.show(getSupportFragmentManager(), "");
        dialog.setShareTopDialogItemClickListener(new ArticleShareBottomDialog.ShareActionListener() {
            @Override
            public void onTranspond(ArticleShareBottomDialog dialog) {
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
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies share_url as plain text under the clip label "Label".
                ClipData clip = ClipData.newPlainText("Label", share_url);
                cm.setPrimaryClip(clip);
                dialog.slideOut();
                ToastUtil.initToast("复制成功");
            }

            @Override
            public void onDelete(ArticleShareBottomDialog dialog) {
                // No deletion request is made here. The result carries DELETE_CODE and position
                // back to the caller, then the activity finishes.
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putInt("position", position);
                intent.putExtras(b);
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
