/*
 * Shows a user's profile page. The target user's uuid or name is read from the launching intent,
 * and isMyself records whether that user is the logged-in one. The presenter's getUserCenter
 * request fills the header when getUserCenterResult is called back. Four ViewNewFragment tabs sit
 * in a pager that cannot be swiped. The follow button either opens the settings editor or calls
 * addFollow, and getAddResult repaints it. The activity registers with EventBus in onCreate so
 * that NoticeInfoChange events can refresh the header. init must call findView before onClick,
 * because onClick attaches listeners to the views that findView looks up.
 */
package com.briratix.module_discuz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.fragment.ViewNewFragment;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzPresenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzView;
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
import com.lorlavio.lib_common.bean.discuz.NewUserBeanList;
import com.lorlavio.lib_common.bean.discuz.PostDetailBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalNewBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.discuz.ShieldPostBean;
import com.lorlavio.lib_common.bean.discuz.UserCenterBean;
import com.lorlavio.lib_common.bean.event.NoticeInfoChange;
import com.lorlavio.lib_common.bean.event.NoticeInfoChangeNew;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.quate.TalkDetailsBean;
import com.lorlavio.lib_common.copy.CopyHelper;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.AutoHeightViewPager;
import com.lorlavio.lib_common.view.MyBoldTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter registers this path, so other modules can open the screen by path instead of by class.
 */
