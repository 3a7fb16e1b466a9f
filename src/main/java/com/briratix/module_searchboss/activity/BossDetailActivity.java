/*
 * Detail screen for a person identified by the "user_uuid" intent extra. init binds views, builds
 * three tab fragments for that id, wires the pager and tabs, registers click handlers, then asks
 * the presenter for the header data. getDetailHeadResult fills the header (name, avatar, intro,
 * risk summary). It also stores the risk counts, the view quota and the two URLs the click
 * handlers later read, so those handlers depend on the header response having arrived. A toolbar
 * share action captures a screenshot and offers saving or sharing it. Activity results are
 * forwarded to the share SDK.
 */
package com.briratix.module_searchboss.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.briratix.module_searchboss.R;
import com.briratix.module_searchboss.fragment.JoinProjectFragment;
import com.briratix.module_searchboss.fragment.RelatedCompanyFragment;
import com.briratix.module_searchboss.presenter.bossdetail.BossDetailPresenter;
import com.briratix.module_searchboss.presenter.bossdetail.BossDetailView;
import com.lorlavio.lib_common.ShareResultListener;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.base.BaseFragment;
import com.lorlavio.lib_common.bean.search.BossDetailBean;
import com.lorlavio.lib_common.dialog.VipRecharageDialogFragment;
import com.lorlavio.lib_common.dialog.ProjectShareBottomDialog;
import com.lorlavio.lib_common.fragment.DynamicFragment;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ScreenUtils;
import com.lorlavio.lib_common.view.ExpandableTextView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/searchboss/BossDetailActivity")
public class BossDetailActivity extends BaseActivity<BossDetailView.View, BossDetailView.Presenter> implements BossDetailView.View {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * One title per tab, in the same order as the fragments list; getPageTitle and setTab index
     * into it.
     */
    private String[] tabTitles = new String[3];
    /**
     * Bound to tv_risk1 to tv_risk4. Each "1" text shows the first breakdown entry and each "2"
     * text shows a later one.
     */
    private TextView selfRiskText1, otherRiskText1, selfRiskText2, otherRiskText2;
    private LinearLayout riskContainer;
    private TextView selfRiskTip, otherRiskTip;
    private ConstraintLayout riskLayout;
    private ExpandableTextView descText;
    private ConstraintLayout relationshipLayout, atlasLayout;
    private TextView staticTip1, staticTip2;
    private TextView nameText;
    private CircleImageView headImage;
    private String userUuid;

