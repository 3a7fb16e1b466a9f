/*
 * Shows the detail page for one coin project. The coin's identity comes from intent extras, and a
 * single disclosure request goes through the presenter, which calls back into
 * getprojectDisclosureResult or onError. That callback fills the header, prices, member lists,
 * marquee and Q&A preview, then hides the loading dialog opened in onCreate. Four tab fragments
 * sit in a ViewPager tied to a MagicIndicator. Follow state is shared by the load callback, the
 * collect icon's click and getFollowResult. When the ask screen returns, onActivityResult reruns
 * the same request and the page is redrawn.
 */
package com.briratix.module_quate.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.activity.ReleaseActivity;
import com.briratix.module_quate.R;
import com.briratix.module_quate.adapter.MemberNewAdapter;
import com.briratix.module_quate.adapter.MemberOtherAdapter;
import com.briratix.module_quate.fragment.ChaintradingFragment;
import com.briratix.module_quate.fragment.KLineFragment;
import com.briratix.module_quate.fragment.RichListFragment;
import com.briratix.module_quate.fragment.WalletFragment;
import com.briratix.module_quate.presenter.ProjectPresenter;
import com.briratix.module_quate.presenter.ProjectView;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.ShareResultListener;
import com.lorlavio.lib_common.adapter.PersonalFragmentAdapter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.quate.ChainTradeLineBean;
import com.lorlavio.lib_common.bean.quate.ChainTradeListBean;
import com.lorlavio.lib_common.bean.quate.DisclosureBean;
import com.lorlavio.lib_common.bean.quate.LeaderBean;
import com.lorlavio.lib_common.bean.quate.ProjectDetailBean;
import com.lorlavio.lib_common.bean.quate.RichTotalBean;
import com.lorlavio.lib_common.dialog.VipRecharageDialogFragment;
import com.lorlavio.lib_common.dialog.ProjectShareBottomDialog;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinBean2;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.PreferenceTool;
import com.lorlavio.lib_common.utils.ScreenUtils;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.AutoHeightViewPager;
import com.lorlavio.lib_common.view.IconView;
import com.lorlavio.lib_common.view.ScaleTransitionPagerTitleView;
import com.lorlavio.lib_common.view.dialog.ProgressDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目详情
 */
@Route(path = "/quate/ProjectDetailActivity")
public class ProjectDetailActivity extends BaseActivity<ProjectView.View, ProjectView.Presenter> implements ProjectView.View {
    /**
     * Seal image loaded from the result's chapter_url; it is hidden whenever that URL is empty.
     */
    private ImageView chapterImage;
    private TextView capLabel, nameEnText, hexinLabel;
    private IconView backIcon;
    private ImageView shareIcon;     //储存分享的view
    private CircleImageView projectImage;
    /**
     * Header and market fields; each is written by getprojectDisclosureResult, which puts "--" in
     * a field when its value is empty.
     */
    private TextView nameText, marketRankValue, maxPriceValue, minPriceValue, marketCapValue, turnoverValue, priceValue;
    private TextView hexinNumb, otherNumb;
    /**
     * Relation-map URLs copied from each non-null result; the relation-map click passes them on
     * and they stay null until the first result arrives.
     */
    private String projectRelateH5, personRelateH5;
    private TextView otherLabel;
    private TextView highLabel, turnoverLabel, lowLabel;
    /**
     * Secondary price line that shows the price in whichever currency the user's preference does
     * not select, prefixed with "≈$" or "≈¥".
     */
    private TextView priceHelp;
    //紧急风险层
    private TextView riskNumb, highRiskNumb;
    private TextView peopleNumb;
    //项目描述
    private TextView projectDescText, moreInfoText;
    /**
     * Shown only when the polar-risk string holds a positive number, and then shows that number's
     * digits.
     */
    private TextView riskCountText;
    private LinearLayout riskRelationLayout, riskWarningLayout, relationMapLayout, showOrHideLayout, projectDescLayout, quateTalkLayout; //风险预告、风险提醒、关系图谱、查看更多等入口
    private TextView increaseRangeText;
    /**
     * Member sections: the core and other layouts are hidden when their list in the result is null
     * or empty.
     */
    private RelativeLayout hexinLayout, otherLayout, taolunquLayout;  //核心成员和其他成员以及讨论区布局
    private MemberNewAdapter hexinAdapter;
    private RecyclerView hexinRecyclerView, otherRecyclerView;
    private MemberOtherAdapter otherAdapter;
    //跑马灯
    private TextView wendajiaTitleNumb;
    private TextView moreWendajia;
    private ViewFlipper marqueeFlipper;
    /**
     * Up to two hot-question rows: title text plus an answer-count label.
     */
    private TextView wendajiaContent1, wendajiaContent2, wendajiaOfferNumb1, wendajiaOfferNumb2;
    private RelativeLayout wendajiaItem1Layout, wendajiaItem2Layout;
    private LinearLayout wendajiaHaveDateLayout;
    private RelativeLayout wendajiaNoDateLayout;
    private LinearLayout askerInLayout;

    private AppBarLayout appBarLayout;

    /**
     * Local rows found by coin uuid in init; the collect click copies the id of the first row when
     * the list is non-empty. Stays null when the uuid is empty, because no lookup runs then.
     */
    private List<CoinBean2> cachedCoins;
    /**
     * Hot-question list from the latest result; at most its first two entries are shown.
     */
    private List<DisclosureBean.PostWdListBean> postWdList;   //热门问答列表
    /**
     * Time of the last tap on the "more" Q&A link, used for its two-second throttle; it starts at
     * 0, so the first tap always passes.
     */
    private long lastClickTime;

