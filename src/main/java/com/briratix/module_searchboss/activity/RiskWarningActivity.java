/*
 * Shows risk warnings for one person or project as tabbed pages, and lets a logged-in user share a
 * screenshot of the page. init() reads every input from Intent extras. When a non-empty "ppid"
 * extra is present it builds two pages, self risk and surrounding risk, from ppid and the passed
 * type. Otherwise it builds a single self-risk page from uuid with type 0. The top share button
 * captures the activity, previews the capture in a bottom dialog, and sends a bitmap of the
 * dialog's scroll view through the Umeng share API. onActivityResult hands results back to that
 * API.
 */
package com.briratix.module_searchboss.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_searchboss.R;
import com.briratix.module_searchboss.fragment.AroundRiskFragment;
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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter path that callers navigate to. The screen expects the extras uuid, ppid, type, username
 * and person.
 */
@Route(path = "/searchboss/RiskWarningActivity")
public class RiskWarningActivity extends BaseActivity {

    private TabLayout tabLayout;
    private AutoHeightViewPager viewPager;
    private TextView riskName;
    private TextView riskType;
    // title
    private String[] titles;
    /**
     * Never changed in the shown code, so the first tab is always the one selected on open.
     */
    private int currentPosition = 0;
    /**
     * Position in this list matches the index in titles, because the adapter reads both by page
     * position.
     */
    private List<BaseLazyFragment> fragments = new ArrayList<>();

    //传入的id
    private String uuid;
    /**
     * Whether this is empty decides how many pages are built. When it is set, it takes priority
     * over uuid.
     */
    private String ppid;

    private String username;

    /**
     * Only passed to the fragments on the ppid branch. The uuid branch hard-codes 0 instead.
     */
    private int type;
    /**
     * Only chooses the label prefix before the name.
     */
    private boolean person;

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

    @Override
    public void init() {
        uuid = getIntent().getStringExtra("uuid");
        ppid = getIntent().getStringExtra("ppid");
        // Falls back to 6 when the caller did not supply a type.
        type = getIntent().getIntExtra("type", 6);
        username = getIntent().getStringExtra("username");
        person = getIntent().getBooleanExtra("person",false);
        hideSearch();
        showToolbar();
        setTopShareDrawable(R.mipmap.project_share_icon);
        setTitle("风险提示");
        // The right title is blanked, and its click listener below does nothing.
        setRightTitle("");
        showRightTitleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tabLayout = findViewById(R.id.tabslayout);
        riskName = findViewById(R.id.risk_name);
        riskType = findViewById(R.id.risk_type);
        riskName.setText(username);
        // A missing "person" extra reads as false, so the project label is the default.
        if (person){
            riskType.setText("人物风险:");
        }else {
            riskType.setText("项目风险:");
        }
        viewPager = findViewById(R.id.viewPager);
        // TextUtils.isEmpty is true for both null and "". Example: an Intent carrying only
        // uuid="u1" gives titles ["自身风险"] and one SelfRiskFragment(1, "u1", 0).
        if (!TextUtils.isEmpty(ppid)) {
            titles = new String[2];
            titles[0] = "自身风险";
            titles[1] = "周边风险";
            fragments.add(SelfRiskFragment.newInstance(1, ppid, type));
            fragments.add(AroundRiskFragment.newInstance(2, ppid, type));
        } else {
            titles = new String[1];
            titles[0] = "自身风险";
            fragments.add(SelfRiskFragment.newInstance(1, uuid, 0));
        }
        // The pager adapter returns page fragments and titles straight from the lists filled
        // above. Both lists must therefore be complete before setAdapter is called.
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
        viewPager.setScanScroll(false);
        viewPager.setAdapter(adapter);
        // There are at most two pages, so a limit of 1 keeps both fragments alive while switching
        // tabs.
        viewPager.setOffscreenPageLimit(1);
        // Called after setAdapter so the tabs are created from the adapter's titles.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentPosition);
        setiOnclik(new IOnclik() {
            @Override
            public void OnLike() {

            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void onBack() {
                // Only the back action does anything; the other callbacks are left empty.
                finish();
            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void Onreply() {

            }
        });
    }

    @Override
    protected void onTopShareOnClick() {
        // A user who is not logged in is routed to the login screen, and no screenshot is taken.
        if (!ComUtil.getLogin())
            ARouter.getInstance()
                    .build("/main/LoginActivity")
                    .navigation();
        else{
                // The activity is captured before showDialog is called, so the preview shows the
                // page itself.
                Bitmap screenshot = ScreenUtils.activityShot(this);
                ProjectShareBottomDialog dialog =  new ProjectShareBottomDialog();
                // The preview is loaded from the onShow callback, that is, after the dialog has
                // been shown.
                dialog.showDialog(getSupportFragmentManager(), "", new ProjectShareBottomDialog.ShowListener() {
                    @Override
                    public void onShow() {
                        dialog.loadPreview(RiskWarningActivity.this,screenshot);
                    }
                });
            // The listener is attached after showDialog. Each share action renders the dialog's
            // scroll view into a new bitmap instead of reusing the screenshot.
            dialog.setShareTopDialogItemClickListener(new ProjectShareBottomDialog.ProjectShareActionListener() {
                @Override
                public void onSaveImage(ScrollView scrollView) {
                    ScreenUtils.saveBitmap(RiskWarningActivity.this, ScreenUtils.getBitmapByView(scrollView));
                }

                @Override
                public void onWechatShare(ScrollView scrollView) {
                    // The four share handlers differ only in platform: WEIXIN, WEIXIN_CIRCLE, SINA
                    // and QQ. Each reports its outcome through ShareResultListener.
                    Bitmap bitmap = ScreenUtils.getBitmapByView(scrollView);
                    UMImage image = new UMImage(RiskWarningActivity.this, bitmap);
                    new ShareAction(RiskWarningActivity.this)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(image)
                            .setCallback(new ShareResultListener(RiskWarningActivity.this))
                            .share();
                }

                @Override
                public void onFriendsShare(ScrollView scrollView) {
                    Bitmap bitmap = ScreenUtils.getBitmapByView(scrollView);
                    UMImage image = new UMImage(RiskWarningActivity.this, bitmap);
                    new ShareAction(RiskWarningActivity.this)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(image)
                            .setCallback(new ShareResultListener(RiskWarningActivity.this))
                            .share();
                }

                @Override
                public void onWeiboShare(ScrollView scrollView) {
                    Bitmap bitmap = ScreenUtils.getBitmapByView(scrollView);
                    UMImage image = new UMImage(RiskWarningActivity.this, bitmap);
                    new ShareAction(RiskWarningActivity.this)
                            .setPlatform(SHARE_MEDIA.SINA)
                            .withMedia(image)
                            .setCallback(new ShareResultListener(RiskWarningActivity.this))
                            .share();
                }

                @Override
                public void onQQShare(ScrollView scrollView) {
                    Bitmap bitmap = ScreenUtils.getBitmapByView(scrollView);
                    UMImage image = new UMImage(RiskWarningActivity.this, bitmap);

                    new ShareAction(RiskWarningActivity.this)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(image)
                            .setCallback(new ShareResultListener(RiskWarningActivity.this))
                            .share();
                }


                @Override
                public void onCancel() {

                }
            });
        }
    }
    /**
     * Forwards results to UMShareAPI so that Umeng can deliver share results from the platform
     * apps back to the callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