    private List<BaseFragment> fragments = new ArrayList<>();
    private String relateUrl;
    private String atlasUrl;
    private AppBarLayout appBarLayout;
    /**
     * Self and other risk totals from the header response, passed on to the risk warning screen.
     */
    private int selfRiskCount;
    private int otherRiskCount;
    /**
     * Stays 0 until a header response sets it. While it is 0, both relationship entries show the
     * VIP dialog instead of opening.
     */
    private int seeLookNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchboss_activity_bossdetail);
    }

    @Override
    public BossDetailView.Presenter createPresenter() {
        // The presenter gets this activity as its context.
        return new BossDetailPresenter(BossDetailActivity.this);
    }

    @Override
    public BossDetailView.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        showToolbar();
        setTitle("老板详情");
        setTopShareVisibility(View.VISIBLE);
        setTopShareBackground(R.mipmap.project_share_icon);
        setRightTitle("");
        // The id is null if the extra is absent. It is shared by the three fragments and the
        // header request.
        userUuid = getIntent().getStringExtra("user_uuid");
        showRightTitleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The indexes here must match the order fragments are added below.
        tabTitles[0] = "关联项目";
        tabTitles[1] = "关联公司";
        tabTitles[2] = "最新动态";
        bindViews();
        // The display width minus a 20dp margin in pixels is what the expandable text uses to
        // measure its lines. It collapses to three lines.
        int width = BossDetailActivity.this.getWindowManager().getDefaultDisplay().getWidth();
        descText.initWidth(width - ComUtil.dip2px(20));
        descText.setMaxLines(3);
        // Returning false blocks expansion. Non-VIP users get false plus the VIP dialog, while VIP
        // users can expand.
        descText.setOpenExpandableText(new ExpandableTextView.OpenExpandableText() {
            @Override
            public boolean is_open() {
                boolean is_open;
                if (ComUtil.isVip()) {
                    //vip
                    is_open = true;
                } else {
                    is_open = false;
                    showVipDialog();
                }
                return is_open;
            }
        });
        // The add order fixes each fragment's tab position: 0, 1 and 2.
        fragments.add(JoinProjectFragment.newInstance(userUuid));// 关联项目
        fragments.add(RelatedCompanyFragment.newInstance(userUuid));//关联公司
        fragments.add(DynamicFragment.newInstance("user_uuid", userUuid,""));//最新动态
        // The adapter hands out the prebuilt fragment instances rather than creating new ones per
        // position.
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
                // Tab 2 shows a plain title. Tabs 0 and 1 start with a small "0" count that setTab
                // later replaces, for example setTab(1, 5) renders the title followed by a small
                // "5".
                if (position == 2) {
                    return tabTitles[position];
                } else {
                    return Html.fromHtml(tabTitles[position] + "<small>0</small>");
                }

            }
        });

        // With three pages, a limit of 3 keeps every page's fragment attached while swiping.
        viewPager.setOffscreenPageLimit(3);
        // The tabs take their labels from the adapter's page titles, so this must follow
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        setListeners();
        // The header request goes out last so every view and listener is ready when its result
        // arrives.
        requestDetailHead();
    }

    /**
     * The dialog reads its title and the free-VIP flag from the argument bundle. It is shown with
     * the tag "buy_vip".
     */
    private void showVipDialog() {
        VipRecharageDialogFragment buyVipDialog = new VipRecharageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "仅VIP可以查看数据");
        bundle.putBoolean("show_free_vip", BaseApplication.SHOW_FREE_VIP);
        buyVipDialog.setArguments(bundle);
        buyVipDialog.show(getSupportFragmentManager(), "buy_vip");
    }

    private void bindViews() {
        tabLayout = findViewById(R.id.tabslayout);
        appBarLayout = findViewById(R.id.appbar);
        viewPager = findViewById(R.id.viewPager);
        selfRiskText1 = findViewById(R.id.tv_risk1);
        otherRiskText1 = findViewById(R.id.tv_risk2);
        selfRiskText2 = findViewById(R.id.tv_risk3);
        otherRiskText2 = findViewById(R.id.tv_risk4);
        riskContainer = findViewById(R.id.ll_risk);
        atlasLayout = findViewById(R.id.relationship_layout1);
        selfRiskTip = findViewById(R.id.risk_tip1);
        otherRiskTip = findViewById(R.id.risk_tip2);
        riskLayout = findViewById(R.id.risk_layout);
        descText = findViewById(R.id.desc);
        relationshipLayout = findViewById(R.id.relationship_layout);
        staticTip1 = findViewById(R.id.static_tip1);
        staticTip2 = findViewById(R.id.static_tip2);
        nameText = findViewById(R.id.name);
        headImage = findViewById(R.id.head_img);
    }


    private void requestDetailHead() {
        getPresenter().getDetailHead(userUuid);
    }

    private void setListeners() {
        // Of the toolbar callbacks, only back does anything; it closes the screen.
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

        riskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to the login route and the risk screen is not opened.
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                    return;
                }
                // Records an analytics event keyed by the name currently shown in the header.
                Map<String, String> map = new HashMap<>();
                map.put("boss_name", nameText.getText().toString());
                MobclickAgent.onEvent(BossDetailActivity.this, "Boss_risk", map);
                Intent intent = new Intent(BossDetailActivity.this, BossRiskWarningActivity.class);
                // The risk screen receives the person's id, displayed name and both counts from
                // the header response.
                intent.putExtra("type", 2);
                intent.putExtra("ppid", userUuid);
                intent.putExtra("username", nameText.getText().toString());
                intent.putExtra("person", true);
                intent.putExtra("self_count", selfRiskCount);
                intent.putExtra("other_count", otherRiskCount);
                startActivity(intent);

            }
        });

        //关联图谱
        relationshipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While seeLookNum is 0, including before any header response, the VIP dialog
                // shows instead.
                if (seeLookNum == 0) {
                    showVipDialog();
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("boss_name", nameText.getText().toString());
                MobclickAgent.onEvent(BossDetailActivity.this, "Boss_charactermap", map);
                Intent intent = new Intent(BossDetailActivity.this, RelationshipActivity.class);
                // This line is reachable only after a header response set a nonzero quota, so
                // relateUrl comes from that same response.
                intent.putExtra("url", relateUrl);
                intent.putExtra("uuid", userUuid);
                startActivity(intent);
            }
        });

        //关联图谱
        atlasLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seeLookNum == 0) {
                    showVipDialog();
                    return;
                }
                // Unlike the other entry, this one also needs a non-empty atlas URL. Otherwise the
                // tap does nothing.
                if(!TextUtils.isEmpty(atlasUrl)){
                    Map<String, String> map = new HashMap<>();
                    map.put("boss_name", nameText.getText().toString());
                    Intent intent = new Intent(BossDetailActivity.this, RelationshipActivity.class);
                    intent.putExtra("url", atlasUrl);
                    intent.putExtra("uuid", userUuid);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void getDetailHeadResult(BossDetailBean bossDetailBean) {
        // The app bar and pager stay hidden until header data arrives.
        appBarLayout.setVisibility(View.VISIBLE);
        seeLookNum = bossDetailBean.getSee_look_num();
        // An empty name leaves the current text unchanged.
        if (!TextUtils.isEmpty(bossDetailBean.getName_cn())) {
            nameText.setText(bossDetailBean.getName_cn());
        }
        viewPager.setVisibility(View.VISIBLE);
        Glide.with(this).load(bossDetailBean.getPic_url()).into(headImage);
        if (!TextUtils.isEmpty(bossDetailBean.getIntro_cn())){
            // The intro is trimmed; a missing intro clears the text with an empty string.
            descText.setOriginalText(bossDetailBean.getIntro_cn().trim());
        } else {
            descText.setOriginalText("");

        }
        selfRiskCount = bossDetailBean.getSelf_risk().getToti_num();
        // The count is wrapped in a red font tag, rendered through Html.fromHtml.
        selfRiskTip.setText(Html.fromHtml("自身风险：<font color='#F5222D'>" + bossDetailBean.getSelf_risk().getToti_num() + "</font> 条"));
        otherRiskCount = bossDetailBean.getOther_risk().getToti_num();
        otherRiskTip.setText(Html.fromHtml("周边风险：<font color='#F5222D'>" + bossDetailBean.getOther_risk().getToti_num() + "</font> 条"));
        // When both totals are 0, the whole breakdown row is hidden.
        if (selfRiskCount == 0 && otherRiskCount == 0) {
            riskContainer.setVisibility(View.GONE);
        } else {
            riskContainer.setVisibility(View.VISIBLE);
            // Index 0 fills the first text, and every later index overwrites the second. With
            // entries A, B and C, the first shows A and the second ends up showing C.
            for (int i = 0; i < bossDetailBean.getSelf_risk().getDei().size(); i++) {
                BossDetailBean.SelfRiskBean.DeiBean selfRiskDei = bossDetailBean.getSelf_risk().getDei().get(i);
                if (i == 0) {
                    selfRiskText1.setText(selfRiskDei.getType() + " " + selfRiskDei.getNum() + " 条");
                } else {
                    selfRiskText2.setText(selfRiskDei.getType() + " " + selfRiskDei.getNum() + " 条");
                }
            }

            for (int i = 0; i < bossDetailBean.getOther_risk().getDei().size(); i++) {
                BossDetailBean.OtherRiskBean.DeiBeanX otherRiskDei = bossDetailBean.getOther_risk().getDei().get(i);
                if (i == 0) {
                    otherRiskText1.setText(otherRiskDei.getType() + " " + otherRiskDei.getNum() + " 条");
                } else {
                    otherRiskText2.setText(otherRiskDei.getType() + " " + otherRiskDei.getNum() + " 条");
                }
            }
        }


        // These are kept for the relationship and atlas click handlers.
        relateUrl = bossDetailBean.getRelate();
        atlasUrl = bossDetailBean.getAtlas();
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    protected void onTopShareOnClick() {
        // The screenshot is taken before the dialog is shown, so the dialog is not in the captured
        // image.
        Bitmap bitmap = ScreenUtils.activityShot(BossDetailActivity.this);
        ProjectShareBottomDialog shareDialog = new ProjectShareBottomDialog();
        shareDialog.showDialog(getSupportFragmentManager(), "", new ProjectShareBottomDialog.ShowListener() {
            @Override
            public void onShow() {
                // The preview is loaded only once the dialog reports it is showing.
                shareDialog.loadPreview(BossDetailActivity.this, bitmap);
            }
        });

        shareDialog.setShareTopDialogItemClickListener(new ProjectShareBottomDialog.ProjectShareActionListener() {
            @Override
            public void onSaveImage(ScrollView itemView) {
                // The preview's scroll view is rendered to a bitmap and saved.
                ScreenUtils.saveBitmap(BossDetailActivity.this, ScreenUtils.getBitmapByView(itemView));
            }

            @Override
            public void onWechatShare(ScrollView itemView) {
                // Each share handler renders the preview to an image and shares it. They differ
                // only in the SHARE_MEDIA platform constant.
                UMImage thumb = new UMImage(BossDetailActivity.this, ScreenUtils.getBitmapByView(itemView));
                new ShareAction(BossDetailActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(thumb)
                        .setCallback(new ShareResultListener(BossDetailActivity.this))
                        .share();
            }

            @Override
            public void onFriendsShare(ScrollView itemView) {
                UMImage thumb = new UMImage(BossDetailActivity.this, ScreenUtils.getBitmapByView(itemView));
                new ShareAction(BossDetailActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(thumb)
                        .setCallback(new ShareResultListener(BossDetailActivity.this))
                        .share();
            }

            @Override
            public void onWeiboShare(ScrollView itemView) {
                UMImage thumb = new UMImage(BossDetailActivity.this, ScreenUtils.getBitmapByView(itemView));
                new ShareAction(BossDetailActivity.this)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .withMedia(thumb)
                        .setCallback(new ShareResultListener(BossDetailActivity.this))
                        .share();
            }

            @Override
            public void onQQShare(ScrollView itemView) {
                UMImage thumb = new UMImage(BossDetailActivity.this, ScreenUtils.getBitmapByView(itemView));
                new ShareAction(BossDetailActivity.this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(thumb)
                        .setCallback(new ShareResultListener(BossDetailActivity.this))
                        .share();
            }

            @Override
            public void onCancel() {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share SDK finish its callbacks after returning from
        // another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * index must be a valid tab position (0 to 2), since the returned tab is used directly. The
     * count replaces the small suffix that getPageTitle set.
     */
    public void setTab(int index, int count) {
        String tabStr = tabTitles[index] + "<small>" + count + "</small>";
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        tab.setText(Html.fromHtml(tabStr));
    }
}
