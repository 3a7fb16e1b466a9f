/*
 * Shows a risk-warning screen for a person or a project, with every parameter read from Intent
 * extras in init(). init() fills the header labels and then picks the tabs: a non-empty project id
 * gives two project fragments (own risk and surrounding risk), otherwise one own-risk fragment
 * keyed by uuid. The fragments list, the titles array and the counts feed a ViewPager whose page
 * titles the TabLayout shows. The toolbar share icon takes a screenshot of the screen and opens a
 * share dialog whose handlers send an image of the dialog content through the Umeng share SDK and
 * log an analytics event whose name depends on isPerson. onActivityResult forwards results to
 * UMShareAPI so the SDK can finish a share.
 */
package com.briratix.module_searchboss.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_searchboss.R;
import com.briratix.module_searchboss.fragment.BossAroundRiskFragment;
import com.briratix.module_searchboss.fragment.BossSelfRiskFragment;
import com.briratix.module_searchboss.fragment.SelfRiskFragment;
import com.lorlavio.lib_common.ShareResultListener;
import com.lorlavio.lib_common.adapter.BaseFragmentPagerAdapter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.dialog.ProjectShareBottomDialog;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ScreenUtils;
import com.lorlavio.lib_common.view.AutoHeightViewPager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 风控信息页面
 */
@Route(path = "/activity/BossRiskWarningActivity")
public class BossRiskWarningActivity extends BaseActivity {
    /**
     * Pages in tab order; getItem and getCount read this list, so its order must match titles.
     */
    private List<BaseLazyFragment> fragments = new ArrayList<>();

    /**
     * Page selected when the pager is set up; nothing here changes it, so the first tab opens.
     */
    private int currentIndex = 0;

    /**
     * Used only in the single-tab case, when no project id was passed.
     */
    private String uuid;

    /**
     * A non-empty value selects the two-tab project layout; null or empty gives one tab.
     */
    private String projectId;

    /**
     * Appended to the project label only when non-empty.
     */
    private String symbol;

    /**
     * Read with a default of 6 when the extra is absent, and passed to both project fragments.
     */
    private int riskType;

    //项目的时候传入的只是项目名称,个人传入,个人项目根据isPerson判断
    private String userName;

    /**
     * Chooses the header label and the analytics event names used when sharing.
     */
    private boolean isPerson;

    /**
     * Shown in small type after the tab titles through setTab; each defaults to 0.
     */
    private int selfCount = 0, otherCount = 0;

    private TextView riskNameView, riskTypeView;

    private int riskNum;

    private int followNum;

    /**
     * Holds one or two entries, matching the number of fragments built in init().
     */
    private String[] titles;

    private AutoHeightViewPager viewPager;

    private TabLayout tabLayout;

    /**
     * Passed to both project fragments.
     */
    private boolean isProjectIn;

    /**
     * Passed only to the own-risk project fragment.
     */
    private int coinId;

    private int monitorState;