@Route(path = "/discuz/PersonalCenterActivity")
public class PersonalCenterActivity extends BaseActivity<DiscuzView.View, DiscuzView.Presenter> implements DiscuzView.View {
    private TabLayout tabslayout;
    private AutoHeightViewPager viewPager;
    private List<BaseLazyFragment> fragments = new ArrayList<>();
    /**
     * Created in init with types 0, 3, 4 and 5, in that order, matching the tab order in titles.
     */
    private ViewNewFragment viewFragment, viewFragment1, viewFragment2, viewFragment3;
    /**
     * One title per fragment, indexed in the same order as the fragments list, because the pager
     * adapter pairs them by position.
     */
    private String[] titles = new String[4];
    /**
     * Filled from the intent first, then overwritten by the server's values in
     * getUserCenterResult, so later clicks use the server's uuid even when the screen was opened
     * by name alone.
     */
    private String user_uuid = "", user_name = "";
    private LinearLayout attention_layout, attention_list, fan_list, dynamic_list, intro_layout;
    private TextView attention, create_time, user_title, tv_level_content;
    private MyBoldTextView username;
    private CircleImageView project_img;
    private TextView intro_info, dynamic_num, attention_num, fan_num;
    private ImageView vip_icon, level_bg;
    /**
     * Set in init from the intent extras; when both extras are given the name comparison runs last
     * and decides the value.
     */
    public boolean isMyself = false;
    /**
     * Cached from the last profile result and handed to the settings screen; each stays null until
     * a non-empty value has arrived.
     */
    private String str_username , str_desc , str_headimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discuz_personal);
        // Registration makes onEventMainThread and onEvent receive posted events for this
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public DiscuzView.Presenter createPresenter() {
        // The presenter is given this activity as its view, so its results come back through the
        // DiscuzView callbacks below.
        return new DiscuzPresenter(this);
    }

    @Override
    public DiscuzView.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        showToolbar();
        // Either extra may be missing; TextUtils.isEmpty treats null like an empty string, so the
        // checks below skip it.
        user_uuid = this.getIntent().getStringExtra("user_uuid");
        user_name = this.getIntent().getStringExtra("user_name");
        // If neither extra is set, isMyself keeps its default of false.
        if (!TextUtils.isEmpty(user_uuid)) {
            if (user_uuid.equals(ComUtil.getUserid())) {
                isMyself = true;
            } else {
                isMyself = false;
            }
        }
        // Example: the uuid matches the logged-in user but the name does not, so the first check
        // sets true and this one resets it to false.
        if (!TextUtils.isEmpty(user_name)) {
            if (user_name.equals(ComUtil.getUserName())) {
                isMyself = true;
            } else {
                isMyself = false;
            }
        }
        // The request's reply is delivered to getUserCenterResult, which fills the header views.
        getPresenter().getUserCenter(1, 1, user_uuid, user_name);
        // The first argument selects the fragment's content type; every tab gets the same uuid and
        // name.
        viewFragment = ViewNewFragment.newInstance(0, user_uuid, user_name);
        viewFragment1 = ViewNewFragment.newInstance(3, user_uuid, user_name);
        viewFragment2 = ViewNewFragment.newInstance(4, user_uuid, user_name);
        viewFragment3 = ViewNewFragment.newInstance(5, user_uuid, user_name);
        findView();
        titles[0] = getString(R.string.all);
        titles[1] = getString(R.string.discuz_shuoshuo);
        titles[2] = getString(R.string.discuz_article);
        // This title is a literal string, while the other three come from string resources.
        titles[3] = "问大家";
        // The order of these adds must stay in step with titles, or tabs will show the wrong
        // label.
        fragments.add(viewFragment);
        fragments.add(viewFragment1);
        fragments.add(viewFragment2);
        fragments.add(viewFragment3);
        // The adapter reads fragments by position from the shared list. getAutoMTitles returns
        // null, so the labels come from getMTitles.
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
        // With swiping off, the tabs linked in setupWithViewPager are the way to change pages.
        viewPager.setScanScroll(false);//禁止滑动
        viewPager.setAdapter(adapter);
        // A limit of 3 keeps the current page plus three neighbours alive, so all four tabs stay
        // loaded.
        viewPager.setOffscreenPageLimit(3);
        tabslayout.setupWithViewPager(viewPager);
        onClick();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        user_uuid = intent.getStringExtra("user_uuid");
        user_name = intent.getStringExtra("user_name");
        getPresenter().getUserCenter(1, 1, user_uuid, user_name);
    }

    /**
     * Looks up every header and pager view; the other methods use these fields without null
     * checks.
     */
    private void findView() {
        tabslayout = (TabLayout) findViewById(R.id.tabslayout);
        viewPager = (AutoHeightViewPager) findViewById(R.id.viewPager);
        attention_layout = (LinearLayout) findViewById(R.id.attention_layout);
        attention_list = (LinearLayout) findViewById(R.id.attentioin_list);
        fan_list = (LinearLayout) findViewById(R.id.fan_list);
        dynamic_list = (LinearLayout) findViewById(R.id.dynamic_list);
        attention = (TextView) findViewById(R.id.attention);
        create_time = (TextView) findViewById(R.id.create_time);
        vip_icon = (ImageView) findViewById(R.id.vip_icon);
        user_title = (TextView) findViewById(R.id.user_title);
        username = (MyBoldTextView) findViewById(R.id.user_name);
        CopyHelper.attachCopyListener(this, username);
        project_img = (CircleImageView) findViewById(R.id.project_img);
        intro_info = (TextView) findViewById(R.id.intro_info);
        dynamic_num = (TextView) findViewById(R.id.dynamic_num);
        attention_num = (TextView) findViewById(R.id.attention_num);
        fan_num = (TextView) findViewById(R.id.fan_num);
        intro_layout = (LinearLayout) findViewById(R.id.intro_layout);
        tv_level_content= (TextView) findViewById(R.id.tv_level_content);
        level_bg= (ImageView) findViewById(R.id.level_bg);
    }

    /**
     * Only onBack acts among the toolbar callbacks; it closes the screen, and the rest are empty.
     */
    private void onClick() {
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
        // The title depends on isMyself, so this must run after init has computed it.
        if (isMyself) {
            setTitle(getString(R.string.discuz_personal));
        } else {
            setTitle(getString(R.string.discuz_ta_center));
        }
        tv_level_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the level screen in another module by its ARouter path.
                ARouter.getInstance().build("/main/AccountLevelActivity").navigation();
            }
        });
        attention_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On your own profile the button edits it, passing the cached name, description
                // and avatar, which may still be null.
                if (isMyself) {
                    ARouter.getInstance().build("/main/SettingItemActivity")
                            .withString("headimg", str_headimg)
                            .withString("desc", str_desc)
                            .withString("username", str_username).navigation();
                } else {
                    // On someone else's profile the button sends a follow request; the reply
                    // arrives in getAddResult.
                    getPresenter().addFollow(user_uuid);
                }
            }
        });
        attention_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same AttentionActivity serves both lists; the type extra picks following or
                // fans, for the shown user's uuid.
                Intent intent = new Intent(PersonalCenterActivity.this, AttentionActivity.class);
                intent.putExtra("type", AttentionActivity.ATTENTION_LIST);
                intent.putExtra("user_uuid", user_uuid);
                startActivity(intent);
            }
        });
        fan_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalCenterActivity.this, AttentionActivity.class);
                intent.putExtra("type", AttentionActivity.FEN_LIST);
                intent.putExtra("user_uuid", user_uuid);
                startActivity(intent);
            }
        });
        dynamic_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalCenterActivity.this, DynamicActivity.class);
                intent.putExtra("user_uuid", user_uuid);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getUserCenterResult(UserCenterBean dataBean) {
        if (dataBean != null) {
            // Replaces the intent's values, so later follow and list clicks use the server's
            // identity.
            user_uuid = dataBean.getUser_uuid();
            user_name = dataBean.getName();
            if (!TextUtils.isEmpty(dataBean.getHead_img())) {
                str_headimg = dataBean.getHead_img();
                Glide.with(this).load(dataBean.getHead_img()).into(project_img);
            } else {
                // Without an avatar URL a bundled image is shown, and str_headimg keeps its
                // previous value.
                Glide.with(this).load(R.mipmap.account).into(project_img);
            }
            if (!TextUtils.isEmpty(dataBean.getName())) {
                username.setText(dataBean.getName());
                str_username = dataBean.getName();
            }
            if (!TextUtils.isEmpty(dataBean.getDes())) {
                intro_info.setText(dataBean.getDes());
                str_desc = dataBean.getDes();
            }
            // Grades 1 to 5 each show their rank label; any other value hides the badge. For
            // example, grade 3 shows the third label and grade 0 or 6 hides it.
            switch (dataBean.getExperience_grade()){
                case 1:
                    tv_level_content.setText("书生");
                    tv_level_content.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tv_level_content.setText("秀才");
                    tv_level_content.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tv_level_content.setText("举人");
                    tv_level_content.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    tv_level_content.setText("进士");
                    tv_level_content.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    tv_level_content.setText("状元");
                    tv_level_content.setVisibility(View.VISIBLE);
                    break;
                default:
                    tv_level_content.setVisibility(View.GONE);
                    break;
            }
        }
        // Three states for the button: edit profile in gray on your own page, followed in gray
        // when is_follow is 1, and otherwise follow in red.
        if (isMyself) {
            attention.setText("编辑资料");
            attention.setTextColor(getResources().getColor(R.color.gray_33));
            attention_layout.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray));
        } else if (dataBean != null) {
            if (dataBean.getIs_follow() == 1) {
                attention.setText("已关注");
                attention.setTextColor(getResources().getColor(R.color.gray_33));
                attention_layout.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray));
            } else {
                attention.setText("+关注");
                attention.setTextColor(getResources().getColor(R.color.title_color));
                attention_layout.setBackground(getResources().getDrawable(R.drawable.shape_btn_red));
            }
        }
        if (dataBean != null) {
            // The counts are ints from the reply, turned into text with String.valueOf.
            dynamic_num.setText(String.valueOf(dataBean.getDongtai_num()));
            attention_num.setText(String.valueOf(dataBean.getFollow_num()));
            fan_num.setText(String.valueOf(dataBean.getFensi_num()));
        }
    }

    @Override
    public void getProjectPostList(PostTotalNewBean projPostTotalBean) {

    }

    @Override
    public void getNewdiscuzResult(PostTotalNewBean newdisBean) {

    }

    @Override
    public void sendReplyResult(CommentBean dataBean) {

    }

    @Override
    public void getTalkTopBeanResult(TalkDetailsBean talkTopBeanResult) {

    }

    @Override
    public void sendLikeResult(SendLikeBean likeBean) {

    }

    @Override
    public void sendRepleLikeResult(SendLikeBean likeBean) {

    }

    @Override
    public void releaseContentResult(String result) {
        // Shows a toast only for a non-empty message.
        if (!TextUtils.isEmpty(result)) {
            ToastUtil.initToast(result);
        }
    }

    @Override
    public void getDiscuzResult(PostTotalDataBean bean) {

    }

    @Override
    public void getAttentionProjectListResult(AttentionProjectListBean listBean) {

    }

    @Override
    public void getCollectionResult(AskerCollectionBean result) {

    }

    @Override
    public void getAttentionProjectListFaile() {

    }

    @Override
    public void getStampResult(AskerStampBean result) {
    }

    @Override
    public void getAttentionReconmendResult(AttentionProjReconmendBean result) {
    }

    @Override
    public void getAttentionReconmendFaile() {

    }

    @Override
    public void getAttentionQuickResult(AttentionQuickBean result) {
    }

    @Override
    public void getNewdiscuzDynamicResult(PostTotalNewBean bean) {

    }

    @Override
    public void getNewdiscuzRecommendResult(PostTotalNewBean bean) {
    }

    @Override
    public void getPersonalPostList(PostTotalNewBean bean) {

    }

    @Override
    public void answerFillInSuccess(HelpCheckAnswerFillin helpCheckAnswerFillin) {
    }

    @Override
    public void onError(String error) {
        attention_layout.setVisibility(View.GONE);
        intro_layout.setVisibility(View.GONE);
    }

    @Override
    public void onDeletePostResult() {

    }

    @Override
    public void uploadPicResult(String result) {

    }

    @Override
    public void getNewUserResult(NewUserBeanList result) {

    }

    @Override
    public void getAddResult(AttentionBean result) {
        if (result.getIs_my_follow() == 1) {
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
     * Applies the same two follow styles as getAddResult, keyed by an is_follow value.
     */
    private void attentionView(int is_follow) {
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

    /**
     * Subscribed on the main thread, but its body is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean eventBean) {
    }

    /**
     * Without a threadMode, EventBus delivers this on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(NoticeInfoChange event) {
        // Each non-empty field replaces the shown value; empty fields leave the header unchanged.
        if (!TextUtils.isEmpty(event.getName())) {
            username.setText(event.getName());
        }
        if (!TextUtils.isEmpty(event.getDes())) {
            intro_info.setText(event.getDes());
        }
        if (!TextUtils.isEmpty(event.getHead_img())) {
            Glide.with(this).load(event.getHead_img()).into(project_img);
        }
        // Reposts the same three values, empty ones included, as a NoticeInfoChangeNew event for
        // other subscribers.
        EventBus.getDefault().post(new NoticeInfoChangeNew(event.getName()
                ,event.getDes()
                ,event.getHead_img()));
    }

    @Override
    public void getPostDetailResult(PostDetailBean dataBean) {

    }

    @Override
    public void getShieldPostResult(ShieldPostBean result) {

    }
    /**
     * Loads the given URL into the vip badge image; it is public so code outside this class can
     * set the badge.
     */
    public void setVip_icon(String cover_url) {
        Glide.with(this).load(cover_url).into(vip_icon);
    }
}