    /**
     * Either the serialized "coin" extra or a bean built from the separate coin_uuid, symbol and
     * img extras, so click handlers can read it without a null check.
     */
    private LeaderBean coinBean;
    /**
     * Coin key for the disclosure request, the fragments and most navigation extras; it is fixed
     * once init has read the intent.
     */
    private String coinUuid;
    private String symbol;

    private AutoHeightViewPager viewPager;
    private MagicIndicator magicIndicator;

    /**
     * Tab labels; the order must match the order of fragments built in initFragments, because a
     * title's index is used as the pager index.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<BaseLazyFragment> fragments = new ArrayList<>();
    private PersonalFragmentAdapter fragmentAdapter;

    private CommonNavigatorAdapter indicatorAdapter;

    private TabLayout tabLayout;
    private String coverPic;
    /**
     * Loading dialog opened in onCreate and again in onActivityResult; the disclosure callback or
     * onError closes it.
     */
    private ProgressDialog progressDialog;

    /**
     * View allowance from the result; while it is 0, and that includes before any result arrives,
     * the relation-map click shows the VIP dialog instead of opening the map.
     */
    private int seeLookNum;

    private TextView spareTextA, spareTextB;
    private LinearLayout spareLayoutA, spareLayoutB;
    private ImageView spareImage;
    private RelativeLayout spareRelativeA;
    private Dialog spareDialog;
    /**
     * Follow flag: 0 means not followed. The collect click treats any other value as followed,
     * while the load callback shows the filled icon only for exactly 1.
     */
    private int followState;
    /**
     * Latest disclosure result as stored by the callback, even when that result is null.
     */
    private DisclosureBean disclosureBean;
    /**
     * Page root; onActivityResult hides it during a reload, and the load or error callback makes
     * it visible again.
     */
    private CoordinatorLayout mainContent;