    public TextView riskmonitor, riskmonitor_done;
    public LinearLayout riskmonitor_layout, riskmonitor_layout_done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchboss_activity_riskwarning);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseViewImp createView() {
        return null;
    }

    /**
     * Looks up views with findViewById, so it relies on the layout set in onCreate already being
     * in place.
     */
    @Override
    public void init() {
        uuid = getIntent().getStringExtra("uuid");
        projectId = getIntent().getStringExtra("ppid");
        symbol = getIntent().getStringExtra("symbol");
        riskType = getIntent().getIntExtra("type", 6);
        userName = getIntent().getStringExtra("username");
        isPerson = getIntent().getBooleanExtra("person", false);
        selfCount = getIntent().getIntExtra("self_count", 0);
        otherCount = getIntent().getIntExtra("other_count", 0);
        isProjectIn = getIntent().getBooleanExtra("isProj_in", false);
        coinId = getIntent().getIntExtra("coin_id", 0);
        monitorState = getIntent().getIntExtra("is_monitor", 0);
        riskNum = getIntent().getIntExtra("risk_num", 0);
        followNum = getIntent().getIntExtra("follow_num", 0);
        hideSearch();
        showToolbar();
        setTopShareDrawable(R.mipmap.project_share_icon);
        setTitle("风险提示");
        setRightTitle("");
        showRightTitleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tabLayout = findViewById(R.id.tabslayout);
        riskNameView = findViewById(R.id.risk_name);
        riskTypeView = findViewById(R.id.risk_type);

        // Holds a project name or a person's name; isPerson decides which label is put in front of
        // it.
        riskNameView.setText(userName);
        if (isPerson) {
            riskTypeView.setText("相关人物:");
        } else {
            if (!TextUtils.isEmpty(symbol)) {
                riskTypeView.setText("相关项目 " + symbol);
            } else {
                riskTypeView.setText("相关项目");
            }
        }

        viewPager = findViewById(R.id.viewPager);
        // With a project id the tabs are "自身风险" and "周边风险"; without one only "自身风险" exists, built
        // from uuid with a fixed 0.
        if (!TextUtils.isEmpty(projectId)) {
            titles = new String[2];
            titles[0] = "自身风险";
            titles[1] = "周边风险";
            fragments.add(BossSelfRiskFragment.newInstance(1, projectId, riskType,isProjectIn,coinId));
            fragments.add(BossAroundRiskFragment.newInstance(2, projectId, riskType,isProjectIn));
        } else {
            titles = new String[1];
            titles[0] = "自身风险";
            fragments.add(SelfRiskFragment.newInstance(1, uuid, 0));
        }
        BaseFragmentPagerAdapter baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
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
        viewPager.setScanScroll(false);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Position 0 takes selfCount and any other position takes otherCount; with a
                // single tab only position 0 is ever asked. For example, with selfCount 3 the
                // first title becomes "自身风险<small>3</small>".
                if (position == 0) {
                    return setTab(0, selfCount);
                } else {
                    return setTab(1, otherCount);
                }
            }
        });
        // With at most two pages, a limit of 1 keeps both fragments alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(1);
        // The TabLayout takes its labels from getPageTitle, so the counts appear on the tabs.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentIndex);
        // Of these callbacks only onBack does anything, and it closes the screen.
        setiOnclik(new BaseActivity.IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void Onreply() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void onUnLike() {

            }
        });
    }


    @Override
    protected void onTopShareOnClick() {
        // Sharing needs a login: a logged-out user is sent to the login route and no dialog opens.
        if (!ComUtil.getLogin()) {
            ARouter.getInstance().build("/main/LoginActivity").navigation();
            return;
        }
        // The screenshot is taken before the dialog is shown, so it captures the page rather than
        // the dialog.
        Bitmap bitmap = ScreenUtils.activityShot(this);
        final ProjectShareBottomDialog shareDialog = new ProjectShareBottomDialog();
        // The preview is loaded in onShow, once the dialog reports that it is showing.
        shareDialog.showDialog(getSupportFragmentManager(), "", new ProjectShareBottomDialog.ShowListener() {
            @Override
            public void onShow() {
                shareDialog.loadPreview(BossRiskWarningActivity.this, bitmap);
            }
        });
        shareDialog.setShareTopDialogItemClickListener(new ProjectShareBottomDialog.ProjectShareActionListener() {

            @Override
            public void onSaveImage(ScrollView sllContent) {
                // Saves an image drawn from the dialog's scroll content, not the earlier
                // screenshot.
                ScreenUtils.saveBitmap(BossRiskWarningActivity.this, ScreenUtils.getBitmapByView(sllContent));
            }

            // Each share handler draws the dialog content into a fresh bitmap, sends it to one
            // platform with a ShareResultListener, and logs an event named with a "Bossrisk_"
            // prefix for a person or "Risk_" otherwise.
            @Override
            public void onWechatShare(ScrollView sllContent) {
                UMImage image = new UMImage(BossRiskWarningActivity.this, ScreenUtils.getBitmapByView(sllContent));
                new ShareAction(BossRiskWarningActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image)
                        .setCallback(new ShareResultListener(BossRiskWarningActivity.this)).share();
                if (isPerson)
                    MobclickAgent.onEvent(BossRiskWarningActivity.this, "Bossrisk_shareweixin");
                else
                    MobclickAgent.onEvent(BossRiskWarningActivity.this, "Risk_shareweixin");
            }

            @Override
            public void onFriendsShare(ScrollView sllContent) {
                UMImage image = new UMImage(BossRiskWarningActivity.this, ScreenUtils.getBitmapByView(sllContent));
                new ShareAction(BossRiskWarningActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image)
                        .setCallback(new ShareResultListener(BossRiskWarningActivity.this)).share();
                if (isPerson)
                    MobclickAgent.onEvent(BossRiskWarningActivity.this, "Bossrisk_sharepengyouquan");
                else
                    MobclickAgent.onEvent(BossRiskWarningActivity.this, "Risk_sharepengyouquan");
            }

            @Override
            public void onWeiboShare(ScrollView sllContent) {
                UMImage image = new UMImage(BossRiskWarningActivity.this, ScreenUtils.getBitmapByView(sllContent));
                new ShareAction(BossRiskWarningActivity.this).setPlatform(SHARE_MEDIA.SINA).withMedia(image)
                        .setCallback(new ShareResultListener(BossRiskWarningActivity.this)).share();
                if (isPerson)
                    MobclickAgent.onEvent(BossRiskWarningActivity.this, "Bossrisk_shareweibo");
                else
                    MobclickAgent.onEvent(BossRiskWarningActivity.this, "Risk_shareweibo");
            }

            @Override
            public void onQQShare(ScrollView sllContent) {
                UMImage image = new UMImage(BossRiskWarningActivity.this, ScreenUtils.getBitmapByView(sllContent));
                new ShareAction(BossRiskWarningActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(image)
                        .setCallback(new ShareResultListener(BossRiskWarningActivity.this)).share();
                if (isPerson)
                    MobclickAgent.onEvent(BossRiskWarningActivity.this, "Bossrisk_shareqq");
                else
                    MobclickAgent.onEvent(BossRiskWarningActivity.this, "Risk_shareqq");
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passing the result to UMShareAPI lets the share SDK finish flows that return through an
        // activity result.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(BossRiskWarningActivity.this)
                .onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Builds a tab label by putting the count in a small tag after the title and parsing it as
     * HTML; position must be below titles.length, or the array read fails.
     */
    public Spanned setTab(int position, int number) {

        return Html.fromHtml(titles[position] + "<small>" + number + "</small>");
    }

}