    /**
     * Passed as extras to the risk-warning screen together with riskNum and followNum.
     */
    private int isMonitor;      // 监控状态
    private int riskNum;        // 风险数量
    private int followNum;      // 关注人数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quate_activity_projectdetail);
        // Registration needs at least one @Subscribe method on this class, which onEventMainThread
        // supplies; EventBus throws on register otherwise.
        EventBus.getDefault().register(this);
        hideSimpleToolbar();
        hideSearch();
        showTop();
        showsoucang();
        // The dialog stays up until getprojectDisclosureResult dismisses it while handling a
        // response, or onError dismisses it when the request fails.
        progressDialog = new ProgressDialog(this, com.briratix.module_discuz.R.style.my_dialog, "努力加载中…");
        // The dialog is shown before any data exists, so the user sees a loading state until the
        // disclosure callback runs.
        progressDialog.show();
    }

    @Override
    public ProjectView.Presenter createPresenter() {
        // The presenter holds this view and reports back through the get*Result,
        // getFollowResultFull and onError callbacks below.
        return new ProjectPresenter(this);
    }

    @Override
    public ProjectView.View createView() {
        return this;
    }

    @Override
    public void init() {
        // A full "coin" extra wins; otherwise a minimal bean is assembled from three string
        // extras, and its name and price fields stay unset.
        coinBean = (LeaderBean) getIntent().getSerializableExtra("coin");
        if (coinBean == null) {
            coinUuid = getIntent().getStringExtra("coin_uuid");
            symbol = getIntent().getStringExtra("symbol");
            String img = getIntent().getStringExtra("img");
            coinBean = new LeaderBean();
            coinBean.setCoin_uuid(coinUuid);
            coinBean.setSymbol(symbol);
            coinBean.setCover_pic(img);
        } else {
            coinUuid = coinBean.getCoin_uuid();
            symbol = coinBean.getSymbol();
        }
        // The disclosure request and the cache lookup run only with a non-empty uuid; with an
        // empty uuid only a toast appears and no result callback is triggered.
        if (!TextUtils.isEmpty(coinUuid)) {
            cachedCoins = SQLiteUtils.getInstance().getCoinsByName(coinUuid);
            getPresenter().getprojectDisclosure(coinUuid);
        } else {
            ToastUtil.initToast("接口失败");
        }
        mainContent = (CoordinatorLayout) findViewById(R.id.main_content);
        riskRelationLayout = (LinearLayout) findViewById(R.id.ll_fengxianyuguanxi);
        riskWarningLayout = (LinearLayout) findViewById(R.id.ll_fengxiantixing);
        relationMapLayout = (LinearLayout) findViewById(R.id.ll_guanxitupu);
        showOrHideLayout = (LinearLayout) findViewById(R.id.ll_showorhide);
        projectDescLayout = (LinearLayout) findViewById(R.id.project_ll);
        quateTalkLayout = (LinearLayout) findViewById(R.id.ll_quate_talk);
        taolunquLayout = (RelativeLayout) findViewById(R.id.rl_taolunqu);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbarlayout);
        hexinLayout = (RelativeLayout) findViewById(R.id.hexin_layout);
        otherLayout = (RelativeLayout) findViewById(R.id.other_layout);
        backIcon = (IconView) findViewById(R.id.txt_left_title);
        shareIcon = (ImageView) findViewById(R.id.project_share);
        chapterImage = (ImageView) findViewById(R.id.iv_yinzhan);
        projectImage = (CircleImageView) findViewById(R.id.project_img);
        nameText = (TextView) findViewById(R.id.name);
        nameEnText = (TextView) findViewById(R.id.name_en);
        hexinLabel = (TextView) findViewById(R.id.hexin);
        hexinNumb = (TextView) findViewById(R.id.hexin_numb);
        otherLabel = (TextView) findViewById(R.id.other);
        otherNumb = (TextView) findViewById(R.id.other_numb);
        marketRankValue = (TextView) findViewById(R.id.market_value);
        maxPriceValue = (TextView) findViewById(R.id.zuigao_value);
        highLabel = (TextView) findViewById(R.id.zuigao);
        turnoverLabel = (TextView) findViewById(R.id.huanshou);
        turnoverValue = (TextView) findViewById(R.id.huanshou_value);
        priceValue = (TextView) findViewById(R.id.price);
        priceHelp = (TextView) findViewById(R.id.price_help);
        increaseRangeText = (TextView) findViewById(R.id.increase_range);
        lowLabel = (TextView) findViewById(R.id.zuidi);
        minPriceValue = (TextView) findViewById(R.id.zuidi_value);
        capLabel = (TextView) findViewById(R.id.shizhi);
        marketCapValue = (TextView) findViewById(R.id.shizhi_value);
        projectDescText = (TextView) findViewById(R.id.project_desc);
        moreInfoText = (TextView) findViewById(R.id.more_info2);
        riskCountText = (TextView) findViewById(R.id.fengxiannumb);
        //风险预告、风险提警数量
        riskNumb = (TextView) findViewById(R.id.tv_numb);
        highRiskNumb = (TextView) findViewById(R.id.tv_numb_high);
        peopleNumb = (TextView) findViewById(R.id.people_numb);
        //跑马灯
        marqueeFlipper = (ViewFlipper) findViewById(R.id.vf_marquee_talk);
        wendajiaTitleNumb = (TextView) findViewById(R.id.tv_wendajia_title_numb);
        moreWendajia = (TextView) findViewById(R.id.tv_more_wendajia);
        wendajiaContent1 = (TextView) findViewById(R.id.tv_wendajia_content1);
        wendajiaContent2 = (TextView) findViewById(R.id.tv_wendajia_content2);
        wendajiaOfferNumb1 = (TextView) findViewById(R.id.tv_wendajia_offernumb1);
        wendajiaOfferNumb2 = (TextView) findViewById(R.id.tv_wendajia_offernumb2);
        wendajiaItem1Layout = (RelativeLayout) findViewById(R.id.rl_wendajia_item1);
        wendajiaItem2Layout = (RelativeLayout) findViewById(R.id.rl_wendajia_item2);
        wendajiaHaveDateLayout = (LinearLayout) findViewById(R.id.ll_wendajia_have_date);
        wendajiaNoDateLayout = (RelativeLayout) findViewById(R.id.rl_wendajia_no_date);
        askerInLayout = (LinearLayout) findViewById(R.id.asker_in_layout);

        magicIndicator = (MagicIndicator) findViewById(R.id.mi_indicator);
        viewPager = (AutoHeightViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.toolbar_tabslayout);
        hexinRecyclerView = (RecyclerView) findViewById(R.id.hexin_recyclerview);
        otherRecyclerView = (RecyclerView) findViewById(R.id.other_recyclerview);
        // Each RecyclerView gets its own horizontal LinearLayoutManager, because one layout
        // manager can be attached to only one RecyclerView.
        hexinAdapter = new MemberNewAdapter();
        hexinRecyclerView.setAdapter(hexinAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hexinRecyclerView.setLayoutManager(linearLayoutManager);
        otherAdapter = new MemberOtherAdapter();
        otherRecyclerView.setAdapter(otherAdapter);
        LinearLayoutManager otherLinearLayoutManager = new LinearLayoutManager(this);
        otherLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        otherRecyclerView.setLayoutManager(otherLinearLayoutManager);
        // Tab order: K-line, wallet, on-chain analysis, rich list; index 0 here maps to the first
        // fragment added in initFragments.
        tabTitles.add("K线");
        tabTitles.add("钱包");
        tabTitles.add("链上分析");
        tabTitles.add("富豪榜");
        // The fragments are created after coinUuid and symbol are set, because they receive those
        // values as arguments.
        initFragments();
        fragmentAdapter = new PersonalFragmentAdapter(getSupportFragmentManager());
        initIndicator();
        fragmentAdapter.setFragmentList(fragments);
        viewPager.setScanScroll(false);
        // With four pages, a limit of 3 keeps every fragment alive once created: from any page the
        // other three pages all lie within three positions.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(fragmentAdapter);
        //监听
        bindListeners();
    }

    /*
      绑定监听
     */
    private void bindListeners() {
        // Of the base-class toolbar callbacks, only onBack does anything here; it closes this
        // screen.
        setiOnclik(new IOnclik() {
            @Override
            public void OnLike() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void onBack() {
                ProjectDetailActivity.this.finish();
            }

            @Override
            public void Onreply() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void onUnLike() {

            }
        });
        //关系图谱
        relationMapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login comes first, then the seeLookNum allowance, and only then the analytics
                // event with the project symbol and navigation to the relation screen, with
                // personRelateH5 as "url" and projectRelateH5 as "project".
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance()
                            .build("/main/LoginActivity")
                            .navigation();
                } else {
                    if (seeLookNum == 0) {
                        showDataVipDialog();
                    } else {
                        HashMap<String, String> projectmap = new HashMap<>();
                        projectmap.put("project_name", symbol);
                        MobclickAgent.onEvent(ProjectDetailActivity.this, "Project_projectmap", projectmap);
                        ARouter.getInstance()
                                .build("/searchboss/RelationShipNewActivity")
                                .withString("url", personRelateH5)
                                .withString("project", projectRelateH5)
                                .navigation();
                    }
                }
            }
        });

        iv_soucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinBean2 coinBean2 = new CoinBean2();
                coinBean2.setCoinUuid(coinBean.getCoin_uuid());
                coinBean2.setName(coinBean.getName());
                coinBean2.setSymbol(coinBean.getSymbol());
                coinBean2.setNameEn(coinBean.getName_en());
                coinBean2.setCoverPic(coinBean.getCover_pic());
                coinBean2.setMarketValue(coinBean.getMarket_value());
                coinBean2.setNowUsPrice(coinBean.getNow_us_price());
                coinBean2.setNowRmbPrice(coinBean.getNow_rmb_price());
                coinBean2.setIncreaseRange(coinBean.getIncrease_range());
                if (cachedCoins == null || cachedCoins.size() == 0) {

                } else {
                    coinBean2.setId(cachedCoins.get(0).getId());
                }
                System.out.println("OnClick里面的follow====="+followState);
                // The flag picks the request: followed (non-zero) sends 2, not followed sends 1.
                // The server's answer comes back in getFollowResult, or in getFollowResultFull,
                // which opens the VIP dialog.
                if (followState != 0) {
                    getPresenter().addCoinFollow(coinBean.getCoin_uuid(), 2);
                } else {
                    getPresenter().addCoinFollow(coinBean.getCoin_uuid(), 1);
                }
            }
        });

        //我来问答
        askerInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 ties this launch to onActivityResult, which reloads the page when
                // the ask screen returns result code 5000. The name extra is the displayed
                // "symbol/name" text.
                Intent askIntent = new Intent(ProjectDetailActivity.this, ReleaseActivity.class);
                askIntent.putExtra("type", AppConstants.TYPE_ASK);
                askIntent.putExtra("is_project_wendajia", true);
                askIntent.putExtra("uuid", disclosureBean.getCoin_uuid());
                askIntent.putExtra("cover_pic", disclosureBean.getCover_pic());
                askIntent.putExtra("name", nameText.getText());
                startActivityForResult(askIntent, 1);
            }
        });

        //热门问答的更多跳转到问大家
        moreWendajia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps less than 2000 ms after the previous tap only show a wait toast, and
                // lastClickTime is updated even on a rejected tap. Taps at 0, 1500, 3000 and 5000
                // ms: the first passes, the second and third are rejected (each within 2000 ms of
                // the tap before it), and the fourth passes.
                if (System.currentTimeMillis() - lastClickTime >= 2000) {
                    if (disclosureBean != null) {
                        ARouter.getInstance()
                                .build("/quate/TalkDetailActivity")
                                .withString("coin_uuid", disclosureBean.getCoin_uuid())
                                .withString("symbol", disclosureBean.getSymbol())
                                .withBoolean("jump_to_wendajia", true)
                                .navigation();
                    } else {
                        ToastUtil.initToast("敬请期待~");
                    }
                } else {
                    ToastUtil.initToast("请稍等~");
                }
                lastClickTime = System.currentTimeMillis();
            }
        });

        wendajiaHaveDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same destination as the "more" link, with the jump_to_wendajia flag, but without
                // the tap throttle.
                if (disclosureBean != null) {
                    ARouter.getInstance()
                            .build("/quate/TalkDetailActivity")
                            .withString("coin_uuid", disclosureBean.getCoin_uuid())
                            .withString("symbol", disclosureBean.getSymbol())
                            .withBoolean("jump_to_wendajia", true)
                            .navigation();
                } else {
                    ToastUtil.initToast("敬请期待~");
                }
            }
        });

        quateTalkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses coinUuid and symbol from the intent rather than the result, so it works
                // before loading finishes, and it sends no jump_to_wendajia flag.
                ARouter.getInstance()
                        .build("/quate/TalkDetailActivity")
                        .withString("coin_uuid", coinUuid)
                        .withString("symbol", symbol)
                        .navigation();
            }
        });

        //风险提警
        riskWarningLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance()
                            .build("/main/LoginActivity")
                            .navigation();
                } else {
                    // The coin uuid is sent as both uuid and ppid, with type 1 and the isProj_in
                    // flag; coin_id comes from the loaded result.
                    ARouter.getInstance()
                            .build("/activity/BossRiskWarningActivity")
                            .withString("uuid", coinUuid)
                            .withString("ppid", coinUuid)
                            .withString("symbol", symbol)
                            .withInt("type", 1)
                            .withBoolean("isProj_in", true)
                            .withInt("coin_id", disclosureBean.getId())
                            .withInt("is_monitor", isMonitor)
                            .withInt("risk_num", riskNum)
                            .withInt("follow_num", followNum)
                            .navigation();
                }
            }
        });
        //展开
        moreInfoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VIP users open the base-info screen keyed by coinUuid; other users get the same
                // VIP purchase dialog that showDataVipDialog builds.
                if (ComUtil.isVip()) {
                    Intent intent = new Intent(ProjectDetailActivity.this, ProjectBaseInfoActivity.class);
                    intent.putExtra("symbol", "百科");
                    intent.putExtra("ppid", coinUuid);
                    startActivity(intent);
                } else {
                    VipRecharageDialogFragment buyVipDialog = new VipRecharageDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "仅VIP可以查看数据");
                    bundle.putBoolean("show_free_vip", BaseApplication.SHOW_FREE_VIP);
                    buyVipDialog.setArguments(bundle);
                    buyVipDialog.show(getSupportFragmentManager(), "buy_vip");
                }
            }
        });

        //跳转BossDetailActivity
        hexinAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Core members are opened by their getUuid value, while the other-member list
                // below uses getUserid; each list item casts to DisclosureBean.CoinPersonBean.
                ARouter.getInstance()
                        .build("/searchboss/BossDetailActivity")
                        .withString("user_uuid", ((DisclosureBean.CoinPersonBean) hexinAdapter.getData().get(position)).getUuid())
                        .navigation();

            }
        });

        otherAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ARouter.getInstance()
                        .build("/searchboss/BossDetailActivity")
                        .withString("user_uuid", ((DisclosureBean.CoinPersonBean) otherAdapter.getData().get(position)).getUserid())
                        .navigation();

            }
        });
    }

    /*
      初始化TabIndicator
     */
    private void initIndicator() {
        indicatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows tabTitles, so the indicator shows as many tabs as there are
                // titles; it must match the fragment count for clicks to land on real pages.
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title scales between the normal and selected colors; a click moves the
                // pager to that title's index.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(ProjectDetailActivity.this, R.color.NormalColor));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(ProjectDetailActivity.this, R.color.black));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Fixed-width rounded line under the selected title, 20 dp wide, in the
                // selected-tab color.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(10);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setColors(ContextCompat.getColor(ProjectDetailActivity.this, R.color.setting_selected_color));
                return indicator;
            }
        };
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setFollowTouch(false);
        // Adjust mode spreads the titles across the full width. With follow-touch and skim-over
        // off, the indicator moves on page selection instead of tracking each finger movement.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSkimOver(false);
        commonNavigator.setAdapter(indicatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // The title container exists only after the navigator is attached to the indicator, so
        // this step comes after setNavigator.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15));
        // Binding relays the pager's scroll and selection events to the indicator, which keeps the
        // underline in step with swipes and title clicks.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initFragments() {
        // Pages are added in the same order as tabTitles; the wallet page gets fixed arguments
        // instead of the coin uuid.
        fragments.add(KLineFragment.newInstance(coinUuid, symbol));
        fragments.add(WalletFragment.newInstance("3", "钱包"));
        fragments.add(ChaintradingFragment.newInstance(coinUuid));
        fragments.add(RichListFragment.newInstance(coinUuid, symbol));
    }

    @Override
    public void getProjectInfoResult(ProjectDetailBean result) {
    }

    @Override
    public void getFollowResult(AttentionCoinBean bean) {
        System.out.println("follow---------------" + followState);
        // The state is replaced by the server's answer, not by the requested value. For example,
        // from state 1 the click sends 2; if the reply has isfollow 0, the icon becomes the empty
        // one and the cancel toast appears.
        followState = bean.getIsfollow();
        if (followState == 0) {
            setsouCangDrawable(R.mipmap.shoucang_null);
            ToastUtil.initToast("取消关注成功");
        } else {
            setsouCangDrawable(R.mipmap.shoucang);
            ToastUtil.initToast("添加关注成功");
        }
    }

    private void showFollowVipDialog() {
        VipRecharageDialogFragment buyVipDialog = new VipRecharageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "仅VIP可以关注更多项目");
        bundle.putBoolean("show_free_vip", BaseApplication.SHOW_FREE_VIP);
        buyVipDialog.setArguments(bundle);
        buyVipDialog.show(getSupportFragmentManager(), "buy_vip");
    }

    @Override
    public void getFollowResultFull() {
        // Called by the presenter instead of getFollowResult; followState and the icon keep their
        // previous values, and only the VIP prompt appears.
        showFollowVipDialog();
    }

    @Override
    public void getChainTradeResult(ChainTradeLineBean result) {
    }

    @Override
    public void getChainTradeListResult(ChainTradeListBean result) {
    }

    @Override
    public void getRichListResult(RichTotalBean result) {
    }


    /**
     * @param bean 请求项目的数据
     */
    @Override
    public void getprojectDisclosureResult(DisclosureBean bean) {
        // Stored before the null check, so a null result also clears the bean that the click
        // handlers read.
        disclosureBean = bean;
        System.out.println("拿到数据了");
        if (bean != null) {
            System.out.println("follow======" + bean.getIs_follow());
            // Only a value of exactly 1 gets the filled icon, while the collect click treats every
            // non-zero value as followed.
            followState = bean.getIs_follow();
            if (followState == 1) {
                setsouCangDrawable(R.mipmap.shoucang);
            } else {
                setsouCangDrawable(R.mipmap.shoucang_null);
            }
            // The collection guide is shown while the is_collection preference is still false.
            if (!PreferenceTool.getBoolean("is_collection", false)){
                showCollectionGuideView();
            }
            // 项目图标
            if (!TextUtils.isEmpty(bean.getCover_pic())) {
                coverPic = bean.getCover_pic();
                Glide.with(this)
                        .load(coverPic)
                        .into(projectImage);
            }
            // 项目名称
            if (!TextUtils.isEmpty(bean.getName())) {
                // Symbol and Chinese name are joined with a slash; symbol BTC and name Bitcoin
                // give "BTC/Bitcoin".
                nameText.setText(symbol + "/" + bean.getName());
            } else {
                nameText.setText("");
            }
            // 英文名称 代替toolbar上的
            if (!TextUtils.isEmpty(bean.getName_en())) {
                // The toolbar title is the English name when present, and the symbol otherwise.
                setTopName(bean.getName_en());
            } else {
                setTopName(symbol);
            }
            //项目介绍
            if (!TextUtils.isEmpty(bean.getDes())) {
                projectDescLayout.setVisibility(View.VISIBLE);
                projectDescText.setText(bean.getDes());
            } else {
                projectDescLayout.setVisibility(View.GONE);
            }
            // An empty rank hides the view, so its "--" text is never visible.
            if (!TextUtils.isEmpty(bean.getMarket_rank())) {
                marketRankValue.setText(bean.getMarket_rank());
                marketRankValue.setVisibility(View.VISIBLE);
            } else {
                marketRankValue.setText("--");
                marketRankValue.setVisibility(View.GONE);
            }
            // 单位 美元或人民币
            if (PreferenceTool.getInt(AppConstants.CURRENCY_KEY, AppConstants.UNIT_CNY) == AppConstants.UNIT_CNY) {
                if (!TextUtils.isEmpty(bean.getNow_rmb_price())) {
                    priceValue.setText(ComUtil.getHelpUnit() + ComUtil.fmtMicrometer(bean.getNow_rmb_price()));
                } else {
                    priceValue.setText("--");
                }
            } else {
                if (!TextUtils.isEmpty(bean.getNow_us_price())) {
                    priceValue.setText(ComUtil.getUnit() + ComUtil.fmtMicrometer(bean.getNow_us_price()));
                } else {
                    priceValue.setText("--");
                }
            }
            // The helper line uses the opposite currency. Under CNY it reads "≈$" plus the USD
            // price; otherwise it reads "≈¥" plus the RMB price.
            if (PreferenceTool.getInt(AppConstants.CURRENCY_KEY, AppConstants.UNIT_CNY) == AppConstants.UNIT_CNY) {
                if (!TextUtils.isEmpty(bean.getNow_us_price())) {
                    priceHelp.setText("≈$" + ComUtil.fmtMicrometer(bean.getNow_us_price()));
                } else {
                    priceHelp.setText("--");
                }
            } else {
                if (!TextUtils.isEmpty(bean.getNow_rmb_price())) {
                    priceHelp.setText("≈¥" + ComUtil.fmtMicrometer(bean.getNow_rmb_price()));
                } else {
                    priceHelp.setText("--");
                }
            }

            if (!TextUtils.isEmpty(bean.getIncrease_range())) {
                increaseRangeText.setVisibility(View.VISIBLE);
                // The change value must be numeric; Float.parseFloat throws NumberFormatException
                // for any other non-empty text.
                float value = Float.parseFloat(bean.getIncrease_range());
                // Under the red-up preference, which is the default, "2.5" shows "+2.5%" on red,
                // "-1.2" shows "-1.2%" on green, and zero shows on red. The other preference swaps
                // the colors. A zero value is shown as given with no percent sign, so "0.00" stays
                // "0.00".
                if (PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, AppConstants.GROW_COLOR_RED) == AppConstants.GROW_COLOR_RED) {
                    if (value > 0) {
                        increaseRangeText.setText("+" + bean.getIncrease_range() + "%");
                        increaseRangeText.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                    } else if (value < 0) {
                        increaseRangeText.setText(bean.getIncrease_range() + "%");
                        increaseRangeText.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                    } else if (value == 0) {
                        increaseRangeText.setText(bean.getIncrease_range());
                        increaseRangeText.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                    }
                } else {
                    if (value > 0) {
                        increaseRangeText.setText("+" + bean.getIncrease_range() + "%");
                        increaseRangeText.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                    } else if (value < 0) {
                        increaseRangeText.setText(bean.getIncrease_range() + "%");
                        increaseRangeText.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                    } else if (value == 0) {
                        increaseRangeText.setText(bean.getIncrease_range());
                        increaseRangeText.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                    }
                }
            } else {
                increaseRangeText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(bean.getIncrease_range())) {
                increaseRangeText.setVisibility(View.VISIBLE);
                float value = Float.parseFloat(bean.getIncrease_range());
                if (PreferenceTool.getInt(AppConstants.ZHANGDIE_KEY, AppConstants.GROW_COLOR_RED) == AppConstants.GROW_COLOR_RED) {
                    if (value > 0) {
                        increaseRangeText.setText("+" + bean.getIncrease_range() + "%");
                        increaseRangeText.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                    } else if (value < 0) {
                        increaseRangeText.setText(bean.getIncrease_range() + "%");
                        increaseRangeText.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                    } else if (value == 0) {
                        increaseRangeText.setText(bean.getIncrease_range());
                        increaseRangeText.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                    }
                } else {
                    if (value > 0) {
                        increaseRangeText.setText("+" + bean.getIncrease_range() + "%");
                        increaseRangeText.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                    } else if (value < 0) {
                        increaseRangeText.setText(bean.getIncrease_range() + "%");
                        increaseRangeText.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_red_red));
                    } else if (value == 0) {
                        increaseRangeText.setText(bean.getIncrease_range());
                        increaseRangeText.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_tr_bl_br_green_green));
                    }
                }
            } else {
                increaseRangeText.setVisibility(View.GONE);
            }

            // The daily high and low always use the USD fields with getUnit, whatever the currency
            // preference, while the emptiness test reads day_max_price and day_min_price.
            if (!TextUtils.isEmpty(bean.getDay_max_price())) {
                maxPriceValue.setText(ComUtil.getUnit() + ComUtil.fmtMicrometer(bean.getUsd_day_max_price()));
            } else {
                maxPriceValue.setText("--");
            }
            if (!TextUtils.isEmpty(bean.getDay_min_price())) {
                minPriceValue.setText(ComUtil.getUnit() + ComUtil.fmtMicrometer(bean.getUsd_day_min_price()));
            } else {
                minPriceValue.setText("--");
            }

            // Turnover is shown as given with a percent sign appended; market cap is passed
            // through ComUtil.getBigNumber before getUnit is prefixed.
            if (!TextUtils.isEmpty(bean.getTurnover_rate())) {
                turnoverValue.setText(bean.getTurnover_rate() + "%");
            } else {
                turnoverValue.setText("--");
            }
            if (!TextUtils.isEmpty(bean.getMarket_value())) {
                marketCapValue.setText(ComUtil.getUnit() + ComUtil.getBigNumber(bean.getMarket_value()));
            } else {
                marketCapValue.setText("--");
            }
        }

        // A null result closes the loading dialog and shows the page right away. Nothing else is
        // filled, so fields from an earlier load keep their values.
        if (bean == null) {
            progressDialog.dismiss();
            mainContent.setVisibility(View.VISIBLE);
            return;
        }
        // Kept for the relation-map click; they are overwritten on every non-null result, and null
        // is stored when the result has no URL.
        projectRelateH5 = bean.getProject_relate_h5();
        personRelateH5 = bean.getPerson_relate_h5();

        // The count label is the list size, so three core members show "3". When the list is empty
        // the layout is hidden and the adapter keeps its earlier data.
        if (bean.getCoin_person() != null && bean.getCoin_person().size() != 0) {
            hexinLayout.setVisibility(View.VISIBLE);
            hexinNumb.setText(bean.getCoin_person().size() + "");
            hexinAdapter.setNewData(bean.getCoin_person());
        } else {
            hexinLayout.setVisibility(View.GONE);
        }

        if (bean.getOther_person() != null && bean.getOther_person().size() != 0) {
            otherLayout.setVisibility(View.VISIBLE);
            otherNumb.setText(bean.getOther_person().size() + "");
            otherAdapter.setNewData(bean.getOther_person());
        } else {
            otherLayout.setVisibility(View.GONE);
        }

        // parseDigits reads the first run of digits. "12 items" gives 12, so the badge shows "12";
        // text without digits gives 0 and hides the badge. Here the string is known to be
        // non-empty, so extractDigits gets a non-null argument. "007" shows as "007" because the
        // raw digits are displayed.
        if (parseDigits(bean.getPolar_risk()) > 0) {
            riskCountText.setVisibility(View.VISIBLE);
            riskCountText.setText(extractDigits(bean.getPolar_risk()) + "");
        } else {
            riskCountText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getChapter_url())) {
            chapterImage.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(bean.getChapter_url())
                    .into(chapterImage);
        } else {
            chapterImage.setVisibility(View.GONE);
        }
        // These counters are always written, and a missing or digit-free value shows as "0".
        riskNumb.setText(parseDigits(bean.getPolar_risk()) + "");
        highRiskNumb.setText(parseDigits(bean.getHigh_risk()) + "");
        peopleNumb.setText(bean.getForum_num() + "");

        // 设置跑马灯
        marqueeFlipper.removeAllViews();
        List<DisclosureBean.TalkForumBean> talk_Bean = bean.getTalk_Bean();
        if (talk_Bean != null) {
            for (int i = 0; i < talk_Bean.size(); i++) {
                // One row is inflated per talk item with its avatar and title, and flipping starts
                // once all rows are added.
                View view = getLayoutInflater().inflate(R.layout.item_quate_projectdetail_marquee, null);
                TextView marqueeText = (TextView) view.findViewById(R.id.marquee_tv);
                CircleImageView imageView = (CircleImageView) view.findViewById(R.id.marquee_img);
                Glide.with(this)
                        .load(talk_Bean.get(i).getHead_img())
                        .into(imageView);
                marqueeText.setText(talk_Bean.get(i).getTitle());
                marqueeFlipper.addView(view);
            }
            marqueeFlipper.startFlipping();
        }

        //热门问答

        postWdList = bean.getPost_wd_list();

        // An empty or null list shows the default title "问大家" and the empty-state layout in place
        // of the rows.
        if (postWdList == null || postWdList.isEmpty()) {
            wendajiaTitleNumb.setText("问大家");
            wendajiaHaveDateLayout.setVisibility(View.GONE);
            wendajiaNoDateLayout.setVisibility(View.VISIBLE);
        } else {
            // The server's count string replaces the default title when present.
            if (!TextUtils.isEmpty(bean.getPost_wd_count_str())){
                wendajiaTitleNumb.setText(bean.getPost_wd_count_str());
            } else {
                wendajiaTitleNumb.setText("问大家");
            }
            // Exactly one question hides the second row. In the other branch the list is non-empty
            // and not of size 1, so it has at least two entries and index 1 exists.
            if (postWdList.size() == 1) {
                wendajiaItem2Layout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(postWdList.get(0).getTitle())) {
                    wendajiaContent1.setText(postWdList.get(0).getTitle());
                } else {
                    wendajiaContent1.setText("");
                }
                // A count of 0 shows the no-answer text; any other count n shows "n个回答", for
                // example 5 gives "5个回答".
                if (postWdList.get(0).getCount_comment() != 0) {
                    wendajiaOfferNumb1.setText(postWdList.get(0).getCount_comment() + "个回答");
                } else {
                    wendajiaOfferNumb1.setText("暂无回答");
                }
            } else {
                if (!TextUtils.isEmpty(postWdList.get(0).getTitle())) {
                    wendajiaContent1.setText(postWdList.get(0).getTitle());
                } else {
                    wendajiaContent1.setText("");
                }
                if (postWdList.get(0).getCount_comment() != 0) {
                    wendajiaOfferNumb1.setText(postWdList.get(0).getCount_comment() + "个回答");
                } else {
                    wendajiaOfferNumb1.setText("暂无回答");
                }
                if (!TextUtils.isEmpty(postWdList.get(1).getTitle())) {
                    wendajiaContent2.setText(postWdList.get(1).getTitle());
                } else {
                    wendajiaContent2.setText("");
                }
                if (postWdList.get(1).getCount_comment() != 0) {
                    wendajiaOfferNumb2.setText(postWdList.get(1).getCount_comment() + "个回答");
                } else {
                    wendajiaOfferNumb2.setText("暂无回答");
                }
                wendajiaItem2Layout.setVisibility(View.VISIBLE);
            }

            wendajiaHaveDateLayout.setVisibility(View.VISIBLE);
            wendajiaNoDateLayout.setVisibility(View.GONE);
        }

        // Refreshed on every non-null load, which lets the relation-map gate change after a
        // reload.
        seeLookNum = bean.getSee_look_num();
        System.out.println("关闭");
        // The loading dialog, whether shown by onCreate or by onActivityResult, is dismissed here,
        // after every view has been filled, or earlier for a null result or in onError. The content
        // is revealed at the same time.
        progressDialog.dismiss();
        mainContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        System.out.println("失败请求===========");
        // On failure the loading dialog is closed and the page shown; all fields and
        // disclosureBean keep what the last successful load left.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        mainContent.setVisibility(View.VISIBLE);
    }

    /**
     * The body is empty; the method lets register in onCreate succeed and accepts main-thread
     * BaseEventBean posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEventBean) {
    }

    @Override
    protected void onNewProjectShareOnClick() {
        // The base share hook runs first, then the screen is captured before the bottom sheet
        // opens, so the preview bitmap does not include the sheet.
        super.onProjectShareOnClick();
        Bitmap bitmap = ScreenUtils.activityShot(this);
        ProjectShareBottomDialog shareBottomDialog = new ProjectShareBottomDialog();
        // The captured bitmap is handed to the sheet only in its onShow callback, once the sheet
        // is displayed.
        shareBottomDialog.showDialog(getSupportFragmentManager(), "", new ProjectShareBottomDialog.ShowListener() {
            @Override
            public void onShow() {
                shareBottomDialog.loadPreview(ProjectDetailActivity.this, bitmap);
            }
        });
        shareBottomDialog.setShareTopDialogItemClickListener(new ProjectShareBottomDialog.ProjectShareActionListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSaveImage(ScrollView scrollView) {
                // Save and each share action render the sheet's ScrollView to a bitmap at the
                // moment of the tap, not the earlier screen capture.
                ScreenUtils.saveBitmap(ProjectDetailActivity.this, ScreenUtils.getBitmapByView(scrollView));
            }

            @Override
            public void onWechatShare(ScrollView scrollView) {
                // Each platform handler builds a UMImage from that bitmap, shares it through UMeng
                // to one platform with a ShareResultListener callback, and then logs its own
                // analytics event.
                UMImage image = new UMImage(ProjectDetailActivity.this, ScreenUtils.getBitmapByView(scrollView));
                new ShareAction(ProjectDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(image)
                        .setCallback(new ShareResultListener(ProjectDetailActivity.this))
                        .share();
                MobclickAgent.onEvent(ProjectDetailActivity.this, "Project_shareweixin");
            }

            @Override
            public void onFriendsShare(ScrollView scrollView) {
                UMImage image = new UMImage(ProjectDetailActivity.this, ScreenUtils.getBitmapByView(scrollView));
                new ShareAction(ProjectDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(image)
                        .setCallback(new ShareResultListener(ProjectDetailActivity.this))
                        .share();
                MobclickAgent.onEvent(ProjectDetailActivity.this, "Project_sharepengyouquan");
            }

            @Override
            public void onWeiboShare(ScrollView scrollView) {
                UMImage image = new UMImage(ProjectDetailActivity.this, ScreenUtils.getBitmapByView(scrollView));
                new ShareAction(ProjectDetailActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .withMedia(image)
                        .setCallback(new ShareResultListener(ProjectDetailActivity.this))
                        .share();
                MobclickAgent.onEvent(ProjectDetailActivity.this, "Project_shareweibo");
            }

            @Override
            public void onQQShare(ScrollView scrollView) {
                UMImage image = new UMImage(ProjectDetailActivity.this, ScreenUtils.getBitmapByView(scrollView));
                new ShareAction(ProjectDetailActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(image)
                        .setCallback(new ShareResultListener(ProjectDetailActivity.this))
                        .share();
                MobclickAgent.onEvent(ProjectDetailActivity.this, "Project_shareqq");
            }
        });
    }

    private void onViewClicked(View view) {
    }

    //提取字符串中的第一段数字并转为整数，没有或无法转换则返回0
    private int parseDigits(String str) {
        // Examples: null or "" gives 0, "abc" gives 0, and "risk 12" gives 12. "99999999999" does
        // not fit in an int, so Integer.parseInt throws and the catch returns 0.
        try {
            String digits = TextUtils.isEmpty(str) ? "" : extractDigits(str);
            return TextUtils.isEmpty(digits) ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 从字符串抽取数字
     */
    private String extractDigits(String args) {
        // \d matches only ASCII digits 0-9 here, and only the first run is returned: "a12b3" gives
        // "12". A null argument would fail in matcher, so callers must pass a non-null string.
        Pattern p = Pattern.compile("\\d+");
        Matcher m = p.matcher(args);
        if (m.find()) {
            return m.group(0);
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the ask screen launched with request code 1 that returns result code 5000 triggers
        // a reload. The page is hidden and the dialog shown only if it is not already up, then the
        // same disclosure request is sent again.
        if (requestCode == 1 && resultCode == 5000) {
            System.out.println("进来了");
            if (progressDialog != null && !progressDialog.isShowing()) {
                System.out.println("刷新");
                mainContent.setVisibility(View.GONE);
                progressDialog.show();
            }
            getPresenter().getprojectDisclosure(coinUuid);
        }
    }


    /**
     * Used by the relation-map click while seeLookNum is 0. The dialog is tagged "buy_vip" like
     * the other VIP prompts and shows the free-VIP option according to
     * BaseApplication.SHOW_FREE_VIP.
     */
    private void showDataVipDialog() {
        VipRecharageDialogFragment buyVipDialog = new VipRecharageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "仅VIP可以查看数据");
        bundle.putBoolean("show_free_vip", BaseApplication.SHOW_FREE_VIP);
        buyVipDialog.setArguments(bundle);
        buyVipDialog.show(getSupportFragmentManager(), "buy_vip");
    }
}
